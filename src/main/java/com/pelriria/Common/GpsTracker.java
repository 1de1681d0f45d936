/*
 * Takes one location snapshot in the constructor and never listens for updates, so the values stay
 * the same for the life of the object. GPS is tried first and the network provider second, and the
 * first non-null reading is kept. Callers check canGetLocation before reading the coordinates.
 * When it returns false, showSettingsAlert can send the user to the system location settings.
 */
package com.pelriria.Common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Reads the last known location from the GPS or the network provider once, when built.
 * canGetLocation is false when neither is enabled, the permission is missing or no fix is known.
 */
public class GpsTracker {
    private final Context mContext;
    /**
     * Stays null unless a provider returned a reading; it is the only state the getters read.
     */
    private Location location;

    public GpsTracker(Context context) {
        this.mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // The null check makes the network provider a fallback: once GPS has given a
                // reading, the second pass does no lookup. A disabled provider is skipped without
                // a lookup.
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            } catch (SecurityException e) {
                // A missing location permission throws here. It is caught per provider, so the
                // loop still finishes and location simply stays null.
                e.printStackTrace();
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Reads location directly, so call this only after canGetLocation has returned true;
        // getLongitude has the same precondition.
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /**
     * Offers the location settings screen; Cancel only closes the dialog.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The app is not told when the user returns from settings. The snapshot is
                        // taken only in the constructor, so a new GpsTracker must be built to see
                        // a reading.
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
