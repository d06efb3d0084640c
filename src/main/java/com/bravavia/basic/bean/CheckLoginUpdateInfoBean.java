package com.bravavia.basic.bean;

/**
 * Upgrade notice carried by a checkLogin answer with code 1142004 (client too old): the same
 * fields as a version check, so it is a {@link VersionBean}; its own type tells the login's
 * upgrade path (AppUpdateHelper) that the notice came from checkLogin.
 */
public class CheckLoginUpdateInfoBean extends VersionBean {
}
