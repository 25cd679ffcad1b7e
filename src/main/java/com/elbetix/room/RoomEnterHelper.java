package com.elbetix.room;

import android.content.Context;

import app.range.RoomNavigator;

import com.elbetix.show.bean.AttentionRoomInfo;

import java.util.ArrayList;

/**
 * Enters a live room from a room list. The list the room was picked from is kept, so the room
 * screen can offer its other rooms to swipe to.
 */
public final class RoomEnterHelper {
    /** Entered from a room list of the hall. */
    public static final int FROM_ROOM_LIST = 1;

    /** The list the last room was picked from (empty when entered by id alone). */
    public static final ArrayList<AttentionRoomInfo> rooms = new ArrayList<>();
    /** The picked room's place in rooms, or -1. */
    public static int currentIndex = -1;

    private RoomEnterHelper() {
    }

    public static void enterRoom(Context context, int roomId) {
        synchronized (rooms) {
            rooms.clear();
            currentIndex = -1;
        }
        RoomNavigator.enterRoom(context, roomId, FROM_ROOM_LIST, "", 0);
    }

    public static void enterRoom(Context context, int roomId, ArrayList<AttentionRoomInfo> roomList, int index, String bigAvatar) {
        synchronized (rooms) {
            rooms.clear();
            if (roomList != null) {
                rooms.addAll(roomList);
            }
            currentIndex = index;
        }
        RoomNavigator.enterRoom(context, roomId, FROM_ROOM_LIST, bigAvatar, 0);
    }
}
