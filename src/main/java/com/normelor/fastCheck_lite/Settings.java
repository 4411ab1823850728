/*
 * Lets the user pick one of five speed levels with radio buttons and keeps the choice as a single
 * word in the app-private file speed.txt. On creation the stored word checks the matching button
 * and is kept as the initial setting. Each later change is written to the file at once, so Save
 * only confirms and closes. Cancel, either the button or the one in the back-key prompt, rewrites
 * the initial word and re-checks its button. The back key closes directly when nothing changed and
 * otherwise asks whether to save.
 */
package com.normelor.fastCheck_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import mig.app.contact.R;

public class Settings extends Activity {

	AddManager addManager;
	RadioGroup radioGroup;
	Button save_setting, cancel_setting;

	RadioButton slow, medium, fast, slow_medium, medium_fast;
	/**
	 * Word read from speed.txt when the screen opens; set_initial_data writes it back to undo the
	 * user's changes.
	 */
	String inital_setting;

	/**
	 * Set by any radio change and never cleared; decides whether the back key asks before closing.
	 */
	boolean _setting_modified = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove notification bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.settings);

		addManager = new AddManager(this);
		radioGroup = (RadioGroup) findViewById(R.id.speed_group);
		slow = (RadioButton) findViewById(R.id.speed_slow);
		slow_medium = (RadioButton) findViewById(R.id.speed_slow_medium);
		medium = (RadioButton) findViewById(R.id.speed_medium);
		medium_fast = (RadioButton) findViewById(R.id.speed_medium_fast);
		fast = (RadioButton) findViewById(R.id.speed_fast);
		save_setting = (Button) findViewById(R.id.save_setting);
		cancel_setting = (Button) findViewById(R.id.cancel_setting);

		// Runs before the change listener is attached, so checking the stored button here writes
		// nothing and leaves _setting_modified false.
		onCreate_selection();

		System.out.println("Inital Setting==000000000" + inital_setting);
		// Captured before the user can change anything; when the file is missing this is the
		// default "on".
		inital_setting = readFile(this, "speed.txt").toString();

		System.out.println("Inital Setting==" + inital_setting);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Buttons and file words share positions. For example, checking medium_fast (index
				// 3) writes "medium_fast", while medium writes "on" and fast writes "high".
				RadioButton[] buttons = { slow, slow_medium, medium, medium_fast, fast };
				String[] words = { "slow", "slow_medium", "on", "medium_fast", "high" };
				for (int i = 0; i < buttons.length; i++)
					if (buttons[i].getId() == checkedId)
						writeFile(Settings.this, "speed.txt", words[i]);
				_setting_modified = true;
			}
		});

		// listener for save_settings button

		save_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// No write happens here; the file already holds the last checked choice.
				Toast.makeText(getApplicationContext(), "Settings saved",
						Toast.LENGTH_SHORT).show();
				Settings.this.finish();
			}
		});

		// listener for cancel button
		cancel_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				set_initial_data();
				Settings.this.finish();
			}
		});
	}

	/**
	 * Reads the file again for each comparison. A word matching none of the five leaves every
	 * button unchecked.
	 */
	public void onCreate_selection() {

		if (readFile(this, "speed.txt").equals("slow")) {
			slow.setChecked(true);
		}

		if (readFile(this, "speed.txt").equals("on")) {
			medium.setChecked(true);
		}

		if (readFile(this, "speed.txt").equals("high")) {
			fast.setChecked(true);
		}

		if (readFile(this, "speed.txt").equals("slow_medium")) {
			slow_medium.setChecked(true);
		}

		if (readFile(this, "speed.txt").equals("medium_fast")) {
			medium_fast.setChecked(true);
		}

	}

	/**
	 * Takes at most 30 characters from a single read call. trim also strips the zero chars that
	 * fill the unused buffer slots. A missing file or a read error yields "on".
	 */
	public String readFile(Context context, String filename) {
		String speed;
		try {
			FileInputStream fIn = context.openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fIn);
			char[] inputBuffer = new char[30];
			isr.read(inputBuffer);
			isr.close();
			String readString = new String(inputBuffer);
			speed = readString.trim();

			Log.v("Test", "Data from file " + filename + "  is =  " + speed);
		} catch (FileNotFoundException e) {

			speed = "on";

		} catch (IOException ioe) {
			ioe.printStackTrace();
			speed = "on";
		}
		return speed;

	}

	/**
	 * MODE_PRIVATE replaces the whole file with the new word. IO failures are printed and
	 * otherwise ignored.
	 */
	public void writeFile(Context context, String filename, String value) {

		try {
			Log.v(value, "data written in file " + filename + " is = " + value);

			FileOutputStream fOut = context.openFileOutput(filename,
					Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			osw.write(value);
			osw.flush();
			osw.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState = "Resumed";
		// Static UpdateDialog flags can close this screen as soon as it returns to the foreground.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			finish();
		}
		addManager.init(5);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled here without calling super, so the default back action does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (_setting_modified)
				showExitPrompt("Do you want to Save?");
			else
				finish();
			return false;
		} else
			return super.onKeyDown(keyCode, event);

	}

	public void showExitPrompt(String msg) {
		System.out.println("show prompt");
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		System.out.println("setting title");
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("Save", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
				Toast.makeText(getApplicationContext(), "Settings saved",
						Toast.LENGTH_SHORT).show();
				Settings.this.finish();
			}
		});

		// Cancel discards the choice by restoring the initial word before closing.
		prompt.setButton2("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int which) {
				set_initial_data();
				dia.dismiss();
				Settings.this.finish();
			}
		});

		prompt.show();
	}

	/**
	 * Checking a button also fires the group listener, which writes the same word again and sets
	 * _setting_modified. Example: the screen opens with "on" and the user picks fast, so the file
	 * holds "high"; cancel then checks medium and writes "on". An initial word matching no branch
	 * writes nothing.
	 */
	public void set_initial_data() {
		System.out.println("Inital Setting==2222222222" + inital_setting);

		if (inital_setting.equals("slow")) {
			slow.setChecked(true);
			writeFile(this, "speed.txt", "slow");
		}

		else if (inital_setting.equals("slow_medium")) {
			slow_medium.setChecked(true);
			writeFile(this, "speed.txt", "slow_medium");
		}

		else if (inital_setting.equals("on")) {
			medium.setChecked(true);
			writeFile(this, "speed.txt", "on");
		}

		else if (inital_setting.equals("medium_fast")) {
			medium_fast.setChecked(true);
			writeFile(this, "speed.txt", "medium_fast");
		}
		else if (inital_setting.equals("high"))

		{
			fast.setChecked(true);
			writeFile(this, "speed.txt", "high");
		}

	}

}
