package com.yu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {

	/**
	 * 按 pattern 比较两个时间：d1 早于或等于 d2 返回 true，否则（或无法解析）返回 false
	 */
	public static boolean compareDate(String d1, String d2, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			return !format.parse(d1).after(format.parse(d2));
		} catch (ParseException e) {
			return false;
		}
	}
}
