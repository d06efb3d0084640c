/*
 * Drives the pad purchase screen. It fetches goods types, devices, tariff packages, upgrade
 * shortfalls and ad images, and it submits purchase, recharge and upgrade orders, each through one
 * DataManager call whose reply goes to matching mView callbacks. Each call reads its credentials
 * from CCSPUtil storage, through mContext or the Activity passed in, except checkPadCoupon, which
 * takes the session id from its caller. BaseJSONObserver yields raw JSON, ObjectObserver yields
 * one object of the class it is given, and ListObserver yields a typed list. Each view call is
 * guarded by a null check on mView, and nothing is stored between calls.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.transaction.bean.TariffPackageInfo;
import com.bravavia.transaction.purchase.bean.CommodityTypeBean;
import com.bravavia.transaction.purchase.bean.UpGradeBean;
import com.bravavia.transaction.purchase.view.impl.PurchasePadFragmentCopy;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete pad presenter. mContext, mView and addSubscribe come from the same-named base class in
 * the parent package.
 */
public class PurchasePadPresenter extends com.bravavia.transaction.purchase.presenter.PurchasePadPresenter {

    /**
     * Fetches the commodity types for this user and device through getGoodsTypeInfo. It parses
     * them into CommodityTypeBean entries and passes the list to getGoodsTypeInfoSuccess.
     */
    @Override
    public void loadPadGoods() {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        // The int cast unboxes the stored Object, so a missing key yields the default 0, and a
        // value that is not an Integer throws ClassCastException.
        int userId = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));
        // The IMEI is read through the application context rather than through mContext directly.
        String imei = mContext == null ? null :
                PhoneMessageUtil.getPhoneImei(mContext.getApplicationContext());
        // When no IMEI is available, "_" is sent instead, so the request never carries a null
        // device field.
        if (imei == null) {
            imei = "_";
        }
        addSubscribe(DataManager.instance()
                .getGoodsTypeInfo(session_id, userId, imei)
                .subscribeWith(new BaseJSONObserver("getGoodsTypeInfo") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            // A fresh list is built for each reply, so results from an earlier
                            // request never mix in.
                            ArrayList<CommodityTypeBean> mCommodityTypeList
                                    = new ArrayList<>();
                            // The parser fills the list in place from the JSON; the last argument
                            // is passed as true.
                            TransactionJsonParser.parseCommodityTypeList(object, mCommodityTypeList, true);
                            mView
                                    .getGoodsTypeInfoSuccess(mCommodityTypeList);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView
                                    .getGoodsTypeInfoFail(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.getGoodsTypeInfoErrorCode(object);
                        }
                    }
                }));
    }

    /**
     * Loads the user's device list through getDeviceList, with the literal "1" as its third
     * argument and the stored access token. The parsed DeviceBean goes to getDeviceListSuccess.
     */
    @Override
    public void initPadPay(Activity activity) {
        if (activity == null) {
            return;
        }
        // Session id and user id come from the activity argument, while the access token two lines
        // down is read through mContext.
        String session_id = (String) CCSPUtil.get(activity, "session_id", "");
        int userId = (int) CCSPUtil.get(activity, "userId", Integer.valueOf(0));
        String access_token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance()
                .getDeviceList(session_id, userId, "1", access_token)
                .subscribeWith(new ObjectObserver("getDeviceList", DeviceBean.class) {
                    @Override
                    protected void onSuccess(Object bean) {
                        // The observer was built with DeviceBean.class, so the Object it delivers
                        // is cast back to that type.
                        DeviceBean mDeviceBean = (DeviceBean) bean;
                        handleDeviceBean(mDeviceBean);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        if (mView != null) {
                            mView.getDeviceListFail(message);
                        }
                    }

                    // A logged-out reply reaches the view through the same failure callback as an
                    // error code, but with an empty message.
                    @Override
                    protected void onLoginOut(String message) {
                        if (mView != null) {
                            mView.getDeviceListFail("");
                        }
                    }

                    // Helper on the anonymous observer, called only from onSuccess above. It holds
                    // the null check on mView.
                    protected void handleDeviceBean(DeviceBean bean) {

                        if (mView != null) {

                            mView.getDeviceListSuccess(bean);
                        }
                    }
                }));
    }

    /**
     * Fetches tariff packages for the given device ids using the caller's session id, not the
     * stored one. It hands four lists to getTariffPackagesSuccess.
     */
    @Override
    public void checkPadCoupon(String session_id, String deviceIds) {

        addSubscribe(DataManager.instance()
                .getTariffPackages(session_id, deviceIds)
                .subscribeWith(new BaseJSONObserver("getTariffPackages") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Logged before the mView check, so the full JSON is written under the
                        // "purchase" tag even when the view is gone.
                        Rlog.d("purchase", "getTariffPackages json:" + object.toString());
                        if (mView != null) {
                            List<TariffPackageInfo> mPackages = new ArrayList<>();
                            List<TariffPackageInfo> mVipPackages = new ArrayList<>();
                            ArrayList<TariffPackageInfo>
                                    mGvipPackages = new ArrayList<>();
                            ArrayList<TariffPackageInfo>
                                    mSvipPackages = new ArrayList<>();
                            // The parser fills the VIP, GVIP and SVIP lists in place; mPackages is
                            // not passed to it.
                            TransactionJsonParser.parseTariffPackageList(object, mVipPackages, mGvipPackages,
                                    mSvipPackages);
                            // mPackages receives only this fixed entry, made of a label literal,
                            // empty strings and zeros. So the first list given to the view always
                            // holds exactly one item, whatever the reply contains.
                            mPackages.add(new TariffPackageInfo(0, "免费24小时", "", 0,
                                    0, "", 0, "", "0", "",
                                    "", "", "", "", "",
                                    0, "", ""));

                            Rlog.d("purchase", "mVipPackages size:" + mVipPackages.size());
                            mView
                                    .getTariffPackagesSuccess(mPackages, mVipPackages, mGvipPackages, mSvipPackages);
                        }
                    }

                    // Here the whole ErrorBean is passed on, where the other failure handlers
                    // forward only its message.
                    @Override
                    public void onFail(ErrorBean errorMsg) {
                        Rlog.d("TariffPackages", "onFail");
                        if (mView != null) {
                            mView.getTariffPackagesFail(errorMsg);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.getTariffPackagesErrorCode(object);
                        }
                    }


                }));
    }

    /**
     * Submits a purchase through submitBuyNewDevice. buyType is sent as text, so 2 becomes "2",
     * along with the package, channel, tbPackage, uuId and coupon code as given.
     */
    @Override
    public void submitPadOrder(int buyType, String mCurrentPackageId, String payChannel, String tbPackage,
                               String uuId, String couponCode) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));

        // Fixed to false, so this path always sends false for the wallet argument.
        boolean isWallet = false;
        addSubscribe(DataManager.instance()
                .submitBuyNewDevice(session_id, userId, String.valueOf(buyType),
                        mCurrentPackageId, payChannel, tbPackage, uuId, couponCode, isWallet)
                .subscribeWith(new BaseJSONObserver("submitBuyNewDevice") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.submitBuyNewDeviceSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            // buyType is handed back with the error text, so the view learns which
                            // buy type failed.
                            mView
                                    .submitBuyNewDeviceFail(bean.getErrorMsg(), buyType);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.submitBuyNewDeviceErrorCode(object);
                        }
                    }
                }));
    }

    /**
     * Despite its name, this queries getUpgradeGvipLack for packageCode and delivers the parsed
     * UpGradeBean to getUpgradeGvipLackSuccess. The observer label "toUpgradeGvip" differs from
     * the DataManager method's name.
     */
    @Override
    public void startPadPay(Activity activity, String packageCode) {
        if (activity == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(activity, "session_id", "");
        int userId = (int) CCSPUtil.get(activity, "userId", Integer.valueOf(0));
        addSubscribe(DataManager.instance()
                .getUpgradeGvipLack(session_id, userId, packageCode)
                .subscribeWith(new ObjectObserver("toUpgradeGvip", UpGradeBean.class) {
                    @Override
                    protected void onSuccess(Object bean) {
                        // The observer was built with UpGradeBean.class, so the delivered Object
                        // is cast back to that type.
                        UpGradeBean mUpGradeBean = (UpGradeBean) bean;
                        handleUpgradeBean(mUpGradeBean);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        if (mView != null) {
                            mView.getUpgradeGvipLackFail(message);
                        }
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        // A logged-out reply becomes getUpgradeGvipLackFail with an empty message,
                        // the same callback an error code uses.
                        if (mView != null) {
                            mView.getUpgradeGvipLackFail("");
                        }
                    }

                    protected void handleUpgradeBean(UpGradeBean bean) {

                        if (mView != null) {

                            mView.getUpgradeGvipLackSuccess(bean);
                        }
                    }

                }));
    }

    /**
     * Sends submitRechargeDevice with currentNum as given and delta turned into text, so -1
     * becomes "-1". On failure the same delta comes back with the error message.
     */
    @Override
    public void selectPadCount(String currentNum, int delta) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));
        addSubscribe(DataManager.instance()
                .submitRechargeDevice(session_id, userId, currentNum, String.valueOf(delta))
                .subscribeWith(new BaseJSONObserver("submitRechargeDevice") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.submitRechargeDeviceSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView
                                    .submitRechargeDeviceFail(bean.getErrorMsg(), delta);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.submitRechargeDeviceErrorCode(object);
                        }
                    }
                }));
    }


    /**
     * Loads advertising images of type adType. ListObserver parses them as AdvertisementImage
     * objects and passes the list to getAdvertisingImagesSuccess.
     */
    @Override
    public void loadPadPrice(String adType) {
        int mUserId = (int) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));
        // toString() turns the stored value into text whatever its type, where the other methods
        // cast it to String.
        String access_token = CCSPUtil.get(mContext, "access_token", "").toString();
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();
        addSubscribe(DataManager.instance()
                .getAdvertisingImages(adType, mUserId, access_token, session_id)
                .subscribeWith(new ListObserver<AdvertisementImage>("getAd", AdvertisementImage.class) {


                    @Override
                    protected void onSuccess(List<AdvertisementImage> bean) {
                        if (mView != null) {
                            mView.getAdvertisingImagesSuccess(bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String message) {

                    }

                    @Override
                    protected void onLoginOut(String message) {

                    }

                }));
    }

    /**
     * No dialog is shown here. It places a GVIP upgrade purchase through upgradeGvipBuy for
     * mPackageCode, using the session read from the activity. The reply goes to
     * upgradeGvipBuySuccess, upgradeGvipBuyLackFail or upgradeGvipBuyLackErrorCode.
     */
    @Override
    public void showPadPayDialog(Activity activity, String mPackageCode) {
        if (activity == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(activity, "session_id", "");
        int userId = (int) CCSPUtil.get(activity, "userId", Integer.valueOf(0));
        addSubscribe(DataManager.instance()
                .upgradeGvipBuy(session_id, userId, mPackageCode)
                .subscribeWith(new BaseJSONObserver("upgradeGvipBuy") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.upgradeGvipBuySuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.upgradeGvipBuyLackFail(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.upgradeGvipBuyLackErrorCode(object);
                        }
                    }


                }));
    }
}
