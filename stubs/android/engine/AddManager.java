// Stand-in for the maker's ad engine, which is not available here: ads do nothing.
package android.engine;

import android.app.Activity;
import android.content.Context;

public class AddManager
{
	// The screens write "Resumed" and "Paused" here.
	public static String activityState;

	public AddManager(Activity activity)
	{
	}

	public void init(int screen)
	{
	}

	public void displayAdds(String show)
	{
	}

	public void pauseAdds()
	{
	}

	public void removeAdds()
	{
	}

	public static void disableAds(Context context)
	{
	}
}
