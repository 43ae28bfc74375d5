/*
 * Turns a name into a one-letter index key using pinyin4j.
 */
package com.zalsatra.study.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音
 */
public class PinyinUtil {

	/**
	 * 名字首字拼音的首字母（大写）；不是汉字时返回首字本身（字母转大写），空名返回 ""
	 */
	public static String getTerm(String name) {
		if (name.length() == 0) {
			return "";
		}
		char c = name.charAt(0);
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
		// pinyin4j returns null for non-Chinese characters; of several readings only the first is
		// used, so "zhang1" gives "Z".
		if (pinyin != null && pinyin.length > 0) {
			c = pinyin[0].charAt(0);
		}
		return String.valueOf(c).toUpperCase();
	}
}
