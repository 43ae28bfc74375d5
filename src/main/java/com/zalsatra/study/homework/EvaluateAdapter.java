/*
 * Lists evaluations with avatar, name, time and text, plus a checked mark when an approver label
 * is present, in rows that swipe open to reveal a delete button. The delete button shows only when
 * the user id stored in SharedPreferences matches the evaluation's teacher id. Open rows are
 * tracked in a set, and a new swipe closes the others first, so at most one stays open. Deleting
 * asks for confirmation, records the row position in location and posts the evaluation id; the
 * Handler removes that row when the server replies with state "1".
 */
package com.zalsatra.study.homework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.anna.tencentqq.swipe.SwipeLayout;
import com.anna.tencentqq.swipe.SwipeLayout.SwipeListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.CheckWork.EvaluateList;
import com.zalsatra.study.view.CircleImageView;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EvaluateList> eval;
	private Context context;
	private SharedPreferences sp;
	/**
	 * Progress dialog shown while a delete request runs and hidden by the handler on any reply.
	 */
	private Wating wating = new Wating();
	private HashSet<Integer> mRemoved = new HashSet<Integer>();
	/**
	 * Position of the row being deleted, set when the deletion is confirmed and read when the
	 * reply arrives.
	 */
	private int location;
	// 记录手动以展开的Item View
	private HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	/**
	 * Bound to the looper of the thread that creates the adapter; the HTTP callbacks post here so
	 * list changes and toasts happen on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			wating.stopProgressDialog();

			switch (msg.what) {
			case 1:
				String message = "" + msg.obj;
				if (!TextUtils.isEmpty(message)) {
					try {
						JSONObject job = new JSONObject(message);
						// State "1" means deleted and any other value shows a failure toast; a
						// body that is not a JSON object with a state field falls into the catch
						// and shows the server-error toast.
						String state = "" + job.get("state");
						if ("1".equals(state)) {
							// Removing from the shared list and then notifying keeps the row count
							// in step with the data.
							eval.remove(location);
							notifyDataSetChanged();
						} else {
							ToastUtils.showToast(context, "删除失败", 100);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast(context, "服务器异常", 100);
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
		}
	};

	public EvaluateAdapter(Context context, List<EvaluateList> eval) {
		this.eval = eval;
		this.context = context;
		// The "u_id" entry read from this file decides which evaluations the user may delete.
		sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return eval.size();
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

		ViewHorder viewHorder;
		if (convertView == null) {
			viewHorder = new ViewHorder();
			convertView = inflater.inflate(R.layout.item_evaluate_list, null);
			viewHorder.civ_avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
			viewHorder.ctv_authentication_state = (CheckedTextView) convertView
					.findViewById(R.id.ctv_authentication_state);
			viewHorder.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
			viewHorder.tv_teacher_time = (TextView) convertView.findViewById(R.id.tv_teacher_time);
			viewHorder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
			viewHorder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
			convertView.setTag(viewHorder);
		} else {
			viewHorder = (ViewHorder) convertView.getTag();
		}
		final EvaluateList data = eval.get(position);
		if (!TextUtils.isEmpty(data.getHeadimg())) {
			ImageLoader.getInstance().displayImage("http://203.0.113.1:8080/bxbx/" + data.getHeadimg(), viewHorder.civ_avatar);
		}
		viewHorder.tv_teacher_name.setText(data.getUsername());// 老师名字
		viewHorder.tv_teacher_time.setText("评价时间：" + data.getCreatetime()); // 评价时间
		viewHorder.tv_context.setText(data.getRemark()); // 评价内容
		String approverlabel = data.getApproverlabel();// 认证标签
		if (TextUtils.isEmpty(approverlabel)) {
			viewHorder.ctv_authentication_state.setChecked(false);
		} else {
			viewHorder.ctv_authentication_state.setChecked(true);

		}
		String u_id = sp.getString("u_id", "");
		// A missing or different teacher id hides the button; an empty stored u_id matches only an
		// empty teacher id.
		if (!u_id.equals(data.getTeacherid())) {
			viewHorder.bt_delete.setVisibility(View.GONE);
		} else {
			viewHorder.bt_delete.setVisibility(View.VISIBLE);
		}
		// 初始化每个item
		SwipeLayout view = (SwipeLayout) convertView;
		// Each bind resets the row to closed, so a recycled row that was swiped open does not
		// appear open for a different evaluation; this cast requires the row layout's root to be a
		// SwipeLayout.
		view.close(false, false);
		view.setSwipeListener(mSwipeListener);
		// 点击视图自动关闭
		view.getFrontView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAllLayout();
			}
		});
		viewHorder.bt_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String u_id = sp.getString("u_id", "");
				// The owner check is repeated at click time against the id stored at that moment.
				if (u_id.equals(data.getTeacherid())) {
					delEval(data, position);
				} else {
					ToastUtils.showToast(context, "不能删除别人的评价哦！", 100);
				}
			}
		});

		return convertView;
	}

	/**
	 * 初始化更新
	 * 
	 * @param eval
	 */
	public void refreshData(List<EvaluateList> eval) {
		this.eval = eval;
		notifyDataSetChanged();
	}

	// set集合的size
	public int getUnClosedCount() {
		// Number of rows currently tracked as open.
		return mUnClosedLayouts.size();
	}

	// 关闭所有已展开的Item
	public void closeAllLayout() {
		// Every tracked row is closed and the set emptied, so the next swipe starts with none
		// open.
		if (mUnClosedLayouts.size() != 0) {
			for (SwipeLayout layout : mUnClosedLayouts) {
				layout.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}

	SwipeListener mSwipeListener = new SwipeListener() {

		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			// Closing the others before recording this one keeps only a single row open.
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
		}

		@Override
		public void onOpen(SwipeLayout swipeLayout) {
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onClose(SwipeLayout swipeLayout) {
			// A row closed by its own swipe leaves the set, so closeAllLayout does not touch it
			// again.
			mUnClosedLayouts.remove(swipeLayout);
		}
	};

	private class ViewHorder {
		CircleImageView civ_avatar;
		CheckedTextView ctv_authentication_state;
		TextView tv_teacher_name;
		TextView tv_teacher_time;
		TextView tv_context;
		Button bt_delete;

	}

	public void delEval(final EvaluateList data, final int postion) {
		// The confirm action sits on the negative button and cancel on the neutral one; only the
		// confirm handler stores the position and sends the request.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setTitle("删除").setMessage("确定删除该评价？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						location = postion;
						delEvalById(data.getId());

					}
				});

		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void delEvalById(String id) {
		// Started here and stopped in handleMessage for each of the three callback outcomes.
		wating.startProgressDialog(context);
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/homework/deleteWorkEvaluateById.app",
				new String[] { "workEvaluateId" }, new String[] { id }, new HttpCallbackListener() {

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
}
