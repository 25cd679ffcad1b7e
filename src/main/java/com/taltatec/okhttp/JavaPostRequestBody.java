/*
 * A RequestBody that holds a string already encoded to bytes; createBody fills it and writeTo
 * sends it. createBody must run first, because until then contentType and content are null and
 * writeTo writes nothing. The charset comes from the media type when it names a usable one,
 * otherwise UTF-8 is used.
 */
package com.taltatec.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okhttp3.internal.Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.BufferedSink;

public class JavaPostRequestBody extends RequestBody {
	private MediaType contentType;
	private byte[] content;
	private long byteCount;

	public void createBody(MediaType type, String content) {
		Charset charset = StandardCharsets.UTF_8;
		if (type != null) {
			Charset typeCharset = null;
			try {
				String charsetName = type.charset() != null ? type.charset().name() : null;
				typeCharset = charsetName != null ? Charset.forName(charsetName) : null;
			} catch (IllegalArgumentException e) {
				typeCharset = null;
			}

			// For example, "text/plain" has no charset, so the bytes are UTF-8 and the type
			// becomes "text/plain; charset=utf-8"; if that string fails to parse, the body carries
			// no type.
			if (typeCharset == null) {
				try {
					type = MediaType.get(type + "; charset=utf-8");
				} catch (IllegalArgumentException e) {
					type = null;
				}
			} else {
				charset = typeCharset;
			}
		}

		if (content == null) {
			this.contentType = type;
			this.byteCount = 0;
			this.content = null;
		} else {
			byte[] bytes = content.getBytes(charset);
			Util.checkOffsetAndCount((long) bytes.length, 0, (long) bytes.length);
			this.contentType = type;
			this.byteCount = (long) bytes.length;
			this.content = bytes;
		}

	}

	@Override
	public MediaType contentType() {
		return contentType;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// 写出 content 的前 byteCount 个字节
		if (content != null) {
			sink.write(content, 0, (int) byteCount);
		}
	}

	public String getContent() {
		// Decodes with the type's charset, defaulting to UTF-8; content must be non-null, so this
		// is valid only after createBody received a non-null string.
		return new String(content, contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
	}
}
