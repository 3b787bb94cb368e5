/*
 * Bottom dialog of up to four buttons whose labels come from the constructor's strings. Each
 * labelled button is made visible and sends its clicks to onClick. That method passes the clicked
 * view to the optional listener and then closes the dialog.
 */
package com.raltavan.client.widget.pop;

import android.content.Context;
import android.view.View;

import com.raltavan.client.R;

public class PWMenu extends BaseBottomAD implements android.view.View.OnClickListener {
    /**
     * Public copies of the button ids, so a listener can tell buttons apart by view.getId().
     */
    public static final int R_ID_BTN_0 = R.id.button0;
    public static final int R_ID_BTN_1 = R.id.button1;
    public static final int R_ID_BTN_2 = R.id.button2;
    public static final int R_ID_BTN_3 = R.id.button3;

    private View.OnClickListener onClickListener;

    public PWMenu setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public PWMenu(Context context, String... menus) {
        super(context, R.layout.unit_dialog_common);

        // Only the first four labels are used and any extras are ignored. Each of the first three
        // buttons also reveals the divider below it; button3 has none. Buttons past len keep
        // whatever visibility the layout gives them.
        if (null != menus) {
            int len = menus.length;
            if (len > 0) {
                aq.id(R.id.button0).visible().text(menus[0]).clicked(this);
                aq.id(R.id.divide0).visible();
            }
            if (len > 1) {
                aq.id(R.id.button1).visible().text(menus[1]).clicked(this);
                aq.id(R.id.divide1).visible();
            }
            if (len > 2) {
                aq.id(R.id.button2).visible().text(menus[2]).clicked(this);
                aq.id(R.id.divide2).visible();
            }
            if (len > 3) {
                aq.id(R.id.button3).visible().text(menus[3]).clicked(this);
            }
        }

        // Replaces the cancel handler set by BaseAD, so cancel goes through dismiss().
        aq.id(R.id.btn_cancel).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The listener is optional. The dialog is dismissed after it returns, or straight away
        // when none is set.
        if (null != onClickListener) {
            onClickListener.onClick(view);
        }
        dismiss();
    }
}
