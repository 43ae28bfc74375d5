/*
 * Follows a handed-in homework through its summary, its teacher evaluations and its wrong-answer
 * screen. It ends on the answering screen, which shows the teacher's comment for the wrong answer.
 * Each screen is built from the intent the previous one started.
 */
package com.zalsatra.study.homework.student;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.zalsatra.study.R;
import com.zalsatra.study.homework.HomeworkTestCase;

import org.junit.Test;

public class ZyCommitActivityTest extends HomeworkTestCase {

    @Test
    public void showsAHandedInHomeworkAndItsWrongAnswers() {
        logIn("13800000001", "123456");
        ExercisebookActivity book = exercisebook();
        clickRow(list(book, R.id.lv_zyb_list, 3), "Unit 1 练习");
        ZyCommitActivity summary = next(book, ZyCommitActivity.class);
        ListView questions = (ListView) summary.findViewById(R.id.lv_subject_list);
        waitFor(() -> questions.getCount() == 2);
        assertEquals("已选", text(questions.getAdapter().getView(0, null, questions), R.id.tv_subject_state));
        assertEquals("物主代词再复习一下", text(summary.getWindow().getDecorView(), R.id.tv_context));
        // The evaluation area opens a dialog with 2 evaluations, and the delete button is hidden
        // for the student.
        click(summary, R.id.layout_dianping);
        ListView evaluations = (ListView) dialog(R.id.lv_evaluate_list);
        assertEquals(2, evaluations.getCount());
        assertEquals(View.GONE, evaluations.getAdapter().getView(0, null, evaluations).findViewById(R.id.bt_delete).getVisibility());

        click(book, R.id.btn_switch_right);
        // The same homework, reached through the wrong-answer tab, lists only its 1 mistake:
        // correct "A" against the student's "B".
        clickRow(list(book, R.id.lv_error_list, 2), "Unit 1 练习");
        ZyErorrListActivity wrong = next(book, ZyErorrListActivity.class);
        ListView mistakes = (ListView) wrong.findViewById(R.id.lv_subject_list);
        waitFor(() -> mistakes.getCount() == 1);
        View mistake = mistakes.getAdapter().getView(0, null, mistakes);
        assertEquals("A", text(mistake, R.id.tv_correct_answer));
        assertEquals("B", text(mistake, R.id.tv_current_answer));
        assertEquals("物主代词再复习一下", text(wrong.getWindow().getDecorView(), R.id.tv_context));
        // Tapping the mistake opens the answering screen, whose first page carries the teacher's
        // comment.
        tap(mistakes, 0);
        AnswerActivity answer = next(wrong, AnswerActivity.class);
        assertEquals("名字前用物主代词 My", text(page(answer, 0), R.id.tv_teacher_dianping));
    }
}
