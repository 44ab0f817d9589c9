/*
 * Fans the host game's Android lifecycle callbacks out to the SDK's subsystems: the advert helper,
 * every registered account plugin and the basic adapter of every channel adapter.
 * onCreateApplication does the process-wide setup (properties, analytics, online config, SDK core,
 * adverts, account plugins, channel adapters) and only then hands the application to the plugins
 * and adapters. initSDK starts the OPS and analytics services from config values and then runs
 * onCreate. Each Activity callback runs in the same order: helpers first, then account plugins,
 * then channel adapters, skipping null map values. The instance is a lazily created singleton.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.utils.YPermissonUtils;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.ILifecycle;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.Map.Entry;

import org.json.JSONObject;

public class Yodo1CoreHelper implements ILifecycle {
    /**
     * Created on the first getInstance call and held in a static field, so every caller shares the
     * same dispatcher.
     */
    private static Yodo1CoreHelper instance;

    public static Yodo1CoreHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1CoreHelper();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the dispatcher.
     */
    private Yodo1CoreHelper() {
    }

    /**
     * Order is fixed: OPS statistics, then the analytics object, then onCreate for the Activity.
     * sdkSetting is dereferenced directly, so a null setting throws before anything is set up.
     */
    public void initSDK(final Activity activity, final Yodo1SDKSetting sdkSetting) {

        // 初始化OPS统计
        Yodo1OPSBuilder.getInstance().create(activity, sdkSetting.getAppkey(), sdkSetting.getRegionCode(),
                Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE_PUBLISH)); // 运营统计

        // 初始化dmp统计信息
        JSONObject obj = new JSONObject();
        // A JSONException from any put is only printed. The object keeps the keys added before the
        // failure and is still passed to initWithAnalytics.
        try {
            obj.put("tdga_appid",
                    Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_DMP_TDGA_APPID));
            // Both tdga_channelid here and tdga_ad_channelid below are filled from the same DMP
            // channel code.
            obj.put("tdga_channelid",
                    Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE_DMP));

            obj.put("tdga_ad_appid",
                    Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_DMP_TDGAAD_APPID));
            obj.put("tdga_ad_channelid",
                    Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE_DMP));

            obj.put("tongrd_appkey",
                    Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_DMP_TONGRD_APPKEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Analytics receives the application-level keys here. Later it receives only onResume and
        // onPause from this class.
        Yodo1AnalyticsHelper.getInstance().initWithAnalytics(activity, obj);

        // Goes through the singleton, which is the same object as this, so the Activity-level
        // onCreate dispatch runs as the last step of initSDK.
        Yodo1CoreHelper.getInstance().onCreate(activity);
    }

    @Override
    public void onCreate(Activity activity) {

        Yodo1AdvertHelper.getInstance().onCreate(activity);

        // Plugins are visited in the map's iteration order, and null values are skipped rather
        // than failing the loop.
        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onCreate(activity);
            }
        }

        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                // Channel adapters are reached through getBasicAdapter(). Its result is used
                // without a null check, unlike the map value.
                entry.getValue().getBasicAdapter().onCreate(activity);
            }
        }
    }

    @Override
    public void onCreateApplication(Application application) {
        // Compares the current process name with the package name, so the setup below runs in the
        // main process only. For example, with package a.b, a process named a.b:push skips
        // everything.
        String processName = SysUtils.getProcessName(application, android.os.Process.myPid());
        YLog.i("Application createApp, processName = " + processName);
        if (application.getPackageName().equals(processName)) {
            YLog.i("Application createApp, channel application onCreate, begin ...");

            // The steps run in this order. Both factories are initialised before the loops below
            // hand the application to the plugins and adapters they hold.
            Yodo1PropertiesUtils.getInstance().initProperties(application);

            Yodo1AnalyticsHelper.getInstance().initAnalyticsAdapter(application); // 初始化所有分析框架

            Yodo1AnalyticsHelper.getInstance().initOnlineConfig(application);

            YOnlineConfigUtils.init(application);

            Yodo1Builder.getInstance().create(application); // 初始化SDK核心部分

            Yodo1AdvertHelper.getInstance().init(application); // 初始化广告框架

            AccountPluginFactory.getInstance().initAccountPlugin(application);

            // 初始化渠道适配器
            ChannelAdapterFactory.getInstance().initChannelAdapters(application);

            // Same dispatch pattern as the Activity callbacks, now with the Application object.
            for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onCreateApplication(application);
                }
            }

            for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().getBasicAdapter().onCreateApplication(application);
                }
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        // onStart asks for the write-external-storage permission before forwarding the callback.
        YPermissonUtils.requestWriteExternalStorage(activity);

        Yodo1AdvertHelper.getInstance().onStart(activity);
        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onStart(activity);
            }
        }

        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onStart(activity);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        // 其他sdk回调
        Yodo1AnalyticsHelper.getInstance().onResume(activity);
        Yodo1AdvertHelper.getInstance().onResume(activity);

        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResume(activity);
            }
        }
        // Channel adapters are notified after the account plugins, the same order as every other
        // callback.
        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onResume(activity);
            }
        }

    }

    @Override
    public void onPause(Activity activity) {
        // 其他sdk回调
        Yodo1AnalyticsHelper.getInstance().onPause(activity);
        Yodo1AdvertHelper.getInstance().onPause(activity);

        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onPause(activity);
            }
        }

        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onPause(activity);
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        // 其他sdk回调
        Yodo1AdvertHelper.getInstance().onStop(activity);

        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onStop(activity);
            }
        }

        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onStop(activity);
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        // Restart reaches the same three targets as onStart, without repeating the permission
        // request.
        Yodo1AdvertHelper.getInstance().onRestart(activity);

        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onRestart(activity);
            }
        }

        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onRestart(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Destroy is forwarded to the same three targets. The singleton and its collections remain
        // in place afterwards.
        Yodo1AdvertHelper.getInstance().onDestroy(activity);

        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onDestroy(activity);
            }
        }

        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onDestroy(activity);
            }
        }
    }

    /**
     * Permission results are not passed on to any helper, plugin or adapter.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // The new intent goes unchanged to the advert helper, then to each plugin and each
        // adapter.
        Yodo1AdvertHelper.getInstance().onNewIntent(activity, intent);

        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onNewIntent(activity, intent);
            }
        }

        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onNewIntent(activity, intent);
            }
        }
    }


    /**
     * The only callback that also reaches the pay helper. The order is advert, pay, account
     * plugins, channel adapters, and each receives the same request and result codes.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 广告回调
        Yodo1AdvertHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        // 支付回调
        Yodo1PayHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        // 账号登录回调
        for (Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onActivityResult(activity, requestCode, resultCode, data);
            }
        }
        // 渠道回调
        for (Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }
}
