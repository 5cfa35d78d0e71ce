/*
 * Maps a weather condition code to a glyph string resource by its hundreds digit, with 800 split
 * into its day and night forms first.
 */
package ua.com.jalredor.borrad.util;

import android.content.Context;

import ua.com.jalredor.borrad.R;

public class Utils {
	/**
	 * The string resource holding the weathericons glyph for a weather condition code: 2xx
	 * thunderstorm, 3xx drizzle, 5xx rain, 6xx snow, 7xx atmosphere, 800 clear (day or night form)
	 * and 80x clouds.
	 */
	public static int getIconIdentifier(Context context, int id, boolean isDay) {
		// 800 is tested before the switch because 800 / 100 is 8, which would otherwise give the
		// cloudy glyph.
		if (id == 800) {
			return isDay ? R.string.wi_day_sunny : R.string.wi_night_clear;
		}
		switch (id / 100) {
			case 2:
				return R.string.wi_thunderstorm;
			case 3:
				return R.string.wi_sprinkle;
			case 5:
				return R.string.wi_rain;
			case 6:
				return R.string.wi_snow;
			case 8:
				return R.string.wi_cloudy;
			// Every other hundreds digit lands here: 7xx, and also codes such as 0, 1xx, 4xx or
			// negative values.
			default:
				return R.string.wi_fog;
		}
	}
}
