/*
 * Turns the "resultInfo" array of a JSON response into app update beans or app detail entities.
 * Both methods catch every exception and print only its message, so bad input gives a shorter or
 * empty list rather than an error.
 */
package com.bravavia.game;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.game.bean.ApkUpdatableBean;

import java.util.ArrayList;
import java.util.List;

public class ApkJsonParser {

    /**
     * Fills the caller's list in place. Once the list is cleared, a failure at any entry stops the
     * loop, and the entries added before it stay in the list.
     */
    public static void parseUpdatableList(JSONObject jsonObject,@NonNull List<ApkUpdatableBean> apkUpdatableEntities){
        try {
            JSONArray resultInfo = jsonObject.getJSONArray("resultInfo");
            apkUpdatableEntities.clear();
            for (int i = 0; i < resultInfo.size(); i++) {
                JSONObject jsonObj = resultInfo.getJSONObject(i);
                Integer id = jsonObj.getInteger("id");
                String apkVersion = jsonObj.getString("apkVersion");
                String packageName = jsonObj.getString("packageName");
                ApkUpdatableBean newBean = new ApkUpdatableBean(id,apkVersion,packageName);
                apkUpdatableEntities.add(newBean);
            }
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    public static List<ApkDetailEntity> parseApkDetailList(JSONObject jsonObject){
        List<ApkDetailEntity> apkDetailEntities = new ArrayList<>();
        try {
            JSONArray resultInfo = jsonObject.getJSONArray("resultInfo");
            apkDetailEntities.clear();
            for (int i = 0; i < resultInfo.size(); i++) {
                JSONObject jsonObj = resultInfo.getJSONObject(i);
                Integer id = jsonObj.getInteger("id");
                String name = jsonObj.getString("name");
                String apkSize = jsonObj.getString("apkSize");
                String icon = jsonObj.getString("icon");
                String downloadUrl = jsonObj.getString("downloadUrl");
                String apkVersion = jsonObj.getString("apkVersion");
                String packageName = jsonObj.getString("packageName");
                // updateTime is parsed to a Date and stored as epoch milliseconds. If the field is
                // absent, getDate gives null, and the resulting exception ends parsing at this
                // entry.
                long updateTime = jsonObj.getDate("updateTime").getTime();
                ApkDetailEntity newBean = new ApkDetailEntity(id,name,apkSize,icon,downloadUrl,apkVersion,packageName, updateTime);
                apkDetailEntities.add(newBean);
            }
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
        // The list returned is never null; it may be empty or hold only the entries parsed before
        // a failure.
        return apkDetailEntities;
    }
}
