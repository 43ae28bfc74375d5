/*
 * Lets a signed-in user fill in and submit a room form, either creating a new room or editing the
 * one passed in as the "room" extra. Values come from edit texts and from pickers: a date popup
 * for start and end, and a popup list for grade, subject and version. The picker choices are
 * loaded on demand from the server into three lists that the picker adapters share. Both network
 * calls report back through one Handler keyed on msg.what, which stops the loading indicator and
 * then parses the JSON reply. initData and addListener use the views that initView looks up, so it
 * must run first.
 */
package com.zalsatra.study;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.DateUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.StringAdpter2;
import com.zalsatra.study.bean.Livelist;
import com.zalsatra.study.view.UISwitchButton;
import com.zalsatra.study.view.data.PopDateHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatRoomActivity extends BaseActivity implements View.OnClickListener {
	private BaseTitleBar titlebar;
	private Button btn_ceart_room;
	private TextView tv_creat_start, tv_creat_end, tv_creat_grade,
			tv_creat_subject, tv_creat_schedule, tv_creat_versions;
	private EditText et_creat_name, et_creat_number, et_creat_price,
			et_creat_profile, et_creat_password;
	private UISwitchButton btn_password_switch;
	private RelativeLayout layout_creat_start, layout_creat_end,
			layout_creat_grade, layout_creat_subject, layout_creat_schedule,
			layout_creat_versions;

	/**
	 * Form values copied from the views on submit; changeCourse sends each one as a string.
	 */
	private String foundManId;
	private String foundManName;
	private String courseName;
	private String startDate;
	private String endDate;
	private String grade;
	private String subject;
	private String versions;
	private String manNum;
	private String money;
	private String description;
	private String password;
	/**
	 * Always sent as an empty string from this screen.
	 */
	private String syllabusListJson;
	/**
	 * Adapter of the most recently opened picker popup; the CODE_ALL reply refreshes it once the
	 * lists load.
	 */
	private StringAdpter2 adpter;

	/**
	 * msg.what for the three-list reply; 1, 2 and 3 mean submit reply, request error and no
	 * network.
	 */
	private static final int CODE_ALL = 10;
	/**
	 * Id of the room being edited; it stays null when the intent has no extras, which is the
	 * create case.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_creatroom);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		tv_creat_start = (TextView) findViewById(R.id.tv_creat_start);
		tv_creat_end = (TextView) findViewById(R.id.tv_creat_end);
		et_creat_name = (EditText) findViewById(R.id.et_creat_name);
		tv_creat_grade = (TextView) findViewById(R.id.tv_creat_grade);
		tv_creat_versions = (TextView) findViewById(R.id.tv_creat_versions);
		tv_creat_subject = (TextView) findViewById(R.id.tv_creat_subject);
		tv_creat_schedule = (TextView) findViewById(R.id.tv_creat_schedule);
		et_creat_number = (EditText) findViewById(R.id.et_creat_number);
		et_creat_price = (EditText) findViewById(R.id.et_creat_price);
		et_creat_profile = (EditText) findViewById(R.id.et_creat_profile);
		et_creat_password = (EditText) findViewById(R.id.et_creat_password);
		btn_password_switch = (UISwitchButton) findViewById(R.id.btn_password_switch);
		btn_ceart_room = (Button) findViewById(R.id.btn_ceart_room);
		layout_creat_start = (RelativeLayout) findViewById(R.id.layout_creat_start);
		layout_creat_end = (RelativeLayout) findViewById(R.id.layout_creat_end);
		layout_creat_grade = (RelativeLayout) findViewById(R.id.layout_creat_grade);
		layout_creat_subject = (RelativeLayout) findViewById(R.id.layout_creat_subject);
		layout_creat_schedule = (RelativeLayout) findViewById(R.id.layout_creat_schedule);
		layout_creat_versions = (RelativeLayout) findViewById(R.id.layout_creat_versions);
	}

	@Override
	public void initData() {
		titlebar.setTitle("创建房间");
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		setImmerseLayout(titlebar.layout_title);
		layout_creat_schedule.setVisibility(View.GONE);
		// Edit mode: the CourseList under "room" prefills every field, and its id is sent back
		// with the change request.
		if (getIntent().getExtras() != null) {
			Livelist.CourseList courseList = (Livelist.CourseList) getIntent().getExtras()
					.getSerializable("room");
			id = courseList.getId();
			tv_creat_start.setText(courseList.getStartdate());
			tv_creat_end.setText(courseList.getEnddate());
			et_creat_name.setText(courseList.getCoursename());
			tv_creat_grade.setText(courseList.getGrade());
			tv_creat_versions.setText(courseList.getVersions());
			tv_creat_subject.setText(courseList.getSubject());
			et_creat_number.setText(courseList.getMannum());
			et_creat_price.setText(courseList.getMoney());
			et_creat_profile.setText(courseList.getDescription());
			et_creat_password.setText(courseList.getPassword());
			// The switch starts on only when the course already has a password.
			btn_password_switch.setChecked((!TextUtils.isEmpty(courseList
					.getPassword())));
			titlebar.setTitle("修改房间");
			btn_ceart_room.setText("修改房间");
		}
		// Applies the switch's initial state to the password field; after that, the listener set
		// in addListener keeps the two in step.
		if (btn_password_switch.isChecked()) {
			et_creat_password.setVisibility(View.VISIBLE);
		} else {
			et_creat_password.setVisibility(View.GONE);
		}
	}

	@Override
	public void addListener() {
		layout_creat_start.setOnClickListener(this);
		layout_creat_end.setOnClickListener(this);
		layout_creat_grade.setOnClickListener(this);
		layout_creat_subject.setOnClickListener(this);
		layout_creat_schedule.setOnClickListener(this);
		layout_creat_versions.setOnClickListener(this);
		btn_ceart_room.setOnClickListener(this);
		titlebar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btn_password_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							et_creat_password.setVisibility(View.VISIBLE);
						} else {
							// Turning the switch off also clears the text, because submit reads
							// the password from this field whether it is visible or not.
							et_creat_password.setText("");
							et_creat_password.setVisibility(View.GONE);

						}
					}
				});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every reply ends the loading state started by getAllList or changeCourse.
			stopLoading();
			switch (msg.what) {
			case 1:
				// Concatenating with "" turns the reply object into a String; an empty reply shows
				// nothing.
				String res = "" + msg.obj;
				if (!TextUtils.isEmpty(res)) {
					try {
						JSONObject job = new JSONObject(res);
						String state = "" + job.get("state");
						// state "0" is a failure, "1" is a newly created room and "2" is a
						// successful edit; any other value is ignored.
						if ("0".equals(state)) {
							ToastUtils.showToast(CreatRoomActivity.this,
									"操作失败", 100);

						} else if ("1".equals(state)) {
							// Creation continues to the timetable screen with the new course and
							// room ids, then closes this screen.
							String courseId = "" + job.get("courseId");
							String roomId = "" + job.get("roomId");
							Intent intent = new Intent(CreatRoomActivity.this,
									ScheduleTeacherActivity.class);
							intent.putExtra("courseId", courseId);
							intent.putExtra("roomId", roomId);
							startActivity(intent);
							ToastUtils.showToast(CreatRoomActivity.this,
									"房间创建成功，请创建课表", 100);
							CreatRoomActivity.this.finish();
						} else if ("2".equals(state)) {
							ToastUtils.showToast(CreatRoomActivity.this,
									"修改房间成功", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// The same toast as an error reply is shown, including when "state" or the
						// id keys are missing.
						ToastUtils.showToast(CreatRoomActivity.this, "服务器异常", 100);
					}
				}
				break;
			case 2:
				ToastUtils.showToast(CreatRoomActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(CreatRoomActivity.this, "世界最远的距离就是没有网", 100);
				break;
			case CODE_ALL:
				String res2 = "" + msg.obj;
				if (!TextUtils.isEmpty(res2)) {
					try {
						JSONObject job = new JSONObject(res2);
						JSONArray array = job.getJSONArray("subjectList");
						// The lists are cleared before refilling, so a repeated fetch replaces the
						// items instead of adding to them. If "versionsList" or "gradeList" is
						// missing, the exception leaves every list after the missing one empty.
						sublist.clear();
						vlist.clear();
						glist.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject subjob = array.getJSONObject(i);
							// Entries of all three arrays are read from their "gradename" field.
							sublist.add("" + subjob.get("gradename"));
						}
						array = job.getJSONArray("versionsList");
						for (int i = 0; i < array.length(); i++) {
							JSONObject verjob = array.getJSONObject(i);
							vlist.add("" + verjob.get("gradename"));
						}
						array = job.getJSONArray("gradeList");
						for (int i = 0; i < array.length(); i++) {
							JSONObject gjob = array.getJSONObject(i);
							glist.add("" + gjob.get("gradename"));
						}
						// The open popup's adapter holds one of these same list objects, so this
						// redraws it with the new items.
						if (adpter != null) {
							adpter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}

		};
	};
	/**
	 * Picker choices filled by the CODE_ALL reply; chooiesDialog passes these exact objects to its
	 * adapter.
	 */
	private ArrayList<String> sublist = new ArrayList<String>();
	private ArrayList<String> vlist = new ArrayList<String>();
	private ArrayList<String> glist = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_creat_start:
			showDate(tv_creat_start);
			break;
		case R.id.layout_creat_end:
			showDate(tv_creat_end);
			break;
		case R.id.layout_creat_grade:
			// The popup opens at once, even with an empty list; if the list is empty, a fetch
			// starts and the reply fills it in place.
			chooiesDialog(v, "年级", tv_creat_grade, glist);
			if (glist.size() <= 0) {
				getAllList();
			}
			break;
		case R.id.layout_creat_subject:
			chooiesDialog(v, "科目", tv_creat_subject, sublist);
			if (sublist.size() <= 0) {
				getAllList();
			}
			break;
		case R.id.layout_creat_versions:
			chooiesDialog(v, "版本", tv_creat_versions, vlist);
			if (vlist.size() <= 0) {
				getAllList();
			}
			break;
		case R.id.layout_creat_schedule:
			Intent intent = new Intent(this, ScheduleTeacherActivity.class);
			intent.putExtra("from", "创建");
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_ceart_room:
			// The creator's id comes from the "u_id" value saved in "appinfo". With no id, the
			// user is sent to LoginActivity and nothing is submitted.
			SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
			foundManId = sp.getString("u_id", "");
			// The display name is "u_monicker" followed directly by "u_surname", with no
			// separator.
			foundManName = sp.getString("u_monicker", "")
					+ sp.getString("u_surname", "");
			if (TextUtils.isEmpty(foundManId)) {
				Intent intent2 = new Intent(this, LoginActivity.class);
				startActivity(intent2);
				return;
			}
			startDate = tv_creat_start.getText() + "";
			endDate = tv_creat_end.getText() + "";
			courseName = et_creat_name.getText() + "";
			grade = tv_creat_grade.getText() + "";
			subject = tv_creat_subject.getText() + "";
			versions = tv_creat_versions.getText() + "";
			manNum = et_creat_number.getText() + "";
			money = et_creat_price.getText() + "";
			password = et_creat_password.getText() + "";
			description = et_creat_profile.getText() + "";
			syllabusListJson = "";
			// The password is not required, so a room can be created without one.
			if (TextUtils.isEmpty(foundManId) || TextUtils.isEmpty(foundManName)
					|| TextUtils.isEmpty(courseName)
					|| TextUtils.isEmpty(startDate)
					|| TextUtils.isEmpty(endDate) || TextUtils.isEmpty(grade)
					|| TextUtils.isEmpty(subject) || TextUtils.isEmpty(versions)
					|| TextUtils.isEmpty(manNum) || TextUtils.isEmpty(money)
					|| TextUtils.isEmpty(description)) {
				ToastUtils
						.showToast(CreatRoomActivity.this, "请完善相关信息再提交", 100);
				return;
			}
			// Today is formatted in the same yyyy-MM-dd pattern as the picked dates so that the
			// two can be compared.
			long time=System.currentTimeMillis();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String now=df.format(time);
			// The checks run in order: start against today, then start against end, then the
			// viewer count. A true result in the first check is reported as a start date before
			// today.
			if (DateUtils.compareDate(startDate, now, "yyyy-MM-dd")) {
				ToastUtils
				.showToast(this, "开始时间不能小于当前时间", 100);
			}else if (DateUtils.compareDate(startDate, endDate, "yyyy-MM-dd")) {
				// The viewer count must be at least 10: "9" is rejected with a toast, while "10"
				// goes on to changeCourse.
				if (Integer.parseInt(manNum)<10) {
					ToastUtils.showToast(CreatRoomActivity.this, "观看人数不能小于10人",
							100);
				}else {
					changeCourse();
				}
			}else {
				// Both dates are cleared so that the user has to pick the range again.
				tv_creat_start.setText("");
				tv_creat_end.setText("");
				ToastUtils
				.showToast(this, "开始时间不能大于结束时间", 100);
			}
			break;
		}
	}

	/**
	 * Shows the date popup anchored at v and writes the chosen date string into v when OK is
	 * pressed.
	 */
	private void showDate(View v) {
		PopDateHelper date = new PopDateHelper(this);
		date.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
			@Override
			public void onClickOk(String str) {
				if (v instanceof TextView) {
					((TextView) v).setText(str);
				}
			}
		});
		date.show(v);
	}

	/**
	 * Builds a new full-screen popup each time it is called, with a list over the given choices.
	 * The title bar's right button writes the selection into textview, and its left button closes
	 * the popup without changing anything.
	 */
	private void chooiesDialog(View v, String title, TextView textview,
			ArrayList<String> list) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载布局文件
		View mMenuView = inflater.inflate(R.layout.layout_filter, null);
		final PopupWindow pw = new PopupWindow(mMenuView);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setWindowLayoutMode(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		BaseTitleBar filterTitle = (BaseTitleBar) mMenuView
				.findViewById(R.id.titlebar);
		ListView lv_filter_list = (ListView) mMenuView
				.findViewById(R.id.lv_filter_list);
		// Replacing the field makes this popup the one that a later CODE_ALL reply refreshes.
		adpter = new StringAdpter2(CreatRoomActivity.this, list, lv_filter_list);
		lv_filter_list.setAdapter(adpter);
		filterTitle.setTitle(title);
		filterTitle.setRightTxt("确定");
		filterTitle.setRightLayoutVisibility2(View.VISIBLE);
		filterTitle.setTitleColor(getResources().getColor(R.color.black));
		filterTitle.setTitleRigthColor(getResources().getColor(R.color.orange));
		// Only the grade picker allows several choices; subject and version allow one.
		if ("年级".equals(title)) {
			lv_filter_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		} else {
			lv_filter_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Redraws the rows after each tap so their checked look follows the ListView's
				// choice state.
				adpter.notifyDataSetChanged();
			}
		});
		filterTitle.setRightLayoutClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = "";
				// Each checked item id is used as an index into list, and the values are joined
				// with commas. For example, ids {0, 2} over [a, b, c] give "a,c". With nothing
				// checked, textview is set to "".
				long[] ids = lv_filter_list.getCheckedItemIds();
				for (int i = 0; i < ids.length; i++) {
					if (TextUtils.isEmpty(str)) {
						str = str + list.get((int) ids[i]);
					} else {
						str = str + "," + list.get((int) ids[i]);
					}
				}
				textview.setText(str);
				pw.dismiss();
			}
		});
		filterTitle.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		pw.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 获取所有数据列表
	 */
	private void getAllList() {
		startLoading();
		// No parameters are sent. Success posts the body as CODE_ALL, an error posts 2, and no
		// network posts 3, so every outcome reaches the handler.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/grade/getThreeConstantListApp.app", new String[] {},
				new String[] {}, new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = CODE_ALL;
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
	 * 发布课程
	 */
	private void changeCourse() {
		startLoading();
		// Keys and values are parallel arrays matched by position. id is null for a new room, and
		// the handler tells creation (state 1) from edit (state 2).
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/course/changeCourseApp.app", new String[] {"id","foundManId","foundManName", "courseName",
				"startDate", "endDate", "grade", "subject", "versions",
				"manNum", "money", "password", "description",
				"syllabusListJson" }, new String[] {id,foundManId,foundManName, courseName,
				startDate, endDate, grade, subject, versions, manNum, money,
				password, description, syllabusListJson },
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
}
