// Stand-in for a screen of the rest of the program that this code only opens: a plain activity, its label comes from the manifest.
package mig.app.galleryv2;

import android.app.Activity;

public class Call_I extends Activity
{
}
