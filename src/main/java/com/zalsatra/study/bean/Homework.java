/*
 * Homework list shared by the teacher and student screens. Each item has two spellings of name and
 * time, workName with createTime and workname with createtime. Which pair holds values depends on
 * which list was returned, so a reader must use the matching getters and expect null from the
 * other pair.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 作业列表（老师：检查作业；学生：作业本、错题本）
 */
public class Homework {
	private String state;
	private List<HMwork> homWorkList;

	public String getState() {
		return state;
	}

	public List<HMwork> getHomWorkList() {
		return homWorkList;
	}

	public static class HMwork {
		private String id;
		private String workName;// 检查作业
		private String createTime;
		private String workname;// 学生作业本
		private String createtime;
		private String teacherid;// 评价的老师
		/**
		 * Kept as text, so it is compared as a string.
		 */
		private String flowstate;// 2 已完成

		public String getId() {
			return id;
		}

		public String getWorkName() {
			return workName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getWorkname() {
			return workname;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getTeacherid() {
			return teacherid;
		}

		public String getFlowstate() {
			return flowstate;
		}
	}
}
