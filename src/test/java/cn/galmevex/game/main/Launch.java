/*
 * Test helpers that reach screens the way a player does. start runs MainActivity through setup.
 * open taps one of its buttons by id and builds the activity from the intent that click started.
 * recordOrders spies on billing answers and must follow start, which installs the listener it
 * replaces.
 */
package cn.galmevex.game.main;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import com.pay.mm.mmbilling.IAPListener;
import com.pay.mm.mmbilling.MMBilling;

/** Starts the game and opens its screens from the start's buttons, as a player would. */
final class Launch {
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static <T extends Activity> ActivityController<T> open(MainActivity main, int button, Class<T> screen) {
		main.findViewById(button).performClick();
		// getNextStartedActivity takes the intent from the shadow's queue, so each click's intent
		// is used once.
		return Robolectric.buildActivity(screen, Shadows.shadowOf(main).getNextStartedActivity()).setup();
	}

	/** Records the result of each order that billing answers, then lets IAPListener handle it. */
	static List<HashMap> recordOrders(Context context) {
		final List<HashMap> orders = new ArrayList<HashMap>();
		MMBilling.listener = new IAPListener(context, MMBilling.purchase) {
			@Override
			public void onBillingFinish(int code, HashMap result) {
				// Recording comes before the delegating call, so a result is kept even if handling
				// it throws.
				orders.add(result);
				super.onBillingFinish(code, result);
			}
		};
		return orders;
	}
}
