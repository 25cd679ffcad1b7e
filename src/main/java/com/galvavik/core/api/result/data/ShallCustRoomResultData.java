/*
 * Renames the inherited entity list as rooms: getRooms and setRooms only delegate to getEntities
 * and setEntities, so both names share one list.
 */
package com.galvavik.core.api.result.data;

import com.galvavik.core.domain.ShallCustRoom;

import java.util.List;

public class ShallCustRoomResultData extends EntityResultData<ShallCustRoom> {

    public List<ShallCustRoom> getRooms() {
        return getEntities();
    }

    public void setRooms(List<ShallCustRoom> rooms) {
        setEntities(rooms);
    }

}
