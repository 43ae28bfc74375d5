/*
 * Orders friends by sort letter through letters, which the other two comparators reuse.
 */
package com.zalsatra.study.sortlist;

import java.util.Comparator;

/**
 * 好友按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		return letters(o1.getSortLetters(), o2.getSortLetters());
	}

	/**
	 * Equal strings give 0, "#" goes after anything else, so ("#","Z") gives 1, and all other
	 * pairs use String.compareTo.
	 */
	static int letters(String a, String b) {
		if (a.equals(b)) {
			return 0;
		}
		if ("#".equals(a)) {
			return 1;
		}
		if ("#".equals(b)) {
			return -1;
		}
		return a.compareTo(b);
	}
}
