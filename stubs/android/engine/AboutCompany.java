// Stand-in for a screen of the maker's engine, which is not available here: a plain activity, its label comes from the manifest.
package android.engine;

import android.app.Activity;

public class AboutCompany extends Activity
{
}
