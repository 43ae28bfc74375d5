/*
 * List of cities, each with an id, a name and a customer service phone number.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 城市（客服电话）
 *
 */
public class City {
	private List<Clist> cityList;

	public List<Clist> getCityList() {
		return cityList;
	}

	public static class Clist {
		private String id;
		private String cityname;
		private String phone;//客服电话

		public String getId() {
			return id;
		}

		public String getCityname() {
			return cityname;
		}

		/**
		 * The only setter, so the name can be changed after loading.
		 */
		public void setCityname(String cityname) {
			this.cityname = cityname;
		}

		public String getPhone() {
			return phone;
		}
	}
}
