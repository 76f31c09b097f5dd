/*
 * Holds a single unread-message count, stored and returned exactly as set with no range check.
 */
package com.jaltatia.tpmifi.libnetwork.model.status;

public class MessageInStatus {

    private int unreadMessages;

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }
}
