/*
 * Tests the four lists of the learn tab, pager pages 0 to 3, against the test server's store. The
 * tests cover paging and refreshing the newest list, opening the image viewer and question
 * details, loads that fail offline or on a server error page, a list rebuilt after swiping away,
 * and avatars on anonymous and recycled rows. Each test seeds the "quizzes" table before logging
 * in, drives the lists through the LearnCase helpers, and waits with waitFor for replies that
 * arrive asynchronously.
 */
package com.zalsatra.study.learn;

import static bxbx.Store.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.MainActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.homework.ImgDetailsactivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import uk.co.senab.photo.ImgBean;

public class QuestionListsTest extends LearnCase {

    @Test
    public void pagesRefreshesAndOpensTheFourLists() {
        // The 8 quizzes plus the 3 the store already holds make 11 questions. Questions sit from
        // row 1 on, so the list counts one row more than its questions: a first page of 10 shows
        // 11, and the pull-up below adds the last question for 12.
        for (int i = 0; i < 8; i++) {
            server.store.insert("quizzes", obj("quizzerid", "2", "isopen", "1", "content", "问题" + i, "money", "2",
                    "createtime", "2024-06-01 08:00", "overtime", "", "filepath", i == 7 ? "upload/quiz/a.png,upload/quiz/b.png" : null));
        }
        MainActivity main = openLearn("13800000001");
        PullToRefreshListView news = page(main, 0);
        ListView list = news.getRefreshableView();
        assertEquals(11, list.getCount());
        View first = row(list, 1);
        assertEquals("问题7", text(first, R.id.tv_sub_context));
        // Only question 7, the newest and so row 1, has images; the second ImgBean carries its
        // second path joined to the server's base URL.
        first.findViewById(R.id.tv_sub_img).performClick();
        Intent images = shadowOf(main).getNextStartedActivity();
        assertEquals(ImgDetailsactivity.class.getName(), images.getComponent().getClassName());
        ArrayList<ImgBean> beans = (ArrayList<ImgBean>) images.getExtras().getSerializable("image");
        assertEquals("http://203.0.113.10:8080/bxbx/upload/quiz/b.png", beans.get(1).getBigUrl());

        pull(news, false);
        waitFor(() -> list.getCount() == 12);
        assertEquals("三角形的内角和为什么是180度？", text(row(list, 11), R.id.tv_sub_context));
        pull(news, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("无更多加载内容", ShadowToast.getTextOfLatestToast());

        // With isopen "0" the asker is shown as anonymous in the row's user name.
        server.store.insert("quizzes", obj("quizzerid", "2", "isopen", "0", "content", "新问题", "money", "2", "overtime", ""));
        pull(news, true);
        waitFor(() -> "新问题".equals(text(row(list, 1), R.id.tv_sub_context)));
        // A refresh reloads just the first page: 12 questions now exist, yet the count falls back
        // to 11 and the page loaded earlier by pull-up is dropped.
        assertEquals(11, list.getCount());
        assertEquals("匿名提问", text(row(list, 1), R.id.tv_username));

        ListView solved = page(main, 1).getRefreshableView();
        // The solved list holds a single question (2 rows); clicking it opens the details of
        // question 2 with where set to the solved label.
        waitFor(() -> solved.getCount() == 2);
        assertEquals("已有2人解答", text(row(solved, 1), R.id.tv_answer_num));
        clickItem(solved, 1);
        assertDetails(main, "2", "已解答");

        ListView mine = page(main, 2).getRefreshableView();
        waitFor(() -> mine.getCount() == 3);
        // The ask button is checked while the pager shows page 2, the user's own questions.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_commit_question).getVisibility());
        assertEquals("勾股定理有几种证明方法？", text(row(mine, 1), R.id.tv_sub_context));
        clickItem(mine, 1);
        assertDetails(main, "3", "我的提问");

        MainActivity teacher = openLearn("teacher1");
        ListView answers = page(teacher, 3).getRefreshableView();
        waitFor(() -> answers.getCount() == 3);
        // The teacher's answers list on page 3 shows the voice length followed by "s"; the wait
        // after the click passes once playing reports that answer's recording path.
        assertEquals("8s", text(row(answers, 1), R.id.tv_voice_time));
        row(answers, 1).findViewById(R.id.btn_voice_play).performClick();
        waitFor(() -> playing("upload/voice/answer4.amr"));
        clickItem(answers, 2);
        assertDetails(teacher, "1", "我的回答");
    }

    @Test
    public void failedLoadsAreAskedAgainAndKeepTheList() {
        // 18 quizzes plus the 3 already stored make 21 questions, read in pages of 10: 11 rows
        // after the first page, 21 after the second, and 22 after the third.
        for (int i = 0; i < 18; i++) {
            server.store.insert("quizzes", obj("quizzerid", "2", "isopen", "1", "content", "问题" + i, "money", "2", "overtime", ""));
        }
        PullToRefreshListView news = page(openLearn("13800000001"), 0);
        ListView list = news.getRefreshableView();
        // a failed pull-up: the next one loads page 2
        offline(news, false);
        pull(news, false);
        waitFor(() -> list.getCount() == 21);
        // a failed refresh: the list stays and the next pull-up adds page 3
        offline(news, true);
        pull(news, false);
        waitFor(() -> list.getCount() == 22);
        // With every page loaded, the newest inserted question is on top and the stored triangle
        // question is last, at row 21.
        assertEquals("问题17", text(row(list, 1), R.id.tv_sub_context));
        assertEquals("三角形的内角和为什么是180度？", text(row(list, 21), R.id.tv_sub_context));

        // The list endpoint now answers with an error page, so this refresh toasts and keeps all
        // 22 rows, where a good refresh would cut the list back to 11.
        answerWithErrorPage("quizAnswer/findQuizListByLimitApp");
        pull(news, true);
        waitForToast("服务器异常");
        assertEquals(22, list.getCount());
    }

    /** Pulls the list while the server can't be reached. */
    private void offline(PullToRefreshListView list, boolean down) {
        // Pointing the server property at a closed local port makes the app's request fail.
        System.setProperty("bxbx.server", "http://127.0.0.1:1");
        // The count is taken first so that the wait notices a new toast even when it repeats the
        // previous toast's text.
        int toasts = ShadowToast.shownToastCount();
        pull(list, down);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("世界最远的距离就是没有网", ShadowToast.getTextOfLatestToast());
        // Restored only after the failure toast, so that the next pull reaches the test server
        // again.
        System.setProperty("bxbx.server", server.url());
    }

    @Test
    public void aListSwipedBackStartsAtItsFirstPage() {
        for (int i = 0; i < 8; i++) {
            server.store.insert("quizzes", obj("quizzerid", "2", "isopen", "1", "content", "问题" + i, "money", "2", "overtime", ""));
        }
        MainActivity main = openLearn("13800000001");
        // This pull-up loads the last page: 8 + 3 questions plus the top row give 12.
        pull(page(main, 0), false);
        waitFor(() -> page(main, 0).getRefreshableView().getCount() == 12);
        // swiped to the last list and back: the pager builds the first list's view again
        ViewPager pager = (ViewPager) main.findViewById(R.id.v_pager);
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        // Looked up again because the pager replaced the view.
        PullToRefreshListView news = page(main, 0);
        // The rebuilt list starts over at its first page (11 rows), and the next pull-up brings it
        // to 12 again, so paging restarted at page 2 instead of continuing past the end.
        waitFor(() -> news.getRefreshableView().getCount() == 11);
        assertEquals("问题7", text(row(news.getRefreshableView(), 1), R.id.tv_sub_context));
        pull(news, false);
        waitFor(() -> news.getRefreshableView().getCount() == 12);
    }

    @Test
    public void anonymousAndRecycledRowsShowTheDefaultAvatar() throws Exception {
        // User 1 gets an avatar and an open question; user 2's question has an asker with no
        // avatar.
        server.store.user("1").addProperty("headImg", "upload/question/thermometer.png");
        server.store.insert("quizzes", obj("quizzerid", "1", "isopen", "1", "content", "公开提问", "money", "2", "overtime", "2024-06-02 08:00"));
        server.store.insert("quizzes", obj("quizzerid", "2", "isopen", "1", "content", "无头像", "money", "2", "overtime", "2024-06-02 09:00"));
        MainActivity main = openLearn("13800000002");
        for (int page = 0; page < 2; page++) {
            ListView list = page(main, page).getRefreshableView();
            waitFor(() -> list.getCount() > 3);
            // Universal Image Loader's memory cache is cleared on each page, so the second list
            // has to load the avatar again instead of reusing the first list's copy.
            ImageLoader.getInstance().clearMemoryCache();
            // the anonymous question of user 1 (newest list row 4, solved list row 3), then an open one of theirs
            View anonymous = row(list, new int[] { 4, 3 }[page]), open = row(list, 2);
            // Once the open row shows a non-default image, user 1's avatar has been fetched.
            waitFor(() -> avatar(open) != R.drawable.default_avatar);
            Thread.sleep(200);// a load started for the anonymous row has landed by now
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.drawable.default_avatar, avatar(anonymous));
            // the open row recycled for a question whose asker has no avatar
            assertEquals(R.drawable.default_avatar, avatar(list.getAdapter().getView(1, open, list)));
        }
    }

    /**
     * Robolectric's drawable shadow records which resource a drawable was built from. A bitmap
     * loaded over the network is not built from a resource, so any loaded avatar gives a value
     * different from default_avatar.
     */
    private static int avatar(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.civ_avatar)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Takes the next started activity, so each call checks the intent started by the click just
     * before it.
     */
    private static void assertDetails(MainActivity main, String id, String where) {
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MyquestionsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getStringExtra("id"));
        assertEquals(where, details.getStringExtra("where"));
    }
}
