/*
 * List of grades, each holding only a grade name.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 年级
 *
 */
public class Grade {
	private List<GradeList> gradeList;

	public List<GradeList> getGradeList() {
		return gradeList;
	}

	public static class GradeList {
		private String gradename;

		public String getGradename() {
			return gradename;
		}
	}
}
