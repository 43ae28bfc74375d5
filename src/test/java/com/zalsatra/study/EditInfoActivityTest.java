/*
 * Tests the profile editor in two ways. First, broken replies to the city and grade lists must
 * each produce the server-error toast. Second, a full edit of name, sex, city, grade and photo
 * goes through the save, and the saved profile shows up in the preferences written at the next
 * login, on the Me page and in the home feed for the new city. The photo step uses Robolectric's
 * result passing and a file written by hand to stand for the gallery pick and the crop.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonNull;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import bxbx.Store;

public class EditInfoActivityTest extends MeTestCase {

    @Test
    public void aBrokenCityOrGradeListShowsTheServerError() {
        // The city list gets an HTML error page and the grade list gets JSON null, and both must
        // end in the same toast.
        answerWithErrorPage("city/getCityListApp");
        server.on("grade/getGradeListApp", r -> JsonNull.INSTANCE);
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        click(edit, R.id.layout_edit_city);
        waitForToast("服务器异常");
        // Clearing the recorded toasts keeps the second wait from matching the first toast.
        ShadowToast.reset();
        click(edit, R.id.layout_edit_grade);
        waitForToast("服务器异常");
    }

    @Test
    public void editsTheProfileThatTheNextLoginAndTheMePageShow() throws Exception {
        // The photo flow writes into external storage, which Robolectric reports as unmounted
        // unless told otherwise.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Blank sex and intention city in the store make the form open with an empty sex label.
        server.store.user("2").addProperty("sex", "");
        server.store.user("2").addProperty("intentionCity", "");
        View tab = openMe(logIn("13800000002", "123456"));
        EditInfoActivity edit = open(tab, R.id.tv_personal_editinfo, EditInfoActivity.class);
        View screen = edit.getWindow().getDecorView();
        assertEquals("小红", text(screen, R.id.et_edit_uname));
        assertEquals("初一", text(screen, R.id.tv_edit_grade));
        assertEquals("杭州第二中学", text(screen, R.id.et_edit_school));
        assertEquals("", text(screen, R.id.tv_edit_sex));
        // the surname is shown, not edited: saving keeps the stored one
        assertEquals("李", text(screen, R.id.et_edit_surname));
        // The surname field is disabled, so saving sends the stored surname and not a typed one.
        assertFalse(screen.findViewById(R.id.et_edit_surname).isEnabled());

        // An empty name is rejected at once with the name-required toast.
        type(edit, R.id.et_edit_uname, "");
        click(edit, R.id.btn_edit_save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_edit_uname, "红红");
        click(edit, R.id.layout_edit_sex);
        // Item 0 of the sex dialog is saved as "1", as the prefs check below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(edit, R.id.layout_edit_city);
        ListView cities = (ListView) popup().findViewById(R.id.lv_filter_list);
        // The city popup holds three entries; index 1 is the one later read back as 宁波.
        waitFor(() -> cities.getAdapter().getCount() == 3);
        clickItem(cities, 1);
        click(edit, R.id.layout_edit_grade);
        ListView grades = (ListView) popup().findViewById(R.id.lv_filter_list);
        waitFor(() -> grades.getAdapter().getCount() > 0);
        // Grade index 1 is saved as 初二.
        clickItem(grades, 1);

        // a photo from the album, cropped into the temporary file
        click(edit, R.id.btn_edit_phonto);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery_update).performClick();
        // Choosing the gallery starts an ACTION_PICK intent; its result is fed back by hand, and
        // the crop intent that follows must carry the picked URI.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        // The crop result comes back with null data, so the file on disk is what gets uploaded;
        // its three bytes are only content.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"))) {
            out.write(new byte[] {9, 8, 7});
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        click(edit, R.id.btn_edit_save);
        // Saving uploads and then closes the screen; the wait covers both server calls.
        waitFor(edit::isFinishing);

        // Only the prefix is checked because the stored upload name is not fixed.
        assertTrue(Store.s(server.store.user("2"), "headImg").startsWith("upload/head/"));
        // Logging in again writes the user's fields from the server into prefs, so these checks
        // read what the server kept and not what the form held.
        logIn("13800000002", "123456");
        assertEquals("红红", prefs().getString("u_monicker", ""));
        assertEquals("1", prefs().getString("u_sex", ""));
        assertEquals("宁波", prefs().getString("u_intentionCity", ""));
        assertEquals("初二", prefs().getString("u_grade", ""));
        assertEquals(Store.s(server.store.user("2"), "headImg"), prefs().getString("u_img", ""));
        View me = openMe(new Intent(tab.getContext(), MainActivity.class));
        // The Me page shows the given name and surname joined by two tabs.
        assertEquals("红红\t\t李", text(me, R.id.tv_personal_uname));
        // the home feed is the new city's
        ListView news = ((PullToRefreshListView) ((Activity) me.getContext()).findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Two header rows plus the two news items of the new city.
        waitFor(() -> news.getAdapter().getCount() == 2 + 2);
        assertEquals("宁波名校开放日\n宁波名校开放日，详情请查看全文。\n2024-05-02 10:00\n", texts(news.getAdapter().getView(2, null, news)));
    }
}
