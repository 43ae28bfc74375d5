/*
 * Checks asking a question from the learn tab: text, the open switch, photos picked through the
 * photo picker, and a bounty entered in a dialog. The first test then reads the fake server's
 * store to confirm the bounty was charged, the quiz was saved with its photos, and the upload
 * reached the server byte for byte. The newest list is refreshed to show the question. Further
 * tests cover bounty and content checks, a balance too low, and asking while logged out.
 */
package com.zalsatra.study.learn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zalsatra.study.LoginActivity;
import com.zalsatra.study.MainActivity;
import com.zalsatra.study.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

public class CommitQuestionAvtivityTest extends LearnCase {

    @Test
    public void asksWithPhotosAndBountyThenHeadsNewestList() throws Exception {
        MainActivity main = openLearn("13800000001");
        // page() selects index 2 by its tab when it is not the current page, before the ask button
        // is clicked.
        page(main, 2);
        click(main, R.id.btn_commit_question);
        ActivityController<CommitQuestionAvtivity> controller = Robolectric.buildActivity(CommitQuestionAvtivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        CommitQuestionAvtivity ask = controller.get();
        type(ask, R.id.et_commit_suggest, "一元二次方程怎么解？");
        click(ask, R.id.btn_isopen_switch);
        // Two photos are picked, so the grid shows 3 cells: the photos plus the add cell that
        // pickPhotos taps.
        pickPhotos(controller, (GridView) ask.findViewById(R.id.gridview), 2);
        assertEquals(3, ((GridView) ask.findViewById(R.id.gridview)).getAdapter().getCount());
        click(ask, R.id.btn_commit);
        ((android.widget.EditText) dialog().findViewById(R.id.et_input_money)).setText("4");
        dialog().findViewById(R.id.btn_commit).performClick();
        waitForToast("提交成功");

        // The bounty of 4 is taken from the asker's balance in the store, leaving 96.
        assertEquals("96", server.store.user("1").get("money").getAsString());
        JsonObject quiz = server.store.find("quizzes", "content", "一元二次方程怎么解？");
        // Toggling the open switch above stores isopen as "1".
        assertEquals("1", quiz.get("isopen").getAsString());
        String[] photos = quiz.get("filepath").getAsString().split(",");
        assertEquals(2, photos.length);
        // pickPhotos wrote bytes 0x89, P, N, G and then the photo's index. Reading the second
        // stored path back from the server and finding index 1 shows that the uploaded file
        // arrived intact.
        try (InputStream in = new URL(url(photos[1])).openStream()) {
            assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1 }, in.readAllBytes());
        }
        // Pulling refreshes the newest list. Row 1 is its first question, because position 0 is
        // the pull header.
        pull(page(main, 0), true);
        waitFor(() -> "一元二次方程怎么解？".equals(text(row(page(main, 0).getRefreshableView(), 1), R.id.tv_sub_context)));
        assertEquals("张小明", text(row(page(main, 0).getRefreshableView(), 1), R.id.tv_username));
    }

    @Test
    public void refusesBadBountyEmptyTextAndShortBalance() {
        logIn("13800000002", "123456");
        // The screen is built directly, without the main activity.
        CommitQuestionAvtivity ask = Robolectric.buildActivity(CommitQuestionAvtivity.class).setup().get();
        click(ask, R.id.btn_commit);
        android.widget.EditText money = (android.widget.EditText) dialog().findViewById(R.id.et_input_money);
        // Empty, "3" and "0" are each refused with the same toast, and the money field is cleared
        // after each.
        for (String bad : new String[] { "", "3", "0" }) {
            money.setText(bad);
            dialog().findViewById(R.id.btn_commit).performClick();
            assertEquals("请输入提问合法赏金", ShadowToast.getTextOfLatestToast());
            assertEquals("", money.getText().toString());
        }
        // "6" passes the bounty check, but the empty question text is refused next.
        money.setText("6");
        dialog().findViewById(R.id.btn_commit).performClick();
        assertEquals("提问内容和赏金不能为空", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_commit_suggest, "问题");
        dialog().findViewById(R.id.btn_commit).performClick();
        // With text present, user 2's balance of 5 cannot cover 6, so the money is unchanged and
        // no quiz is saved.
        waitForToast("余额不足，请充值后在提交");
        assertEquals("5", server.store.user("2").get("money").getAsString());
        assertNull(server.store.find("quizzes", "content", "问题"));
    }

    @Test
    public void opensLoginWhenNotLoggedIn() {
        // Without log-in, committing opens LoginActivity instead of saving.
        CommitQuestionAvtivity ask = Robolectric.buildActivity(CommitQuestionAvtivity.class).setup().get();
        type(ask, R.id.et_commit_suggest, "问题");
        click(ask, R.id.btn_commit);
        ((android.widget.EditText) dialog().findViewById(R.id.et_input_money)).setText("2");
        dialog().findViewById(R.id.btn_commit).performClick();
        Intent login = shadowOf(ask).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
