/*
 * Account results for login, logout, registration and account switch. Login and switch also report
 * which LoginType was used.
 */
package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.LoginType;

/**
 * Account results for the game. errorCode is 0 on success.
 */
public interface Yodo1AccountListener {

	/**
	 * code gives the outcome, and errorCode gives the detail.
	 */
	void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode code, int errorCode);

	void onLogout(Yodo1ResultCallback.ResultCode code, int errorCode);

	void onRegist(Yodo1ResultCallback.ResultCode code, int errorCode);

	void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode code, int errorCode);
}
