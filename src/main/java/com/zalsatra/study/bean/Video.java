/*
 * Holds the recorded-lesson page: three string lists of filter values, the textbooks as
 * RecordedList entries and the videos as VList entries. All fields are strings with getters, and
 * only VList.isbuy has a setter, so a purchase can be marked on an object already in a list.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 录播：筛选条件、教材、推荐视频
 */
public class Video {
	/**
	 * The three filter lists share one declaration and hold bare strings, not objects with ids.
	 */
	private List<String> subjectList, gradeList, versionsList;
	private List<RecordedList> recordedList;
	private List<VList> videoList;

	public List<String> getSubjectList() {
		return subjectList;
	}

	public List<String> getGradeList() {
		return gradeList;
	}

	public List<String> getVersionsList() {
		return versionsList;
	}

	public List<RecordedList> getRecordedList() {
		return recordedList;
	}

	public List<VList> getVideoList() {
		return videoList;
	}

	public static class VList {
		/**
		 * Ten string fields share one declaration; buymoney and buynum are text and must be parsed
		 * for arithmetic.
		 */
		private String id, isbuy, buymoney, bookid, teacherid, headimg, nickname, createtime, synopsis, buynum;

		public String getId() {
			return id;
		}

		public String getIsbuy() {
			return isbuy;
		}

		public void setIsbuy(String isbuy) {
			this.isbuy = isbuy;
		}

		public String getBuymoney() {
			return buymoney;
		}

		public String getBookid() {
			return bookid;
		}

		public String getTeacherid() {
			return teacherid;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getNickname() {
			return nickname;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getSynopsis() {
			return synopsis;
		}

		public String getBuynum() {
			return buynum;
		}
	}

	/**
	 * 教材
	 */
	public static class RecordedList {
		private String id, bookimg, bookname, createtime, buynum, synopsis;

		public String getId() {
			return id;
		}

		public String getBookimg() {
			return bookimg;
		}

		public String getBookname() {
			return bookname;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getBuynum() {
			return buynum;
		}

		public String getSynopsis() {
			return synopsis;
		}
	}
}
