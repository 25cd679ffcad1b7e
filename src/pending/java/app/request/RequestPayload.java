/*
 * Payload carrying a source executor, an offset, a limit and a token, all fixed in the
 * constructor.
 */
package app.request;

import fonts.MainThreadExecutor;

public final class RequestPayload implements Payload {
	
	public final MainThreadExecutor source;
	public final int limit;
	public final int offset;
	public final String token;

	/**
	 * Arguments take offset before limit, the reverse of field order.
	 */
	public RequestPayload(MainThreadExecutor source, int offset, int limit, String token) {
		this.offset = offset;
		this.limit = limit;
		this.source = source;
		this.token = token;
	}

}
