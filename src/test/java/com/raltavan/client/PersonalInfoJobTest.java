/*
 * Drives the personal info screen through each step a user takes: gender, a lunar birthday picked
 * on the date screen, and an avatar taken from the album or camera and then cropped. Each screen
 * is built from the intent the previous one started, and its result is passed back with handBack.
 * The Gallery provider answers media queries with two pictures, so the album has something to
 * list. Saving must finish the screen, and the next login must return what was saved, or keep the
 * old avatar when the crop was cancelled.
 */
package com.raltavan.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.raltavan.client.model.CustomerUser;
import com.raltavan.client.ui.activity.main.DateActivity;
import com.raltavan.client.ui.activity.main.MainActivity;
import com.raltavan.client.ui.activity.main.PersonalActivity;
import com.raltavan.client.ui.activity.selImage.AcAllNurseImg;
import com.raltavan.client.ui.activity.selImage.AcChildNurseImg;
import com.raltavan.client.util.Application;
import com.raltavan.client.widget.WheelView;
import com.raltavan.client.widget.clipimage.ClipPictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class PersonalInfoJobTest extends AppTestBase {

	/**
	 * Only query answers with data. It is registered under the media authority so that the album's
	 * image queries reach it. dir must be set before the album queries.
	 */
	public static class Gallery extends ContentProvider {
		static File dir;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Values fill the caller's projection by position, so the query must ask for exactly
			// four columns; MatrixCursor.addRow throws when the counts differ. Both rows share
			// their last two values, and the album shows one bucket holding two pictures.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String name : new String[] { "a.png", "b.png" }) {
				cursor.addRow(new Object[] { name, new File(dir, name).getPath(), "1", "Camera" });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Writes and type lookups are not supported; these methods return null or zero.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Runs the full create, start and resume setup from the given intent, as a real launch would.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Delivers the result code and intent that from set with setResult to to's onActivityResult,
	 * matched by the request intent. Call it only after from has set its result.
	 */
	private static void handBack(Activity from, Activity to, Intent request) {
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Gender, a lunar birthday and an album avatar cropped, saved; the next login returns them */
	@Test
	public void editAndSave() throws Exception {
		// The pictures go under the app's files directory, in the folder path the provider
		// reports.
		Gallery.dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera");
		AvatarRulesTest.picture(new File(Gallery.dir, "a.png"), 300, 200, 100);
		AvatarRulesTest.picture(new File(Gallery.dir, "b.png"), 100, 100, 50);
		// Uses the authority media, which MediaStore content URIs use, so the app's gallery
		// queries are answered by Gallery.
		Robolectric.setupContentProvider(Gallery.class, "media");

		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		click(main.findViewById(R.id.profile_head_img_layout));
		Intent toPersonal = shadowOf(main).getNextStartedActivityForResult().intent;
		PersonalActivity personal = open(PersonalActivity.class, toPersonal);
		assertEquals("公历 1990-05-20", text(personal, R.id.personal_birthday));
		click(personal.findViewById(R.id.personal_male_layout));

		click(personal.findViewById(R.id.personal_birthday_layout));
		Intent toDate = shadowOf(personal).getNextStartedActivityForResult().intent;
		DateActivity date = open(DateActivity.class, toDate);
		// Switches to the lunar wheels. Year index 2020 - 1901 = 119 must land on 2020. Month
		// index 4 must land on the leap fourth month, which 2020 has after months one to four. Day
		// index 14 must land on day 15, as the row text checked after the hand-back shows.
		click(date.findViewById(R.id.date_lunar));
		((WheelView) date.findViewById(R.id.date_lunar_year)).setCurrentItem(2020 - 1901);
		((WheelView) date.findViewById(R.id.date_lunar_month)).setCurrentItem(4);
		((WheelView) date.findViewById(R.id.date_lunar_day)).setCurrentItem(14);
		click(date.findViewById(R.id.toolbar_confirm_layout));
		handBack(date, personal, toDate);
		assertEquals("农历 2020年闰四月十五", text(personal, R.id.personal_birthday));

		click(personal.findViewById(R.id.personal_head_img_layout));
		// button1 in the latest dialog picks the album; cancelledPhotoIsNotSent uses button0 for
		// the camera.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent toAlbum = shadowOf(personal).getNextStartedActivityForResult().intent;
		AcAllNurseImg album = open(AcAllNurseImg.class, toAlbum);
		GridView buckets = (GridView) album.findViewById(R.id.record_gv_all_image);
		assertEquals(1, buckets.getAdapter().getCount());
		// Clicking the first bucket's view opens the folder screen for a result.
		buckets.performItemClick(buckets.getAdapter().getView(0, null, buckets), 0, 0);
		Intent toFolder = shadowOf(album).getNextStartedActivityForResult().intent;
		AcChildNurseImg folder = open(AcChildNurseImg.class, toFolder);
		GridView pictures = (GridView) folder.findViewById(R.id.record_gv_child_image);
		assertEquals(2, pictures.getAdapter().getCount());
		// Clicking the first picture's image view chooses a.png, which the crop intent's file
		// extra later confirms.
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.image).performClick();
		// Results travel back in nesting order. The folder answers the album, then the album
		// answers the personal screen, which then starts the crop screen.
		handBack(folder, album, toFolder);
		handBack(album, personal, toAlbum);
		Intent toCrop = shadowOf(personal).getNextStartedActivityForResult().intent;
		assertEquals(new File(Gallery.dir, "a.png"), toCrop.getSerializableExtra("file"));
		ClipPictureActivity crop = open(ClipPictureActivity.class, toCrop);
		click(crop.findViewById(R.id.toolbar_confirm_layout));
		handBack(crop, personal, toCrop);

		// Kept by reference, so the wait below ends when the login after saving replaces the user
		// object.
		CustomerUser before = Application.getCustomerUser();
		click(personal.findViewById(R.id.toolbar_confirm_layout));
		waitUntil("the save", personal::isFinishing);
		// The personal screen's result reaches the main screen, which then starts that next login.
		handBack(personal, main, toPersonal);
		waitUntil("the next login", () -> Application.getCustomerUser() != before);
		CustomerUser after = Application.getCustomerUser();
		assertEquals(1, after.getGender());
		assertEquals(1, after.getBirthdayType());
		// Gender 1 follows the male row and birthday type 1 follows the lunar choice. The leap
		// fourth month comes back written as 2020--04-15.
		assertEquals("2020--04-15", after.getBirthday());
		assertNotEquals(before.getAvatar(), after.getAvatar());
		// The cropped file is read from the crop screen's result. The avatar URL the server now
		// returns must serve exactly its bytes.
		File cropped = (File) shadowOf(crop).getResultIntent().getSerializableExtra("file");
		try (InputStream in = new URL(after.getAvatar()).openStream()) {
			assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
		}
	}

	/** With no current user the gender and birthday rows change nothing, and save shows the error */
	@Test
	public void noUserRowsChangeNothing() {
		// Built with an empty intent and without logIn, so the screen has no current user.
		PersonalActivity personal = open(PersonalActivity.class, new Intent());
		click(personal.findViewById(R.id.personal_male_layout));
		click(personal.findViewById(R.id.personal_female_layout));
		click(personal.findViewById(R.id.personal_birthday_layout));
		// The birthday row started no date screen.
		assertNull(shadowOf(personal).getNextStartedActivity());
		click(personal.findViewById(R.id.toolbar_confirm_layout));
		assertEquals(personal.getString(R.string.my_name_pernonal_error), ShadowToast.getTextOfLatestToast());
	}

	/** A photo whose crop is cancelled is not sent; a cancelled camera does not stop the save */
	@Test
	public void cancelledPhotoIsNotSent() throws Exception {
		MainActivity main = logIn();
		click(main.findViewById(R.id.profile_layout));
		String avatar = Application.getCustomerUser().getAvatar();

		click(main.findViewById(R.id.profile_head_img_layout));
		Intent toPersonal = shadowOf(main).getNextStartedActivityForResult().intent;
		PersonalActivity personal = open(PersonalActivity.class, toPersonal);
		click(personal.findViewById(R.id.personal_head_img_layout));
		ShadowDialog.getLatestDialog().findViewById(R.id.button0).performClick();
		Intent camera = shadowOf(personal).getNextStartedActivityForResult().intent;
		// Writes a picture at the camera intent's EXTRA_OUTPUT path, where the photo is asked to
		// go. The result then comes back as RESULT_OK with no data intent.
		AvatarRulesTest.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 120, 160, 60);
		shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, null);
		Intent toCrop = shadowOf(personal).getNextStartedActivityForResult().intent;
		// The crop is cancelled, so the photo must stay out of the save, and the avatar after the
		// next login must equal the one read before.
		shadowOf(personal).receiveResult(toCrop, Activity.RESULT_CANCELED, null);
		CustomerUser before = Application.getCustomerUser();
		click(personal.findViewById(R.id.toolbar_confirm_layout));
		waitUntil("the save", personal::isFinishing);
		handBack(personal, main, toPersonal);
		waitUntil("the next login", () -> Application.getCustomerUser() != before);
		assertEquals(avatar, Application.getCustomerUser().getAvatar());

		click(main.findViewById(R.id.profile_head_img_layout));
		personal = open(PersonalActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
		click(personal.findViewById(R.id.personal_head_img_layout));
		ShadowDialog.getLatestDialog().findViewById(R.id.button0).performClick();
		camera = shadowOf(personal).getNextStartedActivityForResult().intent;
		// Here the camera itself is cancelled, and the save must still finish the screen.
		shadowOf(personal).receiveResult(camera, Activity.RESULT_CANCELED, null);
		click(personal.findViewById(R.id.toolbar_confirm_layout));
		waitUntil("the save", personal::isFinishing);
	}
}
