/*
 * Binds question-bank items to list rows, showing each stem plus a view-image or play-audio link
 * chosen by the item's topic type. A row's check box is hidden when where equals "预览作业" or when
 * the item's id is already in the shared cache, so only unsaved items can be picked. When the
 * hosting context is ChoicehmworkActivity, each bind calls back into it to copy the ListView's
 * checked state onto the row.
 */
package com.zalsatra.study.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.Topic.BankList;
import com.zalsatra.study.db.CacheUtils;
import com.zalsatra.study.video.MusicUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photo.ImgBean;

public class ChoicehmworkAdapter extends BaseAdapter {

	/**
	 * Mode label passed in by the caller; only the value "预览作业" changes behaviour, in getView.
	 */
	private String where = "";
	private LayoutInflater inflater;
	private MusicUtils music;
	private CacheUtils cache;
	private List<BankList> bankList;
	private Context context;

	public ChoicehmworkAdapter(Context context, List<BankList> bankList, String where, CacheUtils cache) {

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		music = new MusicUtils(context);
		this.cache = cache;
		this.bankList = bankList;
		this.context = context;
		this.where = where;

	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;

	}

	/**
	 * Returning the position, together with hasStableIds returning true, makes
	 * ListView.getCheckedItemIds yield positions that callers use as indexes into the list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {

		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// New rows are inflated once and keep their child views in a tag holder; recycled rows
		// reuse that holder.
		if (convertView == null) {
			ViewHorder vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_choicehwork, null);
			vh.ctv_checked = (CheckedTextView) convertView.findViewById(R.id.ctv_checked);
			vh.tv_subject_name = (TextView) convertView.findViewById(R.id.tv_subject_name);
			vh.tv_look_img = (TextView) convertView.findViewById(R.id.tv_look_img);
			vh.tv_look_voice = (TextView) convertView.findViewById(R.id.tv_look_voice);

			convertView.setTag(vh);
		}

		ViewHorder vh = (ViewHorder) convertView.getTag();
		final BankList bank = bankList.get(position);
		vh.tv_subject_name.setText(bank.getQuestionstem());
		String topictype = bank.getTopictype();

		if ("text".equals(topictype)) { // text文本试题

			vh.tv_look_img.setVisibility(View.GONE);
			vh.tv_look_voice.setVisibility(View.GONE);

		} else if ("img".equals(topictype)) { // 图片

			vh.tv_look_img.setVisibility(View.VISIBLE);
			vh.tv_look_voice.setVisibility(View.GONE);

		} else if ("voice".equals(topictype)) { // 语音
			vh.tv_look_img.setVisibility(View.GONE);
			vh.tv_look_voice.setVisibility(View.VISIBLE);

		}
		if ("预览作业".equals(where)) {
			vh.ctv_checked.setVisibility(View.INVISIBLE);
		}else{
			// An empty search result means the item is not cached yet and can still be selected.
			if (cache.searchByID(bank.getId()).size() <= 0) {
				vh.ctv_checked.setVisibility(View.VISIBLE);
				
			} else {
				vh.ctv_checked.setVisibility(View.INVISIBLE);

			}
		}

		// Listeners are set on every bind so a recycled row acts on the item it now shows, not the
		// one it showed before.
		vh.tv_look_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String imgurl = "http://203.0.113.1:8080/bxbx/" + bank.getFilepath();
				// The viewer receives a one-image list and opens it at index 0.
				List<ImgBean> imglist = new ArrayList<ImgBean>();
				ImgBean imgBean = new ImgBean();
				imgBean.setBigUrl(imgurl);
				imglist.add(imgBean);
				Intent intent = new Intent(context, ImgDetailsactivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("image", (Serializable) imglist);
				bundle.putInt("image_index", 0);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		vh.tv_look_voice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				music.addMusic("http://203.0.113.1:8080/bxbx/" + bank.getFilepath());
				music.startMusic();
			}
		});
		// Without this, recycled rows would keep the check mark of the item they showed before.
		if (context instanceof ChoicehmworkActivity) {
			((ChoicehmworkActivity) context).updateBackground(position, vh.ctv_checked);
		}
		return convertView;
	}

	private class ViewHorder {

		TextView tv_subject_name, tv_look_img, tv_look_voice;
		CheckedTextView ctv_checked;
	}

	public void refreshUI(List<BankList> bankList) {
		// Replaces the reference rather than copying, so the caller's list and this adapter share
		// the same items.
		this.bankList = bankList;
		notifyDataSetChanged();
	}

	public void closeVideo() {
		if (music != null) {
			music.stopMusic();
		}
	}

}
