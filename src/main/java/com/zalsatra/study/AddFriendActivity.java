/*
 * Searches for users by account or user name, lists the matches and lets the signed-in user send a
 * friend request to one of them. A search button tap sends a POST with the typed text, and an item
 * tap opens a confirmation dialog that may send an add-friend POST. Both network callbacks turn
 * their outcome into a Message for the shared handler, which stops the loading indicator and then
 * either refreshes the list or shows a toast. The message codes 1, 2, 3 and CODE_ADD_OK tie each
 * request to its branch in the handler.
 */
package com.zalsatra.study;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.UserListAdapter;
import com.zalsatra.study.bean.UserList;
import com.zalsatra.study.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索名片页面
 * 
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener{

	private ImageView btn_back;
	private TextView btn_search_room;
	private FrameLayout layout_title;
	private EditText et_search_msg;
	private ListView  lv_search_list;
	private UserListAdapter adapter;
	/**
	 * Message code for the add-friend reply, kept distinct from codes 1, 2 and 3, which mean
	 * search result, server error and no network.
	 */
	private static final int CODE_ADD_OK = 10;//添加好友结果
	/**
	 * Rows given to the adapter; the handler swaps in each new search result, and the item
	 * listener indexes this same field, so a tapped position refers to the list the adapter was
	 * last given.
	 */
	private List<UserList.User> list = new ArrayList<UserList.User>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);				
		layout_title = (FrameLayout) findViewById(R.id.layout_title);
		et_search_msg = (EditText) findViewById(R.id.et_search_msg);
		lv_search_list = (ListView) findViewById(R.id.lv_search_list);
		btn_search_room = (TextView) findViewById(R.id.btn_search_room);
	}

	@Override
	public void initData() {
		setImmerseLayout(layout_title);
		adapter = new UserListAdapter(this, list);
		lv_search_list.setAdapter(adapter);
		et_search_msg.setHint("请输入账号或用户名");
	}

	@Override
	public void addListener() {
		btn_back.setOnClickListener(this);
		btn_search_room.setOnClickListener(this);
		lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // A tap does not add the friend straight away; it opens a confirmation dialog for
				 // the user at that row.
				 showdialog(list.get(position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_search_room:
			// Concatenating with "" turns the Editable into a String that is never null; a query
			// of only spaces is not empty and still gets sent.
			String searchConten = ""+et_search_msg.getText();
			if(TextUtils.isEmpty(searchConten)){
				ToastUtils.showToast(this, "查询类容不能为空", 100);
			}else{
				// The id argument is always empty here, so the server receives only the typed
				// search text.
				search("", searchConten);
			}
			break;
		}
	}
	private void showdialog(final UserList.User user) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		// Clearing this flag lets the dialog window take soft-keyboard input; it is applied after
		// show() because the window is set up once the dialog is showing.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_friend);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog spans the full screen width and is only as tall as its content.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		CircleImageView civ_student_phonto = (CircleImageView) window.findViewById(R.id.civ_student_phonto);
		TextView tv_student_name = (TextView) window.findViewById(R.id.tv_student_name);
		Button btn_class_cancel = (Button) window.findViewById(R.id.btn_class_cancel);
		Button btn_class_ok = (Button) window.findViewById(R.id.btn_class_ok);
		// With no head image the default avatar is shown; otherwise the image path is appended to
		// the server base path and loaded asynchronously.
		if(TextUtils.isEmpty(user.getHeadimg())){
			civ_student_phonto.setImageResource(R.drawable.ease_default_avatar);
		}else{
			ImageLoader.getInstance().displayImage("http://203.0.113.1:8080/bxbx/" + user.getHeadimg(), civ_student_phonto);
		}
		tv_student_name.setText("是否将"+user.getSurname()+user.getMonicker()+"添加到好友列表");
		btn_class_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		btn_class_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty id means no one is signed in, since "" is the default when the
				// preference is missing.
				String userId = getSharedPreferences("appinfo", 0).getString("u_id", "");
				// The self check runs before the sign-in check; for a signed-out user the id is
				// "", so the flow normally reaches the login screen instead.
				if(userId.equals(user.getId())){
					ToastUtils.showToast(AddFriendActivity.this, " 不能添加自己为好友", 100);
				}else{
					if(TextUtils.isEmpty(userId)){
						Intent intent = new Intent(AddFriendActivity.this,LoginActivity.class);
						startActivity(intent);
					}else{
						addFriend(userId, user.getLoginname());
					}
				}
				// The dialog closes in every branch, including after a toast or after the login
				// screen is opened.
				alertDialog.dismiss();
			}
		});
	}
	//搜索名片
	private void search(String userId, String searchConten){
		// Each startLoading here is matched by the stopLoading that runs first in the handler,
		// whatever the outcome.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/user/getUserInfoApp.app",

				new String[] { "id", "searchConten" },
				new String[] { userId, searchConten }, new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						// The callback does no UI work itself; it passes the raw response to the
						// handler, which runs on the thread that created the activity.
						Message msg =handler.obtainMessage();
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg =handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg =handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}
	//添加好友
	private void addFriend(String userId, String friendNum){
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/friend/addFriendApp.app",

				new String[] { "userId", "friendNum" },
				new String[] { userId, friendNum }, new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						Message msg =handler.obtainMessage();
						msg.what = CODE_ADD_OK;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg =handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg =handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// The indicator is stopped before the code is checked, so it also stops for any code
			// that no case handles.
			stopLoading();
			switch (msg.what) {
			case 1:
				String userListString = ""+msg.obj;
				if(!TextUtils.isEmpty(userListString)){
					Gson gson = new Gson();
					UserList user = gson.fromJson(userListString, UserList.class);
					// For example, a reply holding two users replaces the list with those two
					// rows, and a tap on position 1 then opens the dialog for the second user.
					list = user.getUserList();
					adapter.refreshData(list);
				}
				break;
			case 2:
				ToastUtils.showToast(AddFriendActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(AddFriendActivity.this, "世界最远的距离就是没有网", 100);
				break;
			case CODE_ADD_OK:
				String state = ""+msg.obj;
				if(!TextUtils.isEmpty(state)){
					try {
						JSONObject job = new JSONObject(state);
						// The state value is stringified, so a number 1 and a string "1" both
						// match; values 0 to 4 each map to a toast, and any other value shows
						// nothing.
						String str = ""+job.get("state");
						if("0".equals(str)){
							ToastUtils.showToast(AddFriendActivity.this, "添加好友失败", 100);
						}else if("1".equals(str)){
							ToastUtils.showToast(AddFriendActivity.this, "添加好友成功", 100);
						}else if("2".equals(str)){
							ToastUtils.showToast(AddFriendActivity.this, "该账号不存在", 100);
						}else if("3".equals(str)){
							ToastUtils.showToast(AddFriendActivity.this, "该账号已是你好友", 100);
						}else if("4".equals(str)){
							ToastUtils.showToast(AddFriendActivity.this, "不能添加自己为好友", 100);
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON or has no "state" key also ends up here,
						// and the user sees no message.
						e.printStackTrace();
					}
					
					
				}
				
				break;
			}
		}
	};
}
