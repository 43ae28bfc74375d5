/*
 * Binds each ExerciseLogList item to a row showing its question stem, its correct value and its
 * designate value. The adapter shares the list the activity fills. refreshUI takes a list, stores
 * it and redraws the rows.
 */
package com.zalsatra.study.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.SublistByZY;

import java.util.List;

/**
 * @see 作业详情_学生作业详情适配器
 * 
 *      FileName: HmwDetailsByStuAdapter.java
 */
public class HmwDetailsByStuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SublistByZY.ExerciseLogList> exerList;

	public HmwDetailsByStuAdapter(Context context,
			List<SublistByZY.ExerciseLogList> exerList) {
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.exerList = exerList;
	}

	@Override
	public int getCount() {
		// The row count follows the list's current size, so items added in place show after a
		// notify.
		return exerList.size();
	}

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

		// Views are inflated and looked up only for new rows; recycled rows reuse the holder kept
		// in their tag.
		if (convertView == null) {
			ViewHorder vh = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_studentanswer, null);
			vh.tv_subject_context = (TextView) convertView
					.findViewById(R.id.tv_subject_context);
			vh.tv_correct_answer = (TextView) convertView
					.findViewById(R.id.tv_correct_answer);
			vh.tv_current_answer = (TextView) convertView
					.findViewById(R.id.tv_current_answer);
			convertView.setTag(vh);
		}

		ViewHorder vh = (ViewHorder) convertView.getTag();
		SublistByZY.ExerciseLogList exer = exerList.get(position);

		// All three text fields are set on every bind, so no text from a recycled row's earlier
		// item is left.
		vh.tv_subject_context.setText(exer.getQuestionstem());
		vh.tv_correct_answer.setText(exer.getCorrect());
		vh.tv_current_answer.setText(exer.getDesignate());

		return convertView;
	}

	private class ViewHorder {
		TextView tv_subject_context, tv_correct_answer, tv_current_answer;
	}

	/**
	 * Stores the given list, which may be the same instance, and then redraws every row.
	 */
	public void refreshUI(List<SublistByZY.ExerciseLogList> exerList) {
		this.exerList = exerList;
		notifyDataSetChanged();
	}
}
