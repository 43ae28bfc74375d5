/*
 * Binds the user's own questions to rows showing the question text, answer count, time and, when
 * the question has images, a link that opens them in ImgDetailsactivity. getView inflates a row
 * once, keeps its views in a ViewHorder tag and refills every field on each call; refreshUI swaps
 * the list and redraws.
 */
package com.zalsatra.study.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.QuizList;
import com.zalsatra.study.homework.ImgDetailsactivity;
import com.zalsatra.study.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photo.ImgBean;

public class MyquestionsAdapter extends BaseAdapter {
	private Context context;
	private List<QuizList.Quiz> quizList;
	private LayoutInflater inflater = null;

	public MyquestionsAdapter(Context context, List<QuizList.Quiz> quizList) {
		this.context = context;
		this.quizList = quizList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return quizList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHorder vh = new ViewHorder();
			// Inflated without a parent, then its views are stored as the tag that every later
			// call reads back.
			convertView = inflater.inflate(R.layout.study_item_myquestions, null);
			vh.tv_sub_context = (TextView) convertView.findViewById(R.id.tv_sub_context);
			vh.tv_answere_num = (TextView) convertView.findViewById(R.id.tv_answere_num);
			vh.tv_release_time = (TextView) convertView.findViewById(R.id.tv_release_time);
			vh.tv_sub_img = (TextView) convertView.findViewById(R.id.tv_sub_img);
			convertView.setTag(vh);
		}
		ViewHorder vh = (ViewHorder) convertView.getTag();
		final QuizList.Quiz quizi = quizList.get(position);
		vh.tv_sub_context.setText(quizi.getContent());
		// The reply count is placed inside a fixed phrase, so a count of 4 shows as that phrase
		// with 4 in it.
		vh.tv_answere_num.setText("已有"+quizi.getReplynum()+"人回答");
		vh.tv_release_time.setText(quizi.getCreatetime());
		// Reset on every bind because rows are recycled. A non-empty path always splits into at
		// least one element, so the link then shows.
		vh.tv_sub_img.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(quizi.getFilepath())){
			String[] filepath = quizi.getFilepath().split(",");
			if (filepath.length>0) {
				vh.tv_sub_img.setVisibility(View.VISIBLE);
			}
		}
		
		//点击查看图片
		vh.tv_sub_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuizList.Quiz quizi = quizList.get(position);
				
				// Paths are comma-separated and each gets the server base URL in front;
				// "a.jpg,b.jpg" yields two viewer entries, shown from index 0.
				String[] file = quizi.getFilepath().split(",");
				//显示大图以及向左向右滑动
				List<ImgBean> imglist = new ArrayList<ImgBean>();
				for (int i = 0; i < file.length; i++) {
					String imgurl = "http://203.0.113.10:8080/bxbx/"+file[i];
					ImgBean imgBean = new ImgBean();
					imgBean.setBigUrl(imgurl);
					imglist.add(imgBean);
				}
				Intent intent = new Intent(context, ImgDetailsactivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("image", (Serializable)imglist);
				bundle.putInt("image_index", 0);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHorder {
		private TextView tv_sub_context;
		private TextView tv_answere_num;
		private TextView tv_release_time;
		private MyGridView gv_sub_image;
		private TextView tv_sub_img;
	}

	/** 刷新 */
	public void refreshUI(List<QuizList.Quiz> quizList) {
		// Keeps the new list by reference, so later changes to it appear after the next redraw,
		// which notifyDataSetChanged triggers.
		this.quizList = quizList;
		notifyDataSetChanged();
	}
}
