/*
 * Fills a list of a teacher's live course rooms, one row per course, where each row can be edited
 * or deleted. getView binds the course fields, the images, the online label and the lock icon onto
 * a possibly recycled row, then attaches an Edit and a Delete listener. Edit opens the
 * room-creation screen with the course attached. Delete asks for confirmation, stores the row
 * position in the shared location field and posts the delete request. The request callbacks
 * forward the outcome to a Handler, which stops the progress dialog and, on a state of "1",
 * removes the stored position from the list and redraws.
 */
package com.zalsatra.study.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.CreatRoomActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Livelist;
import com.zalsatra.study.view.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTeacherAdapter extends BaseAdapter {
	
	private List<Livelist.CourseList> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * One progress dialog helper serves every delete request: getDelLive starts it and
	 * handleMessage stops it on each of the three result codes.
	 */
	private Wating wating=new Wating();
	public LiveTeacherAdapter(Context context,List<Livelist.CourseList> list) {
        this.list=list;
        this.context=context;
        imageLoader = ImageLoader.getInstance();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		// The list must not be null; a successful delete removes from this same list object, which
		// is the one the caller passed in or the one last given to refreshData.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers that need the course for a position must read it from their own list, since the
		// adapter hands back no item.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; its child views are looked up
		// once and cached in the holder stored as the tag, so later binds skip findViewById.
		if (convertView == null) {
            ViewHorder viewhorder = new ViewHorder();
            convertView = inflater.inflate(R.layout.study_item_teacher_live, null);
			viewhorder.iv_live_phonto=(ImageView)convertView.findViewById(R.id.iv_live_phonto);
			viewhorder.tv_live_number=(TextView)convertView.findViewById(R.id.tv_live_number);
			viewhorder.tv_live_online=(TextView)convertView.findViewById(R.id.tv_live_online);
			viewhorder.civ_live_head=(CircleImageView)convertView.findViewById(R.id.civ_live_head);
			viewhorder.tv_live_title=(TextView)convertView.findViewById(R.id.tv_live_title);
			viewhorder.tv_live_time=(TextView)convertView.findViewById(R.id.tv_live_time);
			viewhorder.tv_live_roomnum=(TextView)convertView.findViewById(R.id.tv_live_roomnum);
			viewhorder.tv_live_roomcontext=(TextView)convertView.findViewById(R.id.tv_live_roomcontext);
			viewhorder.tv_live_edit=(LinearLayout)convertView.findViewById(R.id.tv_live_edit);
			viewhorder.tv_live_del=(LinearLayout)convertView.findViewById(R.id.tv_live_del);
			convertView.setTag(viewhorder);
		}

    	// Everything below runs for recycled rows too, so each field is set on every call; a
    	// branch that skipped a setter would leave the previous course's value showing.
    	final Livelist.CourseList courseList=list.get(position);
        ViewHorder viewhorder=(ViewHorder) convertView.getTag();
        viewhorder.tv_live_number.setText(courseList.getUsercount());
        String state=courseList.getState();
        // Only the exact state "0" shows the offline label; any other value, null included, shows
        // online.
        if ("0".equals(state)) {
        	viewhorder.tv_live_online.setText("离线");
		}else {
			viewhorder.tv_live_online.setText("在线");
		}
        viewhorder.tv_live_title.setText(courseList.getCoursename());
        // Start and end dates share one line, separated by a tab.
        viewhorder.tv_live_time.setText(courseList.getStartdate()+"\t"+courseList.getEnddate());
        viewhorder.tv_live_roomnum.setText(courseList.getCoursenum());
        viewhorder.tv_live_roomcontext.setText(courseList.getDescription());
        // Both images load from the same server path plus the creator image name. An empty name
        // falls back to the default avatar, so a recycled row shows no earlier course's image.
        if (!TextUtils.isEmpty(courseList.getFoundmanimg())) {
			imageLoader.displayImage("http://203.0.113.10:8080/bxbx/" + courseList.getFoundmanimg(), viewhorder.iv_live_phonto);
		}else {
			viewhorder.iv_live_phonto.setImageResource(R.drawable.default_avatar);
		}
        if (!TextUtils.isEmpty(courseList.getFoundmanimg())) {
        	imageLoader.displayImage("http://203.0.113.10:8080/bxbx/" + courseList.getFoundmanimg(), viewhorder.civ_live_head);
		}else {
			viewhorder.civ_live_head.setImageResource(R.drawable.default_avatar);
		}
        // Rooms with a password show a lock icon next to the room number
        Drawable drawable=context.getResources().getDrawable(R.drawable.img_room_lock);
        // setCompoundDrawables draws with the bounds as given, so without setBounds the lock icon
        // would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Both branches set the drawables, so a recycled row that showed a locked room loses its
        // icon when bound to an open one.
        if (TextUtils.isEmpty(courseList.getPassword())) {
        	viewhorder.tv_live_roomnum.setCompoundDrawables(null, null, null, null);
		}else {
			viewhorder.tv_live_roomnum.setCompoundDrawables(drawable, null, null, null);
		}
        
        
        // New listeners are made on every bind so they capture this row's course and position and
        // replace those left from the view's earlier use.
        viewhorder.tv_live_edit.setOnClickListener(new Edit(courseList));
        viewhorder.tv_live_del.setOnClickListener(new Delete(courseList, position));
        return convertView;
    }
	/**
	 * Swaps the backing list; later deletes remove from the new list.
	 */
	public void refreshData(List<Livelist.CourseList> list){
		this.list=list;
		notifyDataSetChanged();
	}
	private class ViewHorder {
		ImageView iv_live_phonto;
		TextView tv_live_number;
		TextView tv_live_online;
		CircleImageView civ_live_head;
		TextView tv_live_title;
		TextView tv_live_time;
		TextView tv_live_roomnum;
		TextView tv_live_roomcontext;
		LinearLayout tv_live_edit;
		LinearLayout tv_live_del;
	}
	
	private class Edit implements View.OnClickListener{
		private Livelist.CourseList courseList;
		
		public Edit(Livelist.CourseList courseList) {
			this.courseList=courseList;
		}
		
		@Override
		public void onClick(View v) {
			// The target screen receives the whole course under the key "room".
			Intent intent=new Intent(context,CreatRoomActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("room", courseList);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		
	}
	
	private class Delete implements View.OnClickListener{
		private Livelist.CourseList courseList;
		/**
		 * The position captured when the row was bound, passed on to DelRoom.
		 */
		private int location;
		public Delete(Livelist.CourseList courseList,int location) {
			this.courseList=courseList;
			this.location=location;
		}

		@Override
		public void onClick(View v) {
			DelRoom(courseList, location);
		}
		
	}

	/**
	 * Position of the latest confirmed delete, read by the handler when the reply arrives. It is
	 * set only on confirmation, so cancelling the dialog leaves it unchanged.
	 */
	private int location;
	public void DelRoom(final Livelist.CourseList courseList,final int  postion){
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		// The negative button carries the confirm label and the neutral button the cancel label;
		// confirming records the position and sends the course id.
		builder.setTitle("删除房间").setMessage("确定删除该房间？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				location=postion;
				getDelLive(courseList.getId());
			}
		});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	private void getDelLive(String id){
		// The dialog is shown before the request, and each callback path posts a message whose
		// handling stops it.
		wating.startProgressDialog(context);
		// The callbacks only post messages; all list and view changes happen in handleMessage on
		// the thread that owns the handler.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/course/deleteCourseApp.app", new String[] {"courseId"},new String[] {id}, new HttpConnectUtil.HttpCallbackListener() {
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
				// Concatenation turns a null reply into "null", which is not empty and so goes on
				// to parsing.
				String message = "" + msg.obj;
				if (!TextUtils.isEmpty(message)) {

					try {
						JSONObject job = new JSONObject(message);
						// A reply without "state" throws JSONException, which is caught below and
						// only printed, with no toast shown.
						String state = "" + job.get("state");
						if ("0".equals(state)) {
							ToastUtils.showToast(context, "操作失败", 100);
						} else if ("1".equals(state)) {
							// Removes by the stored position: confirming on row 2 of five and
							// getting state "1" removes element 2 and redraws with four rows. Any
							// state other than 0, 1 or 2 shows nothing.
							list.remove(location);
							notifyDataSetChanged();
						} else if ("2".equals(state)) {
							ToastUtils.showToast(context, "删除失败", 100);
						}
					} catch (JSONException e) {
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
		}

	};

}
