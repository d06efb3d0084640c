/*
 * Reads or writes single fields of the shared UserSession for component calls. purpose_name
 * selects the field and operate_name sets the direction: exactly "put" writes key_item_request
 * into the session, and any other value, or none, reads. A read sends the field back under
 * key_get_item_result; a write sends an empty success, or an error when the value is null. A
 * missing purpose name, or one with no case, sends no result, and handle returns false on every
 * path.
 */
package com.bravavia.user.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.user.config.UserSession;

public class DataAccessAction implements ActionHandler {

    @Override
    public boolean handle(CC cc) {
        String purposeName = (String) cc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        // For example, operate_name "get" or an absent one gives false, so the call becomes a
        // read.
        boolean isPutItem = "put".equals((String) cc.getParamItem("operate_name"));
        Object itemValue = cc.getParamItem("key_item_request");
        switch (purposeName) {
            case "customerBadge":
                if (isPutItem) {
                    if (itemValue != null) {
                        // customerBadge is stored as the session channel; the value must be a
                        // String or the cast throws.
                        UserSession.getInstance().setChannel((String) itemValue);
                    } else {
                        // The break after the error skips the success reply below, so a null value
                        // gets exactly one result.
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item customerBadge is null"));
                        break;
                    }
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                } else {
                    String customerBadge = UserSession.getInstance().getChannel();
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", customerBadge));
                }
                break;
            case "user_nick_name":
                // The nickname is read-only here: a put is acknowledged with success, but nothing
                // is stored.
                if (!isPutItem) {
                    String nickName = UserSession.getInstance().getNickName();
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", nickName));
                } else {
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                }
                break;
            case "user_info":
                if (isPutItem) {
                    // A value that is not a UserInfo gets the same null error rather than a cast.
                    if (itemValue != null && itemValue instanceof UserInfo) {
                        UserSession.getInstance().setUserInfo((UserInfo) itemValue);
                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item userInfo is null"));
                        break;
                    }
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                } else {
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", UserSession.getInstance().getUserInfo()));
                }
                break;
            case "is_third_party":
                if (isPutItem) {
                    if (itemValue != null) {
                        // is_third_party maps to the session's force-update flag; the value must
                        // be a Boolean, since the cast unboxes it.
                        UserSession.getInstance().setForceUpdate((boolean) itemValue);
                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item isThirdParty is null"));
                        break;
                    }
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                } else {

                    boolean isThirdParty = UserSession.getInstance().isForceUpdate();
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", isThirdParty));
                }
                break;
            case "is_fist_login":
                if (isPutItem) {
                    if (itemValue != null) {
                        // is_fist_login stores an Integer as the session login type and reads it
                        // back as an int.
                        UserSession.getInstance().setLoginType((int) itemValue);
                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item isFistLogin is null"));
                        break;
                    }
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                } else {
                    int isFistLogin = UserSession.getInstance().getLoginType();
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", isFistLogin));
                }
                break;
            case "apply_info":
                if (isPutItem) {
                    if (itemValue != null){
                        // apply_info is kept as the session token and is read and written as a
                        // String.
                        UserSession.getInstance().setToken((String) itemValue);
                    }else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item applyInfo is null"));
                        break;
                    }
                    CC.sendCCResult(cc.getCallId(), CCResult.success());

                }else {
                    String applyInfo = UserSession.getInstance().getToken();
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", applyInfo));
                }
                break;
            case "apply_type":
                if (isPutItem) {
                    if (itemValue != null){
                        // apply_type maps to the session page number and needs an Integer value.
                        UserSession.getInstance().setPage((int) itemValue);

                    }else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item applyType is null"));
                        break;
                    }
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                }else {
                    int applyType = UserSession.getInstance().getPage();
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", applyType));

                }
                break;
            case "is_event_dialog_show":
                if (isPutItem) {
                    if (itemValue != null){
                        // is_event_dialog_show reads and writes the session logged-in flag, so a
                        // put of false changes what isLoggedIn reports.
                        UserSession.getInstance().setLoggedIn((boolean) itemValue);
                    }else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item thirdOpenId is null"));
                        break;
                    }
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                }else {
                    boolean is_login = UserSession.getInstance().isLoggedIn();
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", is_login));
                }
                break;
            case "user_bind_phone":
                if (isPutItem) {
                    if (itemValue != null){
                        // String.valueOf accepts any type: an Integer 12345, for example, is
                        // stored as the account "12345".
                        UserSession.getInstance().setAccount(String.valueOf(itemValue));
                    }else {
                        CC.sendCCResult(cc.getCallId(), CCResult.error("request item bindPhone is null"));
                        break;
                    }
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                }else {
                    String bindAccount = UserSession.getInstance().getAccount();
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_item_result", bindAccount));
                }
                break;


        }
        // false is returned for every purpose, after any result has already been sent.
        return false;
    }

    @Override
    public String getName() {
        return "data_access";
    }

}
