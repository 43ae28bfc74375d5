/*
 * Plays one course video and shows its details, like count and comments, and lets the user post a
 * comment or toggle a like. initData reads the stored user id and the intent's video id, then
 * getVideoDetails posts them to the server. Each network callback wraps its result in a Message
 * for the shared handler, which was created on the main thread, so it hides the loading indicator
 * and updates the views there. The same handler runs a repeating 100 ms tick that moves the seek
 * bar and time labels. Click handlers, callbacks and the handler share isdz, isPjRefresh,
 * mVideoPath and the two comment lists.
 */
package com.zalsatra.study.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLMediaPlayer.OnErrorListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.yu.base.BaseActivity;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.TimeChange;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.VideoDetails;
import com.zalsatra.study.bean.VideoDetails.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseActivity implements OnClickListener {

	private TextView tv_video_name;
	private TextView tv_video_time;
	private TextView tv_video_wacth;
	private TextView btn_all_comment;
	private TextView btn_liked;
	private ListView lv_comment_list;

	private PLVideoView videoView;
	private ImageButton btn_video_play;
	private TextView tv_play_start_time;
	private TextView tv_play_end_time;
	private SeekBar sb_play_progress;
	private ImageView btn_full_screen;
	private ImageButton btn_back;
	private RelativeLayout layout_bottom;
	private RelativeLayout layout_video;
	private EditText et_input_comment;
	private TextView btn_add_comment;
	private LinearLayout layout_play_utils;

	/**
	 * 判断页面是否已销毁
	 */
	private boolean isDestroyed;
	/**
	 * Message codes for the handler: PLAY drives the progress tick, and 11 and 12 carry comment
	 * and like responses. Detail responses use 1. Request errors and no-network use 2 and 3, which
	 * reach the default branch and so only hide the loading indicator.
	 */
	private final int PLAY = 10;
	private final int CODE_PJ_OK = 11;
	private final int CODE_DZ_OK = 12;// 点赞成功

	/**
	 * Replaced by the server path on the first details load, and reused by the error listener when
	 * it reconnects.
	 */
	private String mVideoPath = "http://v3.cztv.com/cztv/vod/2016/03/15/f71522061dc84e10bc012c5243585e0f/h264_1500k_mp4.mp4";
	

	/**
	 * Both are sent as strings with every details request, so pageSize goes out as "2147483647".
	 */
	private int pageNum = 1;
	private int pageSize = Integer.MAX_VALUE;

	private CommentAdapter adapter = null;

	/**
	 * commentlist holds at most the first five comments and is what the list shows after each
	 * load. commentAlllist keeps every returned comment for the "all comments" button.
	 */
	private List<VideoDetails.VideoEvaluateList> commentlist = new ArrayList<VideoDetails.VideoEvaluateList>();
	private List<VideoDetails.VideoEvaluateList> commentAlllist = new ArrayList<VideoDetails.VideoEvaluateList>();
	private String videoId = "";
	private String userId = "";
	/**
	 * "0" selects the not-liked icon and any other value the liked icon. After each successful
	 * like response it flips between "0" and "1".
	 */
	private String isdz = "";
	/**
	 * Set after a comment is saved so that the details reload refreshes the text and comments
	 * without restarting the video. Cleared again once a details response is applied.
	 */
	private boolean isPjRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on and shows the page over the lock screen while the video plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.study_activity_video);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {

		tv_video_name = (TextView) findViewById(R.id.tv_video_name);
		tv_video_time = (TextView) findViewById(R.id.tv_video_time);
		tv_video_wacth = (TextView) findViewById(R.id.tv_video_wacth);
		btn_all_comment = (TextView) findViewById(R.id.btn_all_comment);
		btn_liked = (TextView) findViewById(R.id.btn_liked);
		lv_comment_list = (ListView) findViewById(R.id.lv_comment_list);

		videoView = (PLVideoView) findViewById(R.id.videoView);
		btn_video_play = (ImageButton) findViewById(R.id.btn_video_play);
		tv_play_start_time = (TextView) findViewById(R.id.tv_play_start_time);
		tv_play_end_time = (TextView) findViewById(R.id.tv_play_end_time);
		sb_play_progress = (SeekBar) findViewById(R.id.sb_play_progress);
		btn_full_screen = (ImageView) findViewById(R.id.btn_full_screen);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		layout_video = (RelativeLayout) findViewById(R.id.layout_video);
		et_input_comment = (EditText) findViewById(R.id.et_input_comment);
		btn_add_comment = (TextView) findViewById(R.id.btn_add_comment);
		layout_play_utils = (LinearLayout) findViewById(R.id.layout_play_utils);
	}

	@Override
	public void initData() {
		// The adapter starts with the short list and is refreshed with whichever list is chosen
		// later.
		adapter = new CommentAdapter(this, commentlist);
		lv_comment_list.setAdapter(adapter);

		videoView.setBackgroundColor(0xff000000);
		setSwipeBackEnable(false);// 设置为false可以禁止滑动

		SharedPreferences preferences = getSharedPreferences("appinfo",Context.MODE_PRIVATE);
		// Falls back to an empty id when no user id was saved; the empty value is still sent with
		// requests.
		userId = preferences.getString("u_id", "");

		// Without extras no request is made, and videoId stays empty.
		if (getIntent().getExtras() != null) {
			videoId = getIntent().getExtras().getString("id");
			getVideoDetails(userId, videoId);
		}
		
		// Normal transcript mode scrolls to new items only when the list is already at its bottom.
		lv_comment_list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
	}

	@Override
	public void addListener() {
		videoView.setOnErrorListener(mOnErrorListener);
		videoView.setOnPreparedListener(perparedListener);
		sb_play_progress.setOnSeekBarChangeListener(onSeekListener);
		btn_video_play.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_liked.setOnClickListener(this);
		btn_full_screen.setOnClickListener(this);
		btn_all_comment.setOnClickListener(this);
		btn_add_comment.setOnClickListener(this);
		videoView.setOnTouchListener(ontouchListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// In landscape, back first returns to the portrait layout instead of leaving the page.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setVideoViewLayoutParams(2);
			} else {
				onBackPressed();
			}
			break;
		case R.id.btn_video_play:
			// The icon shows the action the next tap will take: play while paused, pause while
			// playing.
			if (videoView.isPlaying()) {
				videoView.pause();
				btn_video_play.setImageResource(R.drawable.btn_play_play);
			} else {
				btn_video_play.setImageResource(R.drawable.btn_play_pause);
				videoView.start();
			}
			break;
		case R.id.btn_full_screen:
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setVideoViewLayoutParams(2);
			} else {
				setVideoViewLayoutParams(1);
			}
			break;
		case R.id.btn_all_comment:
			// Shows the full list that the last details response kept.
			adapter.refreshUI(commentAlllist);
			ToastUtils.showToast(this, "全部评论加载成功", 100);
			break;
		case R.id.btn_liked:
			saveEvaluate(userId, videoId, "DZ", "");
			break;
		case R.id.btn_add_comment:
			// Appending "" turns the Editable into a String.
			String content = et_input_comment.getText() + "";
			if (!TextUtils.isEmpty(content)) {
				// The box is cleared before the request, so a failed post loses the typed text.
				et_input_comment.setText("");
				saveEvaluate(userId, videoId, "PJ", content);
			} else {
				ToastUtils.showToast(this, "请输入评论内容", 100);
			}
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message, including each progress tick, so every request's loading
			// indicator ends here whatever the outcome.
			stopLoading();
			switch (msg.what) {
			case PLAY:
				// Duration and position are narrowed to int. The seek bar's max and progress then
				// share the player's position units, and seekTo reads them back in those same
				// units.
				int duration = (int) videoView.getDuration();
				int curPostin = (int) videoView.getCurrentPosition();
				// 进度条显示视屏的总时长
				sb_play_progress.setMax(duration);
				// 进度条随着视频的播放移动
				sb_play_progress.setProgress(curPostin);
				tv_play_start_time.setText(TimeChange.formatDuring(curPostin));
				tv_play_end_time.setText(TimeChange.formatDuring(duration));
				// Reschedules itself every 100 ms until onDestroy sets the flag, so the first PLAY
				// from onPrepared starts the tick.
				if (!isDestroyed) {
					handler.sendEmptyMessageDelayed(PLAY, 100);
				}
				break;
			case 1:
				String result = "" + msg.obj;
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					VideoDetails fromJson = GsonUtils.fromJson(gson, result, VideoDetails.class);
					// A response missing the entity or the comment list counts as a server error,
					// and the current views are left as they are.
					if (fromJson == null || fromJson.getVideoEntity() == null || fromJson.getVideoEvaluateList() == null) {
						ToastUtils.showToast(VideoActivity.this, "服务器异常", 100);
						break;
					}

					commentlist.clear();
					commentAlllist.clear();

					commentAlllist = fromJson.getVideoEvaluateList();

					VideoEntity videoEntity = fromJson.getVideoEntity();
					tv_video_name.setText(videoEntity.getNickname());
					tv_video_time.setText(videoEntity.getCreatetime());
					tv_video_wacth.setText(videoEntity.getBuynum() + "人已观看");
					btn_liked.setText(videoEntity.getDznum());
					// Only a first load or a plain reload sets the video path and starts playback.
					// A reload after posting a comment leaves the running video alone.
					if (!isPjRefresh) {
						mVideoPath = "http://203.0.113.1:8080/bxbx/" + videoEntity.getVideopath();

						videoView.setVideoPath(mVideoPath);
						videoView.start();
					}

					isdz = videoEntity.getIsdz();

					// Shows at most five comments. For example, 8 returned comments show items 0
					// to 4, while 3 returned comments show all 3.
					if (commentAlllist.size() >= 5) {
						for (int i = 0; i < 5; i++) {
							commentlist.add(commentAlllist.get(i));
						}
					} else {
						commentlist.addAll(commentAlllist);
					}
					adapter.refreshUI(commentlist);

					// The like icon is bounded to its own minimum size, because
					// setCompoundDrawables draws nothing without bounds.
					if ("0".equals(isdz)) {
						Drawable drawable = getResources().getDrawable(R.drawable.img_liked_no);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						btn_liked.setCompoundDrawables(drawable, null, null, null);
					} else {
						Drawable drawable = getResources().getDrawable(R.drawable.img_liked);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						btn_liked.setCompoundDrawables(drawable, null, null, null);
					}
					isPjRefresh = false;
				}
				break;
			case CODE_PJ_OK:
				String commentResult = "" + msg.obj;
				if (!TextUtils.isEmpty(commentResult)) {
					try {
						JSONObject j = new JSONObject(commentResult);
						// State -1 and 0 show error toasts. State 1 triggers a details reload, and
						// any other state is ignored without a message.
						String state = "" + j.get("state");
						if ("-1".equals(state)) {
							ToastUtils.showToast(VideoActivity.this, "-1:服务器异常", 100);
						} else if ("0".equals(state)) {
							ToastUtils.showToast(VideoActivity.this, "0:参数未传 ", 100);
						} else if ("1".equals(state)) {
							isPjRefresh = true;
							getVideoDetails(userId, videoId);
							ToastUtils.showToast(VideoActivity.this, "评价成功 ", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case CODE_DZ_OK:
				String likeResult = "" + msg.obj;
				if (!TextUtils.isEmpty(likeResult)) {
					try {
						JSONObject j = new JSONObject(likeResult);
						String state = "" + j.get("state");
						if ("-1".equals(state)) {
							ToastUtils.showToast(VideoActivity.this, "-1:服务器异常", 100);
						} else if ("0".equals(state)) {
							ToastUtils.showToast(VideoActivity.this, "0:参数未传 ", 100);
						} else if ("1".equals(state)) {
							// The server's new like count replaces the label, and the icon and
							// isdz flip from their previous value. A like and an unlike use the
							// same request.
							String dz = "" + j.get("dzNum");
							btn_liked.setText(dz);
							if ("0".equals(isdz)) {
								Drawable drawable = getResources().getDrawable(R.drawable.img_liked);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btn_liked.setCompoundDrawables(drawable, null, null, null);
								isdz = "1";
							} else {
								Drawable drawable = getResources().getDrawable(R.drawable.img_liked_no);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btn_liked.setCompoundDrawables(drawable, null, null, null);
								isdz = "0";
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	PLMediaPlayer.OnPreparedListener perparedListener = new PLMediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(PLMediaPlayer mediaPlayer) {
			// The button icon is matched to whether playback has already begun, and then the
			// progress tick starts.
			if (videoView.isPlaying()) {
				btn_video_play.setImageResource(R.drawable.btn_play_pause);
			} else {
				btn_video_play.setImageResource(R.drawable.btn_play_play);
			}
			handler.sendEmptyMessage(PLAY);
		}
	};

	/**
	 * 视频播放出错后调用的方法
	 */
	private OnErrorListener mOnErrorListener = new OnErrorListener() {

		@Override
		public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
			// Maps the player's error code to a toast. Codes marked for reconnect reload
			// mVideoPath and start again, and all other codes only show the message.
			boolean isNeedReconnect = false;
			String tips;
			switch (errorCode) {
			case -2:
				tips = "无效的播放地址";
				break;
			case -875574520:
				tips = "播放资源不存在";
				break;
			case -111:
				tips = "服务器拒绝连接";
				break;
			case -110:
				tips = "播放连接超时，正在尝试重新连接！";
				isNeedReconnect = true;
				break;
			case -541478725:
				tips = "空的播放列表";
				break;
			case -11:
				tips = "与服务器断开连接";
				isNeedReconnect = true;
				break;
			case -5:
				tips = "网络异常,正尝试重新播放";
				isNeedReconnect = true;
				break;
			case -825242872:
				tips = "未授权，播放一个禁播的流";
				break;
			case -2001:
				tips = "播放准备超时,正尝试重新播放";
				isNeedReconnect = true;
				break;
			case -2002:
				tips = "读取数据超时";
				isNeedReconnect = true;
				break;
			default:
				tips = "播放未知错误";
				break;
			}
			ToastUtils.showToast(VideoActivity.this, tips, 100);
			if (isNeedReconnect) {
				videoView.setVideoPath(mVideoPath);
				videoView.start();
			}
			// Returning true marks the error as handled by this listener.
			return true;
		}
	};

	/**
	 * 播放视频时，seekBar的滚动监听
	 */
	private OnSeekBarChangeListener onSeekListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only drags by the user seek the video, so the tick's own setProgress calls do not
			// cause seeks.
			if (fromUser) {
				videoView.seekTo(progress);
			}
		}
	};

	/**
	 * 设置横屏和竖屏
	 * 
	 * @param paramsType 1 为全屏横屏，其他为竖屏
	 */
	public void setVideoViewLayoutParams(int paramsType) {
		// Type 1 fills the parent with the video, hides the bottom bar and forces landscape. Any
		// other value restores a 400-pixel-high centred view, shows the bar and forces portrait.
		if (1 == paramsType) {
			RelativeLayout.LayoutParams LayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			LayoutParams1.width = ViewGroup.LayoutParams.FILL_PARENT;
			LayoutParams1.height = ViewGroup.LayoutParams.FILL_PARENT;
			LayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			LayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			LayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			LayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			videoView.setLayoutParams(LayoutParams1);

			layout_bottom.setVisibility(View.GONE);

			// The orientation is only requested when it differs, which avoids asking for the
			// current one again.
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			RelativeLayout.LayoutParams LayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 400);
			LayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			videoView.setLayoutParams(LayoutParams1);

			layout_bottom.setVisibility(View.VISIBLE);

			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Set first so that the progress tick stops rescheduling once the page is gone.
		isDestroyed = true;
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		// Playback is stopped after pausing, releasing the player as the page ends.
		videoView.stopPlayback();
		super.onDestroy();
	}

	/**
	 * 视频详情
	 */
	private void getVideoDetails(final String userId, final String videoId) {
		// Paired with the handler's stopLoading, which runs for every reply, including errors.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/courseVideo/getCourseVideoByIdApp.app", new String[] { "userId", "videoId", "pageNum", "pageSize" },
				new String[] { userId, videoId, pageNum + "", pageSize + "" }, new HttpCallbackListener() {
					@Override
					public void onSuccess(String data) {
						// The raw response is passed through the handler, so parsing and view
						// updates run on the main thread.
						Message message = handler.obtainMessage();
						message.what = 1;
						message.obj = data;
						handler.sendMessage(message);
					}

					@Override
					public void onError(Exception e) {
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}

					@Override
					public void notNet() {
						Message message = handler.obtainMessage();
						message.what = 3;
						handler.sendMessage(message);
					}
				});
	}

	// 评论或者点赞
	private void saveEvaluate(final String userId, final String videoId, final String type, final String content) {
		startLoading();

		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/videoEvaluat/saveEvaluateApp.app", new String[] { "userId", "videoId", "type", "content" },
				new String[] { userId, videoId, type, content }, new HttpCallbackListener() {
					@Override
					public void onSuccess(String data) {
						// The type decides whether the reply goes to the comment or the like
						// branch of the handler. Likes send an empty content string.
						if ("PJ".equals(type)) {
							Message message = handler.obtainMessage();
							message.what = CODE_PJ_OK;
							message.obj = data;
							handler.sendMessage(message);
						} else {
							Message message = handler.obtainMessage();
							message.what = CODE_DZ_OK;
							message.obj = data;
							handler.sendMessage(message);
						}
					}

					@Override
					public void onError(Exception e) {
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}

					@Override
					public void notNet() {
						Message message = handler.obtainMessage();
						message.what = 3;
						handler.sendMessage(message);
					}
				});
	}

	private OnTouchListener ontouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A finger lift toggles the playback controls with a slide-out or slide-in animation.
			// Returning true consumes every touch on the video view.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (layout_play_utils.getVisibility() == View.VISIBLE) {
					layout_play_utils.setVisibility(View.INVISIBLE);
					Animation loadAnimation = AnimationUtils.loadAnimation(VideoActivity.this, R.anim.push_bottom_out);
					layout_play_utils.setAnimation(loadAnimation);
				} else {
					layout_play_utils.setVisibility(View.VISIBLE);
					Animation loadAnimation = AnimationUtils.loadAnimation(VideoActivity.this, R.anim.push_bottom_in);
					layout_play_utils.setAnimation(loadAnimation);
				}
				break;
			}
			return true;
		}
	};
}
