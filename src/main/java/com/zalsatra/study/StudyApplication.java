/*
 * Runs once per process at startup. It sets up the global ImageLoader with a downloader that
 * passes each image URI through HttpConnectUtil.mapUrl. It then initializes the chat client and
 * registers two listeners whose only output is broadcasts limited to this app. One listener
 * reports a logout caused by a login on another device. The other relays messages from the chat
 * room whose id is Constants.ROOM_ID.
 */
package com.zalsatra.study;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.info.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 应用启动时初始化图片加载和聊天监听
 */
public class StudyApplication extends Application {

	public static final String ACTION_OFFLINE = "com.zalsatra.study.OFFLINE";

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new ServerImageDownloader(this)).build();
		// The ImageLoader singleton must be initialized before any image display call uses it.
		ImageLoader.getInstance().init(config);
		// The listeners below are added only after the client is initialized.
		EMClient.getInstance().init(this);
		EMClient.getInstance().addConnectionListener(new EMConnectionListener() {

			@Override
			public void onConnected() {
			}

			@Override
			public void onDisconnected(int error) {
				// 账号在其它设备登录
				if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
					// Any other disconnect code produces no broadcast.
					sendBroadcast(new Intent(ACTION_OFFLINE).setPackage(getPackageName()));
				}
			}
		});
		EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				// 直播间聊天室里别人发的消息显示为弹幕
				for (EMMessage message : messages) {
					// Both checks must pass: the message is a chat-room message, and it is sent to
					// the room id in Constants. Private, group and other-room messages are
					// dropped.
					if (message.getChatType() == EMMessage.ChatType.ChatRoom && message.getTo().equals(Constants.ROOM_ID)) {
						// Each matching message becomes its own broadcast, with type "danmu" and
						// the message text under "msg".
						sendBroadcast(new Intent("com.bxbx.notify").setPackage(getPackageName()).putExtra("type", "danmu")
								.putExtra("msg", message.getBody().getMessage()));
					}
				}
			}
		});
	}

	/**
	 * 图片地址和接口一样指向 bxbx.server
	 */
	private static class ServerImageDownloader extends BaseImageDownloader {

		ServerImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			return super.getStreamFromNetwork(HttpConnectUtil.mapUrl(imageUri), extra);
		}
	}
}
