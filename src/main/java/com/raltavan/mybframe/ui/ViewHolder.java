/*
 * Inflates a list row once and stores itself in the row's tag, so later binds of the recycled view
 * get the same holder back through get.
 */
package com.raltavan.mybframe.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的ViewHolder，保存在convertView的tag里，随convertView一起复用。
 */
public class ViewHolder {

	private final View mConvertView;
	private int mPosition;

	private ViewHolder(ViewGroup parent, int layoutId, int position) {
		// Inflates with the parent so the parent's layout params apply, but without attaching the
		// view, as list adapters require.
		mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		mPosition = position;
		mConvertView.setTag(this);
	}

	/**
	 * A null convertView inflates layoutId; otherwise the holder in its tag is reused.
	 */
	public static ViewHolder get(View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(parent, layoutId, position);
		}
		// The tag must hold a ViewHolder created here, or the cast fails.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

}
