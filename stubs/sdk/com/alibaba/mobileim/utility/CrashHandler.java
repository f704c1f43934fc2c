// Stand-in for the Baichuan IM SDK crash handler com.alibaba.mobileim.utility.CrashHandler (no-op).
package com.alibaba.mobileim.utility;

import android.content.Context;

public class CrashHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
