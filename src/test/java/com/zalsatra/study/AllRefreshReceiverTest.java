/*
 * Opens the main screen with a numeric account and checks the local contact database. It must hold
 * display names for a teacher, the account itself and a group, and the teacher's avatar must be
 * built from the server's base path and the stored headImg. The wait covers the six contacts,
 * which load on a worker thread.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;

import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class AllRefreshReceiverTest extends AppTestCase {

    @Test
    public void theMainScreenLoadsChatNamesAndAvatars() {
        server.store.user("3").addProperty("headImg", "upload/head/wang.png");
        Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "123456")).setup();
        Map<String, EaseUser> contacts = new UserDao(RuntimeEnvironment.getApplication()).getContactList();
        waitFor(() -> contacts.size() == 6);
        EaseUser teacher = contacts.get("teacher1");
        assertEquals("王老师 http://203.0.113.1:8080/bxbx/upload/head/wang.png", teacher.getNick() + " " + teacher.getAvatar());
        assertEquals("张小明", contacts.get("13800000001").getNick());
        assertEquals("初一(1)班", contacts.get("group1").getNick());
    }
}
