/*
 * Shows a student the schedule entries of one course, lets them tick entries that can still be
 * bought, and buys the ticked entries after a confirmation dialog. HTTP callbacks never touch
 * views; they post a Message to the handler, which hides the loading indicator and acts on
 * msg.what: 1 for the loaded list, 10 for the purchase result, 2 for a request error and 3 for no
 * network. The list field is shared by the adapter, the row-click toggle and the submit loop. A
 * successful purchase reloads the list from the server.
 */
package com.zalsatra.study;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.ScheduleStudentAdapter;
import com.zalsatra.study.bean.ClassesList;
import com.zalsatra.study.bean.ClassesList.Classes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleStuActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private ListView lv_schedule;
	private ScheduleStudentAdapter adapter;
	private String courseId = "";
	/**
	 * Kept apart from the codes 1, 2 and 3 that the handler also switches on.
	 */
	private final int CODE_BUY_OK = 10;// 购买成功
	private SharedPreferences sp = null;
	/**
	 * Overwritten from the launching intent in initData and sent to the server unchanged;
	 * getStringExtra gives null when the extra is absent.
	 */
	private String money = "0";
	private String userId = "";
	private String foundManId = "";
	/**
	 * Replaced on every successful load, so row positions always index the entries last fetched.
	 */
	private List<Classes> list = new ArrayList<Classes>();

	/**
	 * Created on the main thread, so each posted result is handled there; stopLoading runs first
	 * for every message, unknown codes included.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
			case CODE_BUY_OK:
				// A null body becomes the text "null", which passes the empty check and ends in
				// the JSONException catch below.
				String buyResult = "" + msg.obj;
					if (!TextUtils.isEmpty(buyResult)) {
						try {
							JSONObject job = new JSONObject(buyResult);
							// get throws JSONException when "state" is missing; state "1" is
							// success, "2" is a balance that is too low, anything else is a plain
							// failure.
							String state = "" + job.get("state");
							if ("1".equals(state)) {
								// Refetches the list so the entries just bought show their new
								// server state.
								getSyllabusList();
								ToastUtils.showToast(ScheduleStuActivity.this,
										"购买成功", 100);
							} else if ("2".equals(state)) {
								ToastUtils.showToast(ScheduleStuActivity.this,
										"金额不足", 100);
							} else {
								ToastUtils.showToast(ScheduleStuActivity.this,
										"购买失败", 100);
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
						// A parse that yields no object or no list is shown as a server error and
						// the old list is kept.
						if (classesList == null || classesList.getList() == null) {
							ToastUtils.showToast(ScheduleStuActivity.this, "服务器异常", 100);
							break;
						}
						String state = classesList.getState();
						if ("1".equals(state)) {
							// The field is reassigned before refreshData, so the click and submit
							// handlers see the same entries the adapter shows; any state other
							// than "1" changes nothing.
							list = classesList.getList();
							adapter.refreshData(list);
						}
				}
				break;
			case 2:
				ToastUtils.showToast(ScheduleStuActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(ScheduleStuActivity.this, "世界最远的距离就是没有网", 100);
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
	}

	@Override
	public void initData() {
		titlebar.setTitle("课程表");
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		
		// The right-hand text button submits the ticked entries.
		titlebar.setRightTxt("确定");
		titlebar.setRightLayoutVisibility2(View.VISIBLE);
		setImmerseLayout(titlebar.layout_title);

		adapter = new ScheduleStudentAdapter(this, list);
		lv_schedule.setAdapter(adapter);
		
		sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		// Empty when no user id is stored; it is sent to the server as the empty string.
		userId = sp.getString("u_id", "");
		
		foundManId = getIntent().getStringExtra("foundManId");
		courseId = getIntent().getStringExtra("courseId");
		money = getIntent().getStringExtra("money");

		getSyllabusList();

	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		lv_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows with state "2", and rows whose isbuy is "1", ignore taps; any other row
				// flips its checked flag.
				if (!"2".equals(list.get(position).getState())
						&& !"1".equals(list.get(position).getIsbuy())) {
					if (list.get(position).isCheak()){
					 	list.get(position).setCheak(false);
					}else {
						list.get(position).setCheak(true);
					}
					// Redraws the rows so the flipped flag shows.
					adapter.notifyDataSetChanged();
				}
			}

		});

		titlebar.setRightLayoutClickListener2(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String syllabusIds = "";
				// Read again at click time rather than taken from the field, so a login made after
				// this screen opened is picked up.
				String userId = sp.getString("u_id", "");
				if (!TextUtils.isEmpty(userId)) {
					// Joins the ids of checked entries in list order, e.g. checked ids 5 and 9
					// give "5,9".
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).isCheak()) {
							if(!"".equals(syllabusIds)){
								syllabusIds += "," +list.get(i).getId();
							}else{
								syllabusIds += list.get(i).getId();
							}
						}
					}

					// With nothing checked, only a toast is shown and no request is sent.
					if (TextUtils.isEmpty(syllabusIds)) {
						ToastUtils.showToast(ScheduleStuActivity.this, "请选择课表再提交", 100);
						return;
					}
					buySchedule(syllabusIds, userId);
				} else {
					// With no stored user id, the login screen opens and the ticks are left as
					// they are.
					Intent intent = new Intent(ScheduleStuActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * 获取课表列表
	 */
	private void getSyllabusList() {
		startLoading();
		// Sends the user and course ids; the result comes back to the handler as message 1.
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

	/**
	 * 购买课程
	 * 
	 * @param userId
	 *            用户id
	 * @param syllabusIds
	 *            课表ID （多个用逗号","分隔）
	 * @param money
	 *            价格
	 * @param foundManId
	 *            开课人id
	 */
	private void buyCourse(String userId, String syllabusIds, String money,
			String foundManId) {
		// The indicator stays up until the handler receives this request's outcome.
		startLoading();
		// The price and the founding user id come from the intent, not from the number of entries
		// ticked.
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/buyLog/saveBuyLogApp.app", new String[] { "userId",
				"syllabusIds", "money", "foundManId" }, new String[] { userId,
				syllabusIds, money, foundManId }, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_BUY_OK;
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
	 * Only the button labelled "确定", placed in the negative slot, sends the purchase; "取消" just
	 * closes the dialog.
	 */
	public void buySchedule(final String syllabusIds, final String userId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("购买课程").setMessage("确定购买该课程？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						buyCourse(userId, syllabusIds, money, foundManId);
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

}
