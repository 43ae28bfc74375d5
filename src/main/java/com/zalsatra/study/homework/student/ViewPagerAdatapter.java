/*
 * Pages through a homework's exercises, making one FramentSubject per exercise and giving every
 * page the same flowstate.
 */
package com.zalsatra.study.homework.student;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalsatra.study.bean.SublistByZY;

import java.util.List;

public class ViewPagerAdatapter extends FragmentStatePagerAdapter {
	private List<SublistByZY.ExerciseLogList> exerList;
	private String flowstate = "";
	public ViewPagerAdatapter(FragmentManager fm, List<SublistByZY.ExerciseLogList> exerList,String flowstate) {
		super(fm);
		this.exerList = exerList;
		this.flowstate = flowstate;
	}

	@Override
	public Fragment getItem(int position) {
		// Builds a new fragment for each call; the page count follows the size of the given list.
		return new FramentSubject(exerList.get(position),flowstate);
	}

	@Override
	public int getCount() {
		return exerList.size();
	}
}
