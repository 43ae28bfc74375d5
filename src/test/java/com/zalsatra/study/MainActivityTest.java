package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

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

    @Test
    public void liveTabSearchesRoomsForStudents() {
        MainActivity main = main("13800000001");
        Fragment live = tab(main, R.id.btn_main_live);
        list(live, "tag1", 5);
        click(main, R.id.btn_live_right);
        assertEquals(SearchRoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
