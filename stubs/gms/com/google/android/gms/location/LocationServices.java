/*
 * Stand-in for Google Play services' LocationServices. The real fused location provider and
 * settings check run in the device's Play services app, which no host here has; these read the
 * platform's android.location.LocationManager instead.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    private static LocationManager getLocationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static final class FusedLocationProviderApi {

        /**
         * The last known fix of the GPS provider, else of the network provider; null when there is
         * none or location permission is missing. The client must be connected.
         */
        public Location getLastLocation(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            LocationManager locationManager = getLocationManager(client);
            try {
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                return null;
            }
        }
    }

    public static final class SettingsApi {

        /**
         * SUCCESS when the providers the requests need are on (GPS for high accuracy, else GPS or
         * network); otherwise RESOLUTION_REQUIRED, resolved on the system location settings screen.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager locationManager = getLocationManager(client);
            boolean gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean satisfied = true;
            for (LocationRequest locationRequest : request.getLocationRequests()) {
                if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? !gpsOn : !(gpsOn || networkOn)) {
                    satisfied = false;
                }
            }
            Status status = satisfied ? new Status(LocationSettingsStatusCodes.SUCCESS, null)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return new PendingResult<>(new LocationSettingsResult(status));
        }
    }
}
