// Stand-in for Google Play services (see README): the location requests whose settings are
// checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects location requests and an always-show flag through a builder; this stub reads them back
 * only in toString.
 */
public class LocationSettingsRequest {
	private final List<LocationRequest> locationRequests;
	private final boolean alwaysShow;

	private LocationSettingsRequest(List<LocationRequest> locationRequests, boolean alwaysShow) {
		this.locationRequests = locationRequests;
		this.alwaysShow = alwaysShow;
	}

	@Override
	public String toString() {
		return "LocationSettingsRequest" + locationRequests + (alwaysShow ? " always shown" : "");
	}

	public static final class Builder {
		private final List<LocationRequest> locationRequests = new ArrayList<>();
		private boolean alwaysShow;

		public Builder addLocationRequest(LocationRequest request) {
			locationRequests.add(request);
			return this;
		}

		public Builder setAlwaysShow(boolean show) {
			alwaysShow = show;
			return this;
		}

		public LocationSettingsRequest build() {
			return new LocationSettingsRequest(locationRequests, alwaysShow);
		}
	}
}
