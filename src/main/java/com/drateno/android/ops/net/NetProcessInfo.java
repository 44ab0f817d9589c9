package com.drateno.android.ops.net;

/**
 * Progress of one request: process is the stage (0 started, 1 client built, 2 response
 * received, 3 finished or failed).
 */
public class NetProcessInfo {
	public int process;
	public int bytes2Upload;
	public int bytes2Download;
	public int downloadBytes;
}
