/*
 * Shows the signed-in account as a QR code. getAccount picks the mobile number from the in-memory
 * CustomerUser, or else the account saved in SharedPreferencesUtil. createQRCode encodes that with
 * ZXing into a square black-and-white bitmap, its side QR_CODE_SIZE dp converted to pixels. Any
 * failure during setup, including encoding, is caught and printed, leaving the screen partly
 * filled.
 */
package com.raltavan.client.ui.activity.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltavan.client.R;
import com.raltavan.client.model.CustomerUser;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.client.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的二维码：把当前登录的账号（手机号）生成二维码显示。
 */
public class BarcodeActivity extends ClientBaseActivity {

    /** 二维码边长 (dp) */
    private static final int QR_CODE_SIZE = 240;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This comes first because the toolbar fields used by setTitle and showLeft are bound
            // inside setContentView.
            setContentView(R.layout.activity_barcode);
            setTitle(getString(R.string.barcode_title));
            showLeft(true);

            String account = getAccount();
            ((TextView) findViewById(R.id.barcode_account))
                    .setText(getString(R.string.barcode_account, account));
            // 账号为空时 encode 抛异常，二维码不显示
            ((ImageView) findViewById(R.id.barcode_image)).setImageBitmap(
                    createQRCode(account, Utils.dip2px(this, QR_CODE_SIZE)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * 登录用户的手机号；没有用户信息时取登录时保存的账号
     */
    private String getAccount() {
        CustomerUser user = Application.getCustomerUser();
        if (user != null && user.getMobile() != null) {
            return user.getMobile();
        }
        // This branch is reached when no user is held or the user has no mobile number.
        return SharedPreferencesUtil.getInstance().getAccount(this);
    }

    private Bitmap createQRCode(String content, int size) throws WriterException {
        // The bitmap takes the matrix's own dimensions, which can exceed size when the code needs
        // more modules than size pixels hold.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are packed row by row, so (x, y) lands at y*width + x; for example, x=3,
                // y=2 in a 240-wide matrix goes to index 483.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the pixels array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
