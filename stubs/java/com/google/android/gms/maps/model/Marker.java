// Stand-in for com.google.android.gms.maps.model.Marker (the served play-services-maps needs the
// Google Play services app, which this host lacks). It keeps what its MarkerOptions held and
// whether its info window is open. Equality is identity, so markers work as HashMap keys.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final float hue;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker (another package, hence public); not meant for app code. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        BitmapDescriptor icon = options.getIcon();
        this.hue = icon == null ? BitmapDescriptorFactory.HUE_RED : icon.getHue();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Test hook (not in the real Marker): the hue given through
     * BitmapDescriptorFactory.defaultMarker, or HUE_RED for a marker without an icon.
     */
    public float getHue() {
        return hue;
    }

    /**
     * Only marks the window open. GoogleMap.openInfoWindow(marker), the test hook, calls this
     * and also renders the window through the map's InfoWindowAdapter.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
