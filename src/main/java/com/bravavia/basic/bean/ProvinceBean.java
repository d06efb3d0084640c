package com.bravavia.basic.bean;

import java.io.Serializable;

/**
 * A province, city or district of the region picker: name is what the picker shows, locationId
 * the server's area id ("" for placeholders such as "--").
 */
public class ProvinceBean implements Serializable {
    private String name;
    private String description;
    private String locationId;

    public ProvinceBean() {
    }

    /**
     * Fields are stored as given. A null name is kept, and getPickerViewText then returns null.
     */
    public ProvinceBean(String name, String description, String locationId) {
        this.name = name;
        this.description = description;
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * The text a picker wheel shows for this entry.
     */
    public String getPickerViewText() {
        // Only name is shown; description and locationId never reach the wheel.
        return name;
    }
}
