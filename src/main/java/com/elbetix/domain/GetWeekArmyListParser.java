/*
 * Parser for the weekly army list: parseResponseToHashMap passes the stored response to
 * ArmyApiResponses.parseWeekArmyList and returns its map, or null when no response is set.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.ArmyApiResponses;

import java.util.HashMap;

public class GetWeekArmyListParser  extends ResponseParser {
    public GetWeekArmyListParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        if (null != mResponse) {
            HashMap<Object, Object> map = ArmyApiResponses.parseWeekArmyList(mResponse);
            return map;
        }
        return null;
    }
}
