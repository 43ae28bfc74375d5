/*
 * Lists recommended users through HelpAdapter. The list comes from the intent when type is "-1",
 * or from the server with pageType "0" or "1". The request callbacks send handler codes 1, 2 or 3.
 * For code 1 Gson parses the body into MoreNiuren, and state "1" replaces attList and passes it to
 * the adapter. Tapping a row opens FollowDetailsActivity with that row's id, taken from attList,
 * so attList and the adapter's list must stay the same.
 */
package com.zalsatra.study.learn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.MoreNiuren;
import com.zalsatra.study.bean.NiuRen;

import java.util.ArrayList;
import java.util.List;

public class MorefollowActivity extends BaseActivity
{
	private BaseTitleBar				titlebar;
	private ListView					lv_more_list;

	private HelpAdapter					adapter;
	/**
	 * Every replacement of this list is also passed to adapter.refreshUI, because item clicks
	 * index into it by position.
	 */
	private List<NiuRen.Recommend>	attList				= new ArrayList<NiuRen.Recommend>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate so it is already in place when initView looks up
		// views.
		setContentView(R.layout.study_activity_morefollow);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView()
	{
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		lv_more_list = (ListView) findViewById(R.id.lv_more_list);
	}

	@Override
	public void initData()
	{
		titlebar.setTitle("更多牛人");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);

		// The adapter starts on the empty list; rows appear once refreshUI is given data.
		adapter = new HelpAdapter(this, attList);
		lv_more_list.setAdapter(adapter);

		// 获取userId
		SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		String userId = sp.getString("u_id", "");

		// A missing or unknown type leaves the list empty and sends no request.
		String type = getIntent().getStringExtra("type");
		if ("-1".equals(type))
		{
			titlebar.setTitle("搜索牛人");
			// A null result from the extras keeps the empty list and skips the refresh.
			attList = (List<NiuRen.Recommend>) getIntent().getExtras().getSerializable("list");
			if(attList != null)
				adapter.refreshUI(attList);
		}
		else if ("0".equals(type))
		{
			getMoreGeniusList(userId, "0");
		}
		else if ("1".equals(type))
		{
			getMoreGeniusList(userId, "1");
		}
	}

	@Override
	public void addListener()
	{
		titlebar.setLeftLayoutClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		lv_more_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(MorefollowActivity.this, FollowDetailsActivity.class);
				// The position maps straight to attList because the adapter shows that same list.
				intent.putExtra("id",attList.get(position).getId());
				startActivity(intent);
			}
		});
	}

	// 获取更多牛人
	private void getMoreGeniusList(String userId, String pageType)
	{
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/approve/getMoreGeniusListPageApp.app", new String[]
		{ "userId", "pageType" }, new String[]
		{ userId, pageType }, new HttpConnectUtil.HttpCallbackListener()
		{
			@Override
			public void onSuccess(String result)
			{
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e)
			{
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet()
			{
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});
	}

	private Handler	handler	= new Handler()
							{
								@Override
								public void handleMessage(android.os.Message msg)
								{
									// The loading indicator is stopped for every outcome before
									// branching.
									stopLoading();
									switch (msg.what)
									{
									case 1:
										String message = msg.obj + "";
										if (!TextUtils.isEmpty(message))
										{
											Gson gson = new Gson();
											// Gson maps the body into MoreNiuren, and its state is
											// compared as the text "1".
											MoreNiuren moreNr = gson.fromJson(message, MoreNiuren.class);
											if ("1".equals(moreNr.getState()))
											{
												// The new list becomes both attList and the
												// adapter's list, so later row clicks match what is
												// displayed.
												attList = moreNr.getGeniusList();
												adapter.refreshUI(attList);
											}
											else
											{
												ToastUtils.showToast(MorefollowActivity.this,
														"获取异常code=" + moreNr.getState(), 100);
											}
										}
										break;
									case 2:
										ToastUtils.showToast(MorefollowActivity.this, "服务器异常", 100);
										break;
									case 3:
										ToastUtils.showToast(MorefollowActivity.this, "世界最远的距离就是没有网",
												100);
										break;
									}
								};
							};
}
