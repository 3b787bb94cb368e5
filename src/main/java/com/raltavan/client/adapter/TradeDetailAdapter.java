/*
 * Shows one Trade as a grouped list: group 0 holds four header rows (time, customer, cashier,
 * type), group 1 has one row per trade item, group 2 holds either the customer signature or the
 * total, and group 3 breaks down the payment and ends with the signature. The trade type drives
 * both the group count and the row layouts. getGroupCount and getChildrenCount set how many rows
 * exist, and getChildView picks a layout for each row, then fills it from the shared data field.
 */
package com.raltavan.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.entity.TradeItem;
import com.raltavan.client.model.Trade;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.Utils;

public class TradeDetailAdapter extends BaseGroupListAdapter<Trade> {

	public TradeDetailAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getGroupCount() {
		// Trade type 2 drops the payment group, so its signature moves into group 2; any other
		// type, such as 0 or 1, gets four groups.
		return data==null? 0:(data.getTradeType()==2?3:4);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		if (groupPosition == 0) {
			size = 4;
		} else if (groupPosition == 1) {
			// Group 1 has as many rows as the trade has items, and getChildView indexes the item
			// list by childPosition.
			if (data != null)
				size = data.getTradeItems().size();
		} else if (groupPosition == 2) {
			// Group 2 always has one row: the signature for type 2, the total for the others.
			size = 1;
		} else if (groupPosition == 3) {// 储值卡、优惠券、欠款、支付金额、顾客签字
			// These five rows map to childPosition 0 to 4 in getChildView case 3, in this order:
			// deposit, coupon, owed, paid, signature.
			size = 5;
		}
		return size;
	}

	/**
	 * Writes the detail value only when data is set, so a row with no data keeps the layout's own
	 * detail text.
	 */
	private void setTexts(View view, String label, String detailValue) {
		TextView textLabel = (TextView) view.findViewById(R.id.textLabel);
		TextView detailTextLabel = (TextView) view
				.findViewById(R.id.detailTextLabel);
		textLabel.setText(label);
		if (data != null)
			detailTextLabel.setText(detailValue);
	}

	/**
	 * Fills the column cells of the product row layout; item types other than 1, 2 and 5 leave the
	 * type cell as inflated.
	 */
	private void setContent(View convertView, TradeItem tradeItem) {
		TextView typeText = (TextView) convertView
				.findViewById(R.id.item_product_trade_type);
		TextView priceText = (TextView) convertView
				.findViewById(R.id.item_product_trade_price);
		TextView discountText = (TextView) convertView
				.findViewById(R.id.item_product_trade_discount);
		TextView countText = (TextView) convertView
				.findViewById(R.id.item_product_trade_count);
		TextView moneyText = (TextView) convertView
				.findViewById(R.id.item_product_trade_money);
		if (tradeItem.getTradeItemType() == 1){
			typeText.setText("单次消费");
		}else if (tradeItem.getTradeItemType() == 2){
			typeText.setText("疗程卡");
		}else if (tradeItem.getTradeItemType() == 5){
			typeText.setText("客装产品");
		}
		
		priceText.setText(Utils.textMoney(tradeItem.getPrice()));
		// A discount of 100 shows the none label; any other value is divided by 10, so 85 becomes
		// 8.5, and the discount suffix is added after it.
		String discountTextStr = Utils.text(tradeItem.getDiscount() == 100 ? "无"
				: Double.valueOf(tradeItem.getDiscount() / 10.0));
		discountText.setText(discountTextStr + "折");
		countText.setText(Utils.text(tradeItem.getCount()));
		moneyText.setText(Utils.textMoney(tradeItem.getMoney()));
	}

	private void setCustomerSign(View view, String textName, String path) {
		TextView textLabel = (TextView) view.findViewById(R.id.textLabel);
		ImageView imageTextLabel = (ImageView) view
				.findViewById(R.id.detailTextSignLabel);
		textLabel.setText(textName);
		// The label is set to 14 and the signature image is loaded from the given path through
		// Utils.setImg.
		textLabel.setTextSize(14);
		Utils.setImg(view.getContext(), imageTextLabel, path);
	}

	@SuppressLint("InflateParams") @Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// The layout picked here must hold the view ids that the fill step below looks up, so the
		// two switches have to change together.
		View view;
		if (groupPosition == 1) {
			if (data.getTradeType() == 0)
				view = getView(R.layout.n_item_product_trade_cell, null);
			else
				view = getView(R.layout.n_item_common_cell, null);
		} else if (groupPosition == 2) {
			if (data.getTradeType() == 2)
				view = getView(R.layout.n_item_common_sign_cell, null);
			else
				view = getView(R.layout.n_item_common_cell, null);
		} else if (groupPosition == 3) {// 最后一行为顾客签字
			if (childPosition == 4)
				view = getView(R.layout.n_item_common_sign_cell, null);
			else
				view = getView(R.layout.n_item_common_cell, null);
		} else
			view = getView(R.layout.n_item_common_cell, null);

		switch (groupPosition) {
		case 0:
			if (childPosition == 0)
				setTexts(view, "时间",
						DateUtils.textLongDate(data.getTime()));
			else if (childPosition == 1)
				setTexts(view, "顾客", Utils.text(data.getCustomerName()));
			else if (childPosition == 2)
				setTexts(view, "前台", Utils.text(data.getCashierName()));
			else if (childPosition == 3)
				setTexts(view, "类型", Utils.text(data.getTradeTypeName()));
			break;
		case 1:
			if (data != null) {
				// childPosition is a direct index into the item list, which holds because
				// getChildrenCount returns its size for this group.
				TradeItem tradeItem = data.getTradeItems().get(childPosition);
				if (data.getTradeType() == 0) {// 产品消费
					TextView product = (TextView) view
							.findViewById(R.id.item_product_trade_product);
					product.setText(tradeItem.getProductName());
					setContent(view, tradeItem);
				} else if (data.getTradeType() == 1) {// 现金消费
					// Cash trades pack price, discount, count and money into one detail string,
					// and take the discount text from Utils.getDiscountName instead of the /10
					// rule in setContent.
					setTexts(
							view,
							tradeItem.getProductName(),
							String.format(
									"价格:\t%s\n折扣:\t%s\n数量:\t%s\n金额:\t%s",
									Utils.textMoney(tradeItem.getPrice()),
									Utils.text(Utils.getDiscountName(tradeItem
											.getDiscount())),
									Utils.text(tradeItem.getCount()),
									Utils.textMoney(tradeItem.getMoney())));
				} else if (data.getTradeType() == 2) {// 划卡
					// Card trades show the swipe count and three employee names.
					setTexts(
							view,
							tradeItem.getProductName(),
							String.format(
									"划卡次数:%s\n\n员工:%s\t%s\t%s",
									Utils.text(tradeItem.getCount()),
									Utils.text(tradeItem.getEmployee1Name()),
									Utils.text(tradeItem.getEmployee2Name()),
									Utils.text(tradeItem.getEmployee3Name())));
				}
			}
			break;
		case 2:
			if (data.getTradeType() == 2) // 划卡显示顾客签字
				setCustomerSign(view, "顾客签字", data.getSmallSignature());
			else {// 现金消费/客装产品 显示总金额
				// Group 2 has only child 0, so this row carries the total.
				if (childPosition == 0) {
					String value = "";
					if (data != null)
						value = Utils.textMoney(data.getMoney());
					setTexts(view, "总金额", value);
				}
			}
			break;
		case 3:
			// Child order follows getChildrenCount: child 2 is the owed amount and child 3 the
			// paid amount with its payment method in brackets.
			if (childPosition == 0)
				setTexts(view, "储值卡收",
						Utils.textMoney(data.getDepositMoney()));
			else if (childPosition == 1)
				setTexts(view, "优惠券收",
						Utils.textMoney(data.getCouponMoney()));
			else if (childPosition == 3)
				setTexts(
						view,
						"支付金额",
						Utils.textMoney(data.getChargeMoney()) + "("
								+ Utils.text(data.getChargePaymentMethod())
								+ ")");
			else if (childPosition == 2)
				setTexts(view, "欠款金额",
						Utils.textMoney(data.getOweMoney()));
			else if (childPosition == 4)// 显示顾客签字
				setCustomerSign(view, "顾客签字", data.getSmallSignature());
			break;
		}
		return view;
	}
}
