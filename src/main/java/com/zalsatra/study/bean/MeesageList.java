/*
 * Message list for MessageActivity. Gson fills it from the server reply, and the adapter receives
 * the inner list.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 我的消息
 */
public class MeesageList {
	private List<Msg> list;

	public List<Msg> getList() {
		return list;
	}

	public static class Msg {
		private String id;
		private String title;
		private String content;
		private String createtime;
		/**
		 * Kept as text; setIsread lets a message be marked locally without reloading.
		 */
		private String isread;// 0未读 1已读

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getIsread() {
			return isread;
		}

		/**
		 * The only setter in Msg, so read state is the one field that can change after parsing.
		 */
		public void setIsread(String isread) {
			this.isread = isread;
		}
	}
}
