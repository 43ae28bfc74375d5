/*
 * One genius profile with a state string, the profile in Genius, and the list of questions as
 * QuizList.Quiz items. All fields are Strings read through getters only.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 牛人详情及其回答过的问题
 */
public class NRDetails {
	private String state;
	private Genius genius;
	private List<QuizList.Quiz> quizList;

	public String getState() {
		return state;
	}

	public Genius getGenius() {
		return genius;
	}

	public List<QuizList.Quiz> getQuizList() {
		return quizList;
	}

	public static class Genius {
		private String id;
		private String headimg;
		private String nickname;
		private String approverlabel;
		/**
		 * Follow flag kept as text, so it is compared as a string.
		 */
		private String isattention;

		public String getId() {
			return id;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getNickname() {
			return nickname;
		}

		public String getApproverlabel() {
			return approverlabel;
		}

		public String getIsattention() {
			return isattention;
		}
	}
}
