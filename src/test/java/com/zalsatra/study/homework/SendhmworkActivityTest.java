/*
 * Tests sending homework from the class chat. The form refuses to go on until all four filters and
 * a name are set; a chapter of the book then opens the question bank. Picks are saved to a basket
 * that outlasts leaving the bank, and the preview sends three questions to one chosen student. The
 * end state is checked in the store, with one homework, one copy for user 1 and three exercises
 * for that copy, and the local cache is emptied. pick() drives one filter popup at a time and
 * waits for the reload before the next filter.
 */
package com.zalsatra.study.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalsatra.study.MainActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Topic;
import com.zalsatra.study.db.CacheUtils;
import com.zalsatra.study.video.BookListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import bxbx.Store;

public class SendhmworkActivityTest extends HomeworkTestCase {

    @Test
    public void sendsPickedQuestionsToChosenStudents() {
        SendhmworkActivity send = next(click(classChat(), "发送作业"), SendhmworkActivity.class);
        waitForLoaded();
        click(send, R.id.layout_curriculum);
        // The curriculum step checks the filters first and the name second.
        assertEquals("请选择科目版本", ShadowToast.getTextOfLatestToast());
        pick(send, R.id.btn_filter_grade, "初一");
        pick(send, R.id.btn_filter_subject, "数学");
        pick(send, R.id.btn_filter_versions, "人教版");
        pick(send, R.id.btn_filter_book, "上册");
        click(send, R.id.layout_curriculum);
        assertEquals("请填写课程名称", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_input_name, "正负数作业");
        click(send, R.id.layout_curriculum);

        BookListActivity books = next(send, BookListActivity.class);
        ExpandableListView chapters = (ExpandableListView) books.findViewById(R.id.ex_book_list);
        waitFor(() -> chapters.getCount() == 5);
        // Position 1 is the first chapter row.
        chapters.performItemClick(null, 1, 0);
        ChoicehmworkActivity choice = next(books, ChoicehmworkActivity.class);
        ListView bank = (ListView) choice.findViewById(R.id.lv_subject_list);
        waitFor(() -> bank.getCount() == 4);
        tap(bank, 0);
        tap(bank, 1);
        click(choice, R.id.btn_title_right2);
        // Saving keeps the two ticked questions and closes the bank.
        dialog(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(choice.isFinishing());

        // Back in the chapter: the basket kept both, so they can't be ticked again.
        chapters.performItemClick(null, 1, 0);
        choice = next(books, ChoicehmworkActivity.class);
        ListView bank2 = (ListView) choice.findViewById(R.id.lv_subject_list);
        waitFor(() -> bank2.getCount() == 4);
        // Row 1 was saved before, so its check box is hidden; row 2 is added, which makes three.
        assertEquals(View.INVISIBLE, bank2.getAdapter().getView(1, null, bank2).findViewById(R.id.ctv_checked).getVisibility());
        tap(bank2, 2);
        click(choice, R.id.btn_title_right2);
        dialog(R.id.btn_preview).performClick();

        PreviewActivity preview = next(choice, PreviewActivity.class);
        assertEquals("正负数作业", text(preview.getWindow().getDecorView(), R.id.tv_homework_name));
        assertEquals(3, ((ListView) preview.findViewById(R.id.lv_subject_list)).getCount());
        click(preview, R.id.btn_send_homework);
        // The student list arrives with a server reply, so the dialog is awaited.
        waitFor(() -> dialog(R.id.lv_student_list) != null);
        ListView students = (ListView) dialog(R.id.lv_student_list);
        dialog(R.id.btn_ok).performClick();
        assertEquals("请选择发送的学生", ShadowToast.getTextOfLatestToast());
        clickRow(students, "张小明");
        dialog(R.id.btn_ok).performClick();
        waitForToast("发送成功");
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // After the send, the cache that held the picks is empty.
        assertTrue(new CacheUtils(RuntimeEnvironment.getApplication()).searchAll().isEmpty());

        JsonObject work = server.store.find("homeworks", "workname", "正负数作业");
        // The student's copy points to the homework by workid, and its exercises point to the copy
        // by userHomeworkId.
        JsonObject copy = server.store.find("userHomeworks", "workid", Store.s(work, "id"));
        assertEquals("1", Store.s(copy, "userid"));
        assertEquals(3, server.store.all("exercises", e -> Store.s(e, "userHomeworkId").equals(Store.s(copy, "id"))).size());
    }

    /** Picks a value in one of the form's filter lists. */
    private static void pick(SendhmworkActivity send, int filter, String value) {
        click(send, filter);
        clickRow((ListView) popup().findViewById(R.id.lv_filter_list), value);
        waitForLoaded();
    }

    @Test
    public void aBadMemberListShowsTheServerError() {
        logIn("teacher1", "123456");
        answerWithErrorPage("member/getMemberListApp");
        // As the form and the question bank leave it for a class chat.
        SendhmworkActivity.map.put("teamId", "1");
        SendhmworkActivity.map.put("chatType", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("list", new ArrayList<Topic.BankList>());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        click(preview, R.id.btn_send_homework);
        waitForToast("服务器异常");
    }
}
