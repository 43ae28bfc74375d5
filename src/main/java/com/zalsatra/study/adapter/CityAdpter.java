/*
 * Feeds a list of City.Clist entries to an AdapterView, showing each city's name in a single-text
 * row. Rows are reused through a tag-held holder, so each view is looked up once.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.City;

import java.util.ArrayList;

public class CityAdpter extends BaseAdapter{
	/**
	 * A null list is allowed and counts as zero rows. It is held by reference, so outside changes
	 * show only after the owner notifies the adapter.
	 */
	private ArrayList<City.Clist> clist;
	private Context context;
	private LayoutInflater inflater;

	public CityAdpter(Context context, ArrayList<City.Clist> list){
		this.clist=list;
		this.context = context;
		
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return clist==null?0:clist.size();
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
		ViewHorld viewHorld =null;
		// A view is inflated and its holder attached only when no recycled view is offered. A
		// recycled view already carries its holder in the tag.
		if(convertView==null){
			viewHorld=new ViewHorld();
			convertView=inflater.inflate(R.layout.study_item_city, null);
			
			viewHorld.tv_item=(TextView) convertView.findViewById(R.id.tv_item);
			
			convertView.setTag(viewHorld);
		}
		// The holder is read back from the tag on both paths, so a fresh view and a recycled view
		// are bound the same way.
		viewHorld = (ViewHorld) convertView.getTag();
		viewHorld.tv_item.setText(clist.get(position).getCityname());
		
		return convertView;
	}

	private class ViewHorld {
		TextView tv_item;
	}
}
