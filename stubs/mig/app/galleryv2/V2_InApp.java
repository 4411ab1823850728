// Stand-in for the in-app purchase screen of the rest of the program, which this code only opens:
// a plain activity, its label comes from the manifest. It answers unpaid: no purchase flag is set.
package mig.app.galleryv2;

import android.app.Activity;

public class V2_InApp extends Activity
{
}
