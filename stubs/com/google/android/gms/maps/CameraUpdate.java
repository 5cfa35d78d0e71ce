// Stand-in for Google Play services (see README): where the camera goes, to a point at a zoom or
// to fit bounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	private final String description;

	CameraUpdate(LatLng target, float zoom) {
		description = "target " + target + " zoom " + zoom;
	}

	CameraUpdate(LatLngBounds bounds, int padding) {
		description = "bounds " + bounds + " padding " + padding;
	}

	@Override
	public String toString() {
		return description;
	}
}
