// Stand-in for com.google.android.gms.maps.OnMapReadyCallback. The served play-services-maps
// never calls back without the Google Play services app, which this host lacks.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
