/*
 * Shows a list of users. Each row gets the user's head image or a default avatar, and a name built
 * from the surname followed by the monicker. The catalog view is hidden on every row. refreshData
 * swaps the backing list and redraws.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.UserList.User;
import com.zalsatra.study.view.CircleImageView;

import java.util.List;

/**
 * 用户列表适配器
 * 
 */
public class UserListAdapter extends BaseAdapter {

	private List<User> list;
	private Context context;
	private LayoutInflater inflater;

	public UserListAdapter(Context context, List<User> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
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
		// Inflation and view lookup happen only when no recycled view is supplied.
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.study_item_contacts, null);
			viewHolder.civ_contacts_phonto = (CircleImageView) convertView
					.findViewById(R.id.civ_contacts_phonto);
			viewHolder.tv_contacts_name = (TextView) convertView
					.findViewById(R.id.tv_contacts_name);
			viewHolder.catalog = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(viewHolder);
		}
		User user = list.get(position);
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// An empty head image path sets the default avatar, which also replaces an image left from
		// a recycled row.
		if (!TextUtils.isEmpty(user.getHeadimg())) {
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/"+user.getHeadimg(),
					viewHolder.civ_contacts_phonto);
		} else {
			viewHolder.civ_contacts_phonto
					.setImageResource(R.drawable.default_avatar);
		}
		// The two name parts are joined with no separator, and a null part appears as the text
		// "null".
		viewHolder.tv_contacts_name.setText(user.getSurname()
				+ user.getMonicker());
		// The catalog view is hidden on every bind, so the layout's section header never shows in
		// this list.
		viewHolder.catalog.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Takes the new list reference and asks attached views to redraw; getCount reads its size from
	 * then on.
	 */
	public void refreshData(List<User> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		CircleImageView civ_contacts_phonto;
		TextView tv_contacts_name;
		TextView catalog;
	}
}
