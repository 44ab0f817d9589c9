package com.drateno.android.ops.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One field of a multipart/form-data body.
 */
public abstract class Part {
	protected final String name;

	protected Part(String name) {
		this.name = name;
	}

	/** Text after the name in Content-Disposition, then the part's other header lines. */
	protected abstract String getHeaders();

	protected abstract byte[] getData();

	void writeTo(OutputStream out, String boundary) throws IOException {
		String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"" + getHeaders() + "\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.UTF_8));
		out.write(getData());
		out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
	}
}
