/*
 * Lets the logged-in user pick a class from a list and move or add a friend into it. initData
 * reads the "isfp" flag and the friend from the launching intent, then reads the user id from the
 * "appinfo" preferences and either sends the user to login or requests the class list. The network
 * callbacks in getGroupList and moveGroup only post messages to the shared handler, which stops
 * the loading indicator and then sorts and shows the list or reports the move result. Tapping a
 * row opens a confirmation dialog whose send button calls moveGroup.
 */
package com.zalsatra.study;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.GroupAdapter;
import com.zalsatra.study.bean.GroupList;
import com.zalsatra.study.bean.MyGroup;
import com.zalsatra.study.sortlist.PinyinComparator2;
import com.zalsatra.study.sortlist.PinyinUtil;
import com.zalsatra.study.sortlist.SideBar;
import com.zalsatra.study.sortlist.SideBar.OnTouchingLetterChangedListener;
import com.zalsatra.study.sortlist.SortModel;
import com.zalsatra.study.view.CircleImageView;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功  能：移动到班级页面
 */
public class MoveClassActivity extends BaseActivity implements OnClickListener {

	// title
	private BaseTitleBar titlebar;
	
	//班级列表
	private ListView lv_class_list;
	//侧边栏
	private SideBar sidrbar;
	//选中提示
	private TextView dialog;
	/**
	 * Stays null until the class list has loaded, so the sidebar listener checks it before
	 * scrolling.
	 */
	private GroupAdapter adapter;
	
	//对话框
	private AlertDialog alertDialog;
	
	//区分是移动还是添加，true为移动
	private boolean isfp;
	
	/**
	 * Filled and sorted in place by the handler before it is given to the adapter, so a row
	 * position is used directly as an index into it.
	 */
	private List<GroupList> gpList;
	//名字排序比较类
	private PinyinComparator2 pinyinComparator;
	
	/**
	 * Message code for the move result, kept apart from codes 1–3, which are shared by the list
	 * request and the move request.
	 */
	private final int CODE_MOVE_OK=10;
	
	/**
	 * Logged-in user's id; empty means no login. It is sent as "userId" when loading classes and
	 * as "pid" when moving.
	 */
	private String userId = "";
	//要移动的好友实例
	private SortModel user = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_moveclass);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar); 
		
		//班级列表
		lv_class_list = (ListView) findViewById(R.id.lv_class_list);
		//侧边栏
		sidrbar = (SideBar) findViewById(R.id.sidrbar);
		//选中提示
		dialog = (TextView) findViewById(R.id.dialog);
		
		pinyinComparator = new PinyinComparator2();
	}

	@Override
	public void initData() {
		
		// isfp only changes the wording; moveGroup calls the same endpoint whether the friend is
		// moved or added.
		isfp=getIntent().getExtras().getBoolean("isfp");
		user=(SortModel) getIntent().getSerializableExtra("user");
		if(isfp){
			titlebar.setTitle("移动到班级");
		}else{
			titlebar.setTitle("添加到班级");
		}
		
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		
		sidrbar.setTextView(dialog);
		//获取用户id
		SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		// A missing key gives "", which the check below treats as not logged in.
		userId = sp.getString("u_id", "");
		
		if(TextUtils.isEmpty(userId)){
			//跳登录
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so returning from login does not
			// come back to an empty list.
			finish();
		}else{
			//获取班级列表
			getGroupList(userId);
		}
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//侧边栏拖动监听
		sidrbar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener(){
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				if (adapter != null) {
					// Scrolls to the first row for the touched letter; a result of -1 means no
					// class has that letter, and the list stays where it is.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						lv_class_list.setSelection(position);
					}
				}
			}
		});
		lv_class_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Valid because gpList is only set together with the adapter, so a click cannot
				// happen before it is loaded.
				GroupList group = gpList.get(position);
				showdialog(group);
			}
		});
	}
	
	/**
	 * 显示对话框
	 */
	private void showdialog(final GroupList group) {
		alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, so the custom layout is set
		// on a window that already exists.
		alertDialog.show();
		// AlertDialog sets this flag when it has no text fields; clearing it lets the soft
		// keyboard work in the custom layout.
		alertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_move);
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView tv_class_name = (TextView) window.findViewById(R.id.tv_class_name);
		CircleImageView civ_student_phonto = (CircleImageView) window.findViewById(R.id.civ_student_phonto);
		TextView tv_student_name = (TextView) window.findViewById(R.id.tv_student_name);
		
		Button btn_class_cancel = (Button) window.findViewById(R.id.btn_class_cancel);
		Button btn_class_send = (Button) window.findViewById(R.id.btn_class_send);
		
		if(isfp){
			tv_class_name.setText("将好友移动到"+group.getTeamname());
		}else{
			tv_class_name.setText("将好友添加到"+group.getTeamname());
		}
		// With no head image the default avatar is shown; otherwise the stored relative path is
		// appended to the server base.
		if(TextUtils.isEmpty(user.getHeadImg())){
			civ_student_phonto.setImageResource(R.drawable.ease_default_avatar);
		}else{
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8080/bxbx/" + user.getHeadImg(), civ_student_phonto);
		}
		 
		tv_student_name.setText(user.getUserName());
		
		// Cancel goes to the activity's onClick, which dismisses whatever dialog alertDialog holds
		// at that time, that is, the latest one opened.
		btn_class_cancel.setOnClickListener(this);
		btn_class_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is not dismissed here; the screen closes only when the move reply
				// parses.
				moveGroup(userId,user.getUserId(),group.getId());
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_class_cancel:
			alertDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	private void getGroupList(String userId) {
		startLoading();
		// The callbacks do no UI work themselves; they hand the result to the handler, which was
		// created on the main thread with the activity.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/team/getTeamListApp.app", new String[] { "userId" }, new String[] {userId },
				new HttpCallbackListener() {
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
					};
				});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs first for every message, so each startLoading in the two requests is matched by
			// a stop.
			stopLoading();
			switch (msg.what) {
			case 1:// 联网加载成功
				String groupResult = msg.obj + "";
				if (!TextUtils.isEmpty(groupResult)) {
					Gson gson = new Gson();
					MyGroup group = GsonUtils.fromJson(gson, groupResult,MyGroup.class);
					// If parsing fails or there is no list, an error is shown and any list already
					// shown stays as it was.
					if (group == null || group.getList() == null) {
						ToastUtils.showToast(MoveClassActivity.this, "服务器异常", 100);
						break;
					}
					gpList = group.getList();
					
					for (int i = 0; i < gpList.size(); i++) {
						GroupList data = gpList.get(i);
						String name = data.getTeamname();
						if(TextUtils.isEmpty(name)){
							name = "";
						}
						// Only a single uppercase letter A–Z is kept as the sort letter; any other
						// result, for example a digit, is grouped under "#".
						String sortString=PinyinUtil.getTerm(name);
						// 汉字转换成拼音
						if(sortString.matches("[A-Z]")){
							data.setSortLetters(sortString);
						}else{
							data.setSortLetters("#");
						}
					}
					
					// 根据a-z进行排序源数据
					Collections.sort(gpList, pinyinComparator);
					// A new adapter is built on each load, from the freshly sorted gpList.
					adapter = new GroupAdapter(MoveClassActivity.this , gpList);

					lv_class_list.setAdapter(adapter);
				}
				break;
			case 2:
				ToastUtils.showToast(MoveClassActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(MoveClassActivity.this, "世界最远的距离就是没有网", 100);
				break;
			// States 1 to 5 each show a message, and any other state shows none. The screen
			// finishes after any reply that parses, but stays open if parsing throws.
			case CODE_MOVE_OK:
				String moveResult = msg.obj + "";
				if (!TextUtils.isEmpty(moveResult)) {
					try {
						JSONObject job = new JSONObject(moveResult);
						// If "state" is missing, get throws JSONException, so nothing is shown and
						// the screen stays open.
						String state = job.get("state")+"";
						if("1".equals(state)){
							ToastUtils.showToast(MoveClassActivity.this, "操作成功", 100);
						}else if("2".equals(state)){
							ToastUtils.showToast(MoveClassActivity.this, "操作失败", 100);
						}else if("3".equals(state)){
							ToastUtils.showToast(MoveClassActivity.this, "目标不存在", 100);
						}else if("4".equals(state)){
							ToastUtils.showToast(MoveClassActivity.this, "用户不存在", 100);
						}else if("5".equals(state)){
							ToastUtils.showToast(MoveClassActivity.this, "已在此班级", 100);
						}
						finish();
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
	 * 移动到班级
	 */
	private void moveGroup(String pid, String userId , String aimTeamId) {
		startLoading();
		// pid is the logged-in user, userId is the friend being moved, and aimTeamId is the chosen
		// class.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/member/moveGroupMemberApp.app", new String[] { "pid" ,"userId","aimTeamId"}, new String[] {pid ,userId,aimTeamId },
				new HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = CODE_MOVE_OK;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						// Move failures reuse codes 2 and 3, so they show the same messages as a
						// failed list load.
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					};
				});
	}
}
