/*
 * Backs an expandable list of answers to a question: each group row is one answer with its voice
 * clip, and its child rows are the follow-up text or voice replies under it. Row buttons open
 * dialogs for adopting answers, asking a paid follow-up, replying by voice and paying to listen to
 * a clip. Each dialog ends in a POST whose callback posts a Message to the shared handler, and the
 * handler shows a toast or refreshes the hosting screen. The price, user id, question owner id and
 * the list of chosen answer ids are fields shared by all rows and dialogs.
 */
package com.zalsatra.study.learn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.yu.utils.Wating;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.AnswerDetails;
import com.zalsatra.study.bean.AnswerDetails.Answer;
import com.zalsatra.study.bean.AnswerDetails.SonAnswer;
import com.zalsatra.study.bean.Recharge;
import com.zalsatra.study.video.MusicUtils;
import com.zalsatra.study.view.CircleImageView;
import com.zalsatra.study.view.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题解答详情listview适配器
 * 
 */
public class AnsweredListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<AnswerDetails.Answer> answereList;
	private Context context;
	private MusicUtils music;
	/**
	 * One progress dialog shared by every request; it is started before each POST and stopped at
	 * the top of the handler, whatever the message code.
	 */
	private Wating wating = new Wating();
	/**
	 * Set by refreshUI; empty means the question is still being answered, and getGroupView shows
	 * or hides buttons by it.
	 */
	private String overtime ="";
	/**
	 * Screen label passed by the caller; "我的回答" and "已解答" hide the adopt and follow-up buttons,
	 * and "我的回答" enables replying on text children.
	 */
	private String where ="";
	/**
	 * Listening price shown in the pay dialogs and sent to the server. It stays "0" until the
	 * price request started in the constructor succeeds.
	 */
	private String money = "0";
	/**
	 * Message codes for successful responses: 10 follow-up submit, 11 voice reply upload, 12 price
	 * lookup, 13 listening payment; codes 1, 2 and 3 are used directly for adopt result, request
	 * error and no network.
	 */
	private final int CODE_ZW_OK = 10;
	private final int CODE_HF_OK = 11;
	private final int CODE_TTP_OK = 12;
	private final int CODE_TT_OK = 13;
	/**
	 * Id of the user who asked the question, from refreshUI; compared with userId to decide
	 * whether a clip plays free.
	 */
	private String quizzerid="";
	private String userId = "";
	/**
	 * Full URL of the clip waiting for payment; set before the pay dialog opens and played when
	 * the success dialog is dismissed.
	 */
	private String vpath = "";
	/**
	 * Answer ids picked for adoption across all rows, at most two; kept between clicks so a second
	 * pick joins the first.
	 */
	private List<String> ids = new ArrayList<>();


	/**
	 * Created without an explicit Looper, so it runs on the thread that builds the adapter; every
	 * network callback hands its result here instead of touching views itself.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Stopped before the switch so the spinner closes for success, error and no-network
			// alike.
			wating.stopProgressDialog();
			switch (msg.what) {
			// Adopt result: state "1" refreshes the detail screen, any other state is shown as a
			// failure code. On success the context must be a MyquestionsDetailsActivity for the
			// cast to hold.
			case 1:
				String result_采纳 = msg.obj+"";
				if(!TextUtils.isEmpty(result_采纳)){
					try {
						JSONObject job = new JSONObject(result_采纳);
						String state_采纳V = job.get("state")+"";
						if("1".equals(state_采纳V)){
							ToastUtils.showToast(context, "采纳成功", 100);
							((MyquestionsDetailsActivity)context).refreshDate();
						}else{
							ToastUtils.showToast(context, "采纳失败code="+state_采纳V, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// Follow-up result: state 1 success and refresh, 2 already asked, 3 balance too low,
			// anything else shown with its code.
			case CODE_ZW_OK:	
				String result_追问 = msg.obj+"";
				if(!TextUtils.isEmpty(result_追问)){
					try {
						JSONObject job = new JSONObject(result_追问);
						String state_追问V = job.get("state")+"";
						if("1".equals(state_追问V)){
							ToastUtils.showToast(context, "追问成功", 100);
							((MyquestionsDetailsActivity)context).refreshDate();
						}else if("2".equals(state_追问V)){
							ToastUtils.showToast(context, "已经对该问题追问过", 100);
						}else if("3".equals(state_追问V)){
							ToastUtils.showToast(context, "金额不足，追问失败", 100);
						}else{
							ToastUtils.showToast(context, "追问失败code="+state_追问V, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;	
				// Voice reply result: on state 1 the reward amount from chaseMoney is shown in a
				// dialog and the screen refreshes; 2 and 3 are the two kinds of duplicate reply.
				case CODE_HF_OK:
					String result_回复 = msg.obj+"";
					if(!TextUtils.isEmpty(result_回复)){
						try {
							JSONObject job = new JSONObject(result_回复);
							String state_回复V = job.get("state")+"";
							if("1".equals(state_回复V)){
								// This local money shadows the field, so a reply reward never
								// replaces the listening price.
								String money = job.get("chaseMoney")+"";
								showPlay(money);
								((MyquestionsDetailsActivity)context).refreshDate();
							}else if("2".equals(state_回复V)){
								ToastUtils.showToast(context, "已经对该问题回复过,请等待对方再次追问", 100);
							}else if("3".equals(state_回复V)){
								ToastUtils.showToast(context, "已对该追问回复过，不能重复回复", 100);
							}else{
								ToastUtils.showToast(context, "回复失败code="+state_回复V, 100);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;	
				// Price lookup: the response is parsed as a Recharge and the first entry's value
				// becomes the price; an empty list leaves the old price, "0" at first.
				case CODE_TTP_OK://偷听金额
					String result_投听 = msg.obj+"";
					if(!TextUtils.isEmpty(result_投听)){
						Gson gson = new Gson();
						Recharge recharge = GsonUtils.fromJson(gson, result_投听, Recharge.class);
						if(recharge == null){//不是金额数据（如出错页面）
							ToastUtils.showToast(context, "服务器异常", 100);
							break;
						}
						List<Recharge.Rec> list = recharge.getList();
						if(list != null && list.size()>0){
							money = list.get(0).getValue();
						}
					}
				break;
					
				// Code 2 is sent by every request's onError.
				case 2:
					ToastUtils.showToast(context, "服务器异常", 100);
				break;
				
				// Code 3 is sent by every request's notNet callback.
				case 3:
					ToastUtils.showToast(context, "世界最远的距离就是没有网", 100);
				break;
				
				case CODE_TT_OK://state: -1服务器异常, 0参数未传, 1操作成功, 2学霸币不足
					String result_投听s = msg.obj+"";
					if(!TextUtils.isEmpty(result_投听s)){
						try {
							JSONObject job = new JSONObject(result_投听s);
							String state_投听s = job.get("state")+"";
							if("-1".equals(state_投听s)){
								ToastUtils.showToast(context, "服务器异常", 100);
							}else if("0".equals(state_投听s)){
								ToastUtils.showToast(context, "参数未传", 100);
							}else if("1".equals(state_投听s)){
								// Success dialog plays vpath when it closes, so vpath must already
								// hold the paid clip's URL.
								showdialogTTs();
								((MyquestionsDetailsActivity)context).refreshDate();
							}else if("2".equals(state_投听s)){
								ToastUtils.showToast(context, "学霸币不足请充值", 100);
							}else{
								ToastUtils.showToast(context, "偷听偷听未知错误code="+state_投听s, 100);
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
	 * Reads the logged-in user id from the "appinfo" preferences and starts the price lookup at
	 * once, so a progress dialog appears as soon as the adapter is built.
	 */
	public AnsweredListAdapter(Context context,List<Answer> answereList,String where) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.answereList = answereList;
		this.context = context;
		this.where = where;
		// Empty when no user is stored; then no clip owner or asker can match it and locked clips
		// always ask for payment.
		userId = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
		music = new MusicUtils(context);
		// "偷听金额" is sent as the code type whose value is the listening price.
		getTTPrice("偷听金额");
	}
	
	@Override
	public int getGroupCount() {
		return answereList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<SonAnswer> son = answereList.get(groupPosition).getSonAnswerList();
		return son == null?0:son.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call, so listeners and visibility are set again every
		// time the row is drawn.
		View view = inflater.inflate(R.layout.study_item_reply, null);
		CircleImageView civ_avatar = (CircleImageView) view.findViewById(R.id.civ_avatar);
		CheckedTextView ctv_authentication_state = (CheckedTextView) view.findViewById(R.id.ctv_authentication_state);
		TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
		ImageView btn_voice_play = (ImageView) view.findViewById(R.id.btn_voice_play);
		TextView tv_voice_time = (TextView) view.findViewById(R.id.tv_voice_time);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		LinearLayout layout_operation = (LinearLayout) view.findViewById(R.id.layout_operation);//解答中布局
		TextView btn_adopt = (TextView) view.findViewById(R.id.btn_adopt);
		TextView btn_ask = (TextView) view.findViewById(R.id.btn_ask);
		
		layout_operation.setVisibility(View.VISIBLE);
		
		// Each click listener below captures this answer, so a tap acts on the row it was drawn
		// for.
		final Answer answer = answereList.get(groupPosition);
		if(!TextUtils.isEmpty(answer.getHeadimg())){
			ImageLoader.getInstance().displayImage("http://203.0.113.1:8080/bxbx/"+answer.getHeadimg(), civ_avatar);
		}
		
		tv_username.setText(answer.getNickname());
		tv_voice_time.setText(answer.getDuration()+"s");
		tv_time.setText(answer.getCreatetime());
		
		// Adopt shows only while overtime is empty, i.e. while the question is still open.
		if(!TextUtils.isEmpty(overtime)){//如果不属于解答中，按钮不显示
			btn_adopt.setVisibility(View.INVISIBLE);
		}else{
			btn_adopt.setVisibility(View.VISIBLE);
		}
		
		// Follow-up hides only when overtime is set and the answer's isaccept is "0". Example:
		// overtime "x", isaccept "1" gives adopt hidden and follow-up shown; overtime "" shows
		// both.
		if(!TextUtils.isEmpty(overtime) && "0".equals(answer.getIsaccept())){//追问按钮
			btn_ask.setVisibility(View.INVISIBLE);
		}else{
			btn_ask.setVisibility(View.VISIBLE);
		}
		
		// Applied last, so on these two screens both buttons are hidden whatever the checks above
		// chose.
		if("我的回答".equals(where) || "已解答".equals(where)){
			btn_adopt.setVisibility(View.INVISIBLE);
			btn_ask.setVisibility(View.INVISIBLE);
		}
		// Any non-empty approver label checks the badge; an empty or null label unchecks it.
		String approverlabel = answer.getApproverlabel();
		//有认证标签时显示为已认证
		if(TextUtils.isEmpty(approverlabel)){
			ctv_authentication_state.setChecked(false);
		}else{
			ctv_authentication_state.setChecked(true);
		}
		
		
		// Each tap creates no new state; the listener objects hold only the answer and use the
		// adapter's shared fields.
		btn_voice_play.setOnClickListener(new VoicePlay(answer));
		btn_adopt.setOnClickListener(new Adopt(answer));
		btn_ask.setOnClickListener(new Ask(answer));
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// Child rows are shown either as text or as voice by the reply's type.
		View view = inflater.inflate(R.layout.study_item_answered_child, null);
		LinearLayout layout_text = (LinearLayout) view.findViewById(R.id.layout_text);
		LinearLayout layout_voice = (LinearLayout) view.findViewById(R.id.layout_voice);
		
		// Only reached when getChildrenCount gave a non-zero count, so the reply list is non-null
		// here.
		SonAnswer son = answereList.get(groupPosition).getSonAnswerList().get(childPosition);
		String type = son.getType();
		// Only "text" gets the text layout; every other type, including null, is treated as voice.
		if("text".equals(type)){
			layout_text.setVisibility(View.VISIBLE);
			layout_voice.setVisibility(View.GONE);
			
			TextView tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
			TextView tv_child_content = (TextView) view.findViewById(R.id.tv_child_content);
			TextView tv_child_reply = (TextView) view.findViewById(R.id.tv_child_reply);//回复
			tv_child_name.setText(son.getNickname()+":");
			tv_child_content.setText(son.getContent());
			
			// The reply link appears only on the answerer's own screen; elsewhere it keeps the
			// layout's default visibility.
			if("我的回答".equals(where)){
				tv_child_reply.setVisibility(View.VISIBLE);
				tv_child_reply.setOnClickListener(new Reply(son));
			}
			
		}else{
			// Voice children get the same free-or-pay check as the main clip, through VoicePlay2.
			layout_text.setVisibility(View.GONE);
			layout_voice.setVisibility(View.VISIBLE);
			
			TextView tv_child_name = (TextView) view.findViewById(R.id.tv_child_name_2);
			ImageView btn_play_reply = (ImageView) view.findViewById(R.id.btn_play_reply);
			tv_child_name.setText(son.getNickname()+":");
			
			btn_play_reply.setOnClickListener(new VoicePlay2(son));
		}
		
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * 取代list集合
	 * @param answereList
	 * @param overtime
	 * @param quizzerid
	 */
	public void refreshUI(List<AnswerDetails.Answer> answereList,String overtime,String quizzerid) {
			// Replaces the list reference rather than copying it, then redraws; overtime and
			// quizzerid change button visibility and the listen-for-free check on the next draw.
			this.overtime = overtime;
			this.answereList = answereList;
			this.quizzerid = quizzerid;
			notifyDataSetChanged();
	}
	
	// 采纳解答
	private void showdialog(final String quizId,final String answerIds) {
		// Shown after every adopt tap. "继续采纳" only closes it and keeps the picked ids, so another
		// row can be added; "完成采纳" sends the ids picked so far.
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许对话框内弹出输入法
		alertDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_save);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		TextView tv_dialog_message = (TextView) window.findViewById(R.id.tv_dialog_message);
		Button btn_save = (Button) window.findViewById(R.id.btn_save);
		Button btn_preview = (Button) window.findViewById(R.id.btn_preview);

		btn_save.setText("继续采纳");
		btn_preview.setText("完成采纳");
		tv_dialog_message.setText("是否继续采纳");
		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		btn_preview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// answerIds is the comma-joined list built in Adopt, e.g. "12,15".
				acceptReply(quizId, answerIds);
			}
		});
	}
	
	// 追问
		private void showdialogZW(final Answer answer) {
			// Bottom-sheet input for a follow-up question; sending moves on to the bounty dialog
			// instead of posting directly.
			final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.show();
			alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许对话框内弹出输入法
			alertDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.study_layout_input);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.AnimBottom);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			final EditText et_input = (EditText) window.findViewById(R.id.et_input);
			final LinearLayout layout = (LinearLayout) window.findViewById(R.id.layout);
			// Delayed by 150 ms so the dialog window exists before the soft keyboard is asked to
			// show for the field.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					//调用系统输入法
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(et_input, InputMethodManager.RESULT_SHOWN);
				}
			}, 150);
			
			//点击发送事件
			et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the keyboard's send action is consumed; other actions return false and
					// keep their default handling.
					if(actionId==EditorInfo.IME_ACTION_SEND){
						//隐藏软键盘
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
						String content = et_input.getText()+"";
						// Empty text keeps the dialog open with a toast so the user can retry.
						if(!TextUtils.isEmpty(content)){
							alertDialog.dismiss();
							showdialogMoney(content,answer);
						}else{
							ToastUtils.showToast(context, "评论内容不能为空", 100);
						}
						
						return true;
					}
					return false;
				}
			});

		}

	/**
	 * Asks for the follow-up bounty, then submits the follow-up text with it.
	 */
	private void showdialogMoney(final String content, final Answer answer) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许对话框内弹出输入法
		alertDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_inputmoney);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		final EditText et_input_money = (EditText)window.findViewById(R.id.et_input_money);
		Button btn_commit = (Button)window.findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = et_input_money.getText()+"";
				// The bounty must be an even whole number of at least 2: "1" and "3" are rejected
				// and cleared, "2" and "4" pass.
				if(TextUtils.isEmpty(money) ||  Integer.parseInt(money)<2 || Integer.parseInt(money)%2 != 0){
					et_input_money.setText("");
					ToastUtils.showToast(context, "请输入提问合法赏金", 100);
				}else{
					alertDialog.dismiss();
					// Re-read from preferences; it is sent as setupId, meaning the current user
					// posts the follow-up.
					String userId = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
					String upId = answer.getId();
					String quizId = answer.getQuizid();
					String replyId = answer.getSetupid();
					// replyType "1" marks a text follow-up; duration is empty because no audio is
					// attached, and the answer's setupid is sent as replyId.
					submit ("1",upId,quizId,userId,replyId
							,"text","",money, content);
				}
			}
		});
		
	}
	
	
	//偷听弹出的对话框
	private void showdialogTT(final String setupId,final String answerId) {
		// Confirms payment for a locked clip at the current price before charging.
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_touting);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		TextView tv_dialog_message=(TextView)window.findViewById(R.id.tv_dialog_message);
		Button btn_cancel=(Button)window.findViewById(R.id.btn_cancel);
		Button btn_confirm=(Button)window.findViewById(R.id.btn_confirm);
		
		// Shows whatever price the lookup has stored so far; before it returns this reads 0.
		tv_dialog_message.setText("偷听需要支付"+money+"学霸币");
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// The current user is sent as earwigId, the payer; the success dialog appears only
				// after the server answers with state 1.
				clickEavesdrop(quizzerid, setupId, userId, answerId, money);
			}
		});
	}
	
	//偷听支付成功后弹出的对话框
private void showdialogTTs() {
	// Reuses the pay layout, hiding the pay section and showing the success one, then closes
	// itself after 1.5 seconds.
	final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	alertDialog.show();
	alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	alertDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭
	Window window = alertDialog.getWindow();
	window.setContentView(R.layout.study_dialog_touting);
	window.setGravity(Gravity.CENTER);
	WindowManager.LayoutParams lp = window.getAttributes();
	lp.width = LayoutParams.MATCH_PARENT;
	lp.height = LayoutParams.WRAP_CONTENT;
	window.setAttributes(lp);
	LinearLayout layout_pay  = (LinearLayout) window.findViewById(R.id.layout_pay);
	LinearLayout layout_pay_success  = (LinearLayout) window.findViewById(R.id.layout_pay_success);
	TextView tv_dialog_message_2 = (TextView) window.findViewById(R.id.tv_dialog_message_2);
	 layout_pay.setVisibility(View.GONE);
	 layout_pay_success.setVisibility(View.VISIBLE);
	 tv_dialog_message_2.setText("您已成功支付"+money+"学霸币");
	 
	 // Auto-closing goes through dismiss, so the dismiss listener below also runs when the timer
	 // closes it.
	 new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
			alertDialog.dismiss();
		}
	}, 1500);
	 
	 // Playback is tied to dismissal, so the clip starts whether the timer closes the dialog or
	 // the user taps outside it.
	 alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			//播放语音
			music.addMusic(vpath);
			music.startMusic();
		}
	});
	
}
	//回复弹框
	private void showdialogReply(final String upId, final String quizId, final String setupId, final String replyId) {
		// Reset on each opening so a recording from an earlier dialog cannot be sent with this
		// reply.
		audioPathUri = "";
		audioDuration = "";
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_record);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		TextView record_cancel = (TextView) window.findViewById(R.id.record_cancel);//取消按钮
		RecordButton rec_btn = (RecordButton) window.findViewById(R.id.rec_btn);//录音按钮
		TextView record_send = (TextView) window.findViewById(R.id.record_send);//发送按钮
		
		record_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Cancel deletes the recorded file, if one exists, before it could be uploaded.
				if(!TextUtils.isEmpty(audioPathUri)){
					//取消时删除已经录的音频
					File file = new File(audioPathUri);
					if(file.isFile()){
						file.delete();
					}
				}
			}
		});
		
		//发送提交
		record_send.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Sends only after a recording has finished; replyType "2" marks a voice reply
				// uploaded as a file.
				if(!TextUtils.isEmpty(audioPathUri)){
					List<String> file = new ArrayList<>();
					file.add(audioPathUri);
					submitVoice("2",upId,quizId,setupId,replyId,file,"voice",audioDuration);
				}else{
					ToastUtils.showToast(context, "请先录音再提交", 100);
				}
			}
		});

		// The record button reports its file path and length here; they are kept in fields so the
		// send button can read them later.
		rec_btn.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
			@Override
			public void onFinishedRecord(String audioPath, String duration) {
				audioDuration = duration;
				audioPathUri = audioPath;
				ToastUtils.showToast(context, "录音完成点击发送提交", 100);
			}
		});
	}
	
	/**
	 * 采纳回复的方法
	 * @param quizId
	 * @param answerIds
	 */
	private void acceptReply(String quizId, String answerIds) {
		// Posts the question id and the comma-joined answer ids; the outcome reaches the handler
		// as code 1, 2 or 3.
		wating.startProgressDialog(context);
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/quizAnswer/acceptReplyApp.app", new String[]{"quizId","answerIds"}, new String[]{quizId,answerIds}, new HttpCallbackListener() {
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
	 * 提问追问
	 * @param replyType
	 * @param upId
	 * @param quizId
	 * @param setupId
	 * @param replyId
	 * @param type
	 * @param duration
	 * @param chaseMoney
	 * @param content
	 */
	private void submit(final String replyType,final String upId,final String quizId,final String setupId,
			final String replyId,final String type,final String duration,final String chaseMoney,final String content) {
		// Keys and values are matched by index, so both arrays must keep the same order; voiceFile
		// is sent empty because text follow-ups carry no audio.
		String[] key = {"replyType","upId","quizId","setupId","replyId","type","duration","chaseMoney","voiceFile","content",};
		String[] value = {replyType,upId,quizId,setupId,replyId,type,duration,chaseMoney,"",content};
		wating.startProgressDialog(context);
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/quizAnswer/submitAnswerApp.app", key, value, new HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_ZW_OK;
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
	 * 偷听接口获取偷听金额
	 */
	private void getTTPrice(String type) {
		// Looks up the listening price by code type; the handler stores it in money under code 12.
		wating.startProgressDialog(context);
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/code/getCodeByTypeApp.app", new String[]{"type"}, new String[]{type}, new HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_TTP_OK;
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
	 * 偷听的接口
	 */
	private void clickEavesdrop(String quizzerId,String setupId,String earwigId,String answerId,String money) {
		// Charges the listener for one clip; money is the price stored from the lookup, and the
		// handler shows the outcome under code 13.
		wating.startProgressDialog(context);
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/quizAnswer/clickEavesdropApp.app", new String[]{"quizzerId","setupId","earwigId","answerId",
				"money",}, new String[]{quizzerId,setupId,earwigId,answerId,money}, new HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_TT_OK;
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
	 * 语音回复提交的方法
	 * @param quizId
	 */
	private void submitVoice(final String replyType,final String upId,final String quizId,
			final String setupId,final String replyId,final List<String> file,final String type,final String duration) {
		// Uploads the recording with the reply fields as a multipart form, the audio under
		// "voiceFile".
		wating.startProgressDialog(context);
		final String[] key = {"replyType","upId","quizId","setupId","replyId","type","duration"};
		final String[] value = {replyType,upId,quizId,setupId,replyId,type,duration};
		// batchUplodFile returns the response as a value, not through a callback, so it runs on a
		// new thread and hands the result to the handler as code 11.
		new Thread(new Runnable() {
				@Override
				public void run() {
					String result = UploadUtil.batchUplodFile("http://203.0.113.1:8080/bxbx/quizAnswer/submitAnswerApp.app",key,value,"voiceFile",file);
					Message msg = handler.obtainMessage();
					msg.what = CODE_HF_OK;
					msg.obj = result;
					handler.sendMessage(msg);
				}
		}).start();
	}
	
	
	//回复录音地址
	String audioPathUri="";
	//长度
	String audioDuration="";
	
	/**
	 * 点击子item中的偷听时播放音频
	 *
	 */
	private class VoicePlay2 implements OnClickListener {
		/**
		 * Play control for a voice child; the same rule as VoicePlay, applied to a follow-up
		 * reply.
		 */
		SonAnswer son;
		public VoicePlay2(SonAnswer son) {
			this.son = son;
		}

		@Override
		public void onClick(View v) {
			// 既不是提问者也不是答主，且偷听状态<=0时，需先支付偷听
			if(!quizzerid.equals(userId) && !son.getSetupid().equals(userId) 
					&& Integer.parseInt(son.getIseavesdrop()) <= 0){//偷听按钮
				// Locked when the user is neither the asker nor the reply's author and iseavesdrop
				// is 0 or less; the URL is kept in vpath so it plays after payment.
				vpath = "http://203.0.113.1:8080/bxbx/"+son.getContent();
				showdialogTT(son.getSetupid(),son.getId());
			}else{
				//播放语音
				music.addMusic("http://203.0.113.1:8080/bxbx/"+son.getContent());
				music.startMusic();
			}
		}
	}
	
	/**
	 * 回复语音按钮
	 *
	 */
	private class Reply implements OnClickListener {
		/**
		 * Reply link on text children; opens the recording dialog aimed at that follow-up.
		 */
		SonAnswer answer;
		public Reply(SonAnswer answer) {
			this.answer = answer;
		}

		@Override
		public void onClick(View v) {
			// The follow-up's id becomes upId, the current user is the author and the follow-up's
			// author is the one being replied to.
			String upId = answer.getId();
			String quizId = answer.getQuizid();
			String setupId = userId;
			String replyId = answer.getSetupid();
			showdialogReply(upId,quizId,setupId,replyId);
		}
	}
	
	/**
	 * 提问追问按钮
	 *
	 */
	private class Ask implements OnClickListener {
		/**
		 * Follow-up button on an answer row; opens the text input dialog for that answer.
		 */
		Answer answer;
		public Ask(Answer answer) {
			this.answer = answer;
		}

		@Override
		public void onClick(View v) {
			showdialogZW(answer);
		}
	}
	
	/**
	 * 采纳按钮
	 *
	 */
	private class Adopt implements OnClickListener {
		/**
		 * Adopt button; adds this answer to the shared ids, then opens the confirm dialog with all
		 * ids picked so far.
		 */
		Answer answer;
		public Adopt(Answer answer) {
			this.answer = answer;
		}

		@Override
		public void onClick(View v) {
			String answerIds = "";
			// Example: empty ids, tap A gives [A]; tap B gives [A, B]; tap C then shows the
			// two-answer limit and ids stay [A, B].
			if(ids.size() < 2 && !ids.contains(answer.getId())){
				ids.add(answer.getId());
			}else if(ids.size() >= 2 && ids.contains(answer.getId())){
				ToastUtils.showToast(context, "已经采纳两人回答，请点击完成采纳", 100);
			}else{
				ToastUtils.showToast(context, "最多只能采纳两个人的答案", 100);
			}
			
			// Joins ids with commas and no trailing comma, e.g. [A, B] gives "A,B".
			for (String str:ids) {
				if("".equals(answerIds)){
					answerIds = answerIds+str;
				}else{
					answerIds = answerIds+","+str;
				}
			}
			// The dialog opens even when nothing was added, so a third tap can still finish with
			// the first two.
			showdialog(answer.getQuizid(),answerIds);
		}
	}
	
	
	/**
	 * 点击主item中的偷听时播放音频
	 *
	 */
	private class VoicePlay implements OnClickListener {
		/**
		 * Play control for an answer's voice clip; it plays at once or asks for payment first.
		 */
		Answer answer;
		public VoicePlay(Answer answer) {
			this.answer = answer;
		}

		@Override
		public void onClick(View v) {
			// 既不是提问者也不是答主，且偷听状态<=0时，需先支付偷听
			if(!quizzerid.equals(userId) && !answer.getSetupid().equals(userId) 
					&& Integer.parseInt(answer.getIseavesdrop()) <= 0){//偷听按钮
				// Example: iseavesdrop "0" and the user is neither asker nor answerer, so the pay
				// dialog opens; the asker or answerer hears the clip directly.
				vpath = "http://203.0.113.1:8080/bxbx/"+answer.getContent();
				showdialogTT(answer.getSetupid(),answer.getId());
			}else{
				//播放语音
				music.addMusic("http://203.0.113.1:8080/bxbx/"+answer.getContent());
				music.startMusic();
			}
		}
	}
	
	/**
	 * 销毁之前调用方法
	 */
	public void closeVideo() {
		// Stops playback so no clip keeps playing once the screen is gone; music is null-checked
		// before use.
		if(music != null){
			music.stopMusic();
		}
		
	}

	/**
	 * 显示获得学霸币分数
	 * @param money
	 */
	public void showPlay(String money) {
		// Reward dialog for a voice reply; money is the chaseMoney value from the server's
		// response.
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);  
		builder.setTitle("提示").setMessage("恭喜你获得"+money+"学霸币").setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});  
		AlertDialog dialog = builder.create();  
		dialog.show(); 
	}

}
