/*
 * Sets its layout only in onCreate, replaces the layout's default message when a non-empty one is
 * given, and wires the update button to an ACTION_VIEW Intent for this package's market details
 * page.
 */
package com.raltavan.client.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltavan.client.R;

/**
 * 强制更新提示框（服务器返回432时显示）。
 * 调用者负责requestWindowFeature和setCancelable(false)，所以构造方法里不能setContentView，
 * 内容在onCreate里设置。按钮打开应用市场中本应用的页面，对话框不关闭。
 */
public class CustomDialog extends Dialog {

    private final String mMessage;

    /**
     * @param context
     * @param message 提示文字，为空时显示默认文字
     * @param themeResId 对话框样式
     */
    public CustomDialog(Context context, String message, int themeResId) {
        super(context, themeResId);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        if (!TextUtils.isEmpty(mMessage)) {
            ((TextView) findViewById(R.id.custom_dialog_message)).setText(mMessage);
        }
        findViewById(R.id.custom_dialog_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read from the dialog's own context at click time, so the
                // link follows whichever package hosts this dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getContext().getPackageName()));
                // When no installed app handles market: URIs, startActivity throws
                // ActivityNotFoundException; it is only logged, so the click then has no visible
                // effect.
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
