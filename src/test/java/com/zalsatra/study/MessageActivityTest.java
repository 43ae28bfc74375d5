/*
 * Checks the message list opened from the me tab. It covers the rows a student sees, marking a
 * message read by opening it, and deleting a message both while the server's store still holds it
 * and after the store is emptied.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.anna.tencentqq.swipe.SwipeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import bxbx.Store;

public class MessageActivityTest extends MeTestCase {

    private ListView list;

    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private String shown(int i) {
        View row = row(i);
        // Joins the title, time and content with spaces and adds 未读 when the red point is visible,
        // so one string captures everything a row shows.
        return text(row, R.id.tv_msg_title) + " " + text(row, R.id.tv_msg_time) + " " + text(row, R.id.tv_msg_content)
                + (row.findViewById(R.id.iv_msg_redpoint).getVisibility() == View.VISIBLE ? " 未读" : "");
    }

    private void delete(int i, String toast) {
        row(i).findViewById(R.id.bt_delete).performClick();
        waitForToast(toast);
    }

    @Test
    public void readsAndDeletesMessages() {
        MessageActivity messages = open(openMe(logIn("13800000001", "123456")), R.id.layout_message, MessageActivity.class);
        list = (ListView) messages.findViewById(R.id.lv_message_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("作业提醒 2024-09-01 18:00 王老师布置了新作业：有理数练习 未读", shown(0));
        assertEquals("系统通知 2024-08-30 09:00 欢迎使用不学不行", shown(1));

        ((SwipeLayout) row(0)).getFrontView().performClick();
        // Tapping the front of the first row clears its red point right away, before the server
        // has been told.
        assertEquals("作业提醒 2024-09-01 18:00 王老师布置了新作业：有理数练习", shown(0));
        Intent open = shadowOf(messages).getNextStartedActivity();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        WebView web = (WebView) details.findViewById(R.id.web_details);
        // The details screen loads the message content as HTML data, not from a URL.
        assertEquals("王老师布置了新作业：有理数练习", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The read flag reaches the server later, so the test polls the store until message 1 has
        // isread set to 1.
        waitFor(() -> Store.s(server.store.find("messages", "id", "1"), "isread").equals("1"));

        delete(1, "删除成功！");
        assertEquals(1, list.getAdapter().getCount());
        // With the messages table emptied, the next delete fails on the server and the row must
        // stay in the list.
        server.store.remove("messages", m -> true);
        delete(0, "删除失败！");
        assertEquals(1, list.getAdapter().getCount());
    }
}
