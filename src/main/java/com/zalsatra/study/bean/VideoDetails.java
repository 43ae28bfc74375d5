/*
 * One video's detail: a single VideoEntity plus its comments as VideoEvaluateList entries, all
 * with string fields and getters only.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 视频详情和评论
 */
public class VideoDetails {
	/**
	 * A single object, not a list; it stays null if the data never set it.
	 */
	private VideoEntity videoEntity;
	private List<VideoEvaluateList> videoEvaluateList;

	public VideoEntity getVideoEntity() {
		return videoEntity;
	}

	public List<VideoEvaluateList> getVideoEvaluateList() {
		return videoEvaluateList;
	}

	public static class VideoEntity {
		/**
		 * Counts and flags such as buynum, dznum and isdz are strings, so they are compared as
		 * text.
		 */
		private String nickname, createtime, buynum, dznum, videopath, isdz;

		public String getNickname() {
			return nickname;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getBuynum() {
			return buynum;
		}

		public String getDznum() {
			return dznum;
		}

		public String getVideopath() {
			return videopath;
		}

		public String getIsdz() {
			return isdz;
		}
	}

	public static class VideoEvaluateList {
		private String id, headimg, username, createtime, content, isself;

		public String getId() {
			return id;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getUsername() {
			return username;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getContent() {
			return content;
		}

		public String getIsself() {
			return isself;
		}
	}
}
