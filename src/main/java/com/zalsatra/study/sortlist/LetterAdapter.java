/*
 * Base adapter for rows grouped by sort letter: subclasses give each item's letter, avatar path
 * and name, and may add row controls in bind. A letter header shows only on the first row with
 * that letter, found by a linear scan, so the list must be sorted by letter to get one header per
 * group.
 */
package com.zalsatra.study.sortlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;

import java.util.List;

/**
 * 按拼音首字母分组的列表（行布局 study_item_contacts）：每组第一行显示字母，右侧 SideBar 据此跳转
 */
public abstract class LetterAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> list;

	public LetterAdapter(Context mContext, List<T> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 数据变化时更新列表
	 */
	public void updateListView(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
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
		return position;
	}

	/**
	 * 首字母为 section 的第一行，没有时返回 -1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			// Compares the first char with section by code, so section 'B' finds the first item
			// whose letters start with "B".
			if (getSortLetters(list.get(i)).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.study_item_contacts, null);
		}
		T item = list.get(position);
		String letter = getSortLetters(item);
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		catalog.setText(letter);
		// With letters A, A, B the header shows at 0, is hidden at 1 and shows again at 2.
		catalog.setVisibility(position == getPositionForSection(letter.charAt(0)) ? View.VISIBLE : View.GONE);
		ImageView photo = (ImageView) convertView.findViewById(R.id.civ_contacts_phonto);
		String img = getHeadimg(item);
		if (TextUtils.isEmpty(img)) {
			photo.setImageResource(R.drawable.default_avatar);
		} else {
			// A non-empty avatar path is joined to a fixed server base and loaded by Universal
			// Image Loader.
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/" + img, photo);
		}
		((TextView) convertView.findViewById(R.id.tv_contacts_name)).setText(getName(item));
		bind(convertView, item);
		return convertView;
	}

	protected abstract String getSortLetters(T item);

	protected abstract String getHeadimg(T item);

	protected abstract String getName(T item);

	/**
	 * 行里的勾选框和右侧操作，默认隐藏（布局里为 gone）
	 */
	protected void bind(View view, T item) {
	}
}
