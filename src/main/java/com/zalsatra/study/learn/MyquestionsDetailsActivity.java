/*
 * Shows one of the user's questions as a header above an expandable list of its answers. initData
 * attaches the header and adapter, takes the user id from the "appinfo" preferences and the
 * question id from the intent, then posts a request. Each callback goes through the handler, which
 * hides the loading indicator and either fills the header and answers from the JSON or shows an
 * error toast. refreshDate repeats the request with the same ids.
 */
package com.zalsatra.study.learn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.AnswerDetails;
import com.zalsatra.study.homework.ImgDetailsactivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photo.ImgBean;

/**
 * 个人中心——提问详情
 */
public class MyquestionsDetailsActivity extends BaseActivity {
	private BaseTitleBar titlebar;//标题栏
	private ExpandableListView lv_answere_list;
	private View view;//头部view
	private TextView tv_sub_context;//提问问题
	private TextView tv_sub_img;//问题图片
	private TextView tv_answere_num;//人数
	private TextView tv_release_time;//时间
	private AnsweredListAdapter adapter = null;
	private String[] file = null;
	private String userId = "";//登录者id
	private String quizId = "";//问题id
	private List<AnswerDetails.Answer> answereList = new ArrayList<AnswerDetails.Answer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_myquestions);
		// The header is inflated here because initView reads its text views from view, so it must
		// exist before initView runs.
		view = LayoutInflater.from(MyquestionsDetailsActivity.this).inflate(R.layout.study_item_myquestions, null);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar)findViewById(R.id.titlebar);
		lv_answere_list = (ExpandableListView) findViewById(R.id.lv_answere_list);
		tv_sub_context = (TextView) view.findViewById(R.id.tv_sub_context);
		tv_sub_img = (TextView) view.findViewById(R.id.tv_sub_img);
		tv_answere_num = (TextView) view.findViewById(R.id.tv_answere_num);//已有4人回答
		tv_release_time = (TextView)view.findViewById(R.id.tv_release_time);//25分钟前
	}

	@Override
	public void initData() {
		titlebar.setTitle("问题详情");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		setImmerseLayout(titlebar.layout_title);
		// The header is added before setAdapter, an order that older list views require.
		lv_answere_list.addHeaderView(view);
		String where = getIntent().getExtras().getString("where");
		adapter = new AnsweredListAdapter(MyquestionsDetailsActivity.this,answereList,where);
		lv_answere_list.setAdapter(adapter);
		
		SharedPreferences sp = getSharedPreferences("appinfo", MODE_PRIVATE);
		userId = sp.getString("u_id", "");
		quizId = getIntent().getExtras().getString("id");
		getQuizDetails(quizId, userId);
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		tv_sub_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示大图以及向左向右滑动
				List<ImgBean> imglist = new ArrayList<ImgBean>();
				for (int i = 0; i < file.length; i++) {
					String imgurl = "http://203.0.113.10:8080/bxbx/"+file[i];
					ImgBean imgBean = new ImgBean();
					imgBean.setBigUrl(imgurl);
					imglist.add(imgBean);
				}
				Intent intent = new Intent(MyquestionsDetailsActivity.this, ImgDetailsactivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("image", (Serializable)imglist);
				bundle.putInt("image_index", 0);
				intent.putExtras(bundle);
				MyquestionsDetailsActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * Created on the main thread, so results posted here are handled where views may be changed.
	 * Every message first hides the loading indicator that getQuizDetails showed; what is 1 for a
	 * JSON body, 2 for a failed request and 3 for no network.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
			case 1://查询问题问题详情成功
				String message = "" + msg.obj;
				if(!TextUtils.isEmpty(message)){
					Gson gson = new Gson();
					AnswerDetails answerDetails = gson.fromJson(message, AnswerDetails.class);
					AnswerDetails.QuizInfo quizInfo = answerDetails.getQuizInfo();
					tv_sub_context.setText(quizInfo.getContent());//问题内容
					tv_answere_num.setText("已有"+quizInfo.getReplynum()+"人回答");
					tv_release_time.setText(quizInfo.getCreatetime());//问题时间
					// The link is made visible together with setting file, so the link's click
					// handler has paths to read once it shows.
					if(!TextUtils.isEmpty(quizInfo.getFilepath())){
						tv_sub_img.setVisibility(View.VISIBLE);
						//图片路径
						file = quizInfo.getFilepath().split(",");
					}//图片
					String overtime = quizInfo.getOvertime();
					// The list from the response replaces the field and is handed to the adapter
					// with the question's overtime and quizzer id.
					answereList = answerDetails.getAnswerList();
					adapter.refreshUI(answereList,overtime,quizInfo.getQuizzerid());
					// Every group is expanded so answers appear open without a tap; this runs
					// after refreshUI so the new group count is used.
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						lv_answere_list.expandGroup(i);
					}
				}
				break;
			case 2:
				ToastUtils.showToast(MyquestionsDetailsActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(MyquestionsDetailsActivity.this, "世界最远的距离就是没有网", 100);
				break;
			}

		};
	};

	/** 查询问题问题详情 */
	private void getQuizDetails(String quizId,String userId) {
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/" + "quizAnswer/getQuizDetailsApp.app";
		// Keys and values are matched by index: quizId goes with the question id and userId with
		// the logged-in user's id, which is empty when none is stored.
		HttpConnectUtil.sendPost(url, new String[] { 
				"quizId", "userId" },new String[] { quizId, userId },new HttpConnectUtil.HttpCallbackListener() {	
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
	//刷新
	public void refreshDate(){
		// Repeats the query with the ids saved in initData, so it is meaningful only after
		// initData has run.
		getQuizDetails(quizId,userId);
	}
	
	@Override
	protected void onDestroy() {
		//关闭播放
		adapter.closeVideo();
		super.onDestroy();
	}
}
