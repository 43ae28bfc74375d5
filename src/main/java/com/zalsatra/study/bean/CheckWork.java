/*
 * Teacher-side view of one student's homework. It holds the question list, the student's
 * submission record, the teacher evaluations and a top-level state string. Every value is a String
 * exposed only through a getter, so states and flags are compared as text. Fields declared
 * together on one line each still get their own getter.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 老师查看学生的作业：题目、作业状态、评价
 */
public class CheckWork {
	private String state;
	/**
	 * The questions of the homework, one WorkList per question.
	 */
	private List<WorkList> workCatalogList;
	/**
	 * The student's submission record, with flowstate giving its progress.
	 */
	private Eval evaluate;
	/**
	 * Evaluations already written by teachers.
	 */
	private List<EvaluateList> workEvaluateList;

	public String getState() {
		return state;
	}

	public List<WorkList> getWorkCatalogList() {
		return workCatalogList;
	}

	public Eval getEvaluate() {
		return evaluate;
	}

	public List<EvaluateList> getWorkEvaluateList() {
		return workEvaluateList;
	}

	public static class WorkList {
		/**
		 * Eleven question fields in one declaration. ismultiple and state are text flags, and
		 * correct and answer are kept side by side, so a reader can compare them.
		 */
		private String id, topictype, ismultiple, questionstem, analysis, correct, remark, designate, state, filepath, answer;

		public String getId() {
			return id;
		}

		public String getTopictype() {
			return topictype;
		}

		public String getIsmultiple() {
			return ismultiple;
		}

		public String getQuestionstem() {
			return questionstem;
		}

		public String getAnalysis() {
			return analysis;
		}

		public String getCorrect() {
			return correct;
		}

		public String getRemark() {
			return remark;
		}

		public String getDesignate() {
			return designate;
		}

		public String getState() {
			return state;
		}

		public String getFilepath() {
			return filepath;
		}

		public String getAnswer() {
			return answer;
		}
	}

	/**
	 * 学生作业
	 */
	public static class Eval {
		/**
		 * flowstate is the submission's progress, kept as text.
		 */
		private String id, workid, flowstate, userid;

		public String getId() {
			return id;
		}

		public String getWorkid() {
			return workid;
		}

		public String getFlowstate() {
			return flowstate;
		}

		public String getUserid() {
			return userid;
		}
	}

	/**
	 * 老师评价
	 */
	public static class EvaluateList {
		/**
		 * approverlabel is the teacher's certification label; teacherid links the evaluation to
		 * its author.
		 */
		private String id, headimg, username, createtime, remark, approverlabel, teacherid;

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

		public String getRemark() {
			return remark;
		}

		public String getApproverlabel() {
			return approverlabel;
		}

		public String getTeacherid() {
			return teacherid;
		}
	}
}
