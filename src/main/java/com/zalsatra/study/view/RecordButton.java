/*
 * Records AMR audio to the cache directory while the button is held, with a dialog showing a title
 * and ticking seconds. A down event starts recording after a permission check, a move above the
 * button marks it cancelled, an up event stops it and keeps or deletes the file, and a cancel
 * event discards it. stopRecord returns at once unless a recorder is running, so touches after a
 * failed start are ignored.
 */
package com.zalsatra.study.view;

import java.io.File;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;

/**
 * 按住录音按钮：按下开始录音，松开结束并回调录音文件路径和秒数；
 * 手指上滑到按钮外松开则取消，不足一秒不算录音。
 */
public class RecordButton extends Button {

	private static final int MIN_TIME = 1000;// 最短录音时间(毫秒)

	private OnFinishedRecordListener listener;
	private MediaRecorder recorder;
	private String path;
	private long startTime;
	private boolean cancel;
	private Dialog dialog;
	private TextView tv_title, tv_time;

	// 每秒刷新录音时长
	private Runnable timer = new Runnable() {
		@Override
		public void run() {
			// 2500 ms elapsed shows "2″".
			tv_time.setText((SystemClock.elapsedRealtime() - startTime) / 1000 + "″");
			// Reposts itself on the view's queue until stopRecord removes it.
			postDelayed(this, 1000);
		}
	};

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only reacts while recording, when tv_title belongs to the open dialog.
			if (recorder != null) {
				// Y is relative to the button, so a negative value means the finger is above its
				// top edge.
				cancel = event.getY() < 0;
				tv_title.setText(cancel ? R.string.zeffect_recordbutton_releasing_finger_to_cancal_send
						: R.string.zeffect_recordbutton_finger_up_to_cancal_send);
			}
			break;
		case MotionEvent.ACTION_UP:
			stopRecord(cancel);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopRecord(true);
			break;
		}
		return true;
	}

	private void startRecord() {
		Context context = getContext();
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			// 对话框里的按钮，向所在的 Activity 申请录音权限
			while (context instanceof ContextWrapper && !(context instanceof Activity)) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (context instanceof Activity) {
				ActivityCompat.requestPermissions((Activity) context, new String[] { Manifest.permission.RECORD_AUDIO }, 0);
			}
			ToastUtils.showToast(getContext(), "无录音权限,请在手机权限管理中授权", 100);
			return;
		}
		path = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr").getPath();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// Released and nulled so the coming up event finds no recorder.
			recorder.release();
			recorder = null;
			ToastUtils.showToast(context, "录音失败", 100);
			return;
		}
		startTime = SystemClock.elapsedRealtime();
		cancel = false;
		dialog = new Dialog(context, R.style.dialog_load);
		dialog.setContentView(R.layout.dialog_recordbutton_alert_dialog);
		tv_title = (TextView) dialog.findViewById(R.id.zeffect_recordbutton_dialog_title_tv);
		tv_time = (TextView) dialog.findViewById(R.id.zeffect_recordbutton_dialog_time_tv);
		dialog.show();
		// Runs once now to show 0″ and to schedule the next tick.
		timer.run();
	}

	private void stopRecord(boolean cancel) {
		if (recorder == null) {
			return;
		}
		removeCallbacks(timer);
		dialog.dismiss();
		long time = SystemClock.elapsedRealtime() - startTime;
		// 800 ms without cancelling shows the too-short toast and drops the file.
		if (!cancel && time < MIN_TIME) {
			ToastUtils.showToast(getContext(), getContext().getString(R.string.zeffect_recordbutton_time_too_short), 100);
			// Assigns the parameter, which shadows the field of the same name.
			cancel = true;
		}
		try {
			// stop throws when no valid audio was captured.
			recorder.stop();
		} catch (RuntimeException e) {
			// 没有录到数据
			cancel = true;
		}
		recorder.release();
		recorder = null;
		if (cancel) {
			new File(path).delete();
		} else if (listener != null) {
			// Seconds are truncated, so 2999 ms reports "2".
			listener.onFinishedRecord(path, time / 1000 + "");
		}
	}

	public interface OnFinishedRecordListener {
		void onFinishedRecord(String audioPath, String duration);
	}
}
