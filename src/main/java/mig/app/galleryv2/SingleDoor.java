/*
 * Validates the PIN form on save. Only when every check passes does it store the four values
 * through DataHandler and close.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mig.Utility.AppPrompt;
import mig.app.contact.R;

/**
 * Sets the single PIN lock with its hint question, hint answer and mail id.
 */
public class SingleDoor extends Activity {

	DataHandler dataHandler;
	EditText pin, pin_again, hint_question, hint_answer, mail_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_door);
		// Cleared here, as V2_Password_Page also does before moving to another screen of the app.
		MainMenu.ask_password = false;
		dataHandler = new DataHandler(getApplicationContext());
		pin = (EditText) findViewById(R.id.sd_pin);
		pin_again = (EditText) findViewById(R.id.sd_pin_again);
		hint_question = (EditText) findViewById(R.id.sd_hint_question);
		hint_answer = (EditText) findViewById(R.id.sd_hint_answer);
		mail_id = (EditText) findViewById(R.id.sd_mail);
		Button save = (Button) findViewById(R.id.sd_save);

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When a check fails, nothing is stored and the form stays open with the message
				// shown.
				String error = check();
				if (error != null) {
					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					return;
				}
				dataHandler.setPin(getApplicationContext(), pin.getText().toString());
				dataHandler.setHintQuestion(getApplicationContext(), hint_question.getText().toString());
				dataHandler.setHintAnswer(getApplicationContext(), hint_answer.getText().toString());
				dataHandler.setMailId(getApplicationContext(), mail_id.getText().toString());
				finish();
			}
		});
	}

	/**
	 * The message of the first check that fails, or null when all pass.
	 */
	String check() {
		String p = pin.getText().toString();
		String question = hint_question.getText().toString();
		String answer = hint_answer.getText().toString();
		// Checks run in a fixed order and only the first failure is reported: an empty PIN with an
		// empty question reports PIN_ENTER.
		if (p.length() == 0)
			return AppPrompt.PIN_ENTER;
		// Accepts four to six characters: "123" and "1234567" both give PIN_FAIL, while "1234"
		// passes.
		if (p.length() < 4 || p.length() > 6)
			return AppPrompt.PIN_FAIL;
		if (pin_again.getText().length() == 0)
			return AppPrompt.RE_ENTER_PIN;
		// The second entry must match exactly; "1234" against "1243" gives PIN_FAIL2.
		if (!p.equals(pin_again.getText().toString()))
			return AppPrompt.PIN_FAIL2;
		if (question.length() == 0)
			return AppPrompt.QUESTION_FAIL;
		// Questions may hold up to 30 characters and answers up to 10.
		if (question.length() > 30)
			return AppPrompt.QUESTION_VALIDATE;
		if (answer.length() == 0)
			return AppPrompt.ANSWER_FAIL;
		if (answer.length() > 10)
			return AppPrompt.ANSWER_VALIDATE;
		if (!Patterns.EMAIL_ADDRESS.matcher(mail_id.getText()).matches())
			return AppPrompt.EMAIL_FAIL;
		return null;
	}
}
