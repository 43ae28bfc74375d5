/*
 * Purchase history: a top-level state string and a list of purchased items. Each item carries its
 * purchase data together with the course's live fields, such as stream address, room id and viewer
 * count.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 购买纪录
 */
public class BuyList {
	/**
	 * Top-level state of the reply, separate from each item's own state.
	 */
	private String state;
	private List<Buy> buyList;

	public String getState() {
		return state;
	}

	public List<Buy> getBuyList() {
		return buyList;
	}

	public static class Buy {
		private String id;
		private String syllabusname;// 课表名
		private String createtime;// 购买时间
		private String state;// 0未上课 1正上课 2已上课
		private String coursestate;// 1直播中
		/**
		 * Stream address of the course, next to the chat room id in roomid.
		 */
		private String rtmpurl;
		private String roomid;
		private String courseid;
		private String foundmanid;
		private String loginname;
		private String coursename;
		/**
		 * Count kept as text.
		 */
		private String usercount;

		public String getId() {
			return id;
		}

		public String getSyllabusname() {
			return syllabusname;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getState() {
			return state;
		}

		public String getCoursestate() {
			return coursestate;
		}

		public String getRtmpurl() {
			return rtmpurl;
		}

		public String getRoomid() {
			return roomid;
		}

		public String getCourseid() {
			return courseid;
		}

		public String getFoundmanid() {
			return foundmanid;
		}

		public String getLoginname() {
			return loginname;
		}

		public String getCoursename() {
			return coursename;
		}

		public String getUsercount() {
			return usercount;
		}
	}
}
