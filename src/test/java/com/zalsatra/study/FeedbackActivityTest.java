/*
 * Opens feedback from the Me page as the first student. An empty submission is rejected without a
 * request, and a filled one closes the screen. The stored feedback record carries the sender's
 * name, login, role and text.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class FeedbackActivityTest extends MeTestCase {

    @Test
    public void sendsFeedbackButNotAnEmptyOne() {
        FeedbackActivity feedback = open(openMe(logIn("13800000001", "123456")), R.id.layout_feedback, FeedbackActivity.class);
        click(feedback, R.id.btn_title_right2);
        assertEquals("请填写反馈信息再提交", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_commit_suggest, "希望多一些物理课");
        click(feedback, R.id.btn_title_right2);
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功!", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.store.find("feedbacks", "userId", "1");
        // The four stored fields are joined into one string, so a single assertion shows all of
        // them when it fails.
        assertEquals("张小明 13800000001 student 希望多一些物理课", Store.s(sent, "userName") + " " + Store.s(sent, "loginName")
                + " " + Store.s(sent, "type") + " " + Store.s(sent, "content"));
    }
}
