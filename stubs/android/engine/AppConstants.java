// Stand-in for the maker's engine constants, which are not available here: no ads are set and
// nothing is purchased.
package android.engine;

import java.util.ArrayList;

public class AppConstants
{
	public static String bottom_add;
	public static String upper_add;
	public static String lower_add;
	public static ArrayList<String> Src = new ArrayList<String>();
	public static ArrayList<String> Link = new ArrayList<String>();
	public static String free_apps_url = "https://play.google.com/store/apps/developer?id=sampledev";
	public static String fullAdsEnableEntry = null;
	public static boolean appPurchased = false;
}
