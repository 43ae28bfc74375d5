/*
 * Parses JSON into the given class with the caller's Gson, printing the stack trace and returning
 * null on a syntax error.
 */
package com.yu.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson 解析：回复不是该类型的 JSON（如出错页面）时返回 null，与空回复（"null"）一样
 */
public class GsonUtils {

	public static <T> T fromJson(Gson gson, String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
}
