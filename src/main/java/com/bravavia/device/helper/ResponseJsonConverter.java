/*
 * Rebuilds a fastjson response into a new tree: code becomes resultCode, and the controlList,
 * padList and videoList arrays under response are copied entry by entry into resultInfo. Each
 * builder creates fresh JSONObject and JSONArray instances and copies only the listed fields, so
 * any other input field is dropped while array order is kept. The builders read the same response
 * object independently, in the order controlList, padList, videoList.
 */
package com.bravavia.device.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * @desc 将原始响应消息（其 response 中包含控制IP、端口等信息）
 * 转换为 resultCode + resultInfo 结构的消息体，
 * resultInfo 中包含 controlList、padList、videoList
 */

public class ResponseJsonConverter {

    /**
     * @param originRs 原始响应消息
     * @return 转换后的消息体，包含 resultCode 与 resultInfo
     * @throws JSONException
     */
    public static JSONObject convertResponse(JSONObject originRs) throws JSONException {
        JSONObject result = new JSONObject();

        // getInteger yields null when code is absent, and that null is then stored as resultCode.
        Integer code = originRs.getInteger("code");
        result.put("resultCode", code);

        // If response is absent this is null, and the first builder throws NullPointerException.
        JSONObject response = originRs.getJSONObject("response");

        JSONObject resultInfo = new JSONObject();
        resultInfo.put("controlList", buildControlList(response));
        resultInfo.put("padList", buildPadList(response));
        resultInfo.put("videoList", buildVideoList(response));
        result.put("resultInfo", resultInfo);

        return result;
    }

    /**
     * Copies each control's controlCode and, for each entry of its controlInfoList, only controlIp
     * and controlPort.
     */
    private static JSONArray buildControlList(JSONObject response) throws JSONException {
        JSONArray resControlList = new JSONArray();

        // Each of the three arrays must be present, even if empty: a missing one is null here and
        // size() throws NullPointerException, while an empty one gives an empty output list.
        JSONArray originControlList = response.getJSONArray("controlList");
        int originCLen = originControlList.size();
        for (int i = 0; i < originCLen; i++) {
            JSONObject originControl = originControlList.getJSONObject(i);
            JSONObject resControl = new JSONObject();
            resControl.put("controlCode", originControl.getString("controlCode"));
            JSONArray originControlInfoList = originControl.getJSONArray("controlInfoList");
            JSONArray resControlInfoList = new JSONArray();
            int originCiLen = originControlInfoList.size();
            for (int j = 0; j < originCiLen; j++) {
                JSONObject originControlInfo = originControlInfoList.getJSONObject(j);
                JSONObject resControlInfo = new JSONObject();
                resControlInfo.put("controlIp", originControlInfo.getString("controlIp"));
                // getInteger keeps a missing port as null, unlike videoPort below, which uses
                // getIntValue.
                resControlInfo.put("controlPort", originControlInfo.getInteger("controlPort"));

                resControlInfoList.add(resControlInfo);
            }
            resControl.put("controlInfoList", resControlInfoList);
            resControlList.add(resControl);
        }

        return resControlList;
    }

    /**
     * Pad entries are flat, so each one maps to a single output object with five string fields.
     */
    private static JSONArray buildPadList(JSONObject response) throws JSONException {
        JSONArray padList = new JSONArray();

        JSONArray originPadList = response.getJSONArray("padList");
        int originPLen = originPadList.size();
        for (int i = 0; i < originPLen; i++) {
            JSONObject originPad = originPadList.getJSONObject(i);
            JSONObject resPad = new JSONObject();
            resPad.put("controlCode", originPad.getString("controlCode"));
            resPad.put("padCode", originPad.getString("padCode"));
            // getString returns the value's toString form, so a numeric status such as 1 is copied
            // as the string "1".
            resPad.put("padStatus", originPad.getString("padStatus"));
            resPad.put("padType", originPad.getString("padType"));
            resPad.put("videoCode", originPad.getString("videoCode"));

            padList.add(resPad);
        }

        return padList;
    }

    private static JSONArray buildVideoList(JSONObject response) throws JSONException {
        JSONArray videoList = new JSONArray();

        JSONArray originVideoList = response.getJSONArray("videoList");
        int originVLen = originVideoList.size();
        for (int i = 0; i < originVLen; i++) {
            JSONObject originVideo = originVideoList.getJSONObject(i);
            JSONObject resVideo = new JSONObject();
            resVideo.put("videoCode", originVideo.getString("videoCode"));

            // As with controlInfoList, every video must carry videoInfoList, or size() throws
            // NullPointerException.
            JSONArray originVideoInfoList = originVideo.getJSONArray("videoInfoList");
            JSONArray resVideoInfoList = new JSONArray();
            int originViLen = originVideoInfoList.size();
            for (int j = 0; j < originViLen; j++) {
                JSONObject originVideoInfo = originVideoInfoList.getJSONObject(j);
                JSONObject resVideoInfo = new JSONObject();
                resVideoInfo.put("videoContext", originVideoInfo.getString("videoContext"));
                resVideoInfo.put("videoDomain", originVideoInfo.getString("videoDomain"));
                // getIntValue turns a missing port into 0, so videoPort is always a number in the
                // output.
                resVideoInfo.put("videoPort", originVideoInfo.getIntValue("videoPort"));
                resVideoInfo.put("videoProtocol", originVideoInfo.getString("videoProtocol"));

                resVideoInfoList.add(resVideoInfo);
            }
            resVideo.put("videoInfoList", resVideoInfoList);
            videoList.add(resVideo);
        }

        return videoList;
    }
}
