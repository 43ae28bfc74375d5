/*
 * Checks the student's exercise book: the homework list with each homework's evaluation state, the
 * wrong-answer tab filtered by a horizontal strip of subjects, and a server-error toast when the
 * list request fails on either tab.
 */
package com.zalsatra.study.homework.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.CheckedTextView;
import android.widget.ListView;

import com.google.gson.JsonNull;
import com.zalsatra.study.R;
import com.zalsatra.study.homework.HomeworkTestCase;
import com.zalsatra.study.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExercisebookActivityTest extends HomeworkTestCase {

    @Test
    public void listsHomeworkAndWrongAnswersBySubject() {
        logIn("13800000001", "123456");
        ExercisebookActivity book = exercisebook();
        ListView works = list(book, R.id.lv_zyb_list, 3);
        assertEquals("老师已评价", text(row(works, "Unit 1 练习"), R.id.ctv_zy_state));
        assertEquals("老师未评价", text(row(works, "有理数练习"), R.id.ctv_zy_state));

        click(book, R.id.btn_switch_right);
        ListView wrong = list(book, R.id.lv_error_list, 2);
        // The ungraded homework has no wrong-answer row.
        assertNull(row(wrong, "有理数练习"));
        HorizontalListView subjects = (HorizontalListView) book.findViewById(R.id.grid_sub);
        // The subject strip fills asynchronously, so the test waits for its 2 entries before
        // reading the first one.
        waitFor(() -> subjects.getAdapter().getCount() == 2);
        assertEquals("数学", ((CheckedTextView) subjects.getAdapter().getView(0, null, subjects)).getText().toString());
        // Clicking subject 1 refilters the wrong-answer list: row 1 becomes "Unit 1 练习", and that
        // subject cell is checked.
        subjects.performItemClick(null, 1, 0);
        waitFor(() -> wrong.getCount() == 2);
        assertEquals("Unit 1 练习", text(wrong.getAdapter().getView(1, null, wrong), R.id.tv_zy_name));
        assertEquals(true, ((CheckedTextView) subjects.getAdapter().getView(1, null, subjects)).isChecked());
    }

    @Test
    public void aBadListReplyShowsTheServerError() {
        logIn("13800000001", "123456");
        // The first failure is an HTML error page and the second a JSON null. Both must produce
        // the same toast.
        answerWithErrorPage("homework/studentFindHomeworkListApp");
        ExercisebookActivity book = exercisebook();
        waitForToast("服务器异常");
        server.on("homework/studentFindHomeworkListApp", r -> JsonNull.INSTANCE);
        // The toast is reset so the second wait cannot be satisfied by the first error's toast.
        ShadowToast.reset();
        click(book, R.id.btn_switch_right);
        waitForToast("服务器异常");
    }
}
