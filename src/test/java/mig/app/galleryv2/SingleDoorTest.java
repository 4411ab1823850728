/*
 * Opens SingleDoor from the lock-mode button and feeds it rows of field values; each row is valid
 * up to one field, so the expected toast shows which check fires and that checks run in field
 * order. Only the last row passes, finishes the activity and stores PIN, hint question, hint
 * answer and mail address.
 */
package mig.app.galleryv2;

import static mig.Utility.AppPrompt.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mig.app.contact.R;

/** Lock mode opens SingleDoor, which checks each field in order, then stores the PIN lock. */
@RunWith(RobolectricTestRunner.class)
public class SingleDoorTest {

	@Test
	public void lockModeChecksFieldsInOrderThenStoresPin() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.mm_bt_lock_mode).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(SingleDoor.class.getName(), next.getComponent().getClassName());
		SingleDoor door = Robolectric.buildActivity(SingleDoor.class, next).setup().get();
		// q + "?" is 31 characters and a + "!" is 11, each refused, while the bare 30 and 10 pass;
		// PINs of 3 and 7 digits are refused, 4 and 6 accepted.
		String q = "q".repeat(30), a = "a".repeat(10), mail = "me@example.com";
		String[][] rows = {
				{ "", "", "", "", "", PIN_ENTER },
				{ "123", "123", "Pet?", "Rex", mail, PIN_FAIL },
				{ "1234567", "1234567", "Pet?", "Rex", mail, PIN_FAIL },
				{ "1234", "", "Pet?", "Rex", mail, RE_ENTER_PIN },
				{ "1234", "1235", "Pet?", "Rex", mail, PIN_FAIL2 },
				{ "1234", "1234", "", "Rex", mail, QUESTION_FAIL },
				{ "1234", "1234", q + "?", "Rex", mail, QUESTION_VALIDATE },
				{ "1234", "1234", "Pet?", "", mail, ANSWER_FAIL },
				{ "1234", "1234", "Pet?", a + "!", mail, ANSWER_VALIDATE },
				{ "1234", "1234", "Pet?", "Rex", "me@", EMAIL_FAIL },
				{ "123456", "123456", q, a, mail, null } };
		int[] ids = { R.id.sd_pin, R.id.sd_pin_again, R.id.sd_hint_question, R.id.sd_hint_answer, R.id.sd_mail };
		for (String[] row : rows) {
			// Clearing toasts makes a row that raises none read null instead of the previous row's
			// text.
			ShadowToast.reset();
			for (int i = 0; i < ids.length; i++) {
				((EditText) door.findViewById(ids[i])).setText(row[i]);
			}
			door.findViewById(R.id.sd_save).performClick();
			assertEquals(row[5], ShadowToast.getTextOfLatestToast());
			// Only the passing row, whose expected toast is null, finishes the activity.
			assertEquals(row[5] == null, door.isFinishing());
		}
		DataHandler data = new DataHandler(door);
		assertEquals("123456", data.getPin(door));
		assertEquals(q, data.getHintQuestion(door));
		assertEquals(a, data.getHintAnswer(door));
		assertEquals(mail, data.getMailId(door));
	}
}
