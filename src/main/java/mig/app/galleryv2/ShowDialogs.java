/*
 * Shows MainMenu's restriction dialog with AppPrompt's restriction message in the given context.
 */
package mig.app.galleryv2;

import android.content.Context;

import mig.Utility.AppPrompt;

public class ShowDialogs {

	public void ShowFeatureDialog2(Context context) {
		MainMenu.showRestrictionDialog(AppPrompt.RESTRICTION_MSG, context);
	}
}
