/*
 * Shows one account entry as a single-section expandable list whose rows depend on the entry's
 * account type and debit type. getChildrenCount decides how many rows exist for each combination,
 * and getChildView must agree with it. getChildView first picks a layout (plain cell, signature
 * cell, note cell or staff-share cell) by debit type and row, then fills that view by row index
 * from the entry given through setData. Each row is inflated fresh by the base class's getView,
 * and the setters below find their views by id inside the chosen layout.
 */
package com.raltavan.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.Account;
import com.raltavan.client.util.Utils;

/**
 * 功能：流水详情页
 */
public class AccountDetailAdapter extends BaseGroupListAdapter<Account> {
    private static final String LOG_TAG = AccountDetailAdapter.class.getSimpleName();

    public AccountDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public int getGroupCount() {
        return 1;
    }

    /**
     * Row counts match getChildView. Account type 0 with debit type 0 gives 11 rows: time,
     * customer, cashier, type, amount, owed part, payment method, signature, discounts before and
     * after, and note. Debit types 1 and 2 give 9 rows, with payment method at 5, signature at 6,
     * the hidden staff share at 7 and the note at 8. Debit type 3 gives 7 rows, with payment
     * method at 5 and the invisible staff share at 6. Any other account type gives rows 0 to 4
     * only.
     */
    @Override
    public int getChildrenCount(int section) {
        // With no entry set, the list shows no rows.
        if (null == data) {
            return 0;
        }
        if (data.getAccountType() == 0) {
            if (data.getDebitType() == 0) {
                return 11;
            } else if (data.getDebitType() == 1 || data.getDebitType() == 2) {
                return 9;
            } else if (data.getDebitType() == 3) {
                return 7;
            }
        } else {
            return 5;
        }
        // Account type 0 with a debit type outside 0 to 3 falls through to zero rows.
        return 0;
    }

    /**
     * The layout choice keys on debit type alone. For account types other than 0 only rows 0 to 4
     * exist, and these get the plain cell under every debit type.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getChildView(int section, int row, boolean isLastChild, View view,
                             ViewGroup parent) {
        try {
            ClientLog.logi(LOG_TAG, "getUserSchedules type=" + data.getDebitType() + ",row=" + row);
            if (data.getDebitType() == 0) {
                if (row == 7) {
                    view = getView(R.layout.n_item_common_sign_cell, null);// 签名
                } else if (row == 10) {
                    view = getView(R.layout.n_item_note_cell, null);// 备注
                } else {
                    view = getView(R.layout.n_item_common_cell, null);// 通用
                }
            } else if (data.getDebitType() == 1 || data.getDebitType() == 2) {
                if (row == 6) {
                    view = getView(R.layout.n_item_common_sign_cell, null);// 签名
                } else if (row == 7) {
                    //职员分成（隐藏）
                    view = getView(R.layout.n_item_employee_rate_cell, null);
                    // GONE takes no space, so the hidden staff-share row leaves no gap between the
                    // signature and the note.
                    view.setVisibility(View.GONE);
                } else if (row == 8) {
                    view = getView(R.layout.n_item_note_cell, null);// 备注
                } else {
                    view = getView(R.layout.n_item_common_cell, null);// 通用
                }
            } else if (data.getDebitType() == 3) {
                if (row == 6) {
                    //职员分成（隐藏）
                    view = getView(R.layout.n_item_employee_rate_cell, null);
                    // Unlike GONE above, INVISIBLE keeps the row's height, so a blank row stays at
                    // the end of the list for debit type 3.
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view = getView(R.layout.n_item_common_cell, null);// 通用
                }
            } else {
                view = getView(R.layout.n_item_common_cell, null);// 通用
            }
            // The row indexes in this fill step must match the layouts picked above. For example,
            // row 7 under debit type 0 was given the signature cell that setCustomerSign expects.
            if (row == 0) {
                ClientLog.logi(LOG_TAG, "data.getTime()=" + data.getTime());
                setContentText(view, "时间", data.getTime());
            } else if (row == 1) {
                setContentText(view, "顾客", data.getCustomerName());
            } else if (row == 2) {
                setContentText(view, "前台", data.getCashierName());
            } else if (row == 3) {
                setContentText(view, "类型", data.getAccountTypeName());
            } else if (row == 4) {
                setContentText(view, "金额", Utils.textMoney(data.getMoney()));
            } else if (row == 5) {
                // Row 5 holds the owed part of the amount for debit type 0 and the payment method
                // for every other debit type.
                if (data.getAccountType() == 0) {
                    if (data.getDebitType() == 0) {
                        setContentText(view, "其中欠款", Utils.textMoney(data.getOweMoney()));
                    } else {
                        setContentText(view, "付款方式", data.getPaymentMethodName());
                    }
                }

            } else if (row == 6) {
                // 付款方式 / 顾客签字
                if (data.getAccountType() == 0) {
                    if (data.getDebitType() == 0) {
                        setContentText(view, "付款方式", data.getPaymentMethodName());
                    } else {
                        if (data != null) {
                            setCustomerSign(view, "顾客签字", data.getLargeSignature());
                        }
                    }
                }
            } else if (row == 7) {
                // 顾客签字
                if (data.getAccountType() == 0) {
                    setCustomerSign(view, "顾客签字", data.getLargeSignature());
                }

            } else if (row == 8) {
                // 充值前折扣 / 备注
                if (data.getAccountType() == 0) {
                    if (data.getDebitType() == 1 || data.getDebitType() == 2) {
                        if (data != null) {
                            setNote(view);
                        }
                    } else {
                        // %n puts the three discounts on separate lines. The leading spaces pad
                        // the two-character labels so they line up with the three-character one
                        // below them.
                        setContentText(view, "充值前折扣", String.format("    项目:%s%n    产品:%s%n疗程卡:%s",
                            Utils.getDiscountName(data.getLastServiceDiscount()),
                            Utils.getDiscountName(data.getLastItemDiscount()),
                            Utils.getDiscountName(data.getLastCardDiscount())));
                    }
                }
            } else if (row == 9) {
                //充值后折扣
                setContentText(view, "充值后折扣", String.format("    项目:%s%n    产品:%s%n疗程卡:%s",
                    Utils.getDiscountName(data.getServiceDiscount()),
                    Utils.getDiscountName(data.getItemDiscount()),
                    Utils.getDiscountName(data.getCardDiscount())));
            } else if (row == 10) {
                // 备注
                if (data != null) {
                    setNote(view);
                }

            }
        } catch (Exception e) {
            // A failure while building a row is printed and swallowed. The view assigned so far,
            // or the one passed in, is returned.
            e.printStackTrace();
        }
        return view;

    }

    /**
     * The label is always written, but the value only when an entry is set. The layout must
     * contain both ids, which suits the plain cell.
     */
    private void setContentText(View view, String textName, String textContent) {
        TextView name = (TextView) view.findViewById(R.id.textLabel);
        TextView content = (TextView) view.findViewById(R.id.detailTextLabel);
        name.setText(textName);
        if (data != null) {
            content.setText(textContent);
        }
    }

    // 备注
    private void setNote(View view) {
        // Reads only the note cell's remark view, so it is called just for rows laid out with
        // n_item_note_cell.
        TextView note = (TextView) view.findViewById(R.id.remark_cell_text);
        note.setText(data.getNote());
    }

    // 顾客签字
    private void setCustomerSign(View view, String textName, String path) {
        // Both lookups are null-checked, so a layout lacking either view skips that part. The
        // image comes from the entry's large signature path via Utils.setImg.
        TextView name = (TextView) view.findViewById(R.id.textLabel);
        ImageView image = (ImageView) view.findViewById(R.id.detailTextSignLabel);
        if (name != null) {
            name.setText(textName);
        }
        if (image != null) {
            Utils.setImg(view.getContext(), image, path);
        }
    }

    // 职员分成
    private void setEmployee(View view) {
        TextView Employee1Name = (TextView) view.findViewById(R.id.itemEmployeeName1);
        TextView Employee2Name = (TextView) view.findViewById(R.id.itemEmployeeName2);
        TextView Employee3Name = (TextView) view.findViewById(R.id.itemEmployeeName3);
        TextView Employee1Rate = (TextView) view.findViewById(R.id.itemEmployeeRate1);
        TextView Employee2Rate = (TextView) view.findViewById(R.id.itemEmployeeRate2);
        TextView Employee3Rate = (TextView) view.findViewById(R.id.itemEmployeeRate3);
        Employee1Name.setText(Utils.text(data.getEmployee1Name()));
        Employee2Name.setText(Utils.text(data.getEmployee2Name()));
        Employee3Name.setText(Utils.text(data.getEmployee3Name()));
        Employee1Rate.setText(Utils.text(data.getEmployee1Rate()) + "%");
        Employee2Rate.setText(Utils.text(data.getEmployee2Rate()) + "%");
        Employee3Rate.setText(Utils.text(data.getEmployee3Rate()) + "%");
    }
}
