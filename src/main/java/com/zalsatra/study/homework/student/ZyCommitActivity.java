/*
 * Shows a student the question list and teacher feedback for one homework. initData reads
 * workname, workId, flowstate and teacherId from the launching intent, and onResume posts a query
 * for all questions (isMistake "0"). The HTTP callbacks forward the outcome as a message to
 * handler, which parses the JSON, refills the list through ZyCommitAdapter and fills the feedback
 * header from the first evaluation. Tapping a question opens AnswerActivity with the whole list,
 * and tapping the header opens a bottom dialog listing every evaluation.
 */
package com.zalsatra.study.homework.student;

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
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ScreenUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.CheckWork;
import com.zalsatra.study.bean.SublistByZY;
import com.zalsatra.study.homework.EvaluateAdapter;
import com.zalsatra.study.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生方面提交作业的详情 study_activity_zyb.xml
 */
public class ZyCommitActivity extends BaseActivity {
	private ListView lv_subject_list;
	private BaseTitleBar titlebar;
	private TextView tv_homework_name;
	private ZyCommitAdapter adapter;

	private RelativeLayout layout_dianping;
	private CircleImageView civ_avatar;
	private CheckedTextView ctv_authentication_state;
	private TextView tv_teacher_name;
	private TextView tv_teacher_time;
	private TextView tv_context;
	private EvaluateAdapter evAdapter;
	/**
	 * Request and navigation parameters copied from the intent in initData; they start as empty
	 * strings so they hold a value until then.
	 */
	private String workId = "";
	/**
	 * Passed to AnswerActivity on each item click, and becomes "2" once AnswerActivity returns
	 * result code 1.
	 */
	private String flowstate = "";
	private String teacherId = "";

	/**
	 * Evaluations and question records from the latest successful response. A new response
	 * replaces them instead of clearing them, and the initial empty lists keep the adapters and
	 * click checks working before any response arrives.
	 */
	private List<CheckWork.EvaluateList> eval = new ArrayList<CheckWork.EvaluateList>();
	private List<SublistByZY.ExerciseLogList> exerList = new ArrayList<SublistByZY.ExerciseLogList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView looks up its views in this layout, so the content view is set first.
		setContentView(R.layout.study_activity_zyb);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		lv_subject_list = (ListView) findViewById(R.id.lv_subject_list);
		tv_homework_name = (TextView) findViewById(R.id.tv_homework_name);

		layout_dianping = (RelativeLayout) findViewById(R.id.layout_dianping);
		civ_avatar = (CircleImageView) findViewById(R.id.civ_avatar);// 老师头像
		ctv_authentication_state = (CheckedTextView) findViewById(R.id.ctv_authentication_state);// 老师身份
		tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name); // 老师姓名
		tv_teacher_time = (TextView) findViewById(R.id.tv_teacher_time); // 评论时间
		tv_context = (TextView) findViewById(R.id.tv_context); // 评论详情

	}

	@Override
	public void initData() {
		titlebar.setTitle("作业详情");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);
		// The adapter starts on the empty exerList and receives the server list later through
		// refreshUI.
		adapter = new ZyCommitAdapter(this, exerList);
		lv_subject_list.setAdapter(adapter);

		// creatDialog builds a new adapter each time, so this one is not the one the dialog shows.
		evAdapter = new EvaluateAdapter(this, eval);
		Bundle bundle = getIntent().getExtras();
		String workname = bundle.getString("workname");
		workId = bundle.getString("workId");
		flowstate = bundle.getString("flowstate");
		teacherId = bundle.getString("teacherId");
		tv_homework_name.setText(workname);
	}

	@Override
	protected void onResume() {
		// The query runs on every resume, so returning from AnswerActivity reloads the question
		// states; userId is an empty string when no u_id is stored.
		String userId = getSharedPreferences("appinfo", MODE_PRIVATE).getString("u_id", "");
		studentFindSpecificByWorkId("0", userId, workId, teacherId);
		super.onResume();
	}

	@Override
	public void addListener() {

		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		lv_subject_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ZyCommitActivity.this, AnswerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putString("workId", workId);
				bundle.putString("flowstate", flowstate);
				// AnswerActivity receives the index of the tapped row together with the whole
				// current list.
				bundle.putSerializable("list", (Serializable) exerList);
				intent.putExtras(bundle);
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(intent, 1);
			}
		});

		layout_dianping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens only when the last response held at least one evaluation.
				if (eval != null && eval.size() > 0) {
					creatDialog();
				}
			}
		});
	}

	/**
	 * 学生拿到自己某个作业的详情
	 * 
	 * @param isMistake
	 *            0查询所有，1查询错题
	 * @param userId
	 *            学生id
	 * @param workId
	 *            作业id
	 * @param teacherId
	 *            指定老师id
	 */
	private void studentFindSpecificByWorkId(String isMistake, String userId, String workId, String teacherId) {
		// Paired with the stopLoading at the top of handleMessage, which runs for success, error
		// and no network alike.
		startLoading();
		// Parameters are sent as two parallel arrays, with names and values in the same order.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/homework/studentFindWorkCatalogApp.app", new String[] { "isMistake", "userId", "workId",
				"teacherId" }, new String[] { isMistake, userId, workId, teacherId },
				new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						// Each callback only posts a message: what 1 carries the response body, 2
						// marks a request error and 3 marks no network. The handler does all the
						// UI work.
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
	 * The handler is built with the no-argument constructor on the thread that creates the
	 * activity, so handleMessage runs on that looper whatever thread the HTTP callbacks use.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			stopLoading();
			switch (msg.what) {
			case 1:
				String message = msg.obj + "";
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					// The body is parsed into SublistByZY; state "1" means the fetch succeeded.
					SublistByZY sub = gson.fromJson(message, SublistByZY.class);
					if ("1".equals(sub.getState())) {// 成功获取
						// The activity field and the adapter now share the server list, and later
						// item clicks pass this list to AnswerActivity.
						exerList = sub.getExerciseLogList();
						adapter.refreshUI(exerList);
						eval = sub.getWorkEvaluateList();
						if (eval != null && eval.size() > 0) {// 有评论
							// Only the first evaluation fills the header; the dialog shows all of
							// them.
							final CheckWork.EvaluateList data = eval.get(0);
							layout_dianping.setVisibility(View.VISIBLE);
							// A missing avatar can arrive as an empty string or as the literal
							// text "null", and both show the default image. Any other value is a
							// relative path appended to the server base address.
							if (TextUtils.isEmpty(data.getHeadimg()) || "null".equals(data.getHeadimg())) {// 无头像
								civ_avatar.setImageResource(R.drawable.default_avatar);
							} else {
								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10:8080/bxbx/" + data.getHeadimg(), civ_avatar);
							}
							tv_teacher_name.setText(data.getUsername());
							tv_teacher_time.setText("评价时间：" + data.getCreatetime());
							tv_context.setText(data.getRemark());
							String approverlabel = data.getApproverlabel();// 老师的身份
							// Any non-empty approverlabel checks the state view, and an empty one
							// leaves it unchecked.
							if (TextUtils.isEmpty(approverlabel)) {
								ctv_authentication_state.setChecked(false);// 家长身份
							} else {
								ctv_authentication_state.setChecked(true);// 老师身份
							}
						}

					} else {
						ToastUtils.showToast(ZyCommitActivity.this, "获取失败", 100);
					}
				}
				break;

			case 2:
				ToastUtils.showToast(ZyCommitActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(ZyCommitActivity.this, "世界最远的距离就是没有网", 100);
				break;

			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 for request 1 sets flowstate to "2", which later item clicks pass on;
		// other results keep the current value.
		if (1 == requestCode) {
			if (1 == resultCode) {
				flowstate = "2";
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void creatDialog() {
		// The dialog is shown before its window is customized, and its default content is then
		// replaced by dialog_list.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);// 点击外部可取消
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_list);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.AnimBottom); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 获取屏幕的高，算出dialog的高
		int[] screen = ScreenUtil.getScreenDisplay(this);
		// The dialog is full width and two thirds of the screen height taken from screen[1]: a
		// 1920-pixel-high screen gives 1920 / 1.5 = 1280.
		lp.height = (int) (screen[1] / 1.5f);
		window.setAttributes(lp);

		ListView lv_evaluate_list = (ListView) window.findViewById(R.id.lv_evaluate_list); // 列表
		// A fresh adapter is built on the current eval list each time the dialog opens, so it
		// reflects the latest response.
		evAdapter = new EvaluateAdapter(this, eval);
		lv_evaluate_list.setAdapter(evAdapter);

	}

}
