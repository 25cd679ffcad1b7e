package app.pk3;

/**
 * The target the reply of an audio-room seat action (InviteOperateCallback kind 2) is built with:
 * that reply only reports a refusal, so it needs no state of the room.
 */
public final class PosterHelper {
}
