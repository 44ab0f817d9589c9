/*
 * Builds and holds one account plugin per configured channel. initAccountPlugin reads the
 * comma-separated basic config value "account_code", appends each entry to a fixed class-name
 * prefix, loads that class by reflection, instantiates it and stores it under the code the plugin
 * itself reports. The singleton is created lazily on first getInstance call, and getPlugin finds
 * nothing until initAccountPlugin has run. Any entry whose class is missing, is not a
 * Yodo1AccountPluginBase subclass or fails to instantiate is skipped without a log entry.
 */
package com.drateno.plugin.account;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountPluginFactory {

    private static final String CLASS_NAME_PREFIX = "com.drateno.plugin.account.channel.Yodo1AccountPlugin";
    private static final String ACCOUNT_CODE = "account_code";

    private static AccountPluginFactory instance;

    /**
     * Keyed by each plugin's getChannelCode(); a second plugin reporting the same code replaces
     * the first. getAllPlugins hands out this same map.
     */
    private Map<String, Yodo1AccountPluginBase> _plugins = new HashMap<String, Yodo1AccountPluginBase>();

    private AccountPluginFactory() {
    }

    public static AccountPluginFactory getInstance() {
        if (instance == null) {
            instance = new AccountPluginFactory();
        }
        return instance;
    }

    public Map<String, Yodo1AccountPluginBase> getAllPlugins() {
        return _plugins;
    }

    public Yodo1AccountPluginBase getPlugin(String channelCode) {
        return _plugins.get(channelCode);
    }

    public void initAccountPlugin(Context context) {
        String accountStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(ACCOUNT_CODE);
        if (!TextUtils.isEmpty(accountStr)) {
            // Entries are not trimmed, so "GooglePlay" resolves to the class with the prefix plus
            // "GooglePlay", while " GooglePlay" forms a name with a space that Class.forName
            // cannot find, and the catch then skips it.
            String[] accounts = accountStr.split(",");
            Class<?> accountClass = null;
            for (int i = 0; i < accounts.length; i++) {
                try {
                    String account = accounts[i];
                    String name = CLASS_NAME_PREFIX + account;
                    accountClass = Class.forName(name);
                    if (accountClass != null) {
                        Class<? extends Yodo1AccountPluginBase> pluginClass = accountClass
                                .asSubclass(Yodo1AccountPluginBase.class);
                        Yodo1AccountPluginBase plugin = pluginClass.newInstance();
                        _plugins.put(plugin.getChannelCode(), plugin);
                        YLog.d("AccountPluginFactory --- 实例化账号库" + name + ", 地址 = " + plugin);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

}
