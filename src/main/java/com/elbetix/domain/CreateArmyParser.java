/*
 * Response parser for army creation. It hands the inherited mResponse to
 * ArmyApiResponses.parseCreateArmyResponse and returns null when no response is present.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.ArmyApiResponses;

import java.util.HashMap;

public class CreateArmyParser extends ResponseParser {
    public CreateArmyParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        if (mResponse != null) {
            return ArmyApiResponses.parseCreateArmyResponse(mResponse);
        }

        return null;
    }
}
