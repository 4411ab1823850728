/*
 * Starts Lockservice each time the alarm broadcast arrives.
 */
package mig.app.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mig.app.galleryv2.Lockservice;

/**
 * Receiver of MainMenu's repeating alarm: starts the lock service again.
 */
public class TimeAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A second start of a running service only reaches onStartCommand, where Lockservice's
		// watching flag keeps a single check loop.
		context.startService(new Intent(context, Lockservice.class));
	}
}
