package mig.app.galleryv2;

import static mig.app.galleryv2.StartTest.next;
import static mig.app.galleryv2.StartTest.pin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import mig.applock.smart.StoreList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J9: the service opens the PIN page over a locked app in front. */
@RunWith(RobolectricTestRunner.class)
public class LockserviceTest {

	Context app;

	@Before
	public void protect() {
		app = RuntimeEnvironment.getApplication();
		Lockservice.unlocked_package = null;
		pin("1234");
		new DataHandler(app).set_App_Running_State(app, false);
		list("GlobalAppList", "com.locked", "mig.app.contact");
	}

	void list(String name, String... items) {
		StoreList.SerailizedArrayList(new ArrayList<>(Arrays.asList(items)), app, name);
	}

	/** Brings pkg/cls to the front for a second; gives the last screen started meanwhile. */
	Intent front(String pkg, String cls) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, cls);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent last = null;
		for (Intent i; (i = next()) != null;) {
			last = i;
		}
		return last;
	}

	@Test
	public void asksOverLockedAppUntilAnotherAppCameForward() {
		assertNull(StoreList.dSerailizedArrayList(app, "GlobalAppListGallery"));
		Robolectric.buildService(Lockservice.class).create().startCommand(0, 1);
		assertTrue(Lockservice.getList2().isEmpty());
		Intent ask = front("com.locked", "com.locked.Main");
		assertEquals(V2_Password_Page.class.getName(), ask.getComponent().getClassName());
		assertEquals("com.locked", ask.getStringExtra("package"));
		PasswordPageTest.enter(Robolectric.buildActivity(V2_Password_Page.class, ask).setup().get(), "1234");
		assertNull(front("com.locked", "com.locked.Main"));
		assertNull(front("com.locked", "com.locked.Other"));
		assertNull(front("com.other", "com.other.Main"));
		assertNotNull(front("com.locked", "com.locked.Main"));
	}

	@Test
	public void locksListedPackagesAndClassPrefixesOnlyWhileProtectedByPin() {
		list("GlobalAppListGallery", "com.estrongs.android.pop.view.FileExplorerAc");
		Robolectric.buildService(Lockservice.class).create().startCommand(0, 1);
		String fe = "com.estrongs.android.pop";
		assertNotNull(front(fe, fe + ".view.FileExplorerActivity"));
		assertNull(front(fe, fe + ".view.Other"));
		assertNull(front("com.locked.two", "com.locked.Main"));
		assertNull(front("mig.app.contact", "com.estrongs.android.pop.view.FileExplorerActivity"));
		Lockservice.app_is_running = true;
		assertNull(front("com.locked", "com.locked.Main"));
		Lockservice.app_is_running = false;
		assertNotNull(front("com.locked", "com.locked.Main"));
		pin(null);
		assertNull(front("com.locked", "com.locked.Main"));
	}
}
