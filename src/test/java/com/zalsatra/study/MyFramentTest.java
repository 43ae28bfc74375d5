/*
 * Tests the me tab. It checks which entries each user type sees, that each entry sends a user who
 * is not logged in to the login screen, and that logout runs only after confirmation. Logout must
 * clear the preferences, the question cache and unread chat counting. A teacher takes a new avatar
 * through the camera and crop intents, and the bytes the server serves back are compared with the
 * photo file the test wrote.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zalsatra.study.db.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import bxbx.Store;

public class MyFramentTest extends MeTestCase {

    /**
     * The order matters, because shown() writes one digit per entry in exactly this order.
     */
    private static final int[] ENTRIES = {R.id.btn_personal_camera, R.id.layout_homework, R.id.layout_authentication,
            R.id.layout_postal, R.id.layout_recharge, R.id.layout_message, R.id.layout_course, R.id.layout_feedback};

    private static String shown(View tab) {
        StringBuilder out = new StringBuilder();
        for (int id : ENTRIES) {
            // Writes 1 for a visible entry and 0 for an invisible or gone one. A student, for
            // example, gets 01101111: camera and postal hidden, and homework, authentication,
            // recharge, message, course and feedback shown.
            out.append(tab.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return out.toString();
    }

    @Test
    public void showsTheUserAndTheEntriesOfItsType() {
        View tab = openMe(logIn("13800000001", "123456"));
        // The name field holds two values separated by two tabs.
        assertEquals("小明\t\t张", text(tab, R.id.tv_personal_uname));
        assertEquals("13800000001", text(tab, R.id.tv_personal_tel));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_personal_editinfo).getVisibility());
        assertEquals("01101111", shown(tab));

        tab = openMe(logIn("teacher1", "123456"));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_personal_editinfo).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_tel).getVisibility());
        // A teacher gets 10111001, with camera, authentication, postal, recharge and feedback
        // shown and homework, message and course hidden. The service user's 10101001 differs only
        // in hiding postal.
        assertEquals("10111001", shown(tab));
        assertEquals("10101001", shown(openMe(logIn("service1", "123456"))));
    }

    @Test
    public void everyEntryAsksForALoginWithoutOne() {
        // The main screen is opened directly, without logIn, so no user is logged in.
        View tab = openMe(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity main = (Activity) tab.getContext();
        for (int id : new int[] {R.id.tv_personal_editinfo, R.id.layout_homework, R.id.layout_exit, R.id.layout_postal,
                R.id.layout_recharge, R.id.layout_message, R.id.layout_course, R.id.layout_feedback,
                R.id.layout_authentication, R.id.btn_personal_camera}) {
            tab.findViewById(id).performClick();
            // Each click queues one intent and getNextStartedActivity consumes it, so each loop
            // pass checks only the intent its own click started.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logsOutAfterConfirming() {
        View tab = openMe(logIn("13800000001", "123456"));
        Activity main = (Activity) tab.getContext();
        // A cached question is stored so the test can show that logout clears the cache.
        new CacheUtils(main).add("1", "", "下列各数中，是负数的是", "text");
        tab.findViewById(R.id.layout_exit).performClick();
        // The neutral button cancels, so the preferences stay and the screen stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!prefs().getAll().isEmpty() && !main.isFinishing());

        tab.findViewById(R.id.layout_exit).performClick();
        // The negative button confirms the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(new CacheUtils(main).searchAll().isEmpty());
        // After logout, a newly delivered chat message must leave the unread count at 0.
        EMClient.getInstance().deliver(EMMessage.ChatType.Chat, "teacher1", "13800000001", "还在吗");
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
        assertTrue(main.isFinishing());
        assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
        // Logout finishes this screen and starts a fresh MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherTakesANewAvatar() throws Exception {
        // The photo file lives in external storage, so the storage is marked mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View tab = openMe(logIn("teacher1", "123456"));
        Activity main = (Activity) tab.getContext();
        tab.findViewById(R.id.btn_personal_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_update).performClick();
        // Without the CAMERA permission, the camera option only shows this toast.
        assertEquals("无权限打开摄像头,请在手机权限管理中授权", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.findViewById(R.id.btn_personal_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_update).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = {1, 2, 3, 4};
        // The app reads the capture from temp_photo.jpg, and four known bytes let the test compare
        // the upload later.
        File taken = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(taken)) {
            out.write(photo);
        }
        // A RESULT_OK from the camera makes the screen start a crop. A RESULT_OK from the crop
        // then starts the upload.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

        // The upload is asynchronous, and u_img is set only once the server replies with the
        // stored path.
        waitFor(() -> !prefs().getString("u_img", "").isEmpty());
        String path = prefs().getString("u_img", "");
        // The same path is saved on user 3, the teacher, in the server's store.
        assertEquals(path, Store.s(server.store.user("3"), "headImg"));
        try (InputStream in = new URL(server.url() + "/bxbx/" + path).openStream()) {
            // The buffer is larger than the photo, so a read that returns exactly 4 bytes shows
            // the server served the file and nothing more.
            byte[] served = new byte[8];
            assertEquals(4, in.read(served));
            assertArrayEquals(photo, java.util.Arrays.copyOf(served, 4));
        }
        // Uploading the avatar leaves the teacher's nickname and remark unchanged.
        assertEquals("老师", Store.s(server.store.user("3"), "monicker"));
        assertEquals("数学老师", Store.s(server.store.user("3"), "remark"));
    }
}
