/*
 * Shows strings in rows, each with a CheckedTextView whose mark copies the ListView's own checked
 * state for that position, which is read from the ListView every time the row is bound. Item and
 * id are both the position itself.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsatra.study.R;

import java.util.List;

public class StringAdpter2 extends BaseAdapter{

	private List<String> list=null;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Kept so that binding can ask this ListView which positions are checked.
	 */
	private ListView lv;
	public StringAdpter2(Context context,List<String> list,ListView lv) {
		this.lv=lv;
		this.list=list;
		this.context=context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override  
	public boolean areAllItemsEnabled() {
	    return false;
	}
	
	@Override
    public boolean isEnabled(int position) {
        return true;
    }
	
	@Override
	public boolean hasStableIds() {
		return true;
	}


	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the string at that position.
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) { 
		if(convertView == null){
			ViewHorld viewHorld=new ViewHorld();
			convertView = inflater.inflate(R.layout.study_item_city, null);
			viewHorld.tv_item=(TextView)convertView.findViewById(R.id.tv_item);
			viewHorld.cb_check=(CheckedTextView)convertView.findViewById(R.id.cb_check);
			convertView.setTag(viewHorld);
		}
		ViewHorld viewHorld=(ViewHorld)convertView.getTag();
		viewHorld.tv_item.setText(list.get(position));
		// A recycled row keeps its previous mark, so visibility and the checked state are set
		// again on every bind.
		viewHorld.cb_check.setVisibility(View.VISIBLE);
		updateBackground(position,viewHorld.cb_check);
		return convertView;
	}
	
	/**
	 * view must be a CheckedTextView, because it is cast before its checked state is set.
	 */
	public void updateBackground(int position,View view){
		if(lv.isItemChecked(position)) { 
			((CheckedTextView)view).setChecked(true);
		}else{
			((CheckedTextView)view).setChecked(false);
		}
	}
	
	private class ViewHorld{
		TextView tv_item;
		CheckedTextView cb_check;
	}

}
