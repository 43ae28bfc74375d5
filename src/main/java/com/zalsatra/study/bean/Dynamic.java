/*
 * Home feed data: a recommended list and a dynamic list that use the same item type, so one view
 * can show either.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 动态：推荐和动态列表
 */
public class Dynamic {
	private List<DynamicList> recommendList;// 推荐
	private List<DynamicList> dynamicList;// 动态

	public List<DynamicList> getRecommendList() {
		return recommendList;
	}

	public List<DynamicList> getDynamicList() {
		return dynamicList;
	}

	public static class DynamicList {
		private String title;
		private String titleimg;// 标题图片
		private String createtime;
		private String intro;// 简介
		/**
		 * Full image-and-text body, as opposed to the short intro.
		 */
		private String imgtext;// 图文详情

		public String getTitle() {
			return title;
		}

		public String getTitleimg() {
			return titleimg;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getIntro() {
			return intro;
		}

		public String getImgtext() {
			return imgtext;
		}
	}
}
