/*
 * Static account, cloud-save, leaderboard and achievement API forwarding to the account helper
 * singleton captured at class load. login and changeAccount share helper.login and differ only in
 * its boolean flag: false for login, true for a change of account. Boolean results come straight
 * from the helper. isLogin reads through getUser, so it depends on the helper returning a user
 * object.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1ResultCallback;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.SdkUser;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;

/**
 * @Description: Drateno UserCenter 提供的外部API
 */
public class Yodo1UserCenter {

    private static Yodo1AccountHelper helper = Yodo1AccountHelper.getInstance();

    public static boolean hasSupport() {
        return helper.hasSupport();
    }

    public static void init(Yodo1AccountListener listener) {
        // init only registers the listener with the helper; it does not start a login.
        helper.setAccountListener(listener);
    }

    public static boolean login(Activity activity, LoginType loginType, String extra) {
        // Both login and changeAccount pass loginType and extra unchanged; only the second
        // argument differs.
        return helper.login(activity, false, loginType, extra);
    }

    public static boolean changeAccount(Activity activity, LoginType loginType, String extra) {
        return helper.login(activity, true, loginType, extra);
    }

    public static void logout(Activity activity) {
        helper.logout(activity);
    }

    /**
     * Drateno accounts follow the same pattern: the third argument is false here and true in
     * changeAccountDrateno.
     */
    public static void loginDrateno(String username, String password) {
        helper.loginDrateno(username, password, false);
    }

    public static void registerDrateno(String username, String password) {
        helper.registerDrateno(username, password);
    }

    public static void changeAccountDrateno(String username, String password) {
        helper.loginDrateno(username, password, true);
    }

    /**
     * Both guest conversions accept any Context.
     */
    public static void guestUserConvertReplace(Context context, String userInfo, Yodo1ResultCallback callback) {
        helper.guestUserConvertReplace(context,userInfo,callback);
    }

    public static void guestUserConvertTransfer(Context context, String userInfo, Yodo1ResultCallback callback) {
        helper.guestUserConvertTransfer(context,userInfo,callback);
    }

    public static boolean isLogin() {
        // Calls isLogin on whatever getUser returns; if the helper gives null, this throws
        // NullPointerException.
        return getUser().isLogin();
    }

    public static SdkUser getUser() {
        return helper.getUser();
    }

    /**
     * Loading takes a callback for its result, while saveToCloud below takes the snapshot string
     * and returns nothing to the caller.
     */
    public static void loadToCloud(Context context, String profileName, Yodo1ResultCallback resultCallback) {
        helper.loadToCloud(context, profileName, resultCallback);
    }

    public static void saveToCloud(Context context, String profileName, String snapshotData) {
        helper.saveToCloud(context, profileName, snapshotData);
    }

    public static boolean updateScore(Activity activity, String leaderboardId, long score) {
        return helper.updateScore(activity,leaderboardId,score);
    }

    public static boolean achievementsUnlock(Activity activity, String achievementId) {
        // The two-argument form passes -1 as steps to the same helper method that the
        // three-argument overload uses.
        return helper.achievementsUnlock(activity,achievementId,-1);
    }

    public static boolean achievementsUnlock(Activity activity, String achievementId, int steps) {
        return helper.achievementsUnlock(activity,achievementId,steps);
    }

    public static boolean achievementsOpen(Activity activity) {
        return helper.achievementsOpen(activity);
    }

    /**
     * The boolean is the helper's immediate answer; the steps themselves arrive later through the
     * callback.
     */
    public static boolean getAchievementSteps(Activity activity, Yodo1ResultCallback callback) {
        return helper.getAchievementSteps(activity,callback);
    }

    public static boolean openLeaderboards(Activity activity) {
        return helper.openLeaderboards(activity);
    }

    /**
     * Passes the Activity and user object to the helper's submitUser; no result is returned.
     */
    public static void sumbitUser(Activity activity,Yodo1User user) {
        helper.submitUser(activity,user);
    }
}
