/*
 * Lists the logged-in student's homework, posting isMistake "0", the user id and an empty subject,
 * and shows the rows through ZybAdapter. Pulling down from the top repeats the same request.
 * Tapping a row opens ZyCommitActivity with that row's name, id, teacher id and flowstate.
 * Responses arrive as Messages on the handler, which ends the loading and refresh indicators and
 * then parses the list with Gson or shows a toast.
 */
package com.zalsatra.study.homework.student;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yu.base.BaseFrament;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Homework;
import com.zalsatra.study.bean.Homework.HMwork;

import java.util.ArrayList;
import java.util.List;

public class FramentLeft extends BaseFrament {
	private View view;
	private PullToRefreshListView lv_zyb_list;
	
	private ZybAdapter adapter;
	
	private String subject = "";
	
	/**
	 * Starts empty and is replaced by the parsed list after each successful load; the click
	 * handler reads rows from it.
	 */
	private List<HMwork> homeworklist = new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.study_frament_zuoyeben, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView() {
		lv_zyb_list = (PullToRefreshListView) view.findViewById(R.id.lv_zyb_list);
	}

	//数据初始化
	@Override
	public void initData() {
		// Only pulling down from the start is enabled, so onPullUpToRefresh is left empty.
		lv_zyb_list.setMode(Mode.PULL_FROM_START);
		
		adapter = new ZybAdapter(getActivity(), homeworklist,"");
		lv_zyb_list.setAdapter(adapter);
		
		SharedPreferences sp = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		// An absent u_id gives "", which is sent as is.
		String userId = sp.getString("u_id", "");
		
		//获取作业列表
		studentFindHomework("0", userId, subject);
		
		// Sets both header and footer labels, though this mode only uses the header.
		initIndicator();
	}
	
	//监听事件
	@Override
	public void addListener() {
		lv_zyb_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				SharedPreferences sp = getActivity().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
				String userId = sp.getString("u_id", "");
				
				studentFindHomework("0", userId, subject);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		
		lv_zyb_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are one ahead of homeworklist because row 0 is the list's header, so
				// position 1 opens homeworklist index 0 and position 0 is ignored.
				if(position-1 >= 0) {
					Intent intent = new Intent(getActivity(),ZyCommitActivity.class);
					intent.putExtra("workname", homeworklist.get(position-1).getWorkname());
					intent.putExtra("workId", homeworklist.get(position-1).getId());
					intent.putExtra("teacherId", homeworklist.get(position-1).getTeacherid());
					intent.putExtra("flowstate", homeworklist.get(position-1).getFlowstate());  //作业状态
					startActivity(intent);
				}
				
			}
		});
	}
	
	//作业列表
	/**
	 * @param isMistake 是否是错题本
	 * @param userId 老师或者学生Id
	 * @param subject 科目
	 */
	private void studentFindHomework(String isMistake,String userId,String subject) {
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/homework/studentFindHomeworkListApp.app";
		String[] keys = {"isMistake","userId","subject"};
		String[] values = {isMistake,userId,subject};
		HttpConnectUtil.sendPost(url, keys, values, new HttpCallbackListener() {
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
	 * 指示器
	 */
	private void initIndicator() {
		// getLoadingLayoutProxy(true, false) returns the header labels and (false, true) the
		// footer labels.
		ILoadingLayout startLabels = lv_zyb_list.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("释放刷新...");
		
		ILoadingLayout endLabels = lv_zyb_list.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("释放加载...");
	}
	
	//handle 处理
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Loading and refresh end first on every message, so an error or no-network reply also
			// clears the spinner.
			stopLoading();
			lv_zyb_list.onRefreshComplete();
			switch (msg.what) {
			//获得作业列表
			case 1:
				String result = msg.obj + "";
				if(!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					Homework homework = GsonUtils.fromJson(gson, result, Homework.class);
					// If parsing fails or the list is missing, a server error toast is shown and
					// the current list stays as it was.
					if (homework == null || homework.getHomWorkList() == null) {
						ToastUtils.showToast(getActivity(), "服务器异常", 100);
						break;
					}
					// The field now points to the new list, so later row clicks read the same data
					// that refreshUI gets.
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
			}
		};
	};
}
