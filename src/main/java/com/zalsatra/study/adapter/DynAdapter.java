/*
 * Shows a list of Dynamic.DynamicList items, each row built from one layout with a remote image, a
 * title, a creation time and an intro text. getView inflates a row only when no recycled view is
 * given and keeps its four child views in a tag-held holder. It then fills that holder from the
 * item at the requested position. Images go through the shared ImageLoader singleton, loaded from
 * a path relative to the app's server base.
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
import com.zalsatra.study.bean.Dynamic;

import java.util.List;

public class DynAdapter extends BaseAdapter{
	/**
	 * Got once from ImageLoader.getInstance() in the constructor and reused for every row, so all
	 * rows share one loader and its caches.
	 */
	private ImageLoader imgLoad =null;
	private List<Dynamic.DynamicList> dynList;
	private LayoutInflater inflater;

	public DynAdapter(Context context,List<Dynamic.DynamicList> list){
		this.dynList=list;
		
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgLoad =ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		// The list must be non-null. Its size is read directly on each call.
		return dynList.size();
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
		ViewHorder viewHorder=null;
		if(convertView==null){
			viewHorder=new ViewHorder();
			
			convertView=inflater.inflate(R.layout.study_item_dyn, null);
			
			viewHorder.iv_dyn_image=(ImageView) convertView.findViewById(R.id.iv_dyn_image);
			viewHorder.tv_dyn_title=(TextView) convertView.findViewById(R.id.tv_dyn_title);
			viewHorder.tv_dyn_time=(TextView) convertView.findViewById(R.id.tv_dyn_time);
			viewHorder.tv_dyn_content=(TextView) convertView.findViewById(R.id.tv_dyn_content);
			
			convertView.setTag(viewHorder);
		}
		// Taken from the tag on both paths, so new and recycled rows go through the same binding
		// code below.
		viewHorder = (ViewHorder) convertView.getTag();
		Dynamic.DynamicList d = dynList.get(position);

		// The item's title image path is appended to the server base path. displayImage is called
		// on every bind, so a recycled row's image view is handed the current item's image.
		imgLoad.displayImage("http://203.0.113.10:8080/bxbx/"+d.getTitleimg(), viewHorder.iv_dyn_image);
		viewHorder.tv_dyn_title.setText(d.getTitle());
		viewHorder.tv_dyn_time.setText(d.getCreatetime());
		viewHorder.tv_dyn_content.setText(d.getIntro());
		return convertView;
	}

	private class ViewHorder {
		ImageView iv_dyn_image;
		TextView tv_dyn_title;
		TextView tv_dyn_time;
		TextView tv_dyn_content;
	}
}
