// Stand-in for the Hyphenate chat SDK (not served by any registry): the chat rooms this user is in.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMValueCallBack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EMChatRoomManager {

    final Set<String> rooms = Collections.synchronizedSet(new HashSet<String>());

    /** Joins the room; the answer comes later on the main thread. */
    public void joinChatRoom(String roomId, final EMValueCallBack<EMChatRoom> callback) {
        rooms.add(roomId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new EMChatRoom());
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        rooms.remove(roomId);
    }
}
