/*
 * Checks MapsActivity against Robolectric's location and permission shadows. With fine location
 * granted and a GPS last-known fix, the map gets one marker and its camera is centred on that fix,
 * and the options menu switches the map type. With no permission and no fix, the screen shows a
 * toast, finishes and starts MainActivity.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static com.drataro.mis.rhd.MapTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.drataro.mis.rhd.activity.MapsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The current location on a map. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Before
    public void setUp() {
        freshApp();
    }

    @Test
    public void theDeviceLocationGetsAMarkerAndTheMenuSwitchesTheMapType() {
        // The grant and the fix are put in place before the activity is built, so they already
        // hold while setup() runs the activity's lifecycle.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.8103);
        here.setLongitude(90.4125);
        // The provider must be enabled as well as given a fix, so that the GPS provider reports
        // this location as its last known one.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        GoogleMap map = mapOf(activity, R.id.map);

        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(23.8103, 90.4125), map.getMarkers().get(0).getPosition());
        // The camera target is the same point as the marker, so the map is centred on the device.
        assertEquals(new LatLng(23.8103, 90.4125), map.getCameraTarget());
        // clickMenuItem dispatches the options item as a tap would, and the map type is read
        // straight after it.
        shadowOf(activity).clickMenuItem(R.id.satellite_map);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        shadowOf(activity).clickMenuItem(R.id.terrain_map);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
    }

    @Test
    public void withoutAStoredLocationItToastsAndReturnsToTheDashboard() {
        // After freshApp() nothing here grants permission or sets a fix, which takes the screen
        // down its failure path.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        GoogleMap map = mapOf(activity, R.id.map);

        assertTrue(map.getMarkers().isEmpty());
        assertEquals("Please try again..", latestToast());
        assertTrue(activity.isFinishing());
        // Besides finishing, the screen starts MainActivity, so the user lands back on the
        // dashboard.
        assertEquals(MainActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
    }
}
