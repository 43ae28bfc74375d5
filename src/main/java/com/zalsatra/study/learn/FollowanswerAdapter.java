/*
 * Shows a list of quiz answers as voice clips and charges a per-listen price before playing
 * answers the user has not unlocked. The constructor reads the user id and starts a price request,
 * and the reply fills `money`. Tapping a locked clip stores its audio URL in `vpath` and opens a
 * confirm dialog. Confirming posts a payment request. A successful reply opens a short success
 * dialog; closing that dialog plays `vpath` and tells the hosting activity to reload. All network
 * replies come back through one `Handler`, which also closes the shared progress dialog.
 */
package com.zalsatra.study.learn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.QuizList;
import com.zalsatra.study.bean.Recharge;
import com.zalsatra.study.homework.ImgDetailsactivity;
import com.zalsatra.study.video.MusicUtils;
import com.zalsatra.study.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photo.ImgBean;

/**
 * 跟答
 * 
 */
public class FollowanswerAdapter extends BaseAdapter{
	/**
	 * Base prefix for every server call and for every relative avatar, image and audio path the
	 * server returns.
	 */
	private static final String SERVER_URL = "http://203.0.113.1:8080/bxbx/";
	private Context context;
	private LayoutInflater inflater;
	private List<QuizList.Quiz> qzList;
	/**
	 * Read from the "appinfo" preferences under "u_id", and empty if it was never stored; it is
	 * sent as the listener's id when paying.
	 */
	private String userId = "";
	/**
	 * Price as returned by the server, kept as a string; it stays "0" until the price reply is
	 * handled, and the same value is both shown and posted.
	 */
	private String money = "0";
	private MusicUtils music;
	/**
	 * Audio URL of the clip waiting for payment; it is set on tap and read only when the success
	 * dialog closes.
	 */
	private String vpath = "";
	
	/**
	 * Field initializers such as `handler` and `wating` run before this body, so `getTTPrice` can
	 * use them even though they are declared further down.
	 */
	public FollowanswerAdapter(Context context, List<QuizList.Quiz> qzList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SharedPreferences sharePreferences = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		userId = sharePreferences.getString("u_id", "");
		music = new MusicUtils(context);
		this.context = context;
		this.qzList = qzList;
		getTTPrice("偷听金额");
	}
	@Override
	public int getCount() {
		return qzList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when there is no recycled view; the holder is stored as the tag,
		// so everything below must reset per-item state.
		if (convertView == null) {
			ViewHorder vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_followanswer, null);
			vh.tv_sub = (TextView) convertView.findViewById(R.id.tv_sub); //问题
			vh.civ_avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
			vh.ctv_authentication_state = (CheckedTextView) convertView.findViewById(R.id.ctv_authentication_state);
			vh.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			vh.btn_voice_play = (ImageView) convertView.findViewById(R.id.btn_voice_play);
			vh.tv_voice_time = (TextView) convertView.findViewById(R.id.tv_voice_time);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_sub_img = (TextView) convertView.findViewById(R.id.tv_sub_img);
			convertView.setTag(vh);
		} 
		ViewHorder vh = (ViewHorder) convertView.getTag();
		// The icon is reset on every bind because a recycled row may still show another item's
		// state.
		vh.btn_voice_play.setImageResource(R.drawable.img_voice_play_touting);
			final QuizList.Quiz quizi = qzList.get(position);  
			vh.tv_username.setText(quizi.getNickname());
			vh.tv_voice_time.setText(quizi.getDuration()+"s");
			vh.tv_sub.setText(quizi.getContent());
			String headimg = quizi.getHeadimg();
			if(!TextUtils.isEmpty(headimg)){
				ImageLoader.getInstance().displayImage(SERVER_URL + headimg, vh.civ_avatar);
			}
			// Hidden by default so a recycled row does not keep the image link of an earlier item;
			// it is shown again only when the quiz has attachment text.
			vh.tv_sub_img.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(quizi.getQuizfile())) {
				String[] filepath = quizi.getQuizfile().split(",");
				if(filepath.length > 0){
					vh.tv_sub_img.setVisibility(View.VISIBLE);
				}
			}
			String approverlabel = quizi.getApproverlabel();
			if(TextUtils.isEmpty(approverlabel)){
				vh.ctv_authentication_state.setChecked(false);
			}else{
				vh.ctv_authentication_state.setChecked(true);
			}
			vh.tv_sub_img.setOnClickListener(new View.OnClickListener() {
				@Override	
				public void onClick(View v) {
					// The item is read again at click time instead of reusing the bound one.
					QuizList.Quiz quizi = qzList.get(position);  
					// Each comma-separated path becomes one full image URL, e.g. "a.jpg,b.jpg"
					// gives two viewer entries in that order.
					String[] filepath = quizi.getQuizfile().split(",");
					List<ImgBean> imglist = new ArrayList<>();
					for(int i=0;i<filepath.length;i++){
						String imgurl = SERVER_URL+filepath[i];
						ImgBean imgBean = new ImgBean();
						imgBean.setBigUrl(imgurl);
						imglist.add(imgBean);
					}
					Intent intent = new Intent(context,ImgDetailsactivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("image", (Serializable) imglist);
					// The viewer always opens on the first image.
					bundle.putInt("image_index", 0);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			vh.btn_voice_play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					QuizList.Quiz quizi = qzList.get(position);  
					String iseavesdrop = quizi.getIseavesdrop();
					// Only "0" plays at once; any other value, including null, goes through the
					// payment dialog.
					if("0".equals(iseavesdrop)){
						String path = SERVER_URL+quizi.getAnswercontent();
						music.addMusic(path);
						music.startMusic();
					}else{
						// Stored in the field because playback starts later, from the success
						// dialog's dismiss listener.
						vpath = SERVER_URL+quizi.getAnswercontent();
						showdialogTT(quizi.getSetupid(),quizi.getId(),quizi.getQuizzerid());
					}
				}
			});
		return convertView;
	}
	//偷听提示框
		private void showdialogTT(final String setupId,final String answerId,final String quizzerid) {
			// `show()` comes before `setContentView` because a shown `AlertDialog` installs its
			// own content, which would replace a layout set earlier.
			final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.show();
			alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  //自动弹起键盘所需
			alertDialog.setCanceledOnTouchOutside(true);
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.study_dialog_touting);
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			
			TextView tv_dialog_message = (TextView) window.findViewById(R.id.tv_dialog_message);
			Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
			Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
			// The price is read when the dialog opens, so it reads "0" if the price reply has not
			// arrived yet.
			tv_dialog_message.setText("偷听需要支付"+money+"学霸币");
			
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					// The current `money` value is posted as the amount, together with the stored
					// user id as the listener.
					clickEavesdrop(quizzerid,setupId,userId,answerId,money);
				}
			});
		}
		//偷听成功提示框
		private void showdialogTTs() {
			// Same layout as the pay prompt; the pay section is hidden and the success section is
			// shown instead.
			final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.show();
			alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  //自动弹起键盘所需
			alertDialog.setCanceledOnTouchOutside(true);
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.study_dialog_touting);
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			
			LinearLayout layout_pay = (LinearLayout) window.findViewById(R.id.layout_pay);
			LinearLayout layout_pay_success = (LinearLayout) window.findViewById(R.id.layout_pay_success);
			TextView tv_dialog_message_2 = (TextView) window.findViewById(R.id.tv_dialog_message_2);
			layout_pay.setVisibility(View.GONE);
			layout_pay_success.setVisibility(View.VISIBLE);
			tv_dialog_message_2.setText("您已成功支付"+money+"学霸币");
			// Closes itself after 1500 ms even if the user does nothing.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					alertDialog.dismiss();
				}
			}, 1500);
			// Fires on every kind of close (timeout, outside touch), so the paid clip always
			// starts playing once the dialog goes away.
			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					music.addMusic(vpath);
					music.startMusic();
				}
			});
		}
	/**
	 * Caches the row's child views in the row's tag so `findViewById` runs only once per inflated
	 * row.
	 */
	public class ViewHorder {
		TextView tv_sub,tv_username,tv_voice_time,tv_time,tv_sub_img;
		CircleImageView civ_avatar;
		CheckedTextView ctv_authentication_state;
		ImageView btn_voice_play;
	}
	/**
	 * One progress dialog shared by both requests; every handled message closes it.
	 */
	private Wating wating = new Wating();
	
	private final int CODE_TTP_OK = 10; //偷听单价
	private final int CODE_TT_OK = 11; //偷听结果
	
	/**
	 * Network callbacks only post messages here, so all view and dialog work runs on the thread
	 * that created the adapter.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			wating.stopProgressDialog();
			switch (msg.what) {
			// Codes 2 (request error) and 3 (no network) are shared by the price and payment
			// requests.
			case 2:
				ToastUtils.showToast(context, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(context, "世界最远的距离就是没有网", 100);
				break;
			// A body that `GsonUtils` cannot turn into a `Recharge` is reported as a server error;
			// an empty or missing list leaves the old price in place.
			case CODE_TTP_OK:
				String resultTTP = msg.obj+"";
				if(!TextUtils.isEmpty(resultTTP)){
					Gson gson = new Gson();
					Recharge rechargel = GsonUtils.fromJson(gson, resultTTP, Recharge.class);
					if(rechargel == null){//不是金额数据（如出错页面）
						ToastUtils.showToast(context, "服务器异常", 100);
						break;
					}
					List<Recharge.Rec> list = rechargel.getList();
					if(list != null && list.size() >0 ){
						// Only the first entry's value is used as the price.
						money = list.get(0).getValue();
					}
				}
				break;
			case CODE_TT_OK:
				String result = msg.obj+"";
				if(!TextUtils.isEmpty(result)){
					try {
						JSONObject job = new JSONObject(result);
						String state = job.get("state")+"";
						// On state "1" the success dialog opens and the context is cast to
						// `FollowDetailsActivity` to reload it, so the adapter must be built with
						// that activity; any other state is shown in a toast.
						if("1".equals(state)){
							showdialogTTs();
							((FollowDetailsActivity)context).refreshDate();  //刷新界面
						}else{
							ToastUtils.showToast(context, "偷听失败code="+state, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		
		}
	};

	/**
	 * 偷听
	 */
	private void clickEavesdrop(String quizzerId, String setupId,String earwigId,String answerId,String money){
		// Shows progress, then posts the payment; the reply arrives as `CODE_TT_OK`, or as 2 or 3
		// on failure.
		wating.startProgressDialog(context);
		String invitationurl = SERVER_URL+"quizAnswer/clickEavesdropApp.app";
		String[] paramName = {"quizzerId","setupId","earwigId","answerId","money"};
		String[] paramValue = {quizzerId,setupId,earwigId,answerId,money};
		HttpConnectUtil.sendPost(invitationurl, paramName, paramValue, new HttpConnectUtil.HttpCallbackListener() {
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
	 * Asks the server for the value stored under `type`; the reply is handled as `CODE_TTP_OK` and
	 * updates `money`.
	 */
	private void getTTPrice(String type) {
		wating.startProgressDialog(context);
		String invitationurl = SERVER_URL+"code/getCodeByTypeApp.app";
		String[] paramName = {"type"};
		String[] paramValue = {type};
		HttpConnectUtil.sendPost(invitationurl, paramName, paramValue, new HttpConnectUtil.HttpCallbackListener() {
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
	 * Swaps in the caller's list and redraws; the caller may pass the same list object it changed.
	 */
	public void refreshUI(List<QuizList.Quiz> qzList) { 
		this.qzList = qzList;
		this.notifyDataSetChanged();
	}
	/**
	 * Stops the player so audio does not keep playing after the list is hidden.
	 */
	public void closeVideo(){
		if(music != null){
			music.stopMusic();
		}
	}
}
