/*
 * Shows live course rooms and handles three row actions that lead to network calls or other
 * screens. getView fills each row from a Livelist.CourseList entry and attaches new click
 * listeners bound to that course. Adding a friend opens a confirm dialog, then posts to the
 * server. Subscribing posts directly, or opens login when no user id is stored. Both requests
 * report back as Messages to one Handler, which closes the shared progress dialog and turns the
 * JSON state field into a toast. After a successful subscribe call, the handler calls the optional
 * refresh listener, which can then pass new data to refreshData.
 */
package com.zalsatra.study.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.LoginActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.ScheduleStuActivity;
import com.zalsatra.study.bean.Livelist;
import com.zalsatra.study.view.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAdapter extends BaseAdapter{
	/**
	 * Kept apart from codes 1 to 3 so the handler can tell an add-friend result from a subscribe
	 * result. The two requests share codes 2 and 3 for server error and no network.
	 */
	private static final int CODE_ADD_OK = 10;
	private Context context;
	private List<Livelist.CourseList> courseList;
	private LayoutInflater inflater;
	/**
	 * A single progress dialog shared by both requests. Each request starts it before posting, and
	 * the handler stops it on any message.
	 */
	private Wating wating =new Wating();
	public onRefreshListener refreshListener;
	/**
	 * Built in a field initializer, so it is bound to the looper of the thread that constructs the
	 * adapter. Network callbacks post here so that toasts and the refresh run on that thread.
	 */
	private Handler handler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Stopped before the switch, so the dialog closes for every message code, including
			// codes with no case.
			wating.stopProgressDialog();
			switch (msg.what) {
			case 1:
				String result1 = ""+msg.obj;
				if(!TextUtils.isEmpty(result1)){
					JSONObject job;
					try {
						job = new JSONObject(result1);
						// The value is read with get and concatenated, so a numeric 1 and a string
						// "1" both match. A missing state key throws JSONException, which is
						// caught below and shows no toast.
						String state = ""+job.get("state");
						if("0".equals(state)){
							ToastUtils.showToast(context, "操作失败", 100);
						}else if("1".equals(state)){
							// Called only on state "1" and before the toast, so the owner can
							// reload the list after a successful subscription change. Other states
							// never trigger a reload.
							if(refreshListener!=null){
								refreshListener.refresh();
							}
							ToastUtils.showToast(context, "操作成功", 100);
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
				
			// States 0 to 4 each map to their own add-friend toast. Any other state, or an empty
			// body, passes silently.
			case CODE_ADD_OK:
				String result = ""+msg.obj;
				if(!TextUtils.isEmpty(result)){
					JSONObject job;
					try {
						job = new JSONObject(result);
						String state = ""+job.get("state");
						if("0".equals(state)){
							ToastUtils.showToast(context, "添加好友失败", 100);
						}else if("1".equals(state)){
							ToastUtils.showToast(context, "添加好友成功", 100);
						}else if("2".equals(state)){
							ToastUtils.showToast(context, "该账号不存在", 100);
						}else if("3".equals(state)){
							ToastUtils.showToast(context, "该账号已是你好友", 100);
						}else if("4".equals(state)){
							ToastUtils.showToast(context, "不能添加自己为好友", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		};
	};
	
	public LiveAdapter(Context context,List<Livelist.CourseList> courseList){
		this.context=context;
		this.courseList=courseList;
		
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The list must be non-null. refreshData can swap in another list, and the count follows
		// the current one.
		return courseList.size();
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
		ViewHorder viewhorder=null;
		if(convertView==null){
			viewhorder=new ViewHorder();
			convertView=inflater.inflate(R.layout.study_item_student_live, null);
			
			viewhorder.iv_live_phonto = (ImageView) convertView.findViewById(R.id.iv_live_phonto);
			viewhorder.tv_live_number = (TextView) convertView.findViewById(R.id.tv_live_number);
			viewhorder.tv_live_online = (TextView) convertView.findViewById(R.id.tv_live_online);
			viewhorder.civ_live_head = (CircleImageView) convertView.findViewById(R.id.civ_live_head);
			viewhorder.tv_live_title = (TextView) convertView.findViewById(R.id.tv_live_title);
			viewhorder.tv_live_time = (TextView) convertView.findViewById(R.id.tv_live_time);
			viewhorder.tv_live_roomnum = (TextView) convertView.findViewById(R.id.tv_live_roomnum);
			viewhorder.tv_live_roomcontext = (TextView) convertView.findViewById(R.id.tv_live_roomcontext);
			viewhorder.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
			viewhorder.tv_room_price = (TextView) convertView.findViewById(R.id.tv_room_price);
			viewhorder.tv_issubscribe = (TextView) convertView.findViewById(R.id.tv_issubscribe);
			
			viewhorder.tv_live_add = (LinearLayout) convertView.findViewById(R.id.tv_live_add);
			viewhorder.tv_live_subscribe = (LinearLayout) convertView.findViewById(R.id.tv_live_subscribe);
			viewhorder.tv_live_schedule = (LinearLayout) convertView.findViewById(R.id.tv_live_schedule);
			viewhorder.tv_live_price = (LinearLayout) convertView.findViewById(R.id.tv_live_price);
			
			convertView.setTag(viewhorder);
		}
		// The course is read by position on every bind, whether the row was just inflated or
		// recycled.
		final Livelist.CourseList course = courseList.get(position);
		viewhorder=(ViewHorder) convertView.getTag();
		
		// The same founder image is loaded into both the large photo and the round head. The
		// default avatar is set explicitly so a recycled row does not keep the previous course's
		// picture.
		if(!TextUtils.isEmpty(course.getFoundmanimg())){
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/"+course.getFoundmanimg(), viewhorder.iv_live_phonto);
		}else{
			viewhorder.iv_live_phonto.setImageResource(R.drawable.default_avatar);
		}
		
		viewhorder.tv_live_number.setText(course.getUsercount());
		
		String online = course.getState();
		// Only state "0" shows offline. Any other value, null included, shows online.
		if("0".equals(online)){
			viewhorder.tv_live_online.setText("离线");
		}else{
			viewhorder.tv_live_online.setText("在线");
		}
		
		if(!TextUtils.isEmpty(course.getFoundmanimg())){
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/"+course.getFoundmanimg(), viewhorder.civ_live_head);
		}else{
			viewhorder.civ_live_head.setImageResource(R.drawable.default_avatar);
		}
		
		viewhorder.tv_live_title.setText(course.getCoursename());
		viewhorder.tv_live_time.setText(course.getStartdate()+"\t"+course.getEnddate());
		viewhorder.tv_live_roomnum.setText(course.getCoursenum());
		viewhorder.tv_live_roomcontext.setText(course.getDescription());
		viewhorder.tv_teacher_name.setText(course.getFoundmanname());
		viewhorder.tv_room_price.setText("￥"+course.getMoney());
		
		// lock icon marks password-protected rooms
		Drawable drawable = context.getResources().getDrawable(R.drawable.img_room_lock);
		// setCompoundDrawables draws using the drawable's own bounds. Without this call the icon
		// would have zero size and not be shown.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Cleared explicitly for rooms with no password, since a recycled row may still hold the
		// lock icon from an earlier course.
		if(TextUtils.isEmpty(course.getPassword())){
			viewhorder.tv_live_roomnum.setCompoundDrawables(null, null, null, null);
		}else{
			viewhorder.tv_live_roomnum.setCompoundDrawables(drawable, null, null, null);
		}
		
		String isSubscibe = course.getIssubscibe();
		// Only "0" shows the subscribe label. Every other value, null included, shows the
		// subscribed label.
		if("0".equals(isSubscibe)){
			viewhorder.tv_issubscribe.setText("订阅");
		}else{
			viewhorder.tv_issubscribe.setText("已订阅");
		}
		
		// New listeners are made on every bind with the current course, so a recycled row acts on
		// the course it now shows and not on the one it showed before.
		viewhorder.tv_live_add.setOnClickListener(new addFriends(course));
		viewhorder.tv_live_subscribe.setOnClickListener(new Subscribe(course));
		viewhorder.tv_live_schedule.setOnClickListener(new Schedule(course));
		viewhorder.tv_live_price.setOnClickListener(new Price());
		return convertView;
	}
	
	/**
	 * Replaces the list reference and redraws. Pair this with the refresh listener to reload after
	 * a subscribe.
	 */
	public void refreshData(List<Livelist.CourseList> list){
		this.courseList=list;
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
		TextView tv_room_price;
		TextView tv_teacher_name;
		TextView tv_issubscribe;
		
		LinearLayout tv_live_add;
		LinearLayout tv_live_subscribe;
		LinearLayout tv_live_schedule;
		LinearLayout tv_live_price;
		
	}

	/**
	 * Holds the row's course so the confirm dialog shows that course's founder.
	 */
	private class addFriends implements OnClickListener{
		private Livelist.CourseList course;
		public addFriends(Livelist.CourseList course){
			this.course=course;
		}

		@Override
		public void onClick(View v) {
			addFriendDialog(course);
		}
	}
	
	private class Subscribe implements OnClickListener{
		private Livelist.CourseList course ;
		public Subscribe(Livelist.CourseList course){
			this.course=course;
		}
		@Override
		public void onClick(View v) {
			// An empty stored u_id is treated as logged out and sends the user to login instead of
			// posting.
			SharedPreferences sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
			String u_id = sp.getString("u_id", "");
			
			if(TextUtils.isEmpty(u_id)){
				Intent intent = new Intent(context,LoginActivity.class);
				context.startActivity(intent);
			}else{
				isSubscibeCourse(u_id,course.getId());
			}
		}
	}
	
	private class Schedule implements OnClickListener{
		private Livelist.CourseList course;
		public Schedule(Livelist.CourseList course){
			this.course=course;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,ScheduleStuActivity.class);
			// Passes price, course id and founder id to the schedule screen under these extra
			// keys.
			intent.putExtra("money", course.getMoney());
			intent.putExtra("courseId", course.getId());
			intent.putExtra("foundManId", course.getFoundmanid());
			context.startActivity(intent);
		}
	}
	
	/**
	 * Implemented by the adapter's owner. Called on the main handler after a subscribe request
	 * returns state "1".
	 */
	public interface onRefreshListener{
		void refresh();
	}
	
	private class Price implements OnClickListener{

		public Price(){
		}

		@Override
		public void onClick(View v) {
		}
	}
	
	private void addFriendDialog(final Livelist.CourseList course){
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// default alert content.
		alertDialog.show();
		// AlertDialog sets this flag when it finds no text input of its own. Clearing it lets the
		// input method show for the custom layout.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		
		window.setContentView(R.layout.study_dialog_friend);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// FILL_PARENT stretches the dialog across the window width, while its height fits its
		// content.
		lp.width=WindowManager.LayoutParams.FILL_PARENT;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		CircleImageView civ_student_phonto = (CircleImageView) window.findViewById(R.id.civ_student_phonto);
		TextView tv_student_name = (TextView) window.findViewById(R.id.tv_student_name);
		Button btn_class_cancel = (Button) window.findViewById(R.id.btn_class_cancel);
		Button btn_class_ok = (Button) window.findViewById(R.id.btn_class_ok);
		
		if(TextUtils.isEmpty(course.getFoundmanimg())){
			civ_student_phonto.setImageResource(R.drawable.ease_default_avatar);
		}else{
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/"+course.getFoundmanimg(), civ_student_phonto);
		}
		// The prompt names the room's founder, whose login name is the one sent as friendNum if
		// the user confirms.
		tv_student_name.setText("是否将"+course.getFoundmanname()+"添加到好友列表");
		
		btn_class_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		btn_class_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
				String u_id = sp.getString("u_id", "");
				// The self-friend check runs before the login check. A user whose stored id equals
				// the founder's id gets a toast and no request.
				if(u_id.equals(course.getFoundmanid())){
					ToastUtils.showToast(context, " 不能添加自己为好友", 100);
				}else if(TextUtils.isEmpty(u_id)){
					Intent intent =new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}else{	
					addFriend(u_id, course.getLoginname());
				}
				// Dismissed after every branch, so the dialog closes whether it shows a toast,
				// opens login or posts.
				alertDialog.dismiss();
			}
		});
	}
	
	/**
	 * Sends the current user id and the friend's login name. The reply reaches the handler as
	 * CODE_ADD_OK, and failures arrive as codes 2 or 3.
	 */
	private void addFriend(String user,String friendNum){
		wating.startProgressDialog(context);
		String url="http://203.0.113.10:8080/bxbx/friend/addFriendApp.app";
		String[] keys = {"userId","friendNum"};
		String[] values = {user,friendNum};
		HttpConnectUtil.sendPost(url, keys, values, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_ADD_OK;
				msg.obj=result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what=2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what=3;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Posts the user and course ids. A reply arrives as code 1, which can fire the refresh
	 * listener, and failures share codes 2 and 3 with addFriend.
	 */
	private void isSubscibeCourse(String userId,String courseId){
		wating.startProgressDialog(context);
		String url ="http://203.0.113.10:8080/bxbx/course/isSubscibeCourseLiveApp.app";
		String[] keys={"userId","courseId"};
		String[] values={userId,courseId};
		HttpConnectUtil.sendPost(url, keys, values, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what=1;
				msg.obj=result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what=2;
				handler.sendMessage(msg);
			}
			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what=3;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Replaces any earlier listener. Passing null turns off the refresh after a subscribe.
	 */
	public void setOnRefreshListener(onRefreshListener listener){
		this.refreshListener=listener;
	}
}
