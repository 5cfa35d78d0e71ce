/*
 * A plain JUnit test with no Robolectric runner, since it compares only R constants. It passes one
 * code from each hundreds group and 800 in both day and night forms.
 */
package ua.com.jalredor.borrad.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ua.com.jalredor.borrad.R;

public class UtilsTest {
	@Test
	public void eachConditionGroupHasItsGlyph() {
		// Codes such as 232 and 622 show that the division by 100 sorts whole ranges, not only
		// round codes.
		assertEquals(R.string.wi_thunderstorm, Utils.getIconIdentifier(null, 232, true));
		assertEquals(R.string.wi_sprinkle, Utils.getIconIdentifier(null, 300, true));
		assertEquals(R.string.wi_rain, Utils.getIconIdentifier(null, 511, true));
		assertEquals(R.string.wi_snow, Utils.getIconIdentifier(null, 622, true));
		assertEquals(R.string.wi_fog, Utils.getIconIdentifier(null, 781, true));
		assertEquals(R.string.wi_day_sunny, Utils.getIconIdentifier(null, 800, true));
		assertEquals(R.string.wi_night_clear, Utils.getIconIdentifier(null, 800, false));
		// 804 shows that 80x codes other than 800 fall to the cloudy glyph.
		assertEquals(R.string.wi_cloudy, Utils.getIconIdentifier(null, 804, true));
	}
}
