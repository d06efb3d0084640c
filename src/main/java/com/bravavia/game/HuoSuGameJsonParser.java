/*
 * Parses game-list and game-detail responses whose payload sits under a "data" object, turning
 * them into list beans or into one detail bean. getInstance creates a shared instance on first use
 * and returns it after that. Both methods catch every exception: list parsing prints the message,
 * while detail parsing discards it and returns null.
 */
package com.bravavia.game;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.game.bean.HuoSuGameDetailBean;
import com.bravavia.game.bean.HuoSuGameListBean;

import java.util.List;

public class HuoSuGameJsonParser {

    private static HuoSuGameJsonParser instance;
    public static HuoSuGameJsonParser getInstance() {
        if (instance == null) {
            instance = new HuoSuGameJsonParser();
        }
        return instance;
    }

    /**
     * Fills the caller's list in place. It is cleared only when both "data" and "game_list" are
     * present, so a response missing either leaves the earlier contents untouched.
     */
    public void parseGameList(JSONObject jsonObject,@NonNull List<HuoSuGameListBean> datas) {
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null) {
                JSONArray jsonArray = dataObject.getJSONArray("game_list");
                if (jsonArray != null) {
                    datas.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        // The boxed getters return null for absent fields, so a bean can carry a
                        // null id, type, score or discount.
                        Integer id = jsonObj.getInteger("gameid");
                        String gamename = jsonObj.getString("gamename");
                        String packagename = jsonObj.getString("packagename");
                        String iconurl = jsonObj.getString("icon");
                        Integer type = jsonObj.getInteger("type");
                        Integer score = jsonObj.getInteger("score");
                        Float discount = jsonObj.getFloat("discount");

                        String apkDownUrl = jsonObj.getString("downlink");
                        String size = jsonObj.getString("size");
                        String downCount = jsonObj.getString("downcnt");
                        String oneWord = jsonObj.getString("oneword");


                        // Arguments are passed in the constructor's order, not the order they were
                        // read: the one-line text comes first and the package name last.
                        HuoSuGameListBean itemData = new HuoSuGameListBean(
                                oneWord,
                                id,
                                iconurl,
                                gamename,
                                discount,
                                size,
                                type,
                                score,
                                apkDownUrl,
                                downCount,
                                packagename
                        );
                        datas.add(itemData);
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Returns null when "data" is missing or when any exception occurs.
     */
    public HuoSuGameDetailBean parseGameDetail(JSONObject jsonObject) {
        HuoSuGameDetailBean gameDetailBean = null;
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null) {
                Integer id = dataObject.getInteger("gameid");
                String iconurl = dataObject.getString("icon");
                String apkDownUrl = dataObject.getString("downlink");
                String gamename = dataObject.getString("gamename");
                String packageName = dataObject.getString("packagename");
                // downcnt is read as an Integer here, whereas the list parser reads the same key
                // as a String.
                Integer downCount = dataObject.getInteger("downcnt");
                Integer score = dataObject.getInteger("score");

                // Stays null when the image array is missing or empty, so callers get null rather
                // than an empty array.
                String[] coverImageUrlArray = null;
                JSONArray jsonImageArray = dataObject.getJSONArray("image");
                if (jsonImageArray != null && jsonImageArray.size() > 0) {
                    coverImageUrlArray = new String[jsonImageArray.size()];
                    for (int i = 0; i < jsonImageArray.size(); i++) {
                        coverImageUrlArray[i] = jsonImageArray.getString(i);
                    }
                }

                String versionName = dataObject.getString("vername");
                String size = dataObject.getString("size");
                String runtime = dataObject.getString("runtime");
                String description = dataObject.getString("disc");

                // Several constructor slots are filled with fixed values rather than response
                // fields: two nulls, "none", 0.0f and an empty string.
                gameDetailBean = new HuoSuGameDetailBean(
                        id,
                        iconurl,
                        gamename,
                        downCount,
                        apkDownUrl,
                        score,
                        coverImageUrlArray,
                        null,
                        versionName,
                        size,
                        runtime,
                        null,
                        description,
                        packageName,
                        "none",
                        0.0f,
                        ""
                );
            }
        } catch (Exception e) {

        }
        return gameDetailBean;

    }

}
