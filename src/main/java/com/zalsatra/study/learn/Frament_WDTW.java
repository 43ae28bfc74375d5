/*
 * Loads a paged quiz list for the current user into a pull-to-refresh list, sending pageName WDTW
 * with each request, and opens MyquestionsDetailsActivity when a row is tapped. initData binds the
 * adapter to quizList, reads the user id and requests page one. Pulling down reloads page one, and
 * pulling up asks for the next page. findQuizListByLimit posts the request, and its callbacks only
 * forward each outcome to handler, which either appends or replaces rows or, on failure, restores
 * the paging state. quizList is shared by the adapter, the click listener and the handler, while
 * isRefresh, isNonum, pageNum and position carry state from a request to its reply.
 */
package com.zalsatra.study.learn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yu.base.BaseFrament;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.QuizList;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答 我的 我的提问
 */
public class Frament_WDTW extends BaseFrament {
	private View view;
	
	private PullToRefreshListView lv_learn_list;
	private ListView listView;
	/**
	 * Row the list selects after a reply is shown; pull-up sets it to the old list size so the
	 * first new row comes into view.
	 */
	private int position = 0;
	private boolean isRefresh;// 是否刷新
	/**
	 * Set once a reply brings fewer than pageSize rows; while it is set, pull-up sends no request.
	 */
	private boolean isNonum; // 是否已无更多数据
	private String pageName = "WDTW";
	private String userId = ""; 
	/**
	 * Page number sent with the next request, starting at 1; loadFailed can lower it to 0 for an
	 * empty list, and the next pull-up raises it back to 1.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private MyquestionsAdapter adapter = null; // 我的提问适配器对象
	private List<QuizList.Quiz> quizList = new ArrayList<QuizList.Quiz>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view is assigned before the super call because initView reads it.
		view = inflater.inflate(R.layout.study_layout_list, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}
	
	@Override
	public void initView() {
		lv_learn_list = (PullToRefreshListView) view.findViewById(R.id.lv_learn_list);
	}
	
	@Override
	public void initData() {
		initIndicator();
		lv_learn_list.setMode(PullToRefreshBase.Mode.BOTH);
		listView = lv_learn_list.getRefreshableView();
		adapter = new MyquestionsAdapter(getActivity(), quizList);
		lv_learn_list.setAdapter(adapter);
		// An empty string is used if u_id was never stored in the appinfo preferences.
		userId = getActivity().getSharedPreferences("appinfo", getActivity().MODE_PRIVATE).getString("u_id", "");
		quizList.clear();
		// The view is built again when the pager brings this page back: start from the first page.
		pageNum = 1;
		isNonum = false;
		findQuizListByLimit();
	}
	
	@Override
	public void addListener() {
		lv_learn_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				pageNum = 1;
				findQuizListByLimit();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!isNonum) {
					// Raised before the call because findQuizListByLimit reads pageNum when it
					// builds the parameters.
					pageNum++;
					findQuizListByLimit();
					// The handler reads this only when the reply arrives, so the size before
					// appending marks the first new row: with 20 rows held, row 20 is selected.
					position = quizList.size();
				} else {
					// No request is sent here, so the indicator is closed after a short delay and
					// a toast is shown.
					lv_learn_list.postDelayed(new Runnable() {
						@Override
						public void run() {
							lv_learn_list.onRefreshComplete();
							ToastUtils.showToast(getActivity(), "无更多加载内容", 100);
						}
					}, 100);
				}
			}

		});
		
		lv_learn_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is not a quiz row, so tapped position n maps to quizList index n-1;
				// position 1 opens the first quiz.
				if (position - 1 >= 0) {
					Intent intent = new Intent(getActivity(),MyquestionsDetailsActivity.class);
					intent.putExtra("id", quizList.get(position - 1).getId());
					intent.putExtra("where", "我的提问");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * What code 1 carries the response text, code 2 reports an error and code 3 reports no
	 * network; the indicators are stopped before any code is handled.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			stopLoading();
			lv_learn_list.onRefreshComplete();
			switch (msg.what) {
			case 1:
				String str = msg.obj + "";
				// An empty body, or a state other than "1", changes neither the list nor the
				// paging fields.
				if (!TextUtils.isEmpty(str)) {
					Gson gson = new Gson();
					QuizList bean = GsonUtils.fromJson(gson, str, QuizList.class);
					if (bean == null) {// not a list reply, e.g. an error page
						loadFailed();
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
						break;
					}
					if("1".equals(bean.getState())){
						// A refresh replaces the list. A failed one is undone in loadFailed, so the
						// next pull-up appends.
						if (isRefresh) {
							quizList.clear();
							isRefresh = false;
							isNonum = false;
						}
						// A short page means no more rows: 7 rows with pageSize 10 sets isNonum,
						// while a full page of 10 leaves it clear.
						if (bean.getQuizList() != null && bean.getQuizList().size() < pageSize) {
							isNonum = true;
						}
						if(bean.getQuizList() != null){
							quizList.addAll(quizList.size(),bean.getQuizList());
							adapter.refreshUI(quizList);
							listView.setSelection(position);// 设置上拉加载位置
						}
					}
				}
				break;
			case 2:
				loadFailed();
				ToastUtils.showToast(getActivity(), "服务器异常", 100);
				break;
			case 3:
				loadFailed();
				ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
				break;
			}
		};
	};
	
	/**
	 * A load failed and the list stays as it was: a failed refresh no longer clears it, and pageNum
	 * goes back to the pages the list holds, so the next pull-up asks for the page after them.
	 */
	private void loadFailed() {
		isRefresh = false;
		// Ceiling division counts the pages held: 25 rows give (25+9)/10 = 3, 20 rows give 2, and
		// an empty list gives 0, so the next pull-up asks for page 1.
		pageNum = (quizList.size() + pageSize - 1) / pageSize;
	}

	/**
	 * 分页条件下问题列表
	 */
	private void findQuizListByLimit() {
		startLoading();
		// Each call sends pageName, userId, the current pageNum and pageSize.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/quizAnswer/findQuizListByLimitApp.app", new String[] { "pageName","userId","pageNum","pageSize"},
				new String[] { pageName,userId,pageNum+"",pageSize+"" },
				new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String response) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = response;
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
	
	private void initIndicator() {
		ILoadingLayout startLabels = lv_learn_list.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("释放刷新...");

		ILoadingLayout endLabels = lv_learn_list.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("释放加载...");
	}
}
