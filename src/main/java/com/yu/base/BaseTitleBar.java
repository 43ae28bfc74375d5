/*
 * Compound title bar that inflates header_titlebar into itself and keeps references to its parts:
 * a left area, a centre title, a right area with an image button, and a separate right text
 * button. Callers change text, colour, visibility and click handling through the setters, each of
 * which acts on one child view. layout_title is public so screens can pad it below a translucent
 * status bar.
 */
package com.yu.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatra.study.R;

/**
 * 标题栏：左边返回，中间标题，右边一个图片按钮和一个文字按钮
 */
public class BaseTitleBar extends RelativeLayout {

	public FrameLayout layout_title;

	private View left_layout, right_layout;

	private TextView title_text, btn_title_right2;

	private ImageView btn_title_right;

	/**
	 * Holds the last text passed to setRightTxt and is returned by getRightTxt; it is null until
	 * set.
	 */
	private String rightTxt;

	public BaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.header_titlebar, this);
		layout_title = (FrameLayout) findViewById(R.id.layout_title);
		left_layout = findViewById(R.id.left_layout);
		right_layout = findViewById(R.id.right_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		btn_title_right = (ImageView) findViewById(R.id.btn_title_right);
		btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
	}

	public void setTitle(String title) {
		title_text.setText(title);
	}

	public void setTitleColor(int color) {
		title_text.setTextColor(color);
	}

	public void setLeftLayoutVisibility(int visibility) {
		left_layout.setVisibility(visibility);
	}

	public void setLeftLayoutClickListener(View.OnClickListener listener) {
		left_layout.setOnClickListener(listener);
	}

	public void setRightImageResource(int resId) {
		btn_title_right.setImageResource(resId);
	}

	/**
	 * Toggles the whole right area, including the image button; setRightLayoutVisibility2 toggles
	 * only the text button.
	 */
	public void setRightLayoutVisibility(int visibility) {
		right_layout.setVisibility(visibility);
	}

	public void setRightLayoutClickListener(View.OnClickListener listener) {
		right_layout.setOnClickListener(listener);
	}

	public void setRightTxt(String txt) {
		rightTxt = txt;
		btn_title_right2.setText(txt);
	}

	public String getRightTxt() {
		return rightTxt;
	}

	public void setTitleRigthColor(int color) {
		btn_title_right2.setTextColor(color);
	}

	public void setRightLayoutVisibility2(int visibility) {
		btn_title_right2.setVisibility(visibility);
	}

	/**
	 * Sets the handler for the text button only; the right area has its own listener, set by
	 * setRightLayoutClickListener.
	 */
	public void setRightLayoutClickListener2(View.OnClickListener listener) {
		btn_title_right2.setOnClickListener(listener);
	}
}
