package com.bravavia.user.bean;

/**
 * 个人资料：性别、生日、地区、职业、学历；地区另带所选区县的 id 和地区数据的 md5
 * （本地地区缓存按它判断是否要重新下载）。
 */
public class UserDataBean {
    /** Values of sex: 0 not set, 1 man, 2 woman. */
    public static final String MAN = "1";
    /**
     * sex is a String, so compare it with equals(MAN) or equals(WOMAN), not with ==.
     */
    public static final String WOMAN = "2";

    private String sex;
    private String birthday;
    private String userLocation;
    private String occupation;
    private String qualification;
    /**
     * locationId and locationMd5 are not taken by the constructor; they stay null until their
     * setters run.
     */
    private String locationId;
    private String locationMd5;

    /**
     * No argument is checked, so any field may hold null.
     */
    public UserDataBean(String sex, String birthday, String userLocation, String occupation, String qualification) {
        this.sex = sex;
        this.birthday = birthday;
        this.userLocation = userLocation;
        this.occupation = occupation;
        this.qualification = qualification;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationMd5() {
        return locationMd5;
    }

    public void setLocationMd5(String locationMd5) {
        this.locationMd5 = locationMd5;
    }
}
