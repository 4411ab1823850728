/*
 * Tests for V2_Password_Page, which checks a stored PIN, and for the screens that send the user
 * back to it when they resume. The PIN is stored through StartTest.pin, and StartTest.next pops
 * started intents from the application; the static flags MainMenu.ask_password and
 * Lockservice.password_enable decide whether a resume asks.
 */
package mig.app.galleryv2;

import static mig.app.galleryv2.StartTest.next;
import static mig.app.galleryv2.StartTest.pin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.Arrays;

import mig.Utility.AppPrompt;
import mig.app.contact.R;
import mig.applock.smart.AppLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The PIN page, and the screens that ask for it again on return. */
@RunWith(RobolectricTestRunner.class)
public class PasswordPageTest {

	/**
	 * Types the PIN into the field and presses OK.
	 */
	static void enter(Activity page, String pin) {
		((EditText) page.findViewById(R.id.pp_pin)).setText(pin);
		page.findViewById(R.id.pp_ok).performClick();
	}

	static String target(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void pinPageRefusesWrongPinAndLetsTheRightOneThrough() {
		pin("1234");
		Activity page = StartTest.launch();
		// An empty and a wrong PIN each give the failure toast and clear the field, and the page
		// stays open.
		for (String bad : new String[] {"", "4321"}) {
			enter(page, bad);
			assertEquals(AppPrompt.PASSWORD_FAIL, ShadowToast.getTextOfLatestToast());
			assertEquals("", ((EditText) page.findViewById(R.id.pp_pin)).getText().toString());
		}
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(page.isFinishing());
		// With ask_password set, the right PIN forwards to MainMenu and clears the flag.
		MainMenu.ask_password = true;
		enter(page, "1234");
		assertEquals(MainMenu.class.getName(), target(next()));
		assertTrue(page.isFinishing());
		assertFalse(MainMenu.ask_password);

		// With the flag cleared, the right PIN only finishes the page and starts nothing,
		// returning to whatever lies beneath.
		page = Robolectric.buildActivity(V2_Password_Page.class).setup().get();
		enter(page, "1234");
		assertTrue(page.isFinishing());
		assertNull(next());

		page = Robolectric.buildActivity(V2_Password_Page.class).setup().get();
		page.findViewById(R.id.pp_forgot).performClick();
		assertEquals(V2_ForgotPassword.class.getName(), target(next()));
		// Back from the page sends the user home and finishes it.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(page.isFinishing());
	}

	/**
	 * Intents started during create are drained first, so only what onStart or onResume launches
	 * is checked; ComponentName.toString ends in "}", hence the suffix match.
	 */
	static boolean asks(Class<? extends Activity> screen, boolean ask, boolean enable) {
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).create();
		while (next() != null) {
		}
		MainMenu.ask_password = ask;
		Lockservice.password_enable = enable;
		c.start().resume();
		boolean asked = false;
		for (Intent i; (i = next()) != null;) {
			asked |= String.valueOf(i.getComponent()).endsWith("V2_Password_Page}");
		}
		return asked;
	}

	/**
	 * A screen asks only when a PIN is stored, ask_password is set and password_enable is on; each
	 * missing condition must suppress the prompt.
	 */
	@Test
	public void screensAskForPinOnReturnOnlyWhenDue() {
		for (Class<? extends Activity> screen : Arrays.asList(MainMenu.class, AppLockActivity.class,
				V2_ForgotPassword.class)) {
			pin(null);
			assertFalse(asks(screen, true, true));
			pin("1234");
			assertTrue(asks(screen, true, true));
			assertFalse(asks(screen, false, true));
			assertFalse(asks(screen, true, false));
		}
	}
}
