/*
 * Builds a multipart body by hand over a connection from HttpConnectUtil.open: one part for each
 * text field, one part under fileKey for each existing file, then the closing boundary. The reply
 * body is read with HttpConnectUtil.read.
 */
package com.yu.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * 上传文件：multipart/form-data 表单 POST，同步执行（调用方在子线程里调用），返回服务器的响应内容，失败返回 ""。
 */
public class UploadUtil {

	public static String batchUplod(String url, String[] keys, String[] values, String fileKey, List<String> files) {
		// The time-based boundary separates the parts: each part begins with -- and the boundary,
		// and the body ends with -- and the boundary followed by --.
		String boundary = "----bxbx" + System.currentTimeMillis();
		HttpURLConnection connection = null;
		try {
			connection = HttpConnectUtil.open(url, "multipart/form-data; boundary=" + boundary);
			OutputStream out = connection.getOutputStream();
			// 文本字段
			for (int i = 0; i < keys.length; i++) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + keys[i] + "\"\r\n\r\n"
						+ (values[i] == null ? "" : values[i]) + "\r\n").getBytes("UTF-8"));
			}
			// 文件，不存在的路径跳过
			byte[] buffer = new byte[4096];
			for (String path : files) {
				File file = new File(path);
				if (!file.isFile()) {
					continue;
				}
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				// The CRLF after the file bytes ends this part before the next boundary line.
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			return HttpConnectUtil.read(connection.getInputStream());
		} catch (Exception e) {
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Runs the same upload under a second name and adds nothing to batchUplod.
	 */
	public static String batchUplodFile(String url, String[] keys, String[] values, String fileKey, List<String> files) {
		return batchUplod(url, keys, values, fileKey, files);
	}
}
