/*
 * Tests the fast voice-answer button on rows of the first learn list (page 0). One test, as the
 * first student, finds the button hidden on row 1, answers the question on row 3 by recording,
 * then checks the answer saved in the server store and, after a pull-down refresh, that row's
 * answer count. The other test, as "teacher1", is refused before any request when sending without
 * a recording, and by the server when answering a second time.
 */
package com.zalsatra.study.learn;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalsatra.study.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsAdapterTest extends LearnCase {

    @Test
    public void answersOthersQuestionByVoice() {
        PullToRefreshListView page = page(openLearn("13800000001"), 0);
        ListView news = page.getRefreshableView();
        assertEquals(View.INVISIBLE, row(news, 1).findViewById(R.id.btn_fast_answer).getVisibility());
        View question = row(news, 3);
        assertEquals("三角形的内角和为什么是180度？", text(question, R.id.tv_sub_context));
        question.findViewById(R.id.btn_fast_answer).performClick();
        // By the time record() returns, the prompt to press send is already the latest toast.
        Dialog dialog = record();
        assertEquals("录音成功点击发送按钮发送", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.record_send).performClick();
        waitForToast("提交成功");
        JsonObject answer = server.store.find("answers", a -> a.get("setupid").getAsString().equals("1") && a.get("quizid").getAsString().equals("1"));
        assertEquals("2", answer.get("duration").getAsString());
        // The new answer count shows up only after this refresh completes asynchronously, so it is
        // awaited rather than asserted at once.
        pull(page, true);
        waitFor(() -> "已有3人回答".equals(text(row(news, 3), R.id.tv_answer_num)));
    }

    @Test
    public void refusesSendingWithoutRecordingAndAnsweringTwice() {
        ListView news = page(openLearn("teacher1"), 0).getRefreshableView();
        row(news, 3).findViewById(R.id.btn_fast_answer).performClick();
        dialog().findViewById(R.id.record_send).performClick();
        // Checked at once, unlike the toast awaited below: the missing recording is refused
        // without a server round trip, while the duplicate answer is refused by the server's
        // reply.
        assertEquals("请先录音再提交", ShadowToast.getTextOfLatestToast());
        row(news, 3).findViewById(R.id.btn_fast_answer).performClick();
        record().findViewById(R.id.record_send).performClick();
        waitForToast("你已经回答过该问题不能重复回答");
    }
}
