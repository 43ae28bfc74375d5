/*
 * Binds a list of answered questions to rows showing the asker's avatar, name, time, price,
 * question text, a verified mark, an optional link to the question's images and a voice answer.
 * getView inflates a row once, keeps its views in a ViewHorder tag and refills every field on each
 * call, so recycled rows keep no stale values. Clicks re-read the list when they happen: the voice
 * button plays the answer through one MusicUtils shared by all rows, and the image link opens
 * ImgDetailsactivity.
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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.QuizList;
import com.zalsatra.study.homework.ImgDetailsactivity;
import com.zalsatra.study.video.MusicUtils;
import com.zalsatra.study.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photo.ImgBean;

public class MyanswerAdapter extends BaseAdapter {
	private Context context;
	private List<QuizList.Quiz> quizList;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	/**
	 * One player for the whole adapter: every row's voice button feeds it, so all playback goes
	 * through the same object that closeVideo stops.
	 */
	private MusicUtils music;//语音

	public MyanswerAdapter(Context context, List<QuizList.Quiz> quizList) {
		this.context = context;
		this.quizList = quizList;
		imageLoader = ImageLoader.getInstance();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		music = new MusicUtils(context);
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
			convertView = inflater.inflate(R.layout.study_item_myanswer, null);
			vh.civ_avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);// 提问者头像
			vh.ctv_authentication_state = (CheckedTextView) convertView.findViewById(R.id.ctv_authentication_state);// 是否认证
			vh.tv_username = (TextView) convertView.findViewById(R.id.tv_username);// 提问者名字
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);// 提问时间
			vh.tv_price = (TextView)convertView.findViewById(R.id.tv_price);//价格
			vh.tv_sub_context = (TextView)convertView.findViewById(R.id.tv_sub_context);//提问的内容
			//答案
			vh.btn_voice_play = (ImageView) convertView.findViewById(R.id.btn_voice_play);
			vh.tv_voice_time = (TextView) convertView.findViewById(R.id.tv_voice_time);
			vh.tv_answeretime = (TextView) convertView.findViewById(R.id.tv_answeretime);//回答时间
			vh.tv_sub_img = (TextView) convertView.findViewById(R.id.tv_sub_img);// 问题图片
			convertView.setTag(vh);
		}
		
		ViewHorder vh = (ViewHorder) convertView.getTag();
		final QuizList.Quiz quizi = quizList.get(position);
		
		String image = quizi.getHeadimg();//提问者头像
		if (!TextUtils.isEmpty(image) && !"0".equals(quizi.getIsopen())) {
			// Server paths are relative and get the base URL in front, e.g. "u/1.png" becomes base
			// + "u/1.png". Empty names and anonymous questions load nothing: they show the default
			// avatar, and a load still pending for the recycled row is cancelled.
			imageLoader.displayImage("http://203.0.113.10:8080/bxbx/"+image, vh.civ_avatar);
		} else {
			imageLoader.cancelDisplayTask(vh.civ_avatar);
			vh.civ_avatar.setImageResource(R.drawable.default_avatar);
		}
		vh.tv_username.setText(quizi.getNickname());
		vh.tv_time.setText(quizi.getCreatetime());
		vh.tv_price.setText("￥"+quizi.getMoney());
		vh.tv_sub_context.setText(quizi.getContent());
		String isopen = quizi.getIsopen();
		// When isopen is "0" the name is replaced by the anonymous label and the avatar is forced
		// to the default, overriding the values set above.
		if("0".equals(isopen)){
			vh.tv_username.setText("匿名提问");
			vh.civ_avatar.setImageResource(R.drawable.default_avatar);
		}
		
		//问题图片
		vh.tv_sub_img.setVisibility(View.GONE);
		// The link was reset to GONE just above because rows are recycled. split always returns at
		// least one element, so the link shows whenever the path is not empty.
		if(!TextUtils.isEmpty(quizi.getFilepath())){
			String[] filepath = quizi.getFilepath().split(",");
			if (filepath.length>0) {
				vh.tv_sub_img.setVisibility(View.VISIBLE);
			}
		}
		String approverlabel = quizi.getApproverlabel();
		// Checked is set in both branches so a recycled row never keeps the state of an earlier
		// item, and any non-empty label counts as verified.
		if(TextUtils.isEmpty(approverlabel)){
			vh.ctv_authentication_state.setChecked(false);
		}else{
			vh.ctv_authentication_state.setChecked(true);
		}
		
		// Answer text holds a path and a duration joined by "^#", escaped because ^ is a regex
		// anchor; for "a/1.amr^#12" the row shows "12s".
		if(!TextUtils.isEmpty(quizi.getAnswercontent())){
			String[] answer = quizi.getAnswercontent().split("\\^#");
			vh.tv_voice_time.setText(answer[1]+"s");
		}
		
		//点击播放录音（路径+时间）
		vh.btn_voice_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures only the position, so a click reads whatever item sits
				// there in the list that is current at click time, even after refreshUI.
				QuizList.Quiz quizi = quizList.get(position);
				if(!TextUtils.isEmpty(quizi.getAnswercontent())){
					String[] answer = quizi.getAnswercontent().split("\\^#");
					// Only the path part is played, with the server base URL in front: "a/1.amr"
					// is loaded from base + "a/1.amr".
					music.addMusic("http://203.0.113.10:8080/bxbx/"+answer[0]);
					music.startMusic();
				}
			}
		});
		
		//点击查看图片
		vh.tv_sub_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuizList.Quiz quizi = quizList.get(position);
				
				// Each comma-separated path becomes one full-size image for the viewer, which
				// opens at the first; "a.jpg,b.jpg" gives two images with index 0.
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
		private CircleImageView civ_avatar;//提问者头像
		private CheckedTextView ctv_authentication_state;//是否认证
		private TextView tv_username;//提问者名字
		private TextView tv_price;//价格
		private TextView tv_time;//提问时间
		private TextView tv_sub_context;//提问的内容
		//答案
		private ImageView btn_voice_play;//录音
		private TextView tv_voice_time;
		private TextView tv_answeretime;//回答时间
		
		private TextView tv_sub_img;//问题图片
	}

	/** 刷新 */
	public void refreshUI(List<QuizList.Quiz> quizList) {
		// Takes the new list by reference and asks the attached list view to redraw, which calls
		// getView again for the visible rows.
		this.quizList = quizList;
		notifyDataSetChanged();
	}
	
	//关闭音频资源
	public void closeVideo(){
		// Playback started by row clicks is stopped only here, so whoever owns this adapter must
		// call it to end the audio.
		if(music!=null){
			music.stopMusic();
		}
	}
}
