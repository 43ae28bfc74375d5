/*
 * Shows one student's homework: the list of questions with their answers, and the teacher
 * evaluations. From this screen the teacher can also post a new comment. initData reads the work
 * and student ids from the intent extras and the current user id from preferences. It then starts
 * findStudentWorkCatalog. Both network requests send their result to the shared handler as a
 * Message, and handleMessage parses the result and updates the views. A successful load refills
 * exerList in place, updates the stored ids and shows the first evaluation. A successful comment
 * closes the input dialog and loads the data again. The title bar's right button opens the comment
 * dialog, and tapping the evaluation area opens the full list of evaluations.
 */
package com.zalsatra.study.homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ScreenUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.CheckWork;
import com.zalsatra.study.bean.SublistByZY;
import com.zalsatra.study.homework.student.AnswerActivity;
import com.zalsatra.study.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see 作业详情_学生作业详情界面
 */
public class HmwDetailsByStuActivity extends BaseActivity {
	private BaseTitleBar titlebar;
	private ListView lv_subject_list;
	private TextView tv_homework_name;
	private HmwDetailsByStuAdapter adapter;
	private RelativeLayout layout_dianping;
	private CircleImageView civ_avatar;
	/**
	 * Message code for the comment result, kept apart from 1 (catalog loaded), 2 (request error)
	 * and 3 (no network), which both requests use.
	 */
	private final int CODE_PL_OK = 10;

	private CheckedTextView ctv_authentication_state;
	private TextView tv_teacher_name, tv_teacher_time, tv_context;
	/**
	 * userHomeworkId is filled only from a loaded evaluate block and stays empty until then;
	 * userId holds the current user, who is sent as the teacher.
	 */
	private String workId = "", flowstate = "", studentId = "", userId = "", userHomeworkId = "";
	/**
	 * The same list instance is given to the adapter and passed to AnswerActivity. Loads clear and
	 * refill it rather than replacing it.
	 */
	private List<SublistByZY.ExerciseLogList> exerList = new ArrayList<>();
	/**
	 * Replaced with the server's list on each successful load, so it may become null.
	 */
	private List<CheckWork.EvaluateList> eval = new ArrayList<>();

	private EvaluateAdapter evAdapter;
	/**
	 * Kept in a field so the handler can dismiss the input dialog after a comment succeeds.
	 */
	private AlertDialog alertDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_zyb);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		lv_subject_list = (ListView) findViewById(R.id.lv_subject_list);
		tv_homework_name = (TextView) findViewById(R.id.tv_homework_name);
		layout_dianping = (RelativeLayout) findViewById(R.id.layout_dianping);
		civ_avatar = (CircleImageView) findViewById(R.id.civ_avatar);
		ctv_authentication_state = (CheckedTextView) findViewById(R.id.ctv_authentication_state);
		tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
		tv_teacher_time = (TextView) findViewById(R.id.tv_teacher_time);
		tv_context = (TextView) findViewById(R.id.tv_context);
	}

	@Override
	public void initData() {
		titlebar.setTitle("作业详情");
		setSwipeBackEnable(false);
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		titlebar.setRightTxt("点评");
		titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
		titlebar.setRightLayoutVisibility2(View.VISIBLE);
		setImmerseLayout(titlebar.layout_title);

		// The adapter gets the still-empty exerList; it fills once findStudentWorkCatalog returns.
		adapter = new HmwDetailsByStuAdapter(this, exerList);
		lv_subject_list.setAdapter(adapter);

		Bundle bundle = getIntent().getExtras();
		// The extra keys must match the ones the starting screen puts in the bundle.
		String workname = bundle.getString("workname");
		workId = bundle.getString("workId");
		flowstate = bundle.getString("flowstate");// 作业状态
		studentId = bundle.getString("studentId");
		tv_homework_name.setText(workname);
		tv_homework_name.setVisibility(View.GONE);

		// The id saved under "u_id", or "" if none is saved; it is later sent as teacherId.
		userId = this.getSharedPreferences("appinfo", MODE_PRIVATE).getString(
				"u_id", "");

		// The first load uses the studentId from the extras; later loads use the value the server
		// returns.
		findStudentWorkCatalog(studentId, workId);
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// 查看题目详情
		lv_subject_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(
								HmwDetailsByStuActivity.this,
								AnswerActivity.class);
						Bundle bundle = new Bundle();
						// The tapped position and the whole question list go to AnswerActivity, so
						// it can start at the chosen question.
						bundle.putInt("position", position);
						bundle.putString("workId", workId);
						bundle.putString("flowstate", flowstate);
						bundle.putString("studentId", studentId);
						bundle.putSerializable("list",
								(Serializable) exerList);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

		// 评论
		titlebar.setRightLayoutClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showdialog();
			}
		});

		layout_dianping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The evaluation dialog opens only when at least one evaluation has loaded.
				if (null != eval && eval.size() > 0) {
					creatDialog();
				}
			}
		});
	}

	private void showdialog() {
		// A new dialog is built on each tap and replaces the earlier reference in the field.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside an AlertDialog receive the soft
		// keyboard.
		alertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
		Window window = alertDialog.getWindow();
		// The custom layout is set on the window after show(), so it replaces the dialog's default
		// content.
		window.setContentView(R.layout.study_layout_input);
		window.setGravity(Gravity.BOTTOM); // 底部
		window.setWindowAnimations(R.style.AnimBottom); // 动画
		WindowManager.LayoutParams lp = window.getAttributes();
		// 设置对话框的宽高
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		window.setAttributes(lp);

		final EditText et_input = (EditText) window.findViewById(R.id.et_input);
		LinearLayout layout = (LinearLayout) window.findViewById(R.id.layout);
		// The keyboard is forced open after a 150 ms delay, which gives the dialog window time to
		// appear first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(HmwDetailsByStuActivity.this.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_input,
						InputMethodManager.SHOW_FORCED);
			}
		}, 150);

		et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean flag = false;
						// Only the IME send action is handled and consumed (returns true); other
						// actions return false so the default handling runs.
						if (actionId == EditorInfo.IME_ACTION_SEND) {
							InputMethodManager imm = (InputMethodManager) getSystemService(HmwDetailsByStuActivity.this.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0); // 隐藏键盘

							// Appending "" turns the Editable into a String.
							String content = et_input.getText() + "";
							if (!TextUtils.isEmpty(content)) {
								// The field is cleared at once, but the dialog stays open until
								// the server confirms the comment.
								et_input.setText("");
								// SpecificId is sent as an empty string; userId acts as the
								// teacher id.
								teacherCommentsOn(userHomeworkId, "", userId,
										studentId, content);
							} else {
								ToastUtils.showToast(
										HmwDetailsByStuActivity.this, "评论内容不能为空", 100);
							}
							flag = true;
						}
						return flag;
					}

				});
	}

	/**
	 * 老师点评学生作业
	 * 
	 * @param UserHomeworkId
	 *            学生作业ID
	 * @param TeacherId
	 *            老师ID
	 * @param StudentId
	 *            学生ID
	 * @param Remark
	 *            评论内容
	 */
	private void teacherCommentsOn(String UserHomeworkId, String SpecificId,
			String TeacherId, String StudentId, String Remark) {

		// The loading indicator is stopped in handleMessage, whatever message code arrives.
		startLoading();
		// Keys and values pair by index, so both arrays must keep the same order and length.
		HttpConnectUtil.sendPost(
				 "http://203.0.113.10:8080/bxbx/homework/teacherCommentsOnApp.app",
				new String[] { "userHomeworkId", "specificId", "teacherId",
						"studentId", "remark" }, 
				new String[] {UserHomeworkId, SpecificId,TeacherId, StudentId, Remark },
				new HttpConnectUtil.HttpCallbackListener() {
					
					@Override
					public void onSuccess(String result) {
						// obtainMessage takes a pooled Message that is already bound to this
						// handler.
						Message msg = handler.obtainMessage();
						msg.what = CODE_PL_OK;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						// A failed comment reports the same codes as a failed catalog load, so the
						// two requests show the same error toasts.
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
	 * 查询指定学生作业的详情信息
	 * 
	 * userId 学生ID workId 作业ID
	 */
	private void findStudentWorkCatalog(String userId, String workId) {
		// Here userId means the student being viewed; it hides the field of the same name, which
		// holds the teacher.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/homework/findStudentWorkCatalogCaseApp.app", new String[] { "userId",
				"workId" }, new String[] { userId, workId },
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
	 * One handler serves both requests, choosing the branch by msg.what; it is bound to the thread
	 * that creates the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch, so every result, including an unknown code, ends the loading
			// state.
			stopLoading();
			switch (msg.what) {
			case CODE_PL_OK:
				String pl = msg.obj + "";
				if (!TextUtils.isEmpty(pl)) {
					JSONObject job;
					try {
						job = new JSONObject(pl);
						// get plus "" matches a number or a string the same way: {"state":1} gives
						// "1". A missing key throws JSONException and shows the server-error
						// toast.
						String state = job.get("state") + "";
						if ("1".equals(state)) {
							// The input dialog is closed and the catalog reloaded, so the new
							// comment shows in the evaluation area.
							alertDialog.dismiss();
							findStudentWorkCatalog(studentId, workId);
							ToastUtils.showToast(HmwDetailsByStuActivity.this,
									"评论成功", 100);
						} else {
							ToastUtils.showToast(HmwDetailsByStuActivity.this,
									"评论失败code=" + state, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast(HmwDetailsByStuActivity.this,
								"服务器异常", 100);
					}

				}
				break;

			case 1:
				// msg.obj + "" turns a null result into the text "null", which is not empty.
				String cw = msg.obj + "";
				if (!TextUtils.isEmpty(cw)) {
					Gson gson = new Gson();
					CheckWork cwork = GsonUtils.fromJson(gson, cw, CheckWork.class);
					// A result that cannot be parsed into CheckWork is reported as a server error.
					if (cwork == null) {
						ToastUtils.showToast(HmwDetailsByStuActivity.this,
								"服务器异常", 100);
						break;
					}
					// Success needs state "1" and a non-null catalog list; anything else shows the
					// load-failed toast.
					if ("1".equals(cwork.getState()) && cwork.getWorkCatalogList() != null) {
						// 获取成功
						List<CheckWork.WorkList> workList = cwork
								.getWorkCatalogList();

						// 作业题目
						exerList.clear();
						// Each catalog entry is copied field by field into an ExerciseLogList, the
						// type the adapter and AnswerActivity use.
						for (CheckWork.WorkList work : workList) {
							SublistByZY.ExerciseLogList exer = new SublistByZY.ExerciseLogList();
							exer.setId(work.getId());
							exer.setTopictype(work.getTopictype());
							exer.setIsmultiple(work.getIsmultiple());
							exer.setQuestionstem(work.getQuestionstem());
							exer.setAnalysis(work.getAnalysis());
							exer.setCorrect(work.getCorrect());
							exer.setRemark(work.getRemark());
							exer.setDesignate(work.getDesignate());
							exer.setState(work.getState());
							exer.setFilepath(work.getFilepath());
							exer.setAnswer(work.getAnswer());
							exerList.add(exer);
						}
						// refreshUI receives the same instance it already holds, so this call
						// mainly triggers a redraw.
						adapter.refreshUI(exerList);

						// 作业基本信息
						CheckWork.Eval evaluate = cwork.getEvaluate();
						if (null != evaluate) {
							// These server values replace the ids from the extras and are used by
							// later reloads, comments and question taps.
							userHomeworkId = evaluate.getId();
							workId = evaluate.getWorkid();
							flowstate = evaluate.getFlowstate();
							studentId = evaluate.getUserid();
						}

						// 老师评价
						eval = cwork.getWorkEvaluateList();
						if (null != eval && eval.size() > 0) {
							// 老师评价
							CheckWork.EvaluateList data = eval.get(0);
							layout_dianping.setVisibility(View.VISIBLE);
							// 设置头像
							if (TextUtils.isEmpty(data.getHeadimg())
									|| "null".equals(data.getHeadimg())) {
								civ_avatar
										.setImageResource(R.drawable.default_avatar);
							} else {
								ImageLoader imageLoader = ImageLoader
										.getInstance();
								imageLoader.displayImage(
										"http://203.0.113.10:8080/bxbx/"
												+ data.getHeadimg(), civ_avatar);

							}

							tv_teacher_name.setText(data.getUsername());
							tv_teacher_time.setText("评价时间：" + data.getCreatetime());
							tv_context.setText(data.getRemark());

							String approverlabel = data.getApproverlabel();
							// Same rule as in the row adapter: any non-empty approverlabel means
							// verified.
							if (TextUtils.isEmpty(approverlabel)) {
								// 未认证
								ctv_authentication_state.setChecked(false);
							} else {
								// 已认证
								ctv_authentication_state.setChecked(true);
							}

						}
					} else {
						// 获取失败
						ToastUtils.showToast(HmwDetailsByStuActivity.this,
								"获取失败", 100);
					}

				}
				break;
			// Code 2 comes from onError of either request.
			case 2:
				ToastUtils.showToast(HmwDetailsByStuActivity.this, "服务器异常",
						100);
				break;
			// Code 3 comes from notNet of either request.
			case 3:
				ToastUtils.showToast(HmwDetailsByStuActivity.this,
						"世界最远的距离就是没有网", 100);
				break;
			}
		}
	};

	private void creatDialog() {
		// A local variable, so the input dialog held in the field is left untouched.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_list);
		window.setGravity(Gravity.BOTTOM); // 底部
		window.setWindowAnimations(R.style.AnimBottom); // 动画
		WindowManager.LayoutParams lp = window.getAttributes();
		// 设置对话框的宽高
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		int[] screen = ScreenUtil.getScreenDisplay(this);
		// The height is screen[1] divided by 1.5 and truncated; for 1920 this gives 1280.
		lp.height = (int) (screen[1] / 1.5f);
		window.setAttributes(lp);

		ListView lv_evaluate_list = (ListView) window
				.findViewById(R.id.lv_evaluate_list);
		// A new adapter is built on each open from the current eval list.
		evAdapter = new EvaluateAdapter(this, eval);
		lv_evaluate_list.setAdapter(evAdapter);
	}
}
