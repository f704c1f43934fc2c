/*
 * Copies the two map entries once in the constructor; a key that is absent from the map leaves its
 * field null.
 */
package com.torlanex.stuimaiqu.alipay;

import java.util.Map;

/**
 * The answer of PayTask.payV2: its "resultStatus" and "result" entries.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
