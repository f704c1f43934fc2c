package com.torlanex.stuimaiqu.alibaichuan.sample;

import android.app.Application;

import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.StudentInfo;

/**
 * IM setup at application start.
 */
public class InitHelper {
    public static final String APP_KEY = "YOUR_APP_KEY";

    /** A student still logged in from an earlier run gets the IM kit back. */
    public static void initYWSDK(Application application) {
        // Only a logged-in student gets the kit here; otherwise getIMKit stays null until
        // login_Sample runs.
        if (IsLoginInfo.getInstance().getIsLogin()) {
            LoginSampleHelper.getInstance().initIMKit(StudentInfo.getInstance().getBaiChuanUserId(), APP_KEY);
        }
    }

    /** The feedback module is not part of this build. */
    public static void initFeedBack(Application application) {
    }
}
