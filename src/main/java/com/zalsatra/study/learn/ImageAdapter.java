/*
 * Supplies one ImageView for each entry in filepath, loaded by ImageLoader from the server base
 * path joined with that entry.
 */
package com.zalsatra.study.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;

public class ImageAdapter extends BaseAdapter
{
	private String[]			filepath;
	private LayoutInflater		inflater;
	private Context				context;

	public ImageAdapter(Context context, String[] filepath)
	{
		super();
		this.context = context;
		this.filepath = filepath;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		// The count is the array length, so every entry becomes one image.
		return filepath.length;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new view is inflated on every call and convertView is ignored.
		ImageView image = (ImageView) inflater.inflate(R.layout.study_item_img, null);
		// The entry is appended to the base path exactly as given.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/" + filepath[position], image);
		return image;
	}

}
