/*
 * Two string arrays of fully qualified class names, one listing Android services and one listing
 * broadcast receivers. The names come from the app's own packages and from bundled third-party
 * packages. The class holds only these constants and has no logic, so it is plain data for any
 * code that looks components up by name.
 */
package com.bravavia.basic.global;

public class RfComponentInfo {
    /**
     * The array reference is final, but Java arrays stay mutable, so any caller can overwrite an
     * element and every other reader would see the change. Entries with "$" are binary names of
     * nested classes, the form Class.forName and the Android manifest expect, not the dotted
     * source form. Names must be spelled exactly, because matching on class names is
     * case-sensitive. The order carries no meaning in this code.
     */
    public static final String[] SERVICES = new String[]
            {
                    "com.bravavia.app.tinker.SampleResultService",
                    "com.qq.e.comm.DownloadService",
                    "com.bravavia.device.service.ClipboardService",
                    "com.bravavia.common.service.DownloadService",
                    "com.bravavia.basic.global.KeepAliveService",
                    "com.billy.cc.core.component.ComponentService",
                    "com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService",
                    "com.ss.android.socialbase.downloader.notification.DownloadNotificationService",
                    "com.ss.android.socialbase.downloader.downloader.DownloadService",
                    "com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService",
                    "com.ss.android.socialbase.downloader.impls.DownloadHandleService",
                    "com.ss.android.socialbase.appdownloader.DownloadHandlerService",
                    "com.squareup.leakcanary.internal.HeapAnalyzerService",
                    "com.squareup.leakcanary.DisplayLeakService",
                    "com.tencent.tinker.lib.service.TinkerPatchService$IntentServiceRunner",
                    "com.tencent.tinker.lib.service.TinkerPatchService$IntentServiceRunner$InnerService",
                    "com.tencent.tinker.lib.service.TinkerPatchService$JobServiceRunner",
                    "com.tencent.tinker.lib.service.DefaultTinkerResultService",
                    "cn.xiaoneng.xpush.pushxiaoneng.XPushIMService",
                    "com.taobao.accs.ChannelService",
                    "com.taobao.accs.data.MsgDistributeService",
                    "com.taobao.accs.internal.AccsJobService",
                    "com.taobao.accs.ChannelService$KernelService",
                    "org.android.agoo.accs.AgooService",
                    "com.umeng.message.UmengIntentService",
                    "com.umeng.message.XiaomiIntentService",
                    "com.umeng.message.UmengMessageIntentReceiverService",
                    "com.umeng.message.UmengMessageCallbackHandlerService",
                    "com.umeng.message.UmengDownloadResourceService",
            };

    /**
     * Receiver class names, with the same mutability as SERVICES: a caller can replace elements
     * even though the field is final. Keep each entry spelled exactly as the receiver's class
     * name, since a name that does not match resolves to no class.
     */
    public static final String[] RECEIVERS = new String[]
            {
                    "com.bravavia.app.tinker.TInkerResponseReceiver",
                    "com.billy.cc.core.component.ComponentBroadcastReceiver",
                    "com.ss.android.downloadlib.core.download.DownloadReceiver",
                    "com.taobao.accs.EventReceiver",
                    "com.taobao.accs.ServiceReceiver",
                    "com.taobao.agoo.AgooCommondReceiver",
                    "com.umeng.message.NotificationProxyBroadcastReceiver",
            };
}
