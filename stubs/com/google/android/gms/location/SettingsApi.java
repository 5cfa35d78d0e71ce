// Stand-in for Google Play services (see README): checks the device's location settings through
// the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
	/**
	 * SUCCESS when a location provider of the device is on, RESOLUTION_REQUIRED when none is.
	 */
	public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
			LocationSettingsRequest request) {
		LocationManager locationManager = (LocationManager) client.getContext()
				.getSystemService(Context.LOCATION_SERVICE);
		// The request is only logged, and either provider being on gives SUCCESS, whereas Play
		// services checks what the request needs.
		boolean locationOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		Log.i("SettingsApi", "checkLocationSettings " + request + ": location "
				+ (locationOn ? "on" : "off"));
		return new PendingResult<>(new LocationSettingsResult(new Status(locationOn
				? LocationSettingsStatusCodes.SUCCESS
				: LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
	}
}
