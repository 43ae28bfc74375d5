/*
 * Tests a teacher's review of a student's homework. answersToUnit1 walks from the class chat
 * through the homework list, the homework's details and its students to the answers screen, and
 * two tests start there. One comments on the whole homework and deletes the teacher's own
 * evaluation; the other opens one question's answer page and comments on it. The last feeds the
 * answers request an error page. Each screen is reached through next(), which builds the activity
 * its predecessor started, so the taps must happen in this order.
 */
package com.zalsatra.study.homework;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zalsatra.study.R;
import com.zalsatra.study.homework.student.AnswerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class ChoiceMainActivityTest extends HomeworkTestCase {

    @Test
    public void commentsOnAStudentsHomeworkAndDeletesOwnEvaluation() {
        HmwDetailsByStuActivity answers = answersToUnit1();
        ListView questions = (ListView) answers.findViewById(R.id.lv_subject_list);
        View first = questions.getAdapter().getView(0, null, questions);
        assertEquals("A", text(first, R.id.tv_correct_answer));
        assertEquals("B", text(first, R.id.tv_current_answer));
        assertEquals("物主代词再复习一下", text(answers.getWindow().getDecorView(), R.id.tv_context));

        click(answers, R.id.btn_title_right2);
        EditText input = (EditText) dialog(R.id.et_input);
        // Sending with an empty box is refused with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("整体不错");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForToast("评论成功");
        // The evaluation shown on the answers screen becomes the new comment once the reload
        // arrives.
        waitFor(() -> "整体不错".equals(text(answers.getWindow().getDecorView(), R.id.tv_context)));

        click(answers, R.id.layout_dianping);
        ListView evaluations = (ListView) dialog(R.id.lv_evaluate_list);
        // Three evaluations including the new one; the third is another teacher's, so its delete
        // button is hidden, and a tap on it is still answered with a refusal toast.
        assertEquals(3, evaluations.getCount());
        View teacher2s = evaluations.getAdapter().getView(2, null, evaluations).findViewById(R.id.bt_delete);
        assertEquals(View.GONE, teacher2s.getVisibility());
        teacher2s.performClick();
        assertEquals("不能删除别人的评价哦！", ShadowToast.getTextOfLatestToast());
        // Row 0 is the teacher's own new evaluation; the negative button of the confirm dialog
        // deletes it, leaving two rows in the list and two entries in the store.
        evaluations.getAdapter().getView(0, null, evaluations).findViewById(R.id.bt_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> evaluations.getAdapter().getCount() == 2);
        assertEquals(2, server.store.all("workEvaluates", e -> true).size());
    }

    @Test
    public void stepsThroughTheAnswersAndCommentsOnOne() {
        HmwDetailsByStuActivity answers = answersToUnit1();
        tap((ListView) answers.findViewById(R.id.lv_subject_list), 0);
        AnswerActivity answer = next(answers, AnswerActivity.class);
        ((ViewPager) answer.findViewById(R.id.vp_subject_page)).setCurrentItem(1);
        click(answer, R.id.btn_title_right2);
        EditText input = (EditText) dialog(R.id.et_input);
        input.setText("答对了，很好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForToast("评论成功");
        assertEquals("答对了，很好", Store.s(server.store.find("exercises", "id", "5"), "remark"));
    }

    /** From the class chat: the class's homework, its students, and 张小明's answers to "Unit 1 练习". */
    private HmwDetailsByStuActivity answersToUnit1() {
        ChoiceMainActivity works = next(click(classChat(), "检查作业"), ChoiceMainActivity.class);
        // Waits for three homework rows, then picks the row by its text rather than its position.
        clickRow(list(works, R.id.lv_zyb_list, 3), "Unit 1 练习");
        HomeworkDetailsActivity details = next(works, HomeworkDetailsActivity.class);
        ListView students = (ListView) details.findViewById(R.id.lv_homework_list);
        // The homework has one student, shown as finished, whose answers cover two questions.
        waitFor(() -> students.getCount() == 1);
        assertEquals("已完成", text(students.getAdapter().getView(0, null, students), R.id.tv_student_state));
        tap(students, 0);
        HmwDetailsByStuActivity answers = next(details, HmwDetailsByStuActivity.class);
        waitFor(() -> ((ListView) answers.findViewById(R.id.lv_subject_list)).getCount() == 2);
        return answers;
    }

    @Test
    public void aBadAnswersReplyShowsTheServerError() {
        logIn("teacher1", "123456");
        // The answers screen is built directly with the extras the details screen passes, so the
        // answers request is the only one that fails.
        answerWithErrorPage("homework/findStudentWorkCatalogCaseApp");
        // As HomeworkDetailsActivity opens a student's answers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmwDetailsByStuActivity.class)
                .putExtra("workId", "2").putExtra("studentId", "1");
        Robolectric.buildActivity(HmwDetailsByStuActivity.class, intent).setup();
        waitForToast("服务器异常");
    }
}
