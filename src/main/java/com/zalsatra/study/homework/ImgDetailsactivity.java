/*
 * A full-screen pager for a list of images passed in the launching intent. Each page is an
 * ImageDetailFragment built from an ImgBean's big URL, and a text indicator shows the page number
 * out of the total. onCreate runs initView, initData and addListener in that order, then, when
 * recreated, moves to the page saved in onSaveInstanceState. Selecting a page updates the
 * indicator and sets the title bar to that image's name, and tapping the title bar's left area
 * closes the screen.
 */
package com.zalsatra.study.homework;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.yu.base.BaseTitleBar;
import com.yu.base.ScreenUtil;
import com.zalsatra.study.R;

import java.util.ArrayList;

import uk.co.senab.photo.HackyViewPager;
import uk.co.senab.photo.ImageDetailFragment;
import uk.co.senab.photo.ImgBean;

public class ImgDetailsactivity extends FragmentActivity {

	/**
	 * This key holds the current page across recreation; the two public keys name the extras that
	 * callers must put in the intent.
	 */
	private static final String	STATE_POSITION		= "STATE_POSITION";
	public static final String	EXTRA_IMAGE_INDEX	= "image_index";
	public static final String	EXTRA_IMAGE			= "image";

	private HackyViewPager		mPager;
	private int					pagerPosition;
	private TextView			indicator;
	private BaseTitleBar		title_bar;
	private ArrayList<ImgBean>	imglist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_details);
		initView();
		initData();
		addListener();
		// Restoring after initData makes the saved page take precedence over the intent's starting
		// index.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
			mPager.setCurrentItem(pagerPosition);
		}
	}

	public void initView() {
		title_bar = (BaseTitleBar) findViewById(R.id.title_bar);
		mPager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
	}

	public void initData() {
		setImmerseLayout(title_bar.layout_title);
		title_bar.setBackgroundColor(Color.TRANSPARENT);
		Bundle bundle = getIntent().getExtras();
		// The image extra must be a serializable ArrayList of ImgBean, since it is cast without a
		// check.
		imglist = (ArrayList<ImgBean>) bundle.getSerializable(EXTRA_IMAGE);
		pagerPosition = bundle.getInt(EXTRA_IMAGE_INDEX);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imglist);
		mPager.setAdapter(mAdapter);
		// The indicator is 1-based: starting at index 0 with 5 images, the values 1 and 5 are
		// formatted into viewpager_indicator.
		CharSequence text = getString(R.string.viewpager_indicator, pagerPosition + 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		mPager.setCurrentItem(pagerPosition);
	}

	public void addListener() {
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
				title_bar.setTitle(imglist.get(arg0).getName());
			}
		});
		title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can return to the same page after the activity is recreated.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * 状态栏沉浸，透明状态栏
	 * 
	 * @param view
	 */
	@SuppressLint("InlinedApi")
	protected void setImmerseLayout(View view) {
		// Only on KitKat and later, the status bar becomes translucent and the given view is
		// padded down by the status bar's height so its content is not drawn beneath it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
			view.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<ImgBean>	fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<ImgBean> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A missing list counts as zero pages.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentStatePagerAdapter asks for fragments on demand and may discard and rebuild
			// off-screen ones, so each call creates a new fragment from that image's URL.
			String url = fileList.get(position).getBigUrl();
			return ImageDetailFragment.newInstance(url);
		}
	}

}
