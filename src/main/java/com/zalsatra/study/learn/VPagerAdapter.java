/*
 * Feeds a list of fragments to a ViewPager, one page per entry in list order.
 */
package com.zalsatra.study.learn;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 问答列表页的 ViewPager 适配器
 */
public class VPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;

	public VPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a page only when the FragmentManager has no fragment for
		// it yet.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
