/*
 * Lists the schedule entries of a teacher's course and starts a live broadcast for one entry.
 * Course data comes from the launching intent, either as a serialized course or as a bare course
 * id and room id, and the list is fetched again on every onResume. startLive must run first: it
 * stores the entry id and joins the Hyphenate chat room, and only on success does switchCourse ask
 * the server to open the broadcast. The handler receives all HTTP results as messages, and on
 * state "1" opens CapStreamingActivity with the returned room credentials and the course.
 */
package com.zalsatra.study;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.ScheduleTeacherAdapter;
import com.zalsatra.study.bean.ClassesList;
import com.zalsatra.study.bean.ClassesList.Classes;
import com.zalsatra.study.bean.Livelist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课表页面（教师）
 */
public class ScheduleTeacherActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private TextView tv_tips;
	private ListView lv_schedule;
	private ScheduleTeacherAdapter adapter;
	/**
	 * Set only when the intent carries a full course object; it is read by the row-click listener.
	 */
	private String from;
	private String courseId = "";
	private String userId = "";
	/**
	 * This field and isFinishSub are never reassigned here, so switchCourse always sends "open"
	 * and "0".
	 */
	private String operation = "open";
	private String isFinishSub = "0";
	private String loginName = "";
	/**
	 * Written by startLive, then read by switchCourse and the success branch of the handler.
	 */
	private String syllabusId = "";
	private String roomId = "";
	/**
	 * Kept apart from the codes 1, 2 and 3 that the handler also switches on.
	 */
	private final int CODE_OPEN_OK = 10;// 开播成功

	private Livelist.CourseList course = null;
	private List<Classes> list = new ArrayList<Classes>();

	/**
	 * Created on the main thread, so each result is handled there; stopLoading runs first for
	 * every message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
			case CODE_OPEN_OK:
				String str = "" + msg.obj;
				if (!TextUtils.isEmpty(str)) {
					try {
						JSONObject job = new JSONObject(str);
						String state = "" + job.get("state");
						if("1".equals(state)){
							// A missing userId, roomToken or roomName key throws JSONException, so
							// the streaming screen is not opened.
							String userId = "" + job.get("userId");
							String roomToken = "" + job.get("roomToken");
							String roomName = ""+job.get("roomName");
							Intent intent = new Intent(
									ScheduleTeacherActivity.this,
									CapStreamingActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("userId", userId);
							bundle.putString("roomToken",roomToken );
							bundle.putString("roomName", roomName);
							// Puts the entry id from startLive into the course object before it is
							// serialized into the bundle.
							course.setSyllabusid(syllabusId);
							bundle.putSerializable("course", course);
							intent.putExtras(bundle);
							startActivity(intent);
						}else{
							ToastUtils.showToast(ScheduleTeacherActivity.this, "开播失败",
									100);
					     }
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}
				break;
			case 1:
				String strList = "" + msg.obj;
				if (!TextUtils.isEmpty(strList)) {
					Gson gson = new Gson();
					ClassesList classesList = GsonUtils.fromJson(gson, strList, ClassesList.class);
					if (classesList == null || classesList.getList() == null) {
						ToastUtils.showToast(ScheduleTeacherActivity.this, "服务器异常", 100);
						break;
					}
					String state = classesList.getState();
					if ("1".equals(state)) {
						// The loaded entries go only to the adapter; the list field is not
						// reassigned here.
						List<Classes> temp = classesList.getList();
						adapter.refreshData(temp);
						// tv_tips becomes the empty view only when the loaded list has no entries.
						if (temp.size() > 0) {
							lv_schedule.setEmptyView(null);
						} else {
							lv_schedule.setEmptyView(tv_tips);
						}
					}
				}
				break;
			case 2:
				ToastUtils.showToast(ScheduleTeacherActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(ScheduleTeacherActivity.this, "世界最远的距离就是没有网", 100);
				break;
			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_schedule);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		lv_schedule = (ListView) findViewById(R.id.lv_schedule);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
	}

	@Override
	public void initData() {
		titlebar.setTitle("课程表");
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		
		titlebar.setRightLayoutVisibility(View.VISIBLE);
		// The right-hand image button opens the class-creation screen.
		titlebar.setRightImageResource(R.drawable.img_creat_class);
		setImmerseLayout(titlebar.layout_title);
		// Swipe-to-go-back is turned off for this screen.
		setSwipeBackEnable(false);

		adapter = new ScheduleTeacherAdapter(this, list);
		lv_schedule.setAdapter(adapter);
		Bundle bundle = getIntent().getExtras();
		course = bundle != null ? (Livelist.CourseList) bundle.getSerializable("course") : null;
		// A full course object also gives from and loginName; in the bare-id form, loginName stays
		// "" and from stays null.
		if (bundle != null && course != null) {
			from = bundle.getString("from");
			courseId = course.getId();
			loginName = course.getLoginname();
			roomId = course.getRoomid();
		} else if (bundle != null) {
			courseId = bundle.getString("courseId");
			roomId =  bundle.getString("roomId");
			// 刚创建的房间只带来房间ID和聊天室ID，开播时也要传给直播页面
			course = new Livelist.CourseList();
			course.setId(courseId);
			course.setRoomid(roomId);
		}
		
		SharedPreferences sp = getSharedPreferences("appinfo",
				Context.MODE_PRIVATE);
		// Read once; an empty value is sent to the server as is.
		userId = sp.getString("u_id", "");

	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		titlebar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScheduleTeacherActivity.this,
						CreatClassesActivity.class);
				// Passes this course's id on; when that screen returns, onResume reloads the list.
				intent.putExtra("courseId", courseId);
				startActivity(intent);
			}
		});

		lv_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if ("创建".equals(from)) {
					return;
				}
			}

		});

	}

	@Override
	protected void onResume() {
		// Runs on first show and on every return, for example after a class is created.
		getSyllabusList();
		super.onResume();
	}

	/**
	 * 获取课表列表
	 */
	private void getSyllabusList() {
		startLoading();
		// The result comes back as message 1, an error as 2, and no network as 3.
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/syllabus/getSyllabusListApp.app", new String[] {
				"userId", "courseId" }, new String[] { userId, courseId },
				new HttpConnectUtil.HttpCallbackListener() {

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

	public void startLive(String syllabusId) {
		// switchCourse and the handler read this field, so it is set before the chat-room join
		// begins.
		this.syllabusId = syllabusId;
		startLoading();
		EMClient.getInstance().chatroomManager()
				.joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
					@Override
					public void onSuccess(EMChatRoom value) {
						// The loading indicator stays up until the handler gets the result of
						// switchCourse.
						switchCourse();
					}

					@Override
					public void onError(int error, String errorMsg) {
						// The SDK callback is not assumed to run on the UI thread, so the
						// indicator and toast are sent there explicitly.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								stopLoading();
								ToastUtils.showToast(ScheduleTeacherActivity.this,
										"加入聊天室失败，请重试", 100);
							}
						});
					}
				});

	}

	public void switchCourse() {

		// Sends the six current field values; success comes back as message 10, error as 2, no
		// network as 3.
		HttpConnectUtil
				.sendPost("http://203.0.113.27:8080/bxbx/course/switchCourseLiveApp.app", new String[] {
						"operation", "isFinishSub", "loginName", "courseId",
						"syllabusId", "roomId" }, new String[] { operation,
						isFinishSub, loginName, courseId, syllabusId, roomId },
						new HttpConnectUtil.HttpCallbackListener() {

							@Override
							public void onSuccess(String result) {
								Message msg = handler.obtainMessage();
								msg.what = CODE_OPEN_OK;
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
