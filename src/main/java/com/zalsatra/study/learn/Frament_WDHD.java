/*
 * Loads the user's own answers (page name "WDHD") page by page into a pull-to-refresh list that
 * works at both ends. Pulling down reloads from page 1 and replaces the list; pulling up requests
 * the next page until a short page marks the end. Replies arrive through a `Handler` that merges
 * pages into `quizList`, a list shared with `MyanswerAdapter`. Failures keep the shown rows and
 * move `pageNum` back to what they cover. Tapping a row opens its details, and hiding the fragment
 * stops any audio.
 */
package com.zalsatra.study.learn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class Frament_WDHD extends BaseFrament {
	private static final String SERVER_URL = "http://203.0.113.1:8080/bxbx/";
	private View view;
	private PullToRefreshListView lv_learn_list;
	private ListView listView;
	
	/**
	 * Row to scroll to after a page arrives; it holds the row count from before the last pull-up.
	 */
	private int position = 0;
	/**
	 * Sent to the server to pick which list to return.
	 */
	private String pageName = "WDHD";
	private String userId = "";
	private int pageNum = 1;
	private int pageSize = 10;
	private boolean isNonum;  //是否还有内容
	private boolean isRefresh;//是否是刷新
	private MyanswerAdapter adapter = null;
	private List<QuizList.Quiz> quizList = new ArrayList<QuizList.Quiz>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.study_layout_list,null);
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
		// The adapter holds the same list object as `quizList`, so changing it here and calling
		// `refreshUI` is enough to redraw.
		adapter = new MyanswerAdapter(getActivity(), quizList);
		lv_learn_list.setAdapter(adapter);
		SharedPreferences sharePreferences = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		userId = sharePreferences.getString("u_id", "");
		quizList.clear();
		pageNum = 1;//切换页签回来时视图重建，从第一页加载
		isNonum = false;
		findQuizListByLimit();
	}

	@Override
	public void addListener() {
		lv_learn_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Page 1 is requested, but old rows are cleared only when a good reply arrives, so
				// a failed refresh keeps them.
				isRefresh = true;
				pageNum = 1;
				findQuizListByLimit();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if(!isNonum){
					pageNum++;
					findQuizListByLimit();
					// Set to the size before the new page is appended, so `setSelection` lands on
					// the first new row.
					position = quizList.size();
				}else{
					// With no more pages, the pull is closed after a short delay rather than
					// inside this callback, then a toast explains why.
					lv_learn_list.postDelayed( new Runnable(){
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	if(position-1 >=0){//列表头部有刷新视图，所以position要-1
            		Intent intent = new Intent(getActivity(),MyquestionsDetailsActivity.class);
            		intent.putExtra("id", quizList.get(position-1).getId());
            		intent.putExtra("where", "我的回答");
                	startActivity(intent);
            	}
            }
        });
	}

	/**
	 * Posts the current `pageName`, `userId`, `pageNum` and `pageSize`; every result comes back as
	 * message 1, 2 or 3.
	 */
	private void findQuizListByLimit() {
		startLoading();
		String invitationurl = SERVER_URL+"quizAnswer/findQuizListByLimitApp.app";
		String[] paramName = {"pageName","userId","pageNum","pageSize"};
		String[] paramValue = {pageName,userId,pageNum+"",pageSize+""};
		HttpConnectUtil.sendPost(invitationurl, paramName, paramValue, new HttpConnectUtil.HttpCallbackListener() {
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
	 * 加载失败：列表保持原样，失败的刷新不再清空列表，页码回到列表已有的页数，下次上拉加载其后一页
	 */
	private void loadFailed() {
		isRefresh = false;
		// Rounds the row count up to whole pages, e.g. 23 rows with size 10 gives (23+9)/10 = 3,
		// so the next pull-up asks for page 4; 0 rows gives 0, and the next pull-up asks for page
		// 1.
		pageNum = (quizList.size() + pageSize - 1) / pageSize;
	}

	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Both the loading indicator and the pull state are closed for every reply, whether it
			// succeeded or failed.
			stopLoading();
			lv_learn_list.onRefreshComplete();
			switch (msg.what) {
			case 1:
				String result = msg.obj+"";
				if(!TextUtils.isEmpty(result)){
					Gson gson = new Gson();
					QuizList quiz = GsonUtils.fromJson(gson, result, QuizList.class);
					if(quiz == null){//不是列表数据（如出错页面）
						loadFailed();
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
						break;
					}
					// Replies whose state is not "1" change nothing and do not call `loadFailed`.
					if("1".equals(quiz.getState())){
						if(isRefresh){      //如果是下拉刷新，就清空
							quizList.clear();
							isRefresh = false;
							isNonum = false;
						}
						// A page shorter than `pageSize` (e.g. 7 of 10), or no list at all, is
						// taken as the last page.
						if(quiz.getQuizList() == null || quiz.getQuizList().size()<pageSize){
							isNonum = true;
						}
						if(quiz.getQuizList() != null){
							// New rows are always added after the current ones.
							quizList.addAll(quizList.size(),quiz.getQuizList());
							adapter.refreshUI(quizList);
							listView.setSelection(position);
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
			default:
				break;
			}
		
		}
	};
	
	private void initIndicator() {
		// (true, false) edits the pull-down header labels; (false, true) below edits the pull-up
		// footer labels.
		ILoadingLayout startLabels = lv_learn_list.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = lv_learn_list.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载...");// 加载时
		endLabels.setReleaseLabel("释放加载...");// 上拉达到一定距离时，显示的提示
	}
	
	@Override
	/**
	 * Fragment切换的方法
	 */
	public void onHiddenChanged(boolean hidden) {
		if(hidden){  //当隐藏的时候关闭音乐
			adapter.closeVideo();
		}
		super.onHiddenChanged(hidden);
	}

}
