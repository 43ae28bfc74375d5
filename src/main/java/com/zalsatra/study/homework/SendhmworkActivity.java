/*
 * Lets a user pick a grade, subject, edition and volume from drop-down lists, type a course name,
 * and look up the matching recorded course on the server before opening BookListActivity. Both
 * network calls go through HttpConnectUtil callbacks that post Messages to the activity's handler.
 * The handler stops the loading indicator and then refreshes the option lists, opens the book
 * list, or shows an error toast. Every filter pick updates one selection field and refetches the
 * option lists, narrowed by the current grade, subject and edition.
 */
package com.zalsatra.study.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.adapter.StringAdpter;
import com.zalsatra.study.bean.FilterSub;
import com.zalsatra.study.video.BookListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendhmworkActivity extends BaseActivity implements OnClickListener {
	/**
	 * Static, so the values written after a successful lookup outlive this activity instance; it
	 * is filled with teamId, bookId, subject, workName and chatType just before BookListActivity
	 * starts.
	 */
	public static HashMap<String, String> map = new HashMap<String, String>();
	private BaseTitleBar titlebar;
	private EditText et_input_name;
	private LinearLayout btn_filter_grade;
	private TextView tv_filter_grade;
	private LinearLayout btn_filter_subject;
	private TextView tv_filter_subject;
	private LinearLayout btn_filter_versions;
	private TextView tv_filter_versions;
	private LinearLayout btn_filter_book;
	private TextView tv_filter_book;
	private RelativeLayout layout_curriculum;
	/**
	 * Message code for the recorded-course result; codes 1, 2 and 3 mark the option-list result, a
	 * server error and no network.
	 */
	private final int CODE_REC_OK = 10;
	/**
	 * Grade, subject and edition lists are replaced by each option-list response, while the volume
	 * list is filled once in initData and never refreshed.
	 */
	private List<String> sublist = new ArrayList<String>();
	private List<String> vlist = new ArrayList<String>();
	private List<String> glist = new ArrayList<String>();
	private List<String> booklist = new ArrayList<String>();
	/**
	 * Current selections; an empty string means nothing chosen yet or the catch-all entry picked,
	 * and is sent to the server as no filter.
	 */
	private String grade = "";
	private String subject = "";
	private String versions = "";
	private String book = "";
	private String teamId = "";
	private String homework = "";
	private int chatType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_sendhmwork);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		et_input_name = (EditText) findViewById(R.id.et_input_name);
		layout_curriculum = (RelativeLayout) findViewById(R.id.layout_curriculum);
		btn_filter_grade = (LinearLayout) findViewById(R.id.btn_filter_grade);
		btn_filter_subject = (LinearLayout) findViewById(R.id.btn_filter_subject);
		btn_filter_versions = (LinearLayout) findViewById(R.id.btn_filter_versions);
		btn_filter_book = (LinearLayout) findViewById(R.id.btn_filter_book);

		tv_filter_grade = (TextView) findViewById(R.id.tv_filter_grade);
		tv_filter_subject = (TextView) findViewById(R.id.tv_filter_subject);
		tv_filter_versions = (TextView) findViewById(R.id.tv_filter_versions);
		tv_filter_book = (TextView) findViewById(R.id.tv_filter_book);
	}

	@Override
	public void initData() {
		// Fixed two-entry volume list with no catch-all entry, unlike the three server-fed lists.
		booklist.add("上册");
		booklist.add("下册");
		titlebar.setTitle("发送作业");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);
		// All three filters start empty, so the first response carries the unfiltered option
		// lists.
		getLimitList(grade, subject, versions);
		// Expects the starting intent to carry extras with groupid and chatType, used only when
		// filling the shared map after a successful lookup.
		teamId = this.getIntent().getExtras().getString("groupid");
		chatType = this.getIntent().getExtras().getInt("chatType");
	}

	@Override
	public void addListener() {
		btn_filter_grade.setOnClickListener(this);
		btn_filter_subject.setOnClickListener(this);
		btn_filter_versions.setOnClickListener(this);
		btn_filter_book.setOnClickListener(this);
		layout_curriculum.setOnClickListener(this);
		titlebar.setLeftLayoutClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Every outcome is forwarded to the handler on the main thread: code 1 with the raw body, 2 on
	 * error, or 3 when there is no network.
	 */
	private void getLimitList(String grade, String subject, String versions) {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/recorded/getLimitListApp.app", new String[] { "grade", "subject", "versions" },
				new String[] { grade, subject, versions }, new HttpConnectUtil.HttpCallbackListener() {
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
	 * Same callback pattern as getLimitList, but success is posted as CODE_REC_OK so the handler
	 * reads the body as a single-course result.
	 */
	private void getRecorded(String grade, String subject, String versions, String volume) {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/recorded/getRecordedByLimitApp.app", new String[] { "grade", "subject", "versions", "volume" },
				new String[] { grade, subject, versions, book }, new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = CODE_REC_OK;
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

	@SuppressWarnings("deprecation")
	private void filterDialog(View v, final TextView textview, final List<String> list, final int where) {
		// A focusable popup with a background drawable can be closed by the back key or an outside
		// touch; it is sized to match its parent both ways.
		View mMenuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_filter, null);
		final PopupWindow pw = new PopupWindow(mMenuView);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		BaseTitleBar title_1 = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
		// The shared filter layout carries its own title bar, which this drop-down hides.
		title_1.setVisibility(View.GONE);

		ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);
		StringAdpter adpter = new StringAdpter(this, list);
		lv_filter_list.setAdapter(adpter);
		title_1.setTitleColor(getResources().getColor(R.color.black));
		lv_filter_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// where picks the field: 1 grade, 2 subject, 3 edition, 4 volume. Choosing the
				// catch-all entry for subject shows it on the label but sets subject to "".
				textview.setText(list.get(position));
				String type = list.get(position);
				switch (where) {
				case 1:
					grade = "不限".equals(type) ? "" : type;
					break;
				case 2:
					subject = "不限".equals(type) ? "" : type;
					break;
				case 3:
					versions = "不限".equals(type) ? "" : type;
					break;
				case 4:
					book = "不限".equals(type) ? "" : type;
					break;
				}
				pw.dismiss();
				// Refetches even after a volume pick; the response swaps in new list objects, so
				// an open popup keeps the list it was built with.
				getLimitList(grade, subject, versions);
			}
		});
		pw.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		pw.showAsDropDown(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_filter_grade:
			// All four drop-downs hang below the view with id line, not under the tapped button.
			filterDialog(findViewById(R.id.line), tv_filter_grade, glist, 1);
			break;
		case R.id.btn_filter_subject:
			filterDialog(findViewById(R.id.line), tv_filter_subject, sublist, 2);
			break;
		case R.id.btn_filter_versions:
			filterDialog(findViewById(R.id.line), tv_filter_versions, vlist, 3);
			break;
		case R.id.btn_filter_book:
			filterDialog(findViewById(R.id.line), tv_filter_book, booklist, 4);
			break;
		case R.id.layout_curriculum:
			// Appending an empty string turns the Editable into a String.
			homework = et_input_name.getText() + "";
			// All four selections must be non-empty, so a catch-all pick blocks sending just like
			// no pick; this is checked before the course name.
			if (TextUtils.isEmpty(grade) || TextUtils.isEmpty(subject) || TextUtils.isEmpty(versions) || TextUtils.isEmpty(book)) {
				ToastUtils.showToast(this, "请选择科目版本", 100);
				break;
			}
			if (TextUtils.isEmpty(homework)) {
				ToastUtils.showToast(this, "请填写课程名称", 100);
				break;
			}
			getRecorded(grade, subject, versions, book);
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every code, so the loading indicator from either request clears on success,
			// error or no network.
			stopLoading();
			switch (msg.what) {
			case 1:
				String message2 = msg.obj + "";
				if (!TextUtils.isEmpty(message2)) {
					Gson gson = new Gson();
					FilterSub filter = gson.fromJson(message2, FilterSub.class);
					sublist = filter.getSubjectList();
					vlist = filter.getVersionsList();
					glist = filter.getGradeList();
					// The catch-all entry is appended after the server values, so it is the last
					// row of each refreshed list.
					sublist.add("不限");
					glist.add("不限");
					vlist.add("不限");
				}
				break;
			case CODE_REC_OK:
				String message = msg.obj + "";
				if (!TextUtils.isEmpty(message)) {
					try {
						JSONObject job = new JSONObject(message);
						String state = job.get("state") + "";
						// Only state 1 moves on; any other state, or a malformed body caught
						// below, leaves the user here with no message.
						if ("1".equals(state)) {
							// 进入选集
							job = job.getJSONObject("recorded");
							String id = job.get("id") + "";
							map.put("teamId", teamId);
							map.put("bookId", id);
							map.put("subject", subject);
							map.put("workName", homework);
							map.put("chatType", chatType+"");
							Intent intent = new Intent(SendhmworkActivity.this, BookListActivity.class);
							intent.putExtra("form", "fszy");
							intent.putExtra("id", id);
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				ToastUtils.showToast(SendhmworkActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(SendhmworkActivity.this, "世界最远的距离就是没有网", 100);
				break;
			}
		}
	};
}
