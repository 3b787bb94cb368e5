/*
 * Binds the views of CardDetailActivity for ButterKnife. bind first lets the ClientBaseActivity
 * binder fill inherited fields, then looks up nine views by ID in source and assigns them to the
 * matching package-visible fields of the target. unbind calls super and clears the same nine
 * fields. The IDs and field names here must stay in step with the @Bind annotations in
 * CardDetailActivity, and every view is required.
 */
package com.raltavan.client.ui.activity.card;

import android.view.View;

import butterknife.ButterKnife;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity$$ViewBinder;

/**
 * T is bounded by CardDetailActivity so that the field assignments type-check against its declared
 * fields.
 */
public class CardDetailActivity$$ViewBinder<T extends com.raltavan.client.ui.activity.card.CardDetailActivity>
        extends ClientBaseActivity$$ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        // findRequiredView fails when the layout has no view with this ID, and it uses the quoted
        // description in its message.
        View view = finder.findRequiredView(source, R.id.card_detail_list_view,
                "field 'listView'");
        // castView converts to the field's declared type, here MultiListView, and a view of
        // another type makes the bind fail.
        target.listView = finder.castView(view, R.id.card_detail_list_view,
                "field 'listView'");
        view = finder.findRequiredView(source, R.id.card_detail_tv_product_name,
                "field 'productName'");
        target.productName = finder.castView(view, R.id.card_detail_tv_product_name,
                "field 'productName'");
        view = finder.findRequiredView(source, R.id.card_detail_tv_time, "field 'time'");
        target.time = finder.castView(view, R.id.card_detail_tv_time, "field 'time'");
        view = finder.findRequiredView(source, R.id.card_detail_tv_cashier_name,
                "field 'cashierName'");
        target.cashierName = finder.castView(view, R.id.card_detail_tv_cashier_name,
                "field 'cashierName'");
        view = finder.findRequiredView(source, R.id.card_detail_tv_money, "field 'money'");
        target.money = finder.castView(view, R.id.card_detail_tv_money, "field 'money'");
        view = finder.findRequiredView(source, R.id.card_detail_tv_total_count,
                "field 'totalCount'");
        target.totalCount = finder.castView(view, R.id.card_detail_tv_total_count,
                "field 'totalCount'");
        view = finder.findRequiredView(source, R.id.card_detail_tv_remain_count,
                "field 'remainCount'");
        target.remainCount = finder.castView(view, R.id.card_detail_tv_remain_count,
                "field 'remainCount'");
        view = finder.findRequiredView(source, R.id.card_detail_tv_return, "field 'returned'");
        target.returned = finder.castView(view, R.id.card_detail_tv_return, "field 'returned'");
        view = finder.findRequiredView(source, R.id.card_detail_history_text_view,
                "field 'history'");
        target.history = finder.castView(view,
                R.id.card_detail_history_text_view, "field 'history'");
    }

    /**
     * Nulling each field drops the references to the views, so the activity no longer holds them
     * after unbinding.
     */
    public void unbind(T target) {
        super.unbind(target);

        target.listView = null;
        target.productName = null;
        target.time = null;
        target.cashierName = null;
        target.money = null;
        target.totalCount = null;
        target.remainCount = null;
        target.returned = null;
        target.history = null;
    }
}
