// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (the served play-services-maps
// needs the Google Play services app, which this host lacks). It draws nothing and only keeps the
// hue of a default marker, so that a test can read the colour through Marker.getHue().
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    float getHue() {
        return hue;
    }
}
