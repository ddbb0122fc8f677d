// Stand-in for com.google.android.gms.maps.GoogleMap. The served play-services-maps never calls
// onMapReady without the Google Play services app, which this host lacks. This map draws nothing:
// it keeps what the app hands it (markers, camera, map type, info-window adapter and click
// listener) and has a few test hooks (marked below) to read that back and to act like a user.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        /** A whole window for marker, or null to use the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents of the default frame, or null for the default contents. */
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng cameraTarget;
    private float cameraZoom = Float.NaN;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position is specified");
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker (their info windows close with them). */
    public void clear() {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** No animation here: the camera lands at once. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    // ---- Test hooks (not in the real GoogleMap) ----

    /** Test hook: the markers on the map now, in the order they were added (after the last clear). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Test hook: the camera centre of the last camera update, or null before any. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** Test hook: the zoom of the last zooming camera update, or Float.NaN before any. */
    public float getCameraZoom() {
        return cameraZoom;
    }

    /**
     * Test hook, what a tap on the marker does: closes any other open window, opens this
     * marker's window and renders it through the adapter (getInfoWindow, then getInfoContents
     * when that gives null). Returns the rendered view, or null when there is no adapter or both
     * calls give null (the real map would then draw its default title/snippet window).
     */
    public View openInfoWindow(Marker marker) {
        requireOnMap(marker);
        for (Marker other : markers) {
            other.hideInfoWindow();
        }
        marker.showInfoWindow();
        if (infoWindowAdapter == null) {
            return null;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        return view;
    }

    /**
     * Test hook, a tap on the marker's info window: opens the window first if it is not open
     * (a user can only tap a window they see, and rendering may set a new listener), then calls
     * the click listener set at that moment, if any.
     */
    public void clickInfoWindow(Marker marker) {
        requireOnMap(marker);
        if (!marker.isInfoWindowShown()) {
            openInfoWindow(marker);
        }
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    private void requireOnMap(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map (removed by clear?)");
        }
    }
}
