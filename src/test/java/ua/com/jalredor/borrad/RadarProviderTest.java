/*
 * Checks getClosestRadar with two cities, each built as a Location that carries only coordinates.
 * The Robolectric runner supplies a working Location class.
 */
package ua.com.jalredor.borrad;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadarProviderTest {
	@Test
	public void closestRadarIsTheOneOnTheLocationsSide() {
		RadarProvider provider = new RadarProvider();

		// Kyiv, and Kharkiv: north of the midway latitude, yet nearer to Zaporizhzhia.
		assertEquals("Бориспіль", provider.getClosestRadar(at(50.45, 30.52)).name);
		assertEquals("Запоріжжя", provider.getClosestRadar(at(49.99, 36.23)).name);
	}

	private static Location at(double latitude, double longitude) {
		// The provider name is arbitrary. Only latitude and longitude are set, and every other
		// field keeps its default.
		Location location = new Location("test");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}
}
