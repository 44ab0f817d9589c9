/*
 * Forwards analytics adapter callbacks to TalkingData's game analytics SDK: missions,
 * virtual-currency charges and rewards, item purchases and use, custom events, account details and
 * activity resume and pause. init reads the app and channel ids from Yodo1AnalyticsBuilder and
 * sets result_init only when both are non-empty. Every method that reports to TalkingData checks
 * that flag first and returns silently when it is false. setAccount also stores the account id
 * that setPlayerLevel reuses later, and negative amounts, prices and coins are clamped to zero
 * before they are sent.
 */
package com.drateno.plugin.dmp.talkingdata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;

/**
 * TalkingData 数据分析统计开发适配
 */
 public class Yodo1AnalyticsForTD extends AdapterAnalyzeBase {
    private Context context;
    private String accountId;
    /**
     * Gate for all reporting calls. It stays false if init returns early or is never called.
     */
    private boolean result_init = false;
    @Override
    public void init(Context context) {
        String appId = Yodo1AnalyticsBuilder.getInstance().getKey_talkingdata_appid();
        String channelId = Yodo1AnalyticsBuilder.getInstance().getKey_talkingdata_channelid();

        // With either id missing, the SDK is never initialized and every later call becomes a
        // no-op.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelId)) {
            return;
        }
        TalkingDataGA.init(context,appId,channelId);
        result_init = true;
    }

    @Override
    public String getAnalyzeCode() {

        return "TalkingData";
    }

    @Override
    public void missionBegin(String missionId) {
        // The same guard opens each reporting method, so calls made before a successful init are
        // dropped, not queued.
        if (!result_init) {
            return;
        }
        TDGAMission.onBegin(missionId);
    }

    @Override
    public void missionCompleted(String missionId) {
        if (!result_init) {
            return;
        }
        TDGAMission.onCompleted(missionId);
    }

    @Override
    public void missionFailed(String missionId, String cause) {
        if (!result_init) {
            return;
        }
        TDGAMission.onFailed(missionId, cause);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    
    
    @Override
    public void onCreateApplication(Application app) {
        this.context = app.getApplicationContext();
    }

    @Override
    public void onChargeRequest(Yodo1DMPPay pay) {
        if (!result_init) {
            return;
        }
        String codeOrderId = pay.getOrderId();
        String chargeReason =pay.getProductName();
        double money =pay.getProductPrice();
        // Negative values are sent as 0, e.g. a price of -2.5 is reported as 0 while 4.99 passes
        // through unchanged. The coin count below gets the same treatment.
        money = money<0?0:money;
        String curr =pay.getCurrencyType();
        double coins =pay.getCoin();
        coins = coins < 0 ? 0 : coins;

        String provider = pay.getChannelDescription();

        TDGAVirtualCurrency.onChargeRequest(codeOrderId,
                chargeReason,
                money,
                curr,
                coins,
                provider);

    }

    @Override
    public void onUse(String item, int amount, double price) {
        if (!result_init) {
            return;
        }
        // Only the item and a non-negative count are sent; the price argument is not forwarded.
        amount = amount<0?0:amount;

        TDGAItem.onUse(item, amount);
    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay pay) {
        // Logs the order id before the guard, so it shows even when the charge is dropped.
        YLog.e("payinfo订单信息 :" + pay.getOrderId());
        if (!result_init) {
            YLog.e("初始化失败");
            return;
        }
        YLog.e("初始化成功");
        TDGAVirtualCurrency.onChargeSuccess(pay.getOrderId());
    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, Object> attributes) {
        if (!result_init) {
            return;
        }
        // A null map is replaced with an empty one, so the event is still sent with no attributes.
        attributes = attributes==null?new HashMap<String,Object>():attributes;
        TalkingDataGA.onEvent(eventId, attributes);
    }

    @Override
    public void setAccount(final Yodo1DMPAccount player) {
        if (!result_init) {
            return;
        }
        // Kept in a field so setPlayerLevel can address the same TalkingData account later.
        accountId=player.getAccountId();
        String accountName=player.getAccountName();
        int level=player.getLevel();
        int gender=player.getGender().getValue();
        int age=player.getAge();
        String gameServer=player.getGameServer();

        // Every optional field below is applied to this account object.
        TDGAAccount account = TDGAAccount.setAccount(accountId);

        TDGAAccount.AccountType accountType= TDGAAccount.AccountType.ANONYMOUS;

        switch (0) {

            case 1:
                accountType = TDGAAccount.AccountType.REGISTERED;
                break;
            case 2:
                accountType = TDGAAccount.AccountType.SINA_WEIBO;
                break;
            case 3:
                accountType = TDGAAccount.AccountType.QQ;
                break;
            case 4:
                accountType = TDGAAccount.AccountType.QQ_WEIBO;
                break;
            case 5:
                accountType = TDGAAccount.AccountType.ND91;
                break;
            case 6:
                accountType = TDGAAccount.AccountType.TYPE1;
                break;
            case 7:
                accountType = TDGAAccount.AccountType.TYPE2;
                break;
            case 8:
                accountType = TDGAAccount.AccountType.TYPE3;
                break;
            case 9:
                accountType = TDGAAccount.AccountType.TYPE4;
                break;
            case 10:
                accountType = TDGAAccount.AccountType.TYPE5;
                break;
            case 11:
                accountType = TDGAAccount.AccountType.TYPE6;
                break;
            case 12:
                accountType = TDGAAccount.AccountType.TYPE7;
                break;
            case 13:
                accountType = TDGAAccount.AccountType.TYPE8;
                break;
            case 14:
                accountType = TDGAAccount.AccountType.TYPE9;
                break;
            case 15:
                accountType = TDGAAccount.AccountType.TYPE10;
                break;
        }
        account.setAccountType(accountType);
        if (!TextUtils.isEmpty(accountName)) {
            account.setAccountName(accountName);
        }
        // -100 marks an unset level, so the account keeps whatever level it already has. Age uses
        // the same marker below.
        if (level != -100) {
            account.setLevel(level);
        }
        TDGAAccount.Gender g =  TDGAAccount.Gender.UNKNOW;
  // Gender values map as 1 to MALE and 2 to FEMALE. Any other value, such as 0 or 3, stays UNKNOW.
  switch (gender) {

                    case 1:
                         g = TDGAAccount.Gender.MALE;
                        break;
                    case 2:
                         g = TDGAAccount.Gender.FEMALE;
                        break;
                    case 0:
                    default:
                        break;
                }
        account.setGender( g);
        if (age != -100) {
            account.setAge(age);
        }
        if (!TextUtils.isEmpty(gameServer)) {
            account.setGameServer(gameServer);
        }
    }

    @Override
    public void onReward(double amount, int reason, String cause) {
        if (!result_init) {
            return;
        }
        // The reason code is not forwarded; only the clamped amount and the cause text are sent.
        amount = amount < 0 ? 0 : amount;

        TDGAVirtualCurrency.onReward(amount, cause);
    }

    @Override
    public void setPlayerLevel(int level) {
        if (!result_init){
            return;
        }
        // Uses accountId from the last setAccount call, so it is null until setAccount has run
        // after a successful init.
        TDGAAccount account = TDGAAccount.setAccount(accountId);
        account.setLevel(level);
    }

    @Override
    public void onPurchanse(String item, int amount, double price) {
        if (!result_init) {
            return;
        }
        amount = amount<0?0:amount;
        // Both count and price are floored at 0, e.g. (-3, 1.2) is sent as (0, 1.2).
        price = price < 0 ? 0 : price;

        TDGAItem.onPurchase(item, amount, price);
    }

    @Override
    public void onCreate(Activity activity) {
    }
    
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        if (!result_init) {
            return;
        }
        // Paired with onPause below, so TalkingData sees when each activity enters and leaves the
        // foreground.
        TalkingDataGA.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!result_init) {
            return;
        }
        TalkingDataGA.onPause(activity);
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
