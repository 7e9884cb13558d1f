package com.belnevo.appnotice.chat.event;

/**
 * Carries the total number of unread messages; MainActivity shows it on the messages tab.
 */
public class MessageUnreadEvent {
    /**
     * Passed on as given; zero and other values are not checked.
     */
    private int count;

    public MessageUnreadEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
