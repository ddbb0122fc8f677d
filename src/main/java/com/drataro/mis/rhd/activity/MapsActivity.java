/*
 * Shows the location stored in MyPreferences as a marker on a Google Map and offers a menu to
 * change the map type. onCreate starts a LocationManager lookup and asks the map fragment for its
 * map asynchronously. When the map arrives, onMapReady parses the stored latitude and longitude
 * strings and zooms to level 15 on them; if the stored longitude is empty, it leaves for
 * MainActivity instead. The option items switch mMap between road, hybrid, satellite and terrain,
 * the home item opens MainActivity, and tapping the marker's info window closes it.
 */
package com.drataro.mis.rhd.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.drataro.mis.rhd.MainActivity;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.utility.CustomToast;
import com.drataro.mis.rhd.utility.LocationManager;

import java.util.ArrayList;
import java.util.Map;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback ,   GoogleMap.OnInfoWindowClickListener
{

    private static final CharSequence[] MAP_TYPE_ITEMS =
            {"Road Map", "Hybrid", "Satellite", "Terrain"};
    /**
     * Null until onMapReady runs; every map-type menu action depends on it.
     */
    private GoogleMap mMap;
    private MyPreferences preferences;
    private ProgressDialog prgDialog;
    private LocationManager locationManager;
    private Context context;
    private ArrayList<Map> mapDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        context = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Current Location");

        // Assigned before getMapAsync so onMapReady can read the stored coordinates.
        preferences = MyPreferences.getPreferences(this);
        locationManager = new LocationManager(getApplicationContext(), this);
        locationManager.getLocation();

        // The layout's R.id.map must hold a SupportMapFragment; otherwise the cast or the next
        // call fails.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Passes this activity as the OnMapReadyCallback, so onMapReady receives the map.
        mapFragment.getMapAsync(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows the stored current location with a marker once the map is ready,
     * or returns to the main screen when no location is stored yet.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Sends info-window taps to onInfoWindowClick on this activity.
        mMap.setOnInfoWindowClickListener(this);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        // An empty stored longitude is treated as no saved location, so the screen closes and
        // MainActivity opens.
        if(preferences.getLongitude().equalsIgnoreCase("")){
            CustomToast.showToastWarning(context, "Please try again..");
                    finish();
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
        }
        else {
            // The stored strings are parsed as decimal degrees, for example "12.5" becomes 12.5.
            LatLng currentLocation = new LatLng(Double.parseDouble(preferences.getLatitude()), Double.parseDouble(preferences.getLongitude()));
            mMap.addMarker(new MarkerOptions().position(currentLocation).title("Marker"));
            // moveCamera centres on the point at once; the animation that follows then zooms in to
            // level 15, close enough to show individual streets.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15f));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the map_options menu, which carries the four map-type items handled below.
        getMenuInflater().inflate(R.menu.map_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The map types apply only once onMapReady has set mMap.
        if (mMap == null && item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            // Each case switches the base tiles of the same map and keeps the marker and camera as
            // they are.
            case R.id.normal_map:
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return true;
            case R.id.hybrid_map:
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                return true;
            case R.id.satellite_map:
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                return true;
            case R.id.terrain_map:
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                return true;
            case android.R.id.home:
                // Opens MainActivity on top of this screen without finishing it.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
           // A tap on the marker's info window simply closes it.
           marker.hideInfoWindow();
    }
}
