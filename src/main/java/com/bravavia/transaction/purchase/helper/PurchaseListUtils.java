/*
 * Static helpers that reorder, filter and look up the purchase screen's pay modes, goods-type pad
 * beans and goods lists. removeRfWallet, hasValidPadBeans and removeNullGoods can remove entries
 * from the list they receive. prioritizeBaiduPay copies the list before it reorders. When nothing
 * matches, the lookups return an index, a default, the first entry or null. mapIconIndexes and
 * getTypeIconUrls build arrays whose positions follow the order of the bean list.
 */
package com.bravavia.transaction.purchase.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravavia.basic.bean.PayMode;
import com.bravavia.transaction.purchase.bean.processnew.GoodsResponseDto;
import com.bravavia.transaction.purchase.bean.processnew.PurchasePadBean;
import com.bravavia.transaction.purchase.bean.processnew.PurchaseUpgradeBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 无需传入 Context 的静态工具方法
 */
public class PurchaseListUtils {


    /**
     *  将百度支付置于第一位
     *  如果没有则原样返回
     * */
    public static List<PayMode> prioritizeBaiduPay(List<PayMode> payModeList, boolean hasBaiduPay2) {
        // A null or empty list comes back as the same reference, so the result can be null.
        if (payModeList == null || payModeList.size() == 0) {
            return payModeList;
        } else {
            if (!hasBaiduPay2) {
                return payModeList;
            }

            // 查找百度支付
            int baiduPayIndex = -1;
            // The loop has no break, so the last BAIDU_PAY entry wins; codes [A, BAIDU_PAY, C]
            // give index 1.
            for (int i = 0; i < payModeList.size(); i++) {
                PayMode payMode = payModeList.get(i);
                if ("BAIDU_PAY".equals(payMode.getPayModeCode())) {
                    baiduPayIndex = i;
                }
            }

            if (baiduPayIndex == -1) {
                return payModeList;
            }

            // Reordering works on a copy, so the caller's list keeps its order. Removing the index
            // and inserting at 0 moves the entry: [A, BAIDU_PAY, C] becomes [BAIDU_PAY, A, C].
            // Only this branch returns a new list.
            List<PayMode> newPayModeList = new ArrayList<>(payModeList.size());
            newPayModeList.addAll(payModeList);
            newPayModeList.add(0, newPayModeList.remove(baiduPayIndex));

            return newPayModeList;
        }
    }

    /**
     * Removes every RF_WALLET entry in place through the iterator and returns the same list
     * object, so the caller's list must support removal.
     */
    public static List<PayMode> removeRfWallet(List<PayMode> payModeList) {
        if (payModeList == null || payModeList.size() == 0) {
            return payModeList;
        } else {
            Iterator<PayMode> iterator = payModeList.iterator();
            while (iterator.hasNext()) {
                PayMode payMode = iterator.next();
                if ("RF_WALLET".equals(payMode.getPayModeCode())) {
                    iterator.remove();
                }
            }
            return payModeList;
        }
    }

    /**
     * Returns false for a null or empty list. Only an ArrayList is cleaned and checked; any other
     * list type is returned as true without looking at its beans.
     */
    public static boolean hasValidPadBeans(List<PurchasePadBean> purchasePadBeans) {
        if (purchasePadBeans == null || purchasePadBeans.size() == 0) {
            // 没有可用数据
            return false;
        } else {
            // 这里去除脏数据，保证后面安全
            if (purchasePadBeans instanceof ArrayList) {
                // Removing through the iterator lets entries be dropped during the loop without a
                // ConcurrentModificationException. Null beans are dropped, and so are beans whose
                // goods list is null or empty.
                Iterator<PurchasePadBean> iterator = purchasePadBeans.iterator();
                while (iterator.hasNext()) {
                    PurchasePadBean padBean = iterator.next();
                    if (padBean == null) {
                        iterator.remove();
                    } else if (padBean.getGoodsResponseDtoList() == null || padBean.getGoodsResponseDtoList().size() == 0) {
                        iterator.remove();
                    }
                }
                // True only if at least one usable bean is left in the caller's list after
                // cleaning.
                return purchasePadBeans.size() > 0;
            } else {
                return true;
            }
        }
    }

    /**
     * Same pattern as hasValidPadBeans, but only null goods are removed. Null or empty input gives
     * false, and a non-ArrayList gives true unchecked.
     */
    public static boolean removeNullGoods(List<GoodsResponseDto> goodsResponseDtos) {
        if (goodsResponseDtos == null || goodsResponseDtos.size() == 0) {
            return false;
        } else {
            if (goodsResponseDtos instanceof ArrayList) {
                Iterator<GoodsResponseDto> iterator = goodsResponseDtos.iterator();
                while (iterator.hasNext()) {
                    GoodsResponseDto goods = iterator.next();
                    if (goods == null) {
                        iterator.remove();
                    }
                }
                return goodsResponseDtos.size() > 0;
            } else {
                return true;
            }
        }
    }

    /**
     *  构建补差价使用的 list
     *  upgradeBean 为空时返回 null
     * */
    public static List<GoodsResponseDto> buildUpgradeGoods(PurchaseUpgradeBean upgradeBean) {
        if (upgradeBean == null) {
            return null;
        }
        // Builds one synthetic goods item with the fixed id -100. Its original and real price both
        // equal betweenPrice, it is not in an activity, and its daily price is empty. Each call
        // returns a fresh one-element list.
        GoodsResponseDto goods = new GoodsResponseDto();
        goods.setId(-100);
        goods.setGoodsName("补差价");
        goods.setGoodsOrgPrice(upgradeBean.getBetweenPrice());
        goods.setGoodsRealPrice(upgradeBean.getBetweenPrice());
        goods.setInActivity(false);
        goods.setGoodsDailyPrice("");
        List<GoodsResponseDto> goodsResponseDtos = new ArrayList<>(1);
        goodsResponseDtos.add(goods);
        return goodsResponseDtos;
    }

    /**
     * Both arguments must be non-null. For each icon, in array order, the first bean with that
     * iconIndex that is not already taken is added. Example: beans with iconIndex [3, 1, 3] and
     * icons [3, 2, 3] give [bean0, bean2], since 2 matches nothing and the second 3 skips bean0.
     */
    public static List<PurchasePadBean> selectPadBeansByIcons(List<PurchasePadBean> goodsTypeBeans, int[] goodsTypeIcons) {
        List<PurchasePadBean> newGoodsTypes = new ArrayList<>(goodsTypeBeans.size());
        for (int icon : goodsTypeIcons) {
            for (PurchasePadBean type : goodsTypeBeans) {
                if (type.getIconIndex() == icon && !newGoodsTypes.contains(type)) {
                    newGoodsTypes.add(type);
                    break;
                }
            }
        }
        return newGoodsTypes;
    }

    /**
     *  寻找默认激活的 PurchasePadBean
     *  没有则默认为第一个
     * */
    public static int findDefaultChoiceIndex(List<PurchasePadBean> purchasePadBeans) {
        // The list must be non-null. The first bean whose isDefaultChoice is "1" wins; otherwise 0
        // is returned, even for an empty list.
        int default_ = 0;
        for (int i = 0; i < purchasePadBeans.size(); i++) {
            PurchasePadBean padBean = purchasePadBeans.get(i);
            if ("1".equals(padBean.getIsDefaultChoice())) {
                return i;
            }
        }
        return default_;
    }

    /**
     * Returns the position of the first bean with this iconIndex, or the caller's default_ when
     * none matches.
     */
    public static int indexOfIconIndex(List<PurchasePadBean> purchasePadBeans, int iconIndex, int default_) {
        for (int i = 0; i < purchasePadBeans.size(); i++) {
            PurchasePadBean padBean = purchasePadBeans.get(i);
            if (iconIndex == padBean.getIconIndex()) {
                return i;
            }
        }
        return default_;
    }

    /**
     *  自动映射表
     *  按 iconIndex 为每个 PurchasePadBean 取对应的图标资源
     * */
    public static int[] mapIconIndexes(List<PurchasePadBean> purchasePadBeans,
                                       int[] goodTypeAutoIconRes,
                                       int[] goodTypeIcons) {
        // goodTypeAutoIconRes is read in parallel with goodTypeIcons, so it must be non-null and
        // at least as long at every matched position.
        if (purchasePadBeans == null || goodTypeIcons ==  null) {
            return new int[0];
        }

        int[] iconUrls = new int[purchasePadBeans.size()];

        // Positions with no matching icon stay 0, and a later match overwrites an earlier one.
        // Example: icons [5, 7], resources [R1, R2] and beans with iconIndex [7, 9] give [R2, 0].
        for (int i = 0; i < purchasePadBeans.size(); i++) {
            PurchasePadBean padBean = purchasePadBeans.get(i);
            for (int j = 0; j < goodTypeIcons.length; j++) {
                if (padBean.getIconIndex() == goodTypeIcons[j]) {
                    iconUrls[i] = goodTypeAutoIconRes[j];
                }
            }
        }

        return iconUrls;
    }

    public static String[] getTypeIconUrls(List<PurchasePadBean> purchasePadBeans) {
        if (purchasePadBeans == null) {
            return null;
        }

        // One entry per bean in list order; a bean without a URL leaves null in its slot.
        String[] typeUrls = new String[purchasePadBeans.size()];
        for (int i = 0; i < purchasePadBeans.size(); i++) {
            typeUrls[i] = purchasePadBeans.get(i).getTypeIconUrl();
        }
        return typeUrls;
    }

    /**
     * Type 4 reads slot 1 and type 2 reads slot 2, so the array needs three entries for type 2.
     * Type 0 and every other value read slot 0.
     */
    public static int pickIconByType(int[] hcIconRes, int type) {
        if (type == 0) {
            return hcIconRes[0];
        } else if (type == 4) {
            return hcIconRes[1];
        } else if (type == 2) {
            return hcIconRes[2];
        } else {
            return hcIconRes[0];
        }
    }

    public static PayMode findPayModeByCode(List<PayMode> payModeList, String payModeCode) {
        // A null or empty list, or a null or empty code, gives null.
        if (payModeList == null || payModeList.size() == 0 || TextUtils.isEmpty(payModeCode)) {
            return null;
        } else {
            for (PayMode payMode : payModeList) {
                // Calling equals on the requested code means an entry with a null code simply
                // fails to match.
                if (payModeCode.equals(payMode.getPayModeCode())) {
                    return payMode;
                }
            }
            return null;
        }
    }

    /**
     * With no match, including for an empty code, this falls back to the first entry. It returns
     * null only when the list is null or empty.
     */
    public static PayMode findPayModeOrFirst(List<PayMode> payModeList, @NonNull String payModeCode) {
        PayMode payMode = findPayModeByCode(payModeList, payModeCode);
        if (payMode == null && payModeList != null && payModeList.size() > 0) {
            payMode = payModeList.get(0);
        }
        return payMode;
    }
}
