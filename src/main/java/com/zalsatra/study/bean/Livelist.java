/*
 * Live room list plus the filter choices. All rooms and subscribed rooms are two lists of the same
 * CourseList type. Subject, grade and version choices each wrap a single string in their own small
 * class. GradeList here is a separate class from the one in Grade, even though it has the same
 * shape.
 */
package com.zalsatra.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播房间列表及筛选条件
 */
public class Livelist {
	/**
	 * All rooms and subscribed rooms share one item type, so one list view can show either.
	 */
	private List<CourseList> courseList;// 全部房间
	private List<CourseList> subCourseList;// 已订阅的房间
	/**
	 * Filter choices, each an object wrapping a single string.
	 */
	private List<SubjectList> subjectList;// 科目
	private List<GradeList> gradeList;// 年级
	private List<VersionsList> versionsList;// 版本

	public List<CourseList> getCourseList() {
		return courseList;
	}

	public List<CourseList> getSubCourseList() {
		return subCourseList;
	}

	public List<SubjectList> getSubjectList() {
		return subjectList;
	}

	public List<GradeList> getGradeList() {
		return gradeList;
	}

	public List<VersionsList> getVersionsList() {
		return versionsList;
	}

	/**
	 * Wraps one subject name.
	 */
	public static class SubjectList {
		private String subject;

		public String getSubject() {
			return subject;
		}
	}

	/**
	 * Wraps one grade name.
	 */
	public static class GradeList {
		private String gradename;

		public String getGradename() {
			return gradename;
		}
	}

	/**
	 * Wraps one version name.
	 */
	public static class VersionsList {
		private String versions;

		public String getVersions() {
			return versions;
		}
	}

	/**
	 * Serializable, so a whole room can be put into an Intent or Bundle as an extra; every field
	 * is a String.
	 */
	public static class CourseList implements Serializable {
		private String id;// 房间ID
		private String roomid;// 聊天室ID
		private String rtmpurl;// 播放地址
		private String syllabusid;// 课表ID
		private String coursename;// 房间名称
		private String foundmanid;// 创建人ID
		private String loginname;// 创建人账号
		private String foundmanname;// 创建人姓名
		private String foundmanimg;// 创建人头像
		private String usercount;// 订阅人数
		/**
		 * Start and end dates, kept as text.
		 */
		private String startdate;
		private String enddate;
		private String grade;
		private String versions;
		private String subject;
		/**
		 * Viewer count and the subscriber count above are both numbers kept as text and need
		 * parsing before any arithmetic.
		 */
		private String mannum;// 观看人数
		/**
		 * Price kept as text.
		 */
		private String money;// 价格
		private String description;// 简介
		private String password;// 房间密码
		private String state;// 直播状态
		private String coursenum;// 课时数
		/**
		 * Subscription flag kept as text, so it is compared as a string.
		 */
		private String issubscibe;// 是否已订阅

		public String getId() {
			return id;
		}

		/**
		 * Setters exist only for id, roomid, rtmpurl, syllabusid, coursename, foundmanid,
		 * loginname and usercount; the other fields are read-only after loading.
		 */
		public void setId(String id) {
			this.id = id;
		}

		public String getRoomid() {
			return roomid;
		}

		public void setRoomid(String roomid) {
			this.roomid = roomid;
		}

		public String getRtmpurl() {
			return rtmpurl;
		}

		public void setRtmpurl(String rtmpurl) {
			this.rtmpurl = rtmpurl;
		}

		public String getSyllabusid() {
			return syllabusid;
		}

		public void setSyllabusid(String syllabusid) {
			this.syllabusid = syllabusid;
		}

		public String getCoursename() {
			return coursename;
		}

		public void setCoursename(String coursename) {
			this.coursename = coursename;
		}

		public String getFoundmanid() {
			return foundmanid;
		}

		public void setFoundmanid(String foundmanid) {
			this.foundmanid = foundmanid;
		}

		public String getLoginname() {
			return loginname;
		}

		public void setLoginname(String loginname) {
			this.loginname = loginname;
		}

		public String getFoundmanname() {
			return foundmanname;
		}

		public String getFoundmanimg() {
			return foundmanimg;
		}

		public String getUsercount() {
			return usercount;
		}

		public void setUsercount(String usercount) {
			this.usercount = usercount;
		}

		public String getStartdate() {
			return startdate;
		}

		public String getEnddate() {
			return enddate;
		}

		public String getGrade() {
			return grade;
		}

		public String getVersions() {
			return versions;
		}

		public String getSubject() {
			return subject;
		}

		public String getMannum() {
			return mannum;
		}

		public String getMoney() {
			return money;
		}

		public String getDescription() {
			return description;
		}

		public String getPassword() {
			return password;
		}

		public String getState() {
			return state;
		}

		public String getCoursenum() {
			return coursenum;
		}

		public String getIssubscibe() {
			return issubscibe;
		}
	}
}
