/*
 * Keeps one shared account state, the current user record and the login type that produced it. It
 * routes login, logout, leaderboard, achievement and cloud-save calls either to the channel
 * adapter chosen by the builder's channel code or to the Google account plugin. A login posts work
 * to the UI thread, gets a channel or Google token or the device ID, and exchanges it with the
 * user center. On success it parses the response into the user, records the login type and reports
 * to the registered listener. Achievement, leaderboard and score calls read that stored type and
 * the user's login flag, so they only work after a successful login.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1ResultCallback;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

public class Yodo1AccountHelper {

    /**
     * Maps an int gender code to an entry and back. submitUser uses getEntry to turn the stored
     * gender code into an entry for the analytics JSON.
     */
    public enum Gender {
        UNKNOW(0, "未知"),
        MELE(1, "男"),
        FEMALE(2, "女");
        private int value = 0;
        private String name = "";

        Gender(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Scans values() in order and returns the first entry whose code matches. Any code other
         * than 0, 1 or 2, negatives included, yields UNKNOW rather than null. For example,
         * getEntry(7) returns UNKNOW, so callers need no null check.
         */
        public static Gender getEntry(int value) {
            for (Gender e : values()) {
                if (e.getValue() == value) return e;
            }
            return UNKNOW;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Receives login, switch, logout and register results. While it is null, results are silently
     * dropped; login logs a warning but still runs.
     */
    private Yodo1AccountListener _listener;
    /**
     * The current user. It is replaced by a fresh SdkUser on every successful login parse and
     * every successful logout, so a reference taken from getUser before either of those no longer
     * reflects the stored state.
     */
    private SdkUser _user = new SdkUser();
    /**
     * Login type of the last successful login; it is read to route achievements, leaderboards,
     * scores and logout. Logout resets only _user, not this field, so the guarded methods also
     * check the user's login flag.
     */
    private LoginType _loginType;
    /**
     * Created lazily on the first getInstance call and shared for the life of the process.
     */
    private static Yodo1AccountHelper instance;

    private Yodo1AccountHelper() {
    }

    /**
     * Wraps a local code as a response such as {"error_code":"5"} for code 5, with the number
     * stored as a string. The login callback reads it back with optString and Integer.parseInt, so
     * local cancels and SDK failures reach the listener with the same error code.
     */
    private String formatOpsResponse(int error_code) {
        JSONObject object = new JSONObject();
        try {
            object.put("error_code", error_code + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Returns the one shared helper, creating it on first use; all account state lives in this
     * object.
     */
    public static Yodo1AccountHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1AccountHelper();
        }
        return instance;
    }

    /**
     * 设备ID登录
     */
    private void loginByDevice(Activity activity, final Yodo1OpsCallback callback) {
        // The device ID is the only credential here. Unlike the other user-center calls in this
        // class, which pass the builder's channel code, this one passes the publish channel code.
        String deviceId = Yodo1GameUtils.getDeviceId(activity);
        Yodo1OpsUserCenter.getInstance().userCenterDeviceLogin(deviceId, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getPublishChannelCode(), callback);
    }

    /**
     * Google登录
     */
    private void loginByGoogle(final Activity activity, final boolean isChange, final String extra, final Yodo1OpsCallback callback) {
        // The plugin is looked up on each call by the Google channel code. When it is absent, only
        // an error is logged.
        final Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
        if (plugin != null) {
            plugin.login(activity, isChange, extra, new AccountPluginCallback() {
                @Override
                public void onResult(int code, int msgId, String msg) {
                    // Plugin codes: 1 success, 2 cancel, anything else failure. If msg does not
                    // parse, the channel login is still sent, with empty strings.
                    if (code == 1) {
                        // The credentials default to empty strings, and the channel code is fixed
                        // to Google whatever channel the builder is configured for.
                        String access_token = "";
                        String qihoo_uid = "";
                        String channel_uid = "";
                        String channel_code = Yodo1Constants.CHANNEL_CODE_GOOGLE;
                        try {
                            // msg is expected to be JSON. Its uid, token and extra become
                            // qihoo_uid, access_token and channel_uid; optString gives "" for any
                            // missing key.
                            JSONObject object = new JSONObject(msg);
                            qihoo_uid = object.optString("uid");
                            access_token = object.optString("token");
                            channel_uid = object.optString("extra");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The user center's answer goes straight to callback, which is the
                        // opsCallback built in login, so saving the user happens there.
                        Yodo1OpsUserCenter.getInstance().userCenterChannelLogin(access_token, qihoo_uid, channel_uid, Yodo1OPSBuilder.getInstance().getGameAppKey(),
                                Yodo1OPSBuilder.getInstance().getGameRegionCode(), channel_code, callback);
                    } else if (code == 2) {//登录取消
                        if (callback != null) {
                            YLog.d("Yodo1Account, 用户取消登陆 ... ");
                            // msgId is wrapped by formatOpsResponse, so login reports it to the
                            // listener as the error code for the cancel.
                            callback.onResult(Yodo1OpsCallback.ResultCode.Cancel, formatOpsResponse(msgId));
                        }
                    } else {
                        if (callback != null) {
                            YLog.d("Yodo1Account, Google渠道登陆失败! errorCode = " + msgId + ", msg = " + msg);
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, formatOpsResponse(msgId));
                        }
                    }
                }
            });
        } else {
            YLog.e("Yodo1Account, 登录错误! ChannelCode为" + Yodo1Builder.getInstance().getChannelCode() + "的相关SDK没有引入！");
        }
    }

    /**
     * 保存用户信息
     *
     * @param loginType
     * @param response  服务器响应的信息
     */
    private void saveUserInfoForOps(LoginType loginType, final String response) {
        // A fresh user is created before any parsing, so fields missing from the response stay at
        // SdkUser defaults. If parsing throws partway, the user is left partly filled instead of
        // holding the previous account.
        _user = new SdkUser();
        boolean isOk = true;
        // An empty response or a null type skips parsing entirely and leaves the empty user just
        // created.
        if (TextUtils.isEmpty(response) || loginType == null) isOk = false;
        try {
            if (isOk) {
                JSONObject object = new JSONObject(response);
                // The account fields sit under "data"; optString yields its text, which is parsed
                // again as its own object.
                String dataJson = object.optString("data");
                if (!TextUtils.isEmpty(dataJson)) {
                    JSONObject dataJsonObject = new JSONObject(dataJson);
                    String uid = dataJsonObject.optString("uid");
                    String ops_token = dataJsonObject.optString("token");
                    int isnewuser = dataJsonObject.optInt("isnewuser");
                    // The login flag is set only when uid is non-empty. A success response without
                    // a uid therefore leaves the guarded achievement, leaderboard and score
                    // methods refusing to run.
                    if (!TextUtils.isEmpty(uid)) {
                        _user.setOpsUid(uid);
                        _user.setIsLogin(true);
                    }
                    if (!TextUtils.isEmpty(ops_token)) {
                        _user.setOpsToken(ops_token);
                    }
                    // Only an isnewuser of exactly 1 marks a new user; a missing field gives
                    // optInt 0 and false.
                    if (isnewuser == 1) {
                        _user.setIsNewUser(true);
                    } else {
                        _user.setIsNewUser(false);
                    }

                    String from;
                    // For Channel logins the origin is the builder's current channel code. Every
                    // other type supplies its own code through getChannelCode.
                    switch (loginType) {
                        case Channel:
                            from = Yodo1Builder.getInstance().getChannelCode();//当前设置的发行渠道号
                            break;
                        default:
                            from = loginType.getChannelCode();
                            break;
                    }
                    _user.setFrom(from);

                    // extra carries the third-party credentials echoed back by the server, under
                    // the same access_token and qihoo_uid names that loginByGoogle sends.
                    String extra = dataJsonObject.optString("extra");
                    if (!TextUtils.isEmpty(extra)) {
                        JSONObject extraObject = new JSONObject(extra);
                        String thirdpartyToken = extraObject.optString("access_token");
                        String thirdpartyUid = extraObject.optString("qihoo_uid");

                        if (!TextUtils.isEmpty(thirdpartyToken)) {
                            _user.setThirdpartyToken(thirdpartyToken);
                        }
                        if (!TextUtils.isEmpty(thirdpartyUid)) {
                            _user.setThirdpartyUid(thirdpartyUid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开成就界面
     */
    public boolean achievementsOpen(final Activity activity) {
        boolean result = false;
        // Needs both a type from a prior successful login and a user still flagged as logged in.
        // Otherwise it returns false without touching any SDK.
        if (_loginType == null || !getUser().isLogin()) {
            YLog.e("Yodo1AccountHelper, 错误, 打开成就页面之前必须要先登录!");
            return false;
        }
        // Routes by the stored login type, not by an argument. Channel returns the adapter's own
        // answer. Google returns true once the call is handed to the plugin. Device and Drateno
        // fall through and return false.
        if (_loginType == LoginType.Channel) {
            ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (adapter != null) {
                result = adapter.getAccountAdapter().achievementsOpen(activity);
            }
        } else if (_loginType == LoginType.Google) {
            Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
            if (plugin != null) {
                plugin.achievementsOpen(activity);
                result = true;
            }
        }
        return result;
    }

    /**
     * 解锁成就进度
     */
    public boolean achievementsUnlock(final Activity activity, String achievementId, int steps) {
        boolean result = false;
        // Same guard and routing as achievementsOpen; achievementId and steps are passed through
        // unchanged.
        if (_loginType == null || !getUser().isLogin()) {
            YLog.e("Yodo1AccountHelper, 错误, 解锁成就之前必须要先登录!");
            return false;
        }
        if (_loginType == LoginType.Channel) {
            ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (adapter != null) {
                result = adapter.getAccountAdapter().achievementsUnlock(activity, achievementId, steps);
            }
        } else if (_loginType == LoginType.Google) {
            Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
            if (plugin != null) {
                plugin.achievementsUnlock(activity, achievementId, steps);
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取成就进度
     */
    public boolean getAchievementSteps(final Activity activity, final Yodo1ResultCallback callback) {
        // The return value only says whether the request was dispatched. The steps arrive later as
        // callback's msg.
        boolean result = false;
        if (_loginType == null || !getUser().isLogin()) {
            YLog.e("Yodo1AccountHelper, 错误, 获取成就进度之前必须要先登录!");
            return result;
        }
        if (_loginType == LoginType.Channel) {
            ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (adapter != null) {
                result = adapter.getAccountAdapter().getAchievementSteps(activity, new ChannelSDKCallback() {

                    @Override
                    public void onResult(int code, int msgId, String msg) {
                        // Only code 1 maps to Success; any other code, including a cancel, is
                        // reported as Failed.
                        Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
                        if (code == 1) {
                            resultCode = Yodo1ResultCallback.ResultCode.Success;
                        }
                        if (callback != null) {
                            callback.onResult(resultCode, msg);
                        }
                    }
                });
            }
        } else if (_loginType == LoginType.Google) {
            Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
            if (plugin != null) {
                plugin.getAchievementSteps(activity, new AccountPluginCallback() {

                    @Override
                    public void onResult(int code, int msgId, String msg) {
                        // Same mapping as the channel branch: code 1 is Success and everything
                        // else is Failed.
                        Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
                        if (code == 1) {
                            resultCode = Yodo1ResultCallback.ResultCode.Success;
                        }
                        if (callback != null) {
                            callback.onResult(resultCode, msg);
                        }
                    }
                });
                // For Google the result is true as soon as the request is issued, before any
                // reply.
                result = true;
            }
        }
        return result;
    }

    public SdkUser getUser() {
        // Never returns null. A missing user is replaced by an empty one, and that replacement
        // becomes the stored user.
        if (_user == null) {
            YLog.e("Yodo1AccountHelper , error >>>>> getUser = null, create newUser !!!!!");
            _user = new SdkUser();//防止空指针异常
        }
        return _user;
    }

    /**
     * 游客转正式-申请替换
     */
    public void guestUserConvertReplace(Context context, String email, final Yodo1ResultCallback callback) {
        // Sends the email with the device ID and passes the server's raw msg through. Success maps
        // to Success; Cancel and Failed both map to Failed. The stored user is not changed.
        String deviceId = Yodo1GameUtils.getDeviceId(context);
        Yodo1OpsUserCenter.getInstance().userCenterDeviceUidReplace(email, deviceId, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {

            public void onResult(ResultCode resultCode, String msg) {
                Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    _resultCode = Yodo1ResultCallback.ResultCode.Success;
                }
                if (callback != null) {
                    callback.onResult(_resultCode, msg);
                }
            }
        });
    }

    /**
     * 游客转正式-直接转移
     */
    public void guestUserConvertTransfer(Context context, String email, final Yodo1ResultCallback callback) {
        String deviceId = Yodo1GameUtils.getDeviceId(context);
        // Same flow as guestUserConvertReplace, but it calls the transfer request instead of the
        // replace request.
        Yodo1OpsUserCenter.getInstance().userCenterDeviceUidTransfer(email, deviceId, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {

            public void onResult(ResultCode resultCode, String msg) {
                Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    _resultCode = Yodo1ResultCallback.ResultCode.Success;
                }
                if (callback != null) {
                    callback.onResult(_resultCode, msg);
                }
            }
        });
    }

    /**
     * 是否支持用户中心
     */
    public boolean hasSupport() {
        // Only the channel adapter is consulted; the Google plugin's support is not considered.
        // The result is false when no adapter exists for the channel code.
        boolean result = false;
        ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        if (adapter != null) {
            result = adapter.getAccountAdapter().hasSupport();
        }
        return result;
    }

    /**
     * 从云端获取快照数据 譬如游戏存档和进度
     */
    public void loadToCloud(Context context, String profileName, final Yodo1ResultCallback callback) {
        // Always uses the Google plugin, whatever the current login type, and without a login
        // check. If the plugin is absent, callback is never called.
        Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
        if (plugin != null) {
            plugin.loadToCloud(context, profileName, new AccountPluginCallback() {

                @Override
                public void onResult(int code, int msgId, String msg) {
                    Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
                    if (code == 1) {
                        resultCode = Yodo1ResultCallback.ResultCode.Success;
                    }
                    if (callback != null) {
                        callback.onResult(resultCode, msg);
                    }
                }
            });
        } else {
            YLog.e("Yodo1AccountHelper, 没有引入Google工程。 不能从云端获取数据");
        }
    }

    /**
     * Returns false when the type is null or the chosen SDK is missing or unsupported. Returns
     * true once the attempt has been posted to the UI thread, or after a refused switch. A switch
     * to a different type returns the result of the nested plain login.
     */
    public boolean login(final Activity activity, final boolean isChange, final LoginType loginType, final String extra) {
        if (_listener == null) {
            YLog.e("Yodo1Account, 检测到没有设置回调函数，请调用setAccountListener传递有效的回调函数才能收到回调!");
        }
        // A null type is reported as Failed with code 0, either to onSwitchAccount or to onLogin
        // depending on isChange. The listener receives the null type.
        if (loginType == null) {
            YLog.e("Yodo1Account, 检测到LoginType传递错误! 请传递正确的类型。当前loginType = " + loginType);
            if (_listener != null) {
                if (isChange) {
                    _listener.onSwitchAccount(loginType, Yodo1ResultCallback.ResultCode.Failed, 0);//加入失败回调
                } else {
                    _listener.onLogin(loginType, Yodo1ResultCallback.ResultCode.Failed, 0);
                }
            }
            return false;
        }//loginType 是上层传入的登录类型，_loginType是上次登录的类型，上次登录的类型存储有用户中心信息
        // Channel needs an adapter whose account part reports support, and Google needs a plugin
        // that reports support. These failures return false without notifying the listener. Device
        // has no such check.
        if (loginType == LoginType.Channel) {
            ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (adapter == null) {
                return false;
            }
            if (adapter.getAccountAdapter().hasSupport() == false) {
                return false;
            }
        } else if (loginType == LoginType.Google) {
            Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
            if (plugin == null) {
                return false;
            }
            if (plugin.hasSupport() == false) {
                return false;
            }
        }
        //判断当前调用的是否是切换账号流程
        if (isChange) {
            //取得当前的用户信息
            SdkUser user = _user;
            // A switch needs a logged-in user. A refusal reports code 12, the same code logout
            // uses when no user is logged in, yet login still returns true.
            if (!user.isLogin()) {
                YLog.w("Yodo1Account, 用户没有登陆, 不能进行账号切换");
                if (_listener != null) {
                    _listener.onSwitchAccount(loginType, Yodo1ResultCallback.ResultCode.Failed, 12);
                }
                return true;
            }
            // A switch to a different login type logs out the current account first and then
            // starts a plain (non-switch) login for the new type, which ends the switch.
            if (loginType != _loginType) {
                YLog.d("Yodo1Account, 本次账号切换至的渠道与上次不同, 执行异平台处理逻辑");
                // logout reports through callbacks, and this code does not wait for them before
                // starting the new login. The new result arrives as onLogin, not onSwitchAccount.
                logout(activity);
                return login(activity, false, loginType, extra);
            }
        }
        // The whole exchange is posted to the UI thread, and login returns true right after
        // posting.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One completion handler shared by every login type. It turns the user-center
                // result into the listener event.
                Yodo1OpsCallback opsCallback = new Yodo1OpsCallback() {
                    @Override
                    public void onResult(ResultCode resultCode, String response) {
                        // Only a successful login saves the response; a failed or cancelled one
                        // keeps the current user.
                        int errorCode = 0;
                        Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                        if (resultCode == ResultCode.Success) {
                            saveUserInfoForOps(loginType, response);
                            // The type is updated only on success. A failed attempt therefore
                            // reports the previous type, or null, to the listener.
                            _loginType = loginType;
                            _resultCode = Yodo1ResultCallback.ResultCode.Success;
                        } else {
                            // The error code defaults to 11 when the response has no parseable
                            // error_code. For example, a cancel formatted from msgId 2 gives
                            // {"error_code":"2"} and errorCode 2, while a non-JSON response keeps
                            // 11. Cancel reaches the listener as Failed and is told apart only by
                            // this code.
                            errorCode = 11;
                            //获取错误码
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String errorCodeString = jsonObject.optString("error_code");
                                if (!TextUtils.isEmpty(errorCodeString)) {
                                    errorCode = Integer.parseInt(errorCodeString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (_listener != null) {
                            if (isChange) {
                                _listener.onSwitchAccount(_loginType, _resultCode, errorCode);
                            } else {
                                _listener.onLogin(_loginType, _resultCode, errorCode);
                            }
                        }
                    }
                };

                // Picks the credential source. Device ignores both isChange and extra.
                if (loginType == LoginType.Channel) {
                    loginByPayChannel(activity, isChange, Yodo1Builder.getInstance().getChannelCode(), extra, opsCallback);
                } else if (loginType == LoginType.Google) {
                    loginByGoogle(activity, isChange, extra, opsCallback);
                } else if (loginType == LoginType.Device) {
                    loginByDevice(activity, opsCallback);
                }
            }
        });
        return true;
    }

    /**
     * 支付渠道帐号登录
     */
    public void loginByPayChannel(final Activity activity, final boolean isChange, final String channelCode, String extra, final Yodo1OpsCallback callback) {
        // The adapter is chosen by the builder's channel code. The channelCode parameter is used
        // only for logging and for the user-center request.
        ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        if (adapter != null) {
            adapter.getAccountAdapter().login(activity, isChange, extra, new ChannelSDKLoginCallback() {

                @Override
                public void onLogin(String token, String uid, String extra) {
                    YLog.d("Yodo1Account, " + channelCode + "渠道登陆成功, token = " + token + ", uid = " + uid + ", extra = " + extra);
                    // The channel SDK's token, uid and extra are forwarded in that order, and the
                    // user center's reply goes to callback.
                    Yodo1OpsUserCenter.getInstance().userCenterChannelLogin(token, uid, extra, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), channelCode, callback);
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        // For adapters, failure code 1 means cancel, unlike the plugin's code 2.
                        // The code is wrapped so that login reports it as the error code.
                        if (code == 1) {
                            YLog.d("Yodo1Account, 用户取消登陆 ... ");
                            callback.onResult(Yodo1OpsCallback.ResultCode.Cancel, formatOpsResponse(code));
                        } else {
                            YLog.d("Yodo1Account, " + channelCode + "渠道登陆失败! errorCode = " + code + ", msg = " + msg);
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, formatOpsResponse(code));
                        }
                    }
                }
            });
        } else {
            YLog.e("Yodo1Account, 登录错误! ChannelCode为" + Yodo1Builder.getInstance().getChannelCode() + "的相关SDK没有引入！");
        }
    }


    /**
     * 游戏账号登录
     */
    public void loginDrateno(final String username, final String password, final boolean isChange) {
        // Logs in with username and password. On success it saves the response under the Drateno
        // type, like the other logins. A failure always reports code 11 and does not read the
        // server's error_code.
        Yodo1OpsUserCenter.getInstance().userCenterGameUserLogin(username, password, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {

            @Override
            public void onResult(ResultCode resultCode, String msg) {
                int errorCode = 0;
                Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                if (resultCode == ResultCode.Success) {
                    saveUserInfoForOps(LoginType.Drateno, msg);
                    _loginType = LoginType.Drateno;
                    _resultCode = Yodo1ResultCallback.ResultCode.Success;
                } else {
                    errorCode = 11;
                }
                if (_listener != null) {
                    if (isChange) {
                        _listener.onSwitchAccount(_loginType, _resultCode, errorCode);
                    } else {
                        _listener.onLogin(_loginType, _resultCode, errorCode);
                    }
                }
            }
        });
    }

    /**
     * 登出
     */
    public void logout(final Activity activity) {
        // Logout needs a logged-in user and a known type. Otherwise the listener gets Failed with
        // code 12.
        if (_user.isLogin() && _loginType != null) {
            // Channel logout goes through the adapter. Code 1 clears the user and the analytics
            // account, 2 is Cancel, and anything else is Failed; msgId becomes the listener's
            // code. Without an adapter nothing is reported.
            if (_loginType == LoginType.Channel) {
                ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
                if (adapter != null) {
                    adapter.getAccountAdapter().logout(activity, new ChannelSDKCallback() {

                        @Override
                        public void onResult(int code, int msgId, String msg) {
                            Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
                            switch (code) {
                                case 1:
                                    _user = new SdkUser();
                                    resultCode = Yodo1ResultCallback.ResultCode.Success;
                                    // The analytics logout is wrapped so that an exception there
                                    // cannot stop the listener from being notified.
                                    try {
                                        Yodo1AnalyticsHelper.getInstance().logout();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 2:
                                    resultCode = Yodo1ResultCallback.ResultCode.Cancel;
                                    break;
                                default:
                                    resultCode = Yodo1ResultCallback.ResultCode.Failed;
                                    break;
                            }
                            if (_listener != null) {
                                _listener.onLogout(resultCode, msgId);
                            }
                        }
                    });
                }
            } else if (_loginType == LoginType.Google) {
                // Google logout follows the same code mapping as the channel branch; without the
                // plugin nothing is reported.
                Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
                if (plugin != null) {
                    plugin.logout(activity, new AccountPluginCallback() {

                        @Override
                        public void onResult(int code, int msgId, String msg) {
                            Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
                            if (code == 1) {
                                _user = new SdkUser();
                                resultCode = Yodo1ResultCallback.ResultCode.Success;
                                try {
                                    Yodo1AnalyticsHelper.getInstance().logout();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (code == 2) {
                                resultCode = Yodo1ResultCallback.ResultCode.Cancel;
                            }
                            if (_listener != null) {
                                _listener.onLogout(resultCode, msgId);
                            }
                        }
                    });
                }
            } else {
                // Any other type has no SDK session to close, so the user is reset here and
                // Success with code 0 is reported at once.
                _user = new SdkUser();
                try {
                    Yodo1AnalyticsHelper.getInstance().logout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (_listener != null) {
                    _listener.onLogout(Yodo1ResultCallback.ResultCode.Success, 0);
                }
            }
        } else {
            YLog.e("Yodo1Account, 登出异常, 检测到当前没有登录的用户!");
            if (_listener != null) {
                _listener.onLogout(Yodo1ResultCallback.ResultCode.Failed, 12);
            }
        }
    }

    /**
     * 打开排行榜
     */
    public boolean openLeaderboards(final Activity activity) {
        boolean result = false;
        // Same guard and routing as the achievement methods: only Channel and Google logins can
        // open leaderboards.
        if (_loginType == null || !getUser().isLogin()) {
            YLog.e("Yodo1AccountHelper, 错误, 打开排行榜功能必须要先登录!");
            return false;
        }
        if (_loginType == LoginType.Channel) {
            ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (adapter != null) {
                result = adapter.getAccountAdapter().openLeaderboards(activity);
            }
        } else if (_loginType == LoginType.Google) {
            Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
            if (plugin != null) {
                plugin.openLeaderboards(activity);
                result = true;
            }
        }
        return result;
    }

    /**
     * 注册游戏账号
     */
    public void registerDrateno(String username, String password) {
        // Registration only reports its result through onRegist. It neither logs in nor changes
        // the user or the login type, and a failure always carries code 11.
        Yodo1OpsUserCenter.getInstance().userCenterGameUserRegister(username, password, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {

            @Override
            public void onResult(ResultCode resultCode, String msg) {
                Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                if (resultCode == ResultCode.Success) {
                    if (_listener != null) {
                        _listener.onRegist(Yodo1ResultCallback.ResultCode.Success, 0);
                    }
                } else {
                    if (_listener != null) {
                        _listener.onRegist(Yodo1ResultCallback.ResultCode.Failed, 11);
                    }
                }
            }
        });
    }

    /**
     * 上传快照数据到云端 譬如游戏存档和进度
     */
    public void saveToCloud(Context context, String profileName, String snapshotData) {
        // Handed to the Google plugin without a login check and without reporting any result. When
        // the plugin is absent, only an error is logged.
        Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
        if (plugin != null) {
            plugin.saveToCloud(context, profileName, snapshotData);
        } else {
            YLog.e("Yodo1AccountHelper, 没有引入Google工程。 不能上传数据至云端");
        }
    }

    /**
     * 设置帐号回调
     */
    public void setAccountListener(Yodo1AccountListener yodo1AccountListener) {
        // Replaces the listener. Passing null stops every later result from being delivered.
        this._listener = yodo1AccountListener;
    }

    /**
     * 提交用户信息
     */
    public void submitUser(Activity activity, Yodo1User user) {
        // Non-empty strings and positive numbers are merged into the stored user, and other values
        // keep what earlier calls set. For example, level 5 followed by level 0 leaves the stored
        // level at 5.
        if (user == null) {
            YLog.e("Yodo1AccountHelper, submitUser warning  >>>>>  User is null !");
            return;
        }
        String userId = user.getPlayerId();
        // A gender code of 0 is treated as not provided and is not stored.
        int gender = user.getGender().value();
        int age = user.getAge();
        int level = user.getLevel();
        String nickName = user.getNickName();
        String gameServerId = user.getGameServerId();

        if (!TextUtils.isEmpty(userId)) {
            getUser().setPlayerId(userId);
        }
        if (!TextUtils.isEmpty(nickName)) {
            getUser().setNickName(nickName);
        }
        if (level > 0) {
            getUser().setLevel(level);
        }

        if (age > 0) {
            getUser().setAge(age);
        }
        if (gender != 0) {
            getUser().setGender(gender);
        }
        if (!TextUtils.isEmpty(gameServerId)) {
            getUser().setGameServerId(gameServerId);
        }
        // Analytics receives the merged stored values, so earlier submissions fill any gaps, plus
        // the login origin from the last successful login. The stored gender code is converted
        // through Gender.getEntry.
        JSONObject object = new JSONObject();
        try {
            object.put("accountId", getUser().getPlayerId());
            object.put("level", getUser().getLevel());
            object.put("age", getUser().getAge());
            object.put("accountName", getUser().getNickName());
            object.put("gameServerId", getUser().getGameServerId());
            object.put("gender", Gender.getEntry(getUser().getGender()));
            object.put("from", getUser().getFrom());
            Yodo1AnalyticsHelper.getInstance().setAccount(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The channel adapter gets the values exactly as submitted in this call, not the merged
        // ones, so empty or zero fields reach it unchanged.
        ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        if (adapter != null) {
            ChannelSDKUser channelSDKUser = new ChannelSDKUser();
            channelSDKUser.setNickName(nickName);
            channelSDKUser.setGender(gender);
            channelSDKUser.setGameServerId(gameServerId);
            channelSDKUser.setAge(age);
            channelSDKUser.setLevel(level);
            channelSDKUser.setUid(userId);
            adapter.getAccountAdapter().submitUser(activity, channelSDKUser);
        }
    }

    /**
     * 提交积分
     */
    public boolean updateScore(final Activity activity, String leaderboardId, long score) {
        boolean result = false;
        // Same guard and routing as the achievement methods. leaderboardId and score are forwarded
        // unchanged, and Google returns true once the call is handed off.
        if (_loginType == null || !getUser().isLogin()) {
            YLog.e("Yodo1AccountHelper, 错误, 上传积分之前必须要先登录!");
            return result;
        }
        if (_loginType == LoginType.Channel) {
            ChannelAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
            if (adapter != null) {
                result = adapter.getAccountAdapter().updateScore(activity, leaderboardId, score);
            }
        } else if (_loginType == LoginType.Google) {
            Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
            if (plugin != null) {
                plugin.updateScore(activity, leaderboardId, score);
                result = true;
            }
        }
        return result;
    }


}
