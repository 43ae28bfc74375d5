/*
 * Hosts two child pages, LeftFrament and RightFrament, in layout_context and switches between them
 * with two checked tabs. A third button opens CommitQuestionAvtivity. Each switch runs as one
 * transaction that hides both pages and then adds or shows the chosen one. setCommithide lets the
 * left page change whether the commit button is visible.
 */
package com.zalsatra.study.learn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yu.base.BaseFrament;
import com.zalsatra.study.R;

public class LearnFrament extends BaseFrament implements View.OnClickListener
{
	private FrameLayout		layout_title;
	private FrameLayout		layout_context;
	private CheckedTextView	btn_switch_left;
	private CheckedTextView	btn_switch_right;
	private TextView		btn_commit_question;
	private View			view;

	private FragmentManager	fManager;
	private LeftFrament		leftFrament;
	private RightFrament	rightFrament;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is stored before super is called because initView looks up its children through
		// this field.
		view = inflater.inflate(R.layout.study_activity_learn, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView()
	{
		layout_title = (FrameLayout) view.findViewById(R.id.layout_title);
		layout_context = (FrameLayout) view.findViewById(R.id.layout_context);
		btn_switch_left = (CheckedTextView) view.findViewById(R.id.btn_switch_left);
		btn_switch_right = (CheckedTextView) view.findViewById(R.id.btn_switch_right);
		btn_commit_question = (TextView) view.findViewById(R.id.btn_commit_question);
	}

	@Override
	public void initData()
	{
		setImmerseLayout(layout_title);
		// The left page is shown first.
		chooiesFragmentByIndex(0);

	}

	@Override
	public void addListener()
	{
		btn_switch_left.setOnClickListener(this);
		btn_switch_right.setOnClickListener(this);
		btn_commit_question.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_switch_left:
			// Tapping the tab that is already checked does nothing, so no transaction is run.
			if (!btn_switch_left.isChecked())
			{
				btn_switch_left.setChecked(true);
				btn_switch_right.setChecked(false);
				chooiesFragmentByIndex(0);
			}
			break;
		case R.id.btn_switch_right:
			if (!btn_switch_right.isChecked())
			{
				btn_switch_left.setChecked(false);
				btn_switch_right.setChecked(true);
				chooiesFragmentByIndex(1);
			}
			break;
		case R.id.btn_commit_question:
			Intent intent = new Intent(getActivity(), CommitQuestionAvtivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Example: index 1 on first use hides the left page and adds a new RightFrament tagged "tag1";
	 * later calls only show it. Any other index just hides both.
	 */
	private void chooiesFragmentByIndex(int index)
	{
		fManager = getChildFragmentManager();
		FragmentTransaction transaction = fManager.beginTransaction();
		hideFragments(transaction);// 隐藏
		switch (index)
		{
		case 0:
			if (leftFrament == null)
			{
				leftFrament = new LeftFrament();
				transaction.add(R.id.layout_context, leftFrament, "tag0");
			}
			else
			{
				transaction.show(leftFrament);
			}
			break;
		case 1:
			if (rightFrament == null)
			{
				rightFrament = new RightFrament();
				transaction.add(R.id.layout_context, rightFrament, "tag1");
			}
			else
			{
				transaction.show(rightFrament);
			}
			break;
		}
		transaction.commit();// 提交
	}

	private void hideFragments(FragmentTransaction transaction)
	{
		if (leftFrament != null)
		{
			transaction.hide(leftFrament);
		}
		else
		{
			// While the field is null, a page the manager already holds under the tag is picked
			// up, so the switch shows it instead of adding a second copy.
			leftFrament = (LeftFrament) fManager.findFragmentByTag("tag0");
		}
		if (rightFrament != null)
		{
			transaction.hide(rightFrament);
		}
		else
		{
			rightFrament = (RightFrament) fManager.findFragmentByTag("tag1");
		}
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.INVISIBLE; LeftFrament calls
	 * it when its page changes.
	 */
	public void setCommithide(int hide)
	{
		btn_commit_question.setVisibility(hide);
	}
}
