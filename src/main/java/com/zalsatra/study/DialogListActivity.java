/*
 * Lets the user pick one entry from a string list passed as the "list" extra, under a title asking
 * to join the mic link. Tapping an entry returns its position in the "position" extra with result
 * code 100 and closes the screen.
 */
package com.zalsatra.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yu.base.BaseTitleBar;
import com.zalsatra.study.adapter.StringAdpter;

import java.util.ArrayList;

public class DialogListActivity extends Activity {
	private ListView lv_filter_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_filter);
		initView();
		initData();
		addListener();
	}

	public void initView() {
		BaseTitleBar title = (BaseTitleBar) findViewById(R.id.titlebar);
		title.setTitle("申请连麦");
		// The title bar's left button is hidden, so the user leaves the list by picking an entry.
		title.setLeftLayoutVisibility(View.INVISIBLE);
		title.setTitleColor(getResources().getColor(R.color.black_title_txt));
		lv_filter_list = (ListView) findViewById(R.id.lv_filter_list);
	}

	public void initData() {
		ArrayList<String> list = getIntent().getStringArrayListExtra("list");
		StringAdpter adpter = new StringAdpter(this, list);
		lv_filter_list.setAdapter(adpter);
	}

	public void addListener() {
		lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.putExtra("position", position);
				setResult(100, intent);
				finish();
			}
		});
	}
}
