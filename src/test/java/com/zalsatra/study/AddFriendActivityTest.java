/*
 * Drives the friend search screen end to end against the test server. An empty query is rejected,
 * a name search lists the matching users, and adding one succeeds once and is then refused as a
 * duplicate. It also checks the replies for a user removed from the server and for the searcher's
 * own account, and that the new friend appears in the contacts list. The confirm helper taps a
 * result row, answers the dialog and returns its question text.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class AddFriendActivityTest extends SocialTestCase {

    @Test
    public void findsAUserAndAddsThemAsFriend() {
        View tab = openMessages(logIn("13800000002", "123456"));
        tab.findViewById(R.id.right_layout).performClick();
        AddFriendActivity search = Robolectric.buildActivity(AddFriendActivity.class, started(tab)).setup().get();
        click(search, R.id.btn_search_room);
        assertEquals("查询类容不能为空", ShadowToast.getTextOfLatestToast());
        ListView users = (ListView) search.findViewById(R.id.lv_search_list);
        type(search, R.id.et_search_msg, "老师");
        click(search, R.id.btn_search_room);
        // The search reply arrives on a worker thread, so the row count is polled rather than read
        // at once.
        waitFor(() -> users.getAdapter().getCount() == 2);
        assertEquals("赵老师\n", row(users, 1));
        assertEquals("是否将赵老师添加到好友列表", confirm(users, 1, R.id.btn_class_ok));
        waitForToast("添加好友成功");
        confirm(users, 1, R.id.btn_class_ok);
        waitForToast("该账号已是你好友");
        // Once that account is gone from the server store, adding the other result must report
        // that the account does not exist.
        server.store.remove("users", u -> Store.s(u, "loginName").equals("teacher1"));
        confirm(users, 0, R.id.btn_class_ok);
        waitForToast("该账号不存在");

        type(search, R.id.et_search_msg, "13800000002");
        click(search, R.id.btn_search_room);
        waitFor(() -> users.getAdapter().getCount() == 1);
        confirm(users, 0, R.id.btn_class_ok);
        assertEquals(" 不能添加自己为好友", ShadowToast.getTextOfLatestToast());

        assertEquals("Z\n赵老师\n", row(showList(tab, R.id.btn_contacts_list, 1), 0));
    }

    /** Taps a result, checks the dialog closes after the button; returns the dialog's question. */
    private static String confirm(ListView users, int position, int button) {
        clickItem(users, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String question = text(dialog.getWindow().getDecorView(), R.id.tv_student_name);
        dialog.findViewById(button).performClick();
        assertEquals(false, dialog.isShowing());
        return question;
    }
}
