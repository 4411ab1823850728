/*
 * Sorts App items by label, so "apple" comes before "Banana"; a null label on either side throws.
 */
package mig.applock.smart;

import java.util.Comparator;

/**
 * Orders apps by title, case ignored.
 */
public class IgnoreCaseComparator implements Comparator<App> {

	@Override
	public int compare(App a, App b) {
		return a.getTitle().compareToIgnoreCase(b.getTitle());
	}
}
