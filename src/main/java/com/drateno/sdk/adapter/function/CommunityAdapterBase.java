package com.drateno.sdk.adapter.function;

/**
 * Has no members. It serves only as a common base type for channel community adapters.
 */
public class CommunityAdapterBase {

}
