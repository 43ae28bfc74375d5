package com.zalsatra.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hyphenate.chatuidemo.db.UserDao;

import org.robolectric.Robolectric;

/** Helpers for the home and messages tabs and the screens they open. */
public abstract class SocialTestCase extends AppTestCase {

    /** Opens the main screen that the login started and, once chat names are loaded, its messages tab; returns the tab's view. */
    protected static View openMessages(Intent start) {
        return openMessages(Robolectric.buildActivity(MainActivity.class, start).setup().get());
    }

    /** Opens the messages tab of this main screen once chat names are loaded; returns the tab's view. */
    protected static View openMessages(MainActivity main) {
        waitFor(() -> !new UserDao(main).getContactList().isEmpty());
        click(main, R.id.btn_main_message);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.btn_main_message)).getView();
    }

    /** Taps a tab of the messages screen and waits for its new list of n rows. */
    protected static ListView showList(View tab, int id, int n) {
        ListView list = (ListView) tab.findViewById(R.id.lv_msg_list);
        ListAdapter old = list.getAdapter();
        tab.findViewById(id).performClick();
        waitFor(() -> list.getAdapter() != old && list.getAdapter().getCount() == n);
        return list;
    }

    protected static Intent started(View view) {
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    protected static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

}
