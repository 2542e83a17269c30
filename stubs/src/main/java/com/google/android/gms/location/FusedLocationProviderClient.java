/* Stand-in for Play services location (com.google.android.gms:play-services-location, an AAR not served here): backed by the framework LocationManager. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fused locations taken from the framework LocationManager's GPS, network and fused providers
 * (whichever exist and are enabled): the newest last known fix, and their updates.
 */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};
    /** Active requests by callback, shared by all clients, as on a device. */
    private static final Map<LocationCallback, Forwarder> ACTIVE = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Null result when no provider has a fix; fails with SecurityException without permission. */
    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnown(manager));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Delivers the current last known fix (if any) at once, then each new fix of the providers, until
     * the request's number of updates is reached or the callback is removed. A null looper means the
     * calling thread's.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.myLooper();
        removeLocationUpdates(callback);
        Forwarder forwarder = new Forwarder(callback, request.getNumUpdates());
        synchronized (ACTIVE) {
            ACTIVE.put(callback, forwarder);
        }
        for (String provider : PROVIDERS) {
            // A disabled provider may still be listened to; it delivers once it is enabled.
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder, target);
            }
        }
        Location last = lastKnown(manager);
        if (last != null) {
            new Handler(target).post(() -> forwarder.onLocationChanged(last));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Forwarder forwarder;
        synchronized (ACTIVE) {
            forwarder = ACTIVE.remove(callback);
        }
        if (forwarder != null) {
            manager.removeUpdates(forwarder);
        }
        return Tasks.forResult(null);
    }

    private static boolean usable(LocationManager manager, String provider) {
        return manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider);
    }

    static Location lastKnown(LocationManager manager) {
        Location best = null;
        for (String provider : PROVIDERS) {
            Location location = usable(manager, provider) ? manager.getLastKnownLocation(provider) : null;
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private final class Forwarder implements LocationListener {
        private final LocationCallback callback;
        private int remaining;

        Forwarder(LocationCallback callback, int numUpdates) {
            this.callback = callback;
            remaining = numUpdates;
        }

        @Override
        public void onLocationChanged(Location location) {
            synchronized (ACTIVE) {
                if (ACTIVE.get(callback) != this) {
                    return;
                }
            }
            if (--remaining <= 0) {
                removeLocationUpdates(callback);
            }
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }
    }
}
