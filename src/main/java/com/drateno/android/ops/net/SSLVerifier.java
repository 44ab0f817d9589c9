/*
 * An empty marker interface that declares no methods.
 */
package com.drateno.android.ops.net;

public interface SSLVerifier {
}
