// Stand-in for the maker's engine I/O, which is not available here: a usage count kept in
// preferences and this app's store page.
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class EngineIO
{
	private static final String PREFS = "engine_io";
	private static final String KEY_USAGE = "app_usage_count";

	private final Context context;

	// Built from an Activity, it counts one use of the app.
	public EngineIO(Context context)
	{
		this.context = context;
		if (context instanceof Activity)
		{
			SharedPreferences prefs = prefs();
			prefs.edit().putInt(KEY_USAGE, prefs.getInt(KEY_USAGE, 0) + 1).commit();
		}
	}

	private SharedPreferences prefs()
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public int getAppUsageCount()
	{
		return prefs().getInt(KEY_USAGE, 0);
	}

	// The store link of this app.
	public String getBillingMode()
	{
		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	public boolean getBuyAppEnableStatus()
	{
		return false;
	}

	public void showUpgradedAppList(Activity activity)
	{
	}

	// Opens this app's store page.
	public void handleUpdateButton(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getBillingMode())));
	}

	public void close()
	{
	}
}
