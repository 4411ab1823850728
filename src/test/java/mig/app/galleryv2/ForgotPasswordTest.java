/*
 * Stores a PIN, hint and mail before each screen is built, then drives V2_ForgotPassword's two
 * paths. A right hint answer, in any case, leads to MainMenu with launch flags chosen by
 * V2_Password_Page.passwrod_stage. A right mail id posts the stored answer to a local
 * PasswordMailer, and the test reads back the line it prints.
 */
package mig.app.galleryv2;

import static mig.app.galleryv2.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mailer.PasswordMailer;
import mig.app.contact.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The forgot-password screen's hint answer and mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	V2_ForgotPassword fp;

	/**
	 * Values go in first, as the screen already shows the hint question once it is set up.
	 */
	@Before
	public void store() {
		Context app = RuntimeEnvironment.getApplication();
		DataHandler d = new DataHandler(app);
		d.setPin(app, "1234");
		d.setHintQuestion(app, "Pet?");
		d.setHintAnswer(app, "Tom");
		d.setMailId(app, "me@mail.test");
		fp = Robolectric.buildActivity(V2_ForgotPassword.class).setup().get();
	}

	EditText type(int field, String text) {
		EditText e = (EditText) fp.findViewById(field);
		e.setText(text);
		return e;
	}

	/** Types text, clicks the button, gives the message of the dialog that it opens. */
	String click(int field, int button, String text) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		type(field, text);
		fp.findViewById(button).performClick();
		// A new dialog must appear; otherwise the message of an earlier dialog would pass.
		assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void rightHintAnswerOpensHomeScreenByStageWrongOneIsCleared() {
		assertEquals("Pet?", ((TextView) fp.findViewById(R.id.v2_fa_hintqn)).getText().toString());
		// A wrong answer and an empty one both get the same message and clear the field.
		for (String bad : new String[] {"Cat", ""}) {
			assertEquals("Incorrect answer.Please try again.", click(R.id.v2_fa_hint_ans, R.id.v2_fa_hint_ok, bad));
			assertEquals("", ((EditText) fp.findViewById(R.id.v2_fa_hint_ans)).getText().toString());
		}
		// Indexed by stage: 0 gives FLAG_ACTIVITY_NEW_TASK, 1 gives no flags, 2 gives
		// FLAG_ACTIVITY_CLEAR_TOP.
		int[] flags = {Intent.FLAG_ACTIVITY_NEW_TASK, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP};
		for (int stage = 0; stage < 3; stage++) {
			V2_Password_Page.passwrod_stage = stage;
			fp = Robolectric.buildActivity(V2_ForgotPassword.class).setup().get();
			// "tom" against the stored "Tom" is accepted, so the answer check ignores case.
			assertTrue(click(R.id.v2_fa_hint_ans, R.id.v2_fa_hint_ok, "tom").startsWith("Hint answer entered is correct."));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent home = next();
			assertEquals(MainMenu.class.getName(), home.getComponent().getClassName());
			assertEquals(flags[stage], home.getFlags());
			assertTrue(fp.isFinishing());
		}
	}

	/** Sends the right mail id to the mailer at port, waits until the screen closes or shows a message. */
	void send(int port) throws Exception {
		fp.link = "http://127.0.0.1:" + port + "/pwdmail.php";
		type(R.id.v2_fa_email, "me@mail.test");
		fp.findViewById(R.id.v2_fa_email_ok).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// Polls at most 100 times at 100 ms, about ten seconds. It stops once the screen finishes
		// or a dialog other than the progress one appears.
		for (int i = 0; i < 100 && !fp.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == progress; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void rightMailPostsHintAnswerToMailer() throws Exception {
		assertEquals("Please enter correct mail ID.", click(R.id.v2_fa_email, R.id.v2_fa_email_ok, "you@mail.test"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Port 0 lets the system pick a free port. Stopping the server at once leaves that port
		// refusing connections, which gives the failure case.
		HttpServer mailer = PasswordMailer.start(0, new PrintStream(out, true));
		int port = mailer.getAddress().getPort();
		mailer.stop(0);
		send(port);
		// A failed send keeps the screen open, shows no toast, and reports in a dialog.
		assertFalse(fp.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("The mail could not be sent."));
		mailer = PasswordMailer.start(0, new PrintStream(out, true));
		try {
			send(mailer.getAddress().getPort());
		} finally {
			mailer.stop(0);
		}
		// The mailer prints one line per mail with the address, app name and hint answer, "Tom" in
		// its stored case.
		assertEquals("MAIL to=me@mail.test app=App Lock hint-answer=Tom", out.toString().trim());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("mailed you the hint answer"));
	}
}
