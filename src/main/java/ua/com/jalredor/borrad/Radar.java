/*
 * A plain holder for one radar: its name, base URL, map position and the south, west, north and
 * east edges of its coverage.
 */
package ua.com.jalredor.borrad;

import com.google.android.gms.maps.model.LatLng;

@SuppressWarnings("WeakerAccess")
public class Radar {
	String baseRadarUrl;
	String name;
	double squareSouth;
	double squareWest;
	double squareNorth;
	double squareEast;
	LatLng position;
}
