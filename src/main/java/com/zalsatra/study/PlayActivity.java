/*
 * Plays a live course stream, shows chat messages as scrolling danmaku over it, and lets the
 * viewer ask to join the host by video through an RTC conference. onCreate binds the views, reads
 * the course from the launching intent and the user from the "appinfo" preferences, then sets up
 * the player, an empty danmaku parser, a broadcast receiver and the RTC manager, in that order.
 * HTTP results for exit, link request and link close all reach one shared handler by message code.
 * That handler stores the link id and conference credentials, and startConference uses them once a
 * "connect" broadcast for this room arrives. Pausing stops capture and any running conference, and
 * destroying releases the player, danmaku view, receiver and RTC engine and reports the exit to
 * the server.
 */
package com.zalsatra.study;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;
import com.yu.utils.info.Constants;
import com.zalsatra.study.bean.Livelist;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick switch serves the back, send, link and
 * danmaku views.
 */
public class PlayActivity extends Activity implements View.OnClickListener {
    private PLVideoView mVideoView;
    /**
     * Default path, replaced by the course's RTMP URL when a course extra is present; the error
     * listener reloads this same path when it reconnects.
     */
    private String mVideoPath = Environment.getExternalStorageDirectory() + "/text.mp4";
    /**
     * Progress dialog started by linkWheat and dismissed at the top of every handler message and
     * when the player is prepared.
     */
    private Wating wating = new Wating();
    private EditText et_play_msg;
    private Button btn_send_msg;
    private ImageButton btn_back;
    private LinearLayout layout_top;
    private LinearLayout layout_bottom;
    private CheckedTextView btn_connect;
    private String userId = "";
    private String courseId = "";
    private TextView tv_online_number;

    private IDanmakuView mDanmakuView;
    private BaseDanmakuParser mParser;
    /**
     * Never reassigned in this class, so initRTC always picks the software codec pair and turns
     * the hardware codec option off.
     */
    private boolean isSwCodec = true;
    private boolean isLandscape = true;

    private String roomId;
    private String toChatUsername = ""; // 当前账号
    private String userName = "";
    private String foundManId = ""; // 主播id
    private String loginName = ""; // 课程的userId
    private AspectFrameLayout afl;
    private GLSurfaceView mCameraPreviewFrameView;

    private RTCVideoWindow mRTCVideoWindowA;
    private RTCMediaStreamingManager mRTCStreamingManager;

    /**
     * Handler codes for the link-request and link-close replies, kept apart from codes 1 to 3,
     * which mean exit result, server error and no network.
     */
    private final int CODE_LINK_OK = 10;
    private final int CODE_CLOSE_OK = 11;
    private TextView tv_live_title;

    /**
     * Set in onResume and onPause; showToast and the conference-start callback read it to skip
     * toasts and stop a conference that began while paused.
     */
    private boolean mIsActivityPaused;
    /**
     * Guards stopConference, so the repeated calls from onPause, the link button and the kick-out
     * button stop the manager at most once per start.
     */
    private boolean mIsConferenceStarted;
    /**
     * Last toast shown by showToast, cancelled before the next one so RTC state toasts replace
     * each other instead of queuing.
     */
    private Toast mToast = null;
    /**
     * Id of the current link request, set from a successful link reply and cleared by a successful
     * close reply; when it is empty, onDestroy and the kick-out handler skip closeLink.
     */
    private String linkWheatId = "";

    private PlayReceiver receiver; // 消息的广播

    /**
     * Conference user id, token and room name from the link reply, held until the "connect"
     * broadcast passes them to startConference; they stay empty until that reply arrives.
     */
    private String cc_uid = "";
    private String roomToken = "";
    private String roomName = "";

    /**
     * Built while the activity is constructed on the main thread, so HTTP callbacks that post here
     * get their results handled on the UI thread; every message first dismisses the progress
     * dialog, even for requests that never showed it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            wating.stopProgressDialog();
            switch (msg.what) {
                case 1:
                    // A null obj becomes the text "null", which passes the empty check and then
                    // fails JSON parsing, ending in the catch.
                    String result1 = "" + msg.obj;
                    if (!TextUtils.isEmpty(result1)) {
                        try {
                            JSONObject job = new JSONObject(result1);
                            String state = "" + job.get("state");
                            // Only state "1" counts as success: the activity finishes and the
                            // global room id is cleared; any other state only shows a failure
                            // toast.
                            if ("1".equals(state)) {
                                finish();
                                Constants.ROOM_ID = "";
                            } else {
                                ToastUtils.showToast(PlayActivity.this, "退出失败", 100);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Sent by the onError callback of all three requests.
                case 2:
                    ToastUtils.showToast(PlayActivity.this, "服务器异常", 100);
                    break;
                // Sent by the notNet callback of all three requests.
                case 3:
                    ToastUtils.showToast(PlayActivity.this, "世界最远的距离就是没有网", 100);
                    break;
                // A successful link reply stores the request id and conference credentials; other
                // states are ignored with no message.
                case CODE_LINK_OK:
                    String result = "" + msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject job = new JSONObject(result);
                            String state = "" + job.get("state");
                            if ("1".equals(state)) {
                                // get throws for a missing key, so fields read before that key are
                                // updated and the ones after it keep their old values.
                                linkWheatId = "" + job.get("linkWheatId");
                                cc_uid = "" + job.get("userId");
                                roomToken = "" + job.get("roomToken");
                                roomName = "" + job.get("roomName");
                                ToastUtils.showToast(PlayActivity.this, "连麦申请已发出请等待对方同意！", 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Clearing the id on a successful close means onDestroy and the kick-out handler
                // will not close the same request again.
                case CODE_CLOSE_OK:
                    String result2 = "" + msg.obj;
                    if (!TextUtils.isEmpty(result2)) {
                        try {
                            JSONObject job = new JSONObject(result2);
                            String state = "" + job.get("state");
                            if ("1".equals(state)) {
                                linkWheatId = "";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Reconnect policy for stream errors: playback is reloaded from mVideoPath for five specific
     * codes.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            boolean isNeedReconnect = false;
            // Only the five listed codes set the flag; any other code falls to default and the
            // player is left as it is.
            switch (errorCode) {
                case -2002:
                    isNeedReconnect = true;
                    break;

                case -2001:
                    isNeedReconnect = true;
                    break;

                case -110:
                    isNeedReconnect = true;
                    break;

                case -11:
                    isNeedReconnect = true;
                    break;

                case -5:
                    isNeedReconnect = true;
                    break;
                default:
                    break;
            }

            if (isNeedReconnect) {
                mVideoView.setVideoPath(mVideoPath);
                mVideoView.start();
            }
            // Returns true for every code, reporting the error as handled whether or not a
            // reconnect was tried.
            return true;
        }
    };

    /**
     * Dismisses the loading dialog and starts playback only if it is not already running, for
     * example when onResume has started it.
     */
    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            wating.stopProgressDialog();

            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the live stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before setContentView, because the platform rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
        setContentView(R.layout.study_activity_playstreaming);
        setImmerseLayout();
        // Views are bound before initDate, since initDate writes the title and count views and
        // initRTC looks up the preview surfaces; listeners come last because they need mVideoView
        // and the listener fields.
        initView();
        initDate();
        setActionListener();
    }

    private void initView() {
        mVideoView = (PLVideoView) findViewById(R.id.plVideoView);
        mDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
        et_play_msg = (EditText) findViewById(R.id.et_play_msg);
        btn_send_msg = (Button) findViewById(R.id.btn_send_msg);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        layout_top = (LinearLayout) findViewById(R.id.layout_top);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        btn_connect = (CheckedTextView) findViewById(R.id.btn_connect);
        tv_online_number = (TextView) findViewById(R.id.tv_online_number);
        afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        mCameraPreviewFrameView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
    }

    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the default path, empty ids and blank title are kept, but the player,
        // danmaku, receiver and RTC are still set up.
        if (bundle != null) {
            Livelist.CourseList course = (Livelist.CourseList) bundle.getSerializable("course");
            mVideoPath = course.getRtmpurl();
            roomId = course.getRoomid();
            courseId = course.getId();
            foundManId = course.getFoundmanid();
            loginName = course.getLoginname();
            SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
            userId = sp.getString("u_id", "");
            toChatUsername = sp.getString("username", "");
            // Display name is surname followed by nickname with no separator; it prefixes the
            // viewer's own danmaku.
            userName = sp.getString("u_surname", "") + sp.getString("u_monicker", "");
            // Process-wide room id, cleared again when the server confirms the exit.
            Constants.ROOM_ID = roomId;
            tv_live_title.setText(course.getCoursename());
            // Example: a user count of "12" shows 13; a count that is not numeric makes parseInt
            // throw a NumberFormatException.
            tv_online_number.setText("在线人数：" + (Integer.parseInt(course.getUsercount()) + 1)); // 自己加进去也要算如
        }
        mVideoView.setDisplayAspectRatio(2);
        // Only sets the source; onResume calls start and the prepared listener starts it again if
        // needed.
        mVideoView.setVideoPath(mVideoPath);
        initDanmuku();
        regReceiver();
        // Creates mRTCStreamingManager, which onResume uses right after onCreate returns.
        initRTC();
    }

    private void setActionListener() {
        btn_back.setOnClickListener(this);
        btn_send_msg.setOnClickListener(this);
        btn_connect.setOnClickListener(this);
        ((View) mDanmakuView).setOnClickListener(this);

        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnPreparedListener(preparedListener);

    }

    @Override
    protected void onResume() {
        // Clears the paused flag before anything else so toasts and conference callbacks during
        // resume act as active.
        mIsActivityPaused = false;
        mVideoView.start();
        // Resumes the danmaku only if it finished preparing and onPause had paused it.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
        // Restarts camera capture that onPause stopped.
        mRTCStreamingManager.startCapture();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mIsActivityPaused = true;
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
        // Capture stops and any running conference ends on every pause, so a link does not survive
        // leaving the screen.
        mRTCStreamingManager.stopCapture();
        stopConference();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Playback is paused and stopped before the receiver is removed, so no later broadcast can
        // add danmaku during teardown.
        mVideoView.pause();
        mVideoView.stopPlayback();
        unregisterReceiver(receiver);

        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            // Nulling the view makes addDanmaku and the resume and pause checks skip the released
            // view.
            mDanmakuView = null;
        }
        // Reports the exit to the server; its reply goes to the handler, which may call finish
        // again on an already finishing activity.
        exitCourse();
        if (!TextUtils.isEmpty(linkWheatId)) {
            // Closes the link request on the server only when a request id is held.
            closeLink(linkWheatId);
        }
        // Releases the engine set up by init in initRTC.
        RTCMediaStreamingManager.deinit();
        super.onDestroy();
    }

    /**
     * Configures the global danmaku style and prepares the view with an empty parser, so every
     * item comes in live through addDanmaku.
     */
    private void initDanmuku() {

        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Overlap prevention is enabled for right-to-left scrolling and fixed-top items only.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // Duplicate merging is off, so two identical messages both appear; scroll speed factor 1.5
        // and text scale 1, with a cache stuffer that can draw spanned text.
        DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.5f).setScaleTextSize(1f)
                .setCacheStuffer(new SpannedCacheStuffer()).setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);

        // A null stream yields a parser that returns an empty Danmakus, so nothing is preloaded.
        mParser = createParser(null);

        // updateTimer does nothing; prepared starts drawing as soon as the view has loaded the
        // parser.
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void prepared() {
                mDanmakuView.start();
            }
        });
        mDanmakuView.prepare(mParser);
        mDanmakuView.showFPS(false);
        // Drawing cache is turned off and the frame counter hidden.
        mDanmakuView.enableDanmakuDrawingCache(false);
    }

    private BaseDanmakuParser createParser(InputStream stream) {

        // Without a stream there is nothing to load, so an empty parser is returned.
        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        // With a stream, data is read through the Bilibili-format loader and parsed by the
        // matching parser.
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    /**
     * Adds one right-to-left scrolling item; islive marks the viewer's own messages, received ones
     * pass false.
     */
    private void addDanmaku(String msg, boolean islive) {
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // Returns with nothing added when the factory gives no item or the view was released in
        // onDestroy.
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = msg;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = islive;
        // Scheduled 300 ms after the view's current time so it enters just ahead of the playhead.
        danmaku.time = mDanmakuView.getCurrentTime() + 300;
        danmaku.textSize = 28f;
        danmaku.textColor = Color.WHITE;
        // A shadow colour of 0 is fully transparent, so the white text is drawn with no visible
        // shadow.
        danmaku.textShadowColor = 0;
        // Only the viewer's own messages get a green border; received ones have none.
        if (islive) {
            danmaku.borderColor = Color.GREEN;
        }

        mDanmakuView.addDanmaku(danmaku);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.sv_danmaku:
                // Each tap loads new slide animations for both bars.
                Animation in = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.push_bottom_in);
                Animation out = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.push_bottom_out);
                Animation top_in = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.push_top_in);
                Animation top_out = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.push_top_out);

                // The bottom bar's visibility decides the direction, and both bars are always set
                // to the same state.
                if (layout_bottom.getVisibility() == View.VISIBLE) {
                    layout_top.startAnimation(top_out);
                    layout_bottom.startAnimation(out);
                    layout_top.setVisibility(View.INVISIBLE);
                    layout_bottom.setVisibility(View.INVISIBLE);
                } else {
                    layout_top.startAnimation(top_in);
                    layout_bottom.startAnimation(in);
                    layout_top.setVisibility(View.VISIBLE);
                    layout_bottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_send_msg:
                // Concatenating with "" turns the Editable into a plain String for the empty
                // check.
                String msg = "" + et_play_msg.getText();
                if (!TextUtils.isEmpty(msg)) {
                    // 发送至服务器
                    sendMessage(msg);
                    // The chat room gets the raw text, while the local danmaku is prefixed; for a
                    // display name "AB" and text "hi" it shows "AB:hi".
                    msg = userName + ":" + msg;
                    addDanmaku(msg, true);
                    et_play_msg.setText("");
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard once the message is sent.
                    imm.hideSoftInputFromWindow(et_play_msg.getWindowToken(), 0);
                } else {
                    ToastUtils.showToast(PlayActivity.this, "请输入消息内容", 100);
                }

                break;
            case R.id.btn_connect:
                // 连麦
                if (!btn_connect.isChecked()) {
                    // The button is checked at once, before the server answers the link request;
                    // the handler's reply and the conference listeners may uncheck it later.
                    linkWheat();
                    btn_connect.setChecked(true);
                } else {
                    // A second press stops any running conference and asks the server to close the
                    // stored request id.
                    stopConference();
                    closeLink(linkWheatId);
                    btn_connect.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Deletes the room's local conversation and leaves the chat room before the default back
        // handling finishes the activity; the "exit" broadcast and the back button both come
        // through here.
        EMClient.getInstance().chatManager().deleteConversation(roomId, true);
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
        super.onBackPressed();
    }

    /**
     * From KitKat on, the status bar is made translucent so the layout can draw beneath it.
     */
    protected void setImmerseLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    private void sendMessage(String content) {

        // The room id is the recipient, and the chat type set next makes it a chat-room message.
        EMMessage message = EMMessage.createTxtSendMessage(content, roomId);
        //如果是群聊，设置chattype，默认是单聊
        message.setChatType(EMMessage.ChatType.ChatRoom);
        //send message
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Listens for the "com.bxbx.notify" action, which carries danmaku, course exit, online count
     * and link acceptance events.
     */
    public void regReceiver() {
        receiver = new PlayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bxbx.notify");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 33 the receiver is registered as not exported; on older versions a sender must
        // hold the package-named NOTIFY permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, getPackageName() + ".permission.NOTIFY", null);
        }
    }

    /**
     * Inner class so it can call the activity's danmaku, toast, conference and back methods
     * directly; it dispatches on the "type" extra and ignores unknown types.
     */
    class PlayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String type = intent.getStringExtra("type");
            // 弹幕消息
            if ("danmu".equals(type)) {
                String msg = intent.getStringExtra("msg");
                // Messages from others are shown as non-live, so they get no border.
                addDanmaku(msg, false);
            } else if ("exit".equals(type)) {
                // 老师关闭课程
                Intent intent1 = new Intent(PlayActivity.this, DialogActivity.class);
                intent1.putExtra("type", "gb");
                startActivity(intent1);
                onBackPressed();
            } else if ("online".equals(type)) {
                String content = intent.getStringExtra("content");
                // Takes the text after the last "&"; for "x&y&37" the label shows 37, and with no
                // "&" the index is -1 so the whole content is used.
                int index = content.lastIndexOf("&");
                tv_online_number.setText("在线人数：" + content.substring(index + 1));
            } else if ("connect".equals(type)) {
                String rmid = intent.getStringExtra("roomid");
                // Only acceptance for this room starts the conference, using the credentials saved
                // from the link reply.
                if (rmid.equals(roomId)) {
                    // 连麦
                    ToastUtils.showToast(PlayActivity.this, "主播已同意开始连麦", 100);
                    startConference(cc_uid, roomName, roomToken);
                }
            }

        }
    }

    /**
     * Shows a non-cancelable notice whose single button finishes the activity.
     */
    public void OfflineDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("通知").setMessage("老师已关闭该课程").setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        AlertDialog dialog = builder.create();
        // Sets the dialog's window type by SDK level: toast type from KitKat on, system alert type
        // before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    /**
     * 退出直播课程
     */
    public void exitCourse() {
        String url = "http://203.0.113.10:8080/api/course/exitCourseLiveApp.app";
        String[] names = new String[]{"userId", "courseId"};
        String[] values = new String[]{userId, courseId};
        HttpConnectUtil.sendPost(url, names, values,
                new HttpConnectUtil.HttpCallbackListener() {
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
     * Maps conference states to toasts: connect or publish failures and joining again from
     * elsewhere also finish the activity, a kick-out by the host unchecks the link button, and
     * states not listed are ignored.
     */
    private RTCConferenceStateChangedListener mRTCStreamingStateChangedListener = new RTCConferenceStateChangedListener() {
        @Override
        public void onConferenceStateChanged(RTCConferenceState state, int extra) {
            switch (state) {
                case READY:
                    showToast(PlayActivity.this.getString(R.string.ready), Toast.LENGTH_SHORT);
                    break;
                case CONNECT_FAIL:
                    showToast(PlayActivity.this.getString(R.string.failed_to_connect_rtc_server), Toast.LENGTH_SHORT);
                    PlayActivity.this.finish();
                    break;
                case VIDEO_PUBLISH_FAILED:
                case AUDIO_PUBLISH_FAILED:
                    // The extra code is appended to the publish-failure text.
                    showToast(PlayActivity.this.getString(R.string.failed_to_publish_av_to_rtc) + extra, Toast.LENGTH_SHORT);
                    PlayActivity.this.finish();
                    break;
                case VIDEO_PUBLISH_SUCCESS:
                    showToast(PlayActivity.this.getString(R.string.success_publish_video_to_rtc), Toast.LENGTH_SHORT);
                    break;
                case AUDIO_PUBLISH_SUCCESS:
                    showToast(PlayActivity.this.getString(R.string.success_publish_audio_to_rtc), Toast.LENGTH_SHORT);
                    break;
                case USER_JOINED_AGAIN:
                    showToast(PlayActivity.this.getString(R.string.user_join_other_where), Toast.LENGTH_SHORT);
                    PlayActivity.this.finish();
                    break;
                case USER_KICKOUT_BY_HOST:
                    showToast(PlayActivity.this.getString(R.string.user_kickout_by_host), Toast.LENGTH_SHORT);
                    btn_connect.setChecked(false);
                    break;
                case OPEN_CAMERA_FAIL:
                    showToast(PlayActivity.this.getString(R.string.failed_open_camera), Toast.LENGTH_SHORT);
                    break;
                case AUDIO_RECORDING_FAIL:
                    showToast(PlayActivity.this.getString(R.string.failed_open_microphone), Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    /**
     * Logs remote users joining and unchecks the link button when a remote user leaves.
     */
    private RTCUserEventListener mRTCUserEventListener = new RTCUserEventListener() {
        @Override
        public void onUserJoinConference(String remoteUserId) {
            Log.d("PlayActivity", "onUserJoinConference: " + remoteUserId);
        }

        @Override
        public void onUserLeaveConference(String remoteUserId) {
            Log.d("PlayActivity", "onUserLeaveConference: " + remoteUserId);
            btn_connect.setChecked(false);
        }
    };

    /**
     * Logs remote windows attaching and unchecks the link button when one detaches.
     */
    private RTCRemoteWindowEventListener mRTCRemoteWindowEventListener = new RTCRemoteWindowEventListener() {
        @Override
        public void onRemoteWindowAttached(RTCVideoWindow remoteRTCVideoWindow, String remoteUserId) {
            Log.d("PlayActivity", "onRemoteWindowAttached: " + remoteUserId);
        }

        @Override
        public void onRemoteWindowDetached(RTCVideoWindow remoteRTCVideoWindow, String remoteUserId) {
            btn_connect.setChecked(false);
            Log.d("PlayActivity", "onRemoteWindowDetached: " + remoteUserId);
        }
    };

    /**
     * Sets up the RTC engine, camera and encoder so onResume can start capture; startConference
     * later joins a room with this setup.
     */
    private void initRTC() {
        RTCMediaStreamingManager.init(getApplicationContext());

        // Picks the third camera when present, then the front one, then the back one.
        CameraStreamingSetting.CAMERA_FACING_ID facingId = chooseCameraFacingId();
        CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
        cameraStreamingSetting.setCameraFacingId(facingId)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)
                .setFocusMode("continuous-picture")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setBuiltInFaceBeautyEnabled(true)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.8f, 0.8f, 0.6f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

        // isSwCodec is always true here, so both video and audio use software codecs.
        AVCodecType type = isSwCodec ?
                AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC : AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        mRTCStreamingManager = new RTCMediaStreamingManager(getApplicationContext(), mCameraPreviewFrameView, type);
        mRTCStreamingManager.setConferenceStateListener(mRTCStreamingStateChangedListener);
        mRTCStreamingManager.setRemoteWindowEventListener(mRTCRemoteWindowEventListener);
        mRTCStreamingManager.setUserEventListener(mRTCUserEventListener);
        mRTCStreamingManager.setDebugLoggingEnabled(false);

        RTCConferenceOptions options = new RTCConferenceOptions();
        options.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3);
        options.setVideoEncodingSizeLevel(0);
        // The bitrate range works out to 800000 to 1000000.
        options.setVideoBitrateRange(400 * 2000, 400 * 2500);
        options.setVideoEncodingFps(18);
        // Hardware coding is turned off whenever the software codec pair was chosen, keeping
        // options consistent with the codec type.
        options.setHWCodecEnabled(isSwCodec ? false : true);
        mRTCStreamingManager.setConferenceOptions(options);

        mRTCVideoWindowA = new RTCVideoWindow(findViewById(R.id.RemoteWindowA),
                (GLSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA));
        // Places the remote window as a 320x240 box at the top-right of the mixed frame; for an
        // encoding width of 640 it starts at x=320.
        mRTCVideoWindowA.setAbsolutetMixOverlayRect(options.getVideoEncodingWidth() - 320, 0, 320, 240);

        // Prepares the manager with the camera settings and a null second argument, before any
        // capture starts.
        mRTCStreamingManager.prepare(cameraStreamingSetting, null);
    }

    /**
     * When the clicked frame's first child is the camera preview, the preview and the remote view
     * swap surfaces; otherwise they swap back.
     */
    public void onClickRemoteWindowA(View v) {
        if (((FrameLayout) v).getChildAt(0).getId() == mCameraPreviewFrameView.getId()) {
            mRTCStreamingManager.switchRenderView(mCameraPreviewFrameView, mRTCVideoWindowA.getGLSurfaceView());
        } else {
            mRTCStreamingManager.switchRenderView(mRTCVideoWindowA.getGLSurfaceView(), mCameraPreviewFrameView);
        }
    }

    /**
     * Ends the local conference and, if a request id is held, asks the server to close that link.
     */
    public void onClickKickoutUserA(View v) {
        stopConference();
        if (!TextUtils.isEmpty(linkWheatId)) {
            closeLink(linkWheatId);
        }
    }

    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    /**
     * Skipped while the activity is paused; otherwise it runs on the UI thread, so listener
     * callbacks can call it from any thread.
     */
    private void showToast(final String text, final int duration) {
        if (!mIsActivityPaused) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(PlayActivity.this, text, duration);
                    mToast.show();
                }
            });
        }
    }

    /**
     * Joins the conference with the saved credentials; the return value is always true, and the
     * real outcome arrives in the callback.
     */
    private boolean startConference(String userId, String mRoomName, String roomToken){
        mRTCStreamingManager.startConference(userId, mRoomName, roomToken, new RTCStartConferenceCallback() {
            @Override
            public void onStartConferenceSuccess() {
                btn_connect.setChecked(true);
                mIsConferenceStarted = true;
                // If the activity paused while joining, the new conference is stopped right away,
                // matching onPause.
                if (mIsActivityPaused) {
                    PlayActivity.this.stopConference();
                }
            }

            @Override
            public void onStartConferenceFailed(final int errorCode) {
                // Failure handling is posted to the UI thread, where the button is unchecked and
                // the error code shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_connect.setChecked(false);
                        ToastUtils.showToast(PlayActivity.this, "连麦异常 code=" + errorCode, 100);
                    }
                });
            }
        });
        return true;
    }

    /**
     * Does nothing unless a conference started; it always returns true.
     */
    private boolean stopConference() {
        if (mIsConferenceStarted) {
            mRTCStreamingManager.stopConference();
            mIsConferenceStarted = false;
        }
        return true;
    }

    /**
     * Submits the link request with the viewer's account, name, room, host id and course login
     * name, showing a progress dialog that the handler dismisses.
     */
    private void linkWheat() {

        wating.startProgressDialog(PlayActivity.this);
        String url = "http://203.0.113.10:8080/api/linkWheat/submitLinkWheatApplyApp.app";
        String[] names = new String[]{"userAccount", "userName", "roomId", "foundManId", "loginName"};
        String[] values = new String[]{toChatUsername, userName, roomId, foundManId, loginName}; // 连麦申请
        HttpConnectUtil.sendPost(url, names, values,
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = CODE_LINK_OK;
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
     * Asks the server to close the given link request; success clears linkWheatId through handler
     * code 11.
     */
    private void closeLink(String id) {

        String url = "http://203.0.113.10:8080/api/linkWheat/closeLinkWheatApp.app";
        String[] names = new String[]{"id"};
        String[] values = new String[]{id};
        HttpConnectUtil.sendPost(url, names, values,
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = CODE_CLOSE_OK;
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

}
