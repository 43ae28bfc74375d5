/*
 * Turns each entry of an Attribute into a TextView inflated from the tag layout, with the name and
 * background at the same index. getCount follows the name list, so the background list needs at
 * least as many entries.
 */
package com.zalsatra.study.view.sku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatra.study.R;

/**
 * 标签适配器：每个标签一个 tag_tv，背景随选中状态变化
 */
public class MyTagAdapter {

	private Attribute attribute;
	private Context context;

	public MyTagAdapter(Attribute attribute, Context context) {
		this.attribute = attribute;
		this.context = context;
	}

	public int getCount() {
		return attribute.getAliasName().size();
	}

	public View getView(ViewGroup parent, int position) {
		TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_tv, parent, false);
		tv.setText(attribute.getAliasName().get(position));
		tv.setBackgroundDrawable(attribute.getTagbg().get(position));
		return tv;
	}
}
