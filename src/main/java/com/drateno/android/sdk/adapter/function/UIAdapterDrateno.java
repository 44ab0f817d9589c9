package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.UIAdapterBase;

/**
 * The Drateno channel keeps the default behaviour of UIAdapterBase.
 */
public class UIAdapterDrateno extends UIAdapterBase {

}
