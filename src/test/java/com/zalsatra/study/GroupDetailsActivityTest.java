/*
 * Covers group member screens opened from a class group chat. The owner test adds the one student
 * not yet in the group, lists the two members, toggles edit mode, removes one member, and then
 * checks as another user that the list is smaller and the edit button is hidden. The second test
 * shows that a refused reply (state "0") and an error page both leave the rows already shown. Both
 * reopening steps use the entry helper, which taps a text in the chat screen and returns the
 * intent it started.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.zalsatra.study.bean.GPFriend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class GroupDetailsActivityTest extends SocialTestCase {

    @Test
    public void ownerAddsStudentsAndRemovesMembers() {
        View tab = openMessages(logIn("teacher1", "123456"));
        clickItem(showList(tab, R.id.btn_class_list, 1), 0);
        // The chat screen is built from the intent the messages tab started when the first class
        // was tapped.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(tab)).setup().get();

        AddStudentActivity add = Robolectric.buildActivity(AddStudentActivity.class, entry(chat, "添加成员")).setup().get();
        ListView students = (ListView) add.findViewById(R.id.lv_class_list);
        // One student is offered, the one not yet in the group.
        waitFor(() -> students.getAdapter().getCount() == 1);
        click(add, R.id.btn_title_right2);
        // Confirming with nothing ticked is refused before any request.
        assertEquals("请选择要添加的学生", ShadowToast.getTextOfLatestToast());
        clickItem(students, 0);
        click(add, R.id.btn_title_right2);
        waitForToast("群成员添加成功");
        assertTrue(add.isFinishing());

        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, entry(chat, "群成员")).setup().get();
        ListView members = (ListView) details.findViewById(R.id.lv_class_list);
        // The two members are sorted by initial letter, and each row begins with that letter, so L
        // comes before Z.
        waitFor(() -> members.getAdapter().getCount() == 2);
        assertEquals("L\n李小红\n", row(members, 0));
        assertEquals("Z\n张小明\n", row(members, 1));
        assertEquals("编辑", text(details.getWindow().getDecorView(), R.id.btn_title_right2));
        // Two taps turn edit mode on and then off again, so the label returns to its first text.
        click(details, R.id.btn_title_right2);
        click(details, R.id.btn_title_right2);
        assertEquals("编辑", text(details.getWindow().getDecorView(), R.id.btn_title_right2));
        click(details, R.id.btn_title_right2);
        clickItem(members, 1);
        // In edit mode member 1 is ticked, and the next tap on the same button deletes it.
        click(details, R.id.btn_title_right2);
        waitForToast("删除成功");
        assertTrue(details.isFinishing());

        logIn("13800000002", "123456");
        details = Robolectric.buildActivity(GroupDetailsActivity.class, entry(chat, "群成员")).setup().get();
        ListView left = (ListView) details.findViewById(R.id.lv_class_list);
        waitFor(() -> left.getAdapter().getCount() == 1);
        // The other user sees one member left and no edit button.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.btn_title_right2).getVisibility());
    }

    @Test
    public void aRefusedOrBrokenMemberListKeepsTheShownRows() {
        // The user id is set straight in prefs, and the group id is passed as an extra, so no
        // login or chat is needed.
        prefs().edit().putString("u_id", "3").commit();
        ActivityController<GroupDetailsActivity> screen = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("groupid", "group1")).setup();
        ListView members = (ListView) screen.get().findViewById(R.id.lv_class_list);
        waitFor(() -> members.getAdapter().getCount() == 1);

        server.on("member/getMemberListApp", r -> Store.obj("state", "0", "isOwner", "false", "list", new JsonArray()));
        // Pausing and resuming makes the screen request the member list again.
        screen.pause().resume();
        waitForLoaded();
        clickItem(members, 0);
        // The refused reply did not replace the adapter; the old row is still there and can be
        // ticked, checked through isCheak.
        assertTrue(((GPFriend.GPList) members.getAdapter().getItem(0)).isCheak());

        answerWithErrorPage("member/getMemberListApp");
        screen.pause().resume();
        waitForToast("服务器异常");
        // After the error page the single row is still shown.
        assertEquals(1, members.getAdapter().getCount());
    }

    /** Taps an entry of the class's group chat and returns the screen it starts. */
    private static Intent entry(Activity chat, String text) {
        // withText finds the entry by its visible label, so a change in that label breaks the
        // lookup.
        withText(chat.getWindow().getDecorView(), text).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }
}
