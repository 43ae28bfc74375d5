/*
 * Orders GPList members by sort letter with PinyinComparator.letters, so "#" comes last.
 */
package com.zalsatra.study.sortlist;

import com.zalsatra.study.bean.GPFriend.GPList;

import java.util.Comparator;

/**
 * 群成员按拼音首字母排序
 */
public class PinyinComparator3 implements Comparator<GPList> {

	@Override
	public int compare(GPList o1, GPList o2) {
		return PinyinComparator.letters(o1.getSortLetters(), o2.getSortLetters());
	}
}
