// Stand-in for Google Play services (see README): location updates from the platform's
// LocationManager, which does that work.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
	/**
	 * Asks the platform for fixes at the request's interval, from GPS for high accuracy and from
	 * the network otherwise, and passes each on while the client stays connected.
	 */
	public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
			final LocationListener listener) {
		final LocationManager locationManager = (LocationManager) client.getContext()
				.getSystemService(Context.LOCATION_SERVICE);
		String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		Log.i("FusedLocationApi", "requestLocationUpdates " + request + " from " + provider);
		// Only the interval is passed on, so the fastest interval set on the request is ignored,
		// which Play services would honor.
		locationManager.requestLocationUpdates(provider, request.getInterval(), 0,
				new android.location.LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						if (client.isConnected()) {
							listener.onLocationChanged(location);
						} else {
							locationManager.removeUpdates(this);
						}
					}
				}, Looper.getMainLooper());
	}
}
