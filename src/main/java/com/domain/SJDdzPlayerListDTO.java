/*
 * Mutable holder for one player's room id, user id and two int-valued flags, with plain getters
 * and setters and no validation.
 */
package com.domain;

public class SJDdzPlayerListDTO {
    /**
     * The flags are kept as ints rather than booleans, and the code gives their values no meaning.
     */
    private int isCoward;
    private int ischallenger;
    private int roomId;
    private int uid;

    public int getIsCoward() {
        return this.isCoward;
    }

    public int getIschallenger() {
        return this.ischallenger;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getUid() {
        return this.uid;
    }

    public void setIsCoward(int isCoward) {
        this.isCoward = isCoward;
    }

    public void setIschallenger(int ischallenger) {
        this.ischallenger = ischallenger;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
