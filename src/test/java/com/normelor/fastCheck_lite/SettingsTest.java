/*
 * Drives the Settings screen, which keeps the chosen speed as one word in the private file
 * speed.txt. Each choice is written at once and save keeps it. Cancel, or declining the save
 * prompt on back, writes back the word the screen opened with. Back with no change closes without
 * a prompt.
 */
package com.normelor.fastCheck_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mig.app.contact.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void reset() {
		// UpdateDialog's static flags are reset so that one test's values cannot affect the next
		// screen.
		android.engine.UpdateDialog.exitApp = false;
		android.engine.UpdateDialog.installUpdate = false;
	}

	static Settings open() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	static boolean checked(Settings s, int id) {
		return ((RadioButton) s.findViewById(id)).isChecked();
	}

	static void back(Settings s) {
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs posted work, such as the dialog or the finish that back triggers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storedWordIsCheckedChangesAreWrittenSavedOrRestored() throws Exception {
		Settings s = open();
		try (FileOutputStream out = s.openFileOutput("speed.txt", 0)) {
			out.write("slow_medium".getBytes());
		}
		s = open();
		assertTrue(checked(s, R.id.speed_slow_medium));
		s.findViewById(R.id.speed_fast).performClick();
		// The word written for the fast button is "high", not the button's name.
		assertEquals("high", s.readFile(s, "speed.txt"));
		s.findViewById(R.id.cancel_setting).performClick();
		assertTrue(s.isFinishing());
		assertEquals("slow_medium", s.readFile(s, "speed.txt"));

		s = open();
		assertTrue(checked(s, R.id.speed_slow_medium));
		back(s);
		assertTrue(s.isFinishing());
		// Nothing changed since opening, so there is no save prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		s = open();
		s.findViewById(R.id.speed_slow).performClick();
		s.findViewById(R.id.save_setting).performClick();
		assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
		assertEquals("slow", s.readFile(s, "speed.txt"));

		s = open();
		assertTrue(checked(s, R.id.speed_slow));
		s.findViewById(R.id.speed_medium_fast).performClick();
		assertEquals("medium_fast", s.readFile(s, "speed.txt"));
		back(s);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Save?", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.isFinishing());
		assertEquals("slow", s.readFile(s, "speed.txt"));
	}

	@Test
	public void missingFileReadsAsOnAndChecksMedium() {
		Settings s = open();
		// With no file the read gives "on", and with no stored word the medium button is checked.
		assertEquals("on", s.readFile(s, "speed.txt"));
		assertTrue(checked(s, R.id.speed_medium));
		assertFalse(checked(s, R.id.speed_slow));
	}
}
