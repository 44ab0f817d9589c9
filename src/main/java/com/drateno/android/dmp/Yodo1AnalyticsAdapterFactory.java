/*
 * Creates the analytics adapters by reflection and keeps them in one static map keyed by each
 * adapter's own analyze code. initAnalyticsAdapter walks every DMPType and passes it to
 * getChannelClass, which builds a plugin class name, loads it, instantiates it and stores the
 * instance. Yodo1AnalyticsManager later reads this map and looks adapters up by DMPType name, so
 * initAnalyticsAdapter has to run before manager calls can reach any adapter.
 */
package com.drateno.android.dmp;

import android.content.Context;

import com.drateno.android.dmp.Yodo1AnalyticsBuilder.DMPType;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 数据统计
 * 
 */
public class Yodo1AnalyticsAdapterFactory {

    /**
     * Static, so every factory instance shares it. getAdapters returns this same map, so callers
     * see later registrations.
     */
    public static Map<String, AdapterAnalyzeBase> _AnalyzeAdapters = new HashMap<String, AdapterAnalyzeBase>();

    public static Yodo1AnalyticsAdapterFactory instance;

    /**
     * 构造入口函数
     * 
     */
    public Yodo1AnalyticsAdapterFactory() {

    }

    /***
     * 单例实例化
     * 
     * @return
     */
    public static Yodo1AnalyticsAdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsAdapterFactory();
        }
        return instance;
    }
    
    public Map<String, AdapterAnalyzeBase> getAdapters() {
        return _AnalyzeAdapters;
    }

    /**
     * 初始化渠道
     * 
     * @param context
     */
    public void initAnalyticsAdapter(Context context) {

        // Calling this again creates fresh adapters, which replace earlier entries that have the
        // same code.
        for (DMPType type : DMPType.values()) {
            getChannelClass(type);
        }
    }

    /**
     * 获取Adapter的实现类
     * 
     * @param type
     */
    private Class getChannelClass(DMPType type) {

        Class channelClass = null;
        String prefix = "com.drateno.plugin.dmp";
        String pac_suffix = "";
        String cls_suffix = "";
        switch (type) {

            case UMeng:
                pac_suffix = "umeng";
                cls_suffix = "Yodo1AnalyticsForUM";
                break;

            case TalkingData:
                pac_suffix = "talkingdata";
                cls_suffix = "Yodo1AnalyticsForTD";
                break;
            case TalkingDataAdTrack:
                pac_suffix = "tdgaad";
                cls_suffix = "Yodo1AnalyticsForTDGAAD";
                break;
            case Tongrd:
                pac_suffix = "tongrd";
                cls_suffix = "Yodo1AnalyticsForTongrd";
                break;
            case FaceBook:
                pac_suffix = "facebook";
                cls_suffix = "Yodo1AnalyticsForFaceBook";
                break;

            default:
                break;
        }

        // Example: UMeng gives "com.drateno.plugin.dmp.umeng.Yodo1AnalyticsForUM".
        String className = prefix + "." + pac_suffix + "." + cls_suffix;
        if (className == null || "".equals(className)) {
        } else {
            try {
                // If the plugin is not packaged, ClassNotFoundException is printed and that type
                // is left out; the loop in initAnalyticsAdapter carries on with the next type.
                channelClass = Class.forName(className);
                Class<? extends AdapterAnalyzeBase> adapterClass = channelClass.asSubclass(AdapterAnalyzeBase.class);

                // This needs an accessible no-argument constructor. If it fails, the reflective
                // exception is printed and nothing is stored for this type.
                AdapterAnalyzeBase adapter = adapterClass.newInstance();
                if (adapter instanceof AdapterAnalyzeBase) {
                    // The key is whatever getAnalyzeCode returns. The manager finds the adapter
                    // only if that value equals the DMPType name, for example "UMeng". If two
                    // adapters report the same code, only the later one is kept.
                    _AnalyzeAdapters.put(adapter.getAnalyzeCode(), adapter);
                }

                YLog.e("AnalyticsAdapterFactory --- 实例化" + cls_suffix + ", 地址 = " + adapter);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return channelClass;
    }
}
