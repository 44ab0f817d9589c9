package com.drateno.android.ops.payment;

/**
 * Outcome of an order query: whether polling stops, and how the order stands.
 */
public enum QueryResult {
	CONTINUE_LOOP_UNKNOWN, STOP_LOOP_UNKNOWN, STOP_LOOP_SUCCESSFUL, STOP_LOOP_SUCCESSFUL_SYNCHRO, STOP_LOOP_FAILED, NET_ERROR
}
