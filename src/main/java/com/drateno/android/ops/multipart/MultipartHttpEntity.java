/*
 * Writes every part in order between boundary lines into one byte array when the entity is built.
 * It then sets the Content-Type header to carry the same boundary.
 */
package com.drateno.android.ops.multipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.http.entity.ByteArrayEntity;

/**
 * multipart/form-data body built in memory from the parts; the Content-Type carries the boundary.
 */
public class MultipartHttpEntity extends ByteArrayEntity {

	public MultipartHttpEntity(Part[] parts) {
		// The boundary is "----" followed by the 32 hex digits of a random UUID with its dashes
		// removed.
		this(parts, "----" + UUID.randomUUID().toString().replace("-", ""));
	}

	private MultipartHttpEntity(Part[] parts, String boundary) {
		super(body(parts, boundary));
		// The private constructor receives the boundary as a parameter, so the body and this
		// header are guaranteed to use the same value.
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	private static byte[] body(Part[] parts, String boundary) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Part part : parts) {
				part.writeTo(out, boundary);
			}
			// The closing delimiter "--boundary--" ends the body. With no parts, the body is only
			// this line.
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
		} catch (IOException e) {
			// a ByteArrayOutputStream does not throw
		}
		return out.toByteArray();
	}
}
