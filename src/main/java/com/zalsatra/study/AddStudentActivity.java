/*
 * Lets the current user choose friends and add them in one batch to a group chat given by the
 * launching intent. On start it loads the friend list, gives each entry a sort letter from the
 * pinyin of its name, sorts the list and shows it with a side bar for jumping to a letter. Item
 * taps toggle a checked flag on entries in the shared list. The title bar's confirm button joins
 * the checked user ids and posts them. A single handler routes the loading result, the add result
 * and the error codes back onto the screen.
 */
package com.zalsatra.study;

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
import com.zalsatra.study.adapter.AddStudentAdapter;
import com.zalsatra.study.bean.Friend;
import com.zalsatra.study.sortlist.PinyinComparator;
import com.zalsatra.study.sortlist.PinyinUtil;
import com.zalsatra.study.sortlist.SideBar;
import com.zalsatra.study.sortlist.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	添加群成员界面
 */
public class AddStudentActivity extends BaseActivity {
	private BaseTitleBar titlebar;
	private ListView lv_class_list;

	// 侧边主要控件
	private AddStudentAdapter adapter;
	private SideBar sidrbar;
	private TextView dialog;
	private PinyinComparator pinyinComparator;
	/**
	 * Signed-in user id read from preferences in initData; it is sent as the owner for the friend
	 * list and as pid for the batch add.
	 */
	private String userId = "";//获取当前用户id
	private List<SortModel> mSortList = new ArrayList<SortModel>();
	/**
	 * Holds the intent's "teamId" extra, and groupid holds "groupid"; both are sent unchanged with
	 * the batch add.
	 */
	private String id = "";
	private String groupid = "";
	/**
	 * Message code for the batch-add reply, kept apart from codes 1, 2 and 3 used for the friend
	 * list, server errors and no network.
	 */
	private final int CODE_ADD_OK = 10;//添加群成员
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_moveclass);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);		
		lv_class_list = (ListView) findViewById(R.id.lv_class_list);
		sidrbar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		pinyinComparator = new PinyinComparator();
	}

	@Override
	public void initData() {
		titlebar.setTitle("添加群成员");
		setImmerseLayout(titlebar.layout_title);
		titlebar.setRightLayoutVisibility2(View.VISIBLE);
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
		titlebar.setRightTxt("确定");
		// The side bar shows the touched letter in this overlay view.
		sidrbar.setTextView(dialog);
		userId = getSharedPreferences("appinfo", 0).getString("u_id", "");
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("teamId");
		groupid = bundle.getString("groupid");
		adapter = new AddStudentAdapter(this, mSortList);
		lv_class_list.setAdapter(adapter);
		// Loading starts as soon as data is set up; the two string arguments are passed through
		// unchanged as isPurpose and isAllot.
		getFriendList("", "1");
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter != null) {
					// The adapter returns the first row whose sort letter matches the touched
					// letter, or -1 when no row has it, in which case the list stays where it is.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						lv_class_list.setSelection(position);
					}
				}
			}
		});
		lv_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The handler replaces mSortList with the sorted list it gives the adapter, so the
				// tapped position indexes the same order shown on screen.
				SortModel data = mSortList.get(position);
				if(data.isCheak()){
					data.setCheak(false);
				}else{
					data.setCheak(true);
				}
				// Only the checked flag on the model changes, so the adapter is told to redraw
				// rows to show the new check state.
				adapter.notifyDataSetChanged();
			}
		});
		titlebar.setRightLayoutClickListener2(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a comma-separated id string, adding a comma only before ids after the
				// first; checked users with ids 5, 8 and 9 give "5,8,9".
				String ids = "";
				for (SortModel data : mSortList) {
					if(data.isCheak()){
						if(!"".equals(ids)){
							ids += ",";
						}
						ids += data.getUserId();
					}
				}
				if(!TextUtils.isEmpty(ids)){
					// The qualified name selects the field holding the team id.
					addBatchUsersToChat(AddStudentActivity.this.id,groupid, ids, userId);
				}else{
					// With nothing checked no request is sent and only a toast appears.
					ToastUtils.showToast(AddStudentActivity.this, "请选择要添加的学生", 100);
				}
				
			}
		});
	}

	private void getFriendList(String isPurpose, String isAllot){
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/friend/getFriendListApp.app",

				new String[] { "userId", "isPurpose", "isAllot" },
				new String[] { userId, isPurpose, isAllot }, new HttpConnectUtil.HttpCallbackListener() {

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
	//添加群成员
	private void addBatchUsersToChat(String id, String groupid, String userIds, String pid){
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/member/addBatchUsersToChatGroupApp.app",

				new String[] { "id", "groupid", "userIds", "pid" },
				new String[] { id, groupid, userIds, pid }, new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						Message msg =handler.obtainMessage();
						msg.what = CODE_ADD_OK;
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
			// Every reply, including errors, first clears the indicator started by the matching
			// request.
			stopLoading();
			switch (msg.what) {
			case 1:
				String friendListString = ""+msg.obj;
				if(!TextUtils.isEmpty(friendListString)){
					Gson gson = new Gson();
					Friend friend = gson.fromJson(friendListString, Friend.class);
					// The parsed list replaces the field, so any earlier checked flags are
					// discarded on each reload.
					mSortList = friend.getList();
					for (int i = 0; i < mSortList.size(); i++) {
						SortModel data = mSortList.get(i);
						String name = data.getUserName();
						// A missing name is treated as empty so the pinyin lookup always receives
						// a string.
						if (TextUtils.isEmpty(name)) {
							name = "";
						}
						String sortString = PinyinUtil.getTerm(name);
						// Only a result that is exactly one capital letter is used; for example
						// "Z" is kept, while "ZH", "z" or "3" all fall into the "#" group.
						if (sortString.matches("[A-Z]")) {
							data.setSortLetters(sortString);
						} else {
							data.setSortLetters("#");
						}
					}
					// Sorting comes after every entry has a letter, because the comparator orders
					// the list by those letters.
					Collections.sort(mSortList, pinyinComparator);
					adapter.updateListView(mSortList);
				}
				break;
			case 2:
				ToastUtils.showToast(AddStudentActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(AddStudentActivity.this, "世界最远的距离就是没有网", 100);
				break;
			case CODE_ADD_OK:
				String state = ""+msg.obj;
				if(!TextUtils.isEmpty(state)){
					try {
						JSONObject job = new JSONObject(state);
						String str = ""+job.get("state");
						if("1".equals(str)){
							// finish() does not end this method, so the success toast still
							// appears as the screen closes; state values other than 1, 2 and 3
							// produce no toast.
							AddStudentActivity.this.finish();
							ToastUtils.showToast(AddStudentActivity.this, "群成员添加成功", 100);
						}else if("2".equals(str)){
							ToastUtils.showToast(AddStudentActivity.this, "群成员添加失败", 100);
						}else if("3".equals(str)){
							ToastUtils.showToast(AddStudentActivity.this, "添加的用户不存在", 100);
						}
					} catch (JSONException e) {
						// Malformed JSON or a missing "state" key is only logged, and the screen
						// stays open.
						e.printStackTrace();
					}
					
					
				}
				break;
			}
		}
	};

}
