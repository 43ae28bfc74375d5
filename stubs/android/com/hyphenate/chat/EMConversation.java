// Stand-in for the Hyphenate chat SDK (not served by any registry): one conversation in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unread;

    EMConversation(EMConversationType type) {
        this.type = type;
    }

    void add(EMMessage message, boolean received) {
        messages.add(message);
        if (received) {
            unread++;
        }
    }

    public EMConversationType getType() {
        return type;
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /**
     * Only the count is reset here, while the SDK also marks each message read.
     */
    public void markAllMessagesAsRead() {
        unread = 0;
    }
}
