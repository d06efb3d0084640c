/*
 * Turns fastjson response objects into the user module's beans: profile data, growth records,
 * level progress, a province, city and district tree, SMS captcha settings and gift lists. Every
 * method except the captcha parser reads its payload from the "resultInfo" key. The list parsers
 * fill collections the caller passes in instead of returning new ones. Most methods catch their
 * own exceptions and either log through SystemPrintUtil or return null, so callers must treat null
 * beans and empty or partial lists as failed parses. No state is kept between calls.
 */
package com.bravavia.user;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ProvinceBean;
import com.bravavia.basic.global.ApiParseException;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.user.bean.GiftBean;
import com.bravavia.user.bean.GrowthRecordBean;
import com.bravavia.user.bean.SmsCaptchBean;
import com.bravavia.user.bean.UserDataBean;
import com.bravavia.user.bean.UserLevelBean;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 解析工具
 */
public class UserJsonParser {

    /**
     * This is the only parser without a try block, so when "resultInfo" is missing, userInfo is
     * null and the read on the next line throws a NullPointerException straight to the caller.
     */
    public static UserDataBean parseUserData(JSONObject jsonObject) {
        JSONObject userInfo = jsonObject.getJSONObject("resultInfo");
        String sex = userInfo.getString("sex");
        // Only sex gets a fallback argument. The other four fields are passed on exactly as read
        // and may be null.
        sex = JsonParser.parserString(sex,"0");
        String birthDay = userInfo.getString("birthday");
        String userLocation = userInfo.getString("userLocation");
        String occupation = userInfo.getString("occupation");
        String qualifications = userInfo.getString("qualifications");
        return new UserDataBean(sex, birthDay, userLocation, occupation, qualifications);
    }

    /**
     * 解析成长记录
     * @param jsonObject json数据
     * @param growthRecordBeanList 成长记录的List实体
     */
    public static void parseGrowthRecords(JSONObject jsonObject, @NonNull List<GrowthRecordBean> growthRecordBeanList) {
        try {
            JSONArray resultArray = jsonObject.getJSONArray("resultInfo");
            // The throw is caught by the method's own catch, which only logs. Because clear() has
            // not run yet, the caller's list keeps whatever it held before.
            if (resultArray == null) {
                throw new ApiParseException("parse message error with KEY resultInfo");
            }
            JSONObject msgObject;
            String taskName;
            String score;
            String createTimestr;
            // Clearing waits until the array is known to exist. If an element fails inside the
            // loop, for example a null entry, the records added before it stay in the list.
            growthRecordBeanList.clear();
            for (int i = 0; i < resultArray.size(); i++) {
                msgObject = resultArray.getJSONObject(i);
                taskName = msgObject.getString("taskName");
                score = msgObject.getString("score");
                createTimestr = msgObject.getString("createTimestr");
                growthRecordBeanList.add(new GrowthRecordBean(taskName, score, createTimestr));
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 用户等级
     * @param jsonObject json数据
     * @return 用户等级bean类
     */
    public static UserLevelBean parseUserLevel(JSONObject jsonObject) {
        try {
            JSONObject jsonObj = jsonObject.getJSONObject("resultInfo");
            if (jsonObj == null) {
                throw new ApiParseException("parse pad list error with KEY resultInfo");
            }
            // fastjson's getInteger returns null for an absent key, so the bean can hold null
            // Integers. A non-numeric value throws instead, and the catch turns that into a null
            // result.
            Integer currentGradeScore = jsonObj.getInteger("currentGradeScore");
            Integer scoreAmount = jsonObj.getInteger("scoreAmount");
            Integer scoreGrade = jsonObj.getInteger("scoreGrade");
            Integer nextFirstScore = jsonObj.getInteger("nextFirstScore");
            Integer nextFirstRbc = jsonObj.getInteger("nextFirstRbc");
            Integer nextSecondRbc = jsonObj.getInteger("nextSecondRbc");
            Integer nextThirdRbc = jsonObj.getInteger("nextThirdRbc");
            return new UserLevelBean(currentGradeScore,scoreAmount,scoreGrade,nextFirstScore,nextFirstRbc,nextSecondRbc,nextThirdRbc);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 省市县的
     * @param jsonObject json数据
     * @param provinceList 省
     * @param allCityNameList 全部城市名称
     * @param allCityList 全部城市
     */
    public static void parseProvinces(JSONObject jsonObject, ArrayList<ProvinceBean> provinceList,
                                ArrayList<ArrayList<String>> allCityNameList, ArrayList<ArrayList<ArrayList<ProvinceBean>>> allCityList) {
        // Fills three index-aligned lists. For province i, provinceList holds the province,
        // allCityNameList holds its city names, and allCityList holds one district list per city
        // in the same order as those names. The lists are never cleared, so a repeated call
        // appends to them.
        try {
            JSONObject jsonObj;
            JSONObject childObj;
            JSONObject districtObj;
            JSONArray resultArray = jsonObject.getJSONArray("resultInfo");
            if (resultArray != null) {
                for (int i = 0; i < resultArray.size(); i++) {
                    jsonObj = resultArray.getJSONObject(i);
                    int provinceId = jsonObj.getIntValue("id");
                    String provinceName = jsonObj.getString("name");
                    JSONArray cityArray = jsonObj.getJSONArray("children");
                    JSONArray districtArray;
                    //城市名称
                    ArrayList<String> cityNameList = new ArrayList<>();
                    //区级名称
                    ArrayList<ArrayList<ProvinceBean>> districtList = new ArrayList<>();
                    // A province without "children" leaves cityArray null and throws here. The
                    // catch then stops every remaining province, but the provinces added earlier
                    // stay consistent across all three lists.
                    for (int z = 0; z < cityArray.size(); z++) {
                        childObj = cityArray.getJSONObject(z);
                        // The city id is read but not used.
                        childObj.getIntValue("id");
                        String cityName = childObj.getString("name");
                        districtArray = childObj.getJSONArray("children");
                        //县
                        ArrayList<ProvinceBean> list = new ArrayList<>();
                        if(districtArray != null) {
                            for (int j = 0; j < districtArray.size(); j++) {
                                districtObj = districtArray.getJSONObject(j);
                                int id = districtObj.getIntValue("id");
                                String disName = districtObj.getString("name");
                                // getIntValue gives 0 for a missing id, so that district is stored
                                // with id "0". An id of 7 becomes "7".
                                list.add(new ProvinceBean(disName,"",id+""));
                            }
                        }else{//县级可能不存在
                            // The "--" placeholder makes sure every city has at least one district
                            // entry, which keeps the district lists aligned with the city names.
                            list.add(new ProvinceBean("--","",""));
                        }

                        districtList.add(list);
                        cityNameList.add(cityName);
                    }
                    // The three adds happen only after a whole province has parsed. A failure
                    // partway through a province therefore leaves it out of all three lists
                    // instead of misaligning them.
                    allCityList.add(districtList);
                    allCityNameList.add(cityNameList);
                    provinceList.add(new ProvinceBean(provinceName,"",""+provinceId));
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 需要验证码Bean
     * @param jsonObject json数据
     * @return 是否需要验证码
     */
    public static SmsCaptchBean parseSmsCaptcha(JSONObject jsonObject) {
        try {
            // These fields are read from the top-level object, not from "resultInfo". getIntValue
            // yields 0 for missing keys, so an empty object gives a bean holding 0 and 0 rather
            // than null.
            int needValidCode = jsonObject.getIntValue("needValidCode");
            int smsCountDown = jsonObject.getIntValue("smsCountDown");
            return new SmsCaptchBean(needValidCode,smsCountDown);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 礼包信息
     * @param jsonObject json数据
     * @param giftBeanList 礼包的List实体
     */
    public static void parseGiftList(JSONObject jsonObject, List<GiftBean> giftBeanList) {
        try {
            if (jsonObject == null) {
                throw new ApiParseException("parse my gift bag detail error with KEY resultInfo");
            }
            // The list is cleared before the array is read. If "resultInfo" is missing,
            // resultArray.size() then throws, the exception is logged, and the caller is left with
            // an empty list.
            giftBeanList.clear();
            JSONArray resultArray = jsonObject.getJSONArray("resultInfo");
            JSONObject giftObject;
            for (int i = 0; i < resultArray.size(); i++) {
                giftObject = resultArray.getJSONObject(i);
                String  giftName = giftObject.getString("giftName");
                String  giftCode = giftObject.getString("giftCode");
                String  giftType = giftObject.getString("giftType");
                String  endTime = giftObject.getString("endTime");
                String  startTime = giftObject.getString("startTime");
                String  useFlag = giftObject.getString("useFlag");
                String  giftCondition = giftObject.getString("giftCondition");
                String  giftMoney = giftObject.getString("giftMoney");
                String expiredFlag = giftObject.getString("expiredFlag");

                String couponType = giftObject.getString("couponType");

                // All ten values are passed as raw strings. Flags such as useFlag and expiredFlag
                // are not interpreted here.
                giftBeanList.add(new GiftBean(giftName,giftCode,giftType,endTime,startTime,useFlag,giftCondition,giftMoney,expiredFlag,couponType));
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

}
