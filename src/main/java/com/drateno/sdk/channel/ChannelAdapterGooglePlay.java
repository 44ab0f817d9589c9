/*
 * Names the basic, account and pay adapter classes and the channel code for the "GooglePlay"
 * channel.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.account.AccountAdapterGooglePlay;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterGooglePlay;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

/**
 * <p>
 * 谷歌支付渠道适配器
 *
 */

public class ChannelAdapterGooglePlay extends ChannelAdapterBase {

	@Override
	public Class<?> getBasicAdapterClass() {
		// basic adapter
		return BasicAdapterGooglePlay.class;
	}

	@Override
	public Class<?> getAccountAdapterClass() {
		// account adapter
		return AccountAdapterGooglePlay.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		// pay adapter
		return PayAdapterGooglePlay.class;
	}

	@Override
	public String getChannelCode() {
		// Same literal that BasicAdapterGooglePlay passes to the adapter factory when it looks up
		// this channel.
		return "GooglePlay";
	}

}
