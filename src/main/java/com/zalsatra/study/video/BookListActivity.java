/*
 * Shows a textbook's chapters as an expandable list, with chapters as groups and sections as
 * children. initData reads "form" and "id" from the launching intent and sets the title and search
 * button from form. It then starts a POST for that book's catalog with an empty search string and
 * attaches a BookListAdapter. The HTTP callbacks pass the result to handler, which parses the
 * JSON, gives the new list to the adapter and expands every group. Tapping a section opens the
 * homework chooser or the video list with that section's id, and the search button opens
 * SearchBookListActivity for the same book.
 */
package com.zalsatra.study.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.BookList;
import com.zalsatra.study.bean.BookList.CataLogList;
import com.zalsatra.study.homework.ChoicehmworkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择章节列表界面
 */
public class BookListActivity extends BaseActivity {

	
	private BaseTitleBar titlebar;
	
	private ExpandableListView ex_book_list;            //章节列表
	
	/**
	 * Stays "" when the intent has no extras. Only "fszy" hides the search button and sends
	 * section taps to the homework chooser; any other value, null included, sends them to the
	 * video list.
	 */
	private String form = "";                           // 来源
	
	private String id = "" ;                            //教材id
	
	private BookListAdapter adapter = null ;            //适配器
	
	/**
	 * Replaced by each successful response. The child-click listener indexes into this field, so
	 * it must be the same list the adapter was last given.
	 */
	private List<CataLogList> bookList = new ArrayList<BookList.CataLogList>();
	
	/**
	 * 处理章节列表请求结果
	 * */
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
						ToastUtils.showToast(BookListActivity.this, "服务器异常", 100);
						break;
					}
					bookList = book.getCataLogList() ;
					adapter.refreshUI(bookList);
					
					// Expands each group after the refresh so all sections show at once; for
					// example, three chapters expand groups 0, 1 and 2.
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						ex_book_list.expandGroup(i);
					}
				}
				break;
			case 2:
				ToastUtils.showToast(BookListActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(BookListActivity.this, "世界最远的距离就是没有网", 100);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it already exists for anything the base
		// class does with views during creation.
		setContentView(R.layout.study_activity_booklist);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		ex_book_list = (ExpandableListView) findViewById(R.id.ex_book_list);
		
		titlebar.setRightImageResource(R.drawable.btn_search);
		titlebar.setRightLayoutVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		titlebar.setRightImageResource(R.drawable.btn_search);
		titlebar.setRightLayoutVisibility(View.VISIBLE);
		
		setImmerseLayout(titlebar.layout_title) ;
		
		Bundle bundle = getIntent().getExtras() ; 
		if (null != bundle) {
			form = bundle.getString("form") ; 
			if ("fszy".equals(form)) {
				titlebar.setTitle("发送作业");
				titlebar.setRightLayoutVisibility(View.INVISIBLE);
			} else if ("lubo".equals(form)) {
				titlebar.setTitle("录播");
			} 
			
			// The book id is read and the request started only when extras exist; without them the
			// list stays empty.
			id = getIntent().getStringExtra("id") ; 
			getCatalogList(id, "") ; 
		}
		
		// Creating the adapter after the request starts still works. The response reaches handler
		// as a message on this same thread, and that message can only be handled after initData
		// returns, so adapter is set by then.
		adapter = new  BookListAdapter(this, bookList, form);
		ex_book_list.setAdapter(adapter) ; 
		
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed() ; 
			}
		});
		
		titlebar.setRightLayoutClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BookListActivity.this,SearchBookListActivity.class); 
				intent.putExtra("id", id) ; 
				startActivity(intent) ; 
			}
		});
		
		ex_book_list.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// groupPosition and childPosition index bookList directly, so the section id
				// passed on belongs to the tapped row.
				if ("fszy".equals(form)) {
					Intent intent = new Intent(BookListActivity.this,ChoicehmworkActivity.class) ; 
					String bid = bookList.get(groupPosition).getSonCatalogList().get(childPosition).getId() ; 
					intent.putExtra("id", bid) ;
					startActivity(intent) ;
				} else {
					Intent intent = new Intent(BookListActivity.this,VideoListActivity.class) ; 
					String bid = bookList.get(groupPosition).getSonCatalogList().get(childPosition).getId() ; 
					intent.putExtra("id", bid) ;
					startActivity(intent) ;
					
				}
				return true;
			}
		});
		
	}

	/**
	 * 获取章节列表
	 * @param bookId 教材id
	 * @param searchContent 搜索关键字
	 * */
	private void getCatalogList(String bookId,String searchContent) {
		startLoading();
		HttpConnectUtil
		.sendPost("http://203.0.113.10:8080/bxbx/catalog/getCatalogListByBookIdApp.app",
				new String[] { "bookId", "searchContent" },new String[] {bookId,searchContent},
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
