// Stand-in for the Hyphenate chat demo app's chat screen (not served by any registry): one conversation's messages, a text box, class group entries.
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.easeui.domain.EaseUser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen is built in code here, while the demo's chat screen hosts an EaseUI chat fragment
 * that takes the same "userId" and "chatType" extras.
 */
public class ChatActivity extends Activity implements EMMessageListener {

    /** Group chat entries: button text and the app screen it opens. */
    private static final String[][] ENTRIES = { { "群成员", "GroupDetailsActivity" }, { "添加成员", "AddStudentActivity" },
            { "检查作业", "homework.ChoiceMainActivity" }, { "发送作业", "homework.SendhmworkActivity" } };

    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private ArrayAdapter<EMMessage> adapter;
    private String userId;
    private int chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", 1);
        String title = getIntent().getStringExtra("title");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tv_title = new TextView(this);
        tv_title.setText(TextUtils.isEmpty(title) ? name(this, userId) : title);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextSize(18);
        tv_title.setPadding(0, 24, 0, 24);
        root.addView(tv_title);
        if (chatType == 2) {
            LinearLayout entries = new LinearLayout(this);
            for (final String[] entry : ENTRIES) {
                Button button = new Button(this);
                button.setText(entry[0]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(entry[1]);
                    }
                });
                entries.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(entries);
        }
        ListView lv_messages = new ListView(this);
        adapter = new ArrayAdapter<EMMessage>(this, 0, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EMMessage message = getItem(position);
                return row(getContext(), message.getFrom(), message.getBody().getMessage(),
                        DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
            }
        };
        lv_messages.setAdapter(adapter);
        root.addView(lv_messages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Only text can be typed and sent, unlike the EaseUI chat screen, which also offers voice,
        // pictures and emoji.
        LinearLayout input = new LinearLayout(this);
        final EditText et_message = new EditText(this);
        et_message.setHint("请输入消息");
        input.addView(et_message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btn_send = new Button(this);
        btn_send.setText("发送");
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_message.getText().toString();
                if (text.trim().length() > 0) {
                    EMMessage message = EMMessage.createTxtSendMessage(text, userId);
                    // Only chatType 2 makes a group message; EaseUI's chat room type 3 is sent as
                    // a single chat here, and no room is joined.
                    if (chatType == 2) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    EMClient.getInstance().chatManager().sendMessage(message);
                    et_message.setText("");
                    show();
                }
            }
        });
        input.addView(btn_send);
        root.addView(input);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        show();
    }

    @Override
    protected void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onPause();
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Any received message reloads this conversation, while EaseUI's chat fragment reloads
        // only for messages of its own conversation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    /** Shows the conversation's messages and marks them read. */
    private void show() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get(userId);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens an app screen of this class group. The chat knows the class by its group id only, and the
     * app's class and homework screens take that id ("groupid"; AddStudentActivity's "teamId" too).
     */
    private void open(String activity) {
        Intent intent = new Intent().setClassName(this, "com.zalsatra.study." + activity);
        intent.putExtra("groupid", userId);
        intent.putExtra("teamId", userId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("u_id", getIntent().getStringExtra("u_id"));
        startActivity(intent);
    }

    /** The contact's nick from the saved contact list, else the user name or group id. */
    static String name(Context context, String id) {
        EaseUser user = new UserDao(context).getContactList().get(id);
        return user == null || TextUtils.isEmpty(user.getNick()) ? id : user.getNick();
    }

    /** A list row: the contact's avatar (when known), name and text, and a note at the right. */
    static View row(Context context, String id, String text, CharSequence note) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(16, 16, 16, 16);
        ImageView avatar = new ImageView(context);
        EaseUser user = new UserDao(context).getContactList().get(id);
        if (user != null && user.getAvatar() != null) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatar);
        }
        row.addView(avatar, new LinearLayout.LayoutParams(80, 80));
        TextView tv_text = new TextView(context);
        tv_text.setText(name(context, id) + "\n" + text);
        tv_text.setPadding(16, 0, 16, 0);
        row.addView(tv_text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tv_note = new TextView(context);
        tv_note.setText(note);
        tv_note.setTextColor(Color.GRAY);
        row.addView(tv_note);
        return row;
    }
}
