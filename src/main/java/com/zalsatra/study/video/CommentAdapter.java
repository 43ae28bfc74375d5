/*
 * Lists video comments with avatar, name, time and text, and lets the user delete their own
 * comments. A row shows its delete button only when the comment is marked as the user's own.
 * Tapping the button reads the stored user id and calls deleteMsg, which shows a progress dialog
 * and posts the deletion. The HTTP callbacks pass the result and the comment id to handler, which
 * closes the dialog, reads the JSON state and, on success, removes the comment and redraws.
 */
package com.zalsatra.study.video;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.VideoDetails.VideoEvaluateList;
import com.zalsatra.study.view.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Must be non-null, since getCount reads its size directly; deletions remove items from this
	 * same list object.
	 */
	private List<VideoEvaluateList> commentlist; // 评论列表
	private ImageLoader imageLoader; // 图片加载
	private Context context;
	
	/**
	 * One progress dialog for the adapter: deleteMsg starts it, and handler stops it for every
	 * message it receives, success or failure.
	 */
	private Wating wating = new Wating();

	public CommentAdapter(Context context,
			List<VideoEvaluateList> commentlist) {
		inflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		this.commentlist = commentlist;
		imageLoader = ImageLoader.getInstance();
		this.context = context ; 
	}

	@Override
	public int getCount() {
		return commentlist.size();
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
		// Rows are inflated and their views looked up only once; a recycled convertView already
		// carries its ViewHorder as a tag.
		if (convertView == null) {
			ViewHorder vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_comment, null);

			vh.icv_photo = (CircleImageView) convertView
					.findViewById(R.id.icv_photo);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_context = (TextView) convertView
					.findViewById(R.id.tv_context);
			vh.btn_del_message = (ImageView) convertView.findViewById(R.id.btn_del_message) ; 

			convertView.setTag(vh);
		}

		ViewHorder vh = (ViewHorder) convertView.getTag();
		final VideoEvaluateList comment = commentlist.get(position);
		
		// The stored head image path is appended to the server base path to form the avatar URL.
		imageLoader.displayImage("http://203.0.113.10:8080/bxbx/" + comment.getHeadimg(), vh.icv_photo);
		vh.tv_name.setText(comment.getUsername());
		vh.tv_time.setText(comment.getCreatetime());
		vh.tv_context.setText(comment.getContent());
		
		String ismyself = comment.getIsself() ; 
		// Only the string "1" shows the button; any other value, null included, hides it while
		// keeping its space.
		if ("1".equals(ismyself)) {
			vh.btn_del_message.setVisibility(View.VISIBLE);
		} else {
			vh.btn_del_message.setVisibility(View.INVISIBLE);
		}
		
		// The listener is set again on each bind, so a recycled row deletes the comment it now
		// shows rather than the one it was first built for.
		vh.btn_del_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences adminInfo = context.getSharedPreferences(
						"appinfo", Context.MODE_PRIVATE);
				// An empty user id is sent if none was saved under "u_id" in the "appinfo"
				// preferences.
				String userId = adminInfo.getString("u_id", "");
				
				deleteMsg(userId,comment.getId()) ; 
			}
		});
		
		return convertView;
	}

	private class ViewHorder {
		CircleImageView icv_photo; // 头像
		TextView tv_name;          // 用户名
		TextView tv_time;          // 发言时间
		TextView tv_context;       // 发言内容
		ImageView btn_del_message ; // 删除消息
	}

	/**
	 * 刷新UI
	 * */
	public void refreshUI(List<VideoEvaluateList> commentlist) {
		this.commentlist = commentlist;
		notifyDataSetChanged();
	}
	
	/**
	 * Built on the thread that constructs the adapter, so the result is handled there whatever
	 * thread the HTTP callback uses. Messages 2 (error) and 3 (no network) only close the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			wating.stopProgressDialog();
			switch (msg.what) {
			case 1:
				String message = msg.obj + "";
				if (!TextUtils.isEmpty(message)) {
					try {
						JSONObject job = new JSONObject(message) ; 
						String state = job.get("state") + "" ; 
						// State 1 removes the deleted comment, found by its id, from the list passed
						// in, which is the caller's list too unless refreshUI replaced it. State
						// values other than 1, -1, 0 and 2 show nothing.
						if ("1".equals(state)) {
							// Stops after the first match: with ids a, b, c and b deleted, index 1
							// is removed and the list becomes a, c.
							for (int i = 0; i < commentlist.size(); i++) {
								if (TextUtils.equals(msg.getData().getString("id"), commentlist.get(i).getId())) {
									commentlist.remove(i) ; 
									break;
								}
							}
							notifyDataSetChanged() ; 
							ToastUtils.showToast(context, "删除评论成功", 100);
						} else if ("-1".equals(state)) {
							ToastUtils.showToast(context, "-1:服务器异常", 100);
						} else if ("0".equals(state)) {
							ToastUtils.showToast(context, "0:参数未传", 100);
						} else if ("2".equals(state)) {
							ToastUtils.showToast(context, "2：该评论不属性当前用户，不可删除", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 删除评论
	 * */
	private void deleteMsg(String userId,final String evaluateId) {
		wating.startProgressDialog(context);
		HttpConnectUtil
		.sendPost("http://203.0.113.10:8080/bxbx/videoEvaluat/deleteEvaluateApp.app",
				new String[] { "userId", "evaluateId" }, new String[] {userId,evaluateId},
				new HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = result;
						// evaluateId travels with the message so the handler knows which row to
						// remove once the server confirms.
						msg.getData().putString("id", evaluateId);
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}

}
