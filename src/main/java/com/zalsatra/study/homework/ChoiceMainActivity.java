/*
 * Lists a team's homework and opens the details of the item the user taps. The team id and the
 * student id come from the launching intent, and findHomeworkByTeamId posts the team id and sends
 * the result back to handler as a Message. The list is loaded once during setup and again on each
 * pull-down. handler stops both the loading and the refresh indicators before it handles the
 * result, and on success it swaps in the new list. The intent's "chatType" extra decides which of
 * the two detail screens a tap opens.
 */
package com.zalsatra.study.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Homework;
import com.zalsatra.study.homework.student.ZybAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择检查作业和查看作业
 * 
 */
public class ChoiceMainActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private PullToRefreshListView lv_zyb_list;
	private ZybAdapter adapter;
	/**
	 * On each successful load this reference is replaced by the server's list, so the item click
	 * and the adapter read the same data.
	 */
	private List<Homework.HMwork> homeworklist = new ArrayList<Homework.HMwork>();
	private String teamId = "";//小组ID
	private String studentId = "";//学员ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_choicemain);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		lv_zyb_list = (PullToRefreshListView) findViewById(R.id.lv_zyb_list);
	}

	@Override
	public void initData() {

		titlebar.setTitle("检查作业");
		// Only pull-down is enabled, so onPullUpToRefresh is never needed.
		lv_zyb_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);
		adapter = new ZybAdapter(this, homeworklist, "检查作业");
		lv_zyb_list.setAdapter(adapter);
		// The student id is forwarded only on the chatType 1 path, and the team id is reused on
		// every refresh.
		studentId = getIntent().getStringExtra("u_id");
		teamId = getIntent().getStringExtra("groupid");
		findHomeworkByTeamId(teamId);
		initIndicator();
	}

	@Override
	public void addListener() {

		lv_zyb_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				findHomeworkByTeamId(teamId);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		lv_zyb_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 列表带下拉头部，位置需减 1
				if (position - 1 >= 0) {
					// Bundle.getInt returns 0 when "chatType" is absent, so a missing value takes
					// the else branch.
					if (getIntent().getExtras().getInt("chatType") == 1) {
						// The two detail screens get differently named extras
						// ("workId"/"studentId" versus "workid"/"workname"), so each key's
						// spelling must match what its screen reads.
						Intent intent = new Intent(ChoiceMainActivity.this, HmwDetailsByStuActivity.class);
						intent.putExtra("workId", homeworklist.get(position - 1).getId());
						intent.putExtra("studentId", studentId);
						startActivity(intent);
					} else {
						Intent intent = new Intent(ChoiceMainActivity.this, HomeworkDetailsActivity.class);
						intent.putExtra("workid", homeworklist.get(position - 1).getId());
						intent.putExtra("workname", homeworklist.get(position - 1).getWorkName());
						startActivity(intent);
					}
				}
			}
		});
	}

	private void findHomeworkByTeamId(String teamId) {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/homework/findHomeworkByTeamIdApp.app", new String[] { "teamId"}, new String[] { teamId},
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

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			// Ends the pull gesture for any result, so a failed refresh does not leave the header
			// spinning.
			lv_zyb_list.onRefreshComplete();
			switch (msg.what) {
			case 1:// 获取作业列表
				String message = msg.obj + "";
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					Homework homework = gson.fromJson(message, Homework.class);
					// Only a state of "1" updates the list; any other state leaves the old rows
					// and shows a toast, and an empty body changes nothing.
					if ("1".equals(homework.getState())) {
						homeworklist = homework.getHomWorkList();
						adapter.refreshUI(homeworklist);
					} else {
						ToastUtils.showToast(ChoiceMainActivity.this, "获取失败", 100);
					}
				}
				break;
			case 2:
				ToastUtils.showToast(ChoiceMainActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(ChoiceMainActivity.this, "世界最远的距离就是没有网", 100);
				break;
			}
		}
	};

	private void initIndicator() {
		// The flags select the header labels (pull-down) first and then the footer labels
		// (pull-up).
		ILoadingLayout startLabels = lv_zyb_list.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("释放刷新...");
		ILoadingLayout endLabels = lv_zyb_list.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载...");// 刷新时
		endLabels.setReleaseLabel("释放加载...");// 上拉达到一定距离时，显示的提示
	}

}
