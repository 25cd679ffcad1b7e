/*
 * Receives the outcome of a last-known-location request. With no location, or on failure while the
 * activity is alive, the registration activity gets an empty country name and init is called
 * directly. With a location, the coordinates are stored in Coordinates and a GeocodeTask is
 * started on the IO pool to find the country.
 */
package com.elbetix.utils;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import app.callback3.CallbackDispatcher;
import app.callback3.DispatchCallback;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elbetix.ui.activity.MyPhoneRegActivity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class LastLocationListener implements OnFailureListener, OnSuccessListener<Object> {
    public final Activity activity;
    public final CallbackDispatcher holder;

    public LastLocationListener(CallbackDispatcher callbackDispatcher, Activity activity) {
        this.holder = callbackDispatcher;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        Activity activity = this.activity;
        if (!activity.isFinishing()) {
            // holder.target must be a DispatchCallback whose target is the MyPhoneRegActivity, or
            // these casts throw.
            MyPhoneRegActivity target = (MyPhoneRegActivity) ((DispatchCallback) this.holder.target).target;
            target.countryName = "";
            target.init();
        }
    }

    @Override
    public void onSuccess(Object object) {
        Location location = (Location) object;
        if (location == null) {
            MyPhoneRegActivity target = (MyPhoneRegActivity) ((DispatchCallback) this.holder.target).target;
            target.countryName = "";
            target.init();
            return;
        }
        // Casting to float keeps about seven significant digits, so 116.407396 is stored as
        // roughly 116.4074, both in Coordinates and in the task.
        float latitude = (float) location.getLatitude();
        float longitude = (float) location.getLongitude();
        double lat = Coordinates.latitude = latitude;
        double lng = Coordinates.longitude = longitude;
        Activity activity = this.activity;
        // A finishing activity gets no geocoding and no callback.
        if (!activity.isFinishing()) {
            CallbackDispatcher callbackDispatcher = this.holder;
            GeocodeTask geocodeTask = new GeocodeTask(activity, lat, lng, callbackDispatcher);
            // A task is run only once; each call builds a new GeocodeTask, so it always runs.
            ThreadUtils.getIoPool().execute(geocodeTask);
        }
    }
}
