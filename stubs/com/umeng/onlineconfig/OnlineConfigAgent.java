/* Stand-in for the UMeng online config SDK (not the real library): the remote console is the asset
 * file umeng_online_config.properties (or the file named by -Donline.config), read by
 * updateOnlineConfig; getConfigParams answers from what was read, "" for a key it lacks. Each call
 * is printed as one line. */
package com.umeng.onlineconfig;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class OnlineConfigAgent {
    public static final String FILE_NAME = "umeng_online_config.properties";

    private static OnlineConfigAgent instance;

    /** The parameters read by the last updateOnlineConfig. */
    public final Properties params = new Properties();

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    public void updateOnlineConfig(Context context) {
        params.clear();
        String file = System.getProperty("online.config");
        try (InputStream in = file != null ? new FileInputStream(file) : context.getAssets().open(FILE_NAME)) {
            params.load(new InputStreamReader(in, "UTF-8"));
            print("updateOnlineConfig(): " + params.size() + " parameters from " + (file != null ? file : "assets/" + FILE_NAME));
        } catch (Exception e) {
            print("updateOnlineConfig(): no parameters, " + e);
        }
    }

    public String getConfigParams(Context context, String key) {
        String value = params.getProperty(key, "");
        print("getConfigParams(" + key + ") = " + value);
        return value;
    }

    private static void print(String call) {
        System.out.println("[UMeng] OnlineConfigAgent." + call);
    }
}
