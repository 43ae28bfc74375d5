/*
 * Holds two parallel lists that the tag adapter reads at the same position: the label text of each
 * tag and the state-dependent background drawn behind it.
 */
package com.zalsatra.study.view.sku;

import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;

/**
 * 标签的文字和背景
 */
public class Attribute {
	private ArrayList<String> aliasName;
	private ArrayList<StateListDrawable> tagbg;

	public ArrayList<String> getAliasName() {
		return aliasName;
	}

	public void setAliasName(ArrayList<String> aliasName) {
		this.aliasName = aliasName;
	}

	public ArrayList<StateListDrawable> getTagbg() {
		return tagbg;
	}

	public void setTagbg(ArrayList<StateListDrawable> tagbg) {
		this.tagbg = tagbg;
	}
}
