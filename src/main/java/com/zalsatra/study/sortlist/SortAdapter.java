/*
 * Fills LetterAdapter rows from SortModel friends, mapping the sort letter, avatar and user name.
 * With showManage set, each row shows a class label that opens MoveClassActivity for that friend.
 */
package com.zalsatra.study.sortlist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalsatra.study.MoveClassActivity;
import com.zalsatra.study.R;

import java.util.List;

/**
 * 好友列表适配器；showManage 为 true 时（老师）右侧显示所在班级，点击移动或添加到班级
 */
public class SortAdapter extends LetterAdapter<SortModel> {

	private boolean showManage;

	public SortAdapter(Context mContext, List<SortModel> list, boolean showManage) {
		super(mContext, list);
		this.showManage = showManage;
	}

	@Override
	protected String getSortLetters(SortModel item) {
		return item.getSortLetters();
	}

	@Override
	protected String getHeadimg(SortModel item) {
		return item.getHeadImg();
	}

	@Override
	protected String getName(SortModel item) {
		return item.getUserName();
	}

	@Override
	protected void bind(View view, final SortModel item) {
		// A null or empty class name counts as unassigned.
		final boolean isfp = !TextUtils.isEmpty(item.getTeamName());// 已分配班级
		TextView manage = (TextView) view.findViewById(R.id.ctv_contacts_manage);
		manage.setVisibility(showManage ? View.VISIBLE : View.GONE);
		manage.setText(isfp ? item.getTeamName() : "未分配");
		// The listener is replaced on every bind, so a recycled row opens the item it now shows.
		manage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MoveClassActivity.class);
				intent.putExtra("isfp", isfp);
				// SortModel is Serializable, which lets it travel as an extra.
				intent.putExtra("user", item);
				mContext.startActivity(intent);
			}
		});
	}
}
