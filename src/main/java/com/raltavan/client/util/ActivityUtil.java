/*
 * Maps an ActivityId to an Intent that opens its Activity class, and returns null for any id with
 * no case in the switch.
 */
package com.raltavan.client.util;

import android.content.Context;
import android.content.Intent;

import com.raltavan.client.constant.ActivityId;
import com.raltavan.client.ui.activity.main.MainActivity;

public class ActivityUtil {

	public static Intent getIntentForActivityId(Context context, ActivityId id) {
		Intent i = null;
		switch (id) {
		case MAIN:
			i = new Intent(context, MainActivity.class);
			break;
		}
		return i;
	}
}
