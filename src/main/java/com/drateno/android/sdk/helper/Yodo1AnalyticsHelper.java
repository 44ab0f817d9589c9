/*
 * Forwards the game's analytics calls (account, level, missions, virtual currency, payments,
 * custom events, online parameters and activity lifecycle) to a separately packaged analytics
 * class, which it finds by reflection. Each public method resolves that class through
 * getChannelClass, makes a fresh instance with the no-argument constructor, and invokes a declared
 * method of the same name and parameter types. Errors from reflection or from the target are
 * caught and only logged, so callers never see them. Most tracking methods first run check(),
 * which throws Yodo1CheckSignException unless the app's signing digest is listed in the basic
 * config. check() reads the shared context field, which is stored by initWithAnalytics or
 * initOnlineConfig.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.android.sdk.exception.Yodo1CheckSignException;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.SHAUtils;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1AnalyticsHelper {

    /**
     * Lazily created singleton. It is only assigned inside the synchronized getInstance, so
     * concurrent first calls share one object.
     */
    private static Yodo1AnalyticsHelper instance;

    /**
     * Application context kept for check(). It is set only by initWithAnalytics and
     * initOnlineConfig, so one of them has to run before any method that calls check().
     */
    private Context context;

    /**
     * Simple name of the reflected analytics class; getChannelClass joins it to PACKAGENAME_COMMON
     * with separator.
     */
    public static final String CLASS_NAME = "Yodo1AnalyticsManager"; // 类名

	/**
	 * Method looked up on the factory class by initAnalyticsAdapter, with a single Context
	 * parameter.
	 */
	public final static String METHOD_INIT_ADAPTER = "initAnalyticsAdapter"; // 初始化adapter
    /**
     * Factory class resolved in the same package as CLASS_NAME.
     */
    public final static String FACTORY_CLASS_NAME = "Yodo1AnalyticsAdapterFactory";
	
	public static final String METHOD_INIT = "initWithAnalytics"; // 初始化
	public static final String METHOD_ACCOUNT = "setAccount"; // 设置账号
	
	public static final String METHOD_ACCOUNT_LEVEL = "setPlayerLevel"; // 账号等级
	public static final String METHOD_MESSION_BEGIN = "missionBegin"; // 任务开始
	public static final String METHOD_MESSION_COMPLETED = "missionCompleted"; // 任务完成
	public static final String METHOD_MESSION_FAILED = "missionFailed"; // 任务失败
	
	public static final String METHOD_COIN_PURCHANSE = "onPurchanse"; // 购买
	public static final String METHOD_COIN_REWARD = "onReward"; // 奖励
	public static final String METHOD_COIN_USE = "onUse"; // 使用
	public static final String METHOD_PAY_REQUEST = "onChargeRequest"; // 支付请求

	public static final String METHOD_PAY_SUCCESS = "onChargeSuccess"; // 支付成功
	public static final String METHOD_LOGOUT = "logout"; // 注销
	
	public static final String METHOD_UM_GETCONFIGPARAM = "getOnlineConfigParams"; // 查询在线参数
	public static final String METHOD_INIT_ONLINE_CONFIG = "initOnlineConfig"; // 初始化在线参数
	public static final String METHOD_CREATE_ROLE = "createRole"; // 创建角色
	
	public static final String METHOD_EVENT = "event"; // 自定义事件
	
	public static final String METHOD_ONRESUME = "onResume";
	public static final String METHOD_ONPAUSE = "onPause";
	public static final String METHOD_ONDESTORY = "onDestory";
	
	/**
	 *  发送统计包名头
	 */
	public static final String PACKAGENAME_COMMON = "com.drateno.android.dmp";
	/**
	 * Joins package and class names for Class.forName, and class and method names in the Log.i
	 * messages.
	 */
	public static final String separator=".";
	
	/**
	 * Synchronized on the class so that two threads calling this at the same time cannot each
	 * build an instance.
	 */
	public static synchronized Yodo1AnalyticsHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1AnalyticsHelper();
		}
		return instance;
	}
	
    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private Yodo1AnalyticsHelper() {
    	
    }

    /**
     * 验证签名
     * @throws Yodo1CheckSignException 
     */
    private void check() throws Yodo1CheckSignException{
    	// Digest chain: SHA of the app signature, dashes removed, then MD5 of that text; the MD5
    	// result is what gets compared with the config list.
    	String sha = SHAUtils.getSHA(SysUtils.getSignature(context));
    	// Dashes are stripped before hashing, so a SHA text with dashes and the same text without
    	// them give the same MD5.
    	sha = sha.replace("-", "");
    	
    	String md5 = MD5EncodeUtil.MD5Encode(sha);
    	// Comma-separated list of accepted MD5 digests taken from the basic config under
    	// "check_sign".
    	String check = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("check_sign");

    	// An empty or missing list falls through to the throw below, so every checked call fails
    	// until a digest is configured.
    	if(!TextUtils.isEmpty(check)){ 
    		// For example "x, y" splits into "x" and " y"; the trim below turns " y" into "y", so
    		// spaces after commas are allowed.
    		String[] signs = check.split(",");
    		if(null != signs){
    			for (int i = 0; i < signs.length; i++) {
    				// Exact, case-sensitive match; the first listed digest that equals md5 ends
    				// the method without an exception.
    				if(md5.equals(signs[i].trim()))
    					return ;
    			}
    		}
    	}
    	YLog.e("Yodo1Analytics, 验证签名失败! 将导致统计全部失效, 请检查你的包签名");
    	// Thrown to the caller of the tracking method; it is not caught anywhere in this class, so
    	// the reflected call is skipped.
    	throw new Yodo1CheckSignException();
    }
	
	/**
	 * 初始化接口
	 * @param context
	 * @param analyticsConfig
	 */
	public void initWithAnalytics(Context context, JSONObject analyticsConfig){
        // Stores the application context, not the passed one, so check() later works without
        // holding an Activity.
        this.context = context.getApplicationContext();

		// Signature checking is not done here, so this init runs even when check() would fail.
		Class cls = getChannelClass();
		if(cls != null){
            try{
                // The original context argument, not the application context stored above, is what
                // the analytics class receives.
                cls.getDeclaredMethod(
                		METHOD_INIT,
                		new Class[]{Context.class, JSONObject.class}).invoke(
                		cls.newInstance(), new Object[]{context, analyticsConfig});
                Log.i( "Analytics", cls.getName() + separator + METHOD_INIT);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	// Any reflection failure, including a missing method or an exception from the
            	// target (wrapped in InvocationTargetException), ends here and is only logged.
            	YLog.e("Yodo1AnalyticsManager, init error    " + e.toString());
            }
		}else {
			YLog.d("Yodo1AnalyticsManager, init error, class is null");
		}
	}

	/**
	 * 初始化 adapter
	 * @param context 上下文
	 */
    public void initAnalyticsAdapter(Context context){
		// Stays null when the factory class is absent, which routes to the error log below instead
		// of throwing.
		Class cls = null;

		try {
			// Resolves the factory class in PACKAGENAME_COMMON; this does not use getChannelClass
			// and does not touch the context field.
			cls = Class.forName(PACKAGENAME_COMMON + separator + FACTORY_CLASS_NAME);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (cls != null) {
			try {
				// A new factory instance is created for this call and then dropped, so any state
				// the factory keeps must be static.
				cls.getDeclaredMethod(METHOD_INIT_ADAPTER, new Class[]{Context.class}).invoke(cls.newInstance(), new Object[]{context});
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsAdapterFactory   initAnalyticsAdapter error");
			}
		} else {
            YLog.e("Yodo1AnalyticsAdapterFactory initAnalyticsAdapter error >>>> 调用initAnalyticsAdapter失败, 接口未找到!");
        }
    }
	
	/**
	 * 设置账号
	 * @param accountInfo
	 */
	public void setAccount(JSONObject accountInfo) throws Yodo1CheckSignException {
        // Runs before the class lookup; if the signature is rejected, nothing is sent and the
        // exception reaches the caller.
        check();
		Class cls = getChannelClass();
		if (cls != null) {
			try {
				// getDeclaredMethod only finds methods declared on that class itself, so a
				// setAccount(JSONObject) inherited from a superclass would not be found.
				cls.getDeclaredMethod(METHOD_ACCOUNT, new Class[] { JSONObject.class }).invoke(cls.newInstance(),new Object[] { accountInfo });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_ACCOUNT +" error >>>> 调用"+ METHOD_ACCOUNT +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		}else{
			YLog.e("Yodo1AnalyticsManager "+ METHOD_ACCOUNT +" error >>>> 调用"+ METHOD_ACCOUNT +"失败, 接口未找到!");
		}
	}

	/**
	 * 账号等级
	 * @param levelId
	 */
	public void setPlayerLevel(int levelId) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// The int is boxed into an Integer for invoke and unboxed again to match the
				// int.class parameter.
				cls.getDeclaredMethod(METHOD_ACCOUNT_LEVEL, new Class[] { int.class }).invoke(cls.newInstance(),new Object[] { levelId });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_ACCOUNT_LEVEL +" error >>>> 调用"+ METHOD_ACCOUNT_LEVEL +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_ACCOUNT_LEVEL +" error >>>> 调用"+ METHOD_ACCOUNT_LEVEL +"失败, 接口未找到!");
		}
	}
	
	/**
	 * 任务开始
	 * @param missionId
	 */
	public void missionBegin(String missionId) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// A new analytics instance is created for every call, so the target cannot keep
				// per-instance state between calls.
				cls.getDeclaredMethod(METHOD_MESSION_BEGIN, new Class[] { String.class }).invoke(cls.newInstance(),new Object[] { missionId });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_MESSION_BEGIN +" error >>>> 调用"+ METHOD_MESSION_BEGIN +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_MESSION_BEGIN +" error >>>> 调用"+ METHOD_MESSION_BEGIN +"失败, 接口未找到!");
		}
	}

	/**
	 * 任务完成
	 * @param missionId
	 */
	public void missionCompleted(String missionId) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				cls.getDeclaredMethod(METHOD_MESSION_COMPLETED, new Class[] { String.class }).invoke(cls.newInstance(),new Object[] { missionId });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_MESSION_COMPLETED +" error >>>> 调用"+ METHOD_MESSION_COMPLETED +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_MESSION_COMPLETED +" error >>>> 调用"+ METHOD_MESSION_COMPLETED +"失败, 接口未找到!");
		}
	}

	/**
	 * 任务失败
	 * @param missionId
	 * @param cause
	 */
	public void missionFailed(String missionId, String cause) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// Parameter order must match the target exactly: mission id first, cause second,
				// both String.
				cls.getDeclaredMethod(METHOD_MESSION_FAILED, new Class[] { String.class, String.class }).invoke(cls.newInstance(),new Object[] { missionId, cause });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_MESSION_FAILED +" error >>>> 调用"+ METHOD_MESSION_FAILED +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_MESSION_FAILED +" error >>>> 调用"+ METHOD_MESSION_FAILED +"失败, 接口未找到!");
		}
	}

	/**
	 * 购买
	 * @param item
	 * @param number
	 * @param priceInVirtualCurrency
	 */
	public void onPurchanse(String item, int number, double priceInVirtualCurrency) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// Parameter types must be String, int and double in that order; a target taking
				// Integer or Double would not match and would only be logged.
				cls.getDeclaredMethod(METHOD_COIN_PURCHANSE, new Class[] { String.class, int.class, double.class }).invoke(cls.newInstance(),new Object[] { item, number, priceInVirtualCurrency });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_COIN_PURCHANSE +" error >>>> 调用"+ METHOD_COIN_PURCHANSE +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_COIN_PURCHANSE +" error >>>> 调用"+ METHOD_COIN_PURCHANSE +"失败, 接口未找到!");
		}
	}

	/**
	 * 奖励
	 * @param virtualCurrencyAmount
	 * @param reason
	 * @param item
	 */
	public void onReward(double virtualCurrencyAmount, int reason, String item) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// The order here is amount, reason and item, which is not the same as onPurchanse
				// and onUse.
				cls.getDeclaredMethod(METHOD_COIN_REWARD, new Class[] { double.class, int.class, String.class }).invoke(cls.newInstance(),new Object[] { virtualCurrencyAmount, reason, item });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_COIN_REWARD +" error >>>> 调用"+ METHOD_COIN_REWARD +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_COIN_REWARD +" error >>>> 调用"+ METHOD_COIN_REWARD +"失败, 接口未找到!");
		}
	}

	/**
	 * 使用
	 * @param item
	 * @param number
	 * @param priceInVirtualCurrency
	 */
	public void onUse(String item, int number, double priceInVirtualCurrency) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// Uses the same signature as onPurchase, so both targets take (String, int,
				// double).
				cls.getDeclaredMethod(METHOD_COIN_USE, new Class[] { String.class, int.class, double.class }).invoke(cls.newInstance(),new Object[] { item, number, priceInVirtualCurrency });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_COIN_USE +" error >>>> 调用"+ METHOD_COIN_USE +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_COIN_USE +" error >>>> 调用"+ METHOD_COIN_USE +"失败, 接口未找到!");
		}
	}

	/**
	 * 查询在线的参数
	 * @param key
	 */
	public String getOnlineConfigParams(String key) {
        // Returned unchanged when the class is missing or any failure occurs, so callers must
        // handle null.
        String result = null;
        // No check() here, so online parameters can be read even when the signature is not
        // accepted.
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// The cast sits inside the try, so a non-String result causes a ClassCastException
				// that is logged, and null is returned.
				result = (String) cls.getDeclaredMethod(METHOD_UM_GETCONFIGPARAM, new Class[] { String.class }).invoke(cls.newInstance(),new Object[] { key });
				Log.i( "Advert", cls.getName() + separator + METHOD_UM_GETCONFIGPARAM);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_UM_GETCONFIGPARAM +" error 统计有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_UM_GETCONFIGPARAM +" error >>>> 获取友盟在线参数失败, 接口未找到!");
		}
		return result;
	}

	/**
	 * 初始化在线参数
	 */
	public void initOnlineConfig(Context context) {
		// Also sets the shared context, so calling this instead of initWithAnalytics is enough for
		// check() to have a context.
		this.context = context.getApplicationContext();

        Class cls = getChannelClass();
        if(cls != null) {
            try {
                // Like initWithAnalytics, this passes the original context argument rather than
                // the application context.
                cls.getDeclaredMethod(METHOD_INIT_ONLINE_CONFIG, new Class[]{Context.class}).invoke(cls.newInstance(), new Object[]{context});
                Log.i("Analytics", cls.getName() + separator + METHOD_INIT_ONLINE_CONFIG);
            } catch (Exception e) {
            	e.printStackTrace();
            	YLog.d("Yodo1AnalyticsManager, 友盟在线参数功能初始化有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
            }
        } else {
        	YLog.e("Yodo1AnalyticsManager, 友盟没有引用， 不能使用在线参数功能!");
		}
    }
	
	/**
	 * 支付请求
	 * @param orderId
	 * @param item
	 * @param amount
	 * @param currency
	 * @param virtualCurrencyAmount
	 * @param paymentType
	 */
	public void onChargeRequest(String orderId, String item, double amount, String currency, double virtualCurrencyAmount, String paymentType) throws Yodo1CheckSignException {
        // Checked before the JSON is built, so a rejected signature skips both building and
        // sending.
        check();
        // The arguments are repacked into one JSONObject under these keys; virtualCurrencyAmount is
        // stored as "coin".
        JSONObject jo = new JSONObject();
        // A JSONException stops filling at that key; the partly filled object is still sent below.
        try {
			jo.put("orderId", orderId);
			jo.put("productName", item);
			// For example amount 0.99 is stored under "productPrice"; JSONObject.put throws for
			// NaN or infinite doubles, which would leave "currencyType" and the keys after it
			// unset.
			jo.put("productPrice",amount);
			jo.put("currencyType", currency);
			jo.put("coin", virtualCurrencyAmount);
			jo.put("channelDescription", paymentType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// The target receives one JSONObject, not the six separate arguments.
				cls.getDeclaredMethod(METHOD_PAY_REQUEST, new Class[] { JSONObject.class }).invoke(cls.newInstance(),new Object[] { jo });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_PAY_REQUEST +" error >>>> 调用"+ METHOD_PAY_REQUEST +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_PAY_REQUEST +" error >>>> 调用"+ METHOD_PAY_REQUEST +"失败, 接口未找到!");
		}
	}
	
	/**
	 * 支付成功
	 * @param orderId
	 */
	public void onChargeSuccess(String orderId) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				cls.getDeclaredMethod(METHOD_PAY_SUCCESS, new Class[] { String.class }).invoke(cls.newInstance(),new Object[] { orderId });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_PAY_SUCCESS +" error >>>> 调用"+ METHOD_PAY_SUCCESS +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_PAY_SUCCESS +" error >>>> 调用"+ METHOD_PAY_SUCCESS +"失败, 接口未找到!");
		}
	}
	
	/**
	 * logout
	 */
	public void logout() throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// Empty class and argument arrays select the no-argument logout method.
				cls.getDeclaredMethod(METHOD_LOGOUT, new Class[] { }).invoke(cls.newInstance(),new Object[] { });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_LOGOUT +" error >>>> 调用"+ METHOD_LOGOUT +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		} else {
			YLog.e("Yodo1AnalyticsManager "+ METHOD_LOGOUT +" error >>>> 调用"+ METHOD_LOGOUT +"失败, 接口未找到!");
		}
	}
	
	/**
	 * 创建角色
	 * @param roleName
	 */
	public void createRole(String roleName) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				cls.getDeclaredMethod(METHOD_CREATE_ROLE, new Class[] { String.class }).invoke(cls.newInstance(),new Object[] { roleName });
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_COIN_USE +" error >>>> 调用"+ METHOD_CREATE_ROLE +"有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		}else{
			YLog.e("Yodo1AnalyticsManager "+ METHOD_COIN_USE +" error >>>> 调用"+ METHOD_CREATE_ROLE +"失败, 接口未找到!");
		}
	}
	
	/**
	 * 自定义事件
	 * @param eventId
	 * @param values
	 */
	public void event(String eventId,Map<String, Object> values) throws Yodo1CheckSignException {
        check();
        Class cls = getChannelClass();
		if (cls != null) {
			try {
				// The parameter type is the raw Map interface, so the target must declare Map and
				// not a HashMap or other concrete type.
				cls.getDeclaredMethod(METHOD_EVENT, new Class[] { String.class,Map.class }).invoke(cls.newInstance(),new Object[] { eventId,values });
				Log.i( "Analytics", cls.getName() + separator + METHOD_EVENT);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.d("Yodo1AnalyticsManager "+ METHOD_EVENT +" error >>>> 统计有异常抛出，请后台检查数据，异常原因：    "+e.toString() );
			}
		}else{
			YLog.e("Yodo1AnalyticsManager "+ METHOD_EVENT +" error >>>> 友盟发送统计失败!接口未找到");
		}
	}

    public void onResume(Activity activity) {
        // The lifecycle forwarders below skip check(), so they still forward when the signature is
        // not accepted and do not need the context field.
        Class cls = getChannelClass();
        if (cls != null) {
            try {
                // The Activity is passed as it is; a new analytics instance is created for each
                // lifecycle call, just as for the tracking calls.
                cls.getDeclaredMethod(METHOD_ONRESUME, new Class[] { Activity.class }).invoke(cls.newInstance(),new Object[] { activity });
            } catch (Exception e) {
                e.printStackTrace();
                YLog.d("Yodo1AnalyticsManager "+ METHOD_ONRESUME +" error ");
            }
        } else{
            YLog.e("Yodo1AnalyticsManager "+ METHOD_ONRESUME +" error >>>> 调用"+ METHOD_ONRESUME +"失败, 接口未找到!");
        }
    }

    public void onPause(Activity activity) {
        Class cls = getChannelClass();
        if (cls != null) {
            try {
                cls.getDeclaredMethod(METHOD_ONPAUSE, new Class[] { Activity.class }).invoke(cls.newInstance(),new Object[] { activity });
            } catch (Exception e) {
                e.printStackTrace();
                YLog.d("Yodo1AnalyticsManager "+ METHOD_ONPAUSE +" error >>>> 调用"+ METHOD_ONPAUSE +"失败");
            }
        } else{
            YLog.e("Yodo1AnalyticsManager "+ METHOD_ONPAUSE +" error >>>> 调用"+ METHOD_ONPAUSE +"失败, 接口未找到!");
        }
    }

    public void onDestory(Activity activity) {
        Class cls = getChannelClass();
        if (cls != null) {
            try {
                // The target method must be spelled "onDestory", exactly as in METHOD_ONDESTORY,
                // for the lookup to succeed.
                cls.getDeclaredMethod(METHOD_ONDESTORY, new Class[] { Activity.class }).invoke(cls.newInstance(),new Object[] { activity });
            } catch (Exception e) {
                e.printStackTrace();
                YLog.d("Yodo1AnalyticsManager "+ METHOD_ONDESTORY +" error >>>> 调用"+ METHOD_ONDESTORY +"失败");
            }
        } else{
            YLog.e("Yodo1AnalyticsManager "+ METHOD_ONDESTORY +" error >>>> 调用"+ METHOD_ONDESTORY +"失败, 接口未找到!");
        }
    }

    /**
     * 获取统计类
     * @return 统计类, 未找到时为 null
     */
    private Class getChannelClass(){
		// Looked up again on every call, with no caching, so each public method repeats the
		// Class.forName lookup.
		Class cls = null;
		try {
			// Resolves com.drateno.android.dmp.Yodo1AnalyticsManager on every call. It returns null,
			// after printing the stack trace, when that class is not present.
			cls = Class.forName((PACKAGENAME_COMMON + separator + CLASS_NAME).trim());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
        // Null tells the callers to log "接口未找到" and return without invoking anything.
        return cls;
    }
}
