/*
 * Tests the experts pane of the learn tab, the child fragment tagged "tag1". The tests cover the
 * followed and recommended lists, filtering by tag, searching by keyword, the more buttons that
 * open MorefollowActivity, and following and unfollowing, checked against the server store's
 * "follows" table. Every test begins with experts(), which logs in as the first student, switches
 * to the pane, waits for its three tags and keeps the activity in main for reading started
 * intents.
 */
package com.zalsatra.study.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zalsatra.study.MainActivity;
import com.zalsatra.study.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RightFramentTest extends LearnCase {

    /**
     * Set by experts(), so each test calls that first before reading started intents from main.
     */
    private MainActivity main;

    /** Logs in as the first student and opens the experts pane of the learn tab. */
    private View experts() {
        main = openLearn("13800000001");
        click(main, R.id.btn_switch_right);
        // Running the main looper carries out the pane switch from the click before the fragment
        // is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View pane = learn(main).getChildFragmentManager().findFragmentByTag("tag1").getView();
        // Three tags in the group are taken as the sign that the pane has loaded, and every test
        // starts from this point.
        waitFor(() -> ((ViewGroup) pane.findViewById(R.id.tf_tag_group)).getChildCount() == 3);
        return pane;
    }

    private static ListView list(View pane, int id) {
        return (ListView) pane.findViewById(id);
    }

    private static void search(View pane, String keyword) {
        EditText search = (EditText) pane.findViewById(R.id.et_search_niuren);
        search.setText(keyword);
        // Sends the soft keyboard's search action, the same path as pressing search on the
        // keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void showsFollowedAndRecommendedExpertsAndFiltersByTag() {
        View pane = experts();
        ListView followed = list(pane, R.id.lv_learn_followlist), recommended = list(pane, R.id.lv_learn_recommendlist);
        assertEquals("王老师", text(row(followed, 0), R.id.tv_username));
        assertEquals("取消关注", text(row(followed, 0), R.id.btn_follow));
        assertEquals(1, recommended.getCount());
        assertEquals("赵老师", text(row(recommended, 0), R.id.tv_username));
        ViewGroup tags = (ViewGroup) pane.findViewById(R.id.tf_tag_group);
        // The first tag narrows the recommended list to 王老师, shows the tag as the title and hides
        // the more button. The third tag has no experts, giving a toast and an empty list.
        // Clicking the selected third tag again brings back the default recommendations, title and
        // more button.
        tags.getChildAt(0).performClick();
        waitFor(() -> "王老师".equals(text(row(recommended, 0), R.id.tv_username)));
        assertEquals("数学", text(pane, R.id.tv_tag));
        assertEquals(View.INVISIBLE, pane.findViewById(R.id.btn_more_recommend).getVisibility());
        tags.getChildAt(2).performClick();
        waitForToast("暂无搜索结果");
        assertEquals(0, recommended.getCount());
        tags.getChildAt(2).performClick();
        waitFor(() -> recommended.getCount() == 1 && "赵老师".equals(text(row(recommended, 0), R.id.tv_username)));
        assertEquals("推荐牛人", text(pane, R.id.tv_tag));
        assertEquals(View.VISIBLE, pane.findViewById(R.id.btn_more_recommend).getVisibility());
    }

    @Test
    public void searchesExpertsByKeyword() {
        View pane = experts();
        search(pane, "");
        // Checked at once: an empty keyword is refused before any request, while the two searches
        // that follow wait for replies.
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        search(pane, "无此人");
        waitForToast("暂无搜索结果");
        // A keyword with matches does not fill the pane's list; it opens MorefollowActivity titled
        // 搜索牛人.
        search(pane, "赵");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Robolectric only records the started intent, so the activity is built from that intent
        // and run through setup here before its list is read.
        MorefollowActivity more = Robolectric.buildActivity(MorefollowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("搜索牛人", text(more.getWindow().getDecorView(), R.id.title_text));
        ListView found = (ListView) more.findViewById(R.id.lv_more_list);
        assertEquals(1, found.getCount());
        assertEquals("赵老师", text(row(found, 0), R.id.tv_username));
    }

    @Test
    public void showsMoreFollowedAndMoreRecommendedExperts() {
        View pane = experts();
        // Each more button starts its own MorefollowActivity: the followed one lists just 王老师, the
        // recommended one just 赵老师.
        pane.findViewById(R.id.btn_more_follow).performClick();
        MorefollowActivity more = Robolectric.buildActivity(MorefollowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) more.findViewById(R.id.lv_more_list);
        waitFor(() -> list.getCount() == 1);
        assertEquals("王老师", text(row(list, 0), R.id.tv_username));
        pane.findViewById(R.id.btn_more_recommend).performClick();
        more = Robolectric.buildActivity(MorefollowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView recommended = (ListView) more.findViewById(R.id.lv_more_list);
        waitFor(() -> recommended.getCount() == 1);
        assertEquals("赵老师", text(row(recommended, 0), R.id.tv_username));
        clickItem(recommended, 0);
        Intent profile = shadowOf(more).getNextStartedActivity();
        assertEquals(FollowDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // Id 4 is the one the follow test finds in the follows table after following 赵老师 from the
        // recommended list.
        assertEquals("4", profile.getStringExtra("id"));
    }

    @Test
    public void followsInTheListAndUnfollowsOnAProfile() {
        View pane = experts();
        ListView followed = list(pane, R.id.lv_learn_followlist);
        // Following from the recommended row writes a follows record for expert 4 and grows the
        // followed list from one expert to two.
        row(list(pane, R.id.lv_learn_recommendlist), 0).findViewById(R.id.btn_follow).performClick();
        waitForToast("操作成功");
        waitFor(() -> followed.getCount() == 2);
        assertNotNull(server.store.find("follows", "expertId", "4"));

        clickItem(followed, 0);
        FollowDetailsActivity profile = Robolectric.buildActivity(FollowDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The button reads 取消关注 once the profile has loaded; clicking it deletes the follows
        // record for expert 3 and turns the label into 关注.
        waitFor(() -> "取消关注".equals(text(profile.getWindow().getDecorView(), R.id.btn_follow)));
        click(profile, R.id.btn_follow);
        waitFor(() -> "关注".equals(text(profile.getWindow().getDecorView(), R.id.btn_follow)));
        assertNull(server.store.find("follows", "expertId", "3"));
    }
}
