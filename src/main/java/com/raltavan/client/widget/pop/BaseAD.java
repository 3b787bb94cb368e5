/*
 * Inflates a layout and shows it as the content of an AlertDialog, centered or anchored to the
 * bottom. The dialog is created on the first show call and reused afterwards. Subclasses can call
 * setBaseSize to size the window as fractions of the screen.
 */
package com.raltavan.client.widget.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raltavan.client.R;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.client.util.Utils;

public abstract class BaseAD {
    /**
     * Fractions of screen width and height; a widthBase of 0 means no sizing is applied, and
     * heightBase is only read when widthBase is above 0.
     */
    protected float widthBase = 0f;
    protected float heightBase = 0f;

    protected Context context;
    protected LayoutInflater inflater;
    protected View view;
    protected AQ aq;

    protected DialogInterface.OnDismissListener dialogDismissListener;
    protected AlertDialog dialog;

    protected BaseAD(Context context, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(layoutId, null);
        aq = new AQ(view);
        // The dialog field is read when the button is clicked, so this works once show() has
        // created the dialog.
        aq.id(R.id.btn_cancel).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aq.dismiss(dialog);
            }
        });
    }

    public BaseAD setDismissListener(DialogInterface.OnDismissListener d) {
        dialogDismissListener = d;
        return this;
    }

    public void show() {
        showCenter();
    }

    protected void showCenter() {
        // setContentView comes after show() because an AlertDialog installs its own layout when
        // first shown. The dismiss listener is attached only here, so setDismissListener after the
        // first show has no effect.
        if (null == dialog) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            dialog.setContentView(view);
            dialog.setOnDismissListener(dialogDismissListener);
        } else {
            dialog.show();
        }
        // Example: widthBase 0.8 on a 1080 px wide screen gives an 864 px wide window.
        if (widthBase > 0) {
            setWindowSize();
        }
    }

    protected void showBottom() {
        // Clearing widthBase keeps showCenter from applying fractional sizing to the bottom
        // layout.
        widthBase = 0f;
        showCenter();
        dialog.setContentView(view);

        //Window位于屏幕的最底部
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The height is 155 dp and the width is the full screen width. The setLayout call after
        // show() later replaces them with match-parent width and wrap-content height.
        windowparams.height = Utils.dip2px(context, 155);
        windowparams.width = SharedPreferencesUtil.getInstance().getScreenWidthPixel(context);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(windowparams);
        dialog.show();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

    }

    /**
     * Requires a prior show(), because dialog stays null until then.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    protected void setBaseSize(float w, float h) {
        widthBase = w;
        heightBase = h;
    }

    private void setWindowSize() {
        Window w = dialog.getWindow();
        SharedPreferencesUtil prefUtil = new SharedPreferencesUtil();
        // The width is truncated to int. A heightBase of 0 or less falls back to WRAP_CONTENT.
        // Example: 1080x1920 with bases 0.8 and 0 gives 864 px by wrap-content.
        int width, height, screenWidthPixel = prefUtil.getScreenWidthPixel(context), screenHeightPixel = prefUtil.getScreenHeightPixel(context);
        width = (int) (screenWidthPixel * widthBase);
        if (heightBase > 0) {
            height = (int) (screenHeightPixel * heightBase);
        } else {
            height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        w.setLayout(width, height);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for text fields in the
        // dialog content.
        w.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
