/*
 * Turns fastjson JSONObject responses from transaction endpoints into the app's bean objects: pad
 * grants, coupons, bank card, order confirmation, commodity types, wallet orders and records, pay
 * modes, wallet goods, tariff packages, auto-renewal pads and red-currency goods. Most methods
 * read a top-level "resultInfo" value, but the exchange and red-currency parsers read "response"
 * and "redCurrencyGoods". One group fills a list the caller passes in, usually clearing it first.
 * The other returns a new bean or list, or null. Exceptions are caught inside each method rather
 * than thrown to the caller, so a caller learns of a failure only from a null return, an empty
 * list or a partly filled list.
 */
package com.bravavia.transaction.util;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.bravavia.basic.bean.ExchangeRedBean;
import com.bravavia.basic.bean.GrantBean;
import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.global.ApiParseException;
import com.bravavia.basic.gson.GsonFactory;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.transaction.add.recharge.BankCardBean;
import com.bravavia.transaction.add.recharge.PadInfo;
import com.bravavia.transaction.bean.TariffPackageInfo;
import com.bravavia.transaction.bean.TransactionRecordBean;
import com.bravavia.transaction.bean.WalletGoodsBean;
import com.bravavia.transaction.bean.WalletRechargeOrderStateBean;
import com.bravavia.transaction.purchase.bean.AutoRenewalPadBean;
import com.bravavia.transaction.purchase.bean.CommodityFunctionBean;
import com.bravavia.transaction.purchase.bean.CommodityTypeBean;
import com.bravavia.transaction.purchase.bean.CouponBean;
import com.bravavia.transaction.purchase.bean.OrderBean;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls share no state and can come in any order.
 */
public class TransactionJsonParser {
    /**
     * Replaces the list's contents with one GrantListBean per element of the "resultInfo" array,
     * each pairing pad timing fields with a GrantBean built from the element's nested "grantInfo"
     * object.
     */
    public static void parseGrantList(JSONObject result, List<GrantListBean> grantListBeans) {
        try {
            JSONArray jsonArray = result.getJSONArray("resultInfo");
            // fastjson returns null for an absent key, and the throw jumps to the empty catch
            // before clear(), so the caller's list keeps its old contents.
            if (jsonArray == null) {
                throw new ApiParseException("parse pad list error with KEY padList");
            }

            grantListBeans.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Boxed Long and Integer types keep absent fields as null instead of turning them
                // into 0.
                Long expireTime = jsonObject.getLong("expireTime");
                Integer leftRecoveryDays = jsonObject.getInteger("leftRecoveryDays");
                Integer leftOnlineTime = jsonObject.getInteger("leftOnlineTime");
                Integer leftControlTime = jsonObject.getInteger("leftControlTime");
                Integer leftTimeInHour = jsonObject.getInteger("leftTimeInHour");
                Integer leftTimeInMinute = jsonObject.getInteger("leftTimeInMinute");
                String padCode = jsonObject.getString("padCode");
                String padName = jsonObject.getString("padName");
                String recoveryStatus = jsonObject.getString("recoveryStatus");
                // 内部对象grantInfo
                JSONObject grantInfo = jsonObject.getJSONObject("grantInfo");
                // If an element has no "grantInfo", this call on null throws, the loop stops, and
                // the grants added before that element remain in the list.
                String grantCode = grantInfo.getString("grantCode"); // 授权码
                String grantAccount = grantInfo.getString("grantAccount"); // 授权账号
                String grantCodeExpireStatus = grantInfo.getString("grantCodeExpireStatus"); // 授权码是否过期
                String grantCodeExpireTime = grantInfo.getString("grantCodeExpireTime"); // 授权码过期时间
                String grantExpireTime = grantInfo.getString("grantExpireTime"); // 授权过期时间
                String grantCodeStatus = grantInfo.getString("grantCodeStatus"); // 授权码状态
                String grantMode = grantInfo.getString("grantMode"); // 授权方式
                String grantOperate = grantInfo.getString("grantOperate"); // 被授权人是否可操作
                String grantStatus = grantInfo.getString("grantStatus"); // 授权状态
                String grantPadType = grantInfo.getString("grantPadType"); // 授权云机类型
                // The GrantBean constructor takes grantExpireTime ninth, after grantStatus, which
                // is not the order in which the fields are read above.
                GrantBean grantBean = new GrantBean(grantCode, grantAccount, grantCodeExpireStatus, grantCodeExpireTime, grantCodeStatus, grantMode, grantOperate, grantStatus, grantExpireTime, grantPadType);
                grantListBeans.add(new GrantListBean(expireTime, leftRecoveryDays, leftOnlineTime, leftControlTime, leftTimeInHour, leftTimeInMinute, padCode, padName, recoveryStatus, grantBean));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 解析优惠券列表
     */
    public static void parseCouponList(JSONObject result, @NonNull List<CouponBean> couponBeans) {
        try {
            // Clearing comes before the array lookup, so a missing "resultInfo" (null array,
            // failing at size()) leaves the list empty rather than unchanged.
            couponBeans.clear();
            JSONArray jsonArray = result.getJSONArray("resultInfo");
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String couponCode = jsonObject.getString("couponCode");
                String couponCondition = jsonObject.getString("couponCondition");
                String couponEndTime = jsonObject.getString("couponEndTime");
                String couponName = jsonObject.getString("couponName");
                String couponStartTime = jsonObject.getString("couponStartTime");
                String couponType = jsonObject.getString("couponType");
                String couponMoney = jsonObject.getString("couponMoney");
                // CouponBean expects couponStartTime before couponName, unlike the order of the
                // reads.
                couponBeans.add(new CouponBean(couponCode, couponCondition, couponEndTime, couponStartTime, couponName, couponType, couponMoney));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 解析银行卡信息
     */
    public static BankCardBean parseBankCard(JSONObject result) {
        try {
            // Any failure, including an absent "resultInfo" object, makes this method return null,
            // so callers must check the result.
            JSONObject jsonObject = result.getJSONObject("resultInfo");
            String bankName = jsonObject.getString("bankName");
            String bankUsername = jsonObject.getString("bankUsername");
            String bankCard = jsonObject.getString("bankCard");
            String contactPhone = jsonObject.getString("contactPhone");
            String securePwd = jsonObject.getString("securePwd");
            return new BankCardBean(bankName, bankUsername, bankCard, contactPhone, securePwd);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Builds one OrderConfirm from the "resultInfo" object, or returns null after printing the
     * exception message if anything fails.
     */
    public static OrderConfirm parseOrderConfirm(JSONObject result) {
        try {
            JSONObject jsonObject = result.getJSONObject("resultInfo");
            if (jsonObject == null) {
                throw new ApiParseException("parse order list error with KEY " + "resultInfo");
            }
            // String fields go through JsonParser.parserString with "" as the fallback argument,
            // and integer fields go through parserInteger with 0.
            String orderId = JsonParser.parserString(jsonObject.getString("orderId"), "");
            String goodsName = JsonParser.parserString(jsonObject.getString("goodsName"), "");
            String orderBizType = JsonParser.parserString(jsonObject.getString("orderBizType"), "");
            String defaultCouponCode = JsonParser.parserString(jsonObject.getString("defaultCouponCode"), "");
            // getInteger yields a null Integer for an absent key, so the value passes through
            // parserInteger before it is stored in a primitive int.
            int goodsId = JsonParser.parserInteger(jsonObject.getInteger("goodsId"), 0);
            int orderPrice = JsonParser.parserInteger(jsonObject.getInteger("orderPrice"), 0);
            int favourableFee = JsonParser.parserInteger(jsonObject.getInteger("favourableFee"), 0);
            int expiredTime = JsonParser.parserInteger(jsonObject.getInteger("expiredTime"), 0);
            String favourableType = JsonParser.parserString(jsonObject.getString("favourableType"), "");
            String orderCreateTime = JsonParser.parserString(jsonObject.getString("orderCreateTime"), "");
            String padCode = JsonParser.parserString(jsonObject.getString("padCode"), "");
            int couponNum = JsonParser.parserInteger(jsonObject.getInteger("couponNum"), 0);
            int walletAmount = JsonParser.parserInteger(jsonObject.getInteger("walletAmount"), 0);
            int realFee = JsonParser.parserInteger(jsonObject.getInteger("realFee"), 0);
            int autoRenewal = JsonParser.parserInteger(jsonObject.getInteger("autoRenewal"), 0);
            int renewalPrice = JsonParser.parserInteger(jsonObject.getInteger("renewalPrice"), 0);
            // getIntValue already yields 0 for an absent or null key in fastjson, so orderStatus
            // and shareStatus skip the fallback helper.
            int orderStatus = jsonObject.getIntValue("orderStatus");
            String orderStatusStr = JsonParser.parserString(jsonObject.getString("orderStatusStr"), "");
            int shareStatus = jsonObject.getIntValue("shareStatus");
            String shareCode = JsonParser.parserString(jsonObject.getString("shareCode"), "");
            // Argument order differs from read order: for example, shareStatus and shareCode come
            // before orderStatus and orderStatusStr. Match the constructor when adding fields.
            return new OrderConfirm(orderBizType, padCode, goodsName, orderPrice, orderId, orderCreateTime, couponNum, goodsId, defaultCouponCode, favourableFee,
                    favourableType, expiredTime, walletAmount, realFee, autoRenewal, renewalPrice, shareStatus, shareCode, orderStatus, orderStatusStr);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        // Reached only through the catch block.
        return null;
    }

    /**
     * 解析商品类型列表
     */
    public static void parseCommodityTypeList(JSONObject result, List<CommodityTypeBean> commodityTypeBeans, boolean isGA) {
        // The list is cleared outside the try, so after a failure it holds only the types parsed
        // before the failing element.
        commodityTypeBeans.clear();
        try {
            JSONArray jsonArray = result.getJSONArray("resultInfo");
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // typeId and reorder unbox getInteger into int, so an element missing either key
                // throws and ends the whole parse at that element.
                int typeId = jsonObject.getInteger("typeId"); // 类型id
                String typeName = jsonObject.getString("typeName"); // 类型名称
                String typeDesc = jsonObject.getString("typeDesc"); // 类型描述
                String btnTitle = jsonObject.getString("btnTitle"); // 按钮标题
                int reorder = jsonObject.getInteger("reorder"); // 排序
                String isDefaultChoice = jsonObject.getString("isDefaultChoice"); // 是否默认选择的类型
                List<CommodityFunctionBean> infoBeans = new ArrayList<>();
                infoBeans.clear();
                // A type without an "infos" array makes size() fail and aborts the remaining types
                // too.
                JSONArray jsonArray2 = jsonObject.getJSONArray("infos");
                for (int j = 0; j < jsonArray2.size(); j++) {
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                    int infoId = jsonObject2.getInteger("infoId"); // 信息id
                    String infoName = jsonObject2.getString("infoName"); // 信息名称
                    String infoContent = jsonObject2.getString("infoContent"); // 信息内容
                    String infoIcon = jsonObject2.getString("infoIcon"); // 信息图标
                    String infoColor = jsonObject2.getString("infoColor"); // 信息颜色
                    int infoReorder = jsonObject2.getInteger("reorder"); // 排序
                    // freeUseLimit is the only info field given a fallback, 0.
                    Integer freeUseLimit = JsonParser.parserInteger(jsonObject2.getInteger("freeUseLimit"), 0); // 免费次数
                    infoBeans.add(new CommodityFunctionBean(infoId, infoName, infoContent, infoIcon, infoColor, infoReorder, freeUseLimit));
                }

                // The infos are parsed for every type before this filter, so a bad "infos" array
                // aborts the parse even for a type that would be dropped. With isGA true and
                // typeIds 0, 2, 3, only 0 and 3 are kept.
                if(isGA){
                    // 只保留类型 0、3、1、5
                    if (typeId == 0 || typeId == 3 || typeId == 1 || typeId == 5) {
                        commodityTypeBeans.add(new CommodityTypeBean(typeId, typeName, typeDesc, btnTitle, reorder, isDefaultChoice, infoBeans));
                    }
                }else {
                    commodityTypeBeans.add(new CommodityTypeBean(typeId, typeName, typeDesc, btnTitle, reorder, isDefaultChoice, infoBeans));
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * A null result returns null at once; any parse failure also falls through to the null return.
     */
    public static WalletRechargeOrderStateBean parseWalletRechargeOrderState(JSONObject result) {
        if (result != null) {
            try {
                JSONObject jsonObject = result.getJSONObject("resultInfo");
                String createTime = jsonObject.getString("createTime");
                String finishTime = jsonObject.getString("finishTime");
                String orderStatus = jsonObject.getString("orderStatus");
                String orderStatusStr = jsonObject.getString("orderStatusStr");
                // getIntValue gives 0 when "orderPrice" is absent; the constructor takes
                // orderPrice before orderStatusStr and orderStatus.
                int orderPrice = jsonObject.getIntValue("orderPrice");
                return new WalletRechargeOrderStateBean(createTime, finishTime, orderPrice, orderStatusStr, orderStatus);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Reads the "resultInfo"."data" array and maps it to OrderBean objects with Gson instead of
     * field-by-field reads; on any exception it prints the message and returns a new empty list
     * instead of null.
     */
    public static List<OrderBean> parseOrderList(JSONObject result) {
        try {
            JSONObject jsonObject = result.getJSONObject("resultInfo");
            if (jsonObject == null) {
                throw new ApiParseException("parse order list error with KEY " + "resultInfo");
            }
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray == null) {
                throw new ApiParseException("parse order list error with KEY " + "data");
            }
            // The fastjson array is turned back into a JSON string so Gson can parse it. The
            // anonymous TypeToken subclass keeps the List<OrderBean> element type, which erasure
            // would otherwise lose.
            return GsonFactory.getGson().fromJson(jsonArray.toJSONString(), new TypeToken<List<OrderBean>>() {}.getType());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        return new ArrayList<>();
    }


    /**
     * 解析兑换红币
     */
    public static void parseExchangeRedList(JSONObject result, List<ExchangeRedBean> list, String padGrade) {
        try {
            // Without a "response" key the method returns without touching the list. A present key
            // with a null value throws before clear(), which also leaves the list unchanged.
            if (result.containsKey("response")) {
                JSONArray jsonArray = result.getJSONArray("response");
                if (jsonArray == null) {
                    throw new ApiParseException("parse task error with KEY " + "response");
                }
                list.clear();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Integer days = JsonParser.parserInteger(jsonObject.getInteger("days"), 0);
                    Integer rbcAmount = JsonParser.parserInteger(jsonObject.getInteger("rbcAmount"), 0);
                    // A missing grade becomes "" through the fallback, so such entries match only
                    // when padGrade is "".
                    String padGrade2 = JsonParser.parserString(jsonObject.getString("padGrade"), "");
                    if (padGrade2.equals(padGrade)) {
                        list.add(new ExchangeRedBean(days, rbcAmount));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 解析钱包余额变动列表
     */
    public static void parseTransactionRecordList(JSONObject result, @NonNull List<TransactionRecordBean> transactionRecordBeans) {
        try {
            // The records sit one level down, in "resultInfo"."walletRecordList". A missing
            // "resultInfo" fails before clear() and leaves the list unchanged, while a missing
            // "walletRecordList" fails after clear() and leaves it empty.
            JSONObject jsonObject = result.getJSONObject("resultInfo");
            JSONArray jsonArray = jsonObject.getJSONArray("walletRecordList");
            transactionRecordBeans.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                String recordType = jsonObject2.getString("recordType");
                String recordTypeStr = jsonObject2.getString("recordTypeStr");
                // changeAmount stays a boxed Integer and is null when absent.
                Integer changeAmount = jsonObject2.getInteger("changeAmount");
                String createTime = jsonObject2.getString("createTime");
                transactionRecordBeans.add(new TransactionRecordBean(recordType, recordTypeStr, changeAmount, createTime));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 支付列表解析
     */
    public static void parsePayModeList(JSONObject result, @NonNull List<PayMode> payModes) {
        // Returning early here skips clear(), so a null result or one without "resultInfo" leaves
        // the caller's pay modes as they were.
        if (result == null || !result.containsKey("resultInfo")) {
            return;
        }
        try {

            payModes.clear();
            // fastjson maps each array element onto PayMode fields by name. If mapping fails after
            // the clear, the list stays empty and the message is printed.
            payModes.addAll(JSONObject.parseArray(result.getString("resultInfo"), PayMode.class));

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 解析充值类型列表
     */
    public static void parseWalletGoodsList(JSONObject result, @NonNull List<WalletGoodsBean> walletGoodsBeans) {
        try {
            // An absent "resultInfo" gives a null array; clear() still runs, then size() fails, so
            // the list ends up empty.
            JSONArray jsonArray = result.getJSONArray("resultInfo");
            walletGoodsBeans.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getIntValue already returns a primitive 0 for a missing key, and the value is
                // then boxed for parserInteger.
                Integer goodsId = JsonParser.parserInteger(jsonObject.getIntValue("goodsId"), 0);
                String goodsName = JsonParser.parserString(jsonObject.getString("goodsName"), "");
                String goodsPriceShow = JsonParser.parserString(jsonObject.getString("goodsPriceShow"), "");
                Integer goodsPrice = JsonParser.parserInteger(jsonObject.getIntValue("goodsPrice"), 0);
                Integer rbcAmount = JsonParser.parserInteger(jsonObject.getIntValue("rbcAmount"), 0);
                String activityImg = JsonParser.parserString(jsonObject.getString("activityImg"), "");
                String couponName = JsonParser.parserString(jsonObject.getString("couponName"), "");
                String walletAccount = JsonParser.parserString(jsonObject.getString("walletAccount"), "");
                walletGoodsBeans.add(new WalletGoodsBean(goodsId, goodsName,goodsPriceShow, goodsPrice, rbcAmount, couponName, activityImg, walletAccount));
            }
            // After the real goods, one extra WalletGoodsBean is appended with goodsId 0 and name
            // "0". Three goods from the server therefore give four list items. The extra item is
            // added only if every element parsed.
            walletGoodsBeans.add(new WalletGoodsBean(0, "0", "", 0, 0, "", "", ""));
        } catch (Exception e) {
        }
    }

    /**
     * Sorts each "resultInfo" package into one of the three caller lists by goodsType: "0" to
     * normalList, "2" to shareList, "4" to goldList; any other type is dropped. The lists are
     * never cleared here, so a second call appends to the first call's results.
     */
    public static void parseTariffPackageList(JSONObject result, List<TariffPackageInfo> normalList,
                                              List<TariffPackageInfo> goldList, List<TariffPackageInfo> shareList) {
        try {
            JSONArray dataArray = result.getJSONArray("resultInfo");
            for (int i = 0; i < dataArray.size(); i++) {
                JSONObject jsonObject1 = dataArray.getJSONObject(i);
                Integer goodsId = jsonObject1.getInteger("goodsId"); // 商品ID
                String goodsName = jsonObject1.getString("goodsName"); // 商品名称
                String goodsPriceShow = jsonObject1.getString("goodsPriceShow"); // 商品价格(展示用)
                // Prices come in three numeric forms: goodsPrice as a float (0 when absent),
                // originalGoodsPrice as an int with fallback 0, and goodOriginalPrice as a double.
                float goodsPrice = jsonObject1.getFloatValue("goodsPrice"); // 商品价格
                Integer originalGoodsPrice = JsonParser.parserInteger(jsonObject1.getInteger("originalGoodsPrice"), 0); // 商品原始价格
                String activityImg = JsonParser.parserString(jsonObject1.getString("activityImg"), ""); // 活动图片
                String goodsDesc = jsonObject1.getString("goodsDesc"); // 商品描述
                // goodsType has no fallback, and switching on a null String throws
                // NullPointerException, so an element without "goodsType" ends the parse.
                String goodsType = jsonObject1.getString("goodsType");
                Integer rbcAmount = jsonObject1.getInteger("rbcAmount"); // 红币数量
                // 商品套餐详情描述
                String goodsDetail = JsonParser.parserString(jsonObject1.getString("goodsDetail"), "");
                // goodsOriginalMonthFee 商品套餐原价(按月显示)
                String goodsOriginalMonthFee = JsonParser.parserString(jsonObject1.getString("goodsOriginalMonthFee"), "");
                // goodsMonthFee 商品套餐现价(按月显示)
                String goodsMonthFee = JsonParser.parserString(jsonObject1.getString("goodsMonthFee"), "");
                // activityPriceShow 显示活动价格
                String activityPriceShow = JsonParser.parserString(jsonObject1.getString("activityPriceShow"), "");

                String padTime = JsonParser.parserString(jsonObject1.getString("padTime"), ""); // 商品时长
                String onlineTime = JsonParser.parserString(jsonObject1.getString("onlineTime"), ""); // 商品在线时长
                // The key "goodOriginalPrice" is separate from "originalGoodsPrice" read above;
                // both are passed to the constructor.
                double goodOriginalPrice = jsonObject1.getDoubleValue("goodOriginalPrice");// 原价
                //商品类型图标
                String goodIcon = jsonObject1.getString("goodIcon");
                //是否推荐
                String goodRecommend = jsonObject1.getString("goodRecommend");


                switch (goodsType) {
                    case "0":
                        normalList.add(new TariffPackageInfo(goodsId, goodsName, goodsPriceShow, goodsPrice, originalGoodsPrice,
                                goodsDesc, rbcAmount, activityImg, goodsType, goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                activityPriceShow, padTime, onlineTime, goodOriginalPrice,goodIcon,goodRecommend));
                        break;
                    case "2":
                        shareList.add(new TariffPackageInfo(goodsId, goodsName, goodsPriceShow, goodsPrice, originalGoodsPrice,
                                goodsDesc, rbcAmount, activityImg, goodsType, goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                activityPriceShow, padTime, onlineTime, goodOriginalPrice,goodIcon,goodRecommend));
                        break;
                    case "4":
                        goldList.add(new TariffPackageInfo(goodsId, goodsName, goodsPriceShow, goodsPrice, originalGoodsPrice,
                                goodsDesc, rbcAmount, activityImg, goodsType, goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                activityPriceShow, padTime, onlineTime, goodOriginalPrice,goodIcon,goodRecommend));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // The loop stops at the failing element, and packages already sorted stay in their
            // lists.
            e.getMessage();
        }
    }

    /**
     * Maps the "resultInfo" array onto AutoRenewalPadBean objects with fastjson. The list is
     * cleared only after the array is confirmed present, so a missing key logs an error and leaves
     * the list unchanged.
     */
    public static void parseAutoRenewalPadList(JSONObject result, @NonNull List<AutoRenewalPadBean> list) {
        try {
            JSONArray jsonArray1 = result.getJSONArray("resultInfo");
            if (jsonArray1 == null) {
                throw new ApiParseException("parse " + "auto " + "renewal pad list error with KEY " + "resultInfo");
            }
            String padListString = jsonArray1.toJSONString();
            list.clear();
            list.addAll(JSONObject.parseArray(padListString, AutoRenewalPadBean.class));
        } catch (Exception e) {
            // Errors are logged under the tag "TransactionJsonUtil" with the exception message,
            // which may be the text "null".
            Rlog.e("TransactionJsonUtil", "" + e.getMessage());
        }
    }

    /**
     * 解析红币商品列表
     */
    public static void parseRedCurrencyGoodsList(JSONObject result, @NonNull List<PadInfo> padInfoList) {
        try {
            // Reads the top-level "redCurrencyGoods" array, not "resultInfo". If it is absent,
            // clear() still runs and size() then fails, leaving the list empty.
            JSONArray jsonArray = result.getJSONArray("redCurrencyGoods");
            padInfoList.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Integer goodsId = JsonParser.parserInteger(jsonObject.getIntValue("goodsId"), 0);
                String goodsName = JsonParser.parserString(jsonObject.getString("goodsName"), "");
                String goodsPriceShow = JsonParser.parserString(jsonObject.getString("goodsPriceShow"), "");
                Integer goodsPrice = JsonParser.parserInteger(jsonObject.getIntValue("goodsPrice"), 0);
                // PadInfo takes goodsPrice before goodsPriceShow, the reverse of the read order.
                padInfoList.add(new PadInfo(goodsId, goodsName, goodsPrice, goodsPriceShow));
            }
            // As in parseWalletGoodsList, one extra PadInfo with goodsId 0 and name "0" follows
            // the real goods, and only when every element parsed.
            padInfoList.add(new PadInfo(0, "0", 0, ""));
        } catch (Exception e) {
        }
    }
}
