/*
 * Holds only constants for analytics: event names, label keys and values, and online configuration
 * key names. There is no logic here. Most event names come in CALL and RESULT pairs. Several of
 * them also have a variant whose string adds "_Channel", for counting per platform rather than
 * overall.
 */
package com.drateno.android.sdk.constants;

/**
 * 数据统计相关的常量值
 *
 */

public class Yodo1AnalyticsConst {

    /**
     * Ends in an underscore; LABEL_KEY_FROM_ALL is exactly this prefix followed by "All".
     */
    public static final String LABEL_KEY_FROM = "From_";            // label key
    public static final String LABEL_KEY_FROM_ALL = "From_All";     // label key所有渠道标示

    /**
     * Label values are lowercase literals, unlike the event names, which use capitalised words
     * joined by underscores.
     */
    public static final String LABEL_VALUE_SUCCESS = "success";     // label value
    public static final String LABEL_VALUE_FAILED = "failed";       // label value
    public static final String LABEL_VALUE_CALL = "call";           // label value 所有获取到值的call
    public static final String LABEL_VALUE_DISPLAY = "display";     // label value
    public static final String LABEL_VALUE_CLICK = "click";         // label value
    public static final String LABEL_VALUE_UNFINISH = "unfinish";   // label value
    public static final String LABEL_VALUE_FINISH = "finish";       // label value

    /*
     * 方案缓存状态查询数据统计
     */
    public static final String EVENT_REWARDVIDEO_CHECKCACHE_CALL = "RewardView_CheckCache_Call";
    /**
     * Forms a pair with the CALL constant just above, and both share the "RewardView_CheckCache_"
     * prefix.
     */
    public static final String EVENT_REWARDVIDEO_CHECKCACHE_RESULT = "RewardView_CheckCache_Result";

    /*
     * 方案配置在线状态数据统计
     */
    public static final String ONLINE_ADVERT_INTERSTITIAL_SWITCH = "Interstitial_All";                                  // 插屏总开关
    /**
     * Percentage and weight are two separate configuration keys for interstitials, next to the
     * overall switch key.
     */
    public static final String ONLINE_ADVERT_INTERSTITIAL_PERCENTAGE = "InterstitialOnlineConfigPercentage";            // 插屏的方案权重
    public static final String ONLINE_ADVERT_INTERSTITIAL_WEIGHT = "InterstitialOnlineConfigWeight";                    // 插屏的渠道与方案权重
    /**
     * The video switch, percentage and weight keys mirror the three interstitial keys, with
     * "Video" in place of "Interstitial" in their strings.
     */
    public static final String ONLINE_ADVERT_REWARDVIDEO_SWITCH = "Video_All";                                          // 激励视频总开关
    public static final String ONLINE_ADVERT_REWARDVIDEO_PERCENTAGE = "VideoOnlineConfigPercentage";                    // 激励视频百分比
    public static final String ONLINE_ADVERT_REWARDVIDEO_WEIGHT = "VideoOnlineConfigWeight";                            // 激励视频渠道与方案百分比
    /**
     * The string "FullScreenAdInterval" does not follow the constant's name, so search by the
     * string when tracing where this value is used.
     */
    public static final String ONLINE_ADVERT_INTERSTITIAL_INTERVAL = "FullScreenAdInterval";                            // 插屏时间间隔
    /**
     * A long rather than a String, the only non-String constant in this class, with the value 0.
     */
    public static final long ONLINE_ADVERT_DEFAULT_INTERVAL = 0;                                                        // Global interval 默认时间间隔

    /*
     * 激励视频不同平台激励视频缓存数据统计
     */
    public static final String EVENT_REWARDVIDEO_REQUEST_CALL = "RewardView_Request_Call_Channel";                      // 不同平台激励视频缓存调用次数
    /**
     * This request pair exists only in the per-channel form, with no overall counterpart.
     */
    public static final String EVENT_REWARDVIDEO_REQUEST_RESULT = "RewardView_Request_Result_Channel";                   // 不同平台激励视频缓存结果次数

    /*
     * 激励视频整体播放数据统计
     */

    public static final String EVENT_REWARDVIDEO_PLAY_CALL = "RewardView_Play_Call";                                    // 激励视频播放调用次数
    /**
     * The overall pair; its per-channel twin below uses the same strings plus "_Channel", for
     * example "RewardView_Play_Call" becomes "RewardView_Play_Call_Channel".
     */
    public static final String EVENT_REWARDVIDEO_PLAY_RESULT = "RewardView_Play_Result";                                // 激励视频播放结果次数

    /*
     * 激励视频不同平台播放数据统计
     */

    public static final String EVENT_REWARDVIDEO_PLAY_CALL_CHANNEL = "RewardView_Play_Call_Channel";                    // 不同平台激励视频播放调用次数
    public static final String EVENT_REWARDVIDEO_PLAY_RESULT_CHANNEL = "RewardView_Play_Result_Channel";                // 不同平台激励视频播放结果次数

    /*
     * 插屏整体播放数据统计
     */
    public static final String EVENT_INTERSTITAL_SHOW_CALL = "Interstitial_Show_Call";                                  // 插屏播放调用次数
    /**
     * The overall interstitial pair, whose per-channel strings below add "_Channel" to these.
     */
    public static final String EVENT_INTERSTITAL_SHOW_RESULT = "Interstitial_Show_Result";                              // 插屏播放结果次数

    /*
     * 插屏不同平台播放数据统计
     */
    public static final String EVENT_INTERSTITAL_SHOW_CALL_CHANNEL = "Interstitial_Show_Call_Channel";                  // 不同平台插屏播放调用次数
    public static final String EVENT_INTERSTITAL_SHOW_RESULT_CHANNEL = "Interstitial_Show_Result_Channel";              // 不同平台插屏播放结果次数

    /*
     * Banner整体播放数据统计
     */
    public static final String EVENT_BANNER_SHOW_CALL = "Banner_Show_Call";                                             // 横幅展示调用次数
    /**
     * The banner has a second pair for closing in addition to the show pair.
     */
    public static final String EVENT_BANNER_SHOW_RESULT = "Banner_Show_Result";                                         // 横幅展示结果次数
    public static final String EVENT_BANNER_CLOSE_CALL = "Banner_Close_Call";                                           // 横幅关闭调用次数
    /**
     * The close pair has no per-channel variant, while the show pair does.
     */
    public static final String EVENT_BANNER_CLOSE_RESULT = "Banner_Close_Result";                                       // 横幅关闭结果次数

    /*
     * Banner不同平台播放数据统计
     */
    public static final String EVENT_BANNER_SHOW_CALL_CHANNEL = "Banner_Show_Call_Channel";                             // 不同平台横幅展示调用次数
    /**
     * Matches "Banner_Show_Result" with "_Channel" appended.
     */
    public static final String EVENT_BANNER_SHOW_RESULT_CHANNEL = "Banner_Show_Result_Channel";                         // 不同平台横幅展示结果次数

}
