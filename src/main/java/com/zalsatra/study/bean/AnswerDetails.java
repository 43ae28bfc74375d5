/*
 * Holds one question's details: the question in QuizInfo, its list of voice answers, and under
 * each answer a list of follow-ups. Every value is a String with a getter only, so counts, times
 * and flags must be parsed or compared as text by the reader.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 问题详情：问题、回答及追问
 */
public class AnswerDetails {
	/**
	 * The question itself.
	 */
	private QuizInfo quizInfo;
	/**
	 * Answers to the question; each answer carries its own nested follow-up list.
	 */
	private List<Answer> answerList;

	public QuizInfo getQuizInfo() {
		return quizInfo;
	}

	public List<Answer> getAnswerList() {
		return answerList;
	}

	public static class QuizInfo {
		private String content;
		/**
		 * Number of replies, kept as text.
		 */
		private String replynum;
		private String createtime;
		private String filepath;
		private String overtime;// 为空时解答中
		private String quizzerid;

		public String getContent() {
			return content;
		}

		public String getReplynum() {
			return replynum;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getFilepath() {
			return filepath;
		}

		public String getOvertime() {
			return overtime;
		}

		public String getQuizzerid() {
			return quizzerid;
		}
	}

	/** 语音回答 */
	public static class Answer {
		private String id;
		private String quizid;
		private String setupid;// 回答者id
		private String headimg;
		private String nickname;
		/**
		 * Length of the voice answer, as text.
		 */
		private String duration;
		private String createtime;
		private String isaccept;// 0未采纳
		/**
		 * Certification label of the person answering.
		 */
		private String approverlabel;
		private String iseavesdrop;// 已偷听次数
		private String content;// 语音路径
		private List<SonAnswer> sonAnswerList;

		public String getId() {
			return id;
		}

		public String getQuizid() {
			return quizid;
		}

		public String getSetupid() {
			return setupid;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getNickname() {
			return nickname;
		}

		public String getDuration() {
			return duration;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getIsaccept() {
			return isaccept;
		}

		public String getApproverlabel() {
			return approverlabel;
		}

		public String getIseavesdrop() {
			return iseavesdrop;
		}

		public String getContent() {
			return content;
		}

		public List<SonAnswer> getSonAnswerList() {
			return sonAnswerList;
		}
	}

	/** 追问（文字）或回复（语音） */
	public static class SonAnswer {
		/**
		 * The follow-up entry's own id; quizid ties it to the question, and setupid to the person
		 * who posted it.
		 */
		private String id;
		private String quizid;
		private String setupid;
		private String type;// text文字 voice语音
		private String nickname;
		/**
		 * How content is used depends on type: compare type with "text" or "voice" before reading
		 * it.
		 */
		private String content;
		private String iseavesdrop;

		public String getId() {
			return id;
		}

		public String getQuizid() {
			return quizid;
		}

		public String getSetupid() {
			return setupid;
		}

		public String getType() {
			return type;
		}

		public String getNickname() {
			return nickname;
		}

		public String getContent() {
			return content;
		}

		public String getIseavesdrop() {
			return iseavesdrop;
		}
	}
}
