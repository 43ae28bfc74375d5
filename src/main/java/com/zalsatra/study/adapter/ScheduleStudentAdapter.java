/*
 * Binds class-schedule entries to rows showing name, time, a state label and the purchase count,
 * plus a check mark for entries that can still be chosen. Row views are inflated once and recycled
 * through a ViewHorder in each row's tag, and refreshData replaces the list and redraws. The check
 * mark is set from each entry's isCheak flag on every bind, so the selection lives in the data
 * rather than in the views.
 */
package com.zalsatra.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zalsatra.study.R;
import com.zalsatra.study.bean.ClassesList;

import java.util.List;

public class ScheduleStudentAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<ClassesList.Classes> list;

	public ScheduleStudentAdapter(Context context, List<ClassesList.Classes> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Child views are looked up only for a newly inflated row; recycled rows reuse the tagged
	 * holder.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHorder viewHorder = new ViewHorder();
			convertView = inflater.inflate(R.layout.study_item_schedule_student, null);
			viewHorder.tv_schedule_title = (TextView) convertView.findViewById(R.id.tv_schedule_title);
			viewHorder.tv_schedule_time = (TextView) convertView.findViewById(R.id.tv_schedule_time);
			viewHorder.tv_schedule_state = (TextView) convertView.findViewById(R.id.tv_schedule_state);
			viewHorder.tv_schedule_number = (TextView) convertView.findViewById(R.id.tv_schedule_number);
			viewHorder.cb_cheack_course = (CheckedTextView) convertView.findViewById(R.id.cb_cheack_course);
			convertView.setTag(viewHorder);
		}

		final ClassesList.Classes  classes= list.get(position);
		ViewHorder viewHorder = (ViewHorder) convertView.getTag();
		
		viewHorder.tv_schedule_title.setText(classes.getSyllabusname());
		viewHorder.tv_schedule_time.setText(classes.getSyllabustime());
		// States 0, 1 and 2 map to the not started, live and ended labels.
		String state = classes.getState();
		if ("0".equals(state)) {
			viewHorder.tv_schedule_state.setText("未开播");
		} else if ("1".equals(state)) {
			viewHorder.tv_schedule_state.setText("已开播");
		} else if ("2".equals(state)) {
			viewHorder.tv_schedule_state.setText("结束");
		}
		// For example, buynum 12 shows 购买人数：12.
		viewHorder.tv_schedule_number.setText("购买人数" + "：" + classes.getBuynum());
		
		// Ended entries and ones already bought (isbuy 1) hide the check mark with INVISIBLE,
		// which keeps its space in the row.
		if("2".equals(state)||"1".equals(classes.getIsbuy())){
			viewHorder.cb_cheack_course.setVisibility(View.INVISIBLE);
		}else{
			viewHorder.cb_cheack_course.setVisibility(View.VISIBLE);
		}
		// Checks only when the entry is flagged and the mark is visible, so state 2 with isCheak
		// true still shows unchecked; the else branch also clears a check left on a recycled row.
		if(classes.isCheak()&&viewHorder.cb_cheack_course.getVisibility()==View.VISIBLE ){
			viewHorder.cb_cheack_course.setChecked(true);
		}else{ 
			viewHorder.cb_cheack_course.setChecked(false);
		}

		return convertView;
	}

	public void refreshData(List<ClassesList.Classes> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	private class  ViewHorder {
		TextView tv_schedule_title;
		TextView tv_schedule_time;
		TextView tv_schedule_state;
		TextView tv_schedule_number;
		CheckedTextView cb_cheack_course;
	}
}
