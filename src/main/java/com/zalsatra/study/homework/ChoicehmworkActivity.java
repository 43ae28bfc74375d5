/*
 * Lets the user pick question-bank items from a list fetched by catalog id, then save the picks
 * into a local cache or preview them. initData builds the adapter over bankList and, when the
 * launching intent carries extras, posts the catalog id. The HTTP callbacks hand each outcome to a
 * Handler, which parses the JSON and swaps the new list into the adapter. The ListView keeps each
 * row's checked state in multiple-choice mode, and the adapter's position-based stable ids let
 * getCheckedItemIds return positions that index straight into bankList. The save/preview button
 * opens a dialog whose two buttons check those positions against the cache.
 */
package com.zalsatra.study.homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.Topic;
import com.zalsatra.study.bean.Topic.BankList;
import com.zalsatra.study.db.CacheUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择作业
 *
 */
public class ChoicehmworkActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private ListView lv_subject_list;
	private ChoicehmworkAdapter adapter = null;
	private CacheUtils cache = null;
	/**
	 * Starts empty and is handed to the adapter; a successful load replaces this reference with
	 * the parsed list and passes that same list to the adapter, so both index the same items.
	 */
	private List<Topic.BankList> bankList = new ArrayList<Topic.BankList>();
	/**
	 * Created along with the activity on the main thread, so messages posted from the HTTP
	 * callbacks are handled where views may be touched; what 1 carries the response body, 2 a
	 * server error, 3 no network.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every outcome ends the loading indicator started in getLimitList.
			stopLoading();
			switch (msg.what) {
			case 1:
				String message = "" + msg.obj;
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					Topic filter = gson.fromJson(message, Topic.class);
					bankList = filter.getBankList();
					adapter.refreshUI(bankList);
				}
				break;
			case 2:
				ToastUtils.showToast(ChoicehmworkActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(ChoicehmworkActivity.this, "世界最远的距离就是没有网", 100);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_choicehmwork);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		lv_subject_list = (ListView) findViewById(R.id.lv_subject_list);
		// Multiple-choice mode makes the ListView itself hold each row's checked state, which
		// updateBackground and both dialog buttons read.
		lv_subject_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	@Override
	public void initData() {
		titlebar.setTitle("全部试题");
		cache = new CacheUtils(ChoicehmworkActivity.this);
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		titlebar.setRightTxt("保存/预览");
		titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
		titlebar.setRightLayoutVisibility2(View.VISIBLE);
		setImmerseLayout(titlebar.layout_title);
		adapter = new ChoicehmworkAdapter(ChoicehmworkActivity.this, bankList, "选择作业", cache);
		lv_subject_list.setAdapter(adapter);

		Bundle bundle = getIntent().getExtras();

		// Without extras no request is made and the list stays empty.
		if (bundle != null) {
			String id = bundle.getString("id");
			getLimitList(id);
		}

	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		titlebar.setRightLayoutClickListener2(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showdialog();

			}
		});

		lv_subject_list.setOnItemClickListener(new OnItemClickListener() {

			/**
			 * click后修改背景色
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// By the time this runs the ListView has already toggled the row's checked state,
				// so updateBackground copies the new state onto the row's check box.
				CheckedTextView ctv_checked = (CheckedTextView) view.findViewById(R.id.ctv_checked);
				updateBackground(position, ctv_checked);

			}

		});

	}

	/**
	 * 修改背景色
	 * 
	 * @param position
	 * @param view
	 */
	public void updateBackground(int position, View view) {
		// The ListView's state is the source of truth and the check box only mirrors it, which
		// also applies to recycled rows redrawn by the adapter.
		if (lv_subject_list.isItemChecked(position)) {
			((CheckedTextView) view).setChecked(true);
		} else {
			((CheckedTextView) view).setChecked(false);

		}
	}

	/**
	 * 获取题库
	 */
	private void getLimitList(String catalogId) {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/bxbx/question/getQuestionBankByCatalogIdApp.app",
				new String[] { "catalogId" }, new String[] { catalogId }, new HttpCallbackListener() {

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
	 * 弹出dialog
	 */

	private void showdialog() {

		final AlertDialog alertDialog = new AlertDialog.Builder(ChoicehmworkActivity.this).create();
		// The dialog is shown before its window content is replaced, and clearing
		// FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for any input in the custom layout.
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_dialog_save);
		window.setGravity(Gravity.CENTER);
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;

		lp.height = LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);

		// 绑定到按钮
		Button btn_save = (Button) window.findViewById(R.id.btn_save);
		Button btn_preview = (Button) window.findViewById(R.id.btn_preview);
		btn_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				startLoading();
				// These ids equal list positions because the adapter returns the position as a
				// stable id.
				long[] cids = lv_subject_list.getCheckedItemIds();

				for (int i = 0; i < cids.length; i++) {
					BankList bank = bankList.get((int) cids[i]);
					// Only items missing from the cache are added, so saving twice stores no
					// duplicates; with rows 0 and 2 checked and row 2 already cached, only row 0
					// is added.
					if (cache.searchByID(bank.getId()).size() <= 0) {
						cache.add(bank.getId(), bank.getFilepath(), bank.getQuestionstem(), bank.getTopictype());
					}
				}
				ToastUtils.showToast(ChoicehmworkActivity.this, "保存成功", 100);
				stopLoading();
				finish();

			}
		});

		btn_preview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				List<BankList> blist = new ArrayList<BankList>();
				alertDialog.dismiss();
				long[] cids = lv_subject_list.getCheckedItemIds();

				List<BankList> list = cache.searchAlltoList();
				// Unsaved checked items go first, then everything already cached is appended; with
				// rows 0 and 2 checked, row 2 cached, and a cache holding A and B, the preview
				// receives row 0, A, B.
				for (int i = 0; i < cids.length; i++) {
					BankList bank = bankList.get((int) cids[i]);

					if (cache.searchByID(bank.getId()).size() <= 0) {

						blist.add(bank);
					}

				}

				blist.addAll(blist.size(), list);
				Intent intent = new Intent(ChoicehmworkActivity.this, PreviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", (Serializable) blist);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Closes the cache database and stops any audio started from a row before the activity is
		// torn down.
		cache.dbClose();
		adapter.closeVideo();
		super.onDestroy();
	}

}
