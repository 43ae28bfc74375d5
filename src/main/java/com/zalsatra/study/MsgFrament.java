package com.zalsatra.study;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ConversationListFragment;
import com.yu.base.BaseFrament;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ScreenUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.GroupAdapter;
import com.zalsatra.study.bean.Friend;
import com.zalsatra.study.bean.GroupList;
import com.zalsatra.study.bean.MyGroup;
import com.zalsatra.study.sortlist.PinyinComparator;
import com.zalsatra.study.sortlist.PinyinComparator2;
import com.zalsatra.study.sortlist.PinyinUtil;
import com.zalsatra.study.sortlist.SideBar;
import com.zalsatra.study.sortlist.SortAdapter;
import com.zalsatra.study.sortlist.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 消息页面
 */
public class MsgFrament extends BaseFrament implements View.OnClickListener {
	private BaseTitleBar titlebar;
	private View view;
	private TextView btn_conversation_list;
	private TextView btn_contacts_list;
	private TextView btn_class_list;
	private TextView btn_allot_list;
	private TextView unread_msg_number;
	private View v_line_1;
	private View v_line_2;
	private View v_line_3;
	private View v_line_4;
	private ListView lv_msg_list;
	private SideBar sideBar;
	private TextView dialog;

	private boolean showManage;

	private FrameLayout layout_contacts;
	private FrameLayout layout_conversation;
	private LinearLayout layout_allot;
	private ConversationListFragment conversation;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;
	private PinyinComparator2 pinyinComparator2;
	private List<SortModel> mSortList;
	private List<GroupList> gpList;
	private final int CODE_GP_OK = 10;
	private String type = "";
	private String userId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.study_activity_msg, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) view.findViewById(R.id.titlebar);
		btn_conversation_list = (TextView) view
				.findViewById(R.id.btn_conversation_list);
		unread_msg_number = (TextView) view
				.findViewById(R.id.unread_msg_number);
		btn_class_list = (TextView) view.findViewById(R.id.btn_class_list);
		btn_contacts_list = (TextView) view.findViewById(R.id.btn_contacts_list);
		btn_allot_list = (TextView) view.findViewById(R.id.btn_allot_list);
		layout_allot = (LinearLayout) view.findViewById(R.id.layout_allot);
		lv_msg_list = (ListView) view.findViewById(R.id.lv_msg_list);
		layout_contacts = (FrameLayout) view.findViewById(R.id.layout_contacts);
		layout_conversation = (FrameLayout) view
				.findViewById(R.id.layout_conversation);
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		pinyinComparator = new PinyinComparator();
		pinyinComparator2 = new PinyinComparator2();
		v_line_1 = view.findViewById(R.id.v_line_1);
		v_line_2 = view.findViewById(R.id.v_line_2);
		v_line_3 = view.findViewById(R.id.v_line_3);
		v_line_4 = view.findViewById(R.id.v_line_4);

	}

	@Override
	public void initData() {
		titlebar.setTitle("消息");
		setImmerseLayout(titlebar.layout_title);
		titlebar.setLeftLayoutVisibility(View.INVISIBLE);
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		titlebar.setRightImageResource(R.drawable.img_creat_class);
		titlebar.setRightLayoutVisibility(View.VISIBLE);
		sideBar.setTextView(dialog);

		// 会话列表
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		conversation = new ConversationListFragment();
		ft.add(R.id.layout_conversation, conversation).commit();
		layout_contacts.setVisibility(View.GONE);
		layout_conversation.setVisibility(View.VISIBLE);
		updateUnreadLabel();

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
			case 1:
				String result = msg.obj + "";

				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					Friend data = GsonUtils.fromJson(gson, result, Friend.class);
					if (data == null || data.getList() == null) {
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
						break;
					}
					mSortList = data.getList();
					gpList = null;
					//为每一项赋予拼音首字母
					for (int i = 0; i < mSortList.size(); i++) {
						SortModel item = mSortList.get(i);
						
						//获取到首字拼音的首字母
						String name=item.getUserName();
						if (TextUtils.isEmpty(name)) {
							name="";
						}
						String sortString = PinyinUtil.getTerm(name);
						if (sortString.matches("[A-Z]")) {
							item.setSortLetters(sortString);
						} else {
							item.setSortLetters("#");
						}
					}
					Collections.sort(mSortList,pinyinComparator);
					adapter = new SortAdapter(getActivity(),
							mSortList,showManage);
					// 为listView绑定适配器
					lv_msg_list.setAdapter(adapter);
					// 设置右面的索引
					sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
						@Override
						public void onTouchingLetterChanged(String s) {
							// 执行用户点击事件后的自动滑动
							if (adapter != null) {
								int position = adapter.getPositionForSection(s
										.charAt(0));
								if (position != -1) {
									lv_msg_list
											.setSelection(position);
								}
							}
						}
					});
					
				}
				break;
			case 2:
				ToastUtils.showToast(getActivity(), "服务器异常",
						100);
				break;
			case 3:
				ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网",
						100);
				break;
			case CODE_GP_OK:
				String resultTwo = msg.obj + "";

				if (!TextUtils.isEmpty(resultTwo)) {
					Gson gson = new Gson();
					MyGroup data = GsonUtils.fromJson(gson, resultTwo, MyGroup.class);
					if (data == null || data.getList() == null) {
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
						break;
					}
					gpList = data.getList();
					mSortList = null;
					//为每一项赋予拼音首字母
					for (int i = 0; i < gpList.size(); i++) {
						GroupList item = gpList.get(i);
						
						//获取到首字拼音的首字母
						String name=item.getTeamname();
						if (TextUtils.isEmpty(name)) {
							name="";
						}
						String sortString = PinyinUtil.getTerm(name);
						if (sortString.matches("[A-Z]")) {
							item.setSortLetters(sortString);
						} else {
							item.setSortLetters("#");
						}
					}
					Collections.sort(gpList,pinyinComparator2);
					final GroupAdapter adapter = new GroupAdapter(getActivity(),
							gpList);
					// 为listView绑定适配器
					lv_msg_list.setAdapter(adapter);
					// 设置右面的索引
					sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
						@Override
						public void onTouchingLetterChanged(String s) {
							// 执行用户点击事件后的自动滑动
							if (adapter != null) {
								int position = adapter.getPositionForSection(s
										.charAt(0));
								if (position != -1) {
									lv_msg_list
											.setSelection(position);
								}
							}
						}
					});
					
				}
				break;
		}
		}
	};

	/**
	 * 监听事件
	 */
	@Override
	public void addListener() {
		btn_conversation_list.setOnClickListener(this);
		btn_class_list.setOnClickListener(this);
		btn_contacts_list.setOnClickListener(this);
		btn_allot_list.setOnClickListener(this);
		titlebar.setRightLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("teacher".equals(type)) {
					showChoiesDialog(titlebar);
				}else{
				Intent intent = new Intent(getActivity(), AddFriendActivity.class);
				startActivity(intent);
				}
			}
		});
		lv_msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mSortList != null) {
					String tochat = mSortList.get(position).getLoginName();
					if (TextUtils.isEmpty(tochat)) {
						return;
					}
					Intent intent = new Intent(getActivity(),
							ChatActivity.class);
					// it is single chat
					intent.putExtra("userId", tochat);
					intent.putExtra("chatType", 1);
					intent.putExtra("u_id", mSortList.get(position).getUserId());
					intent.putExtra("title", mSortList.get(position).getUserName());
					startActivity(intent);
				}else {
					String groupid = gpList.get(position).getGroupid();
					if (TextUtils.isEmpty(groupid)) {
						return;
					}
					// 进入群聊
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					// it is group chat
					intent.putExtra("userId", groupid);
					intent.putExtra("chatType", 2);
					intent.putExtra("title", gpList.get(position).getTeamname());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * 切换会话、班级、好友、未分配列表
	 */
	@Override
	public void onClick(View v) {
		v_line_1.setVisibility(View.INVISIBLE);
		v_line_2.setVisibility(View.INVISIBLE);
		v_line_3.setVisibility(View.INVISIBLE);
		v_line_4.setVisibility(View.INVISIBLE);
		layout_contacts.setVisibility(View.VISIBLE);
		layout_conversation.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.btn_conversation_list:// 会话列表
			v_line_1.setVisibility(View.VISIBLE);
			layout_contacts.setVisibility(View.GONE);
			layout_conversation.setVisibility(View.VISIBLE);
			conversation.refresh();
			break;
		case R.id.btn_contacts_list:// 联系人列表
			v_line_3.setVisibility(View.VISIBLE);
			getFriendList("", "");
			if ("teacher".equals(type)) {
				// false：取消组名显示
				showManage = true;
			}
			break;
		case R.id.btn_allot_list:// 未分配列表
			v_line_4.setVisibility(View.VISIBLE);
			getFriendList("", "1");
			showManage = false;
			break;
		case R.id.btn_class_list:// 班级
			v_line_2.setVisibility(View.VISIBLE);
			String str = btn_class_list.getText()+"";
			if ("班级".equals(str)) {
				getGroupList();
			}else if ("意向学生".equals(str)) {
				getFriendList("1", "");
			}
			break;
		}
	}

	@Override
	public void onResume() {
		showManage=false;
		SharedPreferences sp = getActivity().getSharedPreferences("appinfo",
				Context.MODE_PRIVATE);
		userId = sp
				.getString("u_id", "");
		type = sp.getString("u_type",
				"");
		if ("service".equals(type)) {
			layout_allot.setVisibility(View.GONE);
			btn_class_list.setText("意向学生");
			btn_contacts_list.setText("好友");
			titlebar.setRightLayoutVisibility(View.GONE);
		} else if ("teacher".equals(type)) {
			layout_allot.setVisibility(View.VISIBLE);
			btn_class_list.setText("班级");
			btn_contacts_list.setText("好友");
			titlebar.setRightLayoutVisibility(View.VISIBLE);
		} else if ("student".equals(type)
				|| "tourist".equals(type)) {
			layout_allot.setVisibility(View.GONE);
			btn_class_list.setText("班级");
			btn_contacts_list.setText("好友");
			titlebar.setRightLayoutVisibility(View.VISIBLE);
		}
		
		updateUnreadLabel();
		EMClient.getInstance().chatManager().addMessageListener(msgListener);
		super.onResume();
	}

	@Override
	public void onPause() {
		EMClient.getInstance().chatManager().removeMessageListener(msgListener);
		super.onPause();
	}

	/**
	 * 收到聊天消息时刷新未读数和会话列表
	 */
	private EMMessageListener msgListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					updateUnreadLabel();
				}
			});
		}
	};

	/**
	 * 获取好友列表
	 */
	private void getFriendList(String isPurpose,String isAllot) {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/friend/getFriendListApp.app", new String[] {
				"userId", "isPurpose", "isAllot" }, new String[] { userId,
				isPurpose, isAllot }, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);

			}

			@Override
			public void onError(Exception e) {
				// 网络连接成功，但是服务器连接异常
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
	 * 获取群聊
	 */
	private void getGroupList() {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/team/getTeamListApp.app", new String[] {
				"userId" }, new String[] { userId }, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_GP_OK;
				msg.obj = result;
				handler.sendMessage(msg);

			}

			@Override
			public void onError(Exception e) {
				// 网络连接成功，但是服务器连接异常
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
	 * 获取所有会话
	 */
	private List<EMConversation> initConversations() {
		List<EMConversation> emList = new ArrayList<EMConversation>();
		Map<String, EMConversation> conversations = EMClient.getInstance()
				.chatManager().getAllConversations();
		for (EMConversation conversation : conversations.values()) {
			emList.add(conversation);
		}
		return emList;
	}

	/**
	 * 设置消息未读数控件
	 */
	public void updateUnreadLabel() {
		int count = getUnreadMsgCountTotal();
		if (count > 0) {
			if (count>99) {
				unread_msg_number.setText("99+");
			}else {
				unread_msg_number.setText(count+"");
			}
			
			unread_msg_number.setVisibility(View.VISIBLE);
			((MainActivity) getActivity()).updateUnreadLabel();
		} else {
			unread_msg_number.setVisibility(View.INVISIBLE);
		}
		conversation.refresh();
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		unreadMsgCountTotal = EMClient.getInstance().chatManager()
				.getUnreadMsgsCount();
		for (EMConversation conversation : EMClient.getInstance()
				.chatManager().getAllConversations().values()) {
			if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatroomUnreadMsgCount = chatroomUnreadMsgCount
						+ conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal - chatroomUnreadMsgCount;
	}

	/**
	 * 加号选择对话框
	 */
	private void showChoiesDialog(View v) {
		final PopupWindow pw;
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.study_layout_choice, null);
		TextView btn_creat_group = (TextView) contentView
				.findViewById(R.id.btn_creat_group);
		TextView btn_creat_friend = (TextView) contentView
				.findViewById(R.id.btn_creat_friend);

		pw = new PopupWindow(contentView);

		// 设置按钮事件外是否消失弹框
		pw.setFocusable(true);
		// 设置为true 响应屏幕外触摸事件
		pw.setOutsideTouchable(true);

		// 控制弹框外透明度
		pw.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹框宽度及高度
		pw.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = 0.7f;
		getActivity().getWindow().setAttributes(lp);
		// 消除弹框的时候恢复亮度
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow()
						.getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
			}
		});
		btn_creat_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 创建班级
				Intent intent = new Intent(getActivity(), CreatClassActivity.class);
				startActivity(intent);
				pw.dismiss();
			}
		});

		btn_creat_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 添加好友
				Intent intent = new Intent(getActivity(), AddFriendActivity.class);
				startActivity(intent);
				pw.dismiss();
			}
		});
		int[] screen = ScreenUtil
				.getScreenDisplay(getActivity());
		pw.showAsDropDown(v, screen[0], 0);
	}
}
