/*
 * Orders GroupList entries by sort letter with PinyinComparator.letters, so "#" comes last.
 */
package com.zalsatra.study.sortlist;

import com.zalsatra.study.bean.GroupList;

import java.util.Comparator;

/**
 * 班级按拼音首字母排序
 */
public class PinyinComparator2 implements Comparator<GroupList> {

	@Override
	public int compare(GroupList o1, GroupList o2) {
		return PinyinComparator.letters(o1.getSortLetters(), o2.getSortLetters());
	}
}
