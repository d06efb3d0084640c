/*
 * Reads the device's last known position and turns it into a locality name, which it hands back to
 * the splash activity together with the coordinates. locate picks a provider, checks permissions
 * and reads the cached fix. reverseGeocode then asks Geocoder for one address and calls
 * activity.getGeographical, falling back to a fixed text when no address comes back. Both methods
 * return early when the activity is null, finishing or destroyed.
 */
package com.bravavia.app.helper.splash;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.bravavia.app.activity.SplashActivity;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 位置定位工具类
 */
public class LocationHelper {

    public void locate(SplashActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, so this check is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        LocationManager locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        String locationProvider = null;
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // The network provider wins when both are enabled. With neither enabled, nothing is
        // reported and getGeographical is never called.
        if (providers != null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers != null && providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }
        // The lookup stops only when both fine and coarse location are missing; either one alone
        // is enough.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            //不为空,反向解析地址
            reverseGeocode(activity, location);
        }

    }


    /**
     * 地址反向解析
     */
    private void reverseGeocode(SplashActivity activity, Location location) {
        // Checked again because the caller runs this on a pool thread, where the activity may have
        // started closing since locate began.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        Geocoder geocoder = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
        List<Address> locationList = null;
        try {
            // Asks for at most one address. An IOException leaves the list null, so the fallback
            // text is sent.
            locationList = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        }

        String organ = "无法获取地址";
        if (null != locationList && locationList.size() > 0) {
            // Address.getLocality can return null when the locality is unknown, and that null is
            // passed on as is.
            organ = locationList.get(0).getLocality();
        }
        // The coordinates become strings by concatenation, e.g. 121.47 becomes "121.47". Longitude
        // is passed before latitude.
        activity.getGeographical(organ, lng + "", lat + "");
    }
}
