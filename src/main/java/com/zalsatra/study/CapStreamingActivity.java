/*
 * Runs the teacher side of a live class. It reads the user, room and course from the intent
 * extras, starts pushing the camera stream once the streaming manager reports READY, and shows
 * chat messages as scrolling danmaku. A broadcast receiver feeds in room events. A link request
 * triggers a form POST whose JSON reply reaches the UI handler and opens a picker of applicants;
 * choosing one posts the approval and starts the conference. onDestroy tears down the receiver,
 * danmaku, conference and stream, clears Constants.ROOM_ID and posts a request that closes the
 * course's live session.
 */
package com.zalsatra.study;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.yu.utils.info.Constants;
import com.zalsatra.study.bean.Livelist;

import java.util.ArrayList;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师直播页面：推流、弹幕，收到连麦申请时选一个学生连麦，退出即结束本节课
 */
public class CapStreamingActivity extends Activity implements View.OnClickListener {
	/**
	 * Message code for the reply with the list of link requests; reply() sends code 2 for a server
	 * error and code 3 for no network.
	 */
	private static final int CODE_LINK_LIST = 10;
	private TextView tv_online_number, StatTextView;
	private EditText et_play_msg;
	private CheckBox ConferenceCheckBox, MuteCheckBox;
	private IDanmakuView mDanmakuView;
	private RTCMediaStreamingManager mRTCStreamingManager;
	private Livelist.CourseList course;
	private String userId, roomToken, roomName, userName;
	/**
	 * names and ids are filled together from the same list items, so index i in one matches index
	 * i in the other, and onActivityResult depends on this.
	 */
	private ArrayList<String> names = new ArrayList<String>();// 连麦申请人
	private ArrayList<String> ids = new ArrayList<String>();// 连麦申请的 id
	private CapReceiver receiver = new CapReceiver();
	private Wating wating = new Wating();

	/**
	 * Runs on the main thread, so replies from HttpConnectUtil's worker thread reach the views
	 * through it. Every message hides the loading dialog first.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			wating.stopProgressDialog();
			switch (msg.what) {
			case CODE_LINK_LIST:
				try {
					// The reply must be an object with a list array whose items each carry
					// userName and id; a malformed reply is only logged.
					JSONArray list = new JSONObject("" + msg.obj).getJSONArray("list");
					names.clear();
					ids.clear();
					for (int i = 0; i < list.length(); i++) {
						names.add(list.getJSONObject(i).getString("userName"));
						ids.add(list.getJSONObject(i).getString("id"));
					}
					if (names.isEmpty()) {
						ToastUtils.showToast(CapStreamingActivity.this, "暂无连麦申请", 100);
					} else {
						Intent intent = new Intent(CapStreamingActivity.this, DialogListActivity.class);
						intent.putStringArrayListExtra("list", names);
						// Request code 1 is matched in onActivityResult, which reads the chosen
						// position.
						startActivityForResult(intent, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				ToastUtils.showToast(CapStreamingActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(CapStreamingActivity.this, "世界最远的距离就是没有网", 100);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while streaming. FEATURE_NO_TITLE is requested before
		// setContentView, as the window requires.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture_streaming);
		// The extras must hold userId, roomToken, roomName and a serializable course; course is
		// used below without a null check.
		Bundle bundle = getIntent().getExtras();
		userId = bundle.getString("userId");
		roomToken = bundle.getString("roomToken");
		roomName = bundle.getString("roomName");
		course = (Livelist.CourseList) bundle.getSerializable("course");
		SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		// The name on the teacher's own danmaku is the surname followed by the nickname from the
		// appinfo preferences; a missing part adds nothing.
		userName = sp.getString("u_surname", "") + sp.getString("u_monicker", "");
		// Publishes this room's id while the screen is open; onDestroy resets it to empty.
		Constants.ROOM_ID = course.getRoomid();

		tv_online_number = (TextView) findViewById(R.id.tv_online_number);
		StatTextView = (TextView) findViewById(R.id.StatTextView);
		et_play_msg = (EditText) findViewById(R.id.et_play_msg);
		ConferenceCheckBox = (CheckBox) findViewById(R.id.ConferenceCheckBox);
		MuteCheckBox = (CheckBox) findViewById(R.id.MuteCheckBox);
		mDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
		((TextView) findViewById(R.id.tv_room_name)).setText(roomName);
		tv_online_number.setText("在线人数：" + (TextUtils.isEmpty(course.getUsercount()) ? "0" : course.getUsercount()));
		for (int id : new int[] { R.id.btn_back, R.id.btn_SwitchCamera, R.id.link_list, R.id.btn_send_msg,
				R.id.ConferenceCheckBox, R.id.MuteCheckBox }) {
			findViewById(id).setOnClickListener(this);
		}

		// Playback starts only after the view reports prepared. The parser returns an empty set,
		// so only items added later appear.
		mDanmakuView.setCallback(new DrawHandler.Callback() {
			@Override
			public void prepared() {
				mDanmakuView.start();
			}

			@Override
			public void updateTimer(DanmakuTimer timer) {
			}
		});
		mDanmakuView.prepare(new BaseDanmakuParser() {
			@Override
			protected Danmakus parse() {
				return new Danmakus();
			}
		});

		// The static init must come before the manager is created; onDestroy calls deinit to match
		// it.
		RTCMediaStreamingManager.init(getApplicationContext());
		mRTCStreamingManager = new RTCMediaStreamingManager(getApplicationContext(),
				(GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView), AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
		mRTCStreamingManager.setStreamingStateListener(new StreamingStateChangedListener() {
			@Override
			public void onStateChanged(StreamingState state, Object extra) {
				// 摄像头准备好就开始推流
				if (state == StreamingState.READY) {
					mRTCStreamingManager.startStreaming();
				}
				// Every state other than STREAMING, READY included, is shown as not streaming.
				StatTextView.setText(state == StreamingState.STREAMING ? "直播中" : "未推流");
			}
		});
		mRTCStreamingManager.addRemoteWindow(new RTCVideoWindow(findViewById(R.id.RemoteWindowA),
				(GLSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA)));
		// Prepares with default camera settings; capture starts in onResume and stops in onPause.
		mRTCStreamingManager.prepare(new CameraStreamingSetting(), null);

		IntentFilter filter = new IntentFilter("com.bxbx.notify");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// From API 33 on, the receiver is registered as not exported; older versions instead
		// require senders to hold the app's NOTIFY permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, getPackageName() + ".permission.NOTIFY", null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mRTCStreamingManager.startCapture();
	}

	@Override
	protected void onPause() {
		mRTCStreamingManager.stopCapture();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_SwitchCamera:
			mRTCStreamingManager.switchCamera();
			break;
		case R.id.link_list:
			getLinkList();
			break;
		case R.id.MuteCheckBox:
			mRTCStreamingManager.mute(MuteCheckBox.isChecked());
			break;
		case R.id.ConferenceCheckBox:
			// The box has already toggled when onClick runs; if the start fails, the callback
			// unchecks it again.
			if (ConferenceCheckBox.isChecked()) {
				startConference();
			} else {
				mRTCStreamingManager.stopConference();
			}
			break;
		case R.id.btn_send_msg:
			String msg = "" + et_play_msg.getText();
			// Empty input only shows a hint and sends nothing.
			if (TextUtils.isEmpty(msg)) {
				ToastUtils.showToast(this, "请输入消息内容", 100);
				break;
			}
			// Sent to the course's chat room, then drawn locally as a bordered danmaku, after
			// which the input is cleared.
			EMMessage message = EMMessage.createTxtSendMessage(msg, course.getRoomid());
			message.setChatType(EMMessage.ChatType.ChatRoom);
			EMClient.getInstance().chatManager().sendMessage(message);
			addDanmaku(userName + ":" + msg, true);
			et_play_msg.setText("");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result 100 is handled. position defaults to 0 and indexes the
		// parallel names and ids lists.
		if (requestCode == 1 && resultCode == 100) {
			int position = data.getIntExtra("position", 0);
			ToastUtils.showToast(this, "已同意" + names.get(position) + "连麦", 100);
			// 后台把同意推送给申请人
			HttpConnectUtil.sendPost("http://203.0.113.10:8080/api/linkWheat/agreeLinkWheatApp.app", new String[] { "id" },
					new String[] { ids.get(position) }, reply(0));
			// Code 0, sent with the approval, has no case in the handler, so a success only hides
			// the dialog while errors and no network still show a toast. The conference starts
			// without waiting for that reply.
			startConference();
		}
	}

	@Override
	public void onBackPressed() {
		// Deletes the room conversation and leaves the chat room before the screen finishes.
		EMClient.getInstance().chatManager().deleteConversation(course.getRoomid(), true);
		EMClient.getInstance().chatroomManager().leaveChatRoom(course.getRoomid());
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Broadcasts are unregistered first so that no event reaches views already released;
		// danmaku, conference and stream are then released before deinit.
		unregisterReceiver(receiver);
		mDanmakuView.release();
		mRTCStreamingManager.stopConference();
		mRTCStreamingManager.stopStreaming();
		RTCMediaStreamingManager.deinit();
		Constants.ROOM_ID = "";
		// 结束本节课的直播
		HttpConnectUtil.sendPost("http://203.0.113.27:8080/bxbx/course/switchCourseLiveApp.app",
				new String[] { "operation", "isFinishSub", "loginName", "courseId", "syllabusId", "roomId" },
				new String[] { "close", "1", course.getLoginname(), course.getId(), course.getSyllabusid(), course.getRoomid() },
				reply(0));
		// The close request runs on its own thread and replies with code 0, so a success shows
		// nothing and only a failure shows a toast.
		super.onDestroy();
	}

	private void startConference() {
		// Joins the conference with the intent's userId, roomName and roomToken. The failure path
		// posts its UI changes through runOnUiThread, while the success path checks the box
		// directly.
		mRTCStreamingManager.startConference(userId, roomName, roomToken, new RTCStartConferenceCallback() {
			@Override
			public void onStartConferenceSuccess() {
				ConferenceCheckBox.setChecked(true);
			}

			@Override
			public void onStartConferenceFailed(final int errorCode) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ConferenceCheckBox.setChecked(false);
						ToastUtils.showToast(CapStreamingActivity.this, "连麦异常 code=" + errorCode, 100);
					}
				});
			}
		});
	}

	/**
	 * 取本房间的连麦申请
	 */
	private void getLinkList() {
		// The handler hides this dialog when the reply, the error or the no-network message
		// arrives.
		wating.startProgressDialog(this);
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/api/linkWheat/getLinkWheatListApp.app", new String[] { "roomId" },
				new String[] { course.getRoomid() }, reply(CODE_LINK_LIST));
	}

	/**
	 * Adapts the HttpConnectUtil callbacks to handler messages: success passes the body under the
	 * given code, an error sends 2 and no network sends 3.
	 */
	private HttpConnectUtil.HttpCallbackListener reply(final int what) {
		return new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				handler.obtainMessage(what, result).sendToTarget();
			}

			@Override
			public void onError(Exception e) {
				handler.sendEmptyMessage(2);
			}

			@Override
			public void notNet() {
				handler.sendEmptyMessage(3);
			}
		};
	}

	private void addDanmaku(String msg, boolean islive) {
		BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		danmaku.text = msg;
		danmaku.padding = 5;
		danmaku.isLive = islive;
		// Timed slightly after the view's current time, so the item is still upcoming when it is
		// added.
		danmaku.time = mDanmakuView.getCurrentTime() + 300;
		danmaku.textSize = 28f;
		danmaku.textColor = Color.WHITE;
		// Only the teacher's own messages get a green border, which sets them apart from received
		// ones.
		if (islive) {
			danmaku.borderColor = Color.GREEN;
		}
		mDanmakuView.addDanmaku(danmaku);
	}

	/**
	 * 直播间消息：弹幕、在线人数、连麦申请、被强制停播
	 */
	private class CapReceiver extends BroadcastReceiver {
		/**
		 * Dispatches on the type extra: danmu adds a danmaku without a border, online updates the
		 * count, link fetches the applicants again, and exit opens a notice and leaves; other
		 * types are ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			if ("danmu".equals(type)) {
				addDanmaku(intent.getStringExtra("msg"), false);
			} else if ("online".equals(type)) {
				String content = intent.getStringExtra("content");
				// The count is the text after the last &. For content a&b&12 the label shows 12;
				// content with no & is shown whole.
				tv_online_number.setText("在线人数：" + content.substring(content.lastIndexOf("&") + 1));
			} else if ("link".equals(type)) {
				getLinkList();
			} else if ("exit".equals(type)) {
				// The notice screen opens with type jb, then onBackPressed still runs the chat
				// cleanup and finishes.
				startActivity(new Intent(CapStreamingActivity.this, DialogActivity.class).putExtra("type", "jb"));
				onBackPressed();
			}
		}
	}
}
