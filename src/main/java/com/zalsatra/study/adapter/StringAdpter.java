/*
 * Plain BaseAdapter that shows each string in the list as one text row. It keeps the list it was
 * given by reference, so changes to that list show up after the view is notified.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatra.study.R;

import java.util.List;

/**
 * 筛选列表：每行一个文字
 */
public class StringAdpter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;

	public StringAdpter(Context context, List<String> list) {
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled view is offered, and with a null parent.
			convertView = inflater.inflate(R.layout.study_item_city, null);
		}
		((TextView) convertView.findViewById(R.id.tv_item)).setText(list.get(position));
		return convertView;
	}
}
