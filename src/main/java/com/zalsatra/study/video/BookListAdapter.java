/*
 * Adapts a list of chapters, each with its own section list, to an ExpandableListView. Chapters
 * become single-TextView group rows, and sections become child rows with a name and a video count.
 * refreshUI swaps in a new list and notifies the view, and the form string given at construction
 * decides whether the count is shown.
 */
package com.zalsatra.study.video;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.BookList.CataLogList;
import com.zalsatra.study.bean.BookList.CataLogList.SonCatalogList;

import java.util.List;

/**
 * 教材的章节列表适配器
 */
public class BookListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<CataLogList> bookList;
	
	private String form = "" ; // 来源页面
	
	public BookListAdapter(Context context, List<CataLogList> bookList, String form) {
		inflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		this.bookList = bookList;
		this.form = form ; 
	}

	@Override
	public int getGroupCount() {
		// A null list, as a response without a catalog list would give, counts as zero groups.
		return bookList == null ? 0 : bookList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<SonCatalogList> sonlist = bookList.get(groupPosition).getSonCatalogList();
		// A chapter with no section list shows no children instead of failing.
		return sonlist == null ? 0 : sonlist.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call without reusing convertView.
		TextView gpName = (TextView) inflater.inflate(R.layout.study_item_booklist_group, null);
		gpName.setText(bookList.get(groupPosition).getCatalogname());
		return gpName;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = inflater
				.inflate(R.layout.study_item_booklist_child, null);
		TextView tv_child_name = (TextView) view
				.findViewById(R.id.tv_child_name);
		TextView tv_child_num = (TextView) view
				.findViewById(R.id.tv_child_num);
		
		SonCatalogList son = bookList.get(groupPosition).getSonCatalogList().get(childPosition);
		
		tv_child_name.setText(son.getCatalogname());
		// For example, a section with videonum 5 reads "(5个相关视频)".
		tv_child_num.setText("(" + son.getVideonum() + "个相关视频)");
		
		if ("fszy".equals(form)) {
			// INVISIBLE rather than GONE hides the count in the homework-sending flow while
			// keeping the row layout the same.
			tv_child_num.setVisibility(View.INVISIBLE);
		} else {
			tv_child_num.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 刷新列表
	 * */
	public void refreshUI(List<CataLogList> bookList) {
		// Keeps the caller's list reference, so the activity's list and this one stay the same
		// object.
		this.bookList = bookList;
		notifyDataSetChanged();
	}

}
