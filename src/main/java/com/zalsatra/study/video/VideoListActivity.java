/*
 * Shows the videos of one catalog in a pull-to-refresh list and lets the user open or buy each
 * one. Both the list fetch and the purchase request are POSTs whose callbacks post a Message to
 * the handler, which decodes results by code: 1 for list data, CODE_BUY_OK for a purchase reply,
 * and 2 or 3 for a server or network failure from either request. The vid field links the two
 * flows: a tap stores the chosen video id, and a successful purchase reply later opens that id and
 * reloads the list.
 */
package com.zalsatra.study.video;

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
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.adapter.VideoLiveAdapter;
import com.zalsatra.study.bean.Video;
import com.zalsatra.study.bean.VideoList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private PullToRefreshListView pull_refresh_list;
	private VideoLiveAdapter vlAdapter;
	/**
	 * The adapter is built with this list, and each successful fetch replaces the field with the
	 * server's list and passes it to the adapter, so click positions always index the most
	 * recently loaded data.
	 */
	private List<Video.VList> videoList = new ArrayList<Video.VList>();
	private String vid = "";//购买时，视频ID
	private String userId = "";
	private String catalogId = "";
	/**
	 * Distinct from the codes 1, 2 and 3 so that handleMessage can tell a purchase reply apart
	 * from a list reply.
	 */
	private final int CODE_BUY_OK = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_videolist);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);}

	@Override
	public void initData() {
		titlebar.setTitle("视频列表");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);
		initIndicator();
		// Requires the launching intent to carry extras; the catalog id arrives under the key
		// "id".
		catalogId = getIntent().getExtras().getString("id");
		
		vlAdapter = new VideoLiveAdapter(this, videoList);
		pull_refresh_list.setAdapter(vlAdapter);
		// Falls back to an empty user id when no "u_id" is stored in preferences; the request is
		// still sent.
		userId = getSharedPreferences("appinfo", 0)
				.getString("u_id", "");
		getVideoList(userId, catalogId);
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Only pull-down reloads the list; pull-up does nothing, so the list is fetched whole
		// rather than in pages.
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getVideoList(userId, catalogId);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		
		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions are shifted by one: position 0 is ignored and position n maps to
				// videoList entry n-1, e.g. tapping position 3 uses element 2.
				if((position-1)>=0){
					Video.VList vl = videoList.get(position-1);
					//判断是否需要购买
					String isBuy = vl.getIsbuy();
					// Stored in a field because the purchase reply is handled later in
					// handleMessage, which opens this id.
					vid = vl.getId();
					// An isbuy of "0" sends a purchase request first; any other value opens the
					// video at once.
					if("0".equals(isBuy)){
						saveBuyLog(userId, vl.getBookid(), vid, vl.getBuymoney(), vl.getTeacherid());
					}else{
						Intent intent = new Intent(VideoListActivity.this,VideoActivity.class);
						intent.putExtra("id", vid);
						startActivity(intent);
					}
				}
			}
		});
	}

	private void initIndicator() {
		// 设置下拉、上拉时显示的提示文字
		ILoadingLayout startLabels = pull_refresh_list.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("释放刷新...");
		ILoadingLayout endLabels = pull_refresh_list.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("释放加载...");
	}

	/**
	 * 获取视频列表
	 * @param userId
	 * @param catalogId
	 */
	private void getVideoList(String userId,String catalogId) {
		// Paired with stopLoading in handleMessage, which runs for every message code, so the
		// indicator ends on success and on failure.
		startLoading();
		String url = "http://203.0.113.27:8080/bxbx/courseVideo/getCourseVideoListByLimitApp.app";
		HttpConnectUtil.sendPost(url, new String[] { "userId","catalogId" },
				new String[] { userId,catalogId },
				new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						// Results are not processed here; they are posted so handleMessage deals
						// with them on the handler's thread.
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
	 * 保存购买log信息
	 */
	private void saveBuyLog(String userId ,String bookId,String syllabusIds,String money,String foundManId){
		startLoading();
		String url = "http://203.0.113.27:8080/bxbx/buyLog/saveBuyLogApp.app";
		// Sends the video id as syllabusIds and the teacher id as foundManId, in the order the
		// click handler passes them.
		HttpConnectUtil.sendPost(url, new String[] { "userId","bookId","syllabusIds","money","foundManId" },
				new String[] { userId,bookId,syllabusIds,money,foundManId },
				new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = CODE_BUY_OK;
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
	 * A Handler made with the no-argument constructor is bound to the looper of the thread that
	 * creates the activity, so list and toast updates run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			// Ends the pull-to-refresh animation for every message code, including replies to
			// purchase requests.
			pull_refresh_list.onRefreshComplete();
			switch (msg.what) {
			case 1://获取视频列表
				String res = msg.obj +"";
				if(!TextUtils.isEmpty(res)){
					Gson gson = new Gson();
					VideoList video = GsonUtils.fromJson(gson, res, VideoList.class);
					// On a missing or unparsable list the existing rows are kept and only a toast
					// is shown.
					if (video == null || video.getVideoList() == null) {
						ToastUtils.showToast(VideoListActivity.this, "服务器异常", 100);
						break;
					}
					videoList = video.getVideoList();
					vlAdapter.refreshUI(videoList);
				}
				break;
			case 2:
				ToastUtils.showToast(VideoListActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(VideoListActivity.this, "世界最远的距离就是没有网", 100);
				break;
			case CODE_BUY_OK:
				String res1 = msg.obj +"";
				if (!TextUtils.isEmpty(res1)) {
					JSONObject obj;
					try {
						obj = new JSONObject(res1);
						String state = obj.getString("state");
						// State "1" means bought: the stored vid is opened and the list is fetched
						// again so the item's isbuy reflects the purchase; "2" means insufficient
						// balance, and any other state is shown in the toast.
						if ("1".equals(state)) {
							Intent intent = new Intent(VideoListActivity.this,VideoActivity.class);
							intent.putExtra("id", vid);
							startActivity(intent);
							getVideoList(userId, catalogId);
						} else if ("2".equals(state)) {
							ToastUtils.showToast(VideoListActivity.this,
									"余额不足，购买失败", 100);
						} else {
							ToastUtils.showToast(VideoListActivity.this,
									"获取异常code="+state, 100);
						}
					} catch (JSONException e) {
						// A reply that is not JSON or lacks "state" only prints the stack trace;
						// the user gets no toast.
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
