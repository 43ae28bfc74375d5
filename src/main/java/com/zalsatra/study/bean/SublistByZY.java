/*
 * Carries what a student sees for one assignment: a state string, the exercises with the student's
 * answers, and the teacher's evaluations. Each exercise is a Serializable bean with a getter and a
 * setter per field, so it can be built or edited locally and placed in an Intent extra.
 */
package com.zalsatra.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学生查看自己的作业：题目和老师评价
 */
public class SublistByZY {
	private String state;
	private List<ExerciseLogList> exerciseLogList;
	/**
	 * The element type is CheckWork.EvaluateList, so changes to that class change what this list
	 * holds.
	 */
	private List<CheckWork.EvaluateList> workEvaluateList;

	public String getState() {
		return state;
	}

	public List<ExerciseLogList> getExerciseLogList() {
		return exerciseLogList;
	}

	public List<CheckWork.EvaluateList> getWorkEvaluateList() {
		return workEvaluateList;
	}

	/**
	 * 作业中的一道题
	 */
	public static class ExerciseLogList implements Serializable {
		private String id;
		private String topictype;// text、img、voice
		private String ismultiple;// 0 单选
		private String questionstem;
		private String analysis;// 解析
		private String correct;// 正确答案
		private String remark;// 老师点评
		private String designate;// 学生的答案
		private String state;// null 未答
		private String filepath;
		/**
		 * By that format, "A^%yes^#B^%no" holds two options: "^#" separates the options and "^%"
		 * separates a label from its text, giving A with yes and B with no.
		 */
		private String answer;// 选项 A^%内容^#B^%内容

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTopictype() {
			return topictype;
		}

		public void setTopictype(String topictype) {
			this.topictype = topictype;
		}

		public String getIsmultiple() {
			return ismultiple;
		}

		public void setIsmultiple(String ismultiple) {
			this.ismultiple = ismultiple;
		}

		public String getQuestionstem() {
			return questionstem;
		}

		public void setQuestionstem(String questionstem) {
			this.questionstem = questionstem;
		}

		public String getAnalysis() {
			return analysis;
		}

		public void setAnalysis(String analysis) {
			this.analysis = analysis;
		}

		public String getCorrect() {
			return correct;
		}

		public void setCorrect(String correct) {
			this.correct = correct;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getDesignate() {
			return designate;
		}

		public void setDesignate(String designate) {
			this.designate = designate;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getFilepath() {
			return filepath;
		}

		public void setFilepath(String filepath) {
			this.filepath = filepath;
		}

		public String getAnswer() {
			return answer;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}
	}
}
