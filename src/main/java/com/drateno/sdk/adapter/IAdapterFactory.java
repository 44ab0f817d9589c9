/*
 * Gives access to the seven function adapters of a channel, one getter for each area: extra,
 * account, community, payment, basic, push and UI. Callers can reach every area through this one
 * object.
 */
package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.CommunityAdapterBase;
import com.drateno.sdk.adapter.function.ExtraAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.PushAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;

/**
 * The function adapters a channel provides.
 */
public interface IAdapterFactory {

	ExtraAdapterBase getExtraAdapter();

	AccountAdapterBase getAccountAdapter();

	CommunityAdapterBase getCommunityAdapter();

	PayAdapterBase getPayAdapter();

	BasicAdapterBase getBasicAdapter();

	PushAdapterBase getPushAdapter();

	UIAdapterBase getUIAdapter();
}
