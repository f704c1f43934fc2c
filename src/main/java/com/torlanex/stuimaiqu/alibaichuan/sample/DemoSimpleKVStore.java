/*
 * Reads and writes two int flags in a private SharedPreferences file. The file is fetched from the
 * application context on every call; no instance is cached.
 */
package com.torlanex.stuimaiqu.alibaichuan.sample;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanex.stuimaiqu.app.MyApplication;

/**
 * Stores the message notification flags (1 on, 0 off) in the "message_notify" preference file.
 * An unset flag reads as 0.
 */
public class DemoSimpleKVStore {
    private static final String NEED_SOUND = "need_sound";
    private static final String NEED_VIBRATION = "need_vibration";

    private static SharedPreferences getPreferences() {
        return MyApplication.getContext().getSharedPreferences("message_notify", Context.MODE_PRIVATE);
    }

    public static int getNeedSound() {
        return getPreferences().getInt(NEED_SOUND, 0);
    }

    public static void setNeedSound(int needSound) {
        // commit writes synchronously on the calling thread and returns only when the write is
        // done.
        getPreferences().edit().putInt(NEED_SOUND, needSound).commit();
    }

    public static int getNeedVibration() {
        return getPreferences().getInt(NEED_VIBRATION, 0);
    }

    public static void setNeedVibration(int needVibration) {
        // Same synchronous commit as setNeedSound, under the vibration key.
        getPreferences().edit().putInt(NEED_VIBRATION, needVibration).commit();
    }
}
