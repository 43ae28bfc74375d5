/*
 * Shows a list of GPFriend.GPList entries as rows with a check mark, avatar, verification mark and
 * name, and supports selecting or clearing every row at once. Each row's selection lives in its
 * list item, not in the row view. getView reads that flag on every bind. choiceAll writes the flag
 * on every item and then asks the list to redraw.
 */
package com.zalsatra.study.homework;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.GPFriend;
import com.zalsatra.study.view.CircleImageView;

import java.util.List;

/**
 * @see gp好友适配器
 */
public class GPAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Stored as passed, not copied, so the caller and this adapter share the same items and their
	 * check flags.
	 */
	private List<GPFriend.GPList> gpList;

	public GPAdapter(Context context, List<GPFriend.GPList> gpList) {
		this.gpList = gpList;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return gpList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A holder is made only when a new row is inflated; a recycled row already carries its
		// holder in its tag.
		if (convertView == null) {
			ViewHorder vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_choicestu, null);
			vh.ctv_cheak = (CheckedTextView) convertView
					.findViewById(R.id.ctv_cheak);
			vh.civ_avatar = (CircleImageView) convertView
					.findViewById(R.id.civ_avatar);
			vh.ctv_authentication_state = (CheckedTextView) convertView
					.findViewById(R.id.ctv_authentication_state);
			vh.tv_student_name = (TextView) convertView
					.findViewById(R.id.tv_student_name);
			convertView.setTag(vh);
		}

		ViewHorder vh = (ViewHorder) convertView.getTag();
		GPFriend.GPList gp = gpList.get(position);
		String approverlabel = gp.getApproverlabel();
		// A null or empty approverlabel shows the row as unverified; any other text shows it as
		// verified.
		if (TextUtils.isEmpty(approverlabel)) {
			// 未认证
			vh.ctv_authentication_state.setChecked(false);
		} else {
			// 已认证
			vh.ctv_authentication_state.setChecked(true);
		}

		// 设置头像
		if (!TextUtils.isEmpty(gp.getHeadimg())) {
			// The avatar is loaded only when the head image path is non-empty; the relative path
			// is appended to the server base address.
			imageLoader.displayImage("http://203.0.113.10:8080/bxbx/"
					+ gp.getHeadimg(), vh.civ_avatar);
		}
		vh.tv_student_name.setText(gp.getUsername());
		// The check state is set on every bind, so a recycled row never keeps the previous item's
		// check.
		vh.ctv_cheak.setChecked(gp.isCheak());

		return convertView;
	}

	/**
	 * Caches the row's four child views so findViewById runs once per inflated row.
	 */
	private class ViewHorder {
		CheckedTextView ctv_cheak;
		CircleImageView civ_avatar;
		CheckedTextView ctv_authentication_state;
		TextView tv_student_name;
	}

	/**
	 * 全选或者全不选
	 * 
	 * @param ischoice
	 */
	public void choiceAll(boolean ischoice) {
		// Every item gets the same flag, and a single notifyDataSetChanged redraws the list
		// afterwards.
		for (int i = 0; i < gpList.size(); i++) {
			gpList.get(i).setCheak(ischoice);
		}
		notifyDataSetChanged();
	}
}
