/*
 * Binds a list of Video.RecordedList items to list rows that use the same study_item_video layout
 * as VideoLiveAdapter. getView reuses recycled rows through a ViewHorder stored as the view tag,
 * hides the price and purchase-state views, and fills the cover, title, time, buyer count and
 * synopsis from the item. refreshUI swaps the backing list and calls notifyDataSetChanged to
 * redraw. Images are requested through the shared ImageLoader instance.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Video;
import com.zalsatra.study.view.CircleImageView;

import java.util.List;

public class VideoLiveTopAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Held by reference; getCount reads its size, so a null list fails on the first draw.
	 */
	private List<Video.RecordedList> recordedList;
	private ImageLoader imageLoader;
	public VideoLiveTopAdapter(Context context,List<Video.RecordedList> recordedList) {
		inflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.recordedList = recordedList;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return recordedList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHorder vh = null;
		// Recycled rows reuse the tagged ViewHorder, which skips the findViewById lookups; all
		// rows share one layout, so the cast is consistent.
		if(convertView == null){
			vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_video, null);
			vh.iv_video_phonto = (ImageView) convertView.findViewById(R.id.iv_video_phonto);//封面图片
			vh.iv_video_paystate = (ImageView) convertView.findViewById(R.id.iv_video_paystate);//是否购买状态
			vh.tv_video_price = (TextView) convertView.findViewById(R.id.tv_video_price);//金额
			vh.civ_video_head = (CircleImageView) convertView.findViewById(R.id.civ_video_head);//教师头像
			vh.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);//标题
			vh.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);//创建时间
			vh.tv_video_buynum = (TextView) convertView.findViewById(R.id.tv_video_buynum);//购买人数
			vh.tv_video_context = (TextView) convertView.findViewById(R.id.tv_video_context);//内容
			convertView.setTag(vh);
		}else{
			vh = (ViewHorder) convertView.getTag();
		}
		Video.RecordedList recorded = recordedList.get(position);
		// These views are hidden on every bind and never shown again here, so every row, recycled
		// or new, appears without a price or purchase tag.
		vh.tv_video_price.setVisibility(View.GONE);//金额
		vh.iv_video_paystate.setVisibility(View.GONE);//是否购买标记
		vh.tv_video_price.setVisibility(View.GONE);//金额标记
		
		// A null or empty book image path falls back to the default drawable for the cover;
		// otherwise the path is appended to a fixed server prefix.
		if(!TextUtils.isEmpty(recorded.getBookimg())){
			imageLoader.displayImage("http://203.0.113.10:8080/bxbx/"+recorded.getBookimg(), vh.iv_video_phonto);
		}else{
			vh.iv_video_phonto.setImageResource(R.drawable.default_avatar);
		}
		if(!TextUtils.isEmpty(recorded.getBookimg())){
			imageLoader.displayImage("http://203.0.113.10:8080/bxbx/"+recorded.getBookimg(), vh.civ_video_head);
		}
		vh.tv_video_title.setText(recorded.getBookname());
		vh.tv_video_time.setText(recorded.getCreatetime());
		// Concatenation prints "null" before the suffix when the buyer count is null.
		vh.tv_video_buynum.setText(recorded.getBuynum()+"人已购买");
		vh.tv_video_context.setText(recorded.getSynopsis());
		
		return convertView;
	}

	public void refreshUI(List<Video.RecordedList> recordedList) {
		// Swaps the list reference and notifies the widget so that it re-queries getCount and
		// getView.
		this.recordedList = recordedList;
		notifyDataSetChanged();
	}
	
	private class ViewHorder{
		ImageView iv_video_phonto;
		ImageView iv_video_paystate;
		TextView tv_video_price;
		CircleImageView civ_video_head;
		TextView tv_video_title;
		TextView tv_video_time;
		TextView tv_video_context;
		TextView tv_video_buynum;
	}
}
