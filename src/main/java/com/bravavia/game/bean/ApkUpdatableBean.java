package com.bravavia.game.bean;

import java.io.Serializable;

/**
 * One installed app that has a newer version on the server (/fingerauth/app/getApkVersionList.html).
 */
public class ApkUpdatableBean implements Serializable {

    private int id;
    private String apkVersion;
    private String packageName;

    public ApkUpdatableBean(Integer id, String apkVersion, String packageName) {
        // A null id is stored as 0.
        this.id = id == null ? 0 : id;
        this.apkVersion = apkVersion;
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getPackageName() {
        return packageName;
    }
}
