/*
 * Binds a list of Video.VList items to rows of a list widget, each row built from the
 * study_item_video layout. getView inflates a row only when the widget passes no recycled view,
 * stores that row's child views in a ViewHorder kept as the view's tag, and then fills those views
 * from the item at the given position. refreshUI swaps in a new backing list and calls
 * notifyDataSetChanged, so the widget calls getCount and getView again. Images are requested
 * through the shared ImageLoader instance and load asynchronously into the row's image views.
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

public class VideoLiveAdapter extends BaseAdapter{
	/**
	 * The list is stored by reference, so changes the caller makes to it show up after the next
	 * notifyDataSetChanged; a null list makes getCount throw on the first draw.
	 */
	private List<Video.VList> videoList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	public VideoLiveAdapter(Context context,List<Video.VList> videoList) {
		this.videoList = videoList;
		inflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return videoList.size();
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
		ViewHorder vh;
		// A recycled row already carries its ViewHorder tag, so findViewById runs once per
		// inflated row; this works because every row comes from the same layout.
		if(convertView ==null){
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
		// Every view below is set on every call, in both branches of each check, so a recycled row
		// does not keep the previous item's values.
		Video.VList video = videoList.get(position);
		String isPay = video.getIsbuy();
		// Only the exact string "0" counts as not bought; null or any other value, for example "1"
		// or "", shows the bought tag.
		if("0".equals(isPay)){//未购买
			vh.iv_video_paystate.setImageResource(R.drawable.tag_no_pay);
		}else{
			vh.iv_video_paystate.setImageResource(R.drawable.tag_yes_pay);
		}
		
		// When the image path is null or empty the cover shows the default drawable; otherwise the
		// path is appended to a fixed server prefix and loaded.
		if(!TextUtils.isEmpty(video.getHeadimg())){
			imageLoader.displayImage("http://203.0.113.10:8080/bxbx/"+video.getHeadimg(), vh.iv_video_phonto);//加载图片
		}else{
			vh.iv_video_phonto.setImageResource(R.drawable.default_avatar);
		}
		if(!TextUtils.isEmpty(video.getHeadimg())){
			imageLoader.displayImage("http://203.0.113.10:8080/bxbx/"+video.getHeadimg(), vh.civ_video_head);//加载图片
		}
		
		// String concatenation turns a null amount into the text "null" after the currency sign.
		vh.tv_video_price.setText("￥"+video.getBuymoney());
		vh.tv_video_title.setText(video.getNickname());
		vh.tv_video_time.setText(video.getCreatetime());
		vh.tv_video_context.setText(video.getSynopsis());
		vh.tv_video_buynum.setText(video.getBuynum()+"人已购买");
		return convertView;
	}
	
	/**
	 * 刷新视频列表数据
	 */
	public void refreshUI(List<Video.VList> videoList){
		// Replaces the reference instead of copying into the old list; notifyDataSetChanged then
		// makes the widget re-read the count and rebuild its visible rows.
		this.videoList = videoList;
		notifyDataSetChanged();
	}
	
	/**
	 * ViewHorder holds one row's child views so that binding a recycled row needs no further
	 * lookups.
	 */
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
