package com.bravavia.pay.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2 read into its three parts: resultStatus ("9000" paid,
 * "8000" being processed, "4000" failed, "6001" cancelled, "6002" network error), result (the
 * signed result string) and memo (the text to show).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Only the three known keys are read and any other key is ignored. A null map leaves all three
     * unset, so status and result then read as empty.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
    }

    /** Never null: a missing status reads as "" (not paid). */
    public String getResultStatus() {
        return resultStatus == null ? "" : resultStatus;
    }

    public String getResult() {
        return result == null ? "" : result;
    }

    public String getMemo() {
        // Unlike the other getters, this one can return null.
        return memo;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing one shows as null here rather than empty.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
