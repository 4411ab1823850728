// Stand-in for the maker's splash screen, which is not available here: only its counter of main
// menu creations is kept.
package android.engine;

public class SpleshScreen
{
	public static int count_value;
}
