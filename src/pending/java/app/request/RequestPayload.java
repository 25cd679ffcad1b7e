package app.request;

import fonts.b_2;

public final class RequestPayload implements Payload {
	
	public final b_2 source;
	public final int limit;
	public final int offset;
	public final String token;

	/**
	 * The parameter order puts offset before limit, unlike the field order.
	 */
	public RequestPayload(b_2 source, int offset, int limit, String token) {
		this.offset = offset;
		this.limit = limit;
		this.source = source;
		this.token = token;
	}

}
