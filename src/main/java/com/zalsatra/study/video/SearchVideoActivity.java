/*
 * Shows a search box over a video list backed by a VideoLiveAdapter that starts on an empty list.
 * The keyboard's search action and the search button both run the same editor-action handling.
 * That handling hides the keyboard, clears a non-empty keyword and shows a toast when the keyword
 * is empty. The back button leaves the screen.
 */
package com.zalsatra.study.video;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.yu.base.BaseActivity;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.adapter.VideoLiveAdapter;
import com.zalsatra.study.bean.Video.VList;

import java.util.ArrayList;
import java.util.List;

/**
 * 云课堂内搜索
 */
public class SearchVideoActivity extends BaseActivity implements
		OnClickListener {

	private ImageView btn_back;

	private EditText et_search_msg;

	private TextView btn_search_room;

	private FrameLayout layout_title;

	private ListView lv_search_list;

	private VideoLiveAdapter adapter = null;

	/**
	 * Handed to the adapter in initData and starts empty.
	 */
	private List<VList> videoList = new ArrayList<VList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		et_search_msg = (EditText) findViewById(R.id.et_search_msg);
		btn_search_room = (TextView) findViewById(R.id.btn_search_room);
		layout_title = (FrameLayout) findViewById(R.id.layout_title);
		lv_search_list = (ListView) findViewById(R.id.lv_search_list);
	}

	@Override
	public void initData() {

		setImmerseLayout(layout_title);

		adapter = new VideoLiveAdapter(this, videoList);
		lv_search_list.setAdapter(adapter);
	}

	@Override
	public void addListener() {
		btn_back.setOnClickListener(this);
		btn_search_room.setOnClickListener(this);
		et_search_msg.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Only the search action is consumed; other editor actions return false and keep
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							et_search_msg.getWindowToken(), 0);

					String content = et_search_msg.getText() + "";
					// Spaces count as a keyword here, since only an empty string triggers the
					// toast.
					if (!TextUtils.isEmpty(content)) {
						et_search_msg.setText("");
					} else {
						ToastUtils.showToast(SearchVideoActivity.this,
								"搜索关键字不能为空", 100);
					}
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.btn_search_room:
			// Sending IME_ACTION_SEARCH to the field routes the button through the same
			// OnEditorActionListener as the keyboard key, so both paths behave alike.
			et_search_msg.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			break;
		}
	}
}
