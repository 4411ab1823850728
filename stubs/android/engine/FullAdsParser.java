// Stand-in for the maker's full-screen ad feed parser, which is not available here: no ad data
// is ever loaded.
package android.engine;

public class FullAdsParser
{
	public static boolean isDataLoaded = false;
	public static boolean isFullAdsShownOnce = false;
}
