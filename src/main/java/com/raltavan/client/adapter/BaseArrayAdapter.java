/*
 * Base list adapter that binds items of type T to rows through a holder of type K. getView
 * inflates through createView only when no row is reused, builds the holder once with
 * initViewHolder and keeps it in the row's tag. It then hands the item, holder and row to the
 * subclass's initView. The item list is the same object given to ArrayAdapter, and add, remove,
 * clear, addAll and setData here change it without calling notifyDataSetChanged, so callers do
 * that themselves.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.raltavan.client.R;
import com.raltavan.client.widget.pop.AQ;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseArrayAdapter<T, K> extends ArrayAdapter<T> {

	public Map<String, Object> cache = new HashMap<String, Object>(0);
	public List<T> data;
	protected AQ aq;

	/**
	 * When true, each new row becomes focusable and forwards its own clicks (see getView). It is
	 * read only when a row is first created, so it must be set before rows are built.
	 */
	protected boolean isItemFocus;
	private int resourceId;

	public BaseArrayAdapter(Context c, int resourceId, List<T> data) {
		super(c, resourceId, data);
		this.resourceId = resourceId;
		this.aq = new AQ(c);
		this.data = data;
	}

	public BaseArrayAdapter(Context c, int resourceId) {
		this(c, resourceId, new ArrayList<T>());
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View view, final ViewGroup parent) {

		K holder = null;

		// Recorded before createView replaces the row, so the code can tell a fresh row from a
		// reused one.
		final boolean isViewNull = view == null;

		LayoutInflater inflater = LayoutInflater.from(getContext());
		view = createView(inflater, position, view, parent);

		if (isViewNull) {
			aq.recycle(view);
			holder = initViewHolder(view, holder);
			view.setTag(holder);

			// A focusable row swallows the list's own clicks. This listener forwards one tap to
			// both the item-click and the item-long-click listeners of the AdapterView, with the
			// position the row shows at the time of the tap.
			if (isItemFocus) {
				view.setBackgroundResource(R.drawable.list_selector);
				view.setFocusable(true);
				parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (parent instanceof AdapterView) {
							AdapterView<?> adapterView = (AdapterView<?>) parent;
							// The row may have been recycled for another position since it was inflated.
							int position = adapterView.getPositionForView(v);
							AdapterView.OnItemClickListener itemClickListener = adapterView.getOnItemClickListener();
							if (itemClickListener != null) {
								itemClickListener.onItemClick(adapterView, v, position, getItemId(position));
							}
							AdapterView.OnItemLongClickListener itemLongClickListener = adapterView.getOnItemLongClickListener();
							if (itemLongClickListener != null) {
								itemLongClickListener.onItemLongClick(adapterView, v, position, getItemId(position));
							}
						}
					}
				});
			} else {
				parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}

		} else {
			// A reused row already carries the holder that was stored when the row was first
			// created.
			holder = (K) view.getTag();
			aq.recycle(view);
		}

		T item = this.getItem(position);
		return initView(position, holder, item, view, parent);
	}

	protected abstract View initView(int position, K holder, T item, View view, ViewGroup parent);

	@Override
	public T getItem(int position) {
		// A position past the end yields null instead of throwing.
		return position < this.data.size() ? this.data.get(position) : null;
	}

	@Override
	public void clear() {
		this.data.clear();
	}

	@Override
	public void add(T object) {
		this.data.add(object);
	}

	@Override
	public void remove(T object) {
		// Only the first equal element is removed.
		for (Iterator<T> iterator = data.iterator(); iterator.hasNext();) {
			T item = iterator.next();
			if (item.equals(object)) {
				iterator.remove();
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public int getPosition(T item) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).equals(item)) {
					return i;
				}
			}
		}
		// -1 means no equal element was found or there is no list.
		return -1;
	}

	@Override
	public void addAll(Collection<? extends T> collection) {
		this.data.addAll(collection);
	}

	protected View createView(LayoutInflater inflater, int position, View view, ViewGroup parent) {
		// The row is inflated without a parent, so the root layout parameters from the layout XML
		// are not applied.
		return view == null ? inflater.inflate(resourceId, null) : view;
	}

	protected K initViewHolder(View view, K holder) {
		return holder;
	}

	public void setData(List<T> data) {
		// Copies into the existing list instead of replacing it, so ArrayAdapter and this class
		// keep sharing one list object.
		this.data.clear();
		this.data.addAll(data);
	}

	public List<T> getData() {
		return this.data;
	}

}
