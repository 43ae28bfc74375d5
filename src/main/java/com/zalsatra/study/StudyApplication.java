package com.zalsatra.study;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.yu.utils.HttpConnectUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 应用启动时初始化图片加载
 */
public class StudyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new ServerImageDownloader(this)).build();
		ImageLoader.getInstance().init(config);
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
