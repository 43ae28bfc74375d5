package com.zalsatra.study.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.zalsatra.study.AppTestCase;
import com.zalsatra.study.R;
import com.zalsatra.study.homework.student.ExercisebookActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Homework screens: the class chat they start from, dialogs, and screens started by others. */
public abstract class HomeworkTestCase extends AppTestCase {

    /** Logs teacher1 in and opens the group chat of class 初一(1)班 as the messages tab does. */
    protected static ChatActivity classChat() {
        logIn("teacher1", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "group1").putExtra("chatType", 2).putExtra("title", "初一(1)班");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Taps the button that shows this text and returns the activity. */
    protected static <T extends Activity> T click(T activity, String text) {
        withText(activity.getWindow().getDecorView(), text).performClick();
        return activity;
    }

    /** Opens the screen an activity started last (waiting for it when a reply starts it). */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the exercise book as the "me" tab does. */
    protected static ExercisebookActivity exercisebook() {
        return Robolectric.buildActivity(ExercisebookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExercisebookActivity.class)).setup().get();
    }

    /** The list of a pull-to-refresh view, once it shows this many rows. */
    protected static ListView list(Activity activity, int id, int rows) {
        waitFor(() -> activity.findViewById(id) != null
                && ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView().getCount() == rows + 1);
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The position of the row of a list that shows this text, or -1. */
    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (withText(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** The row of a list that shows this text, or null. */
    protected static View row(ListView list, String text) {
        int i = indexOf(list, text);
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    /** The view of one question page of the answer screen. */
    protected static View page(FragmentActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_subject_page);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    protected static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps a row of a list as the user would, on the row's view. */
    protected static void tap(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Taps the row of a list that shows this text. */
    protected static void clickRow(ListView list, String text) {
        tap(list, indexOf(list, text));
    }

}
