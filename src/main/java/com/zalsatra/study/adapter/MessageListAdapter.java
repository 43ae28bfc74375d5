/*
 * Shows a user's messages in swipe-to-reveal rows that can be opened or deleted. getView binds the
 * title, time, content and unread dot, closes the recycled SwipeLayout, attaches the shared swipe
 * listener and wires two actions: tapping the front view opens the details screen and marks the
 * message read, and the delete button posts a delete request. mUnClosedLayouts tracks rows that
 * are opening or open so closeAllLayout can shut them. A delete stores its position in location,
 * and the handler removes that index when the server replies with state "1".
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.anna.tencentqq.swipe.SwipeLayout;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.MessageDetailsActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.MeesageList;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends BaseAdapter{

	private Context mContext;
	private List<MeesageList.Msg> list;
	private LayoutInflater mInflater;
	private HashSet<Integer> mRemoved = new HashSet<Integer>();
	/**
	 * Rows currently opening or open; filled by the swipe listener and emptied by closeAllLayout.
	 */
	private HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	private Wating wating=new Wating();
	
	
	public MessageListAdapter(Context mContext,List<MeesageList.Msg>list) {
		this.list=list;
		this.mContext=mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            ViewHolder mHolder = new ViewHolder();;
            convertView = mInflater.inflate(R.layout.study_item_msg, null);
            mHolder.tv_msg_title=(TextView)convertView.findViewById(R.id.tv_msg_title);
            mHolder.iv_msg_redpoint=(ImageView)convertView.findViewById(R.id.iv_msg_redpoint);
            mHolder.tv_msg_time=(TextView)convertView.findViewById(R.id.tv_msg_time);
            mHolder.tv_msg_content=(TextView)convertView.findViewById(R.id.tv_msg_content);
            mHolder.bt_delete=(Button)convertView.findViewById(R.id.bt_delete);
			convertView.setTag(mHolder);
		}

    	final MeesageList.Msg msg=list.get(position);
		ViewHolder mHolder = (ViewHolder) convertView.getTag();
		mHolder.tv_msg_title.setText(msg.getTitle());
		mHolder.tv_msg_time.setText(msg.getCreatetime());
		mHolder.tv_msg_content.setText(msg.getContent());
		String isRead=msg.getIsread();
		if ("0".equals(isRead)) {
			mHolder.iv_msg_redpoint.setVisibility(View.VISIBLE);
			
		}else {
			mHolder.iv_msg_redpoint.setVisibility(View.INVISIBLE);
		}
		// The row layout's root must be a SwipeLayout, since the inflated view is cast to one
		// here.
		final SwipeLayout  view = (SwipeLayout)convertView;
		// Closing on every bind keeps a recycled row that was swiped open from showing its delete
		// button over a different message.
		view.close(false, false);
		view.setSwipeListener(mSwipeListener);
		view.getFrontView().setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, MessageDetailsActivity.class);
				intent.putExtra("content", msg.getContent());
				intent.putExtra("id", msg.getId());
				mContext.startActivity(intent);
				// Marks the message read only in the local list, by the position captured at bind
				// time; the redraw then hides its red dot.
				list.get(position).setIsread("1");
				notifyDataSetChanged();
				closeAllLayout();
			}
		});
		mHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is stored before rows close and the request is sent, and the
				// handler later removes this index.
				location=position;
				closeAllLayout();
				deleteMessage(msg.getId());
			}
		});
		return view;
	}
	public void refreshData(List<MeesageList.Msg> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	/**
	 * Number of rows tracked as open, for example 1 while one row is swiped open and 0 after
	 * closeAllLayout.
	 */
	public int getUnClosedCount(){
		return mUnClosedLayouts.size();
	}
	private class ViewHolder {
		TextView tv_msg_title;
		ImageView iv_msg_redpoint;
		TextView tv_msg_time;
		TextView tv_msg_content;
		Button bt_delete;
	}
	
	// Keeps at most one row swiped open at a time
	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
		

		@Override
		public void onOpen(SwipeLayout swipeLayout) {
			mUnClosedLayouts.add(swipeLayout);
		}
		
		@Override
		public void onClose(SwipeLayout swipeLayout) {
			mUnClosedLayouts.remove(swipeLayout);
		}
		
		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			// Other rows are closed before this one is added, so the set holds only the row being
			// opened.
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);
		}
		
		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
		}
	};
	/**
	 * Animates each tracked row closed, then empties the set so the count drops to 0.
	 */
	public void closeAllLayout(){
		if (mUnClosedLayouts.size()!=0) {
			for(SwipeLayout layout:mUnClosedLayouts){
				layout.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}
	private int location;
	private void deleteMessage(String id){
		// Every callback path posts a message, and handling it stops this dialog.
		wating.startProgressDialog(mContext);
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/message/deleteMessageApp.app", new String[] {"id" }, new String[] {id }, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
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

	// 1: server reply, 2: server error, 3: no network
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			wating.stopProgressDialog();
			switch (msg.what) {
			case 1:
				String message = "" + msg.obj;
				// An empty reply only stops the dialog and shows no toast.
				if (!TextUtils.isEmpty(message)) {
					try {
						JSONObject job = new JSONObject(message);
						// Numeric 1 and string "1" both give "1" after concatenation. A null reply
						// becomes "null", fails parsing and is reported as a server error.
						String state = "" + job.get("state");
						if ("1".equals(state)) {
							// Only state "1" removes the stored position and toasts success; any
							// other state toasts failure and leaves the list as it is.
							list.remove(location);
							notifyDataSetChanged();
							ToastUtils.showToast(mContext, "删除成功！", 100);
						}else {
							ToastUtils.showToast(mContext, "删除失败！", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast(mContext, "服务器异常", 100);
					}
				}
				break;
			case 2:
				ToastUtils.showToast(mContext, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(mContext, "世界最远的距离就是没有网", 100);
				break;
			}
		}

	};
}
