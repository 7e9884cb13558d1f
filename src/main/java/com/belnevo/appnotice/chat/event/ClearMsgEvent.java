package com.belnevo.appnotice.chat.event;

/**
 * Asks for one message list to be emptied; msgType 1 is the announcement list, 0 the system list.
 */
public class ClearMsgEvent {
    /**
     * Values other than 1 and 0 are not checked here.
     */
    private int msgType;

    public ClearMsgEvent(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
