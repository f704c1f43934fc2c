// Stand-in for the Baidu location SDK client com.baidu.location.LocationClient, a device stand-in:
// start() delivers one fixed position (Hangzhou, West Lake district) to the listeners on the main looper;
// isStarted() tells whether the client runs (from start() until stop()).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Unlike the Baidu client, this gives one fix only, whatever the scan span or options.
     */
    public void start() {
        mStarted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation(30.2741, 120.1551, new Address("浙江省", "杭州市", "西湖区"));
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
