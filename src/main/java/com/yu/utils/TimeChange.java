/*
 * Formats milliseconds as minutes and seconds; 125000 gives 02:05, and minutes are not capped at
 * 59.
 */
package com.yu.utils;

/**
 * 时长显示
 */
public class TimeChange {

	/**
	 * 毫秒 → mm:ss
	 */
	public static String formatDuring(long millis) {
		long s = millis / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}
}
