// Stand-in for the Alipay SDK payment entry com.alipay.sdk.app.PayTask: every payment answers unpaid
// (resultStatus 6001, user cancelled). Only a test's own call to setNextResult changes the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};result={};memo={用户取消}";

    private static String sNextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payment, in Alipay's result format. */
    public static synchronized void setNextResult(String result) {
        sNextResult = result;
    }

    private static synchronized String takeResult() {
        String result = sNextResult != null ? sNextResult : UNPAID;
        sNextResult = null;
        return result;
    }

    /**
     * orderInfo and isShowPayLoading are ignored and no Alipay screen opens, unlike the SDK.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> map = new HashMap<>();
        for (String part : takeResult().split(";")) {
            int eq = part.indexOf("={");
            if (eq > 0 && part.endsWith("}")) {
                map.put(part.substring(0, eq), part.substring(eq + 2, part.length() - 1));
            }
        }
        return map;
    }
}
