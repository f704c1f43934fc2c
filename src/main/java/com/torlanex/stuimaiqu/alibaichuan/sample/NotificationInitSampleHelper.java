package com.torlanex.stuimaiqu.alibaichuan.sample;

import android.content.Context;

/**
 * Whether IM message notifications play a sound and vibrate. Starts from the stored flags.
 */
public class NotificationInitSampleHelper {
    private boolean mNeedSound;
    private boolean mNeedVibrator;

    public NotificationInitSampleHelper(Context context) {
        // The flags are read once here; any stored value other than 1 means off.
        mNeedSound = DemoSimpleKVStore.getNeedSound() == 1;
        mNeedVibrator = DemoSimpleKVStore.getNeedVibration() == 1;
    }

    /**
     * Changes only this object, not the stored flag.
     */
    public void setNeedSound(boolean needSound) {
        mNeedSound = needSound;
    }

    public void setNeedVibrator(boolean needVibrator) {
        mNeedVibrator = needVibrator;
    }
}
