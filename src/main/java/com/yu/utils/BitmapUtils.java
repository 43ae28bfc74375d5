/*
 * Writes a bitmap to a file path as JPEG at quality 100 and returns the compress result, or false
 * when opening or closing the file throws.
 */
package com.yu.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapUtils {

	/**
	 * 把图片存成 jpg 文件，成功返回 true
	 */
	public static boolean saveFile(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return saved;
		} catch (IOException e) {
			return false;
		}
	}
}
