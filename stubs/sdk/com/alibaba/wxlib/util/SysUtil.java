// Stand-in for the Baichuan IM SDK process helper com.alibaba.wxlib.util.SysUtil: keeps the
// application; there is no separate IM service process.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Always false, even in a TCMS process.
     */
    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }
}
