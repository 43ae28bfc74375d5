/*
 * Supplies subject names to a list of CheckedTextView chips, each checked state taken from its
 * SubList's select flag. The list is held by reference, so the caller can refill it and call
 * notifyDataSetChanged. setPosition keeps exactly one subject selected.
 */
package com.zalsatra.study.homework.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.SubList;

import java.util.List;

public class SubAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SubList> sublis;

	public SubAdapter(Context context, List<SubList> sublis) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.sublis = sublis;
	}

	@Override
	public int getCount() {
		return sublis.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHorder vh;
		// Inflates a row and caches its text view only when no recycled row is given; reused rows
		// take the holder from their tag.
		if (convertView == null) {
			vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_sub, null);
			vh.tv_sub = (CheckedTextView) convertView.findViewById(R.id.tv_sub);
			convertView.setTag(vh);
		}
		vh = (ViewHorder) convertView.getTag();
		vh.tv_sub.setText(sublis.get(position).getSubName());
		// Checked state comes from the data, not the view, so recycled rows don't keep a stale
		// check.
		vh.tv_sub.setChecked(sublis.get(position).isSelect());
		return convertView;
	}

	private class ViewHorder {
		CheckedTextView tv_sub;
	}

	/**
	 * Clears every flag, then sets one; position must be a valid index into the list.
	 */
	public void setPosition(int position) {
		for (int i = 0; i < sublis.size(); i++) {
			sublis.get(i).setSelect(false);
		}
		sublis.get(position).setSelect(true);
		notifyDataSetChanged();
	}
}
