/*
 * Channel adapter singleton for the channel whose code is "Drateno", the same string as
 * LoginType.Drateno's channel code. It extends ChannelAdapterBase and answers with the adapter
 * class for each of seven function areas, all taken from the function package. Instances of those
 * classes are not created here.
 */
package com.drateno.android.sdk.adapter;

import com.drateno.android.sdk.adapter.function.AccountAdapterDrateno;
import com.drateno.android.sdk.adapter.function.BasicAdapterDrateno;
import com.drateno.android.sdk.adapter.function.CommunityAdapterDrateno;
import com.drateno.android.sdk.adapter.function.ExtraAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PayAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PushAdapterDrateno;
import com.drateno.android.sdk.adapter.function.UIAdapterDrateno;
import com.drateno.sdk.adapter.ChannelAdapterBase;

/**
 * Adapter set for the "Drateno" channel; each getter returns the adapter class for one function area
 * rather than an instance.
 */
public class ChannelAdapterDrateno extends ChannelAdapterBase {
	/**
	 * Created lazily on the first getInstance call and then reused for the rest of the process.
	 */
	private static ChannelAdapterDrateno instance;

	private ChannelAdapterDrateno() {
	}

	public static ChannelAdapterDrateno getInstance() {
		if (instance == null) {
			instance = new ChannelAdapterDrateno();
		}

		return instance;
	}

	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterDrateno.class;
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterDrateno.class;
	}

	/**
	 * A fixed literal that does not depend on the CHANNEL_CODE configuration value that
	 * Yodo1Builder reads.
	 */
	@Override
	public String getChannelCode() {
		return "Drateno";
	}

	@Override
	public Class<?> getCommunityAdapterClass() {
		return CommunityAdapterDrateno.class;
	}

	@Override
	public Class<?> getExtraAdapterClass() {
		return ExtraAdapterDrateno.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterDrateno.class;
	}

	@Override
	public Class<?> getPushAdapterClass() {
		return PushAdapterDrateno.class;
	}

	@Override
	public Class<?> getUIAdapterClass() {
		return UIAdapterDrateno.class;
	}
}
