/*
 * Splits a raw payment result on semicolons and keeps the resultStatus and result values, each
 * left empty when its item is absent.
 */
package com.yu.alipay;

/**
 * 支付宝支付结果：resultStatus={…};memo={…};result={…}
 */
public class PayResult {
	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult) {
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus=")) {
				resultStatus = value(item);
			} else if (item.startsWith("result=")) {
				result = value(item);
			}
		}
	}

	private static String value(String item) {
		// Takes the text between the first "={" and the last "}", so resultStatus={ok} yields ok.
		return item.substring(item.indexOf("={") + 2, item.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
