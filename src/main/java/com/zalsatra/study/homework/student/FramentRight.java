/*
 * Shows the logged-in student's wrong-answer homework list, filtered by a subject picked from a
 * horizontal strip. initData binds both adapters to the fragment's own lists and reads the user id
 * from the "appinfo" preferences. It then starts two POST requests: one for the subject names and
 * one for homework with isMistake "1" and the current subject. Every callback posts a Message to
 * one Handler, which updates the views. Code 1 carries homework JSON, CODE_SUB_OK carries subject
 * JSON, and 2 and 3 mean error and no network. Pull-down and subject taps re-run the homework
 * query, and tapping a row opens ZyErorrListActivity for that homework.
 */
package com.zalsatra.study.homework.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yu.base.BaseFrament;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Homework;
import com.zalsatra.study.bean.SubList;
import com.zalsatra.study.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错题本
 * 
 */
public class FramentRight extends BaseFrament implements View.OnClickListener {

	/**
	 * Root layout inflated in onCreateView; initView looks up every widget inside it.
	 */
	private View view;
	private HorizontalListView grid_sub;
	private PullToRefreshListView lv_error_list;

	private ZybAdapter adapter;
	/**
	 * Drives the subject strip; it holds the same sublist object, so the handler can refill the
	 * list in place and just notify it.
	 */
	private SubAdapter adaper;
	private TextView btn_book_list;
	/**
	 * Message code for the subject-list response, chosen apart from 1, 2 and 3, which both
	 * requests use.
	 */
	private final int CODE_SUB_OK = 10;

	private String userId = "";
	/**
	 * Current subject filter, empty until a subject is tapped; pull-down refresh resends whatever
	 * value it holds.
	 */
	private String subject = "";
	/**
	 * Replaced wholesale when a homework response arrives, so row clicks always read the latest
	 * result.
	 */
	private List<Homework.HMwork> homeworklist = new ArrayList<Homework.HMwork>();
	private List<SubList> sublist = new ArrayList<SubList>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.study_frament_cuotiben, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView() {
		grid_sub = (HorizontalListView) view.findViewById(R.id.grid_sub);
		lv_error_list = (PullToRefreshListView) view.findViewById(R.id.lv_error_list);
		btn_book_list = (TextView) view.findViewById(R.id.btn_book_list);

	}

	@Override
	public void initData() {

		// With only PULL_FROM_START enabled, onPullUpToRefresh is never triggered.
		lv_error_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只允许下拉

		adaper = new SubAdapter(getActivity(), sublist);
		grid_sub.setAdapter(adaper);

		btn_book_list.setVisibility(View.GONE);

		adapter = new ZybAdapter(getActivity(), homeworklist, "");
		lv_error_list.setAdapter(adapter);

		// Falls back to "" when no u_id is stored. The two requests below run independently; each
		// calls startLoading, and every handled message calls stopLoading, whichever response
		// comes first.
		userId = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");

		// 获取错题科目
		getErrorsSubject(userId);
		// 查询错题
		studentFindHomework("1", userId, subject);

		// 初始化上拉，下拉时的文字
		initIndicator();

	}

	@Override
	public void addListener() {

		btn_book_list.setOnClickListener(this);

		lv_error_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Re-reads the id from preferences into a local that shadows the field; the
				// subject filter is kept across refreshes.
				String userId = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", "");
				studentFindHomework("1", userId, subject);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});
		lv_error_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count the list's leading pull-to-refresh header row, so list position
				// p maps to homeworklist index p - 1 and position 0 is ignored. For example,
				// tapping position 3 opens item 2.
				if (position - 1 >= 0) {
					Intent intent = new Intent(getActivity(), ZyErorrListActivity.class);
					intent.putExtra("workname", homeworklist.get(position - 1).getWorkname());
					intent.putExtra("workId", homeworklist.get(position - 1).getId());
					intent.putExtra("teacherId", homeworklist.get(position - 1).getTeacherid());
					intent.putExtra("flowstate", homeworklist.get(position - 1).getFlowstate());
					startActivity(intent);
				}
			}
		});

		grid_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The filter is stored before querying, so later pull-down refreshes keep it, then
				// the tapped chip is marked as the only selected one.
				subject = sublist.get(position).getSubName();
				studentFindHomework("1", userId, subject);
				adaper.setPosition(position);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Each message first ends the loading indicator and the pull-to-refresh state, whatever its
	 * code, so no outcome leaves the list stuck refreshing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			lv_error_list.onRefreshComplete();
			switch (msg.what) {
			case 1:
				// Concatenation yields a String even when obj is null, in which case it becomes
				// "null", not empty.
				String message = "" + msg.obj;

				if (!TextUtils.isEmpty(message)) {
					Gson json = new Gson();
					Homework homework = GsonUtils.fromJson(json, message, Homework.class);
					// On an unparsable body or a missing list, a toast is shown and the previous
					// list stays on screen.
					if (homework == null || homework.getHomWorkList() == null) {
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
						break;
					}
					homeworklist = homework.getHomWorkList();
					adapter.refreshUI(homeworklist);
				}
				break;
			case 2:
				ToastUtils.showToast(getActivity(), "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
				break;
			// A state of "1" replaces the subjects, "-1" shows a toast, and any other state is
			// ignored. A body that is not valid JSON shows the generic server error.
			case CODE_SUB_OK:
				String message1 = "" + msg.obj;

				if (!TextUtils.isEmpty(message1)) {

					try {
						JSONObject job = new JSONObject(message1);
						String state = "" + job.get("state");
						if ("1".equals(state)) {
							// Cleared before refilling so repeated responses don't duplicate
							// chips; the new SubList objects start unselected.
							sublist.clear();
							JSONArray array = job.getJSONArray("subjectList");
							for (int i = 0; i < array.length(); i++) {
								SubList sub = new SubList();
								// Each array element is turned into text with "" +, so numbers or
								// nulls still give a name.
								sub.setSubName("" + array.get(i));
								sublist.add(sub);
							}
							adaper.notifyDataSetChanged();
						} else if ("-1".equals(state)) {
							ToastUtils.showToast(getActivity(), "-1服务器异常", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
					}
				}
				break;
			}
		};
	};

	/**
	 * 查询作业
	 * 
	 * @param userId
	 */
	private void studentFindHomework(String isMistake, String userId,
			String subject) {
		// Parameter names and values are parallel arrays matched by index; an empty subject is
		// sent as is.
		startLoading();
		String path = "http://203.0.113.10:8080/bxbx/homework/studentFindHomeworkListApp.app";
		String[] neme = { "isMistake", "userId", "subject" };

		String[] pass = { isMistake, userId, subject };

		HttpConnectUtil.sendPost(path, neme, pass,
				new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						// Results go through the handler instead of touching views here, so all UI
						// updates run on the handler's thread.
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
	 * 获得错题科目
	 * 
	 * @param userId
	 */
	private void getErrorsSubject(String userId) {
		// Shares codes 2 and 3 with the homework query, so failures of either request show the
		// same toasts.
		startLoading();
		String path = "http://203.0.113.10:8080/bxbx/homework/getErrorsSubjectListApp.app";
		String[] neme = { "userId" };

		String[] pass = { userId };

		HttpConnectUtil.sendPost(path, neme, pass,
				new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = CODE_SUB_OK;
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
	 * 初始化上拉，下拉时的文字
	 */
	private void initIndicator() {

		// The (true, false) proxy addresses the top (pull-down) loading layout.
		ILoadingLayout startLabels = lv_error_list.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 下拉刷新
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下拉达到一定距离时，显示的提示

		// The (false, true) proxy addresses the bottom layout; its labels are set even though the
		// current mode never shows it.
		ILoadingLayout endLabels = lv_error_list.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 上拉加载
		endLabels.setRefreshingLabel("正在加载...");// 加载时
		endLabels.setReleaseLabel("释放加载...");// 上拉达到一定距离时，显示的提示

	}
}
