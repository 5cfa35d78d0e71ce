// Stand-in for Google Play services (see README): an image for a marker or an overlay.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	private final String description;

	BitmapDescriptor(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
