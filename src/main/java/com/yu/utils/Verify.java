/*
 * Regex checks: a mobile number is 1, then a digit from 3 to 9, then nine more digits; a password
 * is 6 to 16 ASCII letters or digits. Null fails both.
 */
package com.yu.utils;

public class Verify {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNum(String text) {
		return text != null && text.matches("1[3-9]\\d{9}");
	}

	/**
	 * 密码：6到16位字母或数字
	 */
	public static boolean checkLoginNameTwo(String text) {
		return text != null && text.matches("[A-Za-z0-9]{6,16}");
	}
}
