/*
 * Shows one homework's students and whether each has finished it. initData reads the work id and
 * name from the launching intent, shows the name and POSTs the id to the server to fetch that
 * work's done cases. The HTTP callbacks only post messages to the handler. The handler stops the
 * loading indicator and then either parses the JSON into stuList and gives it to the adapter, or
 * shows a toast for a server error or no network. Tapping a row opens HmwDetailsByStuActivity for
 * that student, read from stuList, so that field must hold the list the adapter is showing.
 */
package com.zalsatra.study.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.StudentList;
import com.zalsatra.study.bean.StudentList.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情列表activity
 *
 */
public class HomeworkDetailsActivity extends BaseActivity {
	private BaseTitleBar	titlebar;							// 单个作业的列表的标题栏
	private TextView		tv_homework_name;					// 题目
	private ListView		lv_homework_list;					// 每个待审批的列表
	private HomeworkDetailsAdapter adapter;						// 每个待审批列表的适配器

	/**
	 * Starts empty so the adapter has a list before any response arrives; the handler later
	 * replaces the reference rather than editing this list.
	 */
	private List<Student>	stuList	= new ArrayList<Student>();	// 学生的列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist for any lookups made
		// while the base class's onCreate runs.
		setContentView(R.layout.study_activity_homeworkdetails);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		lv_homework_list = (ListView) findViewById(R.id.lv_homework_list);
		tv_homework_name = (TextView) findViewById(R.id.tv_homework_name);
	}

	@Override
	public void initData() {
		titlebar.setTitle("作业详情");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);
		adapter = new HomeworkDetailsAdapter(this, stuList);
		lv_homework_list.setAdapter(adapter);
		// The launching intent must carry the keys workid and workname; the name only fills the
		// heading, while the id drives the request.
		String workid = getIntent().getStringExtra("workid");
		String workname = getIntent().getStringExtra("workname");
		tv_homework_name.setText(workname);
		findDoneCaseByWorkId(workid);
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {  	//返回按钮的监听

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}); 
		lv_homework_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HomeworkDetailsActivity.this,
						HmwDetailsByStuActivity.class);
				// The row's Student is looked up by position in stuList, which matches the
				// adapter's row because both hold the same list instance.
				intent.putExtra("workId", stuList.get(position).getWorkid());
				intent.putExtra("flowstate", stuList.get(position)
						.getFlowstate());
				intent.putExtra("teacherId", stuList.get(position)
						.getTeacherid());
				intent.putExtra("studentId", stuList.get(position).getUserid());
				startActivity(intent);
			}
		});
	}

	/**
	 * 通过作业id获得已完成的单个作业
	 */
	private void findDoneCaseByWorkId(String workId) {
		// Every callback below sends a message, so the indicator started here is stopped in
		// handleMessage for each of the three outcomes.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/homework/findDoneCaseByWorkIdApp.app", new String[] { "workId" }, new String[] { workId }, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				// The callback posts a message instead of touching views, so the list update runs
				// on the handler's thread; what 1 carries the response body in obj.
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
	 * Built without a Looper argument, so it is bound to the thread that creates the activity;
	 * what 1 means a result, 2 a server error and 3 no network.
	 */
	private Handler	handler	= new Handler() {
								@Override
								public void handleMessage(Message msg) {
									stopLoading();
									switch (msg.what) {
									case 1:
										// Concatenating with an empty string turns obj into a
										// String whatever its type.
										String jsonStr = "" + msg.obj;
										if (!TextUtils.isEmpty(jsonStr)) {
											Gson gson = new Gson();
											StudentList student = gson.fromJson(jsonStr, StudentList.class);
											// The field is reassigned before refreshUI so the
											// click listener indexes the same list the adapter now
											// shows.
											stuList = student.getUserList();
											adapter.refreshUI(stuList);
										}
										break;
									case 2:
										ToastUtils.showToast(HomeworkDetailsActivity.this, "服务器异常", 100);
										break;
									case 3:
										ToastUtils.showToast(HomeworkDetailsActivity.this, "世界最远的距离就是没有网", 100);
										break;
									}
								}
							};

}
