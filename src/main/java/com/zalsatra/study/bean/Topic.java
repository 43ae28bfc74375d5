/*
 * A question bank as a list of BankList entries, each holding an id, a question stem, a file path
 * and a topic type.
 */
package com.zalsatra.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题库
 */
public class Topic {
	private List<BankList> bankList;

	public List<BankList> getBankList() {
		return bankList;
	}

	/**
	 * Serializable with a setter per field, so an entry can be edited locally and put into an
	 * Intent extra.
	 */
	public static class BankList implements Serializable {
		private String id;
		private String filepath;
		private String questionstem;
		private String topictype;// text、img、voice

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getFilepath() {
			return filepath;
		}

		public void setFilepath(String filepath) {
			this.filepath = filepath;
		}

		public String getQuestionstem() {
			return questionstem;
		}

		public void setQuestionstem(String questionstem) {
			this.questionstem = questionstem;
		}

		public String getTopictype() {
			return topictype;
		}

		public void setTopictype(String topictype) {
			this.topictype = topictype;
		}
	}
}
