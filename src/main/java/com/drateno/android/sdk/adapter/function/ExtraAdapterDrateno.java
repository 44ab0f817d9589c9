package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.ExtraAdapterBase;

/**
 * The Drateno channel keeps the default behaviour of ExtraAdapterBase.
 */
public class ExtraAdapterDrateno extends ExtraAdapterBase {

}
