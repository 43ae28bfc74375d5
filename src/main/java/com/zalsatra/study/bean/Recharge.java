/*
 * A list of parameter/value string pairs, read through getters only, with the outer list holding
 * one Rec per parameter.
 */
package com.zalsatra.study.bean;

import java.util.List;

/**
 * 参数列表（充值金额、认证标签、偷听价格）
 */
public class Recharge {
	private List<Rec> list;

	public List<Rec> getList() {
		return list;
	}

	public static class Rec {
		private String parameter;
		private String value;

		public String getParameter() {
			return parameter;
		}

		public String getValue() {
			return value;
		}
	}
}
