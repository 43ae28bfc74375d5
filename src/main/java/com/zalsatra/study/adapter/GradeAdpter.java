/*
 * Binds a list of Grade.GradeList entries to single-text rows showing each grade name. It reuses
 * the city row layout and its text view id, keeping the found view in a tag-held holder so each
 * inflated row is searched once.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.Grade;

import java.util.ArrayList;

public class GradeAdpter extends BaseAdapter{
	private ArrayList<Grade.GradeList> gradeList;
	private Context context;
	private LayoutInflater inflater;

	public GradeAdpter(Context context, ArrayList<Grade.GradeList> list){
		this.context=context;
		this.gradeList=list;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Expects a non-null list. Unlike a null-checked count, a null list here fails on the size
		// call.
		return gradeList.size();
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
		ViewHorld viewHorld = null;
		if(convertView==null){
			viewHorld = new ViewHorld();
			
			// The city item layout is reused, so grade rows look the same as city rows and need
			// the same tv_item id in it.
			convertView=inflater.inflate(R.layout.study_item_city, null);
			
			viewHorld.tv_item=(TextView) convertView.findViewById(R.id.tv_item);
			
			convertView.setTag(viewHorld);
		}
		// The holder is read from the tag for both new and recycled views before the grade name is
		// written.
		viewHorld=(ViewHorld) convertView.getTag();
		viewHorld.tv_item.setText(gradeList.get(position).getGradename());
		return convertView;
	}
	
	private class ViewHorld {
		TextView tv_item;
	}

}
