package com.drateno.sdk.adapter.function;

/**
 * Has no members. It serves only as a common base type for channel extra adapters.
 */
public class ExtraAdapterBase {

}
