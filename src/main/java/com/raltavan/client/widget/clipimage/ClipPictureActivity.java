/*
 * Lets the user confirm a square crop of a picture file passed in the intent. onCreate sizes the
 * square frame from the screen, then loadBitmap decodes the file downscaled and upright into
 * mBitmap. The confirm button calls clip, which cuts the centred square from that same bitmap,
 * writes it to the cache directory and finishes. The frame shows the image centre-cropped, so what
 * the user sees matches what clip cuts.
 */
package com.raltavan.client.widget.clipimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavan.client.R;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：显示 "file"（File）图片的正中正方形，点确定后把这块存成 JPEG，
 * 以 "file"（File）和 RESULT_OK 返回。
 */
public class ClipPictureActivity extends ClientBaseActivity {

    /** 正方形裁剪，"type" 参数的值 */
    public static final int SQUARE = 1;

    /** 读入图片的最长边上限 (px) */
    private static final int MAX_SIDE = 1024;

    /**
     * Decoded, rotated picture shared by onCreate and clip; it stays null when decoding failed,
     * and clip then finishes without a result.
     */
    private Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_clip_picture);
            setTitle(getString(R.string.clip_picture_title));
            showLeft(true);
            View confirmLayout = findViewById(R.id.toolbar_confirm_layout);
            confirmLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.toolbar_confirm))
                    .setText(getString(R.string.clip_picture_confirm));
            confirmLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clip();
                }
            });

            // 取景框为正方形，边长是屏幕短边减去两侧边距；框内图片 centerCrop，看到的就是裁剪结果
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // For a 1080 x 1920 screen at density 3, 32dp is 96px, so the frame is 984px square.
            int side = Math.min(dm.widthPixels, dm.heightPixels) - Utils.dip2px(this, 32);
            View frame = findViewById(R.id.clip_picture_frame);
            ViewGroup.LayoutParams params = frame.getLayoutParams();
            params.width = side;
            params.height = side;
            frame.setLayoutParams(params);

            // The file arrives as a Serializable extra under the key "file"; an exception here is
            // printed by the catch below, and the screen stays open with no image.
            mBitmap = loadBitmap((File) getIntent().getSerializableExtra("file"));
            ((ImageView) findViewById(R.id.clip_picture_image)).setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // The analytics call is wrapped so a failure in it cannot stop the lifecycle call that
            // follows.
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
     * 按 MAX_SIDE 缩小读入，并按 EXIF 方向转正（相机照片常是横着存的）
     */
    private Bitmap loadBitmap(File file) throws IOException {
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: a 4000 x 3000 photo gives 4000,
        // 2000, then 1000, so it stops at 4 and decodes to 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        int degrees = 0;
        // Only the three pure rotations are handled; any other orientation tag, or none, keeps the
        // bitmap as decoded.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (bitmap != null && degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Builds a filtered, rotated copy; at 90 or 270 degrees width and height swap, so 1000
            // x 750 becomes 750 x 1000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }
        return bitmap;
    }

    /**
     * 裁出正中的正方形，写到缓存目录后返回；图片没读出来时不返回结果
     */
    private void clip() {
        if (mBitmap != null) {
            try {
                // A 1000 x 750 bitmap gives side 750 and a crop starting at x 125, y 0.
                int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
                        (mBitmap.getHeight() - side) / 2, side, side);
                // The name is fixed, so each confirmed crop overwrites the previous one.
                File file = new File(getCacheDir(), "clip_picture.jpg");
                FileOutputStream out = new FileOutputStream(file);
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();

                Intent data = new Intent();
                data.putExtra("file", file);
                setResult(RESULT_OK, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs on every path; when setResult was not called, the caller receives RESULT_CANCELED.
        finish();
    }
}
