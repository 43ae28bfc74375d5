/*
 * Exercises the messages tab for each user type. Chat messages are delivered through the chat
 * client, then the tab is opened. The tests check the unread badge, the conversation row, and the
 * friends, allot and class lists reached through their buttons. They also check the intents that
 * rows and the right button start. The tab must recount unread messages after a pause and resume
 * and whenever a message arrives. A null or error reply must end in a server-error toast.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonNull;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class MsgFramentTest extends SocialTestCase {

    @Test
    public void teacherSeesConversationsFriendsStudentsAndClasses() {
        Intent main = logIn("teacher1", "123456");
        // The message is delivered before the tab opens, so the badge and the conversation list
        // must count it on their first load.
        EMClient.getInstance().deliver(EMMessage.ChatType.Chat, "13800000001", "teacher1", "老师好");
        View tab = openMessages(main);
        Activity activity = (Activity) tab.getContext();
        // The badge shows 1 and is visible in the activity's view tree, not only inside the tab.
        assertEquals("1", text(tab, R.id.unread_msg_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unread_msg_number).getVisibility());
        // The conversation row shows the sender's nickname rather than the account, followed by
        // the text and the unread count.
        assertEquals("张小明\n老师好\n1条未读\n", texts(tab.findViewById(R.id.layout_conversation)));

        ListView friends = showList(tab, R.id.btn_contacts_list, 2);
        // Friends are grouped under their initial letter, and a friend without a class shows 未分配.
        assertEquals("L\n李小红\n未分配\n", row(friends, 0));
        assertEquals("Z\n张小明\n初一(1)班\n", row(friends, 1));
        clickItem(friends, 1);
        Intent chat = started(tab);
        // A single chat uses chatType 1, with the friend's account as userId plus the friend's
        // user id and nickname.
        assertEquals("13800000001", chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("1", chat.getStringExtra("u_id"));
        assertEquals("张小明", chat.getStringExtra("title"));

        // The allot list holds only the friend without a class, and its row has no class line.
        assertEquals("L\n李小红\n", row(showList(tab, R.id.btn_allot_list, 1), 0));

        ListView classes = showList(tab, R.id.btn_class_list, 1);
        clickItem(classes, 0);
        chat = started(tab);
        // A class chat uses the class's group id as userId and chatType 2.
        assertEquals("group1", chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("初一(1)班", chat.getStringExtra("title"));

        // The right button opens a popup, and its create-friend entry leads to AddFriendActivity.
        tab.findViewById(R.id.right_layout).performClick();
        popup().findViewById(R.id.btn_creat_friend).performClick();
        assertEquals(AddFriendActivity.class.getName(), started(tab).getComponent().getClassName());
    }

    @Test
    public void aNullOrBrokenFriendOrClassListShowsTheServerError() {
        // A JSON null body for friends and an error page for classes must each end in the same
        // server-error toast.
        server.on("friend/getFriendListApp", r -> JsonNull.INSTANCE);
        answerWithErrorPage("team/getTeamListApp");
        View tab = openMessages(logIn("teacher1", "123456"));
        tab.findViewById(R.id.btn_contacts_list).performClick();
        waitForToast("服务器异常");
        // Resetting the toasts keeps the second wait from matching the first toast.
        ShadowToast.reset();
        tab.findViewById(R.id.btn_class_list).performClick();
        waitForToast("服务器异常");
    }

    @Test
    public void unreadCountFollowsReadChatsAndNewMessages() {
        Intent main = logIn("teacher1", "123456");
        // Two messages from one student and one from another give 3 unread in total.
        for (String from : new String[] { "13800000001", "13800000001", "13800000002" }) {
            EMClient.getInstance().deliver(EMMessage.ChatType.Chat, from, "teacher1", "老师好");
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        View tab = openMessages(home.get());
        assertEquals("3", text(tab, R.id.unread_msg_number));

        // the user reads one chat and comes back
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "13800000001")).setup().pause();
        // Pausing and resuming the main screen makes the tab recount. Reading the first student's
        // chat removes that student's 2 messages, leaving 1.
        home.pause().resume();
        assertEquals("1", text(tab, R.id.unread_msg_number));

        // a message reaches the user while the tab is open
        EMClient.getInstance().deliver(EMMessage.ChatType.Chat, "13800000001", "teacher1", "作业写完了");
        // A message that arrives while the tab is showing must raise the badge from 1 to 2 and
        // appear in the conversation row, with no pause needed.
        waitFor(() -> text(tab, R.id.unread_msg_number).equals("2") && texts(tab.findViewById(R.id.layout_conversation)).contains("作业写完了\n1条未读"));
    }

    @Test
    public void serviceSeesProspectsAndStudentsAddFriendsOnly() {
        View tab = openMessages(logIn("service1", "123456"));
        // The service user has no right button and no allot list, and the class button is
        // relabelled for prospective students.
        assertEquals(View.GONE, tab.findViewById(R.id.right_layout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_allot).getVisibility());
        assertEquals("意向学生", text(tab, R.id.btn_class_list));
        assertEquals("L\n李小红\n", row(showList(tab, R.id.btn_class_list, 1), 0));

        // A class whose chat group is missing does not open.
        server.store.insert("teams", Store.obj("teamname", "无群班", "groupid", "", "ownerId", "4"));
        // Adding user 1 as a member of team 2 gives the student a second class, so the class list
        // grows to two rows.
        server.store.table("members").add(Store.obj("teamId", "2", "userId", "1"));
        tab = openMessages(logIn("13800000001", "123456"));
        assertEquals(View.GONE, tab.findViewById(R.id.layout_allot).getVisibility());
        ListView classes = showList(tab, R.id.btn_class_list, 2);
        clickItem(classes, 1);
        // The class at position 1 has an empty group id, so tapping it starts nothing.
        assertNull(started(tab));
        tab.findViewById(R.id.right_layout).performClick();
        // For a student, the right button opens AddFriendActivity directly, without the popup.
        assertEquals(AddFriendActivity.class.getName(), started(tab).getComponent().getClassName());
    }
}
