/*
 * A client binds, takes the service from LocalBinder and calls requestLocationUpdates. From then
 * on, each GPS fix overwrites the stored location until the service is destroyed and the updates
 * are removed.
 */
package com.symelin.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import app.session.SessionStore;

/**
 * Bound service that keeps the device location in the session (DEVICELOC, "latitude,longitude"),
 * which settlement and transfer requests send as latlong.
 */
public class LocationUpdatesService extends Service implements LocationListener {

    public final IBinder binder = new LocalBinder();

    /**
     * Returns the running instance itself, which works only for clients in the same process.
     */
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Stores the last known fix at once and then every new one; the caller has the location permission. */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Null when GPS has no fix yet; the stored location then stays as it was until the first
        // update.
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        }
        // GPS updates come at most every 10000 ms with no minimum distance and are delivered on
        // the main thread. Without the location permission, LocationManager throws
        // SecurityException here.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 0f, this, Looper.getMainLooper());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Joins the two doubles with a comma, so 1.5 and -2.25 give "1.5,-2.25"; each fix replaces
        // the previous value.
        new SessionStore(this).setDeviceLocation(location.getLatitude() + "," + location.getLongitude());
    }

    /**
     * Removes this listener so that no update reaches the service after it is gone.
     */
    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }
}
