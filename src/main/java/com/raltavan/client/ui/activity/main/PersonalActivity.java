/*
 * Shows and edits the signed-in customer's profile: avatar, name, gender and birthday, with the
 * mobile number displayed alongside. onCreate fills the views from Application.getCustomerUser().
 * Edits stay on that local CustomerUser object or in the name view until the toolbar save calls
 * updateUser. Name and birthday are edited in child screens whose results come back through
 * onActivityResult. The avatar goes from the camera (request 1001) or the picker (1002) into
 * ClipPictureActivity (1003), and the cropped file is kept in m_file. updateUser posts the
 * profile, plus m_file when set, and on success returns result 103 to the caller.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.api.ApiClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.CustomerUser;
import com.raltavan.client.service.UpdateUserInfoService;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.ui.activity.selImage.AcAllNurseImg;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.DateUtils;
import com.raltavan.client.util.GoPageUtil;
import com.raltavan.client.util.SharedPreferencesUtil;
import com.raltavan.client.util.Utils;
import com.raltavan.client.widget.CircleImageView;
import com.raltavan.client.widget.clipimage.ClipPictureActivity;
import com.raltavan.client.widget.pop.AQ;
import com.raltavan.client.widget.pop.PWSelImg;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class PersonalActivity extends ClientBaseActivity {
	private static final String LOG_TAG = PersonalActivity.class
			.getSimpleName();
	
	@Bind(R.id.personal_head_img)
	CircleImageView mHeadImg;
	@Bind(R.id.personal_name)
	TextView mName;
	@Bind(R.id.personal_female)
	ImageView mFemaleImg;
	@Bind(R.id.personal_male)
	ImageView mMaleImg;
	@Bind(R.id.personal_birthday)
	TextView mBirthday;
	@Bind(R.id.personal_mobile)
	TextView mMobile;
	@Bind(R.id.personal_city )
	TextView mCity;
	@Bind(R.id.toolbar_confirm)
	TextView mToolbarConfirm;
	@Bind(R.id.toolbar_confirm_layout)
	RelativeLayout mConfirmLayout;
	@Bind(R.id.toolbar_left_layout)
	RelativeLayout mToolbarLeftLayout;

	private Intent m_Intent;
	/**
	 * Cropped avatar picked in this session; it stays null until a crop result arrives, and
	 * updateUser uploads a file only when it is set.
	 */
	private File m_file;
	/** The file the camera is asked to write; it becomes m_file only once cropped. */
	private File mPhotoFile;
	private String mFolderName;
	private CustomerUser mCustomerUser;
	private AQ mAq;
	private List<View> mViewList;
	private SharedPreferencesUtil m_spUtil;
	private int m_ShopId;
	private String mBirthdayStr = "";
	/**
	 * Last birthday type accepted from a birthday result; -1 means none has arrived yet.
	 */
	private int mBirthdayType = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed and swallowed, so the screen stays open, filled
		// only as far as setup got.
		try {
			setContentView(R.layout.activity_personal);

			// m_file and mPhotoFile are the restored values kept below. mPhotoFile has to survive
			// recreation while the camera app is in front, because the camera result case reads it
			// instead of the returned intent.
			if (savedInstanceState != null) {
				m_file = (File) savedInstanceState.getSerializable("mFile");
				mPhotoFile = (File) savedInstanceState.getSerializable("mPhotoFile");
				mFolderName = savedInstanceState.getString("mFolderName");
				mCustomerUser = (CustomerUser) savedInstanceState
						.getSerializable("mCustomer");
			}
			LayoutInflater inflater = LayoutInflater.from(this);
			mAq = new AQ(this);

			mFolderName = Utils.createFolderName();

			m_spUtil = SharedPreferencesUtil.getInstance();
			m_ShopId = m_spUtil.getShopId(this);
			// The toolbar's right action is relabelled as save and shown; setRightClicked below
			// wires it to updateUser.
			mToolbarConfirm.setText(getString(R.string.personal_save));
			mConfirmLayout.setVisibility(View.VISIBLE);
			mToolbarLeftLayout.setVisibility(View.VISIBLE);

			mCustomerUser = Application.getCustomerUser();
			if (mCustomerUser != null) {
				mName.setText(mCustomerUser.getName());
				// Gender 0 shows female; any other value, for example 1 or 2, shows male.
				if (mCustomerUser.getGender() == 0) {
					// 女
					setFemaleSelect();
				} else {
					setMaleSelect();
				}
				;
				ClientLog.logi(LOG_TAG, "getBirthday="
						+ mCustomerUser.getBirthday() + ",mCustomerUser.getBirthdayType()="+mCustomerUser.getBirthdayType()+
						",mCustomerUser.getGender()=" + mCustomerUser.getGender());
				// With no stored birthday, the user object gets today's date as a solar (type 0)
				// birthday, so a save without touching the birthday row sends today's date.
				if (mCustomerUser.getBirthday() != null) {
					setBirthdayShow(mCustomerUser.getBirthdayType(),
							mCustomerUser.getBirthday());
				} else {
					mCustomerUser.setBirthday(DateUtils.getCurrentDateStr());
					mCustomerUser.setBirthdayType(0);
					setBirthdayShow(0,DateUtils.getCurrentDateStr());
				} 

				mMobile.setText(mCustomerUser.getMobile());
				String imgUrl = mCustomerUser.getAvatar();
				// A null or empty avatar URL falls back to the bundled default image.
				if (imgUrl != null && !imgUrl.equals("")) {
					Utils.setImg(this, mHeadImg, imgUrl);
				} else {
					mHeadImg.setImageResource(R.drawable.img_user_avatar);
				}
			}

			setTitle(getString(R.string.personal_title));
			setRightClicked();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 0 shows the solar label and the date string as given. Any other type shows the lunar
	 * label and DateUtils.getLunarDateString of the same string, so the conversion is only for
	 * display.
	 */
	private void setBirthdayShow(int birthdayType, String birthdaystr) {
		if (birthdayType == 0) {
			// 公历
			mBirthday.setText(getString(R.string.personal_solar_calendar) + " "+birthdaystr);
		} else {
			// 农历
			mBirthday.setText(getString(R.string.personal_lunar_calendar) + " " +DateUtils.getLunarDateString(this,birthdaystr));
		}
	}

	@Override
	public void onResume() {
		try {
			// Reports the screen to the analytics agent; a failure there is printed and never
			// blocks the lifecycle call.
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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These four values go in the bundle that onCreate reads back.
		outState.putSerializable("mFile", m_file);
		outState.putSerializable("mPhotoFile", mPhotoFile);
		outState.putSerializable("mCustomer", mCustomerUser);
		outState.putString("mFolderName", mFolderName);
	}

	/**
	 * The save action gets a plain listener here; its id is not among those handled by onClick.
	 */
	private void setRightClicked() {
		mConfirmLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateUser();
			}
		});
	}

	@OnClick({ R.id.personal_birthday_layout, R.id.personal_name_layout,
			R.id.personal_female_layout, R.id.personal_male_layout,
			R.id.toolbar_left_layout, R.id.personal_head_img_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		// The popup offers the camera (button0) or the image picker (button1); both paths reach
		// the crop screen through onActivityResult.
		case R.id.personal_head_img_layout:
			PWSelImg pwsi = new PWSelImg(this);
			pwsi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.button0:
						mPhotoFile = new File(mFolderName,
								Utils.getPhotoFileName());
						// The camera writes the full photo into mPhotoFile through EXTRA_OUTPUT,
						// so the result intent is not used for the image.
						takePhoto(mPhotoFile, 1001);
						break;
					case R.id.button1:
						selectImage(1002);
						break;
					default:
						break;
					}
				}
			});
			pwsi.show();
			break;
		case R.id.personal_name_layout:
			// The displayed name goes in, and the edited one comes back with result code 105.
			m_Intent = new Intent(this, PersonalNicknameActivity.class);
			m_Intent.putExtra("nickname", mName.getText().toString());
			startActivityForResult(m_Intent, 105);
			break;
		case R.id.personal_male_layout:
			// Gender changes only touch the local user; nothing is sent until save. With no
			// user, these rows and the birthday row change nothing.
			if (mCustomerUser == null) break;
			mCustomerUser.setGender(1);
			setMaleSelect();
			break;
		case R.id.personal_female_layout:
			if (mCustomerUser == null) break;
			setFemaleSelect();
			mCustomerUser.setGender(0);
			break;
		case R.id.personal_birthday_layout:
			if (mCustomerUser == null) break;
			// onActivityResult accepts a birthday and its type under result code 102.
			m_Intent = new Intent(this, DateActivity.class);
			m_Intent.putExtra("birthday", mCustomerUser.getBirthday());
			m_Intent.putExtra("birthdaytype", mCustomerUser.getBirthdayType());
			startActivityForResult(m_Intent, 102);
			break;
		case R.id.toolbar_left_layout:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Exactly one gender icon is shown pressed; setMaleSelect is the mirror image.
	 */
	private void setFemaleSelect() {
		// 女
		mMaleImg.setImageResource(R.drawable.personal_male_normal);
		mFemaleImg.setImageResource(R.drawable.personal_female_pressed);
	}

	private void setMaleSelect() {
		// 男
		mMaleImg.setImageResource(R.drawable.personal_male_pressed);
		mFemaleImg.setImageResource(R.drawable.personal_female_normal);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// extras stays null when the result carries none, and the birthday and nickname checks
		// below rely on that.
		Bundle extras = null;
		ClientLog.logi(LOG_TAG, "******onActivityResult data=********=" + data);
		if ((data != null) && (data.getExtras() != null))
			extras = data.getExtras();
		// Only RESULT_OK results reach the image steps, matched by request code. 1001 and 1002
		// forward a file to cropping under 1003, and 1003 stores and shows the cropped file.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001:
				cutImage(mPhotoFile, 1003, 0);
				break;
			case 1002:
				// The picker returns the chosen image path under "path"; with no path nothing is
				// cropped.
				String path = data.getStringExtra("path");
				if(path != null) {
					File selFile = new File(path);
					cutImage(selFile, 1003, 0);
				}
				break;
			case 1003:
				// The cropped file replaces any earlier one and is decoded from disk to show at
				// once; it is uploaded only on save.
				m_file = (File) extras.getSerializable("file");
				if (m_file != null) {
					mAq.id(R.id.personal_head_img).getImageView()
							.setImageBitmap(BitmapFactory.decodeFile(m_file
									.getAbsolutePath()));
				}
				break;
			default:
				break;
			}
		}
		
		// PersonalNicknameActivity reports with result code 105 instead of RESULT_OK, so these
		// branches test resultCode, not requestCode.
		if (resultCode == 102) {// 生日
			// Bundle.getInt returns 0 for a missing key, so a result without birthdaytype passes
			// as a solar birthday; only an explicit -1 is rejected.
			if (extras != null && extras.getString("birthday") != null
					&& extras.getInt("birthdaytype") != -1) {
				mBirthdayStr = extras.getString("birthday");
				mBirthdayType = extras.getInt("birthdaytype");
				// The new birthday is shown and copied into the user object; it reaches the server
				// only on save.
				setBirthdayShow(mBirthdayType, mBirthdayStr);
				mCustomerUser.setBirthdayType(mBirthdayType);
				mCustomerUser.setBirthday(mBirthdayStr);
			}
		}

		if (resultCode == 105) {
			if (extras != null && extras.getString("nickname") != null) {
				// Only the name view changes here; updateUser copies it into the user object when
				// saving.
				mName.setText(extras.getString("nickname"));
			}
		}
	}

	/**
	 * Sends file to ClipPictureActivity under the given request code; type 0 asks for a square
	 * crop, and any other type sends no crop type.
	 */
	public void cutImage(File file, int requestCode, int type) {
		Bundle bundlePhoto = new Bundle();
		bundlePhoto.putSerializable("file", file);
		if (type == 0) {
			bundlePhoto.putInt("type", ClipPictureActivity.SQUARE);
		}
		GoPageUtil.goPage(this, ClipPictureActivity.class, bundlePhoto,
				requestCode);
	}

	public void takePhoto(File file, int requestCode) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT tells the camera app to write the photo to the file's URI.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(cameraIntent, requestCode);
	}

	/**
	 * Opens the picker in single-select mode with an empty list of preselected images.
	 */
	public void selectImage(int requestCode) {
		Bundle bundle = new Bundle();
		ArrayList<String> images = new ArrayList<String>();

		bundle.putStringArrayList("images", images);
		bundle.putInt("type", AcAllNurseImg.SINGLE_SELECT_IMG);
		GoPageUtil
				.goPage(this, AcAllNurseImg.class, bundle, requestCode);
	}

	/**
	 * Checks run in order: with no user an error toast shows, with an empty name a prompt shows,
	 * and only then is the request made.
	 */
	private void updateUser() {
		try {
			if (mCustomerUser == null) {
				Toast.makeText(PersonalActivity.this,
						getString(R.string.my_name_pernonal_error),
						Toast.LENGTH_LONG).show();
			} else {
				ClientLog.logi(LOG_TAG, "******290 mCustomerUser =********="
						+ mCustomerUser.getBirthdayType());
				if (mName.getText() != null
						&& !mName.getText().toString().equals("")) {// 判断姓名是否填写了

					mCustomerUser.setName(mName.getText().toString());
					TypedFile typedFile = null;

					// Without a fresh crop typedFile stays null, and the request goes out with no
					// new image file.
					if (m_file != null) {
						typedFile = new TypedFile("application/octet-stream",
								m_file);
					}
					ClientLog.logi(LOG_TAG, "******fileToSend=********="
							+ typedFile + ",mCustomerUser="
							+ mCustomerUser.getAvatar());

					// The call is asynchronous, and the callback below decides whether the screen
					// closes.
					ApiClient
							.getInstance()
							.create(UpdateUserInfoService.class)
							.updateUser(mCustomerUser.getId(), typedFile,
									mCustomerUser.getName(),
									mCustomerUser.getGender(),
									mCustomerUser.getBirthdayType(),
									mCustomerUser.getBirthday(),
									mCustomerUser.getMobile(),
									new Callback<String>() {
										@Override
										public void success(String result,
												Response response) {
											Toast.makeText(
													PersonalActivity.this,
													getString(R.string.my_update_info_success),
													Toast.LENGTH_LONG).show();
											// Only success closes the screen; after a failure the
											// edits stay on screen for another try.
											toPrevious();
										}

										@Override
										public void failure(RetrofitError error) {
											Toast.makeText(
													PersonalActivity.this,
													getString(R.string.my_update_info_failure),
													Toast.LENGTH_LONG).show();
										}

									});

				} else {
					Toast.makeText(PersonalActivity.this,
							getString(R.string.my_name_prompt),
							Toast.LENGTH_LONG).show();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns result code 103 with updateflag 1 so the caller can tell the profile was saved.
	 */
	private void toPrevious() {
		Intent intent = new Intent();
		intent.putExtra("updateflag", 1); // 标志已经更新了
		setResult(103, intent);
		finish();
	}

}
