/*
 * Binds choice-question options to rows of the ListView passed in, which must be the same list
 * this adapter is set on, because each row reads its check mark from that list.
 */
package com.zalsatra.study.homework.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.QuestionOptionBean;

import java.util.List;

/**
 * 选择题选项：选中状态取自列表自身，id 即位置（多选时按 getCheckedItemIds 取选项）
 */
public class OptionsListAdapter extends BaseAdapter {

	private List<QuestionOptionBean> options;
	private LayoutInflater inflater;
	private ListView lv;

	public OptionsListAdapter(Context context, List<QuestionOptionBean> options, ListView lv) {
		this.options = options;
		this.lv = lv;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		// ListView keeps checked ids only for adapters with stable ids; positions stay stable as
		// long as the options list is not changed while it is shown.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.study_item_option, null);
		}
		CheckedTextView tv_option = (CheckedTextView) convertView.findViewById(R.id.tv_option);
		QuestionOptionBean option = options.get(position);
		// A name "A" with description "5" gives "A. 5".
		tv_option.setText(option.getName() + ". " + option.getDescription());
		// Recycled rows keep the old check mark, so it is reset from lv on every bind.
		tv_option.setChecked(lv.isItemChecked(position));
		return convertView;
	}
}
