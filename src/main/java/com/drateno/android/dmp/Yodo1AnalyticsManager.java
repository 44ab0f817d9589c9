/*
 * Sends each game-side analytics call on to the adapters that Yodo1AnalyticsAdapterFactory
 * registered. Most methods loop over DMPType.values() and forward to the adapter stored under each
 * type's name, skipping types that have no adapter. The onDestory, onPause and onResume calls
 * instead go through every map entry. The JSON entry points first build setting, pay or account
 * objects from the JSON. A static order map links onChargeRequest to the later onChargeSuccess. A
 * static application context, set by initWithAnalytics or initOnlineConfig, is passed to adapters
 * by event and getOnlineConfigParams.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.dmp.Yodo1AnalyticsBuilder.DMPType;
import com.drateno.android.dmp.Yodo1DMPAccount.Gender;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 数据统计分析类，对接后台管理系统，可以将该类注册到游戏生命周期中。
 * 
 * 
 */
public class Yodo1AnalyticsManager {

    /***
     * 统计配置类
     */
    public static class Yodo1DMPSetting {
        /**
         * initWithAnalytics fills these with org.json optString. A key missing from the JSON
         * therefore gives an empty string, not null.
         */
        private String tdga_appid;
        private String tdga_channelid;
        private String tdga_ad_appid;
        private String tdga_ad_channelid;
        private String tongrd_appkey;
        private String facebook_appkey;
        /**
         * @return the facebook_appkey
         */
        public String getFacebook_appkey() {
            return facebook_appkey;
        }
        /**
         * @return the tdga_ad_appid
         */
        public String getTdga_ad_appid() {
            return tdga_ad_appid;
        }
        /**
         * @return the tdga_ad_channelid
         */
        public String getTdga_ad_channelid() {
            return tdga_ad_channelid;
        }
        /**
         * @return the tdga_appid
         */
        public String getTdga_appid() {
            return tdga_appid;
        }
        /**
         * @return the tdga_channelid
         */
        public String getTdga_channelid() {
            return tdga_channelid;
        }
        /**
         * @return the tongrd_appkey
         */
        public String getTongrdAppkey() {
            return tongrd_appkey;
        }
        /**
         * @param facebook_appkey the facebook_appkey to set
         */
        public void setFacebook_appkey(String facebook_appkey) {
            this.facebook_appkey = facebook_appkey;
        }
        /**
         * @param tdga_appid
         * @param tdga_channelid
         */
        public void setTDGA(String tdga_appid, String tdga_channelid) {
            this.tdga_appid = tdga_appid;
            this.tdga_channelid = tdga_channelid;
        }
        /**
         * @param tdga_ad_appid
         * @param tdga_ad_channelid
         */
        public void setTDGA_AD(String tdga_ad_appid, String tdga_ad_channelid) {
            this.tdga_ad_appid = tdga_ad_appid;
            this.tdga_ad_channelid = tdga_ad_channelid;
        }
        /**
         * @param tongrd_appkey
         */
        public void setTongrd(String tongrd_appkey) {
            this.tongrd_appkey = tongrd_appkey;
        }
    }
    
    /**
     * 统计类
     */
    public static Yodo1AnalyticsManager instance;

    /***
     * 单例实例化<br>
     * 防止重入
     * 
     * @return
     */
    public static Yodo1AnalyticsManager getInstance() {
        // The instance is created lazily on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new Yodo1AnalyticsManager();
        }
        return instance;
    }
    
    /***
     * 临时存储支付信息
     */
    private static Map<String, Yodo1DMPPay> map_payinfo = new HashMap<String, Yodo1DMPPay>();

    private Map<String, AdapterAnalyzeBase> _AnalyzeAdapters;

    /**
     * Static, so it is shared across instances. It stays null until initWithAnalytics or
     * initOnlineConfig stores the application context, so an event sent before either call gives
     * adapters a null context.
     */
    private static Context context;

    /**
     * Holds the result of copyAccount for the last account that setAccount accepted.
     */
    private Yodo1DMPAccount user;

    /***
     * 构造入口
     */
    public Yodo1AnalyticsManager() {
        _AnalyzeAdapters = new HashMap<String, AdapterAnalyzeBase>();
    }
    
    
    public void createRole(String roleName) {
        // Calls adapters in DMPType declaration order and skips a type when no adapter is
        // registered under its name.
        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.createRole(roleName);
            }
        }
    }

    /***
     * 游戏中的游戏自定义事件交互<br>
     * 建议在游戏上线前，将自定义事件名清晰地定义好，勿用拼音或无意义英文，勿与其它事件重名<br>
     * 例如：分别在用户点击某“武器”页面、点击“防具”页面时调用本函数，即可统计购买这两种装备的人数哪个多
     * 
     * @param eventId
     * @param attributes
     */
    public void event(String eventId, Map<String, Object> attributes) {

        // Every value is converted to its toString form, and null becomes an empty string. For
        // example, {level=3, weapon=null} becomes {level="3", weapon=""}. A null attributes map
        // sends an empty map.
        HashMap<String, Object> stringAttributes = new HashMap<String, Object>();
        if (attributes != null) {

            // The value is reset to an empty string for each entry, so a null value never inherits
            // the previous entry's text.
            String value = "";
            for (Entry<String, Object> entry : attributes.entrySet()) {
                value = "";
                if (entry.getValue() != null) {
                    value = entry.getValue().toString();
                } 

                stringAttributes.put(entry.getKey(), value);
            }
        }

        // Every adapter receives the same converted map instance.
        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.onEvent(context, eventId, stringAttributes);
            }
        }
    }

    /***
     * 获取在线配置
     * @param key
     * @return
     */
    public String getOnlineConfigParams(String key) {
        // Only the UMeng adapter is asked for configuration. Without it the result is null.
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(DMPType.UMeng.name());
        if (adapter != null) {
            return adapter.getConfigParam(this.context, key);
        }
        return null;
    }
    
    /***
     * 对统计类进行初始化
     * 
     * @param context
     * @param setting
     */
    public void initConfig(Context context, Yodo1DMPSetting setting) {
        // Facebook is not copied here, so getKey_facebook_appid is unaffected by this call.
        Yodo1AnalyticsBuilder.getInstance().setKey_talkingdata_appid(setting.getTdga_appid());
        Yodo1AnalyticsBuilder.getInstance().setKey_talkingdata_channelid(setting.getTdga_channelid());
        
        Yodo1AnalyticsBuilder.getInstance().setKey_tdga_ad_appid(setting.getTdga_ad_appid());
        Yodo1AnalyticsBuilder.getInstance().setKey_tdga_ad_channelid(setting.getTdga_ad_channelid());
        
        Yodo1AnalyticsBuilder.getInstance().setKey_tongrd_appkey(setting.getTongrdAppkey());
    }

    /***
     * 初始化在线配置
     * @param context
     */
    public void initOnlineConfig(Context context) {
        // The application context is stored rather than the passed context. The adapter still
        // receives the context exactly as it was passed.
        this.context = context.getApplicationContext();
        
        AdapterAnalyzeBase adapter;
        adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(DMPType.UMeng.name());
        if (adapter != null) {
            adapter.initOnlineConfig(context);
        }
    }

    /***
     * 初始化
     * 
     * @param context
     * @param jo
     */
    public void initWithAnalytics(Context context, JSONObject jo) {

        // The context is stored before the adapters are initialised, so later calls to event can
        // use it.
        this.context = context.getApplicationContext();
        Yodo1DMPSetting setting =new Yodo1DMPSetting();
        // When a key is missing, optString gives an empty string, so the setting holds empty
        // strings rather than nulls.
        setting.setTDGA(jo.optString("tdga_appid"), jo.optString("tdga_channelid"));
        setting.setTDGA_AD(jo.optString("tdga_ad_appid"), jo.optString("tdga_ad_channelid"));
        setting.setTongrd(jo.optString("tongrd_appkey"));
        setting.setFacebook_appkey(jo.optString("facebook_appkey"));
        // Keys go into the builder before any adapter's init runs, so adapters can read them
        // during init.
        initConfig(context,setting);

        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.init(context);
            }
        }
    }

    /***
     * 回调结束游戏的统计计划
     */
    public void logout() {

        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.logout();
            }
        }
    }

    /***
     * 开启新任务统计
     * 
     * @param missionId missionId
     */
    public void missionBegin(String missionId) {

        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.missionBegin(missionId);
            }
        }
    }

    /***
     * 任务完成通知
     * 
     * @param missionId
     */
    public void missionCompleted(String missionId) {

        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.missionCompleted(missionId);
            }
        }
    }

    /***
     * 任务失败
     * 
     * @param missionId
     * @param cause
     */
    public void missionFailed(String missionId, String cause) {

        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.missionFailed(missionId, cause);
            }
        }
    }

    /***
     * 游戏充值向服务器预下单通知
     * 
     * @param jo
     */
    public void onChargeRequest(JSONObject jo) {
        
        // With org.json, a missing "channel" gives 0, a missing "coin" or "productPrice" gives
        // NaN, and a missing string field gives an empty string.
        Yodo1DMPPay pay = new Yodo1DMPPay();
        pay.setChannel(jo.optInt("channel"));
        pay.setChannelDescription(jo.optString("channelDescription"));
        pay.setCoin(jo.optDouble("coin"));
        pay.setCurrencyType(jo.optString("currencyType"));
        pay.setOrderId(jo.optString("orderId"));
        pay.setProductName(jo.optString("productName"));
        pay.setProductPrice(jo.optDouble("productPrice"));
        // An order with no orderId is rejected here, and no adapter is notified about it.
        if (pay == null || TextUtils.isEmpty(pay.getOrderId())) {
            YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>>> 传入了空的Yodo1DMPPay或者该变量未经初始化!");
            return;
        }
        
        if (map_payinfo == null) {
            map_payinfo = new HashMap<String, Yodo1DMPPay>();
        }

        // The map is emptied once it holds more than 100 orders. Tracing it: 100 entries is not
        // over the limit, so the put makes 101. The next request then clears all of them and
        // stores only itself, so those earlier orders can no longer reach onChargeSuccess.
        if (map_payinfo.size() > 100) {
            map_payinfo.clear();
        }

        // A repeated orderId replaces the earlier pay object, so success reports the latest
        // request.
        map_payinfo.put(pay.getOrderId(), pay);
        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.onChargeRequest(pay);
            }
        }
    }

    /***
     * 玩家成功充值通知
     * 
     * @param orderId
     */
    public void onChargeSuccess(String orderId) {

        // This succeeds only when a matching onChargeRequest was stored earlier and has not been
        // cleared or reported yet.
        if (map_payinfo == null || map_payinfo.get(orderId) == null) {
            YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 错误, 没有找到下单数据, 请先调用onChargeRequest ...");
            return;
        }

        Yodo1DMPPay pay = map_payinfo.get(orderId);
        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.onChargeSuccess(pay);
            }
        }

        // The order is removed after reporting, so a second success for the same orderId logs the
        // error and forwards nothing.
        map_payinfo.remove(orderId);
    }

    /***
     * 游戏退出时候回调(可不做处理)
     * 
     * @param activity
     */
    public void onDestory(Activity activity) {
        // 调用所有统计适配器
        Map<String, AdapterAnalyzeBase> adapters = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        // Unlike the type-based loops, this reaches every registered adapter, including ones whose
        // code matches no DMPType name. HashMap iteration order is unspecified.
        Iterator<Entry<String, AdapterAnalyzeBase>> iter = adapters.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, AdapterAnalyzeBase> entry = iter.next();
            AdapterAnalyzeBase adapterBase = entry.getValue();
            if (adapterBase != null) {
                adapterBase.onDestroy(activity);
            }
        }
    }

    /***
     * 游戏暂停时候回调(可不做处理)
     * 
     * @param activity
     */
    public void onPause(Activity activity) {
        // 调用所有统计适配器
        Map<String, AdapterAnalyzeBase> adapters = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        Iterator<Entry<String, AdapterAnalyzeBase>> iter = adapters.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, AdapterAnalyzeBase> entry = iter.next();
            AdapterAnalyzeBase adapterBase = entry.getValue();
            if (adapterBase != null) {
                adapterBase.onPause(activity);
            }
        }
    }

    /***
     * 游戏币交易通知<br>
     * 用于记录玩家使用虚拟币购买道具的情况
     * 
     * @param item 购买的物品
     * @param number 数量
     * @param perPrice 每个单价
     */
    public void onPurchanse(String item, int number, double perPrice) {

        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.onPurchanse(item, number, perPrice);
            }
        }
    }

    /***
     * 游戏恢复时候回调
     * 
     * @param activity
     */
    public void onResume(Activity activity) {

        // 调用所有统计适配器
        Map<String, AdapterAnalyzeBase> adapters = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        Iterator<Entry<String, AdapterAnalyzeBase>> iter = adapters.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, AdapterAnalyzeBase> entry = iter.next();
            AdapterAnalyzeBase adapterBase = entry.getValue();
            if (adapterBase != null) {
                adapterBase.onResume(activity);
            }
        }
    }

    /***
     * 获赠通知(用于追踪玩家通过活动或者平台赠送的金币，道具和经验值等数值)
     * 
     * @param coins
     * @param itemcount
     * @param reason
     */
    public void onReward(double coins, int itemcount, String reason) {

        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.onReward(coins, itemcount, reason);
            }
        }
    }

    /***
     * 游戏消费通知
     * 
     * @param item
     * @param number
     * @param price
     */
    public void onUse(String item, int number, double price) {

        // Calls adapters in DMPType declaration order, skipping types that have no registered
        // adapter.
        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.onUse(item, number, price);
            }
        }
    }

    /***
     * 设置账号关联信息
     * @param jo
     */
    public void setAccount(JSONObject jo) {
        
        // Missing JSON fields become empty strings or 0. The account source is read from the
        // "from" key.
        Yodo1DMPAccount account = new Yodo1DMPAccount();
        account.setAccountId(jo.optString("accountId"));
        account.setAccountName(jo.optString("accountName"));
        account.setAccountType(jo.optString("from"));
        account.setAge(jo.optInt("age"));
        account.setGameServer(jo.optString("gameServerId"));
        // The integer gender, 0 when absent, is mapped through Gender.getEntry.
        account.setGender(Gender.getEntry(jo.optInt("gender")));
        account.setLevel(jo.optInt("level"));
        // An account without an accountId is rejected: user keeps its previous value and no
        // adapter is called.
        if (account == null || TextUtils.isEmpty(account.getAccountId())) {
            YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，传入了一个空的Yodo1DMPAccount或者accountId为空！");
            return;
        }
        
        // user is updated before forwarding, while each adapter receives the account object
        // itself.
        user = account.copyAccount();
        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.setAccount(account);
            }
        }
    }

    /***
     * 设置玩家账户等级
     * @param playerLevel
     */
    public void setPlayerLevel(int playerLevel) {

        // Only sends the level on to the adapters; the stored user is not changed.
        for (DMPType type : DMPType.values()) {
            AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(type.name());
            if (adapter != null) {
                adapter.setPlayerLevel(playerLevel);
            }
        }
    }

}
