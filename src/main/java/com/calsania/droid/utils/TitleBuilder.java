package com.calsania.droid.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.droid.R;

/**
 * TitleBuilder 定制Title 
 */
public class TitleBuilder {
	// title panel
	private View titlePanel;

	// title
	private TextView titleText;

	// left icon
	private ImageView leftImage;

	// right icon
	private ImageView rightImage;

	// left text
	private TextView leftText;

	// right text
	private TextView rightText;

	/**
	 * instance TitleLayout with activity
	 * 
	 * @param activity
	 */
	public TitleBuilder(Activity activity) {
		// Every lookup below goes through the panel, so the layout must contain a view with id
		// title_panel, or the next line throws a NullPointerException.
		titlePanel = activity.findViewById(R.id.title_panel);
		titleText = (TextView) titlePanel.findViewById(R.id.titlebar_tv);
		leftImage = (ImageView) titlePanel.findViewById(R.id.titlebar_iv_left);
		rightImage = (ImageView) titlePanel.findViewById(R.id.titlebar_iv_right);

		leftText = (TextView) titlePanel.findViewById(R.id.titlebar_tv_left);
		rightText = (TextView) titlePanel.findViewById(R.id.titlebar_tv_right);
	}

	/**
	 * instance TitleLayout with view
	 * 
	 * @param rootView
	 */
	public TitleBuilder(View rootView) {
		// Same lookups as the Activity constructor, but only inside the given root view.
		titlePanel = rootView.findViewById(R.id.title_panel);
		titleText = (TextView) titlePanel.findViewById(R.id.titlebar_tv);
		leftImage = (ImageView) titlePanel.findViewById(R.id.titlebar_iv_left);
		rightImage = (ImageView) titlePanel.findViewById(R.id.titlebar_iv_right);
		leftText = (TextView) titlePanel.findViewById(R.id.titlebar_tv_left);
		rightText = (TextView) titlePanel.findViewById(R.id.titlebar_tv_right);
	}

	/**
	 * set the title background
	 * 
	 * @param color
	 * @return
	 */
	public TitleBuilder setTitleBgColor(int color) {
		titlePanel.setBackgroundColor(color);
		return this;
	}

	/**
	 * set the title background
	 * 
	 * @param id
	 * @return
	 */
	public TitleBuilder setTitleBgRes(int id) {
		titlePanel.setBackgroundResource(id);
		return this;
	}

	/**
	 * set title text color
	 * 
	 * @param color
	 * @return
	 */
	public TitleBuilder setTitleTextColor(int color) {
		titleText.setTextColor(color);
		return this;
	}

	/**
	 * set title text's Value.
	 * 
	 * @param title
	 * @return
	 */
	public TitleBuilder setTitleText(String title) {
		// A null or empty title hides the view rather than leaving a blank gap; setText still runs
		// so old text is replaced.
		titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		titleText.setText(title);
		return this;
	}

	/**
	 * set title text
	 * 
	 * @param id
	 *            string's id
	 * @return
	 */
	public TitleBuilder setTitleText(int id) {
		// Only ids above zero show the title; zero or below hides it and clears the old text.
		titleText.setVisibility(id > 0 ? View.VISIBLE : View.GONE);
		titleText.setText(id > 0 ? titleText.getContext().getText(id) : null);
		return this;
	}

	/**
	 * set the left icon
	 * 
	 * @param id
	 *            drawable resource id
	 * @return
	 */
	public TitleBuilder setLeftImage(int id) {
		// Same rule: an id above zero shows the icon, anything else hides it.
		leftImage.setVisibility(id > 0 ? View.VISIBLE : View.GONE);
		leftImage.setImageResource(id);
		return this;
	}

	/**
	 * set the left icon
	 * 
	 * @param drawable
	 * @return
	 */
	public TitleBuilder setLeftImage(Drawable drawable) {
		// A null drawable hides the icon and clears it.
		leftImage.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
		leftImage.setImageDrawable(drawable);
		return this;
	}

	/**
	 * set the left text
	 * 
	 * @param text
	 * @return
	 */
	public TitleBuilder setLeftText(String text,int color) {
		leftText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		leftText.setText(text);
		leftText.setTextColor(color);
		return this;
	}


	/**
	 * set the left onclick event
	 * 
	 * @param listener
	 * @return
	 */
	public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
		// The listener goes to whichever left view is visible at call time, the image first. If
		// neither is visible nothing is attached, so call this after setLeftImage or setLeftText.
		if (leftImage.getVisibility() == View.VISIBLE) {
			leftImage.setOnClickListener(listener);
		} else if(leftText.getVisibility() == View.VISIBLE){
			leftText.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * set the right icon
	 * 
	 * @param id
	 * @return
	 */
	public TitleBuilder setRightImage(int id) {
		rightImage.setVisibility(id > 0 ? View.VISIBLE : View.GONE);
		rightImage.setImageResource(id);
		return this;
	}

	/**
	 * set the right icon
	 * 
	 * @param drawable
	 * @return
	 */
	public TitleBuilder setRightImage(Drawable drawable) {
		rightImage.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
		rightImage.setImageDrawable(drawable);
		return this;
	}

	/**
	 * set the right text
	 * 
	 * @param text
	 * @return
	 */
	public TitleBuilder setRightText(String text) {
		rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		rightText.setText(text);
		return this;
	}
	
	/**
	 * set the right text color
	 * 
	 * @param color
	 * @return
	 */
	public TitleBuilder setRightTextColor(int color) {
		rightText.setTextColor(color);
		return this;
	}

	/**
	 * set the right onclick
	 * 
	 * @param listener
	 * @return
	 */
	public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
		// As on the left: the image wins over the text, and this must follow setRightImage or
		// setRightText.
		if (rightImage.getVisibility() == View.VISIBLE) {
			rightImage.setOnClickListener(listener);
		} else if(rightText.getVisibility() == View.VISIBLE){
			rightText.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * build the current view.
	 * 
	 * @return title panel view
	 */
	public View build() {
		// The setters already changed the panel in place; this only hands it back.
		return titlePanel;
	}
}
