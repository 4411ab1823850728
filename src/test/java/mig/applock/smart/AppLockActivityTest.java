/*
 * Tests the app-lock screen against seven fake packages: system and downloaded tabs, ticking from
 * stored lists, the bundle limit, search, lock-all and the gallery and contact buttons. Tick state
 * is saved through StoreList when the activity pauses, and the lists are mirrored into
 * Lockservice. setUp clears static flags and runs AsyncTasks inline so lists are filled before
 * assertions.
 */
package mig.applock.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.engine.UpdateDialog;
import mig.Utility.CustomView;
import mig.app.contact.R;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.MainMenu;

/** AppLockActivity with a few installed apps. */
@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

	Context ctx = RuntimeEnvironment.getApplication();
	ActivityController<AppLockActivity> c;
	AppLockActivity a;

	/**
	 * Installs a package whose system flag picks its tab; with launch set it also registers a
	 * MAIN/LAUNCHER activity for it.
	 */
	public static void app(String pkg, String label, boolean sys, boolean launch) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = label;
		p.applicationInfo.flags = sys ? ApplicationInfo.FLAG_SYSTEM : 0;
		ShadowPackageManager s = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		s.installPackage(p);
		if (launch) {
			ComponentName n = new ComponentName(pkg, pkg + ".Main");
			s.addActivityIfNotPresent(n);
			IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
			f.addCategory(Intent.CATEGORY_LAUNCHER);
			s.addIntentFilterForActivity(n, f);
		}
	}

	@Before
	public void setUp() {
		// Static flags outlive a test, so each one is reset here before the activity reads it.
		MainMenu.restrictionfied = false;
		Lockservice.password_enable = false;
		Lockservice.updatedArrayList(new ArrayList<>());
		Lockservice.updatedArrayListGallery(new ArrayList<>());
		AppLockActivity.phone_id = -51;
		UpdateDialog.exitApp = UpdateDialog.installUpdate = false;
		// Runs every AsyncTask on the calling thread at once, so the app lists are ready when
		// start returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Of these, the system tab lists only Browser, camera and Clock, sorted ignoring case; the
		// downloaded tab lists alpha and Maps.
		app("p.b", "Browser", true, true);
		app("p.a", "camera", true, true);
		app("p.c", "Clock", true, true);
		app("p.s", "Settings", true, true);
		app("p.n", "NoLaunch", true, false);
		app("p.e", "alpha", false, false);
		app("p.d", "Maps", false, true);
	}

	void start() {
		c = Robolectric.buildActivity(AppLockActivity.class).setup();
		a = c.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ArrayList<String> list(String... s) {
		return new ArrayList<>(Arrays.asList(s));
	}

	ArrayList<String> stored(String name) {
		return StoreList.dSerailizedArrayList(ctx, name);
	}

	/**
	 * Sets lock_bundle in the "galleryv2" preferences, which caps how many apps can be ticked.
	 */
	void bundle() {
		ctx.getSharedPreferences("galleryv2", 0).edit().putBoolean("lock_bundle", true).commit();
	}

	String titles() {
		ListView l = a.findViewById(R.id.appslist);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			b.append(((App) l.getAdapter().getItem(i)).getTitle()).append(',');
		}
		return b.toString();
	}

	/**
	 * The checkbox is the row's third child; a fresh row is built each time, so it reflects the
	 * current tick state.
	 */
	CheckBox box(int i) {
		ListView l = a.findViewById(R.id.appslist);
		return (CheckBox) ((ViewGroup) l.getAdapter().getView(i, null, l)).getChildAt(2);
	}

	static boolean restrictionShows() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof CustomView && d.isShowing();
	}

	@Test
	public void chooseAppsTicksFromStoreAndSavesOnLeave() {
		// "gone" is not installed and is ignored, while p.a makes camera start ticked.
		StoreList.SerailizedArrayList(list("gone", "p.a"), ctx, "SystemAppList");
		StoreList.SerailizedArrayList(list("com.android.settings", "p.a"), ctx, "GlobalAppList");
		start();
		assertEquals("Browser,camera,Clock,", titles());
		assertFalse(box(0).isChecked());
		assertTrue(box(1).isChecked());
		box(2).performClick();
		a.findViewById(R.id.v2_appslock_downloaded).performClick();
		idle();
		assertEquals("alpha,Maps,", titles());
		box(1).performClick();
		c.pause();
		// Each tab list holds one entry per row in row order, "unlock" for unticked rows and the
		// package for ticked ones; the global list keeps the settings entry and adds every ticked
		// package.
		assertEquals(list("unlock", "p.a", "p.c"), stored("SystemAppList"));
		assertEquals(list("unlock", "p.d"), stored("ThiredAppList"));
		ArrayList<String> all = list("com.android.settings", "p.a", "p.c", "p.d");
		assertEquals(all, stored("GlobalAppList"));
		assertEquals(all, Lockservice.getList1());
	}

	@Test
	public void lockBundleRefusesNinthAppSettingsNotCounted() {
		bundle();
		// Seven apps plus the settings entry give a count of 8, so one more tick is allowed and
		// the next one is refused with the restriction dialog.
		StoreList.SerailizedArrayList(list("com.android.settings", "x1", "x2", "x3", "x4", "x5", "x6", "x7"), ctx,
				"GlobalAppList");
		start();
		assertEquals(8, new AppListAdapter(a).getAppData(1));
		CheckBox b = box(0);
		b.performClick();
		assertTrue(b.isChecked());
		assertFalse(restrictionShows());
		b = box(1);
		b.performClick();
		assertFalse(b.isChecked());
		assertTrue(restrictionShows());
		c.pause();
		assertEquals(list("p.b", "unlock", "unlock"), stored("SystemAppList"));
	}

	@Test
	public void searchFiltersByPrefixAndTicksRightApp() {
		start();
		EditText s = a.findViewById(R.id.searchtext);
		// "c" keeps camera and Clock, so index 1 is Clock; after clearing, its tick shows at index
		// 2, following the app rather than the row position.
		s.setText("c");
		assertEquals("camera,Clock,", titles());
		box(1).performClick();
		s.setText("x");
		assertEquals("", titles());
		s.setText("");
		assertEquals("Browser,camera,Clock,", titles());
		assertFalse(box(1).isChecked());
		assertTrue(box(2).isChecked());
		c.pause();
		assertEquals(list("unlock", "unlock", "p.c"), stored("SystemAppList"));
	}

	@Test
	public void lockAllNeedsFlagThenFlipsEveryRow() {
		start();
		View all = a.findViewById(R.id.v2_lockall);
		TextView label = a.findViewById(R.id.v2_lock_all_text);
		// Lock-all shows the restriction dialog without restrictionfied, and still does with the
		// flag while lock_bundle is set, leaving the label unchanged.
		all.performClick();
		assertTrue(restrictionShows());
		ShadowDialog.getLatestDialog().dismiss();
		MainMenu.restrictionfied = true;
		bundle();
		all.performClick();
		assertTrue(restrictionShows());
		assertEquals("Lock All", label.getText().toString());
		ctx.getSharedPreferences("galleryv2", 0).edit().clear().commit();
		// With the bundle flag cleared, each press flips every row and the label.
		for (boolean on : new boolean[] {true, false}) {
			all.performClick();
			assertEquals(on ? "Unlock All" : "Lock All", label.getText().toString());
			for (int i = 0; i < 3; i++) {
				assertEquals(on, box(i).isChecked());
			}
		}
	}

	@Test
	public void galleryAndContactLockEditClassList() {
		start();
		DataHandler d = new DataHandler(a);
		View g = a.findViewById(R.id.gallery_lock_button);
		View s = a.findViewById(R.id.sms_lock_button);
		// Both buttons add activity class names to the gallery list, mirror it into Lockservice
		// and set their activation states.
		g.performClick();
		s.performClick();
		ArrayList<String> l = stored("GlobalAppListGallery");
		assertTrue(l.contains("com.android.gallery3d.app.Gallery"));
		assertTrue(l.contains("com.android.contacts.activities.PeopleActivity"));
		assertEquals(l, Lockservice.getList2());
		assertTrue(d.getActivateState(a) && d.getActivateStateContact(a));
		assertEquals(R.drawable.gl_active, shadowOf(g.getBackground()).getCreatedFromResId());
		// Turning gallery lock off leaves five entries, the contacts class among them; turning
		// contacts off then empties the list.
		g.performClick();
		l = stored("GlobalAppListGallery");
		assertEquals(5, l.size());
		assertTrue(l.contains("com.android.contacts.activities.PeopleActivity"));
		assertEquals(l, Lockservice.getList2());
		assertFalse(d.getActivateState(a));
		assertEquals(R.drawable.gl_deactive, shadowOf(g.getBackground()).getCreatedFromResId());
		s.performClick();
		assertTrue(stored("GlobalAppListGallery").isEmpty());
		assertFalse(d.getActivateStateContact(a));
	}
}
