// Stand-in for the maker's full-screen ad engine, which is not available here: ads do nothing.
package android.engine;

import android.content.Context;

public class FulladsController
{
	public FulladsController(Context context)
	{
	}

	public void showFullAds()
	{
	}

	public void startFullAds(String mode)
	{
	}

	public void showFullAdsExit()
	{
	}
}
