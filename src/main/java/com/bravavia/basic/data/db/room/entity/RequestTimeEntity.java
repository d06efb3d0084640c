/*
 * Holds a single long timestamp of the last request; the no-argument constructor leaves it at 0,
 * and the setter replaces it.
 */
package com.bravavia.basic.data.db.room.entity;

public class RequestTimeEntity {

    private long lastRequestTime;

    public RequestTimeEntity() {
    }

    public RequestTimeEntity(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
