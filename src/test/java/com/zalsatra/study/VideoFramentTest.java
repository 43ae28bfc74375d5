/*
 * Drives the video tab and the screens it opens under Robolectric against the test server,
 * checking rows, pay tags, balances and toasts. open() logs in, hosts the fragment in a bare
 * FragmentActivity and keeps its view, its pull-to-refresh wrapper and the inner list in fields.
 * filter(), watch() and most tests read those fields, so open() or watch() must run first. start()
 * turns the intent a tap started into a live activity, which lets a test follow a tap from the tab
 * to a book, a search, a chapter's videos and the player. Handlers swapped in with server.on and
 * answerWithErrorPage feed the failure cases.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pili.pldroid.player.widget.PLVideoView;
import com.zalsatra.study.video.BookListActivity;
import com.zalsatra.study.video.SearchBookListActivity;
import com.zalsatra.study.video.SearchVideoActivity;
import com.zalsatra.study.video.VideoActivity;
import com.zalsatra.study.video.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bxbx.Store;

public class VideoFramentTest extends SocialTestCase {

    /**
     * Set by open() and replaced on each call; intents started by the tab's taps are read from
     * this activity, so start(host, ...) finds them.
     */
    private FragmentActivity host;
    private View tab;
    private PullToRefreshListView pull;
    /**
     * The list inside the pull-to-refresh wrapper; its adapter count is two more than the videos
     * shown, so the first video sits at position 2.
     */
    private ListView list;

    /** Hosts the video tab as LiveMainFrament does and waits for the first page (after two header rows). */
    private void open(String account) {
        logIn(account, "123456");
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a running host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // executePendingTransactions applies the commit at once rather than on a later looper
        // pass, so the fragment's view exists when it is looked up by the same tag on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFrament(), "tag2").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        tab = host.getSupportFragmentManager().findFragmentByTag("tag2").getView();
        pull = (PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list);
        list = pull.getRefreshableView();
        // A count of 12 means the first page of ten videos has arrived on top of the two extra
        // rows, so the load is finished.
        waitFor(() -> list.getAdapter().getCount() == 2 + 10);
    }

    /**
     * Opens the popup behind one filter button, taps its item-th row, waits for the reload and
     * checks the list holds exactly that many videos plus the two extra rows; e.g.
     * filter(R.id.btn_filter_grade, 1, 0) expects a count of 2.
     */
    private void filter(int button, int item, int videos) {
        tab.findViewById(button).performClick();
        clickItem((ListView) popup().findViewById(R.id.lv_filter_list), item);
        waitForLoaded();
        assertEquals(2 + videos, list.getAdapter().getCount());
    }

    /** Opens the screen the last tap started. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Peeking waits without consuming; getNextStartedActivity then consumes the intent, so a
        // later call sees the next one. The class check fails the test if the tap started a
        // different screen, and the activity is built from that same intent so its extras reach
        // it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads a row's pay tag from a freshly built row view rather than an on-screen child, so the
     * row need not be visible; tests compare the drawable's resource id with tag_no_pay and
     * tag_yes_pay.
     */
    private static int paystate(ListView list, int position) {
        ImageView tag = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.iv_video_paystate);
        return shadowOf(tag.getDrawable()).getCreatedFromResId();
    }

    /**
     * The first page, then two pull-ups: the first adds a single video (12 to 13), the second
     * finds nothing and toasts; after that, grade and subject filters narrow both the videos and
     * the suggested books.
     */
    @Test
    public void pagesAndFiltersTheRecommendedVideos() {
        open("13800000001");
        Gallery books = (Gallery) tab.findViewById(R.id.hl_suggest_list);
        assertEquals(4, books.getAdapter().getCount());
        assertEquals("推荐视频", text(tab, R.id.tv_lable_2));
        assertEquals("￥10\n正数和负数（一）\n2017-09-01 10:00\n0人已购买\n认识正数和负数\n", row(list, 2));
        assertEquals(R.drawable.tag_no_pay, paystate(list, 2));
        assertEquals(R.drawable.tag_yes_pay, paystate(list, 3));
        pull(pull, false);
        waitFor(() -> list.getAdapter().getCount() == 2 + 11);
        pull(pull, false);
        // Moves the main looper clock 100 ms forward so that anything posted on it with a short
        // delay runs before the toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForToast("无更多加载内容");

        // a new filter shows its first page from the top (the first selectable row: the list's header)
        filter(R.id.btn_filter_grade, 0, 10);
        // The grade button's label takes the text of the row chosen in the popup.
        assertEquals("初一", text(tab, R.id.tv_filter_grade));
        // Lets delayed posts on the main looper run before the scroll position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, list.getFirstVisiblePosition());
        // Filters stack: subject item 2 under the chosen grade leaves two videos and one suggested
        // book, and grade item 1 then leaves none, with the gallery emptied as well, so a filter
        // change reloads both lists.
        filter(R.id.btn_filter_subject, 2, 2);
        assertEquals(1, books.getAdapter().getCount());
        filter(R.id.btn_filter_grade, 1, 0);
        assertEquals(0, books.getAdapter().getCount());
    }

    /** A pull-up the server fails (an error page, then an error) tells of it, and the next asks for the same page again. */
    @Test
    public void asksAgainForAPageTheServerFailed() {
        open("13800000001");
        // A thread-safe list, so the recorded page numbers stay consistent if the handler runs on
        // a different thread from the test that polls the size.
        List<String> pages = new CopyOnWriteArrayList<>();
        // Replaces the page handler: the first call answers with an HTML error page where JSON is
        // expected, and every later call throws; each call records the requested pageNum.
        server.on("recorded/getRecordedPageByLimitApp", r -> {
            pages.add(r.p("pageNum"));
            if (pages.size() > 1) {
                throw new IllegalStateException("server down");
            }
            return new JsonPrimitive("<html><body>500 Internal Server Error</body></html>");
        });
        // The first pull-up gets the error page and toasts the server error.
        pull(pull, false);
        waitForToast("服务器异常");
        // The second pull-up meets the throwing handler; the wait on the size proves the request
        // was made.
        pull(pull, false);
        waitFor(() -> pages.size() == 2);
        waitForLoaded();
        pull(pull, false);
        waitFor(() -> pages.size() == 3);
        waitForLoaded();
        // All three requests asked for page 2, so a failed page does not advance the page number,
        // and the list keeps only the first page's ten videos.
        assertEquals(Arrays.asList("2", "2", "2"), pages);
        assertEquals(2 + 10, list.getAdapter().getCount());
    }

    /**
     * Row 3 is already paid for and opens straight away; row 2 costs 10 coins and asks first.
     */
    @Test
    public void buysAPaidVideoAfterConfirming() {
        open("13800000001");
        clickItem(list, 3);
        assertEquals("2", started(tab).getStringExtra("id"));
        clickItem(list, 2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否支付10学霸币观看？", shadowOf(ask).getMessage());
        // In this dialog the negative button confirms the purchase; after it the player opens on
        // video 1 and the row's tag turns to paid.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("1", start(host, VideoActivity.class).getIntent().getStringExtra("id"));
        assertEquals(R.drawable.tag_yes_pay, paystate(list, 2));
        // The store's balances after the sale: the buyer, user 1, at 90 and user 3 at 210.
        assertEquals("90", Store.s(server.store.user("1"), "money"));
        assertEquals("210", Store.s(server.store.user("3"), "money"));
        // A refresh from the top reloads the row from the server, which now counts one buyer and
        // still marks it as paid.
        pull(pull, true);
        waitFor(() -> row(list, 2).contains("1人已购买"));
        assertEquals(R.drawable.tag_yes_pay, paystate(list, 2));
    }

    @Test
    public void refusesAVideoTheBalanceCannotPay() {
        // This account is user 2; confirming the same 10-coin video fails, the balance stays at 5
        // and the row stays unpaid.
        open("13800000002");
        clickItem(list, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("余额不足，购买失败");
        assertEquals("5", Store.s(server.store.user("2"), "money"));
        assertEquals(R.drawable.tag_no_pay, paystate(list, 2));
    }

    /**
     * From the first suggested book to its chapters and the chapter search, then to one chapter's
     * videos, where a tap on an unbought video buys it and opens it.
     */
    @Test
    public void browsesSearchesAndBuysFromABooksChapters() {
        open("13800000001");
        ((Gallery) tab.findViewById(R.id.hl_suggest_list)).performItemClick(null, 0, 0);
        BookListActivity book = start(host, BookListActivity.class);
        ListView chapters = (ListView) book.findViewById(R.id.ex_book_list);
        // The chapter list also carries two extra rows beside its three chapters.
        waitFor(() -> chapters.getAdapter().getCount() == 2 + 3);
        assertEquals("返回\n录播\n", texts(book.findViewById(R.id.titlebar)));
        assertEquals("1.1 正数和负数\n(4个相关视频)\n", row(chapters, 1));
        clickItem(chapters, 4);
        // Tapping a video row starts the player with id 5 at once; reading the intent here
        // consumes it, so the start() call below sees only the search screen.
        assertEquals("5", shadowOf(book).getNextStartedActivity().getStringExtra("id"));

        book.findViewById(R.id.right_layout).performClick();
        SearchBookListActivity search = start(book, SearchBookListActivity.class);
        EditText key = (EditText) search.findViewById(R.id.et_search_key);
        // An empty keyword stops the search with a toast.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        key.setText("有理数");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) search.findViewById(R.id.ex_search_booklist);
        waitFor(() -> found.getAdapter().getCount() == 2);
        assertEquals("1.2 有理数\n(3个相关视频)\n", row(found, 1));
        assertEquals("", key.getText().toString());

        // a chapter's videos: an unbought one is bought on the tap
        clickItem(found, 1);
        VideoListActivity videos = start(search, VideoListActivity.class);
        PullToRefreshListView refresh = (PullToRefreshListView) videos.findViewById(R.id.pull_refresh_list);
        ListView rows = refresh.getRefreshableView();
        // This list has one extra row against the tab's two, so its video rows start at position
        // 1.
        waitFor(() -> rows.getAdapter().getCount() == 1 + 3);
        assertEquals("数轴", text(rows.getAdapter().getView(2, null, rows), R.id.tv_video_title));
        clickItem(rows, 2);
        assertEquals("6", start(videos, VideoActivity.class).getIntent().getStringExtra("id"));
        // The tap both opened the player and bought video 6; the tag changes only when the
        // purchase reply arrives, hence the wait.
        waitFor(() -> paystate(rows, 2) == R.drawable.tag_yes_pay);
        // One 10-coin purchase leaves the buyer at 90 again.
        assertEquals("90", Store.s(server.store.user("1"), "money"));
        clickItem(rows, 2);
        // Now that it is bought, a second tap opens the same video.
        assertEquals("6", shadowOf(videos).getNextStartedActivity().getStringExtra("id"));
        // Renames video 5 in the store, so the refresh below can be seen to reload the rows from
        // the server.
        server.store.find("videos", "id", "5").addProperty("nickname", "有理数");
        pull(refresh, true);
        waitFor(() -> text(rows.getAdapter().getView(1, null, rows), R.id.tv_video_title).equals("有理数"));
    }

    /** Opens the free video from the tab and waits for its details. */
    private VideoActivity watch() {
        open("13800000001");
        // Row 3 needs no payment, so the tap opens the player directly; the wait ends when the
        // details reply fills in the name.
        clickItem(list, 3);
        VideoActivity video = start(host, VideoActivity.class);
        waitFor(() -> text(video.getWindow().getDecorView(), R.id.tv_video_name).equals("正数和负数（二）"));
        return video;
    }

    /**
     * Details first, then play, pause, seek and resume, then full screen and the two-step back.
     */
    @Test
    public void watchesAVideo() {
        VideoActivity video = watch();
        View screen = video.getWindow().getDecorView();
        assertEquals("2017-09-02 10:00", text(screen, R.id.tv_video_time));
        assertEquals("0人已观看", text(screen, R.id.tv_video_wacth));
        assertEquals("1", text(screen, R.id.btn_liked));
        PLVideoView player = (PLVideoView) video.findViewById(R.id.videoView);
        waitFor(player::isPlaying);
        // The end label shows the clip's length as mm:ss, 01:00 for sixty seconds.
        assertEquals("01:00", text(screen, R.id.tv_play_end_time));
        click(video, R.id.btn_video_play);
        assertFalse(player.isPlaying());
        SeekBar bar = (SeekBar) video.findViewById(R.id.sb_play_progress);
        // Calls the bar's listener as a user drag would (fromUser true) at 30000 ms; after the
        // looper runs, the start label reads 00:30.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("00:30", text(screen, R.id.tv_play_start_time));
        assertEquals(30000, bar.getProgress());
        click(video, R.id.btn_video_play);
        assertTrue(player.isPlaying());

        // Full screen turns landscape and hides the bottom bar; the first back only leaves full
        // screen, and the second closes the screen.
        click(video, R.id.btn_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        assertEquals(View.GONE, video.findViewById(R.id.layout_bottom).getVisibility());
        click(video, R.id.btn_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertEquals(View.VISIBLE, video.findViewById(R.id.layout_bottom).getVisibility());
        click(video, R.id.btn_back);
        assertTrue(video.isFinishing());
    }

    @Test
    public void commentsAndLikes() {
        VideoActivity video = watch();
        ListView comments = (ListView) video.findViewById(R.id.lv_comment_list);
        // Five comments at first, six once all are loaded.
        assertEquals(5, comments.getAdapter().getCount());
        assertEquals("例题很典型", text(comments.getAdapter().getView(0, null, comments), R.id.tv_context));
        click(video, R.id.btn_all_comment);
        assertEquals("全部评论加载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, comments.getAdapter().getCount());

        click(video, R.id.btn_add_comment);
        // An empty comment is refused with a toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        type(video, R.id.et_input_comment, "我来评论");
        click(video, R.id.btn_add_comment);
        // The expected toast text ends in a space, and the match needs it.
        waitForToast("评价成功 ");
        waitFor(() -> text(comments.getAdapter().getView(0, null, comments), R.id.tv_context).equals("我来评论"));
        View mine = comments.getAdapter().getView(0, null, comments);
        assertEquals("张小明", text(mine, R.id.tv_name));
        // Only the user's own comment shows the delete button; the others keep its space
        // (INVISIBLE, not GONE).
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_del_message).getVisibility());
        assertEquals(View.INVISIBLE, comments.getAdapter().getView(1, null, comments).findViewById(R.id.btn_del_message).getVisibility());
        mine.findViewById(R.id.btn_del_message).performClick();
        waitForToast("删除评论成功");
        assertEquals(4, comments.getAdapter().getCount());
        assertNull(server.store.find("videoEvaluates", "content", "我来评论"));

        // The like button toggles from 1 to 2 and back; afterwards no videoEvaluates entry of user
        // 1 is left, neither the comment nor the like.
        click(video, R.id.btn_liked);
        waitFor(() -> text(video.getWindow().getDecorView(), R.id.btn_liked).equals("2"));
        click(video, R.id.btn_liked);
        waitFor(() -> text(video.getWindow().getDecorView(), R.id.btn_liked).equals("1"));
        assertTrue(server.store.all("videoEvaluates", e -> Store.s(e, "userId").equals("1")).isEmpty());
    }

    /**
     * Each list screen is built on its own, with the extras its opener passes and a failing
     * handler, and each must toast the server error.
     */
    @Test
    public void badChapterAndVideoListRepliesShowTheServerError() {
        answerWithErrorPage("catalog/getCatalogListByBookIdApp");
        Robolectric.buildActivity(BookListActivity.class, new Intent().putExtra("form", "lubo").putExtra("id", "1")).setup();
        waitForToast("服务器异常");
        // Toasts are reset between screens so each wait sees the next screen's toast, not the one
        // before.
        ShadowToast.reset();
        SearchBookListActivity search = Robolectric.buildActivity(SearchBookListActivity.class, new Intent().putExtra("id", "1")).setup().get();
        EditText key = (EditText) search.findViewById(R.id.et_search_key);
        key.setText("有理数");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("服务器异常");
        ShadowToast.reset();
        // An empty JSON object parses but lacks the expected fields, and it must also count as a
        // server error; the list keeps only its one extra row.
        server.on("courseVideo/getCourseVideoListByLimitApp", r -> new JsonObject());
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, new Intent().putExtra("id", "5")).setup().get();
        waitForToast("服务器异常");
        assertEquals(1, ((PullToRefreshListView) videos.findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void aBadDetailsReplyKeepsTheVideoAndClosingStopsThePlayer() {
        logIn("13800000001", "123456");
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("id", "2")).setup();
        VideoActivity video = screen.get();
        PLVideoView player = (PLVideoView) video.findViewById(R.id.videoView);
        waitFor(player::isPlaying);
        ListView comments = (ListView) video.findViewById(R.id.lv_comment_list);
        // With the details handler failing, sending a comment toasts the server error yet leaves
        // the five comments and the shown name unchanged.
        answerWithErrorPage("courseVideo/getCourseVideoByIdApp");
        type(video, R.id.et_input_comment, "我来评论");
        click(video, R.id.btn_add_comment);
        waitForToast("服务器异常");
        assertEquals(5, comments.getAdapter().getCount());
        assertEquals("正数和负数（二）", text(video.getWindow().getDecorView(), R.id.tv_video_name));

        // Running the lifecycle through to destroy leaves the player reporting a duration of 0.
        screen.pause().stop().destroy();
        assertEquals(0, player.getDuration());
    }

    @Test
    public void theVideoSearchButtonAsksForAKeyword() {
        SearchVideoActivity search = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
        // Search with nothing typed is refused with a toast.
        click(search, R.id.btn_search_room);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
    }
}
