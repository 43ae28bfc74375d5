/*
 * Left page: four checked tabs above a ViewPagerCompat that holds four child fragments in a fixed
 * order. A tab click moves the pager to index 0 to 3. The page listener then calls setCheck, which
 * checks the matching tab and asks the parent LearnFrament to show its commit button only on page
 * 2. setCheck relies on initData having stored the parent reference.
 */
package com.zalsatra.study.learn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.yu.base.BaseFrament;
import com.zalsatra.study.R;
import com.zalsatra.study.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

public class LeftFrament extends BaseFrament implements View.OnClickListener
{
	private CheckedTextView		ctv_learn_news;
	private CheckedTextView		ctv_learn_answered;
	private CheckedTextView		ctv_learn_myquestions;
	private CheckedTextView		ctv_learn_myanswer;
	private ViewPagerCompat		v_pager;
	private View				view;
	/**
	 * The order in which pages are added fixes the index mapping used by onClick and setCheck.
	 */
	private List<Fragment>		list				= new ArrayList<Fragment>();
	private LearnFrament		lenrnFrament;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.study_frament_learn_left, null);
		super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initView()
	{
		ctv_learn_news = (CheckedTextView) view.findViewById(R.id.ctv_learn_news);
		ctv_learn_answered = (CheckedTextView) view.findViewById(R.id.ctv_learn_answered);
		ctv_learn_myquestions = (CheckedTextView) view.findViewById(R.id.ctv_learn_myquestions);
		ctv_learn_myanswer = (CheckedTextView) view.findViewById(R.id.ctv_learn_myanswer);
		v_pager = (ViewPagerCompat) view.findViewById(R.id.v_pager);
	}

	@Override
	public void initData()
	{
		// The cast expects this fragment to be a child of LearnFrament, which adds it in
		// chooiesFragmentByIndex.
		lenrnFrament = (LearnFrament) getParentFragment();
		
		Frament_ZX zx = new Frament_ZX();
		list.add(zx);
		Frament_YJD yjd = new Frament_YJD();
		list.add(yjd);
		Frament_WDTW wdtw = new Frament_WDTW();
		list.add(wdtw);
		Frament_WDHD wdhd = new Frament_WDHD();
		list.add(wdhd);

		// The child manager makes the pages belong to this fragment rather than to the activity.
		FragmentManager fManager = getChildFragmentManager();
		VPagerAdapter adapter = new VPagerAdapter(fManager, list);
		v_pager.setAdapter(adapter);

	}

	@Override
	public void addListener()
	{
		ctv_learn_news.setOnClickListener(this);
		ctv_learn_answered.setOnClickListener(this);
		ctv_learn_myquestions.setOnClickListener(this);
		ctv_learn_myanswer.setOnClickListener(this);

		v_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int postion)
			{
				setCheck(postion);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_commit_question:
			Intent intent = new Intent(getActivity(), CommitQuestionAvtivity.class);
			startActivity(intent);
			break;
		case R.id.ctv_learn_news:
			v_pager.setCurrentItem(0);
			break;
		case R.id.ctv_learn_answered:
			v_pager.setCurrentItem(1);
			break;
		case R.id.ctv_learn_myquestions:
			v_pager.setCurrentItem(2);
			break;
		case R.id.ctv_learn_myanswer:
			v_pager.setCurrentItem(3);
			break;
		}
	}

	private void setCheck(int postion)
	{
		ctv_learn_news.setChecked(false);
		ctv_learn_answered.setChecked(false);
		ctv_learn_myquestions.setChecked(false);
		ctv_learn_myanswer.setChecked(false);
		// The commit button is made invisible first. Page 2 makes it visible again; pages 0, 1 and
		// 3 leave it hidden, and INVISIBLE still keeps its space in the layout.
		lenrnFrament.setCommithide(View.INVISIBLE);
		switch (postion)
		{
		case 0:
			ctv_learn_news.setChecked(true);
			break;
		case 1:
			ctv_learn_answered.setChecked(true);
			break;
		case 2:
			ctv_learn_myquestions.setChecked(true);
			lenrnFrament.setCommithide(View.VISIBLE);
			break;
		case 3:
			ctv_learn_myanswer.setChecked(true);
			break;
		}
	}
}
