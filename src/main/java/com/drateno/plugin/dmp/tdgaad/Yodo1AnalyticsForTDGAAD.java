/*
 * Reports install-attribution events to TalkingData's AppCpa SDK: login, role creation and
 * payments. init turns off verbose logging and then, only when both app and channel ids are set,
 * initializes the SDK with the application context and sets result_init. setAccount, createRole
 * and onChargeSuccess send nothing until that flag is set. The account id saved by setAccount is
 * attached to each payment, so a payment reported before any setAccount call carries a null user
 * id.
 */
package com.drateno.plugin.dmp.tdgaad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;

/**
 * TalkingData AdTracking 数据分析统计开发适配
 */
public class Yodo1AnalyticsForTDGAAD extends AdapterAnalyzeBase {
    private Context context;
    private String userid;
    private boolean result_init = false;
    @Override
    public void init(Context context) {
        String appId = Yodo1AnalyticsBuilder.getInstance().getKey_tdga_ad_appid();
        String channelId = Yodo1AnalyticsBuilder.getInstance().getKey_tdga_ad_channelid();
        // Runs before the id check, so verbose logging is turned off even when the SDK is left
        // uninitialized.
        TalkingDataAppCpa.setVerboseLogDisable();
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelId)){
            return;
        }


        // Uses the application context, not the caller's, so no activity is held by the SDK.
        TalkingDataAppCpa.init(context.getApplicationContext(), appId,channelId);
        Log.i("Analytics", "TDGADD 初始化");
        result_init = true;
    }

    @Override
    public String getAnalyzeCode() {

        return "TalkingDataAdTrack";
    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay pay) {
        if(!result_init){
            return;
        }
        String payId = pay.getOrderId();
        // Amount is reported in cents
        int amount = (int) Math.round(pay.getProductPrice() * 100);
        String currency = pay.getCurrencyType();
        String payType = pay.getChannelDescription();
        // Negative prices are sent as 0. The amount above is rounded to the nearest cent, so a
        // price of 1.15 gives 115 cents and 1.999 gives 200.
        amount = amount < 0?0 : amount;

        // The user id is whatever setAccount stored last and is null if it was never called.
        TalkingDataAppCpa.onPay(this.userid,payId,amount,currency,payType);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    
    

    @Override
    public void onCreateApplication(Application app) {
        this.context = app.getApplicationContext();
    }

    @Override
    public void setAccount(Yodo1DMPAccount player) {
        // Stored before the init check, so the id is kept even when reporting is disabled.
        userid=player.getAccountId();
        if(!result_init){
            return;
        }

        // Login is reported only for a non-empty id; null or empty ids still overwrite userid
        // above.
        if(!TextUtils.isEmpty(userid)) {

            Log.i("Analytics", "TDGADD userid="+userid);

            TalkingDataAppCpa.onLogin(userid);
        }
    }

    @Override
    public void createRole(String roleId){
        if(!result_init){
            return;
        }

        TalkingDataAppCpa.onCreateRole(roleId);

    }

    @Override
    public void onCreate(Activity activity) {
    }
    
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
    }
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRestart(Activity activity) {
    }
}
