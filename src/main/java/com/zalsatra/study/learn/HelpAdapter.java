/*
 * Shows a list of recommended users, one row each, with avatar, nickname, question and answer
 * counts, a verified mark and a follow button. Tapping the button saves the row index in
 * selectedPosition, reads the user id from the "appinfo" preferences and posts a toggle request.
 * The network callbacks only post handler messages: what 1 carries the body, 2 means an error and
 * 3 means no network. On a reply with state "1" the handler flips that row's isattention, calls
 * the optional onRefresh listener and redraws the list.
 */
package com.zalsatra.study.learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.NiuRen;
import com.zalsatra.study.view.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpAdapter extends BaseAdapter
{
	private LayoutInflater			inflater					= null;
	private Wating					wating						= new Wating();
	/**
	 * Row whose follow button was tapped last; the handler uses it when the reply arrives, so it
	 * must still point at that row in attList.
	 */
	private int						selectedPosition			= 0;															// 选中位置
	/**
	 * Backing list: refreshUI swaps it for another list, and the handler edits its entries in
	 * place after a toggle.
	 */
	private List<NiuRen.Recommend>	attList;
	private Context					context;

	public HelpAdapter(Context con, List<NiuRen.Recommend> attList)
	{
		inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.attList = attList;
		this.context = con;
	}

	@Override
	public int getCount()
	{
		return attList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHorder vh = null;
		// A holder is made and stored in the tag only when a row is first inflated; recycled rows
		// keep theirs and it is read back below.
		if (convertView == null)
		{
			vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_nice, null);
			vh.civ_avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
			vh.ctv_authentication_state = (CheckedTextView) convertView.findViewById(R.id.ctv_authentication_state);
			vh.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			vh.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			vh.btn_follow = (TextView) convertView.findViewById(R.id.btn_follow);
			convertView.setTag(vh);
		}
		vh = (ViewHorder) convertView.getTag();
		final NiuRen.Recommend rec = attList.get(position);

		// For an empty path, any pending load on the reused view is cancelled before the default
		// image is set, so an earlier user's avatar cannot arrive on this row later.
		if (!TextUtils.isEmpty(rec.getHeadimg()))
		{
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/" + rec.getHeadimg(),
					vh.civ_avatar);
		}
		else
		{
			ImageLoader.getInstance().cancelDisplayTask(vh.civ_avatar);
			vh.civ_avatar.setImageResource(R.drawable.default_avatar);
		}
		vh.tv_username.setText(rec.getNickname());
		// Example: quiznum 3 and answernum 5 give "3个问题，5个回答".
		vh.tv_count.setText(rec.getQuiznum() + "个问题，" + rec.getAnswernum() + "个回答");

		// isattention: 0 未关注, 其他为已关注
		String isattention = rec.getIsattention();
		// Only the exact string "0" counts as not followed; null or any other value shows the
		// unfollow label.
		if ("0".equals(isattention))
		{
			vh.btn_follow.setText("关注");
		}
		else
		{
			vh.btn_follow.setText("取消关注");
		}
		// 认证状态
		String approverlabel = rec.getApproverlabel();
		// A null or empty label unchecks the verified mark, and any text checks it.
		if (TextUtils.isEmpty(approverlabel))
		{
			vh.ctv_authentication_state.setChecked(false);
		}
		else
		{
			vh.ctv_authentication_state.setChecked(true);
		}

		vh.btn_follow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Saved before the request is sent so the handler knows which row to update.
				selectedPosition = position;
				SharedPreferences sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
				// An empty string is sent as userId when no id has been stored.
				String userId = sp.getString("u_id", "");
				attentionOrCancel(userId, attList.get(position).getId());
			}
		});

		return convertView;
	}

	private void attentionOrCancel(String userId, String attentionId)
	{
		// The dialog stays up until handleMessage runs, which stops it for every outcome.
		wating.startProgressDialog(context);
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/approve/attentionOrCancelApp.app", new String[]
		{ "userId", "attentionId" }, new String[]
		{ userId, attentionId }, new HttpConnectUtil.HttpCallbackListener()
		{
			@Override
			public void onSuccess(String result)
			{
				// The callback only posts a message; list and toast work happens in the handler,
				// on the thread that created the adapter.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e)
			{
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet()
			{
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});
	}

	private class ViewHorder
	{
		CircleImageView	civ_avatar;
		CheckedTextView	ctv_authentication_state;
		TextView		tv_username;
		TextView		tv_count;
		TextView		btn_follow;
	}

	/**
	 * Message codes: 1 is a reply body, 2 a request error and 3 no network.
	 */
	private Handler	handler	= new Handler()
							{
								@Override
								public void handleMessage(android.os.Message msg)
								{
									wating.stopProgressDialog();
									switch (msg.what)
									{
									case 1:
										String message = msg.obj + "";
										if (!TextUtils.isEmpty(message))
										{
											try
											{
												JSONObject job = new JSONObject(message);
												// Appending "" turns a numeric or string state into
												// text, so 1 and "1" both match; a missing key
												// throws JSONException, which is only printed.
												String state = job.get("state") + "";
												if ("1".equals(state))
												{
													// Toggle rule: "0" becomes "1", and any other value
													// becomes "0".
													if ("0".equals(attList.get(selectedPosition).getIsattention()))
													{
														attList.get(selectedPosition).setIsattention("1");
													}
													else
													{
														attList.get(selectedPosition).setIsattention("0");
													}

													// The listener is optional and is set through
													// setOnRefreshData.
													if(onRefresh != null)
													{
														onRefresh.refreshData();
													}
													notifyDataSetChanged();
													ToastUtils.showToast(context, "操作成功", 100);
												}
												else
												{
													ToastUtils.showToast(context, "操作失败code=" + state, 100);
												}
											}
											catch (JSONException e)
											{
												e.printStackTrace();
											}
										}
										break;
									case 2:
										ToastUtils.showToast(context, "服务器异常", 100);
										break;
									case 3:
										ToastUtils.showToast(context, "世界最远的距离就是没有网", 100);
										break;
									}
								};
							};

	/**
	 * The adapter keeps the caller's list rather than a copy, so later toggles change entries in
	 * that list.
	 */
	public void refreshUI(List<NiuRen.Recommend> attList)
	{
		this.attList = attList;
		this.notifyDataSetChanged();
	}
	
	public void setOnRefreshData(onRefreshData onRefresh)
	{
		this.onRefresh = onRefresh;
	}
	
	private onRefreshData onRefresh;
	public interface onRefreshData
	{
		public void refreshData();
	}
}
