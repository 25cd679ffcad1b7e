/*
 * Hands the stored response to ArmyApiResponses.parseRoomList with the key "rooms", and returns
 * null when no response has been stored.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.ArmyApiResponses;

import java.util.HashMap;

public class GetRoomListParser extends ResponseParser {

	public GetRoomListParser() {
		super(2);
	}

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if (mResponse != null) {
			return ArmyApiResponses.parseRoomList(mResponse, "rooms");
		}
		return null;
	}

}
