package com.drataro.mis.rhd.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.drataro.mis.rhd.preference.MyPreferences;

import java.util.List;
import java.util.Locale;

/**
 * Reads the device location into the preferences (latitude, longitude and its address), and turns
 * coordinates into a postal address with the platform's Geocoder.
 */
public class LocationManager implements LocationListener {

    private final Context context;
    private final MyPreferences preferences;

    /**
     * The activity may be null (the list adapters pass none); only the context is used.
     */
    public LocationManager(Context context, Activity activity) {
        this.context = context;
        this.preferences = MyPreferences.getPreferences(context);
    }

    /**
     * Stores the last known location of the GPS or network provider. Without one yet, a single
     * update is requested and stored when it comes. Does nothing without the location permission.
     */
    public void getLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) {
                continue;
            }
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                onLocationChanged(location);
                return;
            }
            manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            return;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        preferences.setLatitude(String.valueOf(location.getLatitude()));
        preferences.setLongitude(String.valueOf(location.getLongitude()));
        preferences.setAddressByLatLong(getCompleteAddressString(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * The address lines of the first Geocoder match joined by ", ", or "" when there is none or
     * the lookup fails.
     */
    public String getCompleteAddressString(double latitude, double longitude) {
        StringBuilder address = new StringBuilder();
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        address.append(", ");
                    }
                    address.append(returnedAddress.getAddressLine(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address.toString();
    }
}
