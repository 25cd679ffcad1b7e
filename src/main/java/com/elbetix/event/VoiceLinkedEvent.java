/*
 * Reports a change in voice-link state, naming the kind of message and optionally the task object
 * it came with.
 */
package com.elbetix.event;

import render.PkRefreshTask;

public class VoiceLinkedEvent {

    public enum VoiceLinkedType {
        APPLIED_MSG, CONFIRMED_MSG, APPLY_CANCELED_MSG,
        STOPPED_MSG, STATUS_UPDATED_MSG, REFUSED_MSG
    }

    private VoiceLinkedType type;
    private PkRefreshTask bean;

    /**
     * Leaves bean null, so getBean callers must handle null.
     */
    public VoiceLinkedEvent(VoiceLinkedType type) {
        this.type = type;
    }

    public VoiceLinkedEvent(VoiceLinkedType type, PkRefreshTask bean) {
        this.type = type;
        this.bean = bean;
    }

    public VoiceLinkedType getType() {
        return type;
    }

    public PkRefreshTask getBean() {
        return bean;
    }

}
