/*
 * Keeps a static list of live screens without duplicates, so finishAll can finish each one not
 * already finishing and then empty the list.
 */
package com.yu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面登记，强制下线时一起关闭
 */
public class ActivityCollector {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
