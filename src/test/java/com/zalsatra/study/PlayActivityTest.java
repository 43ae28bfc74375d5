/*
 * Exercises the live-room player screen as a student. It covers entering a room from the live
 * list, online-count and close pushes, bullet chat in both directions through the chat client, and
 * asking to co-host and then hanging up. Each test first calls enter, which logs in and hosts the
 * student live list in a bare fragment activity. enter then builds the play screen from the intent
 * the list started and keeps its controller so that a test can drive the screen's later lifecycle.
 * Pushes are broadcasts with a fixed action, and the server store's courses and linkWheats tables
 * confirm what the screen sent.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import bxbx.Store;

public class PlayActivityTest extends AppTestCase {

    /**
     * Kept so that a test can pause, stop and destroy the screen; the close test needs destroy
     * before the server's user count drops.
     */
    private ActivityController<PlayActivity> controller;
    private PlayActivity play;

    /** Enters the free room on air from the live list, as a student. */
    private void enter() {
        logIn("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveStudentFrament live = new LiveStudentFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tag1").commit();
        // Makes the fragment's view exist at once, because getView is read on the next line.
        host.getSupportFragmentManager().executePendingTransactions();
        ListView rooms = ((PullToRefreshListView) live.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The room list loads asynchronously, and waiting for all seven rows makes row 2 a fixed
        // choice.
        waitFor(() -> rooms.getAdapter().getCount() == 7);
        clickItem(rooms, 2);
        // The play screen is started only after an asynchronous step, so peek is used to wait
        // without consuming the intent that the next line takes.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(PlayActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        play = controller.get();
    }

    /** A push message as jpush/MyReceiver passes it on. */
    private static void push(Intent extras) {
        // The action is set on the caller's intent, so its extras become the broadcast itself.
        RuntimeEnvironment.getApplication().sendBroadcast(extras.setAction("com.bxbx.notify"));
        waitFor(() -> true);
    }

    private String count(String room) {
        // Returns the usercount field, as a string, of the course whose id equals room.
        return Store.s(server.store.find("courses", "id", room), "usercount");
    }

    @Test
    public void watchesUntilTheTeacherCloses() {
        enter();
        assertEquals("初一数学直播间", text(play.getWindow().getDecorView(), R.id.tv_live_title));
        assertEquals("在线人数：4", text(play.getWindow().getDecorView(), R.id.tv_online_number));
        assertEquals("4", count("1"));
        // The content is a label and the new count joined by an ampersand, and the screen shows
        // the part after it: 9 replaces 4.
        push(new Intent().putExtra("type", "online").putExtra("content", "roomNumber&9"));
        assertEquals("在线人数：9", text(play.getWindow().getDecorView(), R.id.tv_online_number));

        // An exit push makes the screen open a dialog screen with type gb and finish itself.
        push(new Intent().putExtra("type", "exit"));
        Intent notice = shadowOf(play).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("gb", notice.getStringExtra("type"));
        assertTrue(play.isFinishing());
        // The server count only drops from 4 to 3 once the screen is destroyed, and that update is
        // asynchronous, hence the wait.
        controller.pause().stop().destroy();
        waitFor(() -> count("1").equals("3"));
    }

    @Test
    public void sendsAndShowsBulletComments() {
        enter();
        click(play, R.id.btn_send_msg);
        // Sending with an empty input box is refused by a toast.
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        type(play, R.id.et_play_msg, "大家好");
        click(play, R.id.btn_send_msg);
        ViewGroup danmaku = (ViewGroup) play.findViewById(R.id.sv_danmaku);
        assertEquals("张小明:大家好", ((TextView) danmaku.getChildAt(0)).getText().toString());
        assertEquals("", text(play.getWindow().getDecorView(), R.id.et_play_msg));
        // room1 is the chat-room conversation, and its last message is the one just sent.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getAllConversations().get("room1").getAllMessages();
        assertEquals("大家好", sent.get(sent.size() - 1).getBody().getMessage());

        // Delivers a chat-room message from another account; the screen adds it as the second
        // danmaku row without the sender prefix that the local message got.
        EMClient.getInstance().deliver(EMMessage.ChatType.ChatRoom, "13800000002", "room1", "老师好");
        waitFor(() -> danmaku.getChildCount() > 1);
        assertEquals("老师好", ((TextView) danmaku.getChildAt(1)).getText().toString());
    }

    @Test
    public void asksToCoHostAndHangsUp() {
        enter();
        CheckedTextView connect = (CheckedTextView) play.findViewById(R.id.btn_connect);
        click(play, R.id.btn_connect);
        assertTrue(connect.isChecked());
        waitForToast("连麦申请已发出请等待对方同意！");
        // Checking the button sends a co-host request, which the server stores in linkWheats under
        // this student's account.
        assertNotNull(server.store.find("linkWheats", o -> Store.s(o, "userAccount").equals("13800000001")));

        // A connect push for a different room is ignored, so the latest toast is still the one
        // from the request.
        push(new Intent().putExtra("type", "connect").putExtra("roomid", "room4"));
        assertEquals("连麦申请已发出请等待对方同意！", ShadowToast.getTextOfLatestToast());
        // The push for this room starts audio publishing, which is announced by a toast, and the
        // button stays checked.
        push(new Intent().putExtra("type", "connect").putExtra("roomid", "room1"));
        waitForToast(play.getString(R.string.success_publish_audio_to_rtc));
        assertTrue(connect.isChecked());

        click(play, R.id.btn_connect);
        assertFalse(connect.isChecked());
        // Unchecking hangs up, and the request is removed from linkWheats asynchronously.
        waitFor(() -> server.store.table("linkWheats").size() == 0);
    }
}
