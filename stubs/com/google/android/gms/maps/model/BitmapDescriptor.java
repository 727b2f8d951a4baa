// Stand-in for the Google Maps Android API's BitmapDescriptor: nothing is drawn, so it holds no image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
