/*
 * Holds a state string and a list of questions, each a nested Quiz whose fields are all strings
 * with getters only. Counts, amounts and flags such as money, replynum and isopen stay text, so
 * callers compare or parse them as strings.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 问题列表
 */
public class QuizList {
	private String state;
	private List<Quiz> quizList;

	public String getState() {
		return state;
	}

	public List<Quiz> getQuizList() {
		return quizList;
	}

	/**
	 * Unlike NiuRen.Recommend, Quiz is not Serializable, so it cannot be put into an Intent extra
	 * as it stands.
	 */
	public static class Quiz {
		private String id;
		private String quizzerid;// 提问者id
		private String headimg;
		private String nickname;
		private String createtime;
		private String money;// 赏金
		private String content;// 问题内容
		private String replynum;
		private String isopen;// 0匿名 1公开
		/**
		 * By that format, "a.jpg,b.jpg" lists two images; quizfile below uses the same format.
		 */
		private String filepath;// 问题图片，逗号分隔
		private String approverlabel;
		private String answercontent;// 回答语音
		private String quizfile;// 问题图片，逗号分隔（牛人详情）
		private String duration;
		private String iseavesdrop;
		private String setupid;// 回答者id

		public String getId() {
			return id;
		}

		public String getQuizzerid() {
			return quizzerid;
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

		public String getMoney() {
			return money;
		}

		public String getContent() {
			return content;
		}

		public String getReplynum() {
			return replynum;
		}

		public String getIsopen() {
			return isopen;
		}

		public String getFilepath() {
			return filepath;
		}

		public String getApproverlabel() {
			return approverlabel;
		}

		public String getAnswercontent() {
			return answercontent;
		}

		public String getQuizfile() {
			return quizfile;
		}

		public String getDuration() {
			return duration;
		}

		public String getIseavesdrop() {
			return iseavesdrop;
		}

		public String getSetupid() {
			return setupid;
		}
	}
}
