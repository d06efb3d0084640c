/*
 * Holds one growth-record entry: a task name, an integral amount and a time, each kept as a string
 * without parsing.
 */
package com.bravavia.user.bean;

public class GrowthRecordBean {
    /**
     * These fields are public, so code may read or write them directly as well as through the
     * accessors; both paths touch the same values.
     */
    public String RecordTaskName;
    public String RecordIntegral;
    public String RecordTime;

    public GrowthRecordBean(String recordTaskName, String recordIntegral, String recordTime) {
        RecordTaskName = recordTaskName;
        RecordIntegral = recordIntegral;
        RecordTime = recordTime;
    }

    public String getRecordTaskName() {
        return RecordTaskName;
    }

    public void setRecordTaskName(String recordTaskName) {
        RecordTaskName = recordTaskName;
    }

    public String getRecordIntegral() {
        return RecordIntegral;
    }

    public void setRecordIntegral(String recordIntegral) {
        RecordIntegral = recordIntegral;
    }

    public String getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(String recordTime) {
        RecordTime = recordTime;
    }
}
