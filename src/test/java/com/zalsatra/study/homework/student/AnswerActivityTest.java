/*
 * Drives a student through answering and handing in homework under Robolectric, checking the fake
 * server's store at each step. The path runs from log-in to the exercise book, then the homework
 * summary, then the answering screen. Each screen is built from the intent its predecessor
 * recorded, so a step only works if the one before actually started the next activity. After
 * hand-in, the summary receives the answering screen's result and is reopened to show answers and
 * explanations. A second test edits a stored exercise's answer string before log-in and checks how
 * many options the answering screen lists for it.
 */
package com.zalsatra.study.homework.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalsatra.study.R;
import com.zalsatra.study.homework.HomeworkTestCase;
import com.zalsatra.study.homework.ImgDetailsactivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class AnswerActivityTest extends HomeworkTestCase {

    @Test
    public void answersHandsInAndSeesTheResults() {
        logIn("13800000001", "123456");
        ExercisebookActivity book = exercisebook();
        clickRow(list(book, R.id.lv_zyb_list, 3), "有理数练习");
        // Kept as a controller, not built through next(), because the summary is later paused,
        // handed a result and resumed.
        ActivityController<ZyCommitActivity> summary = Robolectric.buildActivity(ZyCommitActivity.class,
                shadowOf(book).getNextStartedActivity()).setup();
        ListView questions = (ListView) summary.get().findViewById(R.id.lv_subject_list);
        waitFor(() -> questions.getCount() == 3);
        assertEquals("未选", text(questions.getAdapter().getView(0, null, questions), R.id.tv_subject_state));
        tap(questions, 0);
        // Started for a result, so the intent is kept and passed back to receiveResult once the
        // homework is handed in.
        Intent answering = shadowOf(summary.get()).getNextStartedActivityForResult().intent;
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, answering).setup().get();

        // Earlier steps may already have shown toasts, so the wait below counts from this baseline
        // rather than from zero.
        int toasts = ShadowToast.shownToastCount();
        tap(options(answer, 0), 1);
        tap(options(answer, 0), 2);
        // both replies are shown before the page is left
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        // Checks the server side rather than the screen: after taps on options 1 and 2, exercise 1
        // must be stored with designate "C" and state "1".
        assertTrue(answered("1", "C", "1"));
        ((ViewPager) answer.findViewById(R.id.vp_subject_page)).setCurrentItem(1);
        tap(options(answer, 1), 0);
        waitForLoaded();
        assertTrue(answered("2", "A", "2"));
        ((ViewPager) answer.findViewById(R.id.vp_subject_page)).setCurrentItem(2);
        page(answer, 2).findViewById(R.id.tv_look_img).performClick();
        // Opening the picture link starts the image viewer, and its indicator reads 1/1 for a
        // single image.
        ImgDetailsactivity image = next(answer, ImgDetailsactivity.class);
        assertEquals("1/1", text(image.getWindow().getDecorView(), R.id.indicator));
        ImageView picture = (ImageView) ((ViewPager) image.findViewById(R.id.pager)).getChildAt(0);
        waitFor(() -> picture.getDrawable() != null);

        // A wrong answer reaches the wrong-answer book once the homework is handed in.
        assertNull(row(wrongAnswerBook(2), "有理数练习"));
        // Leaving the answering screen asks whether to submit everything, and confirming saves and
        // shows "提交成功".
        answer.onBackPressed();
        assertEquals("是否提交所有答卷？", text(dialog(R.id.tv_dialog_message), R.id.tv_dialog_message));
        dialog(R.id.btn_save).performClick();
        waitForToast("提交成功");
        // The summary is handed this result code 1 below.
        assertEquals(1, shadowOf(answer).getResultCode());
        assertNotNull(row(wrongAnswerBook(3), "有理数练习"));

        // The pause, receiveResult and resume steps follow the order in which Android hands a
        // result back to a resumed activity.
        summary.pause();
        shadowOf(summary.get()).receiveResult(answering, 1, null);
        summary.resume();
        // Question 2, answered above, is now marked as selected, while question 3 was never
        // answered and stays unselected.
        waitFor(() -> "已选".equals(text(questions.getAdapter().getView(1, null, questions), R.id.tv_subject_state)));
        assertEquals("未选", text(questions.getAdapter().getView(2, null, questions), R.id.tv_subject_state));
        tap(questions, 1);
        AnswerActivity results = Robolectric.buildActivity(AnswerActivity.class,
                shadowOf(summary.get()).getNextStartedActivityForResult().intent).setup().get();
        View page = page(results, 1);
        // Reopening question 2 after hand-in shows the correct answer "A,C" next to the stored
        // "A", plus its explanation.
        assertEquals("A,C", text(page, R.id.tv_correct_answer));
        assertEquals("A", text(page, R.id.tv_current_answer));
        assertEquals("大于0的数是正数，0既不是正数也不是负数", text(page, R.id.tv_jiexi_context));
        assertEquals(View.GONE, page.findViewById(R.id.layout_dianping).getVisibility());
    }

    @Test
    public void showsAnOptionWithoutText() {
        // The stored answer string of exercise 1 is replaced before log-in, so the answering
        // screen builds its option list from it and must show 2 options.
        server.store.find("exercises", "id", "1").addProperty("answer", "A^%3^#B^%");
        logIn("13800000001", "123456");
        ExercisebookActivity book = exercisebook();
        clickRow(list(book, R.id.lv_zyb_list, 3), "有理数练习");
        ZyCommitActivity summary = next(book, ZyCommitActivity.class);
        ListView questions = (ListView) summary.findViewById(R.id.lv_subject_list);
        waitFor(() -> questions.getCount() == 3);
        tap(questions, 0);
        AnswerActivity answer = next(summary, AnswerActivity.class);
        assertEquals(2, options(answer, 0).getCount());
    }

    /**
     * True only if both stored fields equal the expected strings; any mismatch gives false.
     */
    private boolean answered(String id, String designate, String state) {
        JsonObject e = server.store.find("exercises", "id", id);
        return designate.equals(Store.s(e, "designate")) && state.equals(Store.s(e, "state"));
    }

    private static ListView options(AnswerActivity answer, int page) {
        // Returns the options list of the given page of the answering screen.
        return (ListView) page(answer, page).findViewById(R.id.lv_options);
    }

    private static ListView wrongAnswerBook(int rows) {
        // Opens a new exercise book, switches to the wrong-answer tab and passes the expected row
        // count on to list().
        ExercisebookActivity book = exercisebook();
        click(book, R.id.btn_switch_right);
        return list(book, R.id.lv_error_list, rows);
    }
}
