/*
 * Checks class creation from the messages tab. Saving an empty form fails. After a name,
 * description and photo are set, saving succeeds and closes the screen, and the class list shows
 * the new group with a server-assigned id and an image path under the team upload folder.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.zalsatra.study.bean.GroupList;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class CreatClassActivityTest extends SocialTestCase {

    @Test
    public void teacherCreatesAClassThatIsListed() throws Exception {
        View tab = openMessages(logIn("teacher1", "123456"));
        tab.findViewById(R.id.right_layout).performClick();
        popup().findViewById(R.id.btn_creat_group).performClick();
        CreatClassActivity creat = Robolectric.buildActivity(CreatClassActivity.class, started(tab)).setup().get();
        click(creat, R.id.btn_title_right2);
        waitForToast("创建失败");

        type(creat, R.id.et_class_name, "初二(3)班");
        type(creat, R.id.et_class_content, "物理提高班");
        click(creat, R.id.iv_class_phonto);
        // The photo is a temp file holding only the four-byte PNG header, returned as the result
        // of the activity that the photo button started.
        File photo = File.createTempFile("class", ".png");
        Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
        shadowOf(creat).receiveResult(shadowOf(creat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        click(creat, R.id.btn_title_right2);
        waitForToast("创建成功");
        assertTrue(creat.isFinishing());

        // The new class is the second entry once the list holds two.
        ListView classes = showList(tab, R.id.btn_class_list, 2);
        GroupList group = (GroupList) classes.getAdapter().getItem(1);
        assertEquals("初二(3)班", group.getTeamname());
        assertEquals("group2", group.getGroupid());
        assertTrue(group.getTeamimg().startsWith("upload/team/"));
    }
}
