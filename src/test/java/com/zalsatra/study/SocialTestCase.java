package com.zalsatra.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chatuidemo.db.UserDao;

import org.robolectric.Robolectric;

/** Helpers for the home and messages tabs and the screens they open. */
public abstract class SocialTestCase extends AppTestCase {

    /** Opens the main screen that the login started and, once chat names are loaded, its messages tab; returns the tab's view. */
    protected static View openMessages(Intent start) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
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

    /** The texts of a view tree's visible TextViews, one per line. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text + "\n" : "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    protected static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Taps the view of a tree that shows this text. */
    protected static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the list to its start or end and pulls further (up: load more, down: refresh). */
    protected static void pull(PullToRefreshListView pull, boolean up) {
        ListView list = pull.getRefreshableView();
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollListBy(up ? 1000 : -1000);
        drag(pull, up ? -400 : 400);
    }

    /** Drags the view by dy (negative: up) and lets go. */
    protected static void drag(View view, float dy) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500 + dy, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500 + dy, 0));
    }
}
