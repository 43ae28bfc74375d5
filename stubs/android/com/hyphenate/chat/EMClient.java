// Stand-in for the Hyphenate chat SDK (not served by any registry): the chat service is not
// rebuilt; this client keeps its state in memory so that the app's chat calls run.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the client in a new app process: nothing is kept from an earlier one. */
    public void init(Context context) {
        currentUser = null;
        connectionListeners.clear();
        chatManager.clear();
        chatroomManager.rooms.clear();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Logs in any non-empty account: the accounts live on the chat service, which is not rebuilt. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(202, "invalid user or password");
            return;
        }
        currentUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatroomManager.rooms.clear();
        callback.onSuccess();
    }

    /**
     * The chat service's side (the service is not rebuilt; tests play it here): the service hands the
     * logged-in user an event. A text message from {@code from} to {@code to} (this user for a single
     * chat, else the group or chat room id, as {@code type} says) is kept in its conversation, unread,
     * and given to the message listeners; a room message reaches only a joined room. A null type means
     * the account logged in on another device: the user is logged out and the connection listeners get
     * onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE).
     */
    public void deliver(EMMessage.ChatType type, String from, String to, String text) {
        if (currentUser == null || type == EMMessage.ChatType.ChatRoom && !chatroomManager.rooms.contains(to)) {
            return;
        }
        if (type == null) {
            currentUser = null;
            chatroomManager.rooms.clear();
            for (EMConnectionListener listener : connectionListeners) {
                listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
            }
            return;
        }
        EMMessage message = new EMMessage(from, to, text);
        message.setChatType(type);
        chatManager.receive(message);
    }
}
