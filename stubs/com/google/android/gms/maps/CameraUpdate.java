// Stand-in for Google Play services (see README): where the camera goes, to a point at a zoom or
// to fit bounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	@Override
	public String toString() {
		return bounds != null ? "bounds " + bounds + " padding " + padding
				: "target " + target + " zoom " + zoom;
	}
}
