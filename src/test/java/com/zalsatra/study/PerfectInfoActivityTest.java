/*
 * Fills in a new user's profile on the profile-completion screen, then logs in afterwards to check
 * that the server kept it. The screen takes the user id and phone from its starting intent and
 * refuses to save without a name. It collects sex from an alert dialog list, and city and grade
 * from popup lists that load asynchronously. A successful save finishes the screen.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PerfectInfoActivityTest extends AppTestCase {

    @Test
    public void savesProfileThatTheNextLoginReturns() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PerfectInfoActivity.class)
                .putExtra("u_id", "2").putExtra("tel", "13800000002");
        PerfectInfoActivity perfect = Robolectric.buildActivity(PerfectInfoActivity.class, start).setup().get();
        assertEquals("13800000002", text(perfect.getWindow().getDecorView(), R.id.et_perfect_tel));
        click(perfect, R.id.btn_save);
        // The first save is refused because the name field is still empty.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        type(perfect, R.id.et_perfect_uname, "红红");
        type(perfect, R.id.et_perfect_school, "宁波中学");
        click(perfect, R.id.layout_perfect_sex);
        // Item 0 of the sex dialog ends up as u_sex "1", as the check after login shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(perfect, R.id.layout_perfect_city);
        ListView cities = (ListView) popup().findViewById(R.id.lv_filter_list);
        // The city and grade lists fill asynchronously, and clicking a row before they have rows
        // would select nothing.
        waitFor(() -> cities.getAdapter().getCount() > 0);
        clickItem(cities, 2);
        click(perfect, R.id.layout_perfect_grade);
        ListView grades = (ListView) popup().findViewById(R.id.lv_filter_list);
        waitFor(() -> grades.getAdapter().getCount() > 0);
        clickItem(grades, 3);
        click(perfect, R.id.btn_save);
        waitFor(perfect::isFinishing);
        assertEquals("完善成功", ShadowToast.getTextOfLatestToast());

        // Logging in again loads the profile from the server into preferences, so these checks
        // show what the save actually sent.
        logIn("13800000002", "123456");
        assertEquals("红红", prefs().getString("u_monicker", ""));
        assertEquals("1", prefs().getString("u_sex", ""));
        assertEquals("温州", prefs().getString("u_intentionCity", ""));
        assertEquals("高一", prefs().getString("u_grade", ""));
        assertEquals("宁波中学", prefs().getString("u_school", ""));
        // The surname was never typed here, so it comes from the account's existing server record.
        assertEquals("李", prefs().getString("u_surname", ""));
    }
}
