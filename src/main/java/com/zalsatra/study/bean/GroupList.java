/*
 * One class group. Its name, image and sort letter are what GroupAdapter shows, and groupid
 * identifies the group chat.
 */
package com.zalsatra.study.bean;

/**
 * 班级
 */
public class GroupList {
	private String id;
	private String teamname;
	private String groupid;// 群聊id
	private String teamimg;// 班级图片
	/**
	 * The only field with a setter, so it can be computed and stored after loading.
	 */
	private String sortLetters;// 拼音首字母

	public String getId() {
		return id;
	}

	public String getTeamname() {
		return teamname;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getTeamimg() {
		return teamimg;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
