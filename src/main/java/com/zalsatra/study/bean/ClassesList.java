/*
 * Pairs a state string with a list of Classes entries. Each Classes entry is a Serializable record
 * of string fields, such as name, time, ids, purchase state and buyer count, plus a boolean check
 * flag. The fields are only stored and returned through getters and setters, with no checks on
 * their values.
 */
package com.zalsatra.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课表名称
 *
 */
public class ClassesList {
	private String state;
	private List<Classes> list;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<Classes> getList() {
		return list;
	}

	public void setList(List<Classes> list) {
		this.list = list;
	}


	/**
	 * Implements Serializable so that an entry can be written with Java serialization, for example
	 * into a Bundle; every field is a String or a boolean, and both of those serialize.
	 */
	public  static class Classes implements Serializable{

		/**
		 * syllabusname":"内科","id":"2","syllabustime":"当日股市是否有注意事项"
		 */
		private String numerical;//序号
		private String syllabusname;//课表名称
		private String syllabustime;//课表时间
		private String id;
		private String state;
		
		private String courseid;//课表ID
		
		/**
		 * A primitive flag, so it starts false and is never null, unlike the String fields;
		 * setCheak and isCheak read and write it.
		 */
		private boolean isCheak;
		
		/**
		 * The purchase state is kept as text, as in the video beans, rather than as a boolean.
		 */
		private String isbuy;
		private String buynum;//购买人数

		public String getNumerical() {
			return numerical;
		}

		public void setNumerical(String numerical) {
			this.numerical = numerical;
		}

		public String getSyllabusname() {
			return syllabusname;
		}

		public void setSyllabusname(String syllabusname) {
			this.syllabusname = syllabusname;
		}

		public String getSyllabustime() {
			return syllabustime;
		}

		public void setSyllabustime(String syllabustime) {
			this.syllabustime = syllabustime;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getCourseid() {
			return courseid;
		}

		public void setCourseid(String courseid) {
			this.courseid = courseid;
		}

		public boolean isCheak() {
			return isCheak;
		}

		public void setCheak(boolean isCheak) {
			this.isCheak = isCheak;
		}

		public String getIsbuy() {
			return isbuy;
		}

		public void setIsbuy(String isbuy) {
			this.isbuy = isbuy;
		}

		public String getBuynum() {
			return buynum;
		}

		public void setBuynum(String buynum) {
			this.buynum = buynum;
		}
		

	}
}
