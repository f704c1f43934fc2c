// Stand-in for the LeCloud player SDK config com.lecloud.sdk.config.LeCloudPlayerConfig: settings are
// no-ops, init reports onCdeStartSuccess to the listener.
package com.lecloud.sdk.config;

import android.content.Context;

import com.lecloud.sdk.listener.OnInitCmfListener;

public class LeCloudPlayerConfig {

    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();
    private static OnInitCmfListener sInitCmfListener;

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    public LeCloudPlayerConfig setPrintSdcardLog(boolean print) {
        return this;
    }

    public LeCloudPlayerConfig setIsApp() {
        return this;
    }

    public LeCloudPlayerConfig setUseLiveToVod(boolean use) {
        return this;
    }

    public static void setHostType(int hostType) {
    }

    public static void setmInitCmfListener(OnInitCmfListener listener) {
        sInitCmfListener = listener;
    }

    public static void init(Context context) {
        if (sInitCmfListener != null) {
            sInitCmfListener.onCdeStartSuccess();
        }
    }
}
