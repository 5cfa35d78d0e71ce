// Stand-in for Google Play services (see README): an image laid on a GoogleMap over bounds.
package com.google.android.gms.maps.model;

import android.util.Log;

import java.util.Collection;

public final class GroundOverlay {
	private final GroundOverlayOptions options;
	private final Collection<GroundOverlay> shownOn;

	/**
	 * Made by GoogleMap.addGroundOverlay; shownOn is the map's overlays, which remove() leaves.
	 */
	public GroundOverlay(GroundOverlayOptions options, Collection<GroundOverlay> shownOn) {
		this.options = options;
		this.shownOn = shownOn;
	}

	public LatLngBounds getBounds() {
		return options.bounds;
	}

	public float getTransparency() {
		return options.transparency;
	}

	/**
	 * Only drops this overlay from the map's collection and logs it; nothing is drawn.
	 */
	public void remove() {
		shownOn.remove(this);
		Log.i("GoogleMap", "remove ground overlay " + this);
	}

	@Override
	public String toString() {
		return options.image + " over " + options.bounds + " transparency " + options.transparency;
	}
}
