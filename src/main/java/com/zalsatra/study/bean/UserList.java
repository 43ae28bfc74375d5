/*
 * A list of users, each with an id, a login name, an avatar path, surname and given name kept
 * apart, and a balance, all strings with getters only.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 用户列表
 */
public class UserList {
	private List<User> userList;

	public List<User> getUserList() {
		return userList;
	}

	public static class User {
		private String id;
		private String loginname;
		private String headimg;
		private String surname;// 姓
		private String monicker;// 名
		/**
		 * A string, so it is parsed before any arithmetic.
		 */
		private String money;// 余额

		public String getId() {
			return id;
		}

		public String getLoginname() {
			return loginname;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getSurname() {
			return surname;
		}

		public String getMonicker() {
			return monicker;
		}

		public String getMoney() {
			return money;
		}
	}
}
