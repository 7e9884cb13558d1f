package com.belnevo.appnotice.chat.event;

/**
 * Asks for the message group with this id to be marked read.
 */
public class UpdateMsgStateEvent {
    /**
     * Carried unchanged; null is not rejected here.
     */
    private String id;

    public UpdateMsgStateEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
