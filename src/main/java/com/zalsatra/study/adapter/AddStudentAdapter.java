/*
 * Feeds SortModel items to LetterAdapter by supplying each item's sort letter, head image and user
 * name. In bind, it always shows the row checkbox and ticks it from isCheak.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.zalsatra.study.R;
import com.zalsatra.study.sortlist.LetterAdapter;
import com.zalsatra.study.sortlist.SortModel;

import java.util.List;

/**
 * 添加群成员：可勾选的学生列表
 */
public class AddStudentAdapter extends LetterAdapter<SortModel> {

	public AddStudentAdapter(Context mContext, List<SortModel> list) {
		super(mContext, list);
	}

	@Override
	protected String getSortLetters(SortModel item) {
		return item.getSortLetters();
	}

	@Override
	protected String getHeadimg(SortModel item) {
		return item.getHeadImg();
	}

	@Override
	protected String getName(SortModel item) {
		return item.getUserName();
	}

	@Override
	protected void bind(View view, SortModel item) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb_cheack_student);
		cb.setVisibility(View.VISIBLE);
		// Set on every bind, because a reused row view would otherwise keep the previous item's
		// tick.
		cb.setChecked(item.isCheak());
	}
}
