/*
 * Tests the list of lessons the user has bought. Each row's title, state and delete button are
 * checked, a tap on each row is handled according to its state, and a finished lesson is deleted
 * after confirmation. A separate test makes the list request return an error page.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.anna.tencentqq.swipe.SwipeLayout;
import com.zalsatra.study.bean.Livelist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MybuycourseActivityTest extends MeTestCase {

    private ListView list;

    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private String shown(int i) {
        View row = row(i);
        // The trailing word appears only while the delete button is visible, so each row's string
        // shows whether it can be deleted.
        return text(row, R.id.tv_schedule_title) + " " + text(row, R.id.tv_schedule_state) + " "
                + (row.findViewById(R.id.bt_delete).getVisibility() == View.VISIBLE ? "删除" : "");
    }

    @Test
    public void aBrokenReplyShowsTheServerError() {
        answerWithErrorPage("buyLog/findUserBuyLogApp");
        Robolectric.buildActivity(MybuycourseActivity.class).setup();
        waitForToast("服务器异常");
        waitForLoaded();
    }

    @Test
    public void listsBoughtLessonsOpensTheLiveOneAndDeletesAFinishedOne() {
        MybuycourseActivity bought = open(openMe(logIn("13800000001", "123456")), R.id.layout_course, MybuycourseActivity.class);
        list = (ListView) bought.findViewById(R.id.lv_schedule);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The three lessons are in three different states, and only the finished one offers
        // delete.
        assertEquals("三角形 未上课 ", shown(0));
        assertEquals("第二课 整式 正上课 ", shown(1));
        assertEquals("第一课 有理数 已上课 删除", shown(2));

        ((SwipeLayout) row(0)).getFrontView().performClick();
        // A lesson that has not started yet only shows a toast.
        assertEquals("该课程暂未开播", ShadowToast.getTextOfLatestToast());
        ((SwipeLayout) row(1)).getFrontView().performClick();
        Intent play = shadowOf(bought).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The whole course travels as a serializable extra named course, carrying the name, the
        // room id and the teacher's login.
        Livelist.CourseList course = (Livelist.CourseList) play.getSerializableExtra("course");
        assertEquals("初一数学直播间 room1 teacher1", course.getCoursename() + " " + course.getRoomid() + " " + course.getLoginname());
        ((SwipeLayout) row(2)).getFrontView().performClick();
        // Tapping a finished lesson starts nothing.
        assertNull(shadowOf(bought).getNextStartedActivity());

        row(2).findViewById(R.id.bt_delete).performClick();
        // The negative button confirms the delete. Idling the main looper then runs the pending
        // work, and the list shrinks once the server has answered.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The buy log with id 1 is gone from the server's store.
        assertNull(server.store.find("buyLogs", "id", "1"));
    }
}
