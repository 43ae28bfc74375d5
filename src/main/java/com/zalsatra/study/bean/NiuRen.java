/*
 * Holds the expert page data as three lists: followed experts and recommended experts, both of the
 * nested Recommend type, and tags as parameter/value pairs. Every field is a string or a list with
 * a getter, and the follow flag is the only one that can be set.
 */
package com.zalsatra.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 牛人页：关注的牛人、推荐牛人和标签
 */
public class NiuRen {
	private List<Recommend> attentionList;
	private List<Recommend> recommendList;
	private List<Tag> tagList;

	public List<Recommend> getAttentionList() {
		return attentionList;
	}

	public List<Recommend> getRecommendList() {
		return recommendList;
	}

	public List<Tag> getTagList() {
		return tagList;
	}

	/**
	 * Serializable, so a Recommend can be written into an Intent extra or a Bundle.
	 */
	public static class Recommend implements Serializable {
		private String id;
		private String headimg;
		private String nickname;
		private String answernum;
		private String quiznum;
		private String isattention;// 0未关注
		private String approverlabel;

		public String getId() {
			return id;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAnswernum() {
			return answernum;
		}

		public String getQuiznum() {
			return quiznum;
		}

		public String getIsattention() {
			return isattention;
		}

		/**
		 * Lets the follow state of a held object change in place.
		 */
		public void setIsattention(String isattention) {
			this.isattention = isattention;
		}

		public String getApproverlabel() {
			return approverlabel;
		}
	}

	public static class Tag {
		private String parameter;// 颜色
		private String value;

		public String getParameter() {
			return parameter;
		}

		public String getValue() {
			return value;
		}
	}
}
