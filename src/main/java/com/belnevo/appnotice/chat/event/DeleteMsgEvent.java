package com.belnevo.appnotice.chat.event;

/**
 * Asks for the message group with this id to be deleted.
 */
public class DeleteMsgEvent {
    /**
     * Carried unchanged; null is not rejected here.
     */
    private String groupId;

    public DeleteMsgEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
