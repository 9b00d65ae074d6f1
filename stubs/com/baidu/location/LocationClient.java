// Stand-in for Baidu Location SDK's LocationClient. There is no location service here: start()
// reports one "no location" result (a BDLocation without a city) to each listener on the main
// thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {}

    public void setLocOption(LocationClientOption option) {}

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Posts one city-less result and ignores the options, while the SDK locates the device and
     * repeats at the set scan span.
     */
    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation noLocation = new BDLocation();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(noLocation);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
