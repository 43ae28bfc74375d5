/*
 * Shows the profile page of one person whose id arrives as the "id" intent extra: it loads that
 * person's details and answered questions from the server, lets the user follow or unfollow them,
 * and lets the user submit a question with optional images and a reward. Both HTTP calls and the
 * background upload thread only post Messages to one Handler, which stops the loading indicator
 * and updates the UI according to msg.what. Picked images live in the shared static
 * CustomConstants.mDataList. onResume copies their source paths into file when
 * CustomConstants.isChos is true, and onDestroy clears that list and the flag. attentionId is set
 * only after a successful details load, and both following and submitting use it.
 */
package com.zalsatra.study.learn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nui.multiphotopicker.adapter.ImagePublishAdapter;
import com.nui.multiphotopicker.util.CustomConstants;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.nui.multiphotopicker.view.ImageZoomActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.ActivityCollector;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.zalsatra.study.LoginActivity;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.NRDetails;
import com.zalsatra.study.bean.QuizList;
import com.zalsatra.study.view.CircleImageView;
import com.zalsatra.study.view.MyListView;
import com.zalsatra.study.view.UISwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:我的关注详情页
 */
public class FollowDetailsActivity extends BaseActivity implements OnClickListener{
	private BaseTitleBar titlebar;
	private MyListView lv_learn_follow_answerlist;
	private GridView gridview;
	
	private CircleImageView civ_avatar;
	private CheckedTextView ctv_authentication_state;
	private TextView tv_username;
	private TextView tv_count;
	private TextView btn_follow;
	private TextView tv_niuren_lable;
	
	private UISwitchButton btn_isopen_switch;
	private EditText et_commit_question;
	private Button btn_commit;
	private ImagePublishAdapter mAdapter;
	private TextView tv_ques_num;
	/**
	 * Source paths of the images sent with a question, rebuilt from CustomConstants.mDataList by
	 * getUpLoadImg and passed to UploadUtil.batchUplod under the field name "imgFile".
	 */
	private List<String> file=new ArrayList<String>();
	/**
	 * Current user id from the "appinfo" preferences, or "" when none is saved; it is read again
	 * before each follow request.
	 */
	private String userId="";
	/**
	 * Id taken from the loaded details; it stays "" until a details response with state "1"
	 * arrives, and follow requests are refused while it is empty.
	 */
	private String attentionId="";
	private String geniusId="";
	
	/**
	 * Handler codes for the follow and submit responses; they must stay distinct from the literal
	 * codes 1, 2 and 3 used for details, errors and no network.
	 */
	private final int CODE_GZ_OK=10;
	private final int CODE_TJ_OK=11;
	private FollowanswerAdapter adapter=null;
	/**
	 * Replaced by the list from each successful details response, then handed to the adapter
	 * through refreshUI.
	 */
	private List<QuizList.Quiz> qzList=new ArrayList<QuizList.Quiz>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_followdetails);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		titlebar=(BaseTitleBar) findViewById(R.id.titlebar);
		lv_learn_follow_answerlist=(MyListView) findViewById(R.id.lv_learn_follow_answerlist);
		gridview=(GridView) findViewById(R.id.gridview);
		civ_avatar=(CircleImageView) findViewById(R.id.civ_avatar);
		ctv_authentication_state=(CheckedTextView) findViewById(R.id.ctv_authentication_state);
		tv_username=(TextView) findViewById(R.id.tv_username);
		tv_count=(TextView) findViewById(R.id.tv_count);
		btn_follow=(TextView) findViewById(R.id.btn_follow);
		tv_niuren_lable=(TextView) findViewById(R.id.tv_niuren_lable);
		btn_isopen_switch=(UISwitchButton) findViewById(R.id.btn_isopen_switch);
		et_commit_question=(EditText) findViewById(R.id.et_commit_question);
		btn_commit=(Button) findViewById(R.id.btn_commit);
		tv_ques_num=(TextView) findViewById(R.id.tv_ques_num);
	}

	@Override
	public void initData() {
		titlebar.setTitle("牛人");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);
		
		adapter=new FollowanswerAdapter(this, qzList);
		lv_learn_follow_answerlist.setAdapter(adapter);
		//设置GridView的选择器为透明色
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid adapter shares the static image list, so images chosen in other activities show
		// here once notifyDataChanged runs.
		mAdapter = new ImagePublishAdapter(this, CustomConstants.mDataList);
		gridview.setAdapter(mAdapter);
		
		// getStringExtra gives null when the extra is absent, and the value is sent to the server
		// as is.
		geniusId=getIntent().getStringExtra("id");
		// An empty id still triggers the details request; only following and submitting redirect
		// to login.
		userId=getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
		getGeniusById(userId,geniusId);
	}

	@Override
	public void addListener() {
		btn_follow.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		titlebar.setLeftLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A click just past the last image opens the album chooser, and any other position
				// opens the zoom view at that index; with 3 images, position 3 opens the chooser
				// with MAX_IMAGE_SIZE - 3 slots allowed.
				if (position == getDataSize()) {
					Intent intent = new Intent(FollowDetailsActivity.this, ImageBucketChooseActivity.class);
					intent.putExtra( "can_add_image_size",getAvailableSize());
					startActivity(intent);
					ActivityCollector.addActivity(FollowDetailsActivity.this);
				} else {
					Intent intent = new Intent(FollowDetailsActivity.this, ImageZoomActivity.class);
					intent.putExtra("image_list",(Serializable)CustomConstants.mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
		});
	}

	private void getUpLoadImg() {
		// Clearing first means repeated calls rebuild the paths instead of appending duplicates.
		file.clear();
		for(int i=0;i<CustomConstants.mDataList.size();i++){
			file.add(CustomConstants.mDataList.get(i).sourcePath);
		}
	}
	
	
	protected void onResume(){
		super.onResume();
		
		// The copy happens once per true flag, because the flag is reset right after; the grid is
		// refreshed on every resume regardless.
		if(CustomConstants.isChos){
			getUpLoadImg();
			CustomConstants.isChos=false;
		}
		notifyDataChanged();
	}
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent makes later getIntent calls see it, but this method does not
		// reload the details by itself.
		setIntent(intent);
	}
	private int getDataSize(){
		return CustomConstants.mDataList == null ? 0 :CustomConstants.mDataList.size();
	}
	
	private int getAvailableSize() {
		// Clamped at 0, so a list longer than MAX_IMAGE_SIZE yields 0 rather than a negative
		// count.
		int availSize = CustomConstants.MAX_IMAGE_SIZE - CustomConstants.mDataList.size();
		if (availSize >= 0){
			return availSize;
		}
		return 0;
	}
	
	private void notifyDataChanged() {
		//通知GridView进行数据刷新
		mAdapter.notifyDataSetChanged();
	}
	protected void onDestroy(){
		// The image list and flag are static, so they are reset here to keep the next page opening
		// from starting with these images.
		CustomConstants.mDataList.clear();
		CustomConstants.isChos=false;
		adapter.closeVideo();
		super.onDestroy();
	}
	
	/**
	 * Every message, including unknown codes, first stops the loading indicator started by the
	 * request methods.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			stopLoading();
			switch (msg.what) {
			case 1:
				// Concatenation turns obj into a String; a null result becomes the text "null",
				// which is not empty.
				String msg1=msg.obj+"";
				if(!TextUtils.isEmpty(msg1)){
					Gson gson=new Gson();
					NRDetails niuren = GsonUtils.fromJson(gson, msg1, NRDetails.class);
					// GsonUtils yields null when the body is not details data, which shows a
					// server-error toast and stops handling.
					if(niuren==null){//不是详情数据（如出错页面）
						ToastUtils.showToast(FollowDetailsActivity.this, "服务器异常", 100);
						break;
					}
					String state=niuren.getState();
					if("1".equals(state)){
						qzList=niuren.getQuizList();
						NRDetails.Genius gen=niuren.getGenius();
						// The avatar URL is the fixed server base plus the returned headimg path,
						// and the image is loaded only when that path is non-empty.
						String url="http://203.0.113.10:8080/bxbx/"+gen.getHeadimg();
						
						if(!TextUtils.isEmpty(gen.getHeadimg())){
							ImageLoader.getInstance().displayImage(url,civ_avatar);
						}
						tv_username.setText(gen.getNickname());
						// Both counters come from the size of the returned question list.
						tv_count.setText(qzList.size()+"个回答");
						tv_ques_num.setText("已回答："+qzList.size());
						tv_niuren_lable.setText(gen.getApproverlabel());
						String isAtt=gen.getIsattention();
						// Only "0" shows the follow label; any other value, null included, shows
						// the unfollow label.
						if("0".equals(isAtt)){
							btn_follow.setText("关注");
						}else{
							btn_follow.setText("取消关注");
						}
						// From here on, the follow and submit actions have an id to send.
						attentionId=gen.getId();
						adapter.refreshUI(qzList);
						
						String isaut=gen.getApproverlabel();
						// The authentication mark is checked exactly when the approver label is
						// non-empty.
						if(TextUtils.isEmpty(isaut)){
							ctv_authentication_state.setChecked(false);
						}else{
							ctv_authentication_state.setChecked(true);
						}
					}else{
						ToastUtils.showToast(FollowDetailsActivity.this, "获取异常code="+state, 100);
					}
				}
				break;
			case CODE_GZ_OK:
				String msg2=""+msg.obj;
				if(!TextUtils.isEmpty(msg2)){
					try {
						JSONObject job=new JSONObject(msg2);
						String state=job.get("state")+"";
						if("1".equals(state)){
							// On success the label is flipped locally instead of reloading, so it
							// relies on the label text matching one of the two strings set above.
							String gstate=btn_follow.getText()+"";
							if("关注".equals(gstate)){
								btn_follow.setText("取消关注");
							}else{
								btn_follow.setText("关注");
							}
						}else{
							ToastUtils.showToast(FollowDetailsActivity.this, "操作失败code="+state, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case CODE_TJ_OK:
				String msg3=""+msg.obj;
				if(!TextUtils.isEmpty(msg3)){
					try {
						JSONObject job=new JSONObject(msg3);
						String state=job.get("state")+"";
						// State "1" means submitted, "2" means the balance is too low, and any
						// other code is shown in the failure toast.
						if("1".equals(state)){
							
							ToastUtils.showToast(FollowDetailsActivity.this, "提交成功", 100);
						}else if("2".equals(state)){
							ToastUtils.showToast(FollowDetailsActivity.this, "余额不足，请充值后在提交", 100);
						}else{
							ToastUtils.showToast(FollowDetailsActivity.this, "提交失败code="+state, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast(FollowDetailsActivity.this, "服务器异常", 100);
					}
				}else{//上传失败
					ToastUtils.showToast(FollowDetailsActivity.this, "服务器异常", 100);
				}
				break;
			// Codes 2 and 3 come from the onError and notNet callbacks of the two HTTP requests;
			// the upload thread never sends them.
			case 2:
				ToastUtils.showToast(FollowDetailsActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(FollowDetailsActivity.this, "世界最远的距离就是没有网", 100);
				break;
			default:
				break;
			}
		}
	};
	/**
	   * 获取牛人详情
	   */
	private void getGeniusById(String userId,String geniusId) {
			// Each request shows the loading indicator, and the handler hides it whatever the
			// outcome.
			startLoading();
			// The callbacks only post messages, so all view changes happen in the handler.
			HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/approve/getGeniusByIdApp.app", new String[] {
					"userId", "geniusId" }, new String[] { userId, geniusId},  new HttpCallbackListener() {
				@Override
				public void onSuccess(String result) {
							Message msg=handler.obtainMessage();
							msg.what=1;
							msg.obj=result;
							handler.sendMessage(msg);
				}
		
				@Override
				public void onError(Exception e) {
					  Message msg=handler.obtainMessage();
					  msg.what=2;
					  handler.sendMessage(msg);
				}
		
				@Override
				public void notNet() {
					  Message msg=handler.obtainMessage();
					  msg.what=3;
					  handler.sendMessage(msg);
				}
				
			});
	}
	
	/**
     * 关注取消关注
     */
	private void attentionOrCancel(String userId,String attentionId) {
				startLoading();
				HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/approve/attentionOrCancelApp.app", new String[] {
						 "userId", "attentionId" }, new String[] {userId, attentionId},
							new HttpCallbackListener() {
	
								@Override
								public void onSuccess(String result) {
									Message msg=handler.obtainMessage();
									msg.what=CODE_GZ_OK;
									msg.obj=result;
									handler.sendMessage(msg);
								}
	
								@Override
								public void onError(Exception e) {
									Message msg=handler.obtainMessage();
									msg.what=2;
									handler.sendMessage(msg);
								}
	
								@Override
								public void notNet() {
									 Message msg=handler.obtainMessage();
									 msg.what=3;
									 handler.sendMessage(msg);
								}
	
						});
	}

	/**
	 * The multipart upload is blocking, so it runs on a new thread and posts its result as
	 * CODE_TJ_OK, sending the current contents of file.
	 */
	private void submit(final String quizzerId, final String isOpen, final String content, final String assignId,final String money) {
				startLoading();
				final String[] key={ "quizzerId", "isOpen", "content","assignId","money"};
				final String[] value={quizzerId, isOpen, content,assignId,money};
				new Thread(new Runnable() {
					@Override
					public void run() {
						String	result=UploadUtil.batchUplod("http://203.0.113.10:8080/bxbx/quizAnswer/submitIssueApp.app", key, value, "imgFile", file);
						Message msg=handler.obtainMessage();
						msg.what=CODE_TJ_OK;
						msg.obj=result;
						handler.sendMessage(msg);
					}
				}).start();
	}
	private void showdialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(FollowDetailsActivity.this).create();
		// The dialog is shown before setContentView is called on its window, and clearing
		// FLAG_ALT_FOCUSABLE_IM lets the amount field inside it bring up the soft keyboard.
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_inputmoney);
		window.setGravity(Gravity.CENTER); 
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    window.setAttributes(lp);
		final EditText et_input_money = (EditText) window.findViewById(R.id.et_input_money);
		Button btn_commit = (Button) window.findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String money=et_input_money.getText()+"";
				// The amount must be an even integer of at least 2: "4" passes, while "3" and "1"
				// clear the field and show a toast.
				if(TextUtils.isEmpty(money)||Integer.parseInt(money)<2||Integer.parseInt(money)%2!=0){
					et_input_money.setText("");
					ToastUtils.showToast(FollowDetailsActivity.this, "请输入提问合法赏金", 100);
				}else{
					String isOpen="0";
					if(btn_isopen_switch.isChecked()){
						isOpen="1";
					}
					String content=et_commit_question.getText()+"";
					// The user id is read fresh here; with none saved, the login screen opens and
					// the dialog stays open.
					String userId=getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
					if(TextUtils.isEmpty(userId)){
						Intent intent=new Intent(FollowDetailsActivity.this, LoginActivity.class);
						startActivity(intent);
					}else{
						// Empty question text keeps the dialog open with a toast; otherwise the
						// dialog closes and submit sends attentionId as assignId along with the
						// reward.
						if(TextUtils.isEmpty(content)||TextUtils.isEmpty(money)){
							ToastUtils.showToast(FollowDetailsActivity.this, "提问内容和赏金不能为空", 100);
						}else{
							alertDialog.dismiss();
							submit(userId, isOpen, content,attentionId,money);
						}
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// The dialog's button with the same id has its own listener, so only the page's button
		// reaches this case.
		switch (v.getId()) {
		case R.id.btn_commit://提交
			showdialog();
			break;
		case R.id.btn_follow:
			// The follow action reloads the user id so that a login made after the page opened is
			// picked up.
			userId=getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
			if(TextUtils.isEmpty(userId)){
				Intent intent=new Intent(FollowDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				if(TextUtils.isEmpty(attentionId)){
					ToastUtils.showToast(FollowDetailsActivity.this, "关注人id不能为空请重新加载后提交", 100);
				}else{
					attentionOrCancel(userId,attentionId);
				}
			}
			break;

		default:
			break;
		}
	}

	
	/**
	 * 刷新数据
	 */
	public void refreshDate() {
		// Reloads the details with the stored userId and geniusId fields.
		getGeniusById(userId, geniusId);
	}
}
