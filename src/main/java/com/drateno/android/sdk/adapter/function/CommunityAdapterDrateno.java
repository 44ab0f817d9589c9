package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.CommunityAdapterBase;

/**
 * The Drateno channel keeps the default behaviour of CommunityAdapterBase.
 */
public class CommunityAdapterDrateno extends CommunityAdapterBase {

}
