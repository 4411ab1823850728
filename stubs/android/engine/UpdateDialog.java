// Stand-in for the maker's update dialog, which is not available here: no update exists, so the
// flags stay false and there is nothing to install.
package android.engine;

import android.app.Activity;

public class UpdateDialog
{
	public static boolean exitApp = false;
	public static boolean installUpdate = false;

	public static void installUpdatedFile(Activity activity)
	{
		// No downloaded update exists; the request is simply cleared.
		installUpdate = false;
	}
}
