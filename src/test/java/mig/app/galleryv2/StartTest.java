/*
 * Starts the app the way the launcher does: it asks the package manager for the launch intent,
 * builds V2_Password_Page with it and follows any forward into MainMenu. With no PIN stored the
 * page forwards at once and the service starts; with one it stays waiting. The first test also
 * prints the visible text of the first screen to standard output.
 */
package mig.app.galleryv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts from the launcher activity that its manifest names; with a PIN stored it asks
 * first. Also the README's start command: it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Stores the given PIN in the app's settings for the tests that need one.
	 */
	static void pin(String pin) {
		Context app = RuntimeEnvironment.getApplication();
		new DataHandler(app).setPin(app, pin);
	}

	/**
	 * Pops the newest started intent recorded on the application, or null when none is left.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * If the page started nothing it is waiting for a PIN and is returned as is; otherwise the
	 * forwarded intent is used to build the next screen.
	 */
	static Activity launch() {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mig.app.contact");
		Activity page = Robolectric.buildActivity(V2_Password_Page.class, main).setup().get();
		Intent next = shadowOf(page).getNextStartedActivity();
		if (next == null) {
			return page;
		}
		return Robolectric.buildActivity(MainMenu.class, next).setup().get();
	}

	/**
	 * Skips any view that is not VISIBLE together with its whole subtree, and prints each
	 * non-empty text indented in brackets.
	 */
	static void print(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  [").append(((TextView) view).getText()).append("]\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void startWithoutPinOpensHomeScreenAndService() {
		Activity first = launch();
		StringBuilder out = new StringBuilder("First screen: " + first.getClass().getSimpleName() + "\n");
		print(first.getWindow().getDecorView(), out);
		System.out.println(out);
		// Without a stored PIN the first screen is MainMenu and Lockservice is the started
		// service.
		assertTrue(first instanceof MainMenu);
		assertEquals(Lockservice.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void startWithPinAsksForItFirst() {
		pin("1234");
		Activity first = launch();
		assertTrue(first instanceof V2_Password_Page);
		assertFalse(first.isFinishing());
	}
}
