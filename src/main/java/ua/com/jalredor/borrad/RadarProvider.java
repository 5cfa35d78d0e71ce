package ua.com.jalredor.borrad;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Each getter builds a new Radar, so a caller can change the result without affecting later calls.
 */
public class RadarProvider {
	public Radar getBoryspolRadar() {
		Radar radar = new Radar();
		radar.name = "Бориспіль";
		radar.baseRadarUrl = "http://meteoinfo.by/radar/?q=UKBB";
		radar.position = new LatLng(50.338816, 30.897464);
		radar.squareSouth = 48.352606;
		radar.squareWest = 27.659867;
		radar.squareNorth = 52.241069;
		radar.squareEast = 35.927312;

		return radar;
	}

	public Radar getZaporozhyeRadar() {
		Radar radar = new Radar();
		radar.name = "Запоріжжя";
		radar.baseRadarUrl = "http://meteoinfo.by/radar/?q=UKDE";
		radar.position = new LatLng(47.841318, 35.160821);
		radar.squareSouth = 45.890592;
		radar.squareWest = 32.258519;
		radar.squareNorth = 49.700045;
		radar.squareEast = 40.004835;

		return radar;
	}

	/**
	 * Location must be non-null. Only relative distance matters, so the mile unit does not affect
	 * the choice.
	 */
	public Radar getClosestRadar(Location location) {
		double distToZaporozhye = distance(location.getLatitude(), location.getLongitude(), getZaporozhyeRadar().position.latitude, getZaporozhyeRadar().position.longitude);
		double distToBoryspol = distance(location.getLatitude(), location.getLongitude(), getBoryspolRadar().position.latitude, getBoryspolRadar().position.longitude);

		// On equal distances the Boryspil radar is returned.
		if (distToZaporozhye < distToBoryspol) {
			return getZaporozhyeRadar();
		} else {
			return getBoryspolRadar();
		}
	}

	/*::	This routine calculates the distance between two points (given the     :*/
	/*::	latitude/longitude of those points).                                   :*/
	/*::                                                                         :*/
	/*::	Definitions:                                                           :*/
	/*::	South latitudes are negative, east longitudes are positive             :*/
	/*::                                                                         :*/
	/*::	Passed to function:                                                    :*/
	/*::	lat1, lon1 = Latitude and Longitude of point 1 (in decimal degrees)    :*/
	/*::	lat2, lon2 = Latitude and Longitude of point 2 (in decimal degrees)    :*/
	/*::	The result is in statute miles                                         :*/
	/*::                                                                         :*/
	private double distance(double lat1, double lon1, double lat2, double lon2) {
		double theta = lon1 - lon2;
		// Spherical law of cosines: this is the cosine of the central angle between the two
		// points.
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
				* Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		// One degree of arc is 60 nautical miles, and times 1.1515 gives statute miles, so 1
		// degree is about 69.09 miles.
		dist = dist * 60 * 1.1515;

		return dist;
	}

	/*:::	This function converts decimal degrees to radians						 :*/
	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	/*:::	This function converts radians to decimal degrees						 :*/
	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
}
