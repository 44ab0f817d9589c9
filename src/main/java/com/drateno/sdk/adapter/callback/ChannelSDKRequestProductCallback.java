package com.drateno.sdk.adapter.callback;

import com.drateno.sdk.adapter.entity.ChannelPayInfo;

import java.util.List;

/**
 * Products a channel SDK reports; result 1 is success.
 */
public interface ChannelSDKRequestProductCallback {

	public void onResult(int result, List<ChannelPayInfo> list);
}
