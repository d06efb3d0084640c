/*
 * Shared manager for Umeng analytics and push. initUMeng sets up the SDK and uMengRegister gets
 * the PushAgent, registers for push, turns push on or off from a stored preference and installs
 * the click handler. The click handler stores the tapped message's type, url and title in this
 * object and hands the message to PushEventHandler, which reads isLoginBranch and clears the type.
 * Tag methods use mPushAgent, so uMengRegister must run before them.
 */
package com.bravavia.basic.helper.push;

import android.content.Context;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.ULog;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

public class UMengManager {

    public static final String WEB_CLIENT = "web";
    /**
     * Set by the first getInstance call or by setContext; the push agent and the click forwarding
     * use it.
     */
    private Context context;
    private String costomType = "";
    private String costomUrl = "";
    private String costomTitle = "";

    private boolean isLoginBranch;

    public UMengManager(Context context) {
        this.context = context;
    }

    public boolean isLoginBranch() {
        return isLoginBranch;
    }

    public void setLoginBranch(boolean loginBranch) {
        isLoginBranch = loginBranch;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private static UMengManager instance;

    /**
     * Double-checked creation: the context argument is used only when the instance is first made,
     * and later calls ignore it.
     */
    public static UMengManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UMengManager.class) {
                if (instance == null) {
                    instance = new UMengManager(context);
                }
            }
        }

        return instance;
    }

    public String getCostomTitle() {
        return costomTitle;
    }

    public void setCostomTitle(String costomTitle) {
        this.costomTitle = costomTitle;
    }

    public String getCostomUrl() {
        return costomUrl;
    }

    public void setCostomUrl(String costomUrl) {
        this.costomUrl = costomUrl;
    }

    public String getCostomType() {
        return costomType;
    }

    public void setCostomType(String costomType) {
        this.costomType = costomType;
    }

    private PushAgent mPushAgent;

    /**
     * 友盟统计组件的初始化
     */
    public void initUMeng() {
        // Key, channel and secret come from AppBuildConfig, with the phone device type.
        UMConfigure.init(context, AppBuildConfig.UMENG_APP_KEY, AppBuildConfig.CHANNEL_ID,
                UMConfigure.DEVICE_TYPE_PHONE, AppBuildConfig.UMENG_SECRET);
        // SDK logging follows the app's Rlog switch, both through UMConfigure and ULog.DEBUG.
        UMConfigure.setLogEnabled(Rlog.getLogEnabled());
        ULog.DEBUG = Rlog.getLogEnabled();
        UMConfigure.setEncryptEnabled(true);
    }

    /**
     * 初始化友盟推送
     **/
    public void uMengRegister() {
        //友盟 启动推送
        mPushAgent = PushAgent.getInstance(context);
        // A stored true in "app_push" means push is turned off; with no stored value push is
        // turned on. The value is read once per uMengRegister call, so a later change takes effect
        // only on the next call.
        boolean pushDisabled = (boolean) CCSPUtil.get(context, "app_push", false);
        Rlog.d("umengData", "不接受推送:" + pushDisabled);
        //注册推送服务，每次调用register方法都会回调该接口
        if (null != mPushAgent) {
            // On successful registration push is enabled or disabled from that flag; both outcomes
            // are only logged.
            mPushAgent.register(new IUmengRegisterCallback() {                                    //友盟推送

                @Override

                public void onSuccess(final String s) {
                    //注册成功会返回device token
                    Rlog.d("umengData", "um_onSuccess:" + s);
                    if (!pushDisabled) {
                        Rlog.d("umengData", "UmengEnablePush1");
                        mPushAgent.enable(new IUmengCallback() {
                            @Override
                            public void onSuccess() {
                                Rlog.d("umengData", "UmengEnablePush onSuccess");
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                Rlog.d("umengData", "UmengEnablePush s:" + s);
                                Rlog.d("umengData", "UmengEnablePush s1:" + s1);
                            }
                        });
                    } else {
                        mPushAgent.disable(new IUmengCallback() {
                            @Override
                            public void onSuccess() {
                                Rlog.d("umengData", "UmengClosePush onSuccess");
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                Rlog.d("umengData", "UmengClosePush s:" + s);
                                Rlog.d("umengData", "UmengClosePush s1:" + s1);
                            }
                        });
                    }
                }

                @Override

                public void onFailure(String s, String s1) {

                    Rlog.d("umengData", "um_onFailure   s :" + s);

                    Rlog.d("umengData", "um_onFailure   s1 :" + s1);
                }
            });
            // The click handler is installed right after the register request, without waiting for
            // its callback.
            UMengCustom();
            //应用在前台时显示通知
            mPushAgent.setNotificaitonOnForeground(true);
        }
    }

    //通过此接口来设置自定义接受通知后消息
    private void UMengCustom() {
        // 实现发出自定义通知后，点击自定义通知之后的一些自定义操作
        UmengNotificationClickHandler handler = new UmengNotificationClickHandler() {

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // The SDK's default launch runs first, then the extras are saved before
                // PushEventHandler runs, which clears costomType for web messages.
                super.launchApp(context, uMessage);

                Rlog.d("umengData", "launchApp:" + uMessage.extra);
                costomType = uMessage.extra.get("type");
                costomUrl = uMessage.extra.get("url");
                costomTitle = uMessage.extra.get("title");
                // Passes this manager's context, not the one given to the callback.
                PushEventHandler.instance().launchApp(UMengManager.this.context, uMessage);

            }

        };

        // Within this class the method is called only after uMengRegister has checked mPushAgent
        // for null, so this else branch only logs.
        if (mPushAgent != null) {
            Rlog.d("umengData", "setNotificationClickHandler");
            mPushAgent.setNotificationClickHandler(handler);
        } else {
            Rlog.d("umengData", "UMengCustom mPushAgent is null!!");
        }
    }

    /**
     * addTags
     **/
    public void UmengAddTags(String tag) {
        // Throws if uMengRegister has not set mPushAgent; the result callback ignores success and
        // failure, as in deletion below.
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
            }
        }, tag);
    }

    /**
     * tagDelete
     **/
    public void UmengDeleteTags(String tag) {
        mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {

            }
        }, tag);
    }


    /**
     * @return 如果有返回对应值，没有返回null
     */
    public PushAgent getPushAgent() {
        // Returns null until uMengRegister has set the agent.
        if (null != mPushAgent) {
            return mPushAgent;
        }

        return null;
    }

}
