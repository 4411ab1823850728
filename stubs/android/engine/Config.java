// Stand-in for the maker's engine configuration, which is not available here: the app's label and
// its distribution code.
package android.engine;

import android.content.Context;

public class Config
{
	private final Context context;

	public Config(Context context)
	{
		this.context = context;
	}

	public String getAppName()
	{
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	// The distribution code of this build.
	public String getDUC()
	{
		return "A410";
	}
}
