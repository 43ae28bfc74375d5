package com.zalsatra.study.learn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nui.multiphotopicker.util.CustomConstants;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.zalsatra.study.AppTestCase;
import com.zalsatra.study.MainActivity;
import com.zalsatra.study.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Questions and experts: the learn tab, recording, playing and picking photos as the user does. */
@Config(shadows = LearnCase.Microphone.class)
public abstract class LearnCase extends AppTestCase {

    /** The host's recorder writes nothing: this one leaves a few bytes in the output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), new byte[] { '#', '!', 'A', 'M', 'R' });
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The device's media store of images: the paths inserted. */
    public static class MediaImages extends ContentProvider {
        private final MatrixCursor images = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return images;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            images.addRow(new Object[] { values.getAsString(MediaStore.Images.Media.DATA) });
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void listenToPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // the picker's choice is static: a screen of an earlier test was never destroyed
        CustomConstants.mDataList.clear();
    }

    /** Whether the stored file at this path is playing now, and the server hands it over. */
    protected boolean playing(String path) {
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED && player.getDataSource().equals(DataSource.toDataSource(url(path)))) {
                try {
                    return ((HttpURLConnection) new URL(url(path)).openConnection()).getResponseCode() == 200;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return false;
    }

    /** The URL the app plays a stored file from. */
    protected String url(String path) {
        return server.url() + "/bxbx/" + path;
    }

    /** Logs in and opens the learn tab on the list of newest questions. */
    protected MainActivity openLearn(String account) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(account, "123456")).setup().get();
        click(main, R.id.btn_main_learn);
        waitFor(() -> page(main, 0).getRefreshableView().getCount() > 1);
        return main;
    }

    /** The list of a question page (0 newest … 3 my answers), selected by its tab. */
    protected static PullToRefreshListView page(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.v_pager);
        if (pager.getCurrentItem() != index) {
            click(main, new int[] { R.id.ctv_learn_news, R.id.ctv_learn_answered, R.id.ctv_learn_myquestions, R.id.ctv_learn_myanswer }[index]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return (PullToRefreshListView) learn(main).getChildFragmentManager().findFragmentByTag("tag0").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.v_pager + ":" + index).getView().findViewById(R.id.lv_learn_list);
    }

    protected static LearnFrament learn(MainActivity main) {
        return (LearnFrament) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.btn_main_learn));
    }

    /** The view of a list row (position counts the pull header as 0). */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }


    /** The AlertDialog shown last (loading and recording dialogs are plain ones). */
    protected static Dialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits until no dialog shows, i.e. every loading request has been answered. */
    protected static void settle() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Waits for the "paid" view of the listening dialog, then for it to close. */
    protected static void paid() {
        waitFor(() -> dialog().findViewById(R.id.layout_pay_success).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Holds the record button of the dialog shown last for two seconds; returns that dialog. */
    protected static Dialog record() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Dialog dialog = dialog();
        View button = dialog.findViewById(R.id.rec_btn);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        return dialog;
    }

    /** Taps the grid's "add" cell, ticks the first images of the device in the picker and comes back. */
    protected static void pickPhotos(ActivityController<? extends Activity> caller, GridView grid, int count) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File image = File.createTempFile("photo", ".png");
            Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', (byte) i });
            image.deleteOnExit();
            paths.add(image.getPath());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        for (String path : paths) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, path);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent intent = shadowOf(caller.get()).getNextStartedActivity();
        ImageBucketChooseActivity picker = Robolectric.buildActivity(ImageBucketChooseActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView images = (GridView) root.getChildAt(0);
        for (int i = 0; i < count; i++) {
            images.performItemClick(null, i, i);
        }
        root.getChildAt(1).performClick();
        caller.pause().resume();
    }
}
