package com.elbetix.domain;

import com.elbetix.parser.BaseResponseParser;
import com.elbetix.net.ArmyApiResponses;

import java.util.HashMap;

public class CreateArmyParser extends BaseResponseParser {
    public CreateArmyParser() {
        super(2);
    }

    @Override
    protected HashMap<Object, Object> parseResponseToHashMap() {
        if (mResponse != null) {
            return ArmyApiResponses.parseCreateArmyResponse(mResponse);
        }

        return null;
    }
}
