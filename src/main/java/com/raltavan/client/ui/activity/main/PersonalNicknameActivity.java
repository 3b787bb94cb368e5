/*
 * Edits the nickname passed in by PersonalActivity and hands it back. onCreate fills the field
 * from the "nickname" extra. The toolbar confirm checks the text, and when it is accepted,
 * toPrevious returns it under the same key with result code 105. PersonalActivity matches that
 * result code in onActivityResult.
 */
package com.raltavan.client.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltavan.client.R;
import com.raltavan.client.model.CustomerUser;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PersonalNicknameActivity extends ClientBaseActivity {

	private static final String LOG_TAG = PersonalNicknameActivity.class
			.getSimpleName();
	@Bind(R.id.nickname_name)
	EditText mNickname;
	@Bind(R.id.toolbar_confirm_layout)
	RelativeLayout mConfirmLayout;
	@Bind(R.id.toolbar_left_layout)
	RelativeLayout mToolbarLeftLayout;
	private Intent mIntent;
	private CustomerUser mCustomerUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_personal_nickname);

			mConfirmLayout.setVisibility(View.VISIBLE);
			mToolbarLeftLayout.setVisibility(View.VISIBLE);

			mIntent = this.getIntent();
			// With no extra the field starts empty; otherwise the cursor is placed after the
			// prefilled text.
			if (mIntent.getStringExtra("nickname") != null) {
				mNickname.setText(mIntent.getStringExtra("nickname").toString());
				mNickname.setSelection(mNickname.getText().length());
			}
			setTitle(getString(R.string.personal_update_title));
			setRightClicked();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void setRightClicked() {
		mConfirmLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nnstr = PersonalNicknameActivity.this.mNickname
						.getText().toString();
				// An empty name shows an input prompt. 1 to 20 characters are accepted, so 20
				// passes and 21 shows the too-long toast. Spaces count and are not trimmed.
				if (nnstr != null && !nnstr.equals("")) {
					if (nnstr.length() > 20) {
						Toast.makeText(
								PersonalNicknameActivity.this.getApplicationContext(),
								getString(R.string.my_nick_name_length_long),
								Toast.LENGTH_LONG).show();
					} else {
						toPrevious();
					}
				} else {
					Toast.makeText(
							PersonalNicknameActivity.this.getApplicationContext(),
							getString(R.string.my_nick_name_input),
							Toast.LENGTH_LONG).show();

				}
			}
		});
	}

	@OnClick({ R.id.toolbar_left_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes without setting a result, so the caller gets RESULT_CANCELED and keeps its
		// name.
		case R.id.toolbar_left_layout:
			finish();
			break;
		default:
			break;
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

	private void updateUser() {
		
	}
	private void toPrevious() {
		Intent intent = new Intent();
		// The text is returned exactly as typed.
		intent.putExtra("nickname", mNickname.getText().toString());
		setResult(105, intent);
		finish();
	}

}
