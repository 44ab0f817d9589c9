/*
 * A file field of the multipart body. The header adds the file name and marks the content as
 * application/octet-stream, and the data is the source's bytes as given.
 */
package com.drateno.android.ops.multipart;

public class FilePart extends Part {
	private final ByteArrayPartSource source;

	public FilePart(String name, ByteArrayPartSource source) {
		super(name);
		this.source = source;
	}

	@Override
	protected String getHeaders() {
		// For the file name "a.png" this gives the header `; filename="a.png"` followed by an
		// octet-stream Content-Type line.
		return "; filename=\"" + source.getFileName() + "\"\r\nContent-Type: application/octet-stream";
	}

	@Override
	protected byte[] getData() {
		return source.getBytes();
	}
}
