/*
 * Checks an expert's profile, reached from the followed-experts pane of the learn tab. The first
 * of its 2 answers plays free, while the second needs a 2-coin payment that is charged in the
 * store. Asking this expert saves a quiz assigned to them, with photos and a bounty. Other tests
 * cover a failing code request and a recycled answer row. profile() does the common navigation and
 * returns the controller, so pickPhotos can pause and resume the screen.
 */
package com.zalsatra.study.learn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalsatra.study.MainActivity;
import com.zalsatra.study.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


public class FollowDetailsActivityTest extends LearnCase {

    /** Opens the profile of the followed expert (王老师) from the experts pane. */
    private ActivityController<FollowDetailsActivity> profile() {
        MainActivity main = openLearn("13800000001");
        click(main, R.id.btn_switch_right);
        // Running the main looper lets the pane chosen by the right button attach before its view
        // is looked up under tag "tag1".
        shadowOf(Looper.getMainLooper()).idle();
        ListView followed = (ListView) learn(main).getChildFragmentManager().findFragmentByTag("tag1").getView().findViewById(R.id.lv_learn_followlist);
        waitFor(() -> followed.getCount() == 1);
        clickItem(followed, 0);
        ActivityController<FollowDetailsActivity> controller = Robolectric.buildActivity(FollowDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ListView answers = (ListView) controller.get().findViewById(R.id.lv_learn_follow_answerlist);
        waitFor(() -> answers.getCount() == 2);
        // The loading dialogs must close first, so the tests start from a screen with no dialog
        // showing.
        settle();
        return controller;
    }

    @Test
    public void showsAnswersPlayingFreeOrAfterPaying() {
        FollowDetailsActivity profile = profile().get();
        View screen = profile.getWindow().getDecorView();
        assertEquals("王老师", text(screen, R.id.tv_username));
        assertEquals("数学", text(screen, R.id.tv_niuren_lable));
        assertEquals("已回答：2", text(screen, R.id.tv_ques_num));
        ListView answers = (ListView) profile.findViewById(R.id.lv_learn_follow_answerlist);
        assertEquals("现在完成时和一般过去时有什么区别？", text(row(answers, 0), R.id.tv_sub));
        row(answers, 0).findViewById(R.id.btn_voice_play).performClick();
        waitFor(() -> playing("upload/voice/answer4.amr"));

        // The second answer asks for 2 coins. After confirming and the paid view closing, it plays
        // and user 1's balance reads 98.
        row(answers, 1).findViewById(R.id.btn_voice_play).performClick();
        assertEquals("偷听需要支付2学霸币", text(dialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        dialog().findViewById(R.id.btn_confirm).performClick();
        paid();
        waitFor(() -> playing("upload/voice/answer1.amr"));
        assertEquals("98", server.store.user("1").get("money").getAsString());
    }

    @Test
    public void asksThisExpertWithPhotosAndBounty() throws Exception {
        ActivityController<FollowDetailsActivity> controller = profile();
        FollowDetailsActivity profile = controller.get();
        type(profile, R.id.et_commit_question, "怎样证明两条直线平行？");
        pickPhotos(controller, (GridView) profile.findViewById(R.id.gridview), 1);
        click(profile, R.id.btn_commit);
        ((EditText) dialog().findViewById(R.id.et_input_money)).setText("6");
        dialog().findViewById(R.id.btn_commit).performClick();
        waitForToast("提交成功");
        JsonObject quiz = server.store.find("quizzes", "content", "怎样证明两条直线平行？");
        // The quiz is assigned to this expert, id 3. isopen stays "0" because the switch is never
        // touched here. The bounty of 6 leaves 94.
        assertEquals("3", quiz.get("assignid").getAsString());
        assertEquals("0", quiz.get("isopen").getAsString());
        assertEquals(1, quiz.get("filepath").getAsString().split(",").length);
        assertEquals("94", server.store.user("1").get("money").getAsString());
    }

    @Test
    public void aBadReplyShowsTheServerError() {
        // The code request returns an error page. The profile still loads its 2 answers, and a
        // server-error toast is shown.
        answerWithErrorPage("code/getCodeByTypeApp");
        profile();
        waitForToast("服务器异常");
    }

    @Test
    public void recycledRowWithoutPhotosHidesThePhotoLink() {
        // Only quiz 1 gets a photo path, so its row shows the photo link. Reusing that view for
        // row 0 must hide the link again, which shows the adapter resets visibility on recycled
        // rows.
        server.store.find("quizzes", "id", "1").addProperty("filepath", "upload/quiz/q1.png");
        ListView answers = (ListView) profile().get().findViewById(R.id.lv_learn_follow_answerlist);
        View withPhotos = row(answers, 1);
        assertEquals(View.VISIBLE, withPhotos.findViewById(R.id.tv_sub_img).getVisibility());
        View recycled = answers.getAdapter().getView(0, withPhotos, answers);
        assertEquals(View.GONE, recycled.findViewById(R.id.tv_sub_img).getVisibility());
    }
}
