/*
 * When a broadcast arrives, fetches all user and team records from the server and stores them as
 * chat contacts in the local database. onReceive keeps the context and starts the POST, and the
 * handler parses the reply into EaseUser objects. Users are keyed by login name and teams by group
 * id. The context field is shared so that the handler can later reach the database and show
 * toasts.
 */
package com.zalsatra.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.easeui.domain.EaseUser;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRefreshReceiver extends BroadcastReceiver {
	/**
	 * Stored by onReceive and read later by the handler for the database and toasts; it is null
	 * until the first broadcast.
	 */
	private Context context = null;
	/**
	 * Scratch values overwritten for each user record while building its nickname.
	 */
	private String surname = "";
	private String monicker = "";
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		getAllUserInfo();
	}
	//全部刷新
		private void getAllUserInfo(){
			// The request sends no parameters, so the reply does not depend on the signed-in user.
			HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/user/getUTInfoByIdApp.app",

					new String[] { },
					new String[] { }, new HttpConnectUtil.HttpCallbackListener() {

						@Override
						public void onSuccess(String result) {
							Message msg =handler.obtainMessage();
							msg.what = 1;
							msg.obj = result;
							handler.sendMessage(msg);
						}

						@Override
						public void onError(Exception e) {
							Message msg =handler.obtainMessage();
							msg.what = 2;
							handler.sendMessage(msg);
						}

						@Override
						public void notNet() {
							Message msg =handler.obtainMessage();
							msg.what = 3;
							handler.sendMessage(msg);
						}
					});
		}
		private Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					String getUTInfoByIdString = ""+msg.obj;
					if(!TextUtils.isEmpty(getUTInfoByIdString)){
						try {
							JSONObject job = new JSONObject(getUTInfoByIdString);
							JSONArray ujobArray = job.getJSONArray("userList");
							JSONArray tjobArray = job.getJSONArray("teamList");
							List<EaseUser> users =  new ArrayList<EaseUser>();
							for (int i = 0; i < ujobArray.length(); i++) {
								JSONObject ujob = ujobArray.getJSONObject(i);
								EaseUser user = new EaseUser(""+ujob.get("loginname"));
								user.setAvatar("http://203.0.113.1:8080/bxbx/"+ujob.get("headimg"));
								surname = ""+ujob.get("surname");
								monicker = ""+ujob.get("monicker");
								// A JSON null would read as the text "null", so it is checked with
								// isNull and replaced by ""; for example surname "Li" with
								// monicker null gives the nickname "Li".
								if(ujob.isNull("surname") || TextUtils.isEmpty(""+ujob.get("surname"))){
									surname = "";
								}
								if(ujob.isNull("monicker") || TextUtils.isEmpty(""+ujob.get("monicker"))){
									monicker = "";
								}
								user.setNick(surname + monicker);
								users.add(user);
							}
							// Teams go into the same list as users, keyed by group id with the
							// team name as nickname, so the chat layer can resolve both from one
							// contact table.
							for (int i = 0; i < tjobArray.length(); i++) {
								JSONObject tjob = tjobArray.getJSONObject(i);
								EaseUser user = new EaseUser(""+tjob.get("groupid"));
								user.setAvatar("http://203.0.113.1:8080/bxbx/"+tjob.get("teamimg"));
								user.setNick(""+tjob.get("teamname"));
								users.add(user);
							}
							UserDao userDao = new UserDao(AllRefreshReceiver.this.context);
							// Saving happens only after both arrays are fully parsed; a missing
							// key throws before this line, and then nothing is stored.
							userDao.saveContactList(users);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					break;
				case 2:
					// Toasts appear only when a context was kept; in the no-context case the error
					// passes silently.
					if (AllRefreshReceiver.this.context != null) {
						ToastUtils.showToast(AllRefreshReceiver.this.context, "服务器异常", 100);
					}
					break;
				case 3:
					if (AllRefreshReceiver.this.context != null) {
						ToastUtils.showToast(AllRefreshReceiver.this.context, "世界最远的距离就是没有网", 100);
					}
					break;
				}
			}
		};
	

}
