/*
 * Gathers the data for one refund case in a Serializable bean: an expiry flag, usage and fee
 * figures, bank account details, the refund status, a handling note and a list of StandardDto
 * rows. All values arrive through the single sixteen-argument constructor, and the setters can
 * replace any of them later. There is no no-argument constructor, so a caller must supply every
 * field at once.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundInfoBean implements Serializable {

    private boolean expire;
    private int userPadId;
    private String buyTime;
    private String autoRenew;
    private int useDay;
    /**
     * svipRealFee and returnFee are ints with no unit recorded here, and nothing in the class
     * relates returnFee to svipRealFee or to useDay.
     */
    private int svipRealFee;
    private int returnFee;

    private String bankName;
    private String bankCard;
    private String bankUsername;
    private String securePwd;
    private String contactPhone;
    /**
     * refundStatus is a bare int; this class defines no named values for it and accepts any
     * number.
     */
    private int refundStatus;
    private String handleOpinion;
    private String refundApplyTime;

    /**
     * Declared as ArrayList rather than List, so callers must pass an ArrayList. The constructor
     * and setter keep the caller's list object itself, so later changes to that list show through
     * getStandardDtos.
     */
    private ArrayList<StandardDto> standardDtos;

    /**
     * Parameter order differs from field order: buyTime comes after returnFee, bankUsername comes
     * before bankCard, and contactPhone comes before securePwd. Many neighbouring parameters are
     * Strings, so a swapped argument still compiles and is stored silently. For example, passing
     * the card number in the bankUsername slot leaves it in the wrong field.
     */
    public RefundInfoBean(boolean expire, int userPadId, String autoRenew, int useDay, int svipRealFee, int returnFee, String buyTime, String bankName, String bankUsername, String bankCard, String contactPhone, String securePwd, int refundStatus, String handleOpinion, String refundApplyTime, ArrayList<StandardDto> standardDtos) {
        this.expire = expire;
        this.userPadId = userPadId;
        this.autoRenew = autoRenew;
        this.useDay = useDay;
        this.svipRealFee = svipRealFee;
        this.returnFee = returnFee;
        this.buyTime = buyTime;
        this.bankName = bankName;
        this.bankUsername = bankUsername;
        this.bankCard = bankCard;
        this.contactPhone = contactPhone;
        this.securePwd = securePwd;
        this.refundStatus = refundStatus;
        this.handleOpinion = handleOpinion;
        this.standardDtos = standardDtos;
        this.refundApplyTime = refundApplyTime;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public int getUserPadId() {
        return userPadId;
    }

    public void setUserPadId(int userPadId) {
        this.userPadId = userPadId;
    }

    public String getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(String autoRenew) {
        this.autoRenew = autoRenew;
    }

    public String getRefundApplyTime() {
        return refundApplyTime;
    }

    public void setRefundApplyTime(String refundApplyTime) {
        this.refundApplyTime = refundApplyTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getHandleOpinion() {
        return handleOpinion;
    }

    public void setHandleOpinion(String handleOpinion) {
        this.handleOpinion = handleOpinion;
    }

    public int getUseDay() {
        return useDay;
    }

    public void setUseDay(int useDay) {
        this.useDay = useDay;
    }

    public int getSvipRealFee() {
        return svipRealFee;
    }

    public void setSvipRealFee(int svipRealFee) {
        this.svipRealFee = svipRealFee;
    }

    public int getReturnFee() {
        return returnFee;
    }

    public void setReturnFee(int returnFee) {
        this.returnFee = returnFee;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankUsername() {
        return bankUsername;
    }

    public void setBankUsername(String bankUsername) {
        this.bankUsername = bankUsername;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getSecurePwd() {
        return securePwd;
    }

    public void setSecurePwd(String securePwd) {
        this.securePwd = securePwd;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean's data.
     */
    public ArrayList<StandardDto> getStandardDtos() {
        return standardDtos;
    }

    public void setStandardDtos(ArrayList<StandardDto> standardDtos) {
        this.standardDtos = standardDtos;
    }


}
