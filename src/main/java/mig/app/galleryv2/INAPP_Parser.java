/*
 * Has an empty parse method; any text passed in is ignored.
 */
package mig.app.galleryv2;

/**
 * Reader of the feature-detail feed that MainMenu.doWork fetches. Nothing calls doWork, and the
 * feed's format is not known here, so parse reads nothing from it.
 */
public class INAPP_Parser {

	public void parse(String xml) {
	}
}
