// Stand-in for the Hyphenate chat SDK (not served by any registry): each user's conversations kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> users = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    synchronized void clear() {
        users.clear();
        listeners.clear();
    }

    /**
     * The body is empty because conversations live only in memory here, while the SDK loads them
     * from its local database at this call.
     */
    public void loadAllConversations() {
    }

    /** The current user's conversations, keyed by peer, group or chat room id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().currentUser;
        if (!users.containsKey(user)) {
            users.put(user, new Hashtable<String, EMConversation>());
        }
        return users.get(user);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * The deleteMessages flag is ignored; the SDK also deletes the conversation's stored messages
     * when it is true.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return getAllConversations().remove(id) != null;
    }

    /** Keeps the message in the conversation with its peer, group or room. */
    public void sendMessage(EMMessage message) {
        keep(message.getTo(), message, false);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    void receive(EMMessage message) {
        keep(message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo(), message, true);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    private synchronized void keep(String id, EMMessage message, boolean received) {
        Map<String, EMConversation> conversations = getAllConversations();
        if (!conversations.containsKey(id)) {
            conversations.put(id, new EMConversation(EMConversation.EMConversationType.valueOf(message.getChatType().name())));
        }
        conversations.get(id).add(message, received);
    }
}
