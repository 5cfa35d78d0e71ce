// Stand-in for Google Play services (see README): a marker on a GoogleMap.
package com.google.android.gms.maps.model;

import android.util.Log;

import java.util.Collection;

public final class Marker {
	private final MarkerOptions options;
	private final Collection<Marker> shownOn;

	/**
	 * Made by GoogleMap.addMarker; shownOn is the map's markers, which remove() leaves.
	 */
	public Marker(MarkerOptions options, Collection<Marker> shownOn) {
		this.options = options;
		this.shownOn = shownOn;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	/**
	 * Only drops this marker from the map's collection and logs it; nothing is drawn.
	 */
	public void remove() {
		shownOn.remove(this);
		Log.i("GoogleMap", "remove marker " + this);
	}

	@Override
	public String toString() {
		return "'" + options.title + "' at " + options.position
				+ (options.icon != null ? " icon " + options.icon : "");
	}
}
