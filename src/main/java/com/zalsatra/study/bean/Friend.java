/*
 * Wraps a list of SortModel friends.
 */
package com.zalsatra.study.bean;

import com.zalsatra.study.sortlist.SortModel;

import java.util.List;

/**
 * 好友列表
 */
public class Friend {
	private List<SortModel> list;

	public List<SortModel> getList() {
		return list;
	}
}
