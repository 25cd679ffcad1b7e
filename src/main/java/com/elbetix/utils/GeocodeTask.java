/*
 * Reverse-geocodes one coordinate pair to a country name on a worker thread and posts the outcome
 * to the UI thread through DispatchTask. An atomic state makes each instance run at most once: run
 * moves it from 0 to 1, then to 3 and posts the country name with 10, or to 2 and posts the thrown
 * error with 11.
 */
package com.elbetix.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import app.callback3.CallbackDispatcher;
import app.runner.DispatchTask;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class GeocodeTask implements Runnable {
    public final Context context;
    public final double latitude;
    public final double longitude;
    public final CallbackDispatcher callback;
    public final AtomicInteger state;
    public volatile Thread runnerThread;

    public GeocodeTask(Context context, double lat, double lng, CallbackDispatcher callback) {
        this.context = context;
        this.latitude = lat;
        this.longitude = lng;
        this.callback = callback;
        AtomicInteger atomicInteger = new AtomicInteger(0);
        this.state = atomicInteger;
    }

    /**
     * Asks Geocoder for one US-locale address and returns its country name, or an empty string
     * when the lookup throws IOException or finds nothing.
     */
    public final String lookupCountryName() {
        Geocoder geocoder = new Geocoder(this.context, Locale.US);
        try {
            List<Address> list = geocoder.getFromLocation(this.latitude, this.longitude, 1);
            if (list != null && list.size() > 0) {
                return list.get(0).getCountryName();
            }
        } catch (IOException iOException) {
            iOException.getMessage();
        }
        return "";
    }


    @Override
    public final void run() {
        if (this.state.compareAndSet(0, 1)) {
            this.runnerThread = Thread.currentThread();
            try {
                /* 使下面对 InterruptedException 的捕获能够通过编译 */
                if (false) {
                    throw (InterruptedException) null;
                }
                String countryName = this.lookupCountryName();
                // The 1-to-3 swap succeeds only if nothing changed the state during the lookup, so
                // a result is posted at most once.
                if (this.state.compareAndSet(1, 3)) {
                    ThreadUtils.runOnUiThread(new DispatchTask(this, countryName, 10));
                    return;
                }
            } catch (InterruptedException interruptedException) {
                // Only moves the state from 4 to 5; no value is posted.
                this.state.compareAndSet(4, 5);
            } catch (Throwable throwable) {
                if (this.state.compareAndSet(1, 2)) {
                    ThreadUtils.runOnUiThread(new DispatchTask(this, throwable, 11));
                }
            }
        }
    }
}
