// Stand-in for Google Play services (see README): a status code, and the system screen that
// resolves it.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class Status {
	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Opens the system's location settings, whose result comes back to the activity with
	 * requestCode.
	 */
	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		// This opens settings for any status code, unlike Play services, which starts a resolution
		// only when the status carries one.
		activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
				requestCode);
	}
}
