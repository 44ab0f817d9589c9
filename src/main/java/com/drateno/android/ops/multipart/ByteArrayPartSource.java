package com.drateno.android.ops.multipart;

/**
 * File content held in memory, sent under the given file name.
 */
public class ByteArrayPartSource {
	private final String fileName;
	private final byte[] bytes;

	public ByteArrayPartSource(String fileName, byte[] bytes) {
		this.fileName = fileName;
		this.bytes = bytes;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
