/*
 * Result of a genius list query: a state string and a list of NiuRen.Recommend entries.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 牛人列表（更多、按标签或关键字查询）
 */
public class MoreNiuren {
	private String state;
	private List<NiuRen.Recommend> geniusList;

	public String getState() {
		return state;
	}

	public List<NiuRen.Recommend> getGeniusList() {
		return geniusList;
	}
}
