/*
 * Feeds GPList group members to LetterAdapter. The row checkbox appears only while delete mode is
 * on, and its tick comes from each member's isCheak.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.GPFriend.GPList;
import com.zalsatra.study.sortlist.LetterAdapter;

import java.util.List;

/**
 * 群成员列表；删除模式下显示勾选框
 */
public class GroupManageAdapter extends LetterAdapter<GPList> {

	/**
	 * False until setIsDel is called. setIsDel does not refresh the list itself, so rows that are
	 * already bound keep their checkbox visibility until they are bound again.
	 */
	private boolean isDel;

	public GroupManageAdapter(Context mContext, List<GPList> list) {
		super(mContext, list);
	}

	public void setIsDel(boolean isDel) {
		this.isDel = isDel;
	}

	@Override
	protected String getSortLetters(GPList item) {
		return item.getSortLetters();
	}

	@Override
	protected String getHeadimg(GPList item) {
		return item.getHeadimg();
	}

	@Override
	protected String getName(GPList item) {
		return item.getUsername();
	}

	@Override
	protected void bind(View view, GPList item) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb_cheack_student);
		// GONE, not INVISIBLE, removes the checkbox's space when not deleting; the tick below is
		// still reset for reused rows.
		cb.setVisibility(isDel ? View.VISIBLE : View.GONE);
		cb.setChecked(item.isCheak());
	}
}
