/*
 * Listener interface that receives integer event codes, declared here as constants, via onEvent.
 */
package com.zego.kit;

public interface IKMCZegoEventListener {

    int USER_JOINED = 0;
    int FIRST_FRAME_DECODED = 1;
    int USER_LEFT = 2;
    int LOGOUT_ROOM = 3;
    void onEvent(int event);
}
