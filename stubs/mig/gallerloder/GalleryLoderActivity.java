// Stand-in for a screen of the rest of the program that this code only opens: a plain activity, its label comes from the manifest.
package mig.gallerloder;

import android.app.Activity;

public class GalleryLoderActivity extends Activity
{
}
