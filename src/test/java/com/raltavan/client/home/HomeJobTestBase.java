package com.raltavan.client.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltavan.client.AppTestBase;
import com.raltavan.client.R;
import com.raltavan.client.ui.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the home, shop, detail and price tests: list rows, started activities, stand-in data. */
abstract class HomeJobTestBase extends AppTestBase {

	/** Row i of a list, made by the list's own adapter */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** The shown texts of each row, joined by "|" */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(String.join("|", texts(row(list, i))));
		}
		return out;
	}

	/** The next activity the screen started of this class (others, like the tour, are skipped) */
	static Intent started(Activity from, Class<?> cls) {
		for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
			if (i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		throw new AssertionError("not started: " + cls.getSimpleName());
	}

	/** The home list once the service list has loaded */
	static ListView homeList(MainActivity main) {
		ListView list = main.findViewById(R.id.home_listview);
		waitUntil("the service list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Switches the home list to the staff tab and waits for its rows */
	static ListView staffList(MainActivity main) {
		ListView list = homeList(main);
		click(main.findViewById(R.id.home_account_layout));
		waitUntil("the staff list", () -> list.getAdapter().getCount() > 0 && !rows(list).get(0).isEmpty());
		return list;
	}
}
