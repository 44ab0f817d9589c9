/*
 * Chooses and shows interstitial, rewarded-video and banner adverts across several ad adapters,
 * and passes activity and application lifecycle calls on to every adapter. init builds, for each
 * ad type, a list of AdvertBean entries whose shares come from online config or from defaults,
 * plus a playlist of advert codes in display order. Each show call tries the head of the playlist
 * first. Through a callback that keeps its own index, it falls through to the next code on each
 * error until the list runs out, and then reports the last error to the caller. Each counted show
 * runs showEnd, which raises the per-type and per-channel play counts and reorders that type's
 * playlist so channels still under their share come first. All of this state lives in one lazily
 * created instance, and the lists stay empty until init or loadAdvertPlayList has run.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.advert.AdLifecycle;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.banner.Yodo1BannerCallback;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.constants.Yodo1AnalyticsConst;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton reached through getInstance. It implements AdLifecycle by passing each lifecycle
 * callback to every adapter the factory has registered, across all ad types.
 */
public class Yodo1AdvertHelper implements AdLifecycle {
 /**
  * Per-channel entry built by initAdvertList and updated by showEnd. As a non-static inner class,
  * each bean belongs to the helper instance. Only entries with a positive share are ever kept.
  */
 public class  AdvertBean {
    public String advertCode;								// 渠道代号
     /**
      * Set to the 1-based position of the code in the configured order, so the first configured
      * code gets 1 and the third gets 3.
      */
     public int weight;										// 权重
    /**
     * Despite its name, this holds a fraction: the channel's configured value divided by the sum
     * of all configured values. For example, 60 out of a total of 100 becomes 0.6, and the sort
     * methods compare it with played divided by the type's total.
     */
    public float percentage;								// 该渠道播放百分比
    /**
     * Counted shows for this channel, raised by showEnd when the advert code matches. Starts at 0
     * for every bean that initAdvertList creates.
     */
    public int played = 0;									// 播放次数
}

    // ///////// 播放列表常量 /////////////
    private ArrayList<String> playlist_interstitial = new ArrayList<String>();	// 根据播放控制算法，最终得出的播放列表
    /**
     * Beans in configured order. After each show only the playlist is rebuilt; this list keeps its
     * order, so sortAdvert always scans channels in configured order.
     */
    private ArrayList<AdvertBean> adverts_interstitial = new ArrayList<AdvertBean>();	// 插屏播放渠道控制列表
    /**
     * Total interstitial displays counted by showEnd. sortAdvert uses it as the denominator and
     * only runs after this is incremented, so it is at least 1 there.
     */
    private int playtimes_interstitial = 0;													// 插屏广告播放总次数
    /**
     * Wall-clock milliseconds of the last interstitial display, set when a channel reports event
     * code 4. It starts at 0, so the first interval check in showInterstitialAd passes.
     */
    private long showtimes_interstitial = 0;												// 上次播放的时间
    // 激励视频播放列表常量
    private ArrayList<String> playlist_video = new ArrayList<String>();		// 根据播放控制算法，最终得出的播放列表
    /**
     * Video beans. videoAdIsLoaded walks this list in configured order rather than in the current
     * playlist order.
     */
    private ArrayList<AdvertBean> adverts_video = new ArrayList<AdvertBean>();		// 视频播放渠道控制列表
    // Bannner播放列表常量
    private ArrayList<String> playlist_banner = new ArrayList<String>();		// 根据播放控制算法，最终得出的播放列表
    /**
     * Banner beans. sortAdvertbyVideo tells this list apart by reference so that it divides by
     * playtimes_banner instead of playtimes_video.
     */
    private ArrayList<AdvertBean> adverts_banner = new ArrayList<AdvertBean>();		// Banner播放渠道控制列表

    /**
     * Raised only when showVideoAd's callback sees FINISH, so it counts completed views rather
     * than displays.
     */
    private int playtimes_video = 0;
    private long  showtimes_video = 0;
    /**
     * Raised on each banner DISPLAY that reaches showBannerAd's callback; it is the denominator
     * when the banner playlist is reordered.
     */
    private int playtimes_banner = 0;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Yodo1AdvertHelper instance;

    /**
     * Private so that getInstance is the only way to obtain a helper.
     */
    private Yodo1AdvertHelper() {
    }

    /**
     * Builds the one-entry label map that every analytics event in this class carries. The key is
     * either a channel-prefixed label or the all-channel label, and the value is a call, result,
     * click or finish marker.
     */
    private Map<String, Object> getDMPEventMap(String k, String v) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(k, v);
        return map;
    }

    /**
     * Synchronized, so concurrent first calls cannot create two helpers; every later call returns
     * the same object.
     */
    public static synchronized Yodo1AdvertHelper getInstance() {
        if (instance == null) {

            instance = new Yodo1AdvertHelper();
        }
        return instance;
    }

    /**
     * Fills the bean list and playlist of one ad type. Weights give the channel order and
     * percentages give the shares. When no weights are returned, every registered adapter of that
     * type is used in map iteration order, each with a raw value of 100. New entries are appended
     * to whatever the lists already hold.
     */
    private void initAdvertList(Yodo1AdvertAdapterFactory.AdvertType advertType) {
        String[] weightAdvert = null;
        float[] percentageAdvert = null;

        // The Banner branch leaves both arrays null, so banner always takes the default branch
        // below.
        if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Interstitial) {
            weightAdvert = YOnlineConfigUtils.getWeightAdvertInterstitial();
            percentageAdvert = YOnlineConfigUtils.getPercentageAdvertInterstitial();
        } else if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Video) {
            weightAdvert = YOnlineConfigUtils.getWeightAdvertVideo();
            percentageAdvert = YOnlineConfigUtils.getPercentageAdvertVideo();
        } else if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Banner){

        }

        // The percentage array is not checked here, so it only matters when weights are present; a
        // shorter percentage array is handled in the loop further down.
        if (weightAdvert == null || weightAdvert.length <= 0) { // 没有获取到正确的在线参数, 则按默认方案处理
            YLog.w("Yodo1AdvertHelper, 警告 >>>>> 没有获取到有效的在线参数，将按照默认顺序、默认比例初始化" + advertType + "广告播放列表！请核对在线参数配置是否正确, 如果正确请忽略该警告。");
            YLog.w("advertType=" + advertType.toString());

            // With no adapters of this type there is nothing to build. The lists stay as they
            // were, and later show calls for this type find no channel.
            if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).size() <= 0) {
                YLog.w("Yodo1AdvertHelper, 初始化广告播放列表失败，没有引入任何广告插件。");
                return;
            }

            // Both arrays are sized to the adapter count, giving each registered adapter exactly
            // one slot.
            weightAdvert = new String[Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).size()];
            percentageAdvert = new float[Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).size()];

            int index = 0;
            String _temp = "";
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                weightAdvert[index] = entry.getKey();
                // Equal raw values mean equal shares after normalising. With three adapters, for
                // example, each ends up at 100 / 300, about 0.333.
                percentageAdvert[index] = 100.0f;
                _temp += weightAdvert[index] + "(" + percentageAdvert[index] + ")\t";
                index++;
            }

            YLog.w("Yodo1AdvertHelper, 默认顺序(占比)为 : " + _temp);
        }
        ArrayList<AdvertBean> adverts= null;
        ArrayList<String> playlist = null;
        // Selects the field pair to fill. Writing into the existing field lists, rather than new
        // ones, is what makes the results visible to the show methods.
        switch (advertType) {
            case Video:
                adverts = adverts_video;
                playlist = playlist_video;
                break;
            case Interstitial:
                adverts = adverts_interstitial;
                playlist = playlist_interstitial;
                break;
            case Banner:
                adverts = adverts_banner;
                playlist = playlist_banner;
                break;
            default:
                YLog.e("Yodo1AdvertHelper, 初始化播放列表异常， 传入的AdvertType不正确, advertType="+advertType);
                return;
        }

        // rateCount is a float, so fractional percentages keep their share of the sum.
        float rateCount = 0;
        // The sum runs over the percentage array, not the weight array. Online values {50, 30, 20}
        // give a total of 100, so the shares become 0.5, 0.3 and 0.2.
        for (int i = 0; i < percentageAdvert.length; i++) {
            rateCount += percentageAdvert[i];
        }
        for(int i=0;i<weightAdvert.length;++i){
            AdvertBean temp =new AdvertBean();
            temp.advertCode = weightAdvert[i];
            // The position is recorded before the share check, so a dropped channel would have had
            // this same number.
            temp.weight = i+1;

            // When the weight array is longer than the percentage array, the extra codes get a
            // share of 0 and are then dropped by the positive-share check below.
            if ( i > percentageAdvert.length-1) {
                YLog.e("Yodo1AdvertHelper,  发现异常, 权重和播放百分比数组长度不一致！可能后台填写错误或在线参数不同步所致！会导致该家不播放广告，出错的advertCode="+weightAdvert[i]);
               temp.percentage = 0.0f;
            } else {
                // If every configured value is 0, this is 0/0, which gives a NaN share; the
                // positive-share check below rejects NaN as well.
                temp.percentage = percentageAdvert[i] / rateCount;
            }
            // 处理异常
            if ( temp.percentage > 0.0f) {
                // Only channels with a positive share enter the bean list, and through it the
                // playlist, so they are the only channels ever tried.
                adverts.add(temp);
            }
        }

        // The first playlist follows configured order; reordering by share only starts once
        // showEnd has run for this type.
        for (int i = 0; i <adverts.size(); i++) {
            playlist.add(adverts.get(i).advertCode);
            YLog.d("Yodo1AdvertHelper, 初始化"+advertType+"的播放列表, 序列"+(i+1)+":"+playlist.get(i));
        }
    }

    /**
     * @apiNote 预加载所有插屏广告
     * @param act
     */
    private void preloadAllInterstitialAd(Activity act) {
        // Asks each interstitial channel, in current playlist order, to reload.
        // preloadInterstitialAd logs and skips any code that has no adapter.
        if (playlist_interstitial!=null) {
            for (int i = 0; i < playlist_interstitial.size(); i++) {
                preloadInterstitialAd(act, playlist_interstitial.get(i));
            }
        }
    }

    /**
     * @apiNote 预加载所有视频广告
     * @param act
     */
    private void preloadAllVideoAd(Activity act) {
        // Same walk for video. Each code goes through preloadVideoAd and from there to
        // reloadVideoAdvert, which records request analytics.
        if (playlist_video!=null) {
            for (int i = 0; i < playlist_video.size(); i++) {
                preloadVideoAd(act, playlist_video.get(i));
            }
        }
    }

    /**
     * Looks the code up among the factory's interstitial adapters and starts a reload. An empty
     * code, or a code with no adapter, only writes a log line.
     */
    private void preloadInterstitialAd(Activity act, String advertCode) {
        if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, preload error, 传入的advertCode为空");
            return;
        }
        AdInterstitialAdapterBase adapter = (AdInterstitialAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Interstitial).get(advertCode);
        if (adapter != null) {
            adapter.reloadInterstitialAdvert(act);
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            return;
        }
    }

    /**
     * Same lookup for video, but the reload goes through reloadVideoAdvert so that request and
     * result analytics are recorded.
     */
    private void preloadVideoAd(Activity act, String advertCode) {
        if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, preload error, 传入的advertCode为空");
            return;
        }
        AdVideoAdapterBase adapter = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Video).get(advertCode);
        if (adapter != null) {
            reloadVideoAdvert(adapter, act);
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            return;
        }
    }

    /**
     * @apiNote 根据渠道提供的代号，播放对应渠道的Banner广告
     * @param activity
     * @param callback
     */
    private void showBannerAdByChannel(final Activity activity,String advertCode, Yodo1AdvertCallback callback) {

        // An empty code is reported straight to callback under the code UNKNOWN. In showBannerAd's
        // fallback chain, that moves on to the next playlist entry.
        if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, show error, 传入的advertCode为空");
            AdError error = new AdError(AdError.ErrorType.ERROR);
            callback.onAdError(error, "UNKNOWN");
            return;
        }

        // 根据advertCode取出对应渠道的广告适配器
        final AdBannerAdapterBase adapter = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Banner).get(advertCode);

        // The per-channel call event is logged before the UI-thread hop, so it is recorded even if
        // the adapter never answers.
        if (adapter != null) {
            Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_SHOW_CALL_CHANNEL,
                    getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_CALL));

            // The adapter's show call runs on the UI thread. Its callbacks translate the adapter's
            // integer codes into AdEvent values and AdError entries and pass them to callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.showBannerAdvert(activity, new Yodo1BannerCallback() {
                        public void onAdError(int errorCode, String reason, String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的Banner广告展示失败, 错误原因可能为: " + reason);
                            Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_SHOW_RESULT_CHANNEL,
                                    getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_FAILED));
                            if (callback != null) {
                                callback.onAdError(AdError.getEntry(errorCode, reason), advertCode);
                            }
                            // Error code 2 is the only code that starts a reload here; any other
                            // code just passes the error on.
                            if (errorCode == 2) { // 加载失败 需要重新加载该banner
                                adapter.reloadBannerAdvert(activity);
                            }
                        }

                        // Codes 0, 2 and 4 map to CLOSE, CLICK and DISPLAY. Any other code becomes
                        // ERROR and is still forwarded to callback.
                        public void onEvent(int eventCode, String advertCode) {
                            AdEvent event = AdEvent.ERROR;
                            switch (eventCode) {
                                case 0:
                                    event = AdEvent.CLOSE;
                                    break;
                                case 2:
                                    event = AdEvent.CLICK;
                                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_SHOW_RESULT_CHANNEL,
                                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_CLICK));
                                    break;
                                case 4:
                                    event = AdEvent.DISPLAY;
                                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_SHOW_RESULT_CHANNEL,
                                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_DISPLAY));
                                    break;
                                default:
                                    break;
                            }
                            if (callback != null) {
                                callback.onEvent(event, advertCode);
                            }
                            if (event == AdEvent.CLOSE) {
                                // 只有关闭之后，才去拉取新的Banner广告
                                adapter.reloadBannerAdvert(activity);
                            }
                        }
                    });
                }
            });
        } else {
            // A code with no banner adapter fails synchronously, so the fallback chain tries the
            // next code at once, within the same call stack.
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            AdError error = new AdError(AdError.ErrorType.ERROR, advertCode + "广告插件没有引入");
            callback.onAdError(error, advertCode);
            return;
        }
    }

    /**
     * Counts one show for the given type and channel, then rebuilds that type's playlist.
     * Interstitial and banner call it on DISPLAY and video on FINISH, in each case from the
     * top-level show callback. A code with no matching bean still raises the type total, which
     * lowers every channel's ratio.
     */
    private void showEnd(Yodo1AdvertAdapterFactory.AdvertType advertType, String advertCode) {
        if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Interstitial) {
            // 播放次数++
            playtimes_interstitial++;
            YLog.d("Yodo1AdvertHelper, 总共播放了" + playtimes_interstitial + "次");

            // Matches by advert code. A code without a bean, such as the fixed first banner code
            // when no banner adapter is registered under it, changes only the total.
            for (int i = 0; i < adverts_interstitial.size(); i++) {
                if (TextUtils.equals(adverts_interstitial.get(i).advertCode, advertCode)) {
                    adverts_interstitial.get(i).played++;	// 播放次数++
                    YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了"+adverts_interstitial.get(i).played+"次");
                }
            }

            // 重置播放列表
            sortAdvert(adverts_interstitial,playlist_interstitial);
        } else if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Video) {
            // Reached only from showVideoAd's FINISH branch, so a video that is closed before
            // finishing is not counted.
            playtimes_video++;
            YLog.d("Yodo1AdvertHelper, 总共播放了" + playtimes_video + "次");

            for (int i = 0; i < adverts_video.size(); i++) {
                if (TextUtils.equals(adverts_video.get(i).advertCode, advertCode)) {
                    adverts_video.get(i).played++;	// 播放次数++
                    YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了"+adverts_video.get(i).played+"次");
                }
            }
            // 重置播放列表
            sortAdvertbyVideo(adverts_video,playlist_video);
        } else if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Banner) {
            // The banner total is read by sortAdvertbyVideo through its reference check on
            // adverts_banner.
            playtimes_banner++;
            YLog.d("Yodo1AdvertHelper, 总共播放了" + playtimes_banner + "次");

            for (int i = 0; i < adverts_banner.size(); i++) {
                if (TextUtils.equals(adverts_banner.get(i).advertCode, advertCode)) {
                    adverts_banner.get(i).played++;	// 播放次数++
                    YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了"+adverts_banner.get(i).played+"次");
                }
            }
            // 重置播放列表
            sortAdvertbyVideo(adverts_banner,playlist_banner);
        }
    }

    /**
     * @apiNote 根据渠道提供的代号，显示对应渠道的插屏
     * @param activity
     * @param advertCode
     * @param callback
     */
    private void showInterstitialAdByChannel(final Activity activity, String advertCode, Yodo1AdvertCallback callback) {
        // An empty code is reported straight to callback under UNKNOWN, which lets
        // showInterstitialAd's chain move on to the next playlist position.
        if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, show error, 传入的advertCode为空");
            AdError error = new AdError(AdError.ErrorType.ERROR);
            callback.onAdError(error, "UNKNOWN");
            return;
        }

        // 根据advertCode取出对应渠道的广告适配器
        final AdInterstitialAdapterBase adapter = (AdInterstitialAdapterBase) Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Interstitial).get(advertCode);

        // The per-channel call event is logged before the adapter is asked to show.
        if (adapter != null) {
            Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_INTERSTITAL_SHOW_CALL_CHANNEL,
                    getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_CALL));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The wrapper below turns adapter codes into AdEvent values. DISPLAY also
                    // stamps the time that the interval gate reads.
                    adapter.showIntersititalAdvert(activity, new Yodo1InterstitialCallback() {
                        public void onAdError(int errorCode, String reason, String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的插屏广告展示失败, 错误原因可能为: " + reason);
                            Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_INTERSTITAL_SHOW_RESULT_CHANNEL,
                                    getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_FAILED));

                            if (callback != null) {
                                callback.onAdError(AdError.getEntry(errorCode, reason), advertCode);
                            }

                            // Only error code 2 reloads this channel; other error codes leave the
                            // adapter as it is.
                            if (errorCode == 2) { // 加载失败
                                adapter.reloadInterstitialAdvert(activity);
                            }
                        }

                        public void onEvent(int eventCode, String advertCode) {
                            AdEvent event = AdEvent.ERROR;
                            switch (eventCode) {
                                case 0:
                                    event = AdEvent.CLOSE;
                                    break;
                                case 2:
                                    event = AdEvent.CLICK;
                                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_INTERSTITAL_SHOW_RESULT_CHANNEL,
                                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_CLICK));
                                    break;
                                case 4:
                                    // showInterstitialAd's interval check compares against this
                                    // time. A channel that errors out never sets it, so failed
                                    // attempts do not delay the next call.
                                    showtimes_interstitial = System.currentTimeMillis();
                                    event = AdEvent.DISPLAY;
                                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_INTERSTITAL_SHOW_RESULT_CHANNEL,
                                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_DISPLAY));
                                    break;
                                default:
                                    // Unknown codes still go to callback as ERROR, whereas the
                                    // video wrapper drops them.
                                    event = AdEvent.ERROR;
                                    break;
                            }
                            if (callback != null) {
                                callback.onEvent(event, advertCode);
                            }
                            if (event == AdEvent.CLOSE) {
                                // 只有关闭之后，才去拉取新的插屏广告
                                adapter.reloadInterstitialAdvert(activity);
                            }

                        }
                    });
                }
            });
        } else {
            // A missing adapter fails synchronously, so the chain's next attempt starts inside
            // this call.
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            AdError error = new AdError(AdError.ErrorType.ERROR, advertCode + "广告插件没有引入");
            callback.onAdError(error, advertCode);
            return;
        }
    }

    /**
     * @apiNote 根据渠道提供的代号，显示对应渠道的视频广告
     * @param activity
     * @param advertCode
     * @param callback
     */
    private void showVideoAdByChannel(final Activity activity, String advertCode, Yodo1AdvertCallback callback) {
        // An empty code is reported to callback under UNKNOWN, which moves showVideoAd's chain on
        // to the next code.
        if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, show error, 传入的advertCode为空");
            AdError error = new AdError(AdError.ErrorType.ERROR);
            callback.onAdError(error, "UNKNOWN");
            return;
        }

        // 根据advertCode取出对应渠道的广告适配器
        final AdVideoAdapterBase adapter = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Video).get(advertCode);

        // The per-channel call event is recorded before the UI-thread hop.
        if (adapter != null) {
            Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_PLAY_CALL_CHANNEL,
                    getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_CALL));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.showVideoAdvert(activity, new Yodo1VideoCallback() {

                        // After the error is passed on, this channel always reloads, whatever the
                        // code. Banner and interstitial reload only on code 2.
                        public void onAdError(int errorCode, String reason, String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的视频广告展示失败, 错误原因可能为: " + reason);
                            Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_PLAY_RESULT_CHANNEL,
                                    getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_FAILED));
                            if (callback != null) {
                                callback.onAdError(AdError.getEntry(errorCode, reason), advertCode);
                            }
                            reloadVideoAdvert(adapter, activity);
                        }

                        // Codes 0, 2, 4 and 5 map to CLOSE, CLICK, DISPLAY and FINISH; any other
                        // code leaves ERROR.
                        public void onEvent(int eventCode, String advertCode) {
                            AdEvent event = AdEvent.ERROR;
                            switch (eventCode) {
                                case 0:
                                    event = AdEvent.CLOSE;
                                    break;
                                case 2:
                                    event = AdEvent.CLICK;
                                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_PLAY_RESULT_CHANNEL,
                                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_CLICK));
                                    break;
                                // DISPLAY is forwarded but carries no per-channel analytics, and
                                // the show is counted only on FINISH.
                                case 4:
                                    event = AdEvent.DISPLAY;
                                    break;
                                case 5:
                                    event = AdEvent.FINISH;
                                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_PLAY_RESULT_CHANNEL,
                                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_FINISH));
                                    break;
                                default:
                                    break;
                            }
                            // An unknown code, left as ERROR, is dropped here instead of being
                            // forwarded.
                            if (callback != null && event != AdEvent.ERROR) {
                                callback.onEvent(event, advertCode);
                            }

                            // Reloads on FINISH and again on CLOSE, so a finish followed by a
                            // close requests a reload each time.
                            if (event == AdEvent.CLOSE || event == AdEvent.FINISH) {
                                // 只有关闭之后，才去拉取新的视频广告
                                reloadVideoAdvert(adapter,activity);
                            }
                        }
                    });
                }
            });
        } else {
            // A missing video adapter fails synchronously, and the chain tries the next code at
            // once.
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            AdError error = new AdError(AdError.ErrorType.ERROR, advertCode + "广告插件没有引入");
            callback.onAdError(error, advertCode);
            return;
        }
    }

    /**
     * @apiNote 广告排序
     *
     */
    private void sortAdvert(ArrayList<AdvertBean> adverts, ArrayList<String> playlist) {
        // 清空播放列表
        if (playlist!=null) {
            // Clearing keeps the same list object that the show methods read through the field, so
            // the new order is visible to them.
            playlist.clear();
        } else {
            playlist=new ArrayList<String>();
        }

        // 已达到播放比例的渠道排在列表后面
        List<String> list_last = new ArrayList<String>();
        // Worked example with shares A 0.6 and B 0.4. After A's first display the total is 1: A
        // has 1/1 ≥ 0.6 and goes last, B has 0/1 < 0.4 and goes first, giving [B, A]. After B's
        // display the total is 2: A has 0.5 < 0.6 and goes first, B has 0.5 ≥ 0.4, giving [A, B].
        for (int i = 0; i < adverts.size(); i++) {
            AdvertBean cache = adverts.get(i);
            // Divides by playtimes_interstitial; showEnd is the only caller and uses it only for
            // interstitials.
            if ( (float)cache.played / (float)playtimes_interstitial < cache.percentage) {
                playlist.add(cache.advertCode);
            }else {
                list_last.add(cache.advertCode);
            }
        }

        // Channels at or over their share go to the tail in configured order, so the playlist
        // still holds every bean.
        if (list_last.size() > 0) {
            playlist.addAll(list_last);
        }
    }

    /**
     * @apiNote 根据视频广告次数排序
     *
     */
    private void sortAdvertbyVideo(ArrayList<AdvertBean> adverts, ArrayList<String> playlist) {
        // 清空播放列表

        if (playlist!=null) {
            // Keeps the field's list object, as in sortAdvert, so the show methods see the new
            // order.
            playlist.clear();
        } else {
            playlist=new ArrayList<String>();
        }

        // 已达到播放比例的渠道排在列表后面
        List<String> list_last = new ArrayList<String>();
        // Same split as sortAdvert, but measured against the play count of the list's type.
        int playtimes = adverts == adverts_banner ? playtimes_banner : playtimes_video;
        // Banner example with three adapters at 0.333 each: after the first display of code X the
        // total is 1, X sits at 1.0 and moves to the tail, and the other two come first in
        // configured order.
        for (int i = 0; i < adverts.size(); i++) {
            AdvertBean cache = adverts.get(i);
            // playtimes is at least 1 here, because showEnd increments the matching total before
            // it calls this method.
            if ( (float)cache.played / (float)playtimes < cache.percentage) {
                playlist.add(cache.advertCode);
            }else {
                list_last.add(cache.advertCode);
            }
        }

        if (list_last.size() > 0) {
            playlist.addAll(list_last);
        }
    }

    /**
     * Order matters. Adapters must be registered before loadAdvertPlayList reads them, and
     * onCreateApplication reaches only the adapters registered by then.
     */
    public void init(Application application) {
        Log.i("Advert","init");
        Yodo1AdvertAdapterFactory.getInstance().initAdvertAdapters(application);
        loadAdvertPlayList(application);

        // The totals are reset after the lists are built. Beans created by this init start with
        // played at 0.
        playtimes_interstitial = 0;
        playtimes_video = 0;
        playtimes_banner = 0;

        this.onCreateApplication(application);
    }

    /**
     * 从配置中获取插屏、视频广告列表顺序，并进行初始化
     *
     * @param context
     */
    public void loadAdvertPlayList(Context context) {
        // Banner has no online weights, so its list holds every registered banner adapter.
        initAdvertList(Yodo1AdvertAdapterFactory.AdvertType.Interstitial);
        // Each type is built independently, so an empty result for one type does not stop the
        // others.
        initAdvertList(Yodo1AdvertAdapterFactory.AdvertType.Video);
        initAdvertList(Yodo1AdvertAdapterFactory.AdvertType.Banner);
    }


    /********************************
     *
     * AdLifecycle implement
     *
     ********************************/
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // Each lifecycle method below walks every AdvertType, then every adapter registered for
        // that type, and skips null entries.
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onActivityResult(act, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Besides forwarding onCreate, this starts the first preloads. Interstitial adapters reload
     * directly and video adapters reload through reloadVideoAdvert for its analytics; banners are
     * not preloaded here.
     */
    public void onCreate(Activity act) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onCreate(act);
                    if (entry.getValue() instanceof AdInterstitialAdapterBase) { // 加载插屏广告
                        ((AdInterstitialAdapterBase) entry.getValue()).reloadInterstitialAdvert(act);
                    } else if (entry.getValue() instanceof AdVideoAdapterBase) { // 加载视频广告
                        reloadVideoAdvert((AdVideoAdapterBase) entry.getValue(), act);
                    }
                }
            }
        }
    }

    /**
     * Called from init once the adapters and playlists exist.
     */
    public void onCreateApplication(Application app) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onCreateApplication(app);
                }
            }
        }
    }

    /**
     * Every registered adapter of every type gets onDestroy, including adapters whose code was
     * dropped from the playlists.
     */
    public void onDestroy(Activity act) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onDestroy(act);
                }
            }
        }
    }

    public void onNewIntent(Activity act, Intent intent) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onNewIntent(act, intent);
                }
            }
        }
    }

    /**
     * Forwarded to every adapter regardless of whether any advert is showing.
     */
    public void onPause(Activity act) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onPause(act);
                }
            }
        }
    }

    public void onRestart(Activity act) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onRestart(act);
                }
            }
        }
    }

    /**
     * Forwarded to every adapter of every type in AdvertType declaration order.
     */
    public void onResume(Activity act) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onResume(act);
                }
            }
        }
    }

    public void onStart(Activity act) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onStart(act);
                }
            }
        }
    }

    public void onStop(Activity act) {
        Yodo1AdvertAdapterFactory.AdvertType[] keys = Yodo1AdvertAdapterFactory.AdvertType.values();
        for (Yodo1AdvertAdapterFactory.AdvertType k : keys) {
            for (Map.Entry<String, AdapterAdvertBase> entry : Yodo1AdvertAdapterFactory.getInstance()
                    .getAdapters(k).entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onStop(act);
                }
            }
        }
    }

    /**
     * Wraps a video adapter's reload with analytics. onReload records a request call, and onResult
     * records success for code 1 and failure for code 2. It is used by preloading, onCreate, video
     * errors and closes, and videoAdIsLoaded.
     */
    public void reloadVideoAdvert(AdVideoAdapterBase adapter, Activity activity) {
        adapter.reloadVideoAdvert(activity, new Yodo1VideoReloadCallback() {
            public void onReload(int code, String advertCode) {
                Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_REQUEST_CALL,
                        getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_CALL));
                YLog.d("Yodo1AdvertHelper, 开始预加载");
            }

            public void onResult(int code, String advertCode) {
                // Result codes other than 1 and 2 record nothing.
                switch (code) {
                    case 1:
                        YLog.d("Yodo1AdvertHelper, 预加载完成");
                        Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_REQUEST_RESULT,
                                getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_SUCCESS));
                        break;

                    case 2:
                        YLog.d("Yodo1AdvertHelper, 预加载失败");
                        Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_REQUEST_RESULT,
                                getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_FAILED));
                        break;
                }
            }
        });
    }

    /**
     * Returns true once the adapter's removal is requested, not when it completes. Returns false
     * if no banner adapters exist or none matches the code. Only event code 0 records the close
     * result; errors are ignored.
     */
    public boolean  removeBannerAd(Activity activity,String advertCode) {
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Banner) == null||
                Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Banner).size()==0 ) {
            YLog.e("Yodo1AdvertHelper, 播放异常, banner广告插件引入列表为空, 请检查项目引用");

            return false;
    }
        final AdBannerAdapterBase adapter = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Banner).get(advertCode);
        if (adapter != null) {
            Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_CLOSE_CALL,
                    getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_CALL));

            adapter.removeBannerAdvert(activity, new Yodo1BannerCallback() {
                public void onAdError(int code, String msg, String channel) {
                }

                public void onEvent(int code, String channel) {
                    if (code == 0) {
                        Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_CLOSE_RESULT,
                                getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_FINISH));
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns true as soon as the first attempt is dispatched, and the outcome arrives through
     * callback. Unlike the interstitial and video paths, there is no online switch or interval
     * check.
     */
    public boolean showBannerAd(final Activity activity, final Yodo1AdvertCallback callback) {

        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Banner) == null||
                Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Banner).size()==0 ) {
            YLog.e("Yodo1AdvertHelper, 播放异常, banner广告插件引入列表为空, 请检查项目引用");

            return false;
        }
        YLog.e("Yodo1AdvertHelper, Banner  "+ Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Banner).toString());
        Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_SHOW_CALL,
                getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_CALL));

        // The first banner attempt always uses this fixed code, not playlist_banner.get(0). Index
        // -1 stands for that attempt, so the fallback starts at playlist position 0.
        showBannerAdByChannel(activity, "Ny", new Yodo1AdvertCallback() {
            // 这里定义索引，是为了从左自右循环


            private  int index = -1;
            // Carries a FINISH over to the following CLOSE, as in showVideoAd, but without a
            // delay.
            private boolean isFinish = false;

            // A DISPLAY is counted through showEnd before the caller hears of it, so
            // playlist_banner may already be reordered when the caller reacts.
            public void onEvent(AdEvent event, String advertCode) {
                if (event == AdEvent.DISPLAY) {
                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_SHOW_RESULT,
                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_DISPLAY));

                    // 播放次数++
                    showEnd(Yodo1AdvertAdapterFactory.AdvertType.Banner,advertCode);
                }

                if (callback != null) {
                    // A FINISH is not forwarded on its own; it only changes what the next CLOSE
                    // reports.
                    if (event == AdEvent.FINISH) {
                        isFinish = true;
                    } else if (event== AdEvent.CLOSE) {
                        if (isFinish) {
                            callback.onEvent(AdEvent.FINISH, advertCode);
                        }else {
                            callback.onEvent(event, advertCode);
                        }
                    } else {
                        callback.onEvent(event, advertCode);
                    }
                }

                // Every event from any channel, including ERROR, is logged after forwarding.
                YLog.d("Yodo1AdvertHelper, " + advertCode + "渠道插屏的回调, event = " + event);
            }

            public void onAdError(AdError e, String advertCode) {
                // Each failure moves on to the next playlist entry; after the last one, or with an
                // empty playlist, the error goes to the caller.
                if (index < playlist_banner.size() - 1) {
                    ++index;
                    String nextCode = playlist_banner.get(index);
                    YLog.d("Yodo1AdvertHelper, nextCode == "+nextCode);

                    // Passing this callback on keeps index and isFinish across channels, so the
                    // chain continues from where it stopped.
                    showBannerAdByChannel(activity, nextCode, this);
                } else {
                    // Reached after the last playlist entry has failed. The error passed on is the
                    // last channel's error.
                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_BANNER_SHOW_RESULT,
                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_FAILED));

                    YLog.w("Yodo1AdvertHelper, 插屏广告展示失败 ...");

                    if (callback != null) {
                        callback.onAdError(e, advertCode);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Checks run in this order: adapters registered, online switch on, interval elapsed, call
     * analytics, then a non-empty playlist. A false result from any check calls no callback, so
     * the caller has to handle false itself.
     */
    public boolean showInterstitialAd(final Activity activity, final Yodo1AdvertCallback callback) {

        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Interstitial) == null||
                Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Interstitial).size()==0 ) {
            YLog.e("Yodo1AdvertHelper, 播放异常, 插屏广告插件引入列表为空, 请检查项目引用");

            return false;
        }

        if (!YOnlineConfigUtils.isTurnOnAdvertInterstitial()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");

            return false;
        }

        // Example: with an interval of 30000, a call 10000 ms after the last display returns
        // false, while a call 31000 ms after it goes ahead.
        long interval = YOnlineConfigUtils.getIntervalAdvertInterstitial();
        if (System.currentTimeMillis() - showtimes_interstitial < interval) {
            YLog.d("Yodo1AdvertHelper, 播放中断, 检查到两次播放的时间间隔未达到后台所设置的量");

            return false;
        }

        Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_INTERSTITAL_SHOW_CALL,
                getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_CALL));

        // The call event is logged before this check, so an empty playlist still counts as a call.
        if (playlist_interstitial == null || playlist_interstitial.size() <= 0) {
            YLog.w("Yodo1AdvertHelper, 播放失败, 播放列表为空");

            return false;
        }

        // Index 0 matches this first attempt at playlist position 0, so the first error moves to
        // position 1.
        showInterstitialAdByChannel(activity, playlist_interstitial.get(0), new Yodo1AdvertCallback() {
            // 这里定义索引，是为了从头自头循环
            private int index = 0;
            private boolean isFinish = false;

            // Events pass straight through to the caller, and a DISPLAY is counted first through
            // showEnd.
            public void onEvent(AdEvent event, String advertCode) {
                if (event == AdEvent.DISPLAY) {
                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_INTERSTITAL_SHOW_RESULT,
                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_DISPLAY));

                    // 播放次数++
                    showEnd(Yodo1AdvertAdapterFactory.AdvertType.Interstitial,advertCode);
                }

                if (callback != null) {
                    callback.onEvent(event, advertCode);
                }

                YLog.d("Yodo1AdvertHelper, " + advertCode + "渠道插屏的回调, event = " + event);
            }

            // With three codes, errors at positions 0 and 1 try positions 1 and 2, and an error at
            // 2 fails the whole call. A single-entry playlist fails on its first error.
            public void onAdError(AdError e, String advertCode) {
                if (index < playlist_interstitial.size() - 1) {
                    ++index;
                    String nextCode = playlist_interstitial.get(index);
                    YLog.d("Yodo1AdvertHelper, nextCode == "+nextCode);
                    showInterstitialAdByChannel(activity, nextCode, this);
                } else {
                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_INTERSTITAL_SHOW_RESULT,
                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_FAILED));

                    YLog.w("Yodo1AdvertHelper, 插屏广告展示失败 ...");
                    if (callback != null) {
                        callback.onAdError(e,advertCode);
                    }
                }
            }
        });

        return true;
    }

    /**
     * Same flow as showInterstitialAd, but with no interval check, and only an empty playlist
     * among the early exits reaches the callback.
     */
    public boolean showVideoAd(final Activity activity, final Yodo1AdvertCallback callback) {

        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Video) == null||
                Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Video).size()==0 ) {
            YLog.e("Yodo1AdvertHelper, 播放异常, 视频广告插件引入列表为空, 请检查项目引用");

            return false;
        }

        if (!YOnlineConfigUtils.isTurnOnAdvertVideo()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");

            return false;
        }

        Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_PLAY_CALL,
                getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_CALL));

        // The call event has already been recorded when this check fails.
        if (playlist_video == null || playlist_video.size() <= 0) {
            YLog.w("Yodo1AdvertHelper, 播放失败, 播放列表为空");

            // Unlike the other early exits, this one reports to callback when there is one.
            if (callback != null) {
                callback.onAdError(new AdError(AdError.ErrorType.ERROR, "广告插件没有引入"), "广告插件没有引入,播放列表为空");
            }
            return false;
        }

        // The first attempt uses playlist position 0; index 0 below marks that position as tried.
        showVideoAdByChannel(activity, playlist_video.get(0), new Yodo1AdvertCallback() {
            // 这里定义索引，是为了从头自头循环
            private  int index = 0;
            private boolean isFinish = false;
            public void onEvent(AdEvent event, String advertCode) {


                // Only FINISH counts as a video show, so the playlist is reordered by completed
                // views.
                if (event == AdEvent.FINISH) {
                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_PLAY_RESULT,
                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_FINISH));

                    // 播放次数++
                    showEnd(Yodo1AdvertAdapterFactory.AdvertType.Video,advertCode);
                }

                YLog.e("Yodo1AdvertHelper, " + advertCode + "渠道视屏的回调, event = " + event);
                if (callback != null) {
                    // Handler() binds to the calling thread's Looper, so this branch needs a
                    // Looper on the thread that delivers CLOSE. After 500 ms the caller gets
                    // FINISH if a FINISH arrived, and CLOSE otherwise. A FINISH with no later
                    // CLOSE never reaches the caller.
                    if (event == AdEvent.FINISH) {
                        isFinish = true;
                    } else if (event== AdEvent.CLOSE) {
                        // 延迟回调关闭事件，以便先收到完成事件
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinish) {
                                    callback.onEvent(AdEvent.FINISH, advertCode);
                                }else {
                                    callback.onEvent(event, advertCode);
                                }
                            }
                        },500);

                    } else {
                        callback.onEvent(event,  advertCode);
                    }
                }
            }

            // Example with two codes: an error at position 0 tries position 1, and an error at
            // position 1 reports the failure to the caller.
            public void onAdError(AdError e, String advertCode) {
                if (index < playlist_video.size() - 1) {
                    ++index;
                    String nextCode = playlist_video.get(index);
                    showVideoAdByChannel(activity, nextCode, this);
                } else {
                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_PLAY_RESULT,
                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_FAILED));

                    YLog.w("Yodo1AdvertHelper, 视频广告展示失败 ...");
                    if (callback != null) {
                        callback.onAdError(e,advertCode);
                    }
                }
            }
        });

        return true;
    }

    /**
     * Walks adverts_video in configured order and returns true at the first adapter that reports a
     * loaded video. Each unloaded adapter met on the way is asked to reload. Channels after the
     * first loaded one are not checked, and codes without an adapter are skipped without a log.
     */
    public boolean videoAdIsLoaded(final Activity activity) {

        if (!YOnlineConfigUtils.isTurnOnAdvertVideo()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");

            return false;
        }

        // An empty bean list means initAdvertList found no usable video channel.
        if (adverts_video == null || adverts_video.size() <= 0) {
            YLog.e("Yodo1AdvertHelper,广告列表为空");
            return false;
        }

        Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_CHECKCACHE_CALL,
                getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM_ALL, Yodo1AnalyticsConst.LABEL_VALUE_CALL));
        for (int i = 0;i<adverts_video.size();++i){
            String advertCode =adverts_video.get(i).advertCode;
            AdVideoAdapterBase adapter = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Video).get(advertCode);
            if (adapter !=null) {
                if (adapter.videoAdvertIsLoaded(activity)) {
                    YLog.d("Yodo1AdvertHelper, 监测预加载预加载完成");

                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_CHECKCACHE_RESULT,
                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_SUCCESS));
                    return true;
                } else {
                    YLog.d("Yodo1AdvertHelper, 监测预加载预加载失败");

                    Yodo1Analytics.eventAnalytics(Yodo1AnalyticsConst.EVENT_REWARDVIDEO_CHECKCACHE_RESULT,
                            getDMPEventMap(Yodo1AnalyticsConst.LABEL_KEY_FROM + advertCode, Yodo1AnalyticsConst.LABEL_VALUE_FAILED));

                    reloadVideoAdvert(adapter,activity);
                }
            }
        }
        // Reached when no channel reports a loaded video. The reloads just started may make a
        // later call return true.
        return false;
    }

}
