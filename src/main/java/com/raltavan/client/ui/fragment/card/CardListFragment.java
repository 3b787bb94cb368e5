/*
 * Lists cards through the shared list-fragment base. It only supplies an adapter built on its own
 * list view with the card row layout, and does nothing on item clicks.
 */
package com.raltavan.client.ui.fragment.card;

import android.view.View;
import android.widget.ListView;

import com.raltavan.client.R;
import com.raltavan.client.adapter.CardListAdapter;
import com.raltavan.client.model.Card;
import com.raltavan.mybframe.BaseListFragment;
import com.raltavan.mybframe.adapter.ListRetrofitAdapter;

public class CardListFragment extends BaseListFragment<Card> {
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {

	}

	@Override
	public ListRetrofitAdapter<Card> onCreateListAdapter() {
		return new CardListAdapter(getListView(),R.layout.list_row_card);
	}
}
