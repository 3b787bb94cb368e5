/*
 * Robolectric test that logs in and taps profile_layout. It then checks the About screen's texts
 * and decodes the QR code image shown on the barcode screen.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raltavan.client.ui.activity.main.AboutActivity;
import com.raltavan.client.ui.activity.main.BarcodeActivity;
import com.raltavan.client.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class AboutQrJobTest extends AppTestBase {

	/** About shows the app's name and version; my QR code decodes to the logged-in account */
	@Test
	public void aboutAndQrCode() throws Exception {
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));

		click(main.findViewById(R.id.my_about_layout));
		// The click only records an intent; the test starts the activity itself from that intent
		// and runs it through setup.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// containsAll still passes when the screen shows other texts as well.
		assertTrue(texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("关于我们", "Raltavan", "版本 1.0")));

		click(main.findViewById(R.id.my_qr_code_layout));
		BarcodeActivity qr = Robolectric.buildActivity(BarcodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.barcode_image)).getDrawable()).getBitmap();
		int width = code.getWidth();
		int height = code.getHeight();
		int[] pixels = new int[width * height];
		// Reads all pixels row by row as ARGB ints, with a stride equal to the width, for the
		// luminance source.
		code.getPixels(pixels, 0, width, 0, 0, width, height);
		// Luminance conversion and binarization give the QR reader a black-and-white image; decode
		// throws when no code is found, which fails the test.
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		assertEquals(MOBILE, new QRCodeReader().decode(image).getText());
	}
}
