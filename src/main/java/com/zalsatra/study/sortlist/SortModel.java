/*
 * A friend entry whose ids, names, avatar and class have getters only, while the sort letter and
 * the checked flag can be set; it is Serializable, so it fits in an Intent extra.
 */
package com.zalsatra.study.sortlist;

import java.io.Serializable;

/**
 * 好友
 */
public class SortModel implements Serializable {
	private String userId;
	private String userName;
	private String loginName;// 聊天账号
	private String headImg;
	private String teamName;// 所在班级，未分配为空
	/**
	 * LetterAdapter reads it with charAt(0), so it must be non-empty when the friend is listed.
	 */
	private String sortLetters;// 拼音首字母
	private boolean isCheak;// 是否选中

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isCheak() {
		return isCheak;
	}

	public void setCheak(boolean isCheak) {
		this.isCheak = isCheak;
	}
}
