/*
 * Reads and writes named values held by other app components, and triggers a few of their actions,
 * by sending component calls built from a component name, an action name and string params. The
 * get/set pairs all share two private helpers. Each helper sends the action "data_access" with the
 * application context, a purpose_name holding the value name and an operate_name of "get" or
 * "put". The remaining methods each send their own fixed action and purpose to one component and
 * take the caller's context.
 */
package com.bravavia.basic.cc;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ControlItemBean;
import com.brivitor.libcommon.commonutil.Rlog;

public class CCSharedData {

    /**
     * The App, Device, Transaction, Message, User and WebView pairs differ only in the component
     * name. Each uses the application object from SingletonHolder as context, so none of them
     * needs a caller Context.
     */
    public static Object getAppData(String dataName) {
        return getDataFromComponent(SingletonHolder.APPLICATION, "AppComponent", dataName);
    }

    public static void setAppData(String dataName, Object data) {
        setDataToComponent(SingletonHolder.APPLICATION, "AppComponent", dataName, data);
    }

    public static Object getDeviceData(String dataName) {
        return getDataFromComponent(SingletonHolder.APPLICATION, "DeviceComponent", dataName);
    }

    public static void setDeviceData(String dataName, Object data) {
        setDataToComponent(SingletonHolder.APPLICATION, "DeviceComponent", dataName, data);
    }

    public static Object getTransactionData(String dataName) {
        return getDataFromComponent(SingletonHolder.APPLICATION, "TransactionComponent", dataName);
    }

    public static void setTransactionData(String dataName, Object data) {
        setDataToComponent(SingletonHolder.APPLICATION, "TransactionComponent", dataName, data);
    }

    public static Object getMessageData(String dataName) {
        return getDataFromComponent(SingletonHolder.APPLICATION, "MessageComponent", dataName);
    }

    public static void setMessageData(String dataName, Object data) {
        setDataToComponent(SingletonHolder.APPLICATION, "MessageComponent", dataName, data);
    }

    public static Object getUserData(String dataName) {
        return getDataFromComponent(SingletonHolder.APPLICATION, "UserComponent", dataName);
    }

    public static void setUserData(String dataName, Object data) {
        setDataToComponent(SingletonHolder.APPLICATION, "UserComponent", dataName, data);
    }

    public static void setWebViewData(String dataName, Object data) {
        setDataToComponent(SingletonHolder.APPLICATION, "WebViewComponent", dataName, data);
    }

    public static Object getWebViewData(String dataName) {
        return getDataFromComponent(SingletonHolder.APPLICATION, "WebViewComponent", dataName);
    }

    /**
     * Runs the call with call() and reads the item under key_get_item_result from the returned
     * result.
     */
    private static Object getDataFromComponent(Context context, String componentName, String dataName) {
        Object data = CC.obtainBuilder(componentName)
                .setActionName("data_access")
                .setContext(context)
                .addParam("purpose_name", dataName)
                .addParam("operate_name", "get")
                .build().call().getDataItem("key_get_item_result");
        // A missing item comes back as null, which is logged with both names and then returned, so
        // every getter above can return null to its caller.
        if (data == null) {
            Rlog.e("CCSharedData", "get data return null,  componentName: " + componentName +  " dataName: " + dataName);
        }
        return data;
    }

    /**
     * The value travels under key_item_request with operate_name "put". The call's result is
     * dropped, so a setter cannot tell whether the component stored the value.
     */
    private static void setDataToComponent(Context context, String componentName, String dataName, Object data) {
        CC.obtainBuilder(componentName)
                .setActionName("data_access")
                .setContext(context)
                .addParam("purpose_name", dataName)
                .addParam("operate_name", "put")
                .addParam("key_item_request", data)
                .build().call();
    }

    /**
     * Unlike setDataToComponent, this sends no operate_name and puts the bean under
     * key_control_discover with purpose setControlDiscover.
     */
    public static void setControlDiscover(Context context, ControlItemBean data) {
        CC.obtainBuilder("AppComponent")
                .setActionName("data_access")
                .setContext(context)
                .addParam("purpose_name", "setControlDiscover")
                .addParam("key_control_discover", data)
                .build().call();
    }

    /**
     * Sends action discover_fragment with purpose update_download_count to the discover component
     * and ignores the result.
     */
    public static void updateGemeDowndloadCount(Context context) {
        CC.obtainBuilder("DiscoverComponent")
                .setActionName("discover_fragment")
                .setContext(context)
                .addParam("purpose_name", "update_download_count")
                .build().call();
    }

    public static void refreshTaskData(Context context) {
        CC.obtainBuilder("TaskComponent")
                .setActionName("task_fragment")
                .setContext(context)
                .addParam("purpose_name", "task_refresh_data")
                .build().call();

    }

    /**
     * Asks the device component's pad_fragment action for a fragment and casts the item under
     * key_get_pad_fragment_result. An absent item gives null, while an item of any other type
     * throws ClassCastException.
     */
    public static Fragment getPadFragment(Context context) {
        CCResult result =
                CC.obtainBuilder("DeviceComponent")
                        .setActionName("pad_fragment")
                        .setContext(context)
                        .addParam("purpose_name", "get_pad_fragment")
                        .build().call();
        return (Fragment) result.getDataItem("key_get_pad_fragment_result");
    }

}
