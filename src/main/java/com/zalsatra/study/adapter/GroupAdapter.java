/*
 * Feeds GroupList items to LetterAdapter by supplying the sort letter, team image and team name,
 * with no extra per-row binding.
 */
package com.zalsatra.study.adapter;

import android.content.Context;

import com.zalsatra.study.bean.GroupList;
import com.zalsatra.study.sortlist.LetterAdapter;

import java.util.List;

/**
 * 班级列表适配器
 */
public class GroupAdapter extends LetterAdapter<GroupList> {

	public GroupAdapter(Context mContext, List<GroupList> list) {
		super(mContext, list);
	}

	@Override
	protected String getSortLetters(GroupList item) {
		return item.getSortLetters();
	}

	@Override
	protected String getHeadimg(GroupList item) {
		return item.getTeamimg();
	}

	@Override
	protected String getName(GroupList item) {
		return item.getTeamname();
	}
}
