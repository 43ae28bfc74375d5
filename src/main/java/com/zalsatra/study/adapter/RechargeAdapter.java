/*
 * Shows recharge options as rows of a coin amount and a price, recycling row views through a
 * ViewHorder kept in each row's tag; refreshData swaps in a new list and redraws.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.Recharge;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<Recharge.Rec> list;

	public RechargeAdapter(Context context, List<Recharge.Rec> list) {
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Null and 0 for every position; entries are read only inside getView.
	 */
	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates and caches the two text views only when no recycled row is passed in.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHorder viewHorder = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_recharge, null);
			viewHorder.tv_xuebabi_number= (TextView) convertView.findViewById(R.id.tv_xuebabi_number);
			viewHorder.tv_xuebabi_price = (TextView) convertView.findViewById(R.id.tv_xuebabi_price);
			convertView.setTag(viewHorder);
		}

		Recharge.Rec rec = list.get(position);
		ViewHorder viewHorder = (ViewHorder) convertView.getTag();
		
		// Appends the coin unit to the amount and prefixes the currency sign to the value, e.g.
		// parameter 100 and value 10 show 100学霸币 and ￥10.
		viewHorder.tv_xuebabi_number.setText(rec.getParameter() + "学霸币");
		viewHorder.tv_xuebabi_price.setText("￥" + rec.getValue());

		return convertView;
	}

	public void refreshData(List<Recharge.Rec> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	private class ViewHorder {
		TextView tv_xuebabi_number;
		TextView tv_xuebabi_price;
	}
}
