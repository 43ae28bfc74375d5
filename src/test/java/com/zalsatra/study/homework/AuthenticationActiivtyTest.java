/*
 * Tests the certification form: the tags load from the server, and commit is refused with a toast
 * until a tag and then photos are chosen. A full commit stores the chosen label on the user, along
 * with a request holding the account and two files. The second test feeds the tag list an error
 * page and expects the server error toast.
 */
package com.zalsatra.study.homework;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zalsatra.study.R;
import com.zalsatra.study.learn.LearnCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AuthenticationActiivtyTest extends LearnCase {

    @Test
    public void requestsCertificationWithTagsAndPhotos() throws Exception {
        logIn("13800000002", "123456");
        ActivityController<AuthenticationActiivty> controller = Robolectric.buildActivity(AuthenticationActiivty.class).setup();
        AuthenticationActiivty auth = controller.get();
        ViewGroup tags = (ViewGroup) auth.findViewById(R.id.tf_tag_group);
        waitFor(() -> tags.getChildCount() == 3);
        // Commit checks the tag before the photos, so the two refusal toasts come in that order.
        click(auth, R.id.btn_commit);
        assertEquals("请选择牛人标签", ShadowToast.getTextOfLatestToast());
        tags.getChildAt(2).performClick();
        click(auth, R.id.btn_commit);
        assertEquals("请上传认证图片", ShadowToast.getTextOfLatestToast());
        pickPhotos(controller, (GridView) auth.findViewById(R.id.gridview), 2);
        click(auth, R.id.btn_commit);
        waitForToast("认证成功");
        assertEquals("物理", server.store.user("2").get("approverlabel").getAsString());
        JsonObject request = server.store.find("approves", "userId", "2");
        assertEquals("13800000002", request.get("account").getAsString());
        // The files are stored as one comma-joined string, so two photos give two parts.
        assertEquals(2, request.get("files").getAsString().split(",").length);
    }

    @Test
    public void aBadTagListShowsTheServerError() {
        logIn("13800000002", "123456");
        answerWithErrorPage("code/getCodeByTypeApp");
        Robolectric.buildActivity(AuthenticationActiivty.class).setup();
        waitForToast("服务器异常");
    }
}
