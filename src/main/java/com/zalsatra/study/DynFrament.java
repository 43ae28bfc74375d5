/*
 * Shows a paged feed of dynamic entries, with a horizontal strip of recommended entries inside the
 * list header. initData reads the city id and name from the "appinfo" preferences and requests
 * page 1. A pull-down resets to page 1 and a pull-up asks for the next page. getDynamic posts the
 * request, and its callback turns each outcome into a handler message with code 1, 2 or 3.
 * handleMessage closes the indicators, rolls back paging on failure and merges the parsed entries
 * into the adapters' lists, and a tap on either list opens DynDetailsActivity with that entry's
 * image-text.
 */
package com.zalsatra.study;

import android.app.Activity;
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
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.DynAdapter;
import com.zalsatra.study.adapter.SuggestAdapter;
import com.zalsatra.study.bean.Dynamic;
import com.zalsatra.study.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class DynFrament extends BaseFrament {

	//数据
	private String cityId = "";
	/**
	 * Read once in initData; when the key is absent, the empty string is sent to the server as is.
	 */
	private String cityName = "";
	/**
	 * One-based page to request. pageSize is both the request size and the threshold that decides
	 * whether more pages exist.
	 */
	private int pageNum = 1;
	private int pageSize = 15;
	
	private SharedPreferences sp = null;
	
	//适配器
	private DynAdapter dynAdapter = null;
	private SuggestAdapter sugAdapter = null;
	/**
	 * Filled from the first reply that carries a recommend list and never cleared, so later
	 * replies do not change the strip.
	 */
	private List<Dynamic.DynamicList> rcmList = new ArrayList<>();
	/**
	 * Grows by appending pages and is cleared only by a successful pull-down reply. The adapters
	 * hold these same list instances, so the handler changes them in place and notifies.
	 */
	private List<Dynamic.DynamicList> dynList = new ArrayList<>();
	
	//控件
	private View view;
	private View head;
	private HorizontalListView hl_suggest_list;
	private PullToRefreshListView pull_refresh_list;
	private ListView listView;
	private BaseTitleBar titlebar;
	
	//标志
	private boolean isRefresh;
	/**
	 * isRefresh marks the pending request as a pull-down. isNonum blocks further pull-ups until a
	 * successful pull-down resets it, and position is where the list scrolls after new data
	 * arrives.
	 */
	private boolean isNonum;
	private int position = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.study_activity_dyn, null);
		head = inflater.inflate(R.layout.study_layout_dynhead, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView() {
		//加载listView
		pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		//加载headerView里面的控件
		hl_suggest_list = (HorizontalListView) head.findViewById(R.id.hl_suggest_list);
		//加载titleBar
		titlebar = (BaseTitleBar) view.findViewById(R.id.titlebar);
		listView = pull_refresh_list.getRefreshableView();
	}
	
	@Override
	public void initData() {
		//加载headerView
		listView.addHeaderView(head);
		//给简单列表设置刷新模式，这里是上拉和下拉
		pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		//给沉浸式状态栏设置titleBar
		setImmerseLayout(titlebar.layout_title);
		//初始化动态的adapter
		dynAdapter = new DynAdapter(getActivity(), dynList);
		pull_refresh_list.setAdapter(dynAdapter);
		//初始化推荐的adapter
		sugAdapter = new SuggestAdapter(getActivity(), rcmList);
		hl_suggest_list.setAdapter(sugAdapter);
		//让titleBar左侧布局不可见
		titlebar.setLeftLayoutVisibility(View.INVISIBLE);
		//加载配置文件
		sp = getActivity().getSharedPreferences("appinfo", Activity.MODE_PRIVATE);
		//获取城市ID
		cityId = sp.getString("u_cid", "");
		//获取城市名字
		cityName = sp.getString("u_intentionCity", "");
		//titleBar的标题
		titlebar.setTitle("动态");
		titlebar.setTitleColor(getActivity().getResources().getColor(R.color.black));
		//设置刷新时的指示器
		initIndicator();
		//获取动态
		getDynamic();
	}
	
	@Override
	public void addListener() {
		//刷新的监听
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				isRefresh = true;
				pageNum = 1;
				//获取动态
				getDynamic();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if(!isNonum){
					// position is set after the request is sent, but the reply is always handled
					// later through the handler queue, so it still holds the size before the
					// append; with 15 entries it is 15.
					pageNum++;
					//获取动态
					getDynamic();
					//记录加载前listView的位置
					position = dynList.size();
				}else{
					// With no more pages, the indicator is closed and the toast shown from a
					// delayed post instead of inside the refresh callback.
					pull_refresh_list.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							pull_refresh_list.onRefreshComplete();
							ToastUtils.showToast(getActivity(), "无更多加载内容", 100);
						}
					}, 100);
				}
			}
		});
		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first two rows are headers (the library's and head), so row 2 maps to
				// dynList index 0 and row 5 to index 3.
				if(position >= 2)
				{
					//跳转到动态详情页
					Intent intent = new Intent(getActivity(), DynDetailsActivity.class);
					intent.putExtra("context", dynList.get(position-2).getImgtext());
			    	startActivity(intent);
				}
			}
		});
		//头部推荐列表的监听
		hl_suggest_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳转到动态详情页
				Intent intent = new Intent(getActivity(), DynDetailsActivity.class);
				intent.putExtra("context", rcmList.get(position).getImgtext());
		    	startActivity(intent);
			}
		});
	}
	/**
	 *挂载刷新的指示器
	 */
	private void initIndicator() 
	{
        // The start proxy labels the pull-down indicator and the end proxy labels the pull-up one.
        ILoadingLayout startLabels = pull_refresh_list
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("释放刷新...");// 下拉达到一定距离时，显示的提示
 
        ILoadingLayout endLabels = pull_refresh_list.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 加载时
        endLabels.setReleaseLabel("释放加载...");// 上拉达到一定距离时，显示的提示
    }
	
	private void getDynamic()
	{
		// Paired with stopLoading in handleMessage, which runs for every outcome.
		startLoading();
		// Names and values are parallel arrays with numbers sent as text; page 2 sends "2" and
		// "15".
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/dynamic/getDynamicListApp.app", new String[]{"cityId", "cityName", "pageNum", "pageSize"}, 
				new String[]{cityId, cityName, pageNum+"", pageSize+""}, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				// The callbacks touch no views and only pass codes to the handler: 1 with the
				// body, 2 on error, 3 without network.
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
		public void handleMessage(android.os.Message msg) {
			stopLoading();
			pull_refresh_list.onRefreshComplete();
			// A failed pull-up gives its page back so the next pull-up asks for it again, and a
			// failed pull-down no longer clears the list on the next reply.
			if (msg.what != 1) {
				// Pull-up to page 3 fails, pageNum returns to 2, and the next pull-up asks for 3
				// again.
				if (!isRefresh && pageNum > 1) {
					pageNum--;
				}
				isRefresh = false;
			}
			switch (msg.what) {
			case 1:
				String result = msg.obj+"";
				if(!TextUtils.isEmpty(result))
				{
					Gson gson = new Gson();
					Dynamic dynamic = GsonUtils.fromJson(gson, result, Dynamic.class);
					// A reply that is not the news list is handled as a server error.
					if (dynamic == null) {
						// Sent back through handleMessage as code 2, so the page rollback and the
						// server error toast happen there.
						handler.sendEmptyMessage(2);
						break;
					}
					if(rcmList.size() <= 0 && dynamic.getRecommendList()!=null)
					{
						rcmList.addAll(dynamic.getRecommendList());
						sugAdapter.notifyDataSetChanged();
					}
					
					if(isRefresh)
					{
						// Resetting isNonum and position lets pull-ups resume and moves the list
						// back to the top.
						dynList.clear();
						isRefresh = false;
						isNonum = false;
						position = 0;
					}
					//判断有无更多数据
					if(dynamic.getDynamicList()!=null && dynamic.getDynamicList().size()<pageSize)
					{
						isNonum = true;
					}
					if(dynamic.getDynamicList()!=null)
					{
						dynList.addAll(dynList.size(), dynamic.getDynamicList());
						dynAdapter.notifyDataSetChanged();
						//设置改变后的位置
						listView.setSelection(position);
					}
				}
				break;
			case 2:
				// On errors the toast is shown and the lists keep their current entries.
				ToastUtils.showToast(getActivity(), "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(getActivity(), "世界最远的距离就是没有网", 100);
				break;
			}
		};
	};


}
