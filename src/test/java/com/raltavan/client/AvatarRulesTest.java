/*
 * Checks the avatar flow with real PNG files. picture draws a two-coloured image on disk, and crop
 * runs ClipPictureActivity in square mode on a file and hands back its result. The tests read the
 * returned file's size and colours, or follow the intents PersonalActivity starts. The camera test
 * writes the photo to the very path the camera intent named before the result is delivered, since
 * that file is the only thing that carries the picture.
 */
package com.raltavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltavan.client.ui.activity.main.PersonalActivity;
import com.raltavan.client.widget.clipimage.ClipPictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class AvatarRulesTest extends AppTestBase {

	/**
	 * Draws pure red in the columns left of split and pure green from split on, so the place of
	 * the colour edge in a crop shows which part of the picture was kept; missing parent folders
	 * are made first.
	 */
	static File picture(File file, int width, int height, int split) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, x < split ? 0xFF0000 : 0x00FF00);
			}
		}
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return file;
	}

	private static ShadowActivity crop(File file) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipPictureActivity.class)
				.putExtra("file", file).putExtra("type", ClipPictureActivity.SQUARE);
		Activity clip = Robolectric.buildActivity(ClipPictureActivity.class, intent).setup().get();
		// Confirm is pressed at once; the test relies on the screen finishing on that click for
		// both a readable and an unreadable file.
		click(clip.findViewById(R.id.toolbar_confirm_layout));
		assertTrue(clip.isFinishing());
		return shadowOf(clip);
	}

	/** Rule: the crop returns the centre square of the picture as a file; an unreadable picture returns nothing */
	@Test
	public void cropResult() throws Exception {
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		ShadowActivity done = crop(picture(new File(cache, "wide.png"), 300, 200, 100));
		assertEquals(Activity.RESULT_OK, done.getResultCode());
		File out = (File) done.getResultIntent().getSerializableExtra("file");
		Bitmap square = BitmapFactory.decodeFile(out.getPath());
		// From a 300 by 200 picture the centre square is 200 by 200 starting at source x 50. So
		// output x 25 is source x 75 (red, left of 100) and output x 75 is source x 125 (green).
		assertEquals(200, square.getWidth());
		assertEquals(200, square.getHeight());
		assertTrue(Color.red(square.getPixel(25, 100)) > 200 && Color.green(square.getPixel(75, 100)) > 200);

		ShadowActivity none = crop(new File(cache, "missing.png"));
		assertEquals(Activity.RESULT_CANCELED, none.getResultCode());
		assertNull(none.getResultIntent());
	}

	/** Camera: the photo file lies in a folder that exists, and the taken photo goes to the crop */
	@Test
	public void cameraPhotoGoesToCrop() throws Exception {
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		click(personal.findViewById(R.id.personal_head_img_layout));
		// The first dialog button is the camera choice here; the camera intent's EXTRA_OUTPUT
		// names the file the activity expects the photo in.
		ShadowDialog.getLatestDialog().findViewById(R.id.button0).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(photo.getParentFile().isDirectory());

		picture(photo, 120, 160, 60);
		// The result data is null, so the activity has to go by the file it chose and not by
		// anything in the reply.
		shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Intent toCrop = shadowOf(personal).getNextStartedActivityForResult().intent;
		assertEquals(ClipPictureActivity.class.getName(), toCrop.getComponent().getClassName());
		assertEquals(photo, toCrop.getSerializableExtra("file"));
		assertEquals(ClipPictureActivity.SQUARE, toCrop.getIntExtra("type", -1));
	}
}
