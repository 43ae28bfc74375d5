/*
 * One option of a choice question, a label and its text, both settable; OptionsListAdapter shows
 * them as "label. text".
 */
package com.zalsatra.study.bean;

/**
 * 选择题的一个选项
 */
public class QuestionOptionBean {
	private String name;// A、B、C…
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
