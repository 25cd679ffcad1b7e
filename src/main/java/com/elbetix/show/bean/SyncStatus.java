/*
 * Carries a room sync result: kick, silent, live-status and room-status codes plus a message. The
 * only constructor takes all five values, so every instance starts fully set, and the setters can
 * change them afterwards.
 */
package com.elbetix.show.bean;

public class SyncStatus {
    private int kick;
    private int silent;
    private int live_status;
    private int room_status;
    private String msg;
    
    /**
     * Arguments are stored as passed, with no checks; a null msg is kept as null.
     */
    public SyncStatus(int kick,int silent,int live_status,int room_status,String msg){
        this.kick = kick;
        this.silent = silent;
        this.live_status = live_status;
        this.room_status = room_status;
        this.msg = msg;
    }

    public int getKick() {
        return kick;
    }

    public void setKick(int kick) {
        this.kick = kick;
    }

    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
