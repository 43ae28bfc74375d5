/*
 * Holds a mutable static room id, which is empty while no room is active.
 */
package com.yu.utils.info;

public class Constants {

	/**
	 * 正在观看的直播间聊天室，收到它的消息时显示为弹幕
	 */
	public static String ROOM_ID = "";
}
