/*
 * Keeps at most one MediaPlayer, which is released before a new one starts and again on completion
 * or on a setup error.
 */
package com.zalsatra.study.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.yu.utils.HttpConnectUtil;

/**
 * 播放服务器上的语音：addMusic 设置地址，startMusic 缓冲后播放（替换正在播放的），stopMusic 停止并释放
 */
public class MusicUtils {

	private Context context;
	private MediaPlayer player;
	private String url;

	public MusicUtils(Context context) {
		this.context = context;
	}

	public void addMusic(String url) {
		// Only stores the address; nothing plays until startMusic.
		this.url = HttpConnectUtil.mapUrl(url);
	}

	public void startMusic() {
		stopMusic();
		if (url == null) {
			return;
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(context, Uri.parse(url));
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// 播完或出错后释放
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// A completion from a player that was already replaced must not release the
					// newer one.
					if (mp == player) {
						stopMusic();
					}
				}
			});
			// Prepares off the calling thread; onPrepared starts playback.
			player.prepareAsync();
		} catch (Exception e) {
			stopMusic();
		}
	}

	public void stopMusic() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
