/* Stand-in for the InMobi SDK entry point (not the real library): init keeps the account id;
 * InMobi ads load only after it. */
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;

public class InMobiSdk {
    private static String accountId;

    public static void init(Context context, String id) {
        accountId = id;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(accountId);
    }
}
