/*
 * Loads a raw resource of key-value properties once into a lazily created singleton and serves
 * lookups from it. initProperties must run before getBasicConfigValue or putBasicConfigValue;
 * until then they log an error and return null or false.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Yodo1PropertiesUtils {

	public static final String FILE_NAME_PROPERTIES = "drateno_games_config";

	private static Yodo1PropertiesUtils mInstance;
	private Properties mBasicConfig;

	public static Yodo1PropertiesUtils getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1PropertiesUtils();
		}
		return mInstance;
	}

	private Yodo1PropertiesUtils() {
	}

	public static Properties getPropertiesFromRaw(Context context, int raw) {

		InputStream is = null;
		// 读取失败时仍返回已创建的对象
		Properties properties = null;
		try {
			// A non-positive id means no resource, so the method returns null.
			if (raw > 0) {
				properties = new Properties();
				is = context.getResources().openRawResource(raw);
				properties.load(is);
			} else {
				YLog.e("res not found : " + raw);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			YLog.e("getPropertiesFromRaw failed");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭数据流
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return properties;
	}

	public String getBasicConfigValue(String key) {
		if (null == mBasicConfig) {
			YLog.e("get error, yodo1properties is not init ...");
			return null;
		} else {
			String value = mBasicConfig.getProperty(key);
			if (TextUtils.isEmpty(value)) {
				YLog.e("yodo1properties, property not found : " + key); 
			}
			return value;
		}
	}

	/**
	 * Loads only while no config is held; if the resource id is not found the config stays null
	 * and a later call tries again.
	 */
	public void initProperties(Context context) {

		if (null == mBasicConfig) {
			// A result from RR.raw above zero is taken as a found resource id.
			int propertiesId = RR.raw(context, FILE_NAME_PROPERTIES);
			if (propertiesId > 0) {
				mBasicConfig = getPropertiesFromRaw(context, propertiesId);
			} else {
				YLog.e("yodo1properties file is not find, filename : " + FILE_NAME_PROPERTIES);
			}
		}
	}

	public boolean putBasicConfigValue(String key, String value) {
		if (null == mBasicConfig) {
			YLog.e("put error, yodo1properties is not init ...");
			return false;
		} else {
			// Changes only the in-memory copy; the raw resource is not rewritten.
			mBasicConfig.put(key, value);
			return true;
		}
	}

}
