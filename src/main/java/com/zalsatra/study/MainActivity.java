/*
 * Hosts five tab fragments under a RadioGroup. Each fragment is created on the first selection of
 * its tab; later switches hide and show that same instance. The activity also refreshes the chat
 * unread badge on every resume and stays registered with ActivityCollector from onCreate to
 * onDestroy.
 */
package com.zalsatra.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.yu.utils.ActivityCollector;
import com.zalsatra.study.learn.LearnFrament;

/**
 * 主界面：首页、直播、学习、消息、我的五个页签
 *
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Action of the broadcast sent in onCreate; setPackage limits delivery to receivers inside
	 * this app.
	 */
	public static final String ACTION_ALL_REFRESH = "com.zalsatra.study.ALL_REFRESH";

	private TextView unread_msg_number;

	/**
	 * The fragment now shown, hidden before the next tab is shown. It is null before the first
	 * selection, and after an id that maps to no tab.
	 */
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		setContentView(R.layout.study_activity_home);
		// 聊天里的名字和头像
		sendBroadcast(new Intent(ACTION_ALL_REFRESH).setPackage(getPackageName()));
		unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);
		RadioGroup rg_home_navigation = (RadioGroup) findViewById(R.id.rg_home_navigation);
		rg_home_navigation.setOnCheckedChangeListener(this);
		// Setting the listener does not fire it for the state already checked, so it is called by
		// hand to show the tab checked in the layout. If nothing is checked the id is -1, no
		// fragment is created and the container stays empty.
		onCheckedChanged(rg_home_navigation, rg_home_navigation.getCheckedRadioButtonId());
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUnreadLabel();
	}

	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onCreate, so the collector never keeps a destroyed instance.
		ActivityCollector.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked view id, as a decimal string, is the fragment tag, so each tab button maps
		// to one fragment that findFragmentByTag finds again on later switches.
		String tag = String.valueOf(checkedId);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		current = getSupportFragmentManager().findFragmentByTag(tag);
		// A fragment is created only when none exists under this tag. The add is skipped for
		// unknown ids so that null never reaches the transaction.
		if (current == null) {
			current = createFrament(checkedId);
			if (current != null) {
				transaction.add(R.id.layout_main, current, tag);
			}
		} else {
			transaction.show(current);
		}
		transaction.commit();
	}

	/**
	 * Maps a tab button id to a new fragment instance; any other id yields null.
	 */
	private Fragment createFrament(int checkedId) {
		switch (checkedId) {
		case R.id.btn_main_home:
			return new DynFrament();
		case R.id.btn_main_message:
			return new MsgFrament();
		case R.id.btn_main_live:
			return new LiveMainFrament();
		case R.id.btn_main_learn:
			return new LearnFrament();
		case R.id.btn_main_personal:
			return new MyFrament();
		default:
			return null;
		}
	}

	/**
	 * 消息页签上的未读数
	 */
	public void updateUnreadLabel() {
		int count = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		// INVISIBLE, not GONE, keeps the badge's space in the layout when there are no unread
		// messages.
		if (count > 0) {
			unread_msg_number.setText(String.valueOf(count));
			unread_msg_number.setVisibility(View.VISIBLE);
		} else {
			unread_msg_number.setVisibility(View.INVISIBLE);
		}
	}
}
