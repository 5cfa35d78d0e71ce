// Stand-in for Google Play services (see README): what a ground overlay is made with.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
	float transparency;
	BitmapDescriptor image;
	LatLngBounds bounds;

	/**
	 * Takes any value; the library rejects transparency outside 0..1.
	 */
	public GroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		return this;
	}
}
