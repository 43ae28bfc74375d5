/*
 * Builds the image viewer with three images, the way the question screen passes them, and checks
 * the page indicator through a swipe and a recreate before closing by the back area. The index
 * extra selects the first image. The indicator shows the position plus one over the count, 1/3 at
 * the start. A fake drag of 80% of the pager's width moves one page.
 */
package com.zalsatra.study.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zalsatra.study.AppTestCase;
import com.zalsatra.study.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import uk.co.senab.photo.ImgBean;

public class ImgDetailsactivityTest extends AppTestCase {

    @Test
    public void swipesThroughQuestionImages() {
        // Built as MyquestionsDetailsActivity builds it for the images of a question.
        ArrayList<ImgBean> imglist = new ArrayList<ImgBean>();
        for (String file : new String[] { "upload/q1.png", "upload/q2.png", "upload/q3.png" }) {
            ImgBean imgBean = new ImgBean();
            imgBean.setBigUrl("http://203.0.113.10:8080/bxbx/" + file);
            imglist.add(imgBean);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", imglist);
        bundle.putInt("image_index", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgDetailsactivity.class).putExtras(bundle);
        ActivityController<ImgDetailsactivity> controller = Robolectric.buildActivity(ImgDetailsactivity.class, intent).setup();
        ImgDetailsactivity activity = controller.get();
        assertEquals("1/3", text(activity.getWindow().getDecorView(), R.id.indicator));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.beginFakeDrag();
        // A negative drag moves the content to the left, towards the next image; at 80% of the
        // width the pager settles on page 1.
        pager.fakeDragBy(-pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(activity.getWindow().getDecorView(), R.id.indicator));

        // Turning the screen keeps the image shown.
        activity = controller.recreate().get();
        assertEquals("2/3", text(activity.getWindow().getDecorView(), R.id.indicator));

        click(activity, R.id.left_layout);
        assertTrue(activity.isFinishing());
    }
}
