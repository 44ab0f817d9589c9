/*
 * Holds the fixed vocabulary of the analytics layer: the DMPType channels, the plugin class-name
 * and package parts, and the adapter method names. It also has a singleton that stores provider
 * keys. Yodo1AnalyticsManager.initConfig copies settings into this singleton through its setters.
 * The plugins can then read the keys back through the getters. Each key stays null until that copy
 * happens.
 */
package com.drateno.android.dmp;

/***
 * 三方数据统计渠道
 */
public class Yodo1AnalyticsBuilder {

    /** 统计对象类型 */
    public static enum DMPType {

         /**
          * The declaration order is the order in which Yodo1AnalyticsManager calls adapters,
          * because it loops over values(). Each constant's name() is also the map key the manager
          * looks up, so an adapter's getAnalyzeCode has to return exactly this spelling. A new
          * constant needs its own case in the factory's switch, which supplies the package and
          * class suffix.
          */
         UMeng,

         Tongrd,

         TalkingData,

         TalkingDataAdTrack,

         FaceBook
    }

    /**
     * Each CLASSNAME value equals the class suffix that the factory's switch uses for the matching
     * DMPType. For example, FaceBook maps to package suffix "facebook" and this class name.
     */
    public static final String CLASSNAME_FACEBOOK = "Yodo1AnalyticsForFaceBook";

    public static final String CLASSNAME_UMENG = "Yodo1AnalyticsForUM";

    public static final String CLASSNAME_TONGRD = "Yodo1AnalyticsForTongrd";

    public static final String CLASSNAME_TALKINGDATA = "Yodo1AnalyticsForTD";

    public static final String CLASSNAME_TALKINGDATA_ADTRACK = "Yodo1AnalyticsForTDGAAD";

    private static Yodo1AnalyticsBuilder instance;

    /**
     * Each METHOD value is the exact name of a method. Most are AdapterAnalyzeBase methods:
     * setAccount, setPlayerLevel, onPurchanse, onReward, onUse, onEvent, init, logout,
     * missionBegin, missionCompleted, missionFailed, onChargeRequest, onChargeSuccess, createRole,
     * initOnlineConfig and getConfigParam. The lifecycle ones match the manager's onDestory,
     * onPause and onResume. Because of this, any renamed method must be renamed here too.
     */
    public static final String METHOD_ACCOUNT = "setAccount";

    public static final String METHOD_ACCOUNT_LEVEL = "setPlayerLevel";
    
    public static final String METHOD_COIN_PURCHANSE = "onPurchanse";

    public static final String METHOD_COIN_REWARD = "onReward";

    public static final String METHOD_COIN_USE = "onUse";

    public static final String METHOD_EVENT = "onEvent";

    public static final String METHOD_INIT = "init";

    public static final String METHOD_LOGOUT = "logout";

    public static final String METHOD_MESSION_BEGIN = "missionBegin";

    public static final String METHOD_MESSION_COMPLETED = "missionCompleted";

    public static final String METHOD_MESSION_FAILED = "missionFailed";

    public static final String METHOD_PAY_REQUEST = "onChargeRequest";

    public static final String METHOD_PAY_SUCCESS = "onChargeSuccess";
    
    public static final String METHOD_CREATE_ROLE = "createRole";

    public static final String METHOD_INIT_ONLINE_CONFIG = "initOnlineConfig";

    public static final String METHOD_ONDESTORY = "onDestory";

    public static final String METHOD_ONPAUSE = "onPause";

    public static final String METHOD_ONRESUME = "onResume";


    /**
     * These parts combine into the plugin class names. Example: PACKAGENAME_COMMON + separator +
     * PACKAGENAME_SUFFIX_UMENG + separator + CLASSNAME_UMENG =
     * "com.drateno.plugin.dmp.umeng.Yodo1AnalyticsForUM".
     */
    public static final String PACKAGENAME_COMMON = "com.drateno.plugin.dmp";
    /**
     * The package suffixes are the same literals as pac_suffix in the factory's switch, so the two
     * lists have to change together.
     */
    public static final String PACKAGENAME_SUFFIX_UMENG = "umeng";
    public static final String PACKAGENAME_SUFFIX_TONGRD = "tongrd";
    public static final String PACKAGENAME_SUFFIX_TALKINGDATA = "talkingdata";
    public static final String PACKAGENAME_SUFFIX_TALKINGDATA_ADTRACKING = "tdgaad";
    public static final String PACKAGENAME_SUFFIX_FACEBOOK = "facebook";
    public static final String separator = ".";
    public static final String METHOD_UM_GETCONFIGPARAM = "getConfigParam";
    
    /***
     * 单例实例化入口
     * 
     * @return
     */
    public static Yodo1AnalyticsBuilder getInstance() {
        // The instance is created lazily on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new Yodo1AnalyticsBuilder();
        }
        return instance;
    }

    /**
     * initConfig fills the TalkingData, ad-tracking and Tongrd keys from Yodo1DMPSetting. A value
     * read from JSON with no matching field arrives here as an empty string, not as null.
     */
    private String key_tongrd_appkey = null;

    private String key_talkingdata_appid = null;

    private String key_talkingdata_channelid = null;
    
    private String key_tdga_ad_appid = null;
    private String key_tdga_ad_channelid = null;
    private String key_facebook_appid = null;

    /**
     * Private, so getInstance is the only way to get an instance. The keys therefore live in one
     * shared place.
     */
    private Yodo1AnalyticsBuilder() {
        
    }

    /**
     * @return the key_facebook_appid
     */
    public String getKey_facebook_appid() {
        return key_facebook_appid;
    }

    /**
     * @return the key_talkingdata_appid
     */
    public String getKey_talkingdata_appid() {
        return key_talkingdata_appid;
    }

    /**
     * @return the key_talkingdata_channelid
     */
    public String getKey_talkingdata_channelid() {
        return key_talkingdata_channelid;
    }

    /**
     * @return the key_tdga_ad_appid
     */
    public String getKey_tdga_ad_appid() {
        return key_tdga_ad_appid;
    }

    /**
     * @return the key_tdga_ad_channelid
     */
    public String getKey_tdga_ad_channelid() {
        return key_tdga_ad_channelid;
    }

    /**
     * @return the key_tongrd_appkey
     */
    public String getKey_tongrd_appkey() {
        return key_tongrd_appkey;
    }

    /**
     * @param key_facebook_appid the key_facebook_appid to set
     */
    public void setKey_facebook_appid(String key_facebook_appid) {
        this.key_facebook_appid = key_facebook_appid;
    }

    /**
     * @param key_talkingdata_appid the key_talkingdata_appid to set
     */
    public void setKey_talkingdata_appid(String key_talkingdata_appid) {
        this.key_talkingdata_appid = key_talkingdata_appid;
    }

    /**
     * @param key_talkingdata_channelid the key_talkingdata_channelid to set
     */
    public void setKey_talkingdata_channelid(String key_talkingdata_channelid) {
        this.key_talkingdata_channelid = key_talkingdata_channelid;
    }

    /**
     * @param key_tdga_ad_appid the key_tdga_ad_appid to set
     */
    public void setKey_tdga_ad_appid(String key_tdga_ad_appid) {
        this.key_tdga_ad_appid = key_tdga_ad_appid;
    }

    /**
     * @param key_tdga_ad_channelid the key_tdga_ad_channelid to set
     */
    public void setKey_tdga_ad_channelid(String key_tdga_ad_channelid) {
        this.key_tdga_ad_channelid = key_tdga_ad_channelid;
    }

    /**
     * @param key_tongrd_appkey the key_tongrd_appkey to set
     */
    public void setKey_tongrd_appkey(String key_tongrd_appkey) {
        this.key_tongrd_appkey = key_tongrd_appkey;
    }
}
