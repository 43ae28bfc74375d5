/*
 * Pairs a subject name with a selection flag that stays false until setSelect changes it.
 */
package com.zalsatra.study.bean;

public class SubList {
	/**
	 * subclass":"口腔科"
	 */
	private String subName;
	private boolean isSelect;//默认没有选中
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	
}
