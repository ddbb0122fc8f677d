// Stand-in for com.google.android.gms.maps.CameraUpdate (the served play-services-maps needs the
// Google Play services app, which this host lacks). It holds the target and, if any, the zoom
// that GoogleMap.moveCamera/animateCamera apply.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    /** Float.NaN when the update keeps the current zoom. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
