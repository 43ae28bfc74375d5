/*
 * Binds each question record of a homework to a row showing its stem and whether an option was
 * chosen. The list is held by reference and swapped through refreshUI, which triggers a redraw of
 * the ListView.
 */
package com.zalsatra.study.homework.student;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.SublistByZY;

import java.util.List;

/**
 * 作业详情的适配器，展示作业的答题情况 study_item_commit_zy.xml
 */
public class ZyCommitAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SublistByZY.ExerciseLogList> exerList;
	private Context context;

	public ZyCommitAdapter(Context context, List<SublistByZY.ExerciseLogList> exerList) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.exerList = exerList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return exerList.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every row, so callers work from the click
	 * position instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through a holder stored in the view tag, so the findViewById lookups
		// run only when a new row is inflated.
		ViewHorder vh = null;
		if (convertView == null) {
			vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_commit_zy, null);
			vh.tv_subject_name = (TextView) convertView.findViewById(R.id.tv_subject_name);
			vh.tv_subject_state = (TextView) convertView.findViewById(R.id.tv_subject_state);
			convertView.setTag(vh);
		}
		vh = (ViewHorder) convertView.getTag();
		SublistByZY.ExerciseLogList exer = exerList.get(position);
		vh.tv_subject_name.setText(exer.getQuestionstem());
		String state = exer.getState();
		// A state that is empty or the literal text "null" counts as not chosen and shows in red;
		// any other value shows in green.
		if(TextUtils.isEmpty(state)||"null".equals(state)){
			vh.tv_subject_state.setText("未选");
			vh.tv_subject_state.setTextColor(context.getResources().getColor(R.color.red_state));
		}else{
			vh.tv_subject_state.setText("已选");
			vh.tv_subject_state.setTextColor(context.getResources().getColor(R.color.green));
		}
		return convertView;
	}

	private class ViewHorder {
		TextView tv_subject_name;
		TextView tv_subject_state;
	}

	/**
	 * Replaces the list reference rather than copying into the old list, then asks the ListView to
	 * redraw.
	 */
	public void refreshUI(List<SublistByZY.ExerciseLogList> exerList) {
		this.exerList = exerList;
		notifyDataSetChanged();
	}

}
