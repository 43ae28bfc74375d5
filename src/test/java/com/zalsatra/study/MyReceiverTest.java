/*
 * Sends push broadcasts through the application and checks how they are handled. Custom messages
 * of the form action&argument control an open PlayActivity, which is reached from the
 * bought-lessons list: they update the online count, react to a connect for the player's room, and
 * close the player on quit. Opened notifications start an activity chosen by the JSON extras.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.anna.tencentqq.swipe.SwipeLayout;
import com.zalsatra.study.homework.student.ExercisebookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Push messages, as the push service hands them to jpush/MyReceiver. */
public class MyReceiverTest extends MeTestCase {

    private static void push(Intent intent) {
        // Idling the main looper delivers the broadcast to the receiver before the caller checks
        // the results.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void message(String text) {
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, text));
    }

    private static String opened(String extra) {
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The notification is opened from outside any activity, so the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started.getComponent().getClassName();
    }

    @Test
    public void liveControlMessagesReachThePlayer() {
        MybuycourseActivity bought = open(openMe(logIn("13800000001", "123456")), R.id.layout_course, MybuycourseActivity.class);
        ListView list = (ListView) bought.findViewById(R.id.lv_schedule);
        waitFor(() -> list.getAdapter().getCount() == 3);
        ((SwipeLayout) list.getAdapter().getView(1, null, list)).getFrontView().performClick();
        // Row 1 is the live lesson in room1, so this player is the one the connect messages below
        // target.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(bought).getNextStartedActivity()).setup().get();

        // roomNumber sets the online count from its argument.
        message("roomNumber&9");
        assertEquals("在线人数：9", text(play.getWindow().getDecorView(), R.id.tv_online_number));
        ShadowToast.reset();
        // A connect for another room shows no toast. Only room1, the open player's room, triggers
        // the publish toast.
        message("connect&room4");
        assertEquals(0, ShadowToast.shownToastCount());
        message("connect&room1");
        assertEquals(play.getString(R.string.success_publish_audio_to_rtc), ShadowToast.getTextOfLatestToast());
        // quit has an empty argument. The player starts DialogActivity with type gb and finishes.
        message("quit&");
        Intent notice = shadowOf(play).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName() + " gb", notice.getComponent().getClassName() + " " + notice.getStringExtra("type"));
        assertTrue(play.isFinishing());
    }

    @Test
    public void aTappedNotificationOpensHomeworkOrMessages() {
        // The extras pick the target: type homework_3 opens the exercise book, and an empty object
        // opens the messages screen.
        assertEquals(ExercisebookActivity.class.getName(), opened("{\"type\":\"homework_3\"}"));
        assertEquals(MessageActivity.class.getName(), opened("{}"));
    }
}
