/*
 * Opens the tutorial with an "Id" extra and checks which page it shows, that pages carry different
 * images, that the don't-show box toggles the "tutorial" preference, and that skip closes it.
 */
package mig.app.galleryv2;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mig.app.contact.R;

@RunWith(RobolectricTestRunner.class)
public class ShowTutorialTest {

	static showtutorail open(int id) {
		Intent i = new Intent().putExtra("Id", id);
		return Robolectric.buildActivity(showtutorail.class, i).setup().get();
	}

	/**
	 * Compares one pixel of each page's bitmap to tell two images apart.
	 */
	static int pixel(showtutorail t, int id) {
		return ((BitmapDrawable) ((ImageView) t.findViewById(id)).getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void pageByIdDontShowBoxAndSkip() {
		// The displayed child is Id minus one: Id 6 shows child 5, Id 3 shows child 2.
		assertEquals(5, ((ViewFlipper) open(6).findViewById(R.id.flip_tut)).getDisplayedChild());
		showtutorail t = open(3);
		ViewFlipper f = t.findViewById(R.id.flip_tut);
		assertEquals(2, f.getDisplayedChild());
		assertNotEquals(pixel(t, R.id.img_tut2), pixel(t, R.id.img_tut3));

		// The preference is read with the opposite default each time, so each assertion proves a
		// value was actually written.
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(t);
		assertTrue(p.getBoolean("tutorial", true));
		t.findViewById(R.id.chk_dont_show).performClick();
		assertFalse(p.getBoolean("tutorial", true));
		t.findViewById(R.id.chk_dont_show).performClick();
		assertTrue(p.getBoolean("tutorial", false));

		t.findViewById(R.id.btn_skip).performClick();
		assertTrue(t.isFinishing());
	}
}
