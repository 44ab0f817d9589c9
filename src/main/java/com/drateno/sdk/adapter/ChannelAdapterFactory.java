/*
 * Keeps one process-wide instance that turns the comma-separated "sdk_code" basic config value
 * into channel adapters. initChannelAdapters loads the class for each code by reflection and
 * stores the new instance under the code the adapter reports itself. The getters only read this
 * map, so they return nothing until initChannelAdapters has run.
 */
package com.drateno.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassName:ChannelAdapterFactory
 * Function: 渠道SDK实例化工厂类
 */

public class ChannelAdapterFactory {

    private static ChannelAdapterFactory instance;

    /**
     * Each channel code is appended directly, so "GooglePlay" loads
     * com.drateno.sdk.channel.ChannelAdapterGooglePlay. Codes are not trimmed, so " B" looks up a
     * class name that contains a space.
     */
    private final String PACKAGE_NAME = "com.drateno.sdk.channel.ChannelAdapter";
    private final String SDK_CODE = "sdk_code";

    /**
     * Keyed by each adapter's getChannelCode, not by the config text, so two adapters that report
     * the same code leave only the later one.
     */
    private Map<String, ChannelAdapterBase> _channelAdapters;

    private ChannelAdapterFactory() {
        _channelAdapters = new HashMap<>();
    }

    /**
     * Created lazily on first call, with no synchronization.
     */
    public static ChannelAdapterFactory getInstance() {
        if (instance == null) {
            instance = new ChannelAdapterFactory();
        }
        return instance;
    }

    /**
     * getAllChannelAdapter:获取所有的用户有效渠道实例对象
     *
     * @return
     */
    public Map<String, ChannelAdapterBase> getAllChannelAdapter() {
        return _channelAdapters;
    }

    /**
     * getChannelAdapter:获取单个有效的渠道实例对象
     *
     * @param channelCode 渠道编码
     * @return
     */
    public ChannelAdapterBase getChannelAdapter(String channelCode) {
        // Returns null for an unknown code or before initChannelAdapters has run.
        return _channelAdapters.get(channelCode);
    }

    /**
     * initChannelAdapters:初始化用户集成并有效的渠道，将其实例化
     */
    public void initChannelAdapters(Context context) {

        String sdkCodes = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SDK_CODE);
        if (!TextUtils.isEmpty(sdkCodes)) {
            // "GooglePlay,B" yields two codes; an empty config skips loading entirely.
            String[] channelCodes = sdkCodes.split(",");
            Class<?> target = null;
            for (int i = 0; i < channelCodes.length; i++) {
                // Any failure for one code (class not found, wrong type, constructor error) is
                // swallowed so the remaining codes still load; calling this again replaces entries
                // with new instances.
                try {
                    String classPathName = PACKAGE_NAME + channelCodes[i];
                    target = Class.forName(classPathName);
                    if (target != null) {
                        // The returned Class is discarded; the call only serves to throw
                        // ClassCastException for classes that are not a ChannelAdapterBase.
                        target.asSubclass(ChannelAdapterBase.class);
                        ChannelAdapterBase adapterBase = (ChannelAdapterBase) target.newInstance();
                        _channelAdapters.put(adapterBase.getChannelCode(), adapterBase);
                        YLog.d("ChannelAdapterFactory --- 实例化渠道SDK" + classPathName + ", 地址 = " + adapterBase);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
