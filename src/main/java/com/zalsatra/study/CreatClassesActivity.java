/*
 * Collects a class session's start date-time, end time, number and name, checks them, and posts
 * them as JSON to either a create or an update endpoint. initData switches the screen into edit
 * mode when a Classes extra is passed: it fills the fields and relabels the button. The button's
 * text then decides which endpoint onClick calls. Both requests report back through handler, which
 * stops the loading indicator and shows a toast; after a successful create it also offers a dialog
 * to leave or add another entry. The fields id, courseId and syllabusListJson carry state from
 * initData and onClick into the request methods.
 */
package com.zalsatra.study;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.DateUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.bean.ClassesList;
import com.zalsatra.study.view.data.PopDateTimeHelper;
import com.zalsatra.study.view.data.PopTimeHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建课程
 */
@SuppressLint("SimpleDateFormat")
public class CreatClassesActivity extends BaseActivity implements
		OnClickListener {

	private BaseTitleBar titlebar;
	private TextView tv_creat_start, tv_creat_end;
	private EditText et_creat_number, et_creat_name;
	private Button btn_ceart_classes;
	/**
	 * Primary key of the entry being edited; it stays null when no Classes extra is passed and is
	 * then put into the JSON map as null.
	 */
	private String id;
	private String courseId;
	/**
	 * Built in onClick from the form fields just before getSyllabusList or updateSyllabusList
	 * reads it.
	 */
	private String syllabusListJson;
	private RelativeLayout layout_creat_start, layout_creat_end;

	/**
	 * Receives results from the HTTP callbacks: code 1 carries the response body in obj, 2 means a
	 * request error and 3 means no network. The no-argument Handler binds to the Looper of the
	 * thread creating the activity, so handleMessage can update views.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Loading is stopped for every code, including unknown ones.
			stopLoading();
			switch (msg.what) {
			case 1:
				String objstr = msg.obj + "";
				if (!TextUtils.isEmpty(objstr)) {
					try {
						// A body that is not JSON, or that lacks a state key, raises
						// JSONException, which is only printed, so no toast appears.
						JSONObject job = new JSONObject(objstr);
						String state = job.get("state") + "";
						// Only state "0" and "1" give feedback; any other value stays silent.
						if ("0".equals(state)) {
							ToastUtils.showToast(CreatClassesActivity.this,
									"操作失败", 100);
						} else if ("1".equals(state)) {
							// The dialog is offered only in create mode, which is recognised by
							// the button label that initData changes when editing.
							if ("创建课程".equals(btn_ceart_classes.getText() + ""))
								showdialog();
							ToastUtils.showToast(CreatClassesActivity.this,
									"操作成功", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				ToastUtils.showToast(CreatClassesActivity.this, "服务器异常",
						100);
				break;
			case 3:
				ToastUtils.showToast(CreatClassesActivity.this, "世界最远的距离就是没有网",
						100);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView looks views up by id, so the layout has to be set before that lookup runs.
		setContentView(R.layout.study_activity_creatclasses);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		tv_creat_start = (TextView) findViewById(R.id.tv_creat_start);
		tv_creat_end = (TextView) findViewById(R.id.tv_creat_end);
		et_creat_number = (EditText) findViewById(R.id.et_creat_number);
		et_creat_name = (EditText) findViewById(R.id.et_creat_name);
		btn_ceart_classes = (Button) findViewById(R.id.btn_ceart_classes);
		layout_creat_start = (RelativeLayout) findViewById(R.id.layout_creat_start);
		layout_creat_end = (RelativeLayout) findViewById(R.id.layout_creat_end);
	}

	@Override
	public void initData() {
		titlebar.setTitle("创建课程");
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		setImmerseLayout(titlebar.layout_title);
		// Without extras, courseId and id both stay null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			courseId = bundle.getString("courseId");
			// 若为编辑功能
			ClassesList.Classes classes = (ClassesList.Classes) bundle.getSerializable("classes");
			if (classes != null) {// 赋值
				id = classes.getId();// 主键id
				// The stored value is "<date> <start HH:mm>-<end HH:mm>", and lastIndexOf is used
				// because the date itself contains dashes. For "D 08:00-09:30" the start field
				// gets "D 08:00" and the end field gets "D 09:30", with the end borrowing the
				// start's date.
				String time = classes.getSyllabustime();// 格式为：开始日期时间-结束时分
				tv_creat_start.setText(time.substring(0,
						time.lastIndexOf("-")));
				tv_creat_end.setText(time.substring(0, time.lastIndexOf("-"))
						.split(" ")[0]
						+ " "
						+ time.substring(time.lastIndexOf("-") + 1));
				et_creat_number.setText(classes.getNumerical());
				et_creat_name.setText(classes.getSyllabusname());
				titlebar.setTitle("修改课程");
				btn_ceart_classes.setText("修改课程");
			}
		}
	}

	@Override
	public void addListener() {
		layout_creat_start.setOnClickListener(this);
		layout_creat_end.setOnClickListener(this);
		btn_ceart_classes.setOnClickListener(this);
		titlebar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_creat_start:
			showDate(tv_creat_start);
			break;
		case R.id.layout_creat_end:
			showDate2(tv_creat_end);
			break;
		case R.id.btn_ceart_classes:// 创建课程
			String start = tv_creat_start.getText() + "";
			String end = tv_creat_end.getText() + "";
			String number = et_creat_number.getText() + "";
			String name = et_creat_name.getText() + "";
			// All four fields must be non-empty; otherwise only the "请完善相关信息" toast is shown.
			if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)
					&& !TextUtils.isEmpty(number) && !TextUtils.isEmpty(name)) {
				// 得到当前时间毫秒数
				long time = System.currentTimeMillis();
				// 创建yyyy-MM-dd HH:mm格式的时间
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// now uses the same pattern that is passed to compareDate below, so both sides are
				// parsed alike.
				String now = df.format(time);
				// 若开始时间小于或等于当前时间，提示
				if (DateUtils.compareDate(start, now, "yyyy-MM-dd HH:mm")) {
					ToastUtils.showToast(CreatClassesActivity.this,
							"开始时间不能小于或等于当前时间", 100);
				} else {
					// Here a true result from compareDate(start, end, ...) lets the request go
					// ahead; false clears both time fields so they must be picked again.
					if (DateUtils.compareDate(start, end, "yyyy-MM-dd HH:mm")) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", id);
						map.put("numerical", number);
						map.put("syllabusName", name);
						// end.split(" ")[1] keeps only the end's HH:mm, so start "D 08:00" and end
						// "D 09:30" become "D 08:00-09:30", the format initData parses back. This
						// needs end to contain a space, as showDate2 writes it.
						map.put("syllabusTime", (start + "-" + end.split(" ")[1]));// 开始日期时间-结束时分
						Gson gson = new Gson();
						syllabusListJson = gson.toJson(map);
						// Create or update is chosen by the button label alone.
						if ("创建课程".equals(btn_ceart_classes.getText() + ""))
							//创建课程
							getSyllabusList();
						else
							//修改课程
							updateSyllabusList();
					} else {// 提示
						tv_creat_start.setText("");
						tv_creat_end.setText("");
						ToastUtils.showToast(CreatClassesActivity.this,
								"开始时间不能大于或等于结束时间", 100);
					}
				}
			} else {
				ToastUtils.showToast(CreatClassesActivity.this, "请完善相关信息",
						100);
			}
			break;
		}
	}

	/**
	 * 显示年月日时分的弹窗
	 */
	private void showDate(final View view) {
		PopDateTimeHelper date = new PopDateTimeHelper(this);
		date.setOnClickOkListener(new PopDateTimeHelper.OnClickOkListener() {

			@Override
			public void onClickOk(String date) {
				// Only a TextView receives the picked value; other views are ignored.
				if (view instanceof TextView)
					((TextView) view).setText(date);
			}
		});
		date.show(view);
	}

	/**
	 * 显示时分的弹窗
	 */
	private void showDate2(final View view) {
		PopTimeHelper date = new PopTimeHelper(this);
		date.setOnClickOkListener(new PopTimeHelper.OnClickOkListener() {

			@Override
			public void onClickOk(String date) {
				if (view instanceof TextView) {
					// The end field takes the start field's date part plus the picked HH:mm, so
					// start and end always share a date. The start should be picked first, since
					// an empty start leaves the date part empty.
					String time = tv_creat_start.getText() + "";
					time = time.trim();
					((TextView) view).setText(time.split(" ")[0] + " " + date);
				}
			}
		});
		date.show(view);
	}

	/**
	 * 创建课程表
	 */
	private void getSyllabusList() {
		startLoading();
		// Posts courseId and the JSON, and forwards each outcome to handler as a Message code (1
		// with the body, 2 or 3 without one) so all view work happens in handleMessage.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/syllabus/batchAddSyllabusApp.app", new String[] {
				"courseId", "syllabusListJson" }, new String[] { courseId,
				syllabusListJson }, new HttpConnectUtil.HttpCallbackListener() {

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
	 * 修改课程表
	 */
	private void updateSyllabusList() {
		startLoading();
		// Uses the same message codes as getSyllabusList, so handler treats both results alike;
		// the value array pairs courseId with the "id" key.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/syllabus/updateSyllabusApp.app", new String[] { "id",
				"syllabusListJson" },
				new String[] { courseId, syllabusListJson },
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

	private void showdialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		// Clearing FLAG_ALT_FOCUSABLE_IM after show lets the dialog window work with the soft
		// keyboard. setContentView on the shown window then replaces the builder's default
		// content.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);

		Window window = alertDialog.getWindow(); // 得到对话框
		window.setContentView(R.layout.study_dialog_save);
		window.setGravity(Gravity.CENTER); // 设置对话框位置，此为中间

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		TextView tv_dialog_message = (TextView) window
				.findViewById(R.id.tv_dialog_message);
		Button btn_save = (Button) window.findViewById(R.id.btn_save);
		Button btn_preview = (Button) window.findViewById(R.id.btn_preview);
		// The layout's save and preview buttons are reused with new labels: the first leaves the
		// screen and the second keeps it open for another entry.
		btn_save.setText("返回");
		btn_preview.setText("继续创建");
		tv_dialog_message.setText("课表创建成功，是否继续创建");
		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// The activity closes only after the dialog is dismissed.
				finish();
			}
		});

		btn_preview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing alone keeps the filled fields, so the next entry starts from the
				// previous values.
				alertDialog.dismiss();
			}
		});

	}
}
