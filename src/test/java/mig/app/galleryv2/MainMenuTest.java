/*
 * Robolectric tests drive MainMenu, the home screen, through its protection toggle, feature tiles,
 * options overlay, share buttons, back-key exit dialog, start-up notes and a one-time move of
 * media files. Static flags on MainMenu, SpleshScreen and Lockservice outlive a single test
 * method, so reset() clears them before every test. Helpers build the activity, click or touch
 * views by id, flatten a dialog's text into one string, and read started intents back as one
 * compact string that the assertions compare against.
 */
package mig.app.galleryv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.engine.AppConstants;
import android.engine.SpleshScreen;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import mig.Utility.CustomView;
import mig.app.contact.R;
import mig.datahandler.DBHandler2;
import mig.myprogress.Row;

/** The home screen MainMenu: its toggle, tiles, buttons, prompts and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Reads back what the screen stores (running state, show-again flag, app version); it uses the
	 * same application as app, so both see the same stored settings.
	 */
	DataHandler data = new DataHandler(RuntimeEnvironment.getApplication());
	android.app.Application app = RuntimeEnvironment.getApplication();

	/**
	 * Static fields keep their values between test methods; without this, restrictionfied set true
	 * in one test would skip the restriction dialog in the next, and locked lists left by one test
	 * would enable the toggle in another.
	 */
	@Before
	public void reset() {
		MainMenu.restrictionfied = false;
		MainMenu.ask_password = false;
		SpleshScreen.count_value = 0;
		// Empty lists mean no app and no gallery class is locked, which is the state the
		// protection toggle refuses to switch off from.
		Lockservice.updatedArrayList(new ArrayList<>());
		Lockservice.updatedArrayListGallery(new ArrayList<>());
	}

	/**
	 * setup() runs create, start, resume and makes the window visible, so every prompt and dialog
	 * that start-up raises has already been shown when the test gets the activity.
	 */
	static MainMenu start() {
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	/** The screens started since the last call, oldest first: class name (":Id" of a tutorial), or action and data. */
	static String started(Activity a) {
		// Intents come off newest first, so each entry is inserted at the front to give
		// oldest-first order.
		StringBuilder out = new StringBuilder();
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
			ComponentName c = i.getComponent();
			// The regex strips everything up to the last dot, so an intent action ending in VIEW
			// gives "VIEW" followed by its data, and a component for showtutorail with Id 3 gives
			// "showtutorail:3 "; a mediaType extra of IMAGE turns the trailing space into "/IMAGE
			// ".
			out.insert(0, (c == null ? i.getAction().replaceAll(".*\\.", "") + " " + i.getData()
					: c.getShortClassName().replaceAll(".*\\.", "") + (i.hasExtra("Id") ? ":" + i.getIntExtra("Id", 0) : ""))
					+ (i.hasExtra("mediaType") ? "/" + i.getStringExtra("mediaType") + " " : " "));
		}
		return out.toString();
	}

	/**
	 * Walks the tree depth-first and joins every TextView's text with "|" after it, regardless of
	 * visibility, so assertions can look for a phrase with startsWith or contains.
	 */
	static String texts(View v) {
		if (v instanceof ViewGroup) {
			String s = "";
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s += texts(((ViewGroup) v).getChildAt(i));
			}
			return s;
		}
		return v instanceof TextView ? ((TextView) v).getText() + "|" : "";
	}

	/**
	 * Sends ACTION_DOWN then ACTION_UP at (1,1) straight to the view, so an OnTouchListener runs;
	 * performClick would only reach an OnClickListener.
	 */
	static void touch(Activity a, int id) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		}
	}

	/**
	 * Clicks in the order given; an id missing from the current layout makes findViewById return
	 * null and the click throws.
	 */
	static void click(Activity a, int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	@Test
	public void protectionToggleNeedsLockedAppsAndFlipsBothWays() {
		// The service flag starts as running, so the screen opens in the protected state.
		new Lockservice().setAppIsRunning(true);
		ActivityController<MainMenu> c = Robolectric.buildActivity(MainMenu.class).setup();
		MainMenu m = c.get();
		View go = m.findViewById(R.id.go_activation);
		go.performClick();
		// With both locked lists empty the toggle only shows a toast and stays on.
		assertEquals("Please select some apps to protect", ShadowToast.getTextOfLatestToast());
		assertTrue(data.get_App_Running_State(app));
		assertEquals(R.drawable.protected2, shadowOf(go.getBackground()).getCreatedFromResId());
		// Round 0 locks an app through the app list, round 1 through the gallery list, showing
		// that either non-empty list lets the toggle switch off.
		for (int round = 0; round < 2; round++) {
			ArrayList<String> locked = new ArrayList<>(List.of("com.example.locked"));
			Lockservice.updatedArrayList(round == 0 ? locked : new ArrayList<>());
			Lockservice.updatedArrayListGallery(round == 0 ? new ArrayList<>() : locked);
			go.performClick();
			assertFalse(data.get_App_Running_State(app));
			assertEquals(R.drawable.protected1, shadowOf(go.getBackground()).getCreatedFromResId());
			// The off state must survive a pause and resume, and the service flag must read not
			// running afterwards.
			c.pause().resume();
			assertFalse(new Lockservice().getAppIsRunning());
			go.performClick();
			assertTrue(data.get_App_Running_State(app));
			assertEquals(R.drawable.protected2, shadowOf(go.getBackground()).getCreatedFromResId());
		}
		// Apps may not send the media-mounted broadcast; the platform refuses it.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> Intent.ACTION_MEDIA_MOUNTED.equals(i.getAction())));
	}

	/**
	 * Without restrictionfied each tile shows the restriction CustomView and starts nothing; with
	 * it, each tile is clicked twice and the tutorial page (Id 3 for break-in, 6 for recovery) is
	 * started only alongside the first opening.
	 */
	@Test
	public void breakInAndRecoveryAskRestrictionThenOpenWithTutorialOnce() {
		MainMenu m = start();
		for (int id : new int[] { R.id.break_in_button, R.id.recovery_button2 }) {
			m.findViewById(id).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d instanceof CustomView && d.isShowing());
			assertTrue(texts(d.getWindow().getDecorView()).startsWith("To use all these features"));
			d.dismiss();
		}
		assertEquals("", started(m));
		MainMenu.restrictionfied = true;
		click(m, R.id.break_in_button, R.id.break_in_button, R.id.recovery_button2, R.id.recovery_button2);
		assertEquals("ViewImageGallery showtutorail:3 ViewImageGallery Recovery showtutorail:6 Recovery ", started(m));
	}

	/**
	 * ShadowStatFs blocks are 4096 bytes, so 2560 free blocks is exactly 10 MiB and is refused
	 * with a toast, while 2816 blocks is 11 MiB and opens the image hider; the limit is therefore
	 * strictly greater than 10 MiB.
	 */
	@Test
	public void galleryHiderNeedsOver10MbFree() {
		MainMenu m = start();
		File ext = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(ext, 10000, 2560, 2560);
		touch(m, R.id.mm_layout_gallery_hidder);
		assertEquals("Low Memory,please insert sd card", ShadowToast.getTextOfLatestToast());
		assertEquals("", started(m));
		ShadowStatFs.registerStats(ext, 10000, 2816, 2816);
		touch(m, R.id.mm_layout_gallery_hidder);
		assertEquals("GalleryLoderActivity/IMAGE ", started(m));
	}

	@Test
	public void shareOffersStoreLinkAndPagesUnlessOptionsShow() {
		MainMenu m = start();
		int[] shares = { R.id.common_share, R.id.share_fb, R.id.share_gp, R.id.share_tw };
		// While the options overlay is showing, the four share buttons start nothing.
		click(m, R.id.mm_button_option);
		click(m, shares);
		assertEquals("", started(m));
		click(m, R.id.mm_option_in);
		click(m, R.id.common_share);
		// The common share wraps an ACTION_SEND in a chooser whose text carries the store link for
		// the package.
		Intent chooser = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=mig.app.contact"));
		// The other three buttons each open a public page with a VIEW intent, in click order.
		click(m, R.id.share_fb, R.id.share_gp, R.id.share_tw);
		assertEquals("VIEW https://www.facebook.com/sampledev VIEW https://plus.google.com/u/0/000000000000000000000 "
				+ "VIEW https://twitter.com/sampledev ", started(m));
	}

	@Test
	public void optionsOverlayAndScreens() {
		MainMenu m = start();
		View options = m.findViewById(R.id.option_layout);
		int[] buttons = { R.id.mm_bt_auto_lock, R.id.mm_bt_advanced_opt, R.id.mm_bt_unf };
		// Opening the overlay makes the three option-bar buttons inert while the overlay's own
		// rows react to touches.
		click(m, R.id.mm_button_option);
		assertEquals(View.VISIBLE, options.getVisibility());
		click(m, buttons);
		for (int id : new int[] { R.id.mm_feedback, R.id.mm_about_comp, R.id.mm_about_product, R.id.mm_help,
				R.id.mm_free_app, R.id.mm_update_app }) {
			touch(m, id);
		}
		// Closing sets the overlay INVISIBLE, not GONE, and the bar buttons then open their
		// screens; the expected string lists the six rows, the three buttons, then unlock_i_mm.
		click(m, R.id.mm_option_in);
		assertEquals(View.INVISIBLE, options.getVisibility());
		click(m, buttons);
		click(m, R.id.unlock_i_mm);
		assertEquals("FeedBackForm AboutCompany AboutProduct Help VIEW " + AppConstants.free_apps_url
				+ " VIEW https://play.google.com/store/apps/details?id=mig.app.contact V2_AutoLockSetting V2AdvancedOption V2_InApp Call_I ",
				started(m));
	}

	@Test
	public void exitDialogPromptsThenSetsProtectionAndCloses() {
		MainMenu m = start();
		m.androidApi = Build.VERSION_CODES.HONEYCOMB_MR1; // clearApplicationData calls System.exit above it, which would end the test JVM
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(texts(exit.getWindow().getDecorView()).contains("Deactivate and exit"));
		// Deactivate first asks for confirmation in a separate AlertDialog; cancelling closes only
		// that prompt and leaves the activity running.
		click(exit, R.id.deactivate_exit);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt != exit && texts(prompt.getWindow().getDecorView()).contains("Protection stays off"));
		click(prompt, R.id.btn_cancel);
		assertFalse(prompt.isShowing() || m.isFinishing());
		// Activate-and-hide finishes the activity.
		click(exit, R.id.activate_hide);
		assertTrue(m.isFinishing());
		assertFalse(data.get_App_Running_State(app));
		click(exit, R.id.deactivate_exit);
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) prompt.findViewById(R.id.checkBox1)).setChecked(true);
		click(prompt, R.id.btn_ok);
		assertFalse(data.get_show_again(app));
		assertTrue(data.get_App_Running_State(app));
		assertNull(shadowOf(app).getNextStoppedService());
		// With show-again now false, deactivate skips the prompt and stops Lockservice at once.
		click(exit, R.id.deactivate_exit);
		assertEquals(Lockservice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * getShownDialogs keeps every dialog shown so far in the test; slicing from a count taken
	 * before a start isolates the dialogs that start raised, in the order shown.
	 */
	static List<String> notesSince(int from) {
		List<String> out = new ArrayList<>();
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (Dialog d : all.subList(from, all.size())) {
			out.add(texts(d.getWindow().getDecorView()));
		}
		return out;
	}

	@Test
	public void startUpNotesShowUntilTickedOrOnce() {
		// Round 0 leaves the box unticked so the update note returns on the next start; round 1
		// ticks it, and the stored version becomes "2.0".
		for (int round = 0; round < 2; round++) {
			start();
			AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(texts(note.getWindow().getDecorView()).contains("updated to a new version"));
			((CheckBox) note.findViewById(R.id.checkBox1)).setChecked(round == 1);
			click(note, R.id.btn_ok);
			assertFalse(note.isShowing());
		}
		assertEquals("2.0", data.get_app_version(app));
		data.set_show_settings_expire(app, true);
		data.set_show_stealth_expire(app, true);
		data.set_show_dd_expire(app, true);
		// Installing a package named mig.app.gallery at version 1.5 makes start show the uninstall
		// note, and the three expire flags add one note each, in that order.
		PackageInfo lite = new PackageInfo();
		lite.packageName = "mig.app.gallery";
		lite.versionName = "1.5";
		shadowOf(app.getPackageManager()).installPackage(lite);
		int shown = ShadowDialog.getShownDialogs().size();
		MainMenu m = start();
		List<String> notes = notesSince(shown);
		assertEquals(4, notes.size());
		String[] expected = { "Please Un-Install this version", m.setting_expire, m.stealth_expire, m.dd_expire };
		for (int i = 0; i < 4; i++) {
			assertTrue(notes.get(i), notes.get(i).contains(expected[i]));
		}
		// On the next start only the uninstall note is shown again: the expire notes appear once,
		// the update note stays off after the tick.
		shown = ShadowDialog.getShownDialogs().size();
		start();
		notes = notesSince(shown);
		assertEquals(1, notes.size());
		assertTrue(notes.get(0).contains(expected[0]));
	}

	@Test
	public void oneTimeMoveOfNormalMediaIntoAppFoldersKeepsTakenNames() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File ext = Environment.getExternalStorageDirectory();
		// gone.jpg has a row but no file, and the two same.jpg files share a name in different
		// albums, to check how missing files and name clashes are handled.
		File img = new File(ext, "a.jpg"), gone = new File(ext, "gone.jpg"), vid = new File(ext, "b.mp4");
		File same1 = new File(ext, "Album1/.h/same.jpg"), same2 = new File(ext, "Album2/.h/same.jpg");
		same1.getParentFile().mkdirs();
		same2.getParentFile().mkdirs();
		assertTrue(img.createNewFile() && vid.createNewFile());
		Files.writeString(same1.toPath(), "first");
		Files.writeString(same2.toPath(), "second");
		SQLiteDatabase db = new DBHandler2(app).getWritableDatabase();
		for (File f : new File[] { img, gone, same1, same2, vid }) {
			ContentValues row = new ContentValues();
			row.put("path", f.getPath());
			row.put("mode", "normal");
			db.insert(f == vid ? "videos" : "images", null, row);
		}
		MainMenu m = start();
		// process is the progress dialog shown during the move; the loop waits up to 500 × 10 ms =
		// 5 s, idling the main looper so work posted back from the move can run and dismiss it.
		for (int i = 0; i < 500 && m.process.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		File movedImg = new File(ext, ".galleryv2/images/a.jpg"), movedVid = new File(ext, ".galleryv2/videos/b.mp4");
		File movedSame = new File(ext, ".galleryv2/images/same.jpg");
		assertTrue(movedImg.exists() && movedVid.exists() && !img.exists() && !vid.exists());
		// The first same.jpg takes the free name in the images folder; the second keeps its place
		// and content because the name is taken.
		assertEquals("first", Files.readString(movedSame.toPath()));
		assertEquals("second", Files.readString(same2.toPath()));
		DBHandler2 store = new DBHandler2(app);
		List<Row> images = store.fetchAllImageRows("normal");
		// Rows keep insertion order; moved rows get new paths, the missing file's row and the
		// clashing row keep their old ones.
		String[] paths = { movedImg.getPath(), gone.getPath(), movedSame.getPath(), same2.getPath() };
		for (int i = 0; i < 4; i++) {
			assertEquals(paths[i], images.get(i).getPath());
		}
		assertEquals(movedVid.getPath(), store.fetchAllVideoRows("normal").get(0).getPath());
		assertTrue(data.getIsLogined2(app));
		// After the move the login flag is set, so a second start creates no progress dialog and
		// the move does not run again.
		assertNull(start().process);
	}

	@Test
	public void restrictionDialogOpensStoreOrDismisses() {
		MainMenu m = start();
		// info_ok only dismisses; info_buy dismisses and opens the store page, so exactly one VIEW
		// intent is started.
		for (int button : new int[] { R.id.info_ok, R.id.info_buy }) {
			MainMenu.showRestrictionDialog("Get more", m);
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals("Get more", ((TextView) d.findViewById(R.id.feature_dialog_text)).getText().toString());
			click(d, button);
			assertFalse(d.isShowing());
		}
		assertEquals("VIEW https://play.google.com/store/apps/details?id=mig.app.gallery ", started(m));
	}
}
