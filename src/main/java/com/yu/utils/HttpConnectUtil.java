/*
 * Sends URL-encoded form POSTs on a new thread and reports the body, an error or a no-network case
 * through a three-method callback. UploadUtil shares open and read: open maps the address through
 * mapUrl and sets the method, 8 second timeouts and content type, and read drains a stream as
 * UTF-8 text.
 */
package com.yu.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

/**
 * 网络请求：表单 POST，在子线程里执行，结果通过回调返回。
 */
public class HttpConnectUtil {

	/**
	 * 系统属性 bxbx.server（如 http://127.0.0.1:8080）替换后台地址的协议、主机和端口
	 */
	public static String mapUrl(String url) {
		String server = System.getProperty("bxbx.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int path = url.indexOf('/', start + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	public static void sendPost(final String url, final String[] keys, final String[] values,
			final HttpCallbackListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					StringBuilder body = new StringBuilder();
					for (int i = 0; i < keys.length; i++) {
						if (i > 0) {
							body.append('&');
						}
						// Null values are sent as empty strings. Keys and values pair by index, so
						// values needs at least as many entries as keys.
						String value = values[i] == null ? "" : values[i];
						body.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
								.append(URLEncoder.encode(value, "UTF-8"));
					}
					connection = open(url, "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					// Any non-2xx status becomes an IOException and reaches onError instead of
					// onSuccess.
					if (connection.getResponseCode() / 100 != 2) {
						throw new IOException("HTTP " + connection.getResponseCode());
					}
					listener.onSuccess(read(connection.getInputStream()));
				} catch (UnknownHostException | ConnectException e) {
					// An unknown host or a refused connection is reported as notNet. Every
					// callback runs on this worker thread, so listeners must pass results to the
					// UI thread themselves.
					listener.notNet();
				} catch (Exception e) {
					listener.onError(e);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * 打开 POST 连接（地址经 mapUrl 映射）
	 */
	static HttpURLConnection open(String url, String contentType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(mapUrl(url)).openConnection();
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(8000);
		connection.setReadTimeout(8000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		return connection;
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public interface HttpCallbackListener {

		void onSuccess(String result);

		void onError(Exception e);

		void notNet();
	}
}
