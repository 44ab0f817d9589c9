package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.AccountAdapterBase;

/**
 * The Drateno channel keeps the default behaviour of AccountAdapterBase.
 */
public class AccountAdapterDrateno extends AccountAdapterBase {

}
