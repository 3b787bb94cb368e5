/*
 * Holds one tab's state: the fragment class to show, a slot for that fragment's created instance,
 * and the icon and label views that it restyles. setFocus and clear undo each other: setFocus
 * shows the pressed drawable and pressed text color and marks the tab focused, while clear
 * restores the normal drawable and color and unmarks it. Each view is touched only when set, so
 * either may stay null.
 */
package com.raltavan.client.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.mybframe.BaseFragment;

public class MainTabItem<T extends BaseFragment> {
	private Class<T> fragment;
	/**
	 * Only set through setFragmentInstance; nothing here creates it from the fragment class.
	 */
	private BaseFragment fragmentInstance;

	private ImageView icon;
	private Drawable imageNormal;
	private Drawable imagePressed;
	private TextView label;
	private boolean isFocused = false;

	/**
	 * Used only to look up the text colors in clear and setFocus.
	 */
	private Context context;

	public MainTabItem(Context context) {
		this.context = context;
	}

	public Class<T> getFragment() {
		return fragment;
	}

	public void setFragment(Class<T> fragment) {
		this.fragment = fragment;
	}

	public BaseFragment getFragmentInstance() {
		return fragmentInstance;
	}

	public void setFragmentInstance(BaseFragment fragmentInstance) {
		this.fragmentInstance = fragmentInstance;
	}

	public ImageView getIcon() {
		return icon;
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public Drawable getImageNormal() {
		return imageNormal;
	}

	public void setImageNormal(Drawable imageNormal) {
		this.imageNormal = imageNormal;
	}

	public Drawable getImagePressed() {
		return imagePressed;
	}

	public void setImagePressed(Drawable imagePressed) {
		this.imagePressed = imagePressed;
	}

	public TextView getLabel() {
		return label;
	}

	public void setLabel(TextView label) {
		this.label = label;
	}

	public boolean isFocused() {
		return isFocused;
	}

	public void clear() {
		if (label != null) {
			label.setTextColor(context.getResources().getColor(
					R.color.text_normal));
		}
		if (icon != null) {
			icon.setImageDrawable(imageNormal);
		}
		// The flag changes even when neither view is set, so isFocused follows the last call
		// alone.
		isFocused = false;
	}

	public void setFocus() {
		if (label != null) {
			label.setTextColor(context.getResources().getColor(
					R.color.text_pressed));
		}
		if (icon != null) {
			icon.setImageDrawable(imagePressed);
		}
		isFocused = true;
	}
}
