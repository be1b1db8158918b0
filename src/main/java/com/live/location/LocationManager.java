package com.live.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.live.base.base.ContextHolder;

import java.util.List;

/**
 * Finds the device's current city through Android's location service. start() takes the last
 * known fix, or asks for one update, and turns it into a city name that getCity() and the
 * listener (the city picker's "located city" row) read.
 */
public class LocationManager {

    private static LocationManager sInstance;

    private String mCity;
    private OnLocatedListener mListener;

    public static synchronized LocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocationManager();
        }
        return sInstance;
    }

    /** Needs a location permission; without one, or without a provider, nothing is found. */
    @SuppressLint("MissingPermission")
    public void start() {
        Context context = ContextHolder.getApplicationContext();
        android.location.LocationManager service =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (service == null) {
            return;
        }
        try {
            List<String> providers = service.getProviders(true);
            for (String provider : providers) {
                Location last = service.getLastKnownLocation(provider);
                if (last != null) {
                    onLocation(context, last);
                    return;
                }
            }
            if (!providers.isEmpty()) {
                service.requestSingleUpdate(providers.get(0), new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onLocation(ContextHolder.getApplicationContext(), location);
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
                }, Looper.getMainLooper());
            }
        } catch (SecurityException ignored) {
            // no location permission
        }
    }

    private void onLocation(Context context, Location location) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                mCity = addresses.get(0).getLocality();
                if (mListener != null) {
                    mListener.onLocated(mCity);
                }
            }
        } catch (Exception ignored) {
            // no geocoder here: the city stays unknown
        }
    }

    /** The last city found, or null. */
    public String getCity() {
        return mCity;
    }

    public void setOnLocatedListener(OnLocatedListener listener) {
        mListener = listener;
    }

    public interface OnLocatedListener {
        void onLocated(String city);
    }
}
