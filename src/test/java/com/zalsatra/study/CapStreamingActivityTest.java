/*
 * Walks a teacher through live streaming against the test server: picking a room, opening its
 * timetable, starting a lesson, chatting, accepting a co-host request and ending the broadcast.
 * The server's stored state is checked at each step. The second test opens the timetable with only
 * course and room ids and checks that the lesson still carries its room. Both tests use
 * startLesson, which needs the schedule field set first and returns the intent the tapped lesson
 * launches.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.anna.tencentqq.swipe.SwipeLayout;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zalsatra.study.bean.Livelist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class CapStreamingActivityTest extends AppTestCase {

    private ScheduleTeacherActivity schedule;

    /**
     * Builds row i through the adapter and clicks its swipe row's front view to reach the handler
     * a real tap would. Both the rows and the started activity can arrive after a delay, so each
     * is polled.
     */
    private Intent startLesson(int i) {
        ListView lessons = (ListView) schedule.findViewById(R.id.lv_schedule);
        waitFor(() -> lessons.getAdapter().getCount() > i);
        ((SwipeLayout) lessons.getAdapter().getView(i, null, lessons)).getFrontView().performClick();
        waitFor(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        return shadowOf(schedule).getNextStartedActivity();
    }

    @Test
    public void broadcastsALessonWithCommentsAndACoHost() {
        logIn("teacher1", "123456");
        // A bare FragmentActivity hosts the fragment, so the room list can be exercised on its
        // own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveTeacherFrament live = new LiveTeacherFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tag0").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView rooms = ((PullToRefreshListView) live.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> rooms.getAdapter().getCount() == 5);
        // Tapping the second room starts the timetable activity, which is then built from that
        // started intent.
        clickItem(rooms, 1);
        schedule = Robolectric.buildActivity(ScheduleTeacherActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView lessons = (ListView) schedule.findViewById(R.id.lv_schedule);
        waitFor(() -> lessons.getAdapter().getCount() == 3);
        ((SwipeLayout) lessons.getAdapter().getView(0, null, lessons)).getFrontView().performClick();
        // The first lesson only produces the ended toast and starts nothing; the third lesson is
        // the one that launches streaming.
        assertEquals("该课程已结束", ShadowToast.getTextOfLatestToast());

        Intent intent = startLesson(2);
        assertEquals(CapStreamingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("teacher1", intent.getStringExtra("userId"));
        assertEquals("3", ((Livelist.CourseList) intent.getSerializableExtra("course")).getSyllabusid());
        // By the time the streaming intent exists, the server already holds state 1 for syllabus
        // 3.
        assertEquals("1", Store.s(server.store.find("syllabuses", "id", "3"), "state"));
        ActivityController<CapStreamingActivity> controller = Robolectric.buildActivity(CapStreamingActivity.class, intent).setup();
        CapStreamingActivity cap = controller.get();
        assertEquals("初一数学直播间", text(cap.getWindow().getDecorView(), R.id.tv_room_name));
        // The live status label is set asynchronously, so the test polls until it shows the live
        // text.
        waitFor(() -> text(cap.getWindow().getDecorView(), R.id.StatTextView).equals("直播中"));

        type(cap, R.id.et_play_msg, "上课了");
        click(cap, R.id.btn_send_msg);
        ViewGroup danmaku = (ViewGroup) cap.findViewById(R.id.sv_danmaku);
        // A sent message shows at once as the first danmaku line, prefixed by the teacher's
        // display name.
        assertEquals("王老师:上课了", ((TextView) danmaku.getChildAt(0)).getText().toString());
        // A message delivered into the chat room from a student account arrives later, so the test
        // waits for a second line.
        EMClient.getInstance().deliver(EMMessage.ChatType.ChatRoom, "13800000002", "room1", "老师好");
        waitFor(() -> danmaku.getChildCount() > 1);

        // a student's co-host request is at the server; the push tells the teacher
        server.store.insert("linkWheats", Store.obj("userAccount", "13800000002", "userName", "李小红", "roomId", "room1"));
        // The broadcast mimics the push: the streaming screen must open the applicant list, whose
        // first row is picked and returned with result code 100.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.bxbx.notify").putExtra("type", "link"));
        waitFor(() -> shadowOf(cap).peekNextStartedActivity() != null);
        Intent pick = shadowOf(cap).getNextStartedActivity();
        DialogListActivity applicants = Robolectric.buildActivity(DialogListActivity.class, pick).setup().get();
        clickItem((ListView) applicants.findViewById(R.id.lv_filter_list), 0);
        assertEquals(100, shadowOf(applicants).getResultCode());
        // The result is handed to the streaming screen by hand, as Robolectric does not route it
        // back between these two separately built activities.
        shadowOf(cap).receiveResult(pick, 100, shadowOf(applicants).getResultIntent());
        assertEquals("已同意李小红连麦", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ((CheckBox) cap.findViewById(R.id.ConferenceCheckBox)).isChecked());
        // the server keeps the push to the picked student's device, and the request is no longer open
        waitFor(() -> server.store.table("pushes").size() == 1);
        JsonObject push = server.store.find("pushes", o -> true);
        // The alias and content are joined into one string so a single assertion covers both
        // fields of the stored push.
        assertEquals("2 connect&room1", Store.s(push, "alias") + " " + Store.s(push, "content"));
        click(cap, R.id.link_list);
        // With the request handled, asking for the applicant list again finds none open.
        waitForToast("暂无连麦申请");

        click(cap, R.id.btn_back);
        assertTrue(cap.isFinishing());
        // Walking the controller through pause, stop and destroy runs the screen's teardown.
        // Afterwards the server must show state 2 for syllabus 3, which is polled because the
        // update is asynchronous, and state 0 for course 1.
        controller.pause().stop().destroy();
        waitFor(() -> Store.s(server.store.find("syllabuses", "id", "3"), "state").equals("2"));
        assertEquals("0", Store.s(server.store.find("courses", "id", "1"), "state"));
    }

    @Test
    public void broadcastsRightAfterCreatingTheRoom() {
        logIn("teacher1", "123456");
        // the timetable as CreatRoomActivity opens it: room and chat room ids only
        Intent created = new Intent(RuntimeEnvironment.getApplication(), ScheduleTeacherActivity.class)
                .putExtra("courseId", "2").putExtra("roomId", "room2");
        schedule = Robolectric.buildActivity(ScheduleTeacherActivity.class, created).setup().get();
        Intent intent = startLesson(0);
        // Even with only these ids, the launched lesson carries room2 and syllabus 4, and the
        // streaming screen shows that lesson's title.
        Livelist.CourseList course = (Livelist.CourseList) intent.getSerializableExtra("course");
        assertEquals("room2", course.getRoomid());
        assertEquals("4", course.getSyllabusid());
        CapStreamingActivity cap = Robolectric.buildActivity(CapStreamingActivity.class, intent).setup().get();
        assertEquals("几何专题", text(cap.getWindow().getDecorView(), R.id.tv_room_name));
    }
}
