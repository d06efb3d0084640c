/*
 * Turns task-center JSON responses into bean lists, or into a single bean for the user level. Each
 * list method clears the caller's list and refills it, so the caller owns the list and sees it
 * replaced, not appended to. parseUserLevel is the one method that returns its result instead of
 * filling a list. Every method catches its own parse exceptions, so a failure never reaches the
 * caller. Depending on how far parsing got, the list is left empty, partly filled or unchanged.
 */
package com.bravavia.task;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ExchangeRedBean;
import com.bravavia.basic.global.ApiParseException;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.task.bean.GrowthRecordBean;
import com.bravavia.task.bean.RedBeanEvent;
import com.bravavia.task.bean.RedBeanRankBean;
import com.bravavia.task.bean.UserLevelBean;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;

import java.util.List;

/**
 * 任务相关解析类
 */

public class TaskResponseParser {
    /**
     * 解析荣耀榜数据
     *
     * @param resultObject 响应数据
     * @param list         数据集合
     */
    public static void parseRankList(JSONObject resultObject, List<RedBeanRankBean> list) {
        //避免解析失败残留数据
        list.clear();
        // A null response returns here, with the list already emptied by the clear above.
        if (resultObject != null) {
            try {
                JSONObject userRanking = resultObject.getJSONObject("userRanking");
                // Rows are read only when a userRanking object is present, but the row array
                // itself is taken from the top-level userRankingList key, not from inside
                // userRanking.
                if (userRanking != null) {
                    JSONArray userRankingList = resultObject.getJSONArray("userRankingList");
                    if (userRankingList != null) {
                        for (int i = 0; i < userRankingList.size(); i++) {
                            JSONObject object = userRankingList.getJSONObject(i);
                            String userName = object.getString("userName");
                            // getIntValue yields 0 for a missing number, so an entry without
                            // ranking, num, userId or scoreGrade still produces a bean holding
                            // zeros. A null element in the array throws on its first read and ends
                            // parsing with the rows gathered so far.
                            int ranking = object.getIntValue("ranking");
                            int num = object.getIntValue("num");
                            int userId = object.getIntValue("userId");
                            String imageUrl = object.getString("imageUrl");
                            int scoreGrade = object.getIntValue("scoreGrade");
                            RedBeanRankBean rankBean = new RedBeanRankBean(userName, ranking, num, userId, imageUrl, scoreGrade);
                            list.add(rankBean);
                        }
                    }
                }
            } catch (Exception e) {
                //出现异常不做处理
            }
        }
    }

    /**
     * 解析红豆记录列表
     *
     * @param resultObject 响应数据
     * @param list         数据集合
     */
    public static void parseRedBeanEvents(JSONObject resultObject, @NonNull List<RedBeanEvent> list) {
        //解析数据
        try {
            // A null resultObject throws here, before the clear below, so the caller's list keeps
            // its old contents.
            JSONArray jsonArray = resultObject.getJSONArray("resultInfo");
            if (jsonArray == null) {
                // This is caught at the end of the method, so a missing resultInfo array also
                // leaves the list as it was.
                throw new ApiParseException("parse red bean record error with KEY resultInfo");
            }
            //清除原有数据
            list.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Each field goes through JsonParser with a default argument: 0 for id and amount,
                // 0L for time, and 无 for type.
                Integer id = JsonParser.parserInteger(object.getInteger("id"), 0);
                String type = JsonParser.parserString(object.getString("type"), "无");
                Integer amount = JsonParser.parserInteger(object.getInteger("amount"), 0);
                long time = JsonParser.parserLong(object.getLong("time"), 0L);
                RedBeanEvent redBeanRecord = new RedBeanEvent(id, type, amount, time);
                list.add(redBeanRecord);
            }
        } catch (Exception e) {
            //出现异常不做处理
        }
    }

    /**
     * 解析用户等级数据
     *
     * @param resultObject 响应数据体
     * @return 数据bean
     */
    public static UserLevelBean parseUserLevel(JSONObject resultObject) {
        // Stays null unless every step up to the constructor succeeds, so callers must handle a
        // null return.
        UserLevelBean levelBean = null;
        try {
            JSONObject objectRet = resultObject.getJSONObject("resultInfo");
            if (objectRet == null) {
                throw new ApiParseException("parse pad list error with KEY resultInfo");
            }
            // getInteger returns null for an absent key, so these values can reach the bean as
            // null. Unlike parseRedBeanEvents, no defaults are applied here.
            Integer currentGradeScore = objectRet.getInteger("currentGradeScore");
            Integer scoreAmount = objectRet.getInteger("scoreAmount");
            Integer scoreGrade = objectRet.getInteger("scoreGrade");
            Integer nextFirstScore = objectRet.getInteger("nextFirstScore");
            Integer nextFirstRbc = objectRet.getInteger("nextFirstRbc");
            Integer nextSecondRbc = objectRet.getInteger("nextSecondRbc");
            Integer nextThirdRbc = objectRet.getInteger("nextThirdRbc");
            levelBean = new UserLevelBean(currentGradeScore, scoreAmount, scoreGrade, nextFirstScore,
                    nextFirstRbc, nextSecondRbc, nextThirdRbc);
        } catch (Exception e) {

        }
        return levelBean;
    }

    /**
     * 成长记录
     *
     * @param resultObject 响应数据体
     * @param list         数据集合
     */
    public static void parseGrowthRecords(JSONObject resultObject, @NonNull List<GrowthRecordBean> list) {
        //解析数据
        try {
            // Same clear-after-lookup order as parseRedBeanEvents: a null response or a missing
            // resultInfo leaves the list untouched.
            JSONArray resultInfo = resultObject.getJSONArray("resultInfo");
            if (resultInfo == null) {
                throw new ApiParseException("parse message error with KEY resultInfo");
            }
            list.clear();
            for (int i = 0; i < resultInfo.size(); i++) {
                JSONObject taskObject = resultInfo.getJSONObject(i);
                String taskName = taskObject.getString("taskName");
                // score and createTimestr are kept as the strings sent, with no number or date
                // parsing here.
                String score = taskObject.getString("score");
                String createTime = taskObject.getString("createTimestr");
                GrowthRecordBean record = new GrowthRecordBean(taskName, score, createTime);
                list.add(record);
            }
        } catch (Exception e) {
            // Only the exception message is printed.
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 兑换红豆
     *
     * @param resultObject 响应数据体
     * @param list         padGrade为1的数据集合
     * @param otherList    padGrade为5的数据集合
     */
    public static void parseExchangeRedBeans(JSONObject resultObject, List<ExchangeRedBean> list,
                                             List<ExchangeRedBean> otherList) {
        //解析数据
        try {
            // Without a response key nothing is cleared, so both lists keep their previous
            // contents.
            if (resultObject.containsKey("response")) {
                JSONArray response = resultObject.getJSONArray("response");
                if (response == null) {
                    throw new ApiParseException("parse task error with KEY resultInfo");
                }
                list.clear();
                otherList.clear();
                for (int i = 0; i < response.size(); i++) {
                    JSONObject taskObject = response.getJSONObject(i);
                    Integer days = JsonParser.parserInteger(taskObject.getInteger("days"), 0);
                    Integer rbcAmount = JsonParser.parserInteger(taskObject.getInteger("rbcAmount"), 0);
                    String padGrade = JsonParser.parserString(taskObject.getString("padGrade"), "");
                    // Rows are split by padGrade: grade 1 goes to list, grade 5 goes to otherList,
                    // and any other grade is dropped. A missing grade falls back to an empty
                    // string, which matches neither. For grades 1, 1, 5 and 3, the loop puts two
                    // beans in list and one in otherList.
                    if (TextUtils.equals(padGrade, "1")) {
                        ExchangeRedBean redBean = new ExchangeRedBean(days, rbcAmount);
                        list.add(redBean);
                    } else if (TextUtils.equals(padGrade, "5")) {
                        ExchangeRedBean redBean = new ExchangeRedBean(days, rbcAmount);
                        otherList.add(redBean);
                    }
                }
                // Each non-empty list gets a (-1, -1) bean appended after its parsed rows, so the
                // example above ends with three items in list and two in otherList. An empty list
                // stays empty.
                if (list.size() != 0) {
                    list.add(new ExchangeRedBean(-1, -1));
                }
                if (otherList.size() != 0) {
                    otherList.add(new ExchangeRedBean(-1, -1));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 兑换红豆
     *
     * @param resultObject 响应数据体
     * @param list         数据集合
     */
    public static void parseExchangeRedBeanList(JSONObject resultObject, List<ExchangeRedBean> list) {
        //解析数据
        try {
            // Same flow as parseExchangeRedBeans, but without the padGrade split: every row goes
            // into the one list.
            if (resultObject.containsKey("response")) {
                JSONArray response = resultObject.getJSONArray("response");
                if (response == null) {
                    throw new ApiParseException("parse task error with KEY resultInfo");
                }
                list.clear();
                for (int i = 0; i < response.size(); i++) {
                    JSONObject taskObject = response.getJSONObject(i);
                    Integer days = JsonParser.parserInteger(taskObject.getInteger("days"), 0);
                    Integer rbcAmount = JsonParser.parserInteger(taskObject.getInteger("rbcAmount"), 0);
                    ExchangeRedBean redBean = new ExchangeRedBean(days, rbcAmount);
                    list.add(redBean);
                }
                // Two parsed rows give a list of three, the last being the (-1, -1) bean, while
                // zero rows leave the list empty.
                if (list.size() != 0) {
                    list.add(new ExchangeRedBean(-1, -1));
                }
            }
        } catch (Exception e) {

        }
    }
}
