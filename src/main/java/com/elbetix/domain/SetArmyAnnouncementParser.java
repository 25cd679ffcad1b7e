/*
 * Response parser that passes the stored mResponse to ArmyApiResponses.parseSetArmyAnnouncement
 * and returns its map, or null when no response is stored.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.ArmyApiResponses;

import java.util.HashMap;

public class SetArmyAnnouncementParser extends ResponseParser {

    public SetArmyAnnouncementParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> hashMap = null;
        if(mResponse != null){
            hashMap = ArmyApiResponses.parseSetArmyAnnouncement(mResponse);
        }
        return hashMap;
    }
}
