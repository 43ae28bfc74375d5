/*
 * Members of a class group, with a state string and an isOwner text flag that tells whether the
 * current user owns the group. Each member keeps a local selection flag that GroupManageAdapter
 * reads to tick its checkbox.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 班级成员
 */
public class GPFriend {
	private String state;
	private String isOwner;// 是否群主
	private List<GPList> list;

	public String getState() {
		return state;
	}

	public String getIsOwner() {
		return isOwner;
	}

	public List<GPList> getList() {
		return list;
	}

	public static class GPList {
		private String id;
		private String userid;
		private String username;
		private String headimg;
		private String approverlabel;// 认证标签
		/**
		 * Has a setter, so the letter can be filled in after the list is loaded.
		 */
		private String sortLetters;// 拼音首字母
		/**
		 * Set with setCheak and read by GroupManageAdapter when it binds the row; false until set.
		 */
		private boolean isCheak;// 是否选中

		public String getId() {
			return id;
		}

		public String getUserid() {
			return userid;
		}

		public String getUsername() {
			return username;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getApproverlabel() {
			return approverlabel;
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
}
