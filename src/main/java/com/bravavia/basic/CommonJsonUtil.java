/*
 * Parses server JSON, read with fastjson, into refund and grant beans. Both parsers read the
 * "resultInfo" object and catch every exception, returning null on any failure, so callers must
 * null-check the result.
 */
package com.bravavia.basic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.GrantBean;
import com.bravavia.basic.bean.RefundInfoBean;
import com.bravavia.basic.bean.StandardDto;
import com.bravavia.basic.global.ApiParseException;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;

import java.util.ArrayList;

/**
 * Desc: 相关数据解析工具
 */


public class CommonJsonUtil {

    /**
     * 解析超级会员退款数据
     *
     * @param object 返回的原始json数据
     * @return 返回超级会员退款数据
     */
    public static RefundInfoBean parseSuperVipRefund(JSONObject object) {
        RefundInfoBean refundInfoBean = null;
        try {
            JSONObject resultJsonObject = object.getJSONObject("resultInfo");
            // getInteger returns a boxed value. A missing useDay, svipRealFee or returnFee unboxes
            // null, throws NullPointerException, and makes the method return null.
            int useDay = resultJsonObject.getInteger("useDay");//使用天数
            int svipRealFee = resultJsonObject.getInteger("svipRealFee");//超级会员真实费用
            int returnFee = resultJsonObject.getInteger("returnFee");    //退款费用
            String buyTime = resultJsonObject.getString("buyTime");   //购买时间
            String bankName = resultJsonObject.getString("bankName");   //银行名称
            String bankUsername = resultJsonObject.getString("bankUsername"); //银行用户名
            String bankCard = resultJsonObject.getString("bankCard");     //银行卡号
            String contactPhone = resultJsonObject.getString("contactPhone");   //联系电话
            String securePwd = resultJsonObject.getString("securePwd");//安全密码
            // getIntValue and getBooleanValue yield 0 and false for missing keys, so userPadId and
            // expire are optional.
            int userPadId = resultJsonObject.getIntValue("userPadId");
            boolean expire = resultJsonObject.getBooleanValue("expire");//是否过期
            String autoRenew = resultJsonObject.getString("autoRenew");//是否自动续款  0 否 1 是
            // A missing standardDtos array makes size() below throw, so the whole result is null.
            JSONArray standardJsonObject = resultJsonObject.getJSONArray("standardDtos");

            int refundStatus = JsonParser.parserInteger(resultJsonObject.getIntValue("refundStatus"), -2);
            String handleOpinion = JsonParser.parserString(resultJsonObject.getString("handleOpinion"), "");
            String refundApplyTime = JsonParser.parserString(resultJsonObject.getString("refundApplyTime"), "");

            ArrayList<StandardDto> standardDtos = new ArrayList<>();
            for (int i = 0; i < standardJsonObject.size(); i++) {
                JSONObject jsonObject = standardJsonObject.getJSONObject(i);
                String chargeStandard = jsonObject.getString("chargeStandard");  //收费标准
                String days = jsonObject.getString("useDays"); //天数
                // StandardDto takes days first and chargeStandard second, the reverse of the order
                // they are read in.
                standardDtos.add(new StandardDto(days, chargeStandard));
            }
            refundInfoBean = new RefundInfoBean(expire, userPadId, autoRenew, useDay, svipRealFee, returnFee, buyTime, bankName, bankUsername, bankCard,
                    contactPhone, securePwd, refundStatus, handleOpinion, refundApplyTime, standardDtos);
            return refundInfoBean;
        } catch (Exception e) {
            // refundInfoBean is assigned only just before the successful return, so this path
            // always returns null.
            return refundInfoBean;
        }
    }

    /**
     * 解析面板授权信息
     */
    public static GrantBean grantInfo(JSONObject object) {
        GrantBean grantInfoBean = null;
        try {
            JSONObject resultInfo = object.getJSONObject("resultInfo");
            // The exception is caught below, so a missing resultInfo yields null.
            if (resultInfo == null) throw new ApiParseException("parse task error with KEY resultInfo");
            //授权码
            String grantCode = resultInfo.getString("grantCode");
            //客户授权账号
            String grantAccount = resultInfo.getString("grantAccount");
            //授权码 是否过期  1过期， 0不过期
            String grantCodeExpireStatus = resultInfo.getString("grantCodeExpireStatus");
            //授权码过期时间
            String grantCodeExpireTime = resultInfo.getString("grantCodeExpireTime");
            //授权 过期时间
            String grantExpireTime = resultInfo.getString("grantExpireTime");
            //授权码状态 0 已关闭 1 已隐藏  2正常显示
            String grantCodeStatus = resultInfo.getString("grantCodeStatus");
            //客户授权模式 1 快捷模式 2 标准模式
            String grantMode = resultInfo.getString("grantMode");
            //客户授权操作 current 当前 allSoft 所有软件 select 可选
            String grantOperate = resultInfo.getString("grantOperate");
            //是否授权 1授权 0 未授权
            String grantStatus = resultInfo.getString("grantStatus");
            //授权面板类型 1 直接用 2 授权用
            String grantPadType = resultInfo.getString("grantPadType");

            // Fields are read as strings, so missing keys become null fields instead of failures.
            // grantExpireTime is passed after grantStatus, not in the order the fields are read.
            grantInfoBean = new GrantBean(grantCode, grantAccount, grantCodeExpireStatus, grantCodeExpireTime,
                    grantCodeStatus, grantMode, grantOperate, grantStatus, grantExpireTime, grantPadType);
            return grantInfoBean;
        } catch (Exception e) {
        }
        // Reached only after an exception, when grantInfoBean is still null.
        return grantInfoBean;
    }
}
