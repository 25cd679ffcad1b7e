package events;

/**
 * Posted on the event bus when the volume settings change; {@code ZegoAudioManager} subscribes.
 */
public class SettingVolumeEvent {
}
