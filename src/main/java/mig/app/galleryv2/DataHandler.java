/*
 * Reads and writes each setting under a fixed key in one private preferences file, named by PREFS.
 * Every getter supplies its own default. Every setter commits at once, so a value read right after
 * a set is the new one. The constructor keeps nothing, so any instance sees the same values,
 * including the new one Lockservice makes on each check.
 */
package mig.app.galleryv2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and flags, kept in its SharedPreferences. Flags not stored yet read false,
 * except show_again, show_I and App_Running_State, which read true.
 */
public class DataHandler {

	/**
	 * The file name; tests open "galleryv2" directly to check the stored keys.
	 */
	static final String PREFS = "galleryv2";

	public DataHandler(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static boolean get(Context context, String key, boolean def) {
		return prefs(context).getBoolean(key, def);
	}

	private static void put(Context context, String key, boolean value) {
		// commit writes synchronously before returning, so the service's next check reads the new
		// value.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * The only static setter; CustomView's long-click prompt sets this to true when its
	 * do-not-show box is ticked.
	 */
	public static void setLongClickPrompt(Context context, boolean value) {
		put(context, "long_click_prompt", value);
	}

	public boolean getActivateState(Context context) {
		return get(context, "activate_state", false);
	}

	public void setActivateState(Context context, boolean value) {
		put(context, "activate_state", value);
	}

	public boolean getActivateStateContact(Context context) {
		return get(context, "activate_state_contact", false);
	}

	public void setActivateStateContact(Context context, boolean value) {
		put(context, "activate_state_contact", value);
	}

	public boolean getIsLogined2(Context context) {
		return get(context, "is_logined2", false);
	}

	public void setIsLogined2(Context context, boolean value) {
		put(context, "is_logined2", value);
	}

	public boolean getIsStealthMode(Context context) {
		return get(context, "stealth_mode", false);
	}

	public boolean get_2_shown(Context context) {
		return get(context, "2_shown", false);
	}

	public void set_2_shown(Context context, boolean value) {
		put(context, "2_shown", value);
	}

	public boolean get_4_shown(Context context) {
		return get(context, "4_shown", false);
	}

	public void set_4_shown(Context context, boolean value) {
		put(context, "4_shown", value);
	}

	public boolean get_7_shown(Context context) {
		return get(context, "7_shown", false);
	}

	public void set_7_shown(Context context, boolean value) {
		put(context, "7_shown", value);
	}

	/**
	 * Defaults to true, and Lockservice locks apps only while this reads false, so protection is
	 * off until something stores false.
	 */
	public boolean get_App_Running_State(Context context) {
		return get(context, "App_Running_State", true);
	}

	public void set_App_Running_State(Context context, boolean value) {
		put(context, "App_Running_State", value);
	}

	/**
	 * Reads "1.0" when no version was stored.
	 */
	public String get_app_version(Context context) {
		return prefs(context).getString("app_version", "1.0");
	}

	public void set_app_version(Context context, String value) {
		put(context, "app_version", value);
	}

	public void set_prompt_shown(Context context, boolean value) {
		put(context, "prompt_shown", value);
	}

	public boolean get_is_Break_in(Context context) {
		return get(context, "is_Break_in", false);
	}

	public void set_is_Break_in(Context context, boolean value) {
		put(context, "is_Break_in", value);
	}

	public boolean get_is_pro_user(Context context) {
		return get(context, "is_pro_user", false);
	}

	public boolean isLockBundleEnable(Context context) {
		return get(context, "lock_bundle", false);
	}

	public boolean get_show_I(Context context) {
		return get(context, "show_I", true);
	}

	public boolean get_show_again(Context context) {
		return get(context, "show_again", true);
	}

	public void set_show_again(Context context, boolean value) {
		put(context, "show_again", value);
	}

	public boolean get_show_settings_expire(Context context) {
		return get(context, "show_settings_expire", false);
	}

	public void set_show_settings_expire(Context context, boolean value) {
		put(context, "show_settings_expire", value);
	}

	public boolean get_show_stealth_expire(Context context) {
		return get(context, "show_stealth_expire", false);
	}

	public void set_show_stealth_expire(Context context, boolean value) {
		put(context, "show_stealth_expire", value);
	}

	public boolean get_show_dd_expire(Context context) {
		return get(context, "show_dd_expire", false);
	}

	public void set_show_dd_expire(Context context, boolean value) {
		put(context, "show_dd_expire", value);
	}

	/**
	 * Null until a PIN is saved. While it is null, V2_Password_Page skips to MainMenu and
	 * Lockservice opens no PIN page.
	 */
	public String getPin(Context context) {
		return prefs(context).getString("pin", null);
	}

	public void setPin(Context context, String value) {
		put(context, "pin", value);
	}

	/**
	 * SingleDoor writes the hint question, hint answer and mail id together, and the
	 * forgot-password screen reads them back.
	 */
	public String getHintQuestion(Context context) {
		return prefs(context).getString("hint_question", null);
	}

	public void setHintQuestion(Context context, String value) {
		put(context, "hint_question", value);
	}

	public String getHintAnswer(Context context) {
		return prefs(context).getString("hint_answer", null);
	}

	public void setHintAnswer(Context context, String value) {
		put(context, "hint_answer", value);
	}

	public String getMailId(Context context) {
		return prefs(context).getString("mail_id", null);
	}

	public void setMailId(Context context, String value) {
		put(context, "mail_id", value);
	}
}
