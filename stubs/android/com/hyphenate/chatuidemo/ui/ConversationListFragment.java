// Stand-in for the Hyphenate chat demo app's conversation list (not served by any registry): the current user's chats.
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends ListFragment {

    private final List<Map.Entry<String, EMConversation>> conversations = new ArrayList<Map.Entry<String, EMConversation>>();
    private ArrayAdapter<Map.Entry<String, EMConversation>> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayAdapter<Map.Entry<String, EMConversation>>(getActivity(), 0, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EMConversation conversation = getItem(position).getValue();
                int unread = conversation.getUnreadMsgCount();
                return ChatActivity.row(getContext(), getItem(position).getKey(),
                        last(conversation).getBody().getMessage(), unread > 0 ? unread + "条未读" : "");
            }
        };
        setListAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText("暂无会话");
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the list; safe before the fragment has a view. Chat rooms (live lessons) are left out. */
    public void refresh() {
        conversations.clear();
        for (Map.Entry<String, EMConversation> entry : EMClient.getInstance().chatManager().getAllConversations().entrySet()) {
            // Chat rooms are dropped here, so a tap never opens one, while EaseUI's conversation
            // list keeps them and opens them as room chats.
            if (entry.getValue().getType() != EMConversation.EMConversationType.ChatRoom) {
                conversations.add(entry);
            }
        }
        Collections.sort(conversations, new Comparator<Map.Entry<String, EMConversation>>() {
            @Override
            public int compare(Map.Entry<String, EMConversation> a, Map.Entry<String, EMConversation> b) {
                return Long.compare(last(b.getValue()).getMsgTime(), last(a.getValue()).getMsgTime());
            }
        });
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Map.Entry<String, EMConversation> entry = conversations.get(position);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("userId", entry.getKey());
        intent.putExtra("chatType", entry.getValue().getType() == EMConversation.EMConversationType.GroupChat ? 2 : 1);
        startActivity(intent);
    }

    private static EMMessage last(EMConversation conversation) {
        List<EMMessage> messages = conversation.getAllMessages();
        return messages.get(messages.size() - 1);
    }
}
