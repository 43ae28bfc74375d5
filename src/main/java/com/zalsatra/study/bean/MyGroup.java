/*
 * Wraps a list of GroupList classes.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 我的班级列表
 */
public class MyGroup {
	private List<GroupList> list;

	public List<GroupList> getList() {
		return list;
	}
}
