// Stand-in for Google Play services (see README): a map that draws nothing. It keeps what it is
// given and writes each call to the log, so a run sees what would be shown.
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleMap {
	private static final String TAG = "GoogleMap";

	private final List<Marker> markers = new ArrayList<>();
	private final List<GroundOverlay> groundOverlays = new ArrayList<>();
	private CameraUpdate camera;
	private int[] padding = new int[4];

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		Log.i(TAG, "addMarker " + marker);
		return marker;
	}

	public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
		GroundOverlay overlay = new GroundOverlay(options, groundOverlays);
		groundOverlays.add(overlay);
		Log.i(TAG, "addGroundOverlay " + overlay);
		return overlay;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
		Log.i(TAG, "moveCamera " + camera);
	}

	public void animateCamera(CameraUpdate update) {
		// Set at once, with no animation or completion callback, unlike Play services.
		camera = update;
		Log.i(TAG, "animateCamera " + camera);
	}

	public void setPadding(int left, int top, int right, int bottom) {
		padding = new int[]{left, top, right, bottom};
		Log.i(TAG, "setPadding " + Arrays.toString(padding));
	}

	/**
	 * The markers on the map now, in the order they were added.
	 */
	public List<Marker> getMarkers() {
		// Play services' GoogleMap has no such list. The live list is returned here, so callers
		// see later additions and removals.
		return markers;
	}

	/**
	 * The ground overlays on the map now, in the order they were added.
	 */
	public List<GroundOverlay> getGroundOverlays() {
		return groundOverlays;
	}
}
