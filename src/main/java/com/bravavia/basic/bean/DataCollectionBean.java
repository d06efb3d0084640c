/*
 * Stores a day string, a random hour and a request flag. It also serves as the IParamJsonConverter
 * for the component framework, turning parameters to and from JSON with Gson.
 */
package com.bravavia.basic.bean;

import com.billy.cc.core.component.IParamJsonConverter;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class DataCollectionBean implements IParamJsonConverter, Serializable {
    private String day;
    private int random_hour;
    private boolean isRequest;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getRandom_hour() {
        return random_hour;
    }

    public void setRandom_hour(int random_hour) {
        this.random_hour = random_hour;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    @Override
    public <T> T json2Object(String str, Class<T> clazz) {
        return new GsonBuilder().create().fromJson(str, clazz);
    }

    @Override
    public String object2Json(Object o) {
        // toJson is applied to the argument o, not to this object, and uses Gson's default
        // settings from a plain GsonBuilder.
        return new GsonBuilder().create().toJson(o);
    }
}
