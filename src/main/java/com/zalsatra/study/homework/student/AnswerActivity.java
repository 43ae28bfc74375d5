/*
 * Shows the exercises of one homework as swipeable pages and lets a teacher comment on an exercise
 * or a student submit the whole homework. initData reads the exercise list, workId, flowstate,
 * start position and, for teachers, studentId from the intent extras. It reads the user id and
 * type from the "appinfo" preferences. Paging keeps specificId on the exercise now shown. The
 * comment dialog and the submit dialog each post to the server, and the result comes back as a
 * Message to the handler field. The handler stops the progress dialog and shows a toast for the
 * result code.
 */
package com.zalsatra.study.homework.student;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.yu.base.BaseTitleBar;
import com.yu.base.ScreenUtil;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.SublistByZY.ExerciseLogList;
import com.zalsatra.study.view.ViewPagerCompat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerActivity extends FragmentActivity{
	private BaseTitleBar titlebar;
	private ViewPagerCompat vp_subject_page;
	
	private List<ExerciseLogList> exerList;
	
	/**
	 * Message codes for the handler; the HTTP callbacks send 2 for an error and 3 for no network
	 * as plain literals.
	 */
	private final int CODE_FINISH_OK = 10;// 成功		
	private final int CODE_PL_OK = 11;// 评论成功
	/**
	 * Started before each POST and stopped by the handler on every message it receives, whatever
	 * the outcome.
	 */
	private Wating wating = new Wating();
	private String workId="";
	private String flowstate = "";
	private String studentId = "";  //学生id
	private String userId = ""; //用户id--教师id
	/**
	 * Id of the exercise on the current page, set in initData and on every page change; it is sent
	 * with a teacher's comment.
	 */
	private String specificId = "";  //作业明细id
	/**
	 * Holds only the comment dialog from showPjdialog; showdialog uses its own local variable of
	 * the same name, so this field is not changed by it.
	 */
	private AlertDialog alertDialog = null;
	/**
	 * Empty override with no super call, so neither this activity nor its FragmentActivity base
	 * writes anything into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_activity_answer);
		initView();
		initData();
		addListener();
	}
	public void initView(){
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		vp_subject_page = (ViewPagerCompat) findViewById(R.id.vp_subject_page);
	}
	/**
	 * Must run after initView, since it uses titlebar and vp_subject_page, and it expects
	 * getExtras() to be non-null with a "list" extra.
	 */
	@SuppressWarnings("unchecked")
	public void initData() {
		titlebar.setTitle("作业详情");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);
		//接受传递过来的list
		exerList = (List<ExerciseLogList>) getIntent().getExtras().getSerializable("list");
		//接受传递过来的workId
		workId = getIntent().getExtras().getString("workId");
		flowstate = getIntent().getExtras().getString("flowstate");
		
		ViewPagerAdatapter adatapter = new ViewPagerAdatapter(getSupportFragmentManager(), exerList,flowstate);
		vp_subject_page.setAdapter(adatapter);
		
		//获取登陆用户信息--教师id
		SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		userId = sp.getString("u_id", "");
		String type = sp.getString("u_type", "");
		// Only a "teacher" user reads studentId and gets the right-hand comment button; for every
		// other type studentId stays "".
		if("teacher".equals(type)){ //登陆用户为老师
			//获取学生Id
			studentId = getIntent().getExtras().getString("studentId");
			//显示点评
			titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
			titlebar.setRightLayoutVisibility2(View.VISIBLE);
			titlebar.setRightTxt("点评");
		}
		
		//显示 viewPager的item的位置
		int position = getIntent().getExtras().getInt("position");
		//获取点击的item的id
		specificId = exerList.get(position).getId();
		// Called after setAdapter so the pager has pages to move to.
		vp_subject_page.setCurrentItem(position);
		
	}
	public void addListener() {
		//返回的点击事件
		titlebar.setLeftLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//获取点击的item的id
		vp_subject_page.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// arg0 is the newly selected page index, which matches the exerList index because
				// the adapter was built from the same list.
				specificId = exerList.get(arg0).getId();
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		//点评的点击事件
		titlebar.setRightLayoutClickListener2(new OnClickListener() {
			@Override
			public void onClick(View v) {
					showPjdialog();
			}
		});
	}
	/**
	 * From KitKat on, makes the status bar translucent and pads the given view's top by the status
	 * bar height, so the title stays below the bar; older versions are left unchanged.
	 */
	protected void setImmerseLayout(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
			view.setPadding(0, statusBarHeight, 0, 0);
		}
	}
	
	/**
	 * 提交整份作业(完成作业)
	 * @param workId  作业id
	 * @param userId  用户id
	 */
	private void studentDoneWork(String workId,String userId) {
		wating.startProgressDialog(AnswerActivity.this);
		String url = "http://203.0.113.10:8080/bxbx/homework/studentDoneWorkApp.app";
		String[] keys = {"workId","userId"};
		String[] values = {workId,userId};
		HttpConnectUtil.sendPost(url, keys, values, new HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_FINISH_OK;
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
	 * 显示是否保存的dialog
	 */
	private void showdialog() {
		// The dialog is shown before its window is changed, and setContentView then replaces the
		// default dialog layout with study_dialog_save.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		// 设置窗口里的布局
		window.setContentView(R.layout.study_dialog_save);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		window.setAttributes(lp);
		
		TextView tv_dialog_message = (TextView) window.findViewById(R.id.tv_dialog_message);
		Button btn_save = (Button) window.findViewById(R.id.btn_save);
		Button btn_preview = (Button) window.findViewById(R.id.btn_preview);

		tv_dialog_message.setText("是否提交所有答卷？");
		btn_save.setText("确定");
		btn_preview.setText("取消");

		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取登陆用户的id
				String userId = getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
				studentDoneWork(workId,userId);	
				alertDialog.dismiss();
			}
		});

		btn_preview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes both the dialog and the activity without submitting anything.
				alertDialog.dismiss();
				finish();
			}
		});
	}
	
	/**
	 * Example: a "teacher" or "service" user always just leaves; a "student" with flowstate "1"
	 * gets the submit dialog; the same student with flowstate "2", or any other user type, just
	 * leaves.
	 */
	@Override
	public void onBackPressed() {
		//获取登陆用户信息
		SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		//用户类型
		String type = sp.getString("u_type", "");
		if("service".equals(type) || "teacher".equals(type)) {
			finish();
		} else {
			if(!"2".equals(flowstate) && ("student".equals(type) || "tourist".equals(type))) {
				showdialog();	
			} else {
				finish();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and sent through onBackPressed, so it follows the same
		// rules as the title bar's back button.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 老师点评
	 * @param workId 作业id
	 * @param specificId 作业明细id
	 * @param teacherId 老师id
	 * @param studentId 学生id
	 * @param remark 评语
	 */
	private void teacherCommentsOn(String workId,String specificId,String teacherId,String studentId,String remark) {
		wating.startProgressDialog(AnswerActivity.this);
		String url = "http://203.0.113.10:8080/bxbx/homework/teacherCommentsOnApp.app";
		String[] keys = {"workId","specificId","teacherId","studentId","remark"};
		String[] values = {workId,specificId,teacherId,studentId,remark};
		HttpConnectUtil.sendPost(url, keys, values, new HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_PL_OK;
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
	 * 弹出点评的dialog
	 */
	private void showPjdialog() {
		// Kept in the field so the editor listener and the handler can dismiss this dialog later.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		// 设置窗口里的布局
		window.setContentView(R.layout.study_layout_input);
		// Placed at the bottom, full width, with the AnimBottom window animation.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		window.setAttributes(lp);
		
		final EditText et_input = (EditText) window.findViewById(R.id.et_input);
		LinearLayout layout = (LinearLayout) window.findViewById(R.id.layout);
		
		//弹出软键盘
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
			}
		}, 150);

		et_input.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				// Only the keyboard's send action is handled; any other action returns false and
				// keeps its default behaviour.
				if(actionId == EditorInfo.IME_ACTION_SEND) { //发送按钮
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					 //收起键盘
					 imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
					 // Appending "" turns the Editable into a String.
					 String content = et_input.getText() + "";
					 if(!TextUtils.isEmpty(content)) {
						 et_input.setText("");
						 //点评内容提交
						 alertDialog.dismiss();
						 // The text is cleared and the dialog closed before posting. The post
						 // carries the current page's specificId, the logged-in userId as teacher
						 // id and the studentId from the intent.
						 teacherCommentsOn("",specificId,userId,studentId,content);
					 } else {
						 // With empty text the dialog stays open and nothing is sent.
						 ToastUtils.showToast(AnswerActivity.this, "评论内容不能为空", 100);
					 }
					 result = true;
				}
				return result;
			}
		});
	}
	
	//handle处理
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				wating.stopProgressDialog();
				switch (msg.what) {
				
				case CODE_FINISH_OK:
					String result = msg.obj + "";
					if(!TextUtils.isEmpty(result)) {
						try {
							JSONObject job = new JSONObject(result);
							// JSONObject.get throws JSONException when "state" is missing; the
							// exception is caught below and only printed.
							String state = job.get("state") + "";
							if("-1".equals(state)) {
								ToastUtils.showToast(AnswerActivity.this, "服务器异常", 100);
							} else if("0".equals(state)) {
								ToastUtils.showToast(AnswerActivity.this, "参数不全", 100);
							} else if("1".equals(state)) { //提交成功
								setResult(1);
								finish();
								ToastUtils.showToast(AnswerActivity.this, "提交成功", 100);
							} 						
						} catch (JSONException e) {
							e.printStackTrace();
						}			
					}
					break;
				case CODE_PL_OK:
					// Reuses the result variable declared in the previous case, since all cases
					// share the switch scope.
					result = msg.obj + "";
					if(!TextUtils.isEmpty(result)) {
						try {
							JSONObject job = new JSONObject(result);
							String state = job.get("state") + "";
							//点评 成功
							if("1".equals(state)) {
								 alertDialog.dismiss();
								 ToastUtils.showToast(AnswerActivity.this, "评论成功", 100);
							} else {
								// Any state other than "1" is shown to the user in the toast text
								// after "code=".
								ToastUtils.showToast(AnswerActivity.this, "评论失败"+"code="+state, 100);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}			
					}
					break;
				case 2:
					ToastUtils.showToast(AnswerActivity.this, "服务器异常", 100);
					break;
				case 3:
					ToastUtils.showToast(AnswerActivity.this, "世界最远的距离就是没有网", 100);
					break;
				}
			}
		};
}
