/*
 * Checks the details of a question from four sides: the asker, a bystander, an asker short of
 * money, and the answerer. open() logs in, picks a row of a question page and returns the
 * expandable adapter. Tests build group views (answers) and child views (follow-ups) from that
 * adapter directly and tap buttons on them. The outcomes are then read from toasts, dialogs and
 * the fake server's store: follow-up bounties, the two-answer adoption limit, paying once to
 * listen, and the answerer's reward.
 */
package com.zalsatra.study.learn;

import static bxbx.Store.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zalsatra.study.MainActivity;
import com.zalsatra.study.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class MyquestionsDetailsActivityTest extends LearnCase {

    /** Opens the details of the question in the given row of a question page, as the list does. */
    private AnsweredListAdapter open(String account, int page, int position) {
        MainActivity main = openLearn(account);
        ListView questions = page(main, page).getRefreshableView();
        // Waits until the list has more rows than position, since row 0 is the pull header.
        waitFor(() -> questions.getCount() > position);
        clickItem(questions, position);
        MyquestionsDetailsActivity details = Robolectric.buildActivity(MyquestionsDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ExpandableListView list = (ExpandableListView) details.findViewById(R.id.lv_answere_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // Returning only after the loading dialogs close means dialog() later finds the app's own
        // alert.
        settle();
        return (AnsweredListAdapter) list.getExpandableListAdapter();
    }

    private static View answer(AnsweredListAdapter adapter, int group) {
        // Each call builds a new expanded group view with no recycled view or parent, so every
        // view reflects the adapter's current data.
        return adapter.getGroupView(group, true, null, null);
    }

    @Test
    public void askerListensFollowsUpAndAdoptsTwoAnswers() {
        // Adds a third voice answer to quiz 1, so the asker has more answers than the two that may
        // be adopted.
        server.store.insert("answers", obj("quizid", "1", "upid", "", "setupid", "5", "type", "voice", "content", "upload/voice/x.amr", "duration", "3", "isaccept", "0"));
        AnsweredListAdapter adapter = open("13800000002", 2, 1);
        assertEquals("王老师", text(answer(adapter, 0), R.id.tv_username));
        assertEquals("能再讲详细一点吗？", text(adapter.getChildView(0, 0, false, null, null), R.id.tv_child_content));
        answer(adapter, 0).findViewById(R.id.btn_voice_play).performClick();
        waitFor(() -> playing("upload/voice/answer1.amr"));

        answer(adapter, 1).findViewById(R.id.btn_ask).performClick();
        EditText input = (EditText) dialog().findViewById(R.id.et_input);
        // Sending empty text is refused with a toast. Sending real text leads to the bounty
        // dialog, where a 2-coin follow-up leaves the asker with 3 and adds a child under answer
        // 1.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("为什么这样算？");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ((EditText) dialog().findViewById(R.id.et_input_money)).setText("2");
        dialog().findViewById(R.id.btn_commit).performClick();
        waitForToast("追问成功");
        waitFor(() -> adapter.getChildrenCount(1) == 1);
        assertEquals("3", server.store.user("2").get("money").getAsString());
        // A further follow-up on answer 0, which already shows one, is refused with the "already
        // asked" toast.
        answer(adapter, 0).findViewById(R.id.btn_ask).performClick();
        ((EditText) dialog().findViewById(R.id.et_input)).setText("还是不懂");
        ((EditText) dialog().findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        ((EditText) dialog().findViewById(R.id.et_input_money)).setText("2");
        dialog().findViewById(R.id.btn_commit).performClick();
        waitForToast("已经对该问题追问过");

        // The first adoption asks whether to continue, and saving keeps choosing. A third pick is
        // refused because at most two answers may be adopted, and the preview button submits the
        // two already chosen.
        answer(adapter, 0).findViewById(R.id.btn_adopt).performClick();
        assertEquals("是否继续采纳", text(dialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        dialog().findViewById(R.id.btn_save).performClick();
        answer(adapter, 1).findViewById(R.id.btn_adopt).performClick();
        dialog().findViewById(R.id.btn_save).performClick();
        answer(adapter, 2).findViewById(R.id.btn_adopt).performClick();
        assertEquals("最多只能采纳两个人的答案", ShadowToast.getTextOfLatestToast());
        dialog().findViewById(R.id.btn_preview).performClick();
        waitForToast("采纳成功");
        waitFor(() -> answer(adapter, 0).findViewById(R.id.btn_adopt).getVisibility() == View.INVISIBLE);
        // After submission, user 3 holds 202 and user 4 holds 2, while answer 8 stays unaccepted.
        assertEquals("202", server.store.user("3").get("money").getAsString());
        assertEquals("2", server.store.user("4").get("money").getAsString());
        assertEquals("0", server.store.find("answers", "id", "8").get("isaccept").getAsString());
    }

    @Test
    public void adoptsAnAnswerWhoseIdIsPartOfAnAdoptedOne() {
        // The extra answer gets id 12, whose text contains id "1". Adopting 12 first and then 1
        // must leave both marked accepted.
        server.store.insert("answers", obj("quizid", "1", "upid", "", "setupid", "5", "type", "voice", "content", "upload/voice/x.amr", "duration", "3", "isaccept", "0"))
                .addProperty("id", "12");
        AnsweredListAdapter adapter = open("13800000002", 2, 1);
        answer(adapter, 2).findViewById(R.id.btn_adopt).performClick();
        dialog().findViewById(R.id.btn_save).performClick();
        answer(adapter, 0).findViewById(R.id.btn_adopt).performClick();
        dialog().findViewById(R.id.btn_preview).performClick();
        waitForToast("采纳成功");
        assertEquals("1", server.store.find("answers", "id", "1").get("isaccept").getAsString());
        assertEquals("1", server.store.find("answers", "id", "12").get("isaccept").getAsString());
    }

    @Test
    public void aBadPriceReplyShowsTheServerError() {
        // An error page for the price code request must still end in the server-error toast after
        // the details open.
        answerWithErrorPage("code/getCodeByTypeApp");
        open("13800000002", 1, 1);
        waitForToast("服务器异常");
    }

    @Test
    public void othersPayOnceToListen() {
        // User 2 on page 1 is not this question's asker, so the adopt button is hidden and
        // listening costs 2 coins.
        AnsweredListAdapter adapter = open("13800000002", 1, 1);
        assertEquals(View.INVISIBLE, answer(adapter, 0).findViewById(R.id.btn_adopt).getVisibility());
        answer(adapter, 0).findViewById(R.id.btn_voice_play).performClick();
        assertEquals("偷听需要支付2学霸币", text(dialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        dialog().findViewById(R.id.btn_confirm).performClick();
        paid();
        assertEquals("您已成功支付2学霸币", text(dialog().getWindow().getDecorView(), R.id.tv_dialog_message_2));
        waitFor(() -> playing("upload/voice/answer3.amr"));
        // The payment moves money: the listener ends at 3 and user 4 at 2.
        assertEquals("3", server.store.user("2").get("money").getAsString());
        assertEquals("2", server.store.user("4").get("money").getAsString());

        settle();
        // A second play of the same answer opens no dialog and charges nothing more, so each
        // answer is paid for only once.
        answer(adapter, 0).findViewById(R.id.btn_voice_play).performClick();
        assertFalse(dialog().isShowing());
        assertEquals("3", server.store.user("2").get("money").getAsString());
    }

    @Test
    public void refusesListeningWithTooLittleMoney() {
        // A balance of 1 is below the 2-coin price, so confirming only shows the top-up toast and
        // nothing plays.
        server.store.user("2").addProperty("money", "1");
        AnsweredListAdapter adapter = open("13800000002", 1, 1);
        answer(adapter, 0).findViewById(R.id.btn_voice_play).performClick();
        dialog().findViewById(R.id.btn_confirm).performClick();
        waitForToast("学霸币不足请充值");
        assertFalse(playing("upload/voice/answer3.amr"));
    }

    @Test
    public void answererRepliesToFollowUpAndEarnsItsBounty() {
        // The answerer opens row 2 of the my-answers page and replies to the follow-up by
        // recording for two seconds.
        AnsweredListAdapter adapter = open("teacher1", 3, 2);
        View followUp = adapter.getChildView(0, 0, false, null, null);
        followUp.findViewById(R.id.tv_child_reply).performClick();
        record().findViewById(R.id.record_send).performClick();
        // The reward dialog names 2 coins, and user 3's balance becomes 202 once the reply has
        // been saved.
        waitFor(() -> dialog().isShowing() && "恭喜你获得2学霸币".equals(shadowOf((AlertDialog) dialog()).getMessage().toString()));
        assertEquals("202", server.store.user("3").get("money").getAsString());
        waitFor(() -> adapter.getChildrenCount(0) == 2);
        // Replying again to the same follow-up, through the same view, is refused with the
        // "already replied" toast.
        followUp.findViewById(R.id.tv_child_reply).performClick();
        record().findViewById(R.id.record_send).performClick();
        waitForToast("已对该追问回复过，不能重复回复");
    }
}
