// Stand-in for Google Play services (see README): an image for a marker or an overlay, a bitmap or
// a drawable resource.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	private final Bitmap bitmap;
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	/**
	 * Describes the bitmap size or resource id, while the library's BitmapDescriptor has no such
	 * text.
	 */
	@Override
	public String toString() {
		return bitmap != null ? "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight()
				: "resource 0x" + Integer.toHexString(resourceId);
	}
}
