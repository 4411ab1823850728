/*
 * Shows CustomView dialogs over a bare host activity and checks what each one hands back or
 * stores.
 */
package mig.Utility;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mig.app.contact.R;

/** The media dialog (id 3) and the long-click prompt (id 4). */
@RunWith(RobolectricTestRunner.class)
public class CustomViewTest {

	Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	CustomView show(int id, String msg) {
		CustomView d = new CustomView(host, R.style.ThemeWithCorners, id, msg);
		d.show();
		return d;
	}

	@Test
	public void mediaDialogHandsBackItsButtonLabel() {
		CustomView d = show(CustomView.MEDIA_DIALOG, "Restore help");
		String[] result = new String[1];
		// The callback receives the button's text as a string.
		d.setDialogResult(r -> result[0] = r);
		assertEquals("Restore help", ((TextView) d.findViewById(R.id.restore_help_text)).getText().toString());
		Button ok = (Button) d.findViewById(R.id.button_continue);
		// Relabelled first, which shows the result is the button's current text rather than a
		// fixed value.
		ok.setText("Restore now");
		ok.performClick();
		assertEquals("Restore now", result[0]);
	}

	@Test
	public void longClickPromptStoresFlagOnlyWhenTicked() {
		SharedPreferences prefs = host.getSharedPreferences("galleryv2", 0);
		// The unticked pass runs first, so a true stored by the ticked pass cannot hide a wrong
		// unticked result.
		for (boolean tick : new boolean[] { false, true }) {
			CustomView d = show(CustomView.LONGCLICK_PROMPT, "");
			((CheckBox) d.findViewById(R.id.do_not_show)).setChecked(tick);
			d.findViewById(R.id.ok_button).performClick();
			assertFalse(d.isShowing());
			// Either way the dialog closes; the preference reads true only after the ticked pass.
			assertEquals(tick, prefs.getBoolean("long_click_prompt", false));
		}
	}
}
