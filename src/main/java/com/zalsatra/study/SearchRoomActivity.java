/*
 * Lets the user search courses by room number or name, list the results and enter a chosen
 * course's live room. A search posts to the server, and the reply comes back through the shared
 * handler, which fills the list. Tapping a started course joins its chat room, then branches three
 * ways. Service users go straight in with zero money, password-protected courses ask for the
 * password first, and others check payment before entering. Every network reply is sent as a
 * message to the handler, which clears the loading indicator and runs the next step on the main
 * thread.
 */
package com.zalsatra.study;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.LiveAdapter;
import com.zalsatra.study.bean.Livelist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRoomActivity extends BaseActivity implements View.OnClickListener{
	private ImageView btn_back;
	private ListView lv_search_list;
	private EditText et_search_msg;
	private TextView btn_search_room;
	private FrameLayout layout_title;
	
	/**
	 * Message codes for the payment-check and enter-room replies; codes 1, 2 and 3 are used inline
	 * for search results, server errors and no network.
	 */
	private final int CODE_PAY_OK = 10;
	private final int CODE_GOTO_OK = 11;
	/**
	 * Read once in initData and sent by isPay and gotoPlay; the search button reads its own copy
	 * from preferences on each click.
	 */
	private String userId = "";
	private String courseId = "";
	private String syllabusId = "";
	private String money = "";
	/**
	 * The course last tapped; startPlay, the handler and the password dialog all read it, so it
	 * must be set before any of them run.
	 */
	private Livelist.CourseList currentCourse;
	/**
	 * Shared with the adapter so that the tapped position indexes the same list the rows were
	 * drawn from.
	 */
	private List<Livelist.CourseList> courseList = new ArrayList<>();
	private LiveAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_search);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		layout_title = (FrameLayout) findViewById(R.id.layout_title);
		lv_search_list = (ListView) findViewById(R.id.lv_search_list);
		et_search_msg = (EditText) findViewById(R.id.et_search_msg);
		btn_search_room = (TextView) findViewById(R.id.btn_search_room);
	}

	@Override
	public void initData() {
		adapter = new LiveAdapter(this, courseList);
		lv_search_list.setAdapter(adapter);
		setImmerseLayout(layout_title);
		et_search_msg.setHint("请输入房间号/名称");
		userId = getSharedPreferences("appinfo", 0).getString("u_id", "");
	}

	@Override
	public void addListener() {
		btn_back.setOnClickListener(this);
		btn_search_room.setOnClickListener(this);
		lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) {
				// A state of "0" means the course has not started; any other value, including
				// null, proceeds to join the room.
				currentCourse = courseList.get(position);
				if ("0".equals(currentCourse.getState())) {
					ToastUtils.showToast(SearchRoomActivity.this, "该课程还未开播", 100);
				} else{
					startPlay();
				}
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
			// Concatenating with "" turns the Editable into a String; empty text is rejected
			// before the login check.
			String searchContent = et_search_msg.getText() + "";
			String userId = getSharedPreferences("appinfo", 0).getString("u_id", "");
			if (TextUtils.isEmpty(searchContent)) {
				ToastUtils.showToast(this, "查询内容不能为空", 100);
			} else {
				// Without a stored user id the search is not sent, and the login screen opens
				// instead.
				if (TextUtils.isEmpty(userId)) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				} else {
					searchCourse(userId, searchContent);
				}
			}
			break;
		}
	}
	
	private void startPlay() {
		startLoading();
		// The join callback may arrive off the UI thread, so dialogs and toasts below are posted
		// with runOnUiThread. isPay needs no posting because it only sends an HTTP request whose
		// reply goes through the handler.
		EMClient.getInstance().chatroomManager().joinChatRoom(currentCourse.getRoomid(), new EMValueCallBack<EMChatRoom>() {
			@Override
			public void onSuccess(EMChatRoom value) {
				// The course id, syllabus id and money are copied into fields because isPay and
				// gotoPlay send them as request parameters.
				final String type = getSharedPreferences("appinfo", 0).getString("u_type", "");
				courseId = currentCourse.getId();
				syllabusId = currentCourse.getSyllabusid();
				money = currentCourse.getMoney();
				if ("service".equals(type)) {
					// Service users skip the password and payment check and enter with a money
					// value of "0".
					money = "0";
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							gotoPlay();
						}
					});
				} else if(!TextUtils.isEmpty(currentCourse.getPassword())) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Loading is stopped here because the dialog waits for the user. The
							// other success branches leave it running until the handler's next
							// message.
							stopLoading();
							showPswdialog(currentCourse);
						}
					});
				} else {
					isPay();
				}
			}

			@Override
			public void onError(int error, String errorMsg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						stopLoading();
						ToastUtils.showToast(SearchRoomActivity.this, "加入聊天室失败，请重试", 100);
					}
				});
			}
		});
	}
	
	/**
	 * Created on the main thread with the default constructor, so it binds to the main looper and
	 * every case runs on the UI thread. Loading is stopped first for every message code.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
				case 1:
				// A null obj becomes the text "null", which passes the empty check but makes the
				// JSONObject constructor throw, and that is caught below.
				String infoStr = msg.obj + "";
				if (!TextUtils.isEmpty(infoStr)) {
					try {
						JSONObject job = new JSONObject(infoStr);
						String state = job.get("state") + "";
						// Only a state of "1" updates the list; other states leave the previous
						// results shown without a message.
						if ("1".equals(state)) {
							Gson gson = new Gson();
							Livelist livelist = gson.fromJson(infoStr, Livelist.class);
							// The field is replaced rather than cleared so that later item clicks
							// index the list the adapter now shows.
							courseList = livelist.getCourseList();
							adapter.refreshData(courseList);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
				case CODE_PAY_OK:
					String result = msg.obj + "";
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject job = new JSONObject(result);
							String state = job.get("state") + "";
							// State "1" means the user may enter, "2" means payment is needed and
							// triggers a confirmation dialog, and any other state is shown to the
							// user as a code.
							if ("1".equals(state)) {
								gotoPlay();
							} else if ("2".equals(state)) {
								showPlay();
							} else {
								ToastUtils.showToast(SearchRoomActivity.this, "参数错误 code=" + state, 100);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				break;
				case CODE_GOTO_OK:
					String infos = msg.obj + "";
					if (!TextUtils.isEmpty(infos)) {
						try {
							JSONObject job = new JSONObject(infos);
							String state = job.get("state") + "";
							if ("1".equals(state)) {
								Intent intent = new Intent(SearchRoomActivity.this, PlayActivity.class);
								Bundle bundle = new Bundle();
								// The whole course object is passed to the player screen as a
								// Serializable extra under the key "course".
								bundle.putSerializable("course", currentCourse);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								ToastUtils.showToast(SearchRoomActivity.this, "进入房间失败", 100);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				break;
				case 2:
					ToastUtils.showToast(SearchRoomActivity.this, "服务器异常", 100);
				break;
				case 3:
					ToastUtils.showToast(SearchRoomActivity.this, "世界最远的距离就是没有网", 100);
				break;
			}
		}
	};
	
	private void searchCourse(String userId, String searchContent) {
		startLoading();
		// Sends the user id and search text as parallel name and value arrays; the success reply
		// goes to the handler as code 1.
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/course/getSearchCourseInfoApp.app",new String[] { "userId", "searchContent" },
				new String[] { userId, searchContent }, new HttpConnectUtil.HttpCallbackListener() {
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
	
	/**
	 * Asks the server whether this user may watch the course. It does not start loading itself,
	 * because callers either left loading running or closed it for the password dialog.
	 */
	private void isPay() {
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/course/findCourseLiveApp.app", new String[] { "userId", "courseId", "syllabusId" },
				new String[] { userId, courseId, syllabusId }, new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = CODE_PAY_OK;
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
	
	/**
	 * Sends the money value set in startPlay ("0" for service users, otherwise the course's
	 * price). The handler's CODE_GOTO_OK case opens the player when the reply's state is "1".
	 */
	private void gotoPlay() {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/course/enterIntoCourseLiveApp.app",new String[] { "userId", "courseId", "syllabusId","money"}, 
				new String[] { userId, courseId, syllabusId,money}, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_GOTO_OK;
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
	
	/**
	 * The parameter shadows the courseList field and is the course whose password is checked.
	 */
	private void showPswdialog(final Livelist.CourseList courseList) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is set, because AlertDialog builds its own
		// content during show and would replace a layout set earlier.
		alertDialog.show();
		// allow the soft keyboard to appear for the password field
		alertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_password);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		final EditText ed_password = (EditText) window.findViewById(R.id.ed_password);
		Button btn_class_cancel = (Button) window.findViewById(R.id.btn_class_cancel);
		Button btn_class_ok = (Button) window.findViewById(R.id.btn_class_ok);
		btn_class_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		btn_class_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = ed_password.getText()+"";
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showToast(SearchRoomActivity.this, "请输入房间密码", 100);
				} else {
					// The entered text is compared with the password carried in the course data.
					// On a match, the payment check starts and the dialog closes; on a mismatch,
					// the dialog stays open for another try.
					if (password.equals(courseList.getPassword())) {
						isPay();
						alertDialog.dismiss();
					} else {
						ToastUtils.showToast(SearchRoomActivity.this, "请输入正确的密码", 100);
					}
				}
			}
		});
	}
	
	public void showPlay() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
		builder.setTitle("支付播放");
		builder.setMessage("是否支付观看？");
		// The negative button is the confirm action and goes on to enter the room; the neutral
		// button only dismisses the dialog.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoPlay();
			}
		});
		builder.setNeutralButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
