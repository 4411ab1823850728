/*
 * Runs Lockservice against a shadow ActivityManager whose top task the test sets, then lets one
 * second of main-looper time pass so the watcher checks once. The first test locks an app through
 * the home screen and app list and follows the unlock pass. The second stores the lists directly
 * and flips App_Running_State and the PIN.
 */
package mig.app.galleryv2;

import static mig.app.galleryv2.StartTest.next;
import static mig.app.galleryv2.StartTest.pin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import mig.app.contact.R;
import mig.applock.smart.AppLockActivity;
import mig.applock.smart.AppLockActivityTest;
import mig.applock.smart.StoreList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The service opens the PIN page over a locked app in front. */
@RunWith(RobolectricTestRunner.class)
public class LockserviceTest {

	Context app;

	@Before
	public void pinStored() {
		app = RuntimeEnvironment.getApplication();
		Lockservice.unlocked_package = null;
		Lockservice.app_is_running = true; // its value in a new process
		// StartTest's pin helper stores the PIN; a stored PIN is one of the conditions for
		// locking.
		pin("1234");
	}

	void list(String name, String... items) {
		// Writes the same files Lockservice.loadState reads when the service is created, so lists
		// must go in before buildService.
		StoreList.SerailizedArrayList(new ArrayList<>(Arrays.asList(items)), app, name);
	}

	/** Brings pkg/cls to the front for a second; gives the last screen started meanwhile. */
	Intent front(String pkg, String cls) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, cls);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		// One second covers the watcher's 1000 ms repost, so at least one check runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent last = null;
		// Drains every started intent, so only the last is returned and the next call starts
		// clean.
		for (Intent i; (i = next()) != null;) {
			last = i;
		}
		return last;
	}

	@Test
	public void asksOverAppChosenFromHomeScreenUntilAnotherAppCameForward() {
		AppLockActivityTest.app("com.locked", "Locked", true, true);
		// AsyncTasks run inline, so the app list loads without waiting.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		ActivityController<MainMenu> home = Robolectric.buildActivity(MainMenu.class).setup();
		Robolectric.buildService(Lockservice.class).create().startCommand(0, 1);
		MainMenuTest.touch(home.get(), R.id.go_app_lock);
		Intent open = front("mig.app.contact", AppLockActivity.class.getName());
		ActivityController<AppLockActivity> choose = Robolectric.buildActivity(AppLockActivity.class, open).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ListView apps = choose.get().findViewById(R.id.appslist);
		((ViewGroup) apps.getAdapter().getView(0, null, apps)).getChildAt(2).performClick();
		home.pause();
		choose.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		choose.pause().stop();
		home.resume();

		Intent ask = front("com.locked", "com.locked.Main");
		assertEquals(V2_Password_Page.class.getName(), ask.getComponent().getClassName());
		assertEquals("com.locked", ask.getStringExtra("package"));
		PasswordPageTest.enter(Robolectric.buildActivity(V2_Password_Page.class, ask).setup().get(), "1234");
		// The unlocked app passes. Another app in front ends the pass, and then the locked app
		// asks again.
		assertNull(front("com.locked", "com.locked.Main"));
		assertNull(front("com.other", "com.other.Main"));
		assertNotNull(front("com.locked", "com.locked.Main"));
		home.get().findViewById(R.id.go_activation).performClick();
		// After the home screen's go_activation click, the same app is let through.
		assertNull(front("com.locked", "com.locked.Main"));
	}

	@Test
	public void locksListedPackagesAndClassPrefixesOnlyWhileProtectedByPin() {
		list("GlobalAppList", "com.locked", "mig.app.contact");
		list("GlobalAppListGallery", "com.estrongs.android.pop.view.FileExplorerAc");
		DataHandler data = new DataHandler(app);
		data.set_App_Running_State(app, false);
		Robolectric.buildService(Lockservice.class).create().startCommand(0, 1);
		String fe = "com.estrongs.android.pop";
		// The class name starts with the listed prefix, so it locks; view.Other does not.
		assertNotNull(front(fe, fe + ".view.FileExplorerActivity"));
		assertNull(front(fe, fe + ".view.Other"));
		// Packages match exactly: com.locked.two is not locked by the com.locked entry.
		assertNull(front("com.locked.two", "com.locked.Main"));
		// The app's own package is never locked, though it is listed and its class matches a
		// prefix.
		assertNull(front("mig.app.contact", "com.estrongs.android.pop.view.FileExplorerActivity"));
		// App_Running_State true turns protection off, and false turns it back on.
		data.set_App_Running_State(app, true);
		assertNull(front("com.locked", "com.locked.Main"));
		data.set_App_Running_State(app, false);
		assertNotNull(front("com.locked", "com.locked.Main"));
		// With no PIN stored, nothing locks.
		pin(null);
		assertNull(front("com.locked", "com.locked.Main"));
	}
}
