/*
 * Binds each Student in a list to a row of the study_item_studentlist layout: avatar, name, time,
 * a completion label and a checked mark. Rows are recycled through a view holder kept in the
 * view's tag. refreshUI swaps in a new list and tells the ListView to redraw.
 */
package com.zalsatra.study.homework;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsatra.study.R;
import com.zalsatra.study.bean.StudentList.Student;
import com.zalsatra.study.view.CircleImageView;

import java.util.List;

public class HomeworkDetailsAdapter extends BaseAdapter {

	private Context					context;
	private ImageLoader				imageLoader;
	private List<Student>			stuList;

	private LayoutInflater			inflater;

	public HomeworkDetailsAdapter(Context context, List<Student> stuList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		this.context = context;
		this.stuList = stuList;
	}

	@Override
	public int getCount() {
		// The row count follows whichever list was last passed in, by the constructor or by
		// refreshUI.
		return stuList.size();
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
		// A view is inflated and its holder built only when no recycled view is given; later calls
		// reuse the holder stored in the tag.
		if (null == convertView) {
			ViewHorder vh = new ViewHorder();
			//取得xml描述的ViewGroup树，得到View对象
			convertView = inflater.inflate(R.layout.study_item_studentlist, null);
			vh.civ_avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
			vh.ctv_authentication_state = (CheckedTextView) convertView.findViewById(R.id.ctv_authentication_state);
			vh.tv_student_name = (TextView) convertView.findViewById(R.id.tv_student_name);
			vh.tv_student_time = (TextView) convertView.findViewById(R.id.tv_student_time);
			vh.tv_student_state = (TextView) convertView.findViewById(R.id.tv_student_state);
			convertView.setTag(vh);
		}
		ViewHorder vh = (ViewHorder) convertView.getTag();
		Student stu = stuList.get(position);
		// The avatar is loaded from the server only when headimg is non-empty and not the text
		// null. The else branch resets the image so a recycled row does not keep a previous
		// student's picture.
		if (!TextUtils.isEmpty(stu.getHeadimg()) && !"null".equals(stu.getHeadimg())) {
			imageLoader.displayImage("http://203.0.113.1:8080/bxbx/" + stu.getHeadimg(), vh.civ_avatar);	//显示网络图片
		} else {
			vh.civ_avatar.setImageResource(R.drawable.default_avatar);
		}
		vh.tv_student_name.setText(stu.getUsername());
		vh.tv_student_time.setText(stu.getOvertime());
		String state = stu.getFlowstate();
		// Only a flowstate of exactly "2" counts as done; any other value, null included, shows
		// the red unfinished label. Both branches set text and color because rows are reused.
		if (!"2".equals(state)) {
			vh.tv_student_state.setText("未完成");
			vh.tv_student_state.setTextColor(context.getResources().getColor(R.color.red_state));
		} else {
			vh.tv_student_state.setText("已完成");
			vh.tv_student_state.setTextColor(context.getResources().getColor(R.color.green));
		}
		String approverlabel = stu.getApproverlabel();
		// The mark is checked whenever approverlabel has any text. It is set in both branches so a
		// reused row never keeps an earlier state.
		if (TextUtils.isEmpty(approverlabel)) {
			vh.ctv_authentication_state.setChecked(false);
		} else {
			vh.ctv_authentication_state.setChecked(true);
		}
		return convertView;
	}

	private class ViewHorder {
		CircleImageView	civ_avatar;					//头像
		CheckedTextView	ctv_authentication_state;	//认证标志
		TextView		tv_student_name;            //学生名字
		TextView		tv_student_time;             //时间
		TextView		tv_student_state;            //状态
	}

	/**
	 * 刷新ui
	 */
	public void refreshUI(List<Student> stuList) {
		// The adapter keeps the given reference, not a copy, so later changes to that list appear
		// on the next redraw.
		this.stuList = stuList;
		notifyDataSetChanged();
	}

}
