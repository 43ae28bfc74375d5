/*
 * Searches the sections of one textbook by keyword and shows the matches as an expandable list.
 * initData takes the book id from the intent and attaches a BookListAdapter over an empty list in
 * the "lubo" form, so video counts show. Pressing the keyboard's search action sends the keyword
 * and book id to the catalog endpoint. The HTTP callbacks post the result to handler, which parses
 * it, refreshes the adapter and expands each group. Tapping a section opens the video list for
 * that section's id.
 */
package com.zalsatra.study.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.BookList;
import com.zalsatra.study.bean.BookList.CataLogList;

import java.util.ArrayList;
import java.util.List;

/**
 * 课本内章节搜索
 */
public class SearchBookListActivity extends BaseActivity implements
		OnClickListener {

	private ImageView btn_back;

	private EditText et_search_key;

	private TextView btn_search;

	private FrameLayout layout_title;

	private ExpandableListView ex_search_booklist;

	private BookListAdapter adapter = null;

	/**
	 * Set from the "id" extra that BookListActivity puts on the intent; null if the extra is
	 * absent.
	 */
	private String bookId = "";

	/**
	 * Replaced by each successful search. The child-click listener indexes into it, so it must
	 * match the list last given to the adapter.
	 */
	private List<CataLogList> bookList = new ArrayList<BookList.CataLogList>();

	/**
	 * Runs on the thread that built the activity. A what of 1 carries the response text, 2 means
	 * an error and 3 means no network, and each branch first hides the loading indicator started
	 * in getCatalogList.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			stopLoading();

			switch (msg.what) {
			case 1:
				String message = msg.obj + "";
				if (!TextUtils.isEmpty(message)) {
					Gson gson = new Gson();
					BookList book = GsonUtils.fromJson(gson, message, BookList.class);
					if (book == null) {
						ToastUtils.showToast(SearchBookListActivity.this, "服务器异常", 100);
						break;
					}
					// A later search replaces earlier results entirely instead of adding to them.
					bookList = book.getCataLogList();
					adapter.refreshUI(bookList);

					// Expands every group so matching sections are visible at once; for example,
					// two chapters with hits expand groups 0 and 1.
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						ex_search_booklist.expandGroup(i);
					}
				}
				break;
			case 2:
				ToastUtils.showToast(SearchBookListActivity.this, "服务器异常",
						100);
				break;
			case 3:
				ToastUtils.showToast(SearchBookListActivity.this, "世界最远的距离就是没有网", 100);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_searchbooklist);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		et_search_key = (EditText) findViewById(R.id.et_search_key);
		btn_search = (TextView) findViewById(R.id.btn_search);
		layout_title = (FrameLayout) findViewById(R.id.layout_title);
		ex_search_booklist = (ExpandableListView) findViewById(R.id.ex_search_booklist);
	}

	@Override
	public void initData() {
		setImmerseLayout(layout_title);

		bookId = getIntent().getStringExtra("id");
		// The form "lubo" makes the adapter show each section's video count.
		adapter = new BookListAdapter(this, bookList, "lubo");
		ex_search_booklist.setAdapter(adapter);

	}

	@Override
	public void addListener() {
		btn_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		et_search_key.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Only the search action is handled and consumed; returning false for other
				// actions leaves them to the default editor behaviour.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// The keyboard is hidden before the request so it does not cover the results
					// list.
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_search_key.getWindowToken(),
							0);

					// Appending "" turns the editable text into a String; input of only spaces
					// counts as non-empty and is sent.
					String content = et_search_key.getText() + "";
					if (!TextUtils.isEmpty(content)) {
						getCatalogList(bookId, content);
						// The field is cleared right after the request is sent, so the keyword is
						// not kept on screen.
						et_search_key.setText("");
					} else {
						ToastUtils.showToast(SearchBookListActivity.this,
								"搜索关键字不能为空", 100);
					}
					return true;
				}
				return false;
			}
		});

		ex_search_booklist.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				Intent intent = new Intent(SearchBookListActivity.this,
						VideoListActivity.class);
				// Positions map straight into bookList, so the id belongs to the section in the
				// tapped row.
				String bid = bookList.get(groupPosition).getSonCatalogList()
						.get(childPosition).getId();
				intent.putExtra("id", bid);
				startActivity(intent);

				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.btn_search:
			onBackPressed();
			break;
		}
	}

	/**
	 * 获取章节列表
	 * 
	 * @param bookId
	 *            教材id
	 * @param searchContent
	 *            搜索关键字
	 * */
	private void getCatalogList(String bookId, String searchContent) {
		startLoading();
		HttpConnectUtil
				.sendPost("http://203.0.113.10:8080/bxbx"
						+ "/catalog/getCatalogListByBookIdApp.app",
						new String[] { "bookId", "searchContent" },
						new String[] { bookId, searchContent },
						new HttpCallbackListener() {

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
}
