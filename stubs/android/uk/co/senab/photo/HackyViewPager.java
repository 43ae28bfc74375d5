// Stand-in for PhotoView's sample HackyViewPager (not served by any registry): the support ViewPager of the
// full-screen image pages.
package uk.co.senab.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
