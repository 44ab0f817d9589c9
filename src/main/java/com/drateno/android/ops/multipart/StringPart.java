/*
 * A text field of the multipart body, sent as UTF-8 with a text/plain Content-Type line.
 */
package com.drateno.android.ops.multipart;

import java.nio.charset.StandardCharsets;

public class StringPart extends Part {
	private final String value;

	public StringPart(String name, String value) {
		super(name);
		this.value = value;
	}

	@Override
	protected String getHeaders() {
		return "\r\nContent-Type: text/plain; charset=UTF-8";
	}

	@Override
	protected byte[] getData() {
		// A null value throws a NullPointerException here when the body is built.
		return value.getBytes(StandardCharsets.UTF_8);
	}
}
