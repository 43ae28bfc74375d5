/*
 * Fills the rows of a recommendation list with one item's title image, title and creation time
 * each, reusing inflated rows through a holder kept in the view tag.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Dynamic.DynamicList;

import java.util.List;

/**
 * 推荐适配器
 */
public class SuggestAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The image loader singleton is fetched once in the constructor rather than on every row.
	 */
	private ImageLoader imgLoad = null;
	private List<DynamicList> rcmList = null;

	public SuggestAdapter(Context context,List<DynamicList> rcmList) {
		this.context = context;
		this.rcmList = rcmList;
		imgLoad = ImageLoader.getInstance();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public int getCount() {
		return rcmList.size();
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
		// Child views are looked up only for newly inflated rows; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			ViewHorder viewHorder = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_suggest, null);
			viewHorder.iv_sug_img = (ImageView) convertView
					.findViewById(R.id.iv_sug_img);
			viewHorder.iv_sug_title = (TextView) convertView
					.findViewById(R.id.iv_sug_title);
			viewHorder.iv_sug_time = (TextView) convertView
					.findViewById(R.id.iv_sug_time);
			convertView.setTag(viewHorder);
		}
		ViewHorder viewHorder = (ViewHorder) convertView.getTag();
		DynamicList dyn = rcmList.get(position);
		// Image, title and time are rebound on every call, so a recycled row shows only the
		// current item.
		imgLoad.displayImage("http://203.0.113.10:8080/bxbx/"+dyn.getTitleimg(), viewHorder.iv_sug_img);
		viewHorder.iv_sug_title.setText(dyn.getTitle());
		viewHorder.iv_sug_time.setText(dyn.getCreatetime());
		return convertView;
	}
	
	/**
	 * Caches the three child views of a row.
	 */
	private class ViewHorder {
		ImageView iv_sug_img;
		TextView iv_sug_title;
		TextView iv_sug_time;
	}

}
