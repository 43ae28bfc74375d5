/*
 * Tests room search by number or by name. search types a query, taps search and waits until the
 * result list has one row with the expected title, so a stale result from an earlier query cannot
 * satisfy it. Tapping a result opens the player screen, and the add-friend link refuses when the
 * room belongs to the logged-in teacher.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchRoomActivityTest extends AppTestCase {

    private SearchRoomActivity search;
    private ListView list;

    private void search(String text, String firstTitle) {
        type(search, R.id.et_search_msg, text);
        click(search, R.id.btn_search_room);
        // Both the count and the title are checked, because after a second search the list may
        // still hold the single row from the first.
        waitFor(() -> list.getAdapter().getCount() == 1
                && text(list.getAdapter().getView(0, null, list), R.id.tv_live_title).equals(firstTitle));
    }

    private void open(String account) {
        logIn(account, "123456");
        search = Robolectric.buildActivity(SearchRoomActivity.class).setup().get();
        list = (ListView) search.findViewById(R.id.lv_search_list);
    }

    @Test
    public void findsRoomsByNumberOrNameAndEntersOne() {
        open("13800000001");
        click(search, R.id.btn_search_room);
        assertEquals("查询内容不能为空", ShadowToast.getTextOfLatestToast());
        search("1003", "培优小班");
        search("数学直播", "初一数学直播间");
        clickItem(list, 0);
        // Peek waits for the asynchronous start without consuming the intent that is read next.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(PlayActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesToAddOneselfAsFriend() {
        open("teacher1");
        search("1001", "初一数学直播间");
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_live_add).performClick();
        // Confirming the add-friend dialog for teacher1's own room gives the refusal toast, whose
        // expected text begins with a space.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_class_ok).performClick();
        assertEquals(" 不能添加自己为好友", ShadowToast.getTextOfLatestToast());
    }
}
