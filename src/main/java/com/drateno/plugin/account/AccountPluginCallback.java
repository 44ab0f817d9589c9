package com.drateno.plugin.account;

/**
 * Result of a plugin call: code 1 is success; msgId is the plugin's error code (0 when none);
 * msg carries the payload, e.g. the user JSON or the loaded data.
 */
public interface AccountPluginCallback {

	void onResult(int code, int msgId, String msg);
}
