package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.PayAdapterBase;

/**
 * The Drateno channel keeps the default behaviour of PayAdapterBase.
 */
public class PayAdapterDrateno extends PayAdapterBase {

}
