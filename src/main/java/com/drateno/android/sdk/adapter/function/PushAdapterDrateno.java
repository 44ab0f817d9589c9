package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.PushAdapterBase;

/**
 * The Drateno channel keeps the default behaviour of PushAdapterBase.
 */
public class PushAdapterDrateno extends PushAdapterBase {

}
