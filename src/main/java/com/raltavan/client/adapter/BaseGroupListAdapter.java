/*
 * Group list base for subclasses that need no typed holder, with the holder type fixed to Object.
 */
package com.raltavan.client.adapter;

import android.content.Context;

public abstract class BaseGroupListAdapter<T> extends BaseHolderGroupListAdapter<T, Object> {

	public BaseGroupListAdapter(Context context) {
		super(context);
	}

}
