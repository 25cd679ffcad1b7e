package com.elbetix.domain;

import com.elbetix.parser.BaseResponseParser;
import com.elbetix.net.ArmyApiResponses;

import java.util.HashMap;

public class GetWeekArmyListParser  extends BaseResponseParser {
    public GetWeekArmyListParser() {
        super(2);
    }

    @Override
    protected HashMap<Object, Object> parseResponseToHashMap() {
        // Parsing is delegated to ArmyApiResponses, and a null response gives null.
        if (null != mResponse) {
            HashMap<Object, Object> map = ArmyApiResponses.parseWeekArmyList(mResponse);
            return map;
        }
        return null;
    }
}
