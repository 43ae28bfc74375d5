/*
 * Checks the home news list: paging, the end-of-list toast, a pull-down reload, and opening an
 * item or a recommendation in the details screen. The list always carries two header rows, so each
 * expected count is 2 plus the news rows. The second test points the news route at an error page
 * and records which page number each pull-up asks for. Together they show that a failed page is
 * fetched again instead of skipped.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalsatra.study.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DynFramentTest extends SocialTestCase {

    @Test
    public void pagesTheCitysNewsAndOpensAnItem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "123456")).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        HorizontalListView suggest = (HorizontalListView) main.findViewById(R.id.hl_suggest_list);
        // Two header rows: the pull-down label and the recommendations.
        waitFor(() -> list.getAdapter().getCount() == 2 + 15);
        // The recommendations are a separate horizontal list and hold 3 entries.
        assertEquals(3, suggest.getAdapter().getCount());
        // Adapter position 2 is the first news row, just after the two headers.
        assertEquals("期末复习资料上线\n期末复习资料上线，详情请查看全文。\n2024-05-17 09:00\n", row(list, 2));
        pull(pull, false);
        // The second page adds 2 rows, from 2 + 15 to 2 + 17.
        waitFor(() -> list.getAdapter().getCount() == 2 + 17);
        pull(pull, false);
        // Idling the main looper for 100 ms lets delayed posts run before waiting for the
        // no-more-content toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForToast("无更多加载内容");
        pull(pull, true);
        // A pull-down reloads from the first page, so the count drops back to 2 + 15 and the
        // recommendations are loaded again.
        waitFor(() -> list.getAdapter().getCount() == 2 + 15);
        assertEquals(3, suggest.getAdapter().getCount());

        // Position 3 is the second news row; its details intent carries the HTML body as the
        // "context" extra.
        clickItem(list, 3);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("<h3>名师直播课预告</h3><p>杭州教育动态第16期。</p>", details.getStringExtra("context"));
        suggest.performItemClick(null, 0, 0);
        assertEquals(DynDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        DynDetailsActivity activity = Robolectric.buildActivity(DynDetailsActivity.class, details).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_details);
        // The details screen hands that same HTML to the WebView through loadDataWithBaseURL.
        assertEquals(details.getStringExtra("context"), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    /** A pull-up answered with an error page tells of it, and the next pull-up asks for the same page again. */
    @Test
    public void asksAgainForAPageTheServerFailed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "123456")).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 2 + 15);
        // The handler adds page numbers on the server side while the test polls the list, so a
        // copy-on-write list is used.
        List<String> pages = new CopyOnWriteArrayList<>();
        server.on("dynamic/getDynamicListApp", r -> {
            pages.add(r.p("pageNum"));
            // An HTML error body in place of JSON is what makes the app show its server-error
            // toast.
            return new JsonPrimitive("<html><body>500 Internal Server Error</body></html>");
        });
        pull(pull, false);
        waitForToast("服务器异常");
        pull(pull, false);
        waitFor(() -> pages.size() == 2);
        waitForLoaded();
        // Both pull-ups asked for page "2", so the failure did not move the page counter on.
        assertEquals(Arrays.asList("2", "2"), pages);
        // The rows from the first page stay; a failed page neither clears nor adds rows.
        assertEquals(2 + 15, list.getAdapter().getCount());
    }
}
