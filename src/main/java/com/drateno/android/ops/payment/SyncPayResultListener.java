/*
 * Gets the final query result together with its order id.
 */
package com.drateno.android.ops.payment;

public interface SyncPayResultListener {
	void callBack(QueryResult result, String orderId);
}
