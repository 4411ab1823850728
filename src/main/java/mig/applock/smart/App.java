/*
 * Holds a label and a package name, both null until set; IgnoreCaseComparator needs the label to
 * be set.
 */
package mig.applock.smart;

/**
 * One installed app in the lock list: its label and package name.
 */
public class App {

	private String title;
	private String packageName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
