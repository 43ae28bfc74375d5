package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestCase {

    /** Logs in and opens the screen the login opens. */
    private static MainActivity main(String account) {
        return Robolectric.buildActivity(MainActivity.class, logIn(account, "123456")).setup().get();
    }

    /** Taps a tab and returns the fragment it shows. */
    private static Fragment tab(MainActivity main, int button) {
        click(main, button);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(button)).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(button));
    }

    /** Waits for the rows of the live tab's child screen with this tag. */
    private static void list(Fragment live, String tag, int rows) {
        waitFor(() -> ((PullToRefreshListView) live.getChildFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter().getCount() >= rows);
    }

    @Test
    public void liveTabSwitchesBetweenRoomsAndVideos() {
        MainActivity main = main("teacher1");
        Fragment live = tab(main, R.id.btn_main_live);
        list(live, "tag0", 5);
        click(main, R.id.btn_live_right);
        assertEquals(CreatRoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(main, R.id.btn_switch_video);
        list(live, "tag2", 3);
        assertEquals(true, live.getChildFragmentManager().findFragmentByTag("tag0").isHidden());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_live_right).getVisibility());
        click(main, R.id.btn_switch_live);
        waitFor(() -> !live.getChildFragmentManager().findFragmentByTag("tag0").isHidden());
    }

    /** Recreated on the videos (e.g. after a rotation), the live tab shows the rooms alone, not the videos on top. */
    @Test
    public void liveTabShowsOneScreenAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, logIn("teacher1", "123456")).setup();
        Fragment live = tab(controller.get(), R.id.btn_main_live);
        list(live, "tag0", 5);
        click(controller.get(), R.id.btn_switch_video);
        list(live, "tag2", 3);
        controller.recreate();
        Fragment again = controller.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.btn_main_live));
        waitFor(() -> !again.getChildFragmentManager().findFragmentByTag("tag0").isHidden());
        assertEquals(true, again.getChildFragmentManager().findFragmentByTag("tag2").isHidden());
    }

    @Test
    public void liveTabSearchesRoomsForStudents() {
        MainActivity main = main("13800000001");
        Fragment live = tab(main, R.id.btn_main_live);
        list(live, "tag1", 5);
        click(main, R.id.btn_live_right);
        assertEquals(SearchRoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a tab and waits until it shows this text from the stand-in. */
    private static Fragment shows(MainActivity main, int button, String text) {
        Fragment tab = tab(main, button);
        waitFor(() -> texts(tab.getView()).contains(text));
        return tab;
    }

    /** A student, a teacher and a service user each reach every tab from the login screen, with its data. */
    @Test
    public void everyUserReachesEveryTabWithItsData() {
        String[][] users = {{"13800000001", "初一(1)班", "小明"}, {"teacher1", "初一(1)班", "老师"}, {"service1", "李小红", "客服"}};
        for (String[] user : users) {
            MainActivity main = main(user[0]);
            shows(main, R.id.btn_main_home, "期末复习资料上线");
            shows(main, R.id.btn_main_live, "初一数学直播间");
            shows(main, R.id.btn_main_learn, "勾股定理有几种证明方法？");
            Fragment messages = shows(main, R.id.btn_main_message, "消息");
            messages.getView().findViewById(R.id.btn_class_list).performClick();
            waitFor(() -> texts(messages.getView()).contains(user[1]));
            shows(main, R.id.btn_main_personal, user[2]);
        }
    }
}
