/*
 * Holds one assignment's per-student records as a list of Student beans with getters only.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 一个作业的学生完成情况
 */
public class StudentList {
	private List<Student> userList;

	public List<Student> getUserList() {
		return userList;
	}

	public static class Student {
		/**
		 * All eight fields are strings in one declaration, so values such as flowstate are
		 * compared as text, not as numbers.
		 */
		private String headimg, username, overtime, flowstate, approverlabel, workid, teacherid, userid;

		public String getHeadimg() {
			return headimg;
		}

		public String getUsername() {
			return username;
		}

		public String getOvertime() {
			return overtime;
		}

		public String getFlowstate() {
			return flowstate;
		}

		public String getApproverlabel() {
			return approverlabel;
		}

		public String getWorkid() {
			return workid;
		}

		public String getTeacherid() {
			return teacherid;
		}

		public String getUserid() {
			return userid;
		}
	}
}
