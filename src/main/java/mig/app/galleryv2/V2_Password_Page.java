/*
 * Works out on create who opened the page, and goes straight to MainMenu when no PIN is stored. By
 * stage, a right PIN then opens MainMenu, lets the locked app through via
 * Lockservice.unlocked_package, or just closes. A wrong PIN clears the field.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mig.Utility.AppPrompt;
import mig.app.contact.R;

/**
 * The PIN page and the app's launcher. passwrod_stage tells who opened it: 1 the app's start, 0
 * Lockservice over a locked app, 2 a screen's checkPasswordPage.
 */
public class V2_Password_Page extends Activity {

	/**
	 * Static; V2_ForgotPassword's result depends on it, as its tests show with a different launch
	 * flag for each stage.
	 */
	public static int passwrod_stage = 1;
	DataHandler dataHandler;
	EditText pin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dataHandler = new DataHandler(getApplicationContext());

		if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
			passwrod_stage = 1;
			// A fresh launch reloads the lock lists from their files into Lockservice's static
			// fields.
			Lockservice.loadState(getApplicationContext());
		} else if (getIntent().hasExtra("package")) {
			passwrod_stage = 0;
		} else {
			passwrod_stage = 2;
		}

		// Checked after the stage is set and before the layout loads, so the page is never shown
		// without a PIN.
		if (dataHandler.getPin(getApplicationContext()) == null) {
			startActivity(new Intent(getApplicationContext(), MainMenu.class));
			finish();
			return;
		}

		setContentView(R.layout.v2_password_page);
		pin = (EditText) findViewById(R.id.pp_pin);
		Button ok = (Button) findViewById(R.id.pp_ok);
		Button forgot = (Button) findViewById(R.id.pp_forgot);

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pin.getText().toString().equals(dataHandler.getPin(getApplicationContext()))) {
					MainMenu.ask_password = false;
					if (passwrod_stage == 1) {
						startActivity(new Intent(getApplicationContext(), MainMenu.class));
					} else if (passwrod_stage == 0) {
						// Lockservice skips this package until another app comes to the front.
						// Stage 2 just closes and returns to the screen that asked.
						Lockservice.unlocked_package = getIntent().getStringExtra("package");
					}
					finish();
				} else {
					Toast.makeText(getApplicationContext(), AppPrompt.PASSWORD_FAIL, Toast.LENGTH_SHORT).show();
					// A wrong PIN is cleared so the next try starts empty.
					pin.setText("");
				}
			}
		});

		forgot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainMenu.ask_password = false;
				// This page stays open beneath the forgot-password screen.
				startActivity(new Intent(getApplicationContext(), V2_ForgotPassword.class));
			}
		});
	}

	/**
	 * Back goes to the device's home screen, never into what this page guards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(home);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
