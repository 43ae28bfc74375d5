/*
 * Filter choices for sending homework, given as three plain string lists.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 发送作业的筛选条件：科目、版本、年级
 */
public class FilterSub {
	private List<String> subjectList;
	private List<String> versionsList;
	private List<String> gradeList;

	public List<String> getSubjectList() {
		return subjectList;
	}

	public List<String> getVersionsList() {
		return versionsList;
	}

	public List<String> getGradeList() {
		return gradeList;
	}
}
