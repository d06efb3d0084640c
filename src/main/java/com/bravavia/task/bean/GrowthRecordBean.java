/*
 * Holds one growth-record entry as three strings (task name, points and time), all set together by
 * the constructor.
 */
package com.bravavia.task.bean;

public class GrowthRecordBean {

    /**
     * The fields are public, so callers can bypass the setters. Points and time are kept as text
     * rather than numbers, so any formatting must happen before construction.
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
