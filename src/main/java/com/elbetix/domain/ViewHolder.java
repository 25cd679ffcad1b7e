/*
 * Holds references to a TextView, a CheckBox and a MyProgressBar so they can be kept together and
 * fetched later.
 */
package com.elbetix.domain;

import android.widget.CheckBox;
import android.widget.TextView;

import com.elbetix.view.MyProgressBar;

public class ViewHolder {
	private TextView textView; //文字显示
	private CheckBox checkBox;
	private MyProgressBar progressBar;

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	/**
	 * Despite its name, this getter and setImageView read and write the TextView field; no
	 * ImageView is held.
	 */
	public TextView getImageView() {
		return textView;
	}

	public void setImageView(TextView imageView) {
		this.textView = imageView;
	}

	public MyProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(MyProgressBar progressBar) {
		this.progressBar = progressBar;
	}

}
