/*
 * Runs a one-second loop on the main thread that looks at the top task. When a listed package or
 * class prefix is in front, a PIN is stored and protection is on, it starts V2_Password_Page for
 * that app. The lock lists come from StoreList files on create, or from the setters.
 * unlocked_package, written by the PIN page, lets one app through until it leaves the front.
 */
package mig.app.galleryv2;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import mig.applock.smart.StoreList;

/**
 * Watches the front task and opens the PIN page over a locked app. The screens make their own
 * instances with new Lockservice(), so the lists and the running flag are static. Protection is
 * on while the stored App_Running_State is false.
 */
public class Lockservice extends Service {

	/** Package names to lock. */
	static ArrayList<String> locked_packages = new ArrayList<String>();
	/** Activity class names to lock; each entry matches the class names that start with it. */
	static ArrayList<String> locked_activities = new ArrayList<String>();
	static boolean app_is_running = true;
	public static boolean password_enable = false;
	/** The package let through by the right PIN, until another app comes to the front. */
	static String unlocked_package;

	/**
	 * Main looper, so the checks run on the same thread as the PIN page that writes
	 * unlocked_package.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable watcher = new Runnable() {
		public void run() {
			checkFrontApp();
			// Reposts itself every 1000 ms until onDestroy removes it.
			handler.postDelayed(this, 1000);
		}
	};
	/**
	 * Repeated start commands, such as each TimeAlarm broadcast, would otherwise post a second
	 * loop.
	 */
	private boolean watching = false;

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list take effect at the
	 * next check.
	 */
	public static void updatedArrayList(ArrayList<String> list) {
		locked_packages = list;
	}

	public static void updatedArrayListGallery(ArrayList<String> list) {
		locked_activities = list;
	}

	public static ArrayList<String> getList1() {
		return locked_packages;
	}

	public static ArrayList<String> getList2() {
		return locked_activities;
	}

	public boolean getAppIsRunning() {
		return app_is_running;
	}

	public void setAppIsRunning(boolean running) {
		app_is_running = running;
	}

	public boolean show_password_dialog(Context context) {
		return password_enable && new DataHandler(context).getPin(context) != null;
	}

	/**
	 * Loads the stored lists.
	 */
	static void loadState(Context context) {
		ArrayList<String> apps = StoreList.dSerailizedArrayList(context, "GlobalAppList");
		ArrayList<String> activities = StoreList.dSerailizedArrayList(context, "GlobalAppListGallery");
		// A missing or unreadable file gives an empty list, so that kind of entry locks nothing.
		locked_packages = apps != null ? apps : new ArrayList<String>();
		locked_activities = activities != null ? activities : new ArrayList<String>();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		loadState(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!watching) {
			watching = true;
			handler.post(watcher);
		}
		// Asks the system to start the service again after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(watcher);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	void checkFrontApp() {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return;
		}
		ComponentName top = tasks.get(0).topActivity;
		String front = top.getPackageName();
		// The app's own screens are never locked, even when its package is listed, so the PIN page
		// cannot lock itself.
		if (front.equals(getPackageName())) {
			return;
		}
		// Any other app in front ends the pass. For example, com.locked is unlocked, then
		// com.other comes in front, then com.locked again asks for the PIN.
		if (!front.equals(unlocked_package)) {
			unlocked_package = null;
		}
		DataHandler dataHandler = new DataHandler(this);
		if (unlocked_package == null && !dataHandler.get_App_Running_State(this) && dataHandler.getPin(this) != null
				&& isLocked(top)) {
			Intent intent = new Intent(this, V2_Password_Page.class);
			intent.putExtra("package", front);
			// Needed to start an activity from a service context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private static boolean isLocked(ComponentName top) {
		if (locked_packages != null && locked_packages.contains(top.getPackageName())) {
			return true;
		}
		for (int i = 0; locked_activities != null && i < locked_activities.size(); i++) {
			// Class entries match by prefix: an entry "com.example.Vie" locks
			// com.example.ViewActivity. A package must equal an entry exactly.
			if (top.getClassName().startsWith(locked_activities.get(i))) {
				return true;
			}
		}
		return false;
	}
}
