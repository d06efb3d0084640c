/*
 * Runs connectivity checks from a screen and streams their results into a scrolling text log. An
 * intent extra chooses the mode: mode 0 tests a list of playback hosts on port 80, and mode 1
 * tests the control and video nodes of one device entry or of all of them, chosen from a popup
 * list. A worker task on RFThreadPool appends lines to a shared StringBuilder and posts message
 * codes to a BaseOuterHandler. handleMessage then copies that text into the view, scrolls to the
 * bottom, shows a toast or relabels the check button. The handler is created on the first
 * check-button click, and the testing flag keeps two runs from overlapping.
 */
package com.bravavia.common.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.new_brivitor.NewPlayer;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.adapter.DeviceSelectAdapter;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.ControlInfoBean;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.bean.VideoBean;
import com.bravavia.basic.bean.VideoInfoBean;
import com.bravavia.basic.helper.PadLevelHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.common.R;
import com.bravavia.common.R2;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * The activity is its own handler callback: BaseOuterHandler forwards each message to
 * handleMessage here, so every UI update from the worker goes through the message codes handled
 * below.
 */
public class NetworkSpeedActivity extends BaseLayoutActivity implements BaseOuterHandler.IMsgCallback {
    /**
     * Host names tested in mode 0; filled only in that mode by getHostList in onCreate.
     */
    private String[] hostList;

    @BindView(R2.id.tv_telnet_content)
    TextView telnetContent;
    @BindView(R2.id.layout_spinner)
    LinearLayout spinner_layout;
    @BindView(R2.id.check_network)
    Button checkNetwork;
    @BindView(R2.id.sv_scroll_view)
    ScrollView mScrollView;
    @BindView(R2.id.ll_select_device)
    LinearLayout mSelectDeviceView;
    @BindView(R2.id.iv_select_device_level)
    ImageView mSelectDeviceLevel;
    @BindView(R2.id.tv_select_device_name)
    TextView mSelectDeviceName;

    /**
     * Mode read from the "type" intent extra: 0 is the host test and 1 is the device-node test;
     * any other value shows the layout but the worker does nothing.
     */
    private int type;
    private Thread testThread;
    /**
     * Set under the synchronized startNetworkTest and cleared by the worker thread or onDestroy,
     * so it is written from more than one thread.
     */
    private boolean testing = false;
    private DeviceBean deviceBean;
    private DeviceSelectAdapter deviceAdapter;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Log text for the current run; startNetworkTest replaces it, the worker appends to it, and
     * handleMessage reads it on the handler's thread to refresh telnetContent.
     */
    private StringBuilder logBuilder;

    /**
     * Null until the check button is first clicked; while it is null the worker's progress
     * messages are dropped and only the debug log records it.
     */
    private BaseOuterHandler<NetworkSpeedActivity> handler;

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_fragment_network_speed;
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    /**
     * The layout is bound before the extras are read, so spinner_layout can be shown or hidden
     * here; in mode 1 the popup is built only when the "bean" extra has a pad list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("网络检测");
        type = getIntent().getIntExtra("type", 0);
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("bean");
        if (type == 0) {
            spinner_layout.setVisibility(View.GONE);
            hostList = getHostList();
        } else if (type == 1) {
            spinner_layout.setVisibility(View.VISIBLE);
            initDeviceSelectPopup();
        }
    }

    /**
     * Sets the given title and makes the back control close the screen, ignoring a click that
     * ClickUtil reports as a fast double click.
     */
    public void initTitleBar(String titleName) {
        TextView title = findViewById(R.id.title);
        title.setText(titleName);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Stops UI work for a run still going when the screen closes: testing is cleared and pending
     * messages and posted runnables are removed from the handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        testing = false;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        // If testThread is still alive it is interrupted; in both branches its name, id and state
        // are logged and the field is cleared.
        if (null != testThread && testThread.isAlive()) {
            Rlog.d(getClass().getName(), "thread.name=" + testThread.getName() + "\t\tthread.id=" + testThread.getId()
                    + "\t\tthread.state=" + testThread.getState());
            try {
                testThread.interrupt();
            } catch (Exception e) {
                Rlog.d(getClass().getSimpleName(), e.toString());
            } finally {
                testThread = null;
            }
        } else if (null != testThread) {
            Rlog.d(getClass().getName(), "thread.name=" + testThread.getName() + "\t\tthread.id=" + testThread.getId()
                    + "\t\tthread.state=" + testThread.getState());
            testThread = null;
        }
    }

    /**
     * Time of the last check-button click, used for a 500 ms debounce.
     */
    private long lastClickTimeNet;
    @OnClick({R2.id.check_network, R2.id.ll_select_device})
    public void onViewClicked(View view) {
        int i = view.getId();
        // The button label is set before the debounce check, so even a click that is ignored sends
        // the in-progress label.
        if (i == R.id.check_network) {
            // The handler is created lazily here, which is the only place it is ever assigned.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "正在检测"));
            } else {
                handler = new BaseOuterHandler<>(this);
                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "正在检测"));
            }
            // Debounce: clicks at 1000 ms and 1300 ms differ by 300 ms, which is under 500, so the
            // second only moves the timestamp forward and does not start a test.
            if (System.currentTimeMillis() - lastClickTimeNet < 500) {
                lastClickTimeNet = System.currentTimeMillis();
                return;
            }
            lastClickTimeNet = System.currentTimeMillis();
            startNetworkTest();
        } else if (i == R.id.ll_select_device) {
            // Opens the device list under the selector row only if the popup exists (mode 1 with
            // pad data) and is not already showing.
            if (popupWindow != null && !popupWindow.isShowing()) {
                popupWindow.showAsDropDown(mSelectDeviceView, 0, 0);
            }
        }
    }

    /**
     * Synchronized so the test-and-set of testing cannot interleave between two callers; a second
     * request while a run is active shows a toast and returns.
     */
    public synchronized void startNetworkTest() {
        if (testing) {
            ToastHelper.show("尚未完成网络检测,请稍后...");
            return;
        }
        // The log is reset and the first line pushed to the view before the worker starts, so the
        // user sees the cleared text at once.
        telnetContent.setText("");
        testing = true;
        logBuilder = new StringBuilder();
        logBuilder.append("开始连接...\n");
        if (handler != null) {
            handler.sendEmptyMessage(Integer.MAX_VALUE);
        } else {
            Rlog.d(getClass().getSimpleName(),"168:mHandler==null");
        }
        // The rest runs on a pool thread because the connection tests block; every result reaches
        // the UI as a Integer.MAX_VALUE refresh message.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    // Hosts are tested one after another, and each one adds a heading line and a
                    // refresh before its blocking telnet test.
                    for (int i = 0; i < hostList.length; i++) {
                        logBuilder.append("尝试连接服务器").append(i + 1).append("\n");
                        if (handler != null) {
                            handler.sendEmptyMessage(Integer.MAX_VALUE);
                        }
                        Rlog.d("checkNetWork", "尝试连接服务器:" + hostList[i]);
                        testTelnet(hostList[i], 80);
                    }
                    // The flag is cleared before the button is relabelled, so a click after the
                    // new label appears can start a new run.
                    testing = false;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                    } else {
                        Rlog.d(getClass().getSimpleName(),"183:mHandler==null");
                    }
                }
                else if (type == 1) {

                    // Without an adapter (no device bean or pad list), the run ends quietly with
                    // no log line and no button relabel.
                    if (null == deviceAdapter) {
                        testing = false;
                        return;
                    }
                    int position = deviceAdapter.getSelectPosition();
                    // The entry after the last pad stands for all devices, so when the selection
                    // equals getItemCount() - 1 every pad is tested in turn.
                    if (position == deviceAdapter.getItemCount() - 1) {//全部设备的检测
                        List<PadBean> padBeans = deviceBean.getPadList();
                        for (PadBean padBean : padBeans) {
                            String controlCode = padBean.getControlCode();
                            String videoCode = padBean.getVideoCode();
                            // A pad with no control or video code gets a failure line and the loop
                            // goes on to the next pad.
                            if (controlCode == null || videoCode == null) {
                                logBuilder.append("测试小貓手机:").append(padBean.getPadName()).append("\n").append("连接失败!\n");
                                sendMessageWhat(Integer.MAX_VALUE);
                                if (padBeans.indexOf(padBean) == padBeans.size()) {
                                    testing = false;
                                }
                                continue;
                            }
                            // Both codes are resolved against the device's lists; if either has no
                            // match the pad is reported as failed and skipped.
                            ControlBean controlBean = findControlBean(controlCode);
                            VideoBean videoBean = findVideoBean(videoCode);
                            if (controlBean == null || videoBean == null) {
                                logBuilder.append("测试小貓手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n").append("连接失败!\n");
                                sendMessageWhat(Integer.MAX_VALUE);
                                if (padBeans.indexOf(padBean) == padBeans.size()) {
                                    testing = false;
                                }
                                continue;
                            }
                            logBuilder.append("测试小貓手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n");
                            sendMessageWhat(Integer.MAX_VALUE);
                            // A control protocol of exactly "2.0" marks version 2; those pads have
                            // their control nodes tested but their video nodes skipped.
                            boolean isProtocolV2 = "2.0".equals(padBean.getControlProtocol());
                            for (int j = 0; j < controlBean.getControlInfoList().size(); j++) {
                                ControlInfoBean node = controlBean.getControlInfoList().get(j);
                                logBuilder.append("测试控制节点").append(j + 1).append(":");
                                testControlConnection(isProtocolV2, node.getControlIp(), node.getControlPort());
                            }
                            // The video node list is walked only for pads that are not version 2,
                            // one blocking test per node.
                            if (!isProtocolV2) {
                                for (int j = 0; j < videoBean.getVideoInfoList().size(); j++) {
                                    VideoInfoBean node = videoBean.getVideoInfoList().get(j);
                                    logBuilder.append("测试视频节点").append(j + 1).append(":");
                                    testVideoConnection(node.getVideoProtocol(), node.getVideoDomain(), node.getVideoPort(), node.getVideoContext());
                                }
                            }
                        }
                        // After the all-pads loop the flag is cleared and the button is relabelled
                        // by the shared step at the end of mode 1.
                        testing = false;
                    } else {//选择某一个设备
                        // getPadBean returns null for an out-of-range position, and then the task
                        // returns at once without clearing testing or relabelling the button.
                        PadBean padBean = getPadBean(position);
                        if (padBean == null) {
                            return;
                        }
                        String controlCode = padBean.getControlCode();
                        String videoCode = padBean.getVideoCode();
                        if (controlCode == null || videoCode == null) {
                            logBuilder.append("测试小貓手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n").append("连接失败!\n");
                            sendMessageWhat(Integer.MAX_VALUE);
                            testing = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }
                            return;
                        }
                        ControlBean controlBean = findControlBean(controlCode);
                        VideoBean videoBean = findVideoBean(videoCode);
                        // The pads that own the resolved control and video codes are found
                        // separately; if both exist but have different pad codes, the data is
                        // reported as inconsistent and the run ends.
                        PadBean controlPad = null;
                        PadBean videoPad = null;
                        if (controlBean != null) {
                            controlPad = findPadBean(1, controlBean.getControlCode());
                        }
                        if (videoBean != null) {
                            videoPad = findPadBean(0, videoBean.getVideoCode());
                        }
                        // Example: the control code resolves to a pad with code A and the video
                        // code to a pad with code B, so the inconsistency line is logged and no
                        // node is tested.
                        if (controlPad != null && videoPad != null && !controlPad.getPadCode().equals(videoPad.getPadCode())) {
                            logBuilder.append("测试小貓手机信息异常!\n");
                            sendMessageWhat(Integer.MAX_VALUE);
                            testing = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }
                            return;
                        }
                        // A missing video bean ends the run with a failure line; a missing control
                        // bean only skips the control loop below.
                        if (videoBean == null) {
                            logBuilder.append("测试小貓手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n").append("连接失败!\n");
                            sendMessageWhat(Integer.MAX_VALUE);
                            testing = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }
                            return;
                        }
                        logBuilder.append("测试小貓手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n");
                        sendMessageWhat(Integer.MAX_VALUE);
                        // Here the protocol comes from the pad found by control code, not from the
                        // selected pad, and it stays false when no such pad exists.
                        boolean isProtocolV2 = false;
                        if (controlPad != null) {
                            isProtocolV2 = "2.0".equals(controlPad.getControlProtocol());
                        }
                        if (controlBean != null) {
                            for (int j = 0; j < controlBean.getControlInfoList().size(); j++) {
                                ControlInfoBean node = controlBean.getControlInfoList().get(j);
                                logBuilder.append("测试控制节点").append(j + 1).append(":");
                                testControlConnection(isProtocolV2, node.getControlIp(), node.getControlPort());
                            }
                        }
                        if (!isProtocolV2) {
                            for (int j = 0; j < videoBean.getVideoInfoList().size(); j++) {
                                VideoInfoBean node = videoBean.getVideoInfoList().get(j);
                                logBuilder.append("测试视频节点").append(j + 1).append(":");
                                testVideoConnection(node.getVideoProtocol(), node.getVideoDomain(), node.getVideoPort(), node.getVideoContext());
                            }
                        }
                        testing = false;
                    }
                    // Shared end of both mode-1 branches: sets the button label back from msg.obj
                    // once all tests are done.
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                    } else {
                        Rlog.d(getClass().getSimpleName(),"215:mHandler==null");
                    }
                }

            }
        });
    }

    /**
     * Posts an empty message with the given code if the handler exists; Integer.MAX_VALUE
     * refreshes the log and 0x3fffffff shows the empty-control-data toast.
     */
    public void sendMessageWhat(Integer msgType) {
        if (handler != null) {
            handler.sendEmptyMessage(msgType);
        }
    }

    /**
     * Linear search of the device's control list; returns the first entry whose control code
     * equals code, or null for a null code or no match.
     */
    public ControlBean findControlBean(String code) {
        if (null == code) {
            return null;
        }
        ControlBean controlBean = null;
        for (ControlBean item : deviceBean.getControlList()) {
            if (code.equals(item.getControlCode())) {
                controlBean = item;
                break;
            }
        }
        return controlBean;
    }

    /**
     * Finds the first pad whose control code (type 1) or video code (type 0) equals code; any
     * other type matches nothing and returns null.
     */
    public PadBean findPadBean(int type, String code) {
        PadBean set = null;
        for (PadBean item : deviceBean.getPadList()) {
            if ((type == 1 && code.equals(item.getControlCode()))
                    || (type == 0 && code.equals(item.getVideoCode()))) {
                set = item;
                break;
            }
        }
        return set;
    }

    /**
     * Returns the first video entry whose code equals code, or null, logging the code, the list
     * size and each code it compares.
     */
    public VideoBean findVideoBean(String code) {
        List<VideoBean> videoList = deviceBean.getVideoList();
        Rlog.d("networkSpeed", "videoCode:" + code + ":size" + deviceBean.getVideoList().size());
        VideoBean videoBean = null;
        for (VideoBean item : videoList) {
            Rlog.d("networkSpeed", "getVideoCode:" + item.getVideoCode());
            if (code.equals(item.getVideoCode())) {
                videoBean = item;
                break;
            }
        }
        return videoBean;
    }

    /**
     * The player test runs only when protocol and node are not the empty string and context is not
     * blank; otherwise a plain failure line is added. A nonzero return is logged as the error
     * code.
     */
    private void testVideoConnection(String protocol, String node, int port, String context) {
        if (!"".trim().equals(protocol) && !"".trim().equals(node) && !"".equals(context.trim())) {
            int errorCode = NewPlayer.javaConnectVideoTest(protocol, node, port, context);
            if (errorCode != 0) {
                logBuilder.append("连接失败!\t错误码:").append(errorCode);
            } else {
                logBuilder.append("连接成功!");
            }
        } else {
            logBuilder.append("连接失败!");
        }
        logBuilder.append("\n\n");
        sendMessageWhat(Integer.MAX_VALUE);
    }

    /**
     * Returns the pad at position, or null when the device data is missing or the position is
     * negative or at least the pad count, which includes the all-devices position.
     */
    public PadBean getPadBean(int position) {
        if (-1 < position && deviceBean != null && deviceBean.getPadList() != null) {
            if (position < deviceBean.getPadList().size()) {
                return deviceBean.getPadList().get(position);
            }
        }
        return null;
    }

    /**
     * Runs one blocking telnet check through NewPlayer; 0 counts as success and any other value is
     * written to the log as the error code.
     */
    public void testTelnet(String node, int port) {
        int errorCode = NewPlayer.javaTelnet(node, port);
        if (errorCode != 0) {
            logBuilder.append("连接失败!\t错误码:").append(errorCode);
        } else {
            logBuilder.append("连接成功!");
        }
        logBuilder.append("\n\n");
        sendMessageWhat(Integer.MAX_VALUE);
    }

    /**
     * 检测控制节点地址是否正常
     */
    public void testControlConnection(boolean isProtocolV2, String addr, int port) {
        // When the device data or its control list is missing or empty, only the toast code is
        // sent and no log line is added for this node.
        if (null == deviceBean
                || null == deviceBean.getControlList()
                || 0 == deviceBean.getControlList().size()
                || (null == deviceBean.getPadList() && 0 == deviceBean.getPadList().size())) {
            sendMessageWhat(0x3fffffff);
            return;
        }

        Rlog.d("networkSpeed", "addr:" + addr);
        Rlog.d("networkSpeed", "port:" + port);

        // A blank address is logged as bad data without calling the connection test.
        if (!"".equals(addr.trim())) {
            int errorCode = NewPlayer.javaConnectControlTest(addr, port);
            if (errorCode != 0) {
                logBuilder.append("连接失败!\t错误码:").append(errorCode);
            } else {
                logBuilder.append("连接成功!");
            }
        } else {
            logBuilder.append("连接失败!\t").append("数据异常");
        }

        logBuilder.append("\n\n");
        sendMessageWhat(Integer.MAX_VALUE);
    }

    /**
     * Runs on the handler's thread and acts on three codes; any other code is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x3fffffff:
                ToastHelper.show("控制节点数据为空，无法测试");
                break;
            // Copies the whole log into the view and then asks for a scroll, so the newest line is
            // shown.
            case Integer.MAX_VALUE:
                if (telnetContent != null && logBuilder != null) {
                    telnetContent.setText(logBuilder.toString());
                }
                if (mScrollView != null && telnetContent != null) {
                    scrollToBottom(mScrollView, telnetContent);
                }
                break;
            // The label text travels in msg.obj, and String.valueOf turns it into text.
            case Integer.MIN_VALUE:
                checkNetwork.setText(String.valueOf(msg.obj));
                break;
            default:
                break;
        }
    }

    /**
     * The scroll is posted to the handler instead of run at once, so it runs after the queued text
     * change; with no handler nothing scrolls.
     */
    public void scrollToBottom(final ScrollView scrollView, final View target) {
        if (handler==null){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView == null || target == null) {
                    return;
                }

                // Scrolls to content height minus viewport height, clamped at 0: 1200 px of text
                // in an 800 px view scrolls to 400, while 500 px of text gives -300 and stays at
                // 0.
                int offset = target.getMeasuredHeight() - scrollView.getMeasuredHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scrollView.scrollTo(0, offset);
            }
        });
    }

    /**
     * Builds one host per SingletonHolder.HOST_LIST entry from its "play" value; any exception is
     * logged and the array built so far is returned.
     */
    public String[] getHostList() {
        String[] array = null;
        try {
            List<ArrayMap<String, String>> list = SingletonHolder.HOST_LIST;
            array = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ArrayMap<String, String> map = list.get(i);
                String url = String.valueOf(map.get("play"));
                // Keeps the text after the last '/': "a/b/c" gives "c", and a value with no '/'
                // gives lastIndexOf -1, so the whole string is kept.
                String host = url.substring(url.lastIndexOf('/') + 1, url.length());
                array[i] = host;
            }
        } catch (Exception e) {
            Rlog.e("ThunderApp", "getPlayUrl:" + e.toString());
        }
        return array;
    }

    /**
     * Builds the device list popup once; it does nothing without device data or a pad list, which
     * leaves popupWindow and deviceAdapter null.
     */
    public void initDeviceSelectPopup() {
        if (null == deviceBean || null == deviceBean.getPadList()) return;
        popupView = LayoutInflater.from(this).inflate(R.layout.common_list_device_select, null, false);
        recyclerView = popupView.findViewById(R.id.list);
        deviceAdapter = new DeviceSelectAdapter(this, deviceBean.getPadList());
        // The adapter is asked to add an all-devices entry, which is why one is added to the pad
        // count for the height and why the last position means all devices.
        deviceAdapter.setIsNeedAll(true);
        recyclerView.setAdapter(deviceAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A pick refreshes the selector row and closes the popup; the chosen position is read back
        // from the adapter later, not from this argument.
        deviceAdapter.setDeviceSelectListener(new DeviceSelectAdapter.DeviceSelectListener() {
            @Override
            public void onSelectPosition(int position) {
                updateSelectDeviceView();
                popupWindow.dismiss();
            }
        });

        int space = getResources().getDimensionPixelSize(R.dimen.padding_larger);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.px_135);
        int height;
        // Shows at most five rows: 3 pads give 4 rows, so 4 * itemHeight + 2 * space, and 6 pads
        // give 7 rows, capped at 5 * itemHeight + 2 * space.
        if ((deviceBean.getPadList().size() + 1) > 5) {
            height = 5 * itemHeight + 2 * space;
        } else {
            height = (deviceBean.getPadList().size() + 1) * itemHeight + 2 * space;
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);

        updateSelectDeviceView();
    }

    /**
     * Shows the selected pad's name and grade icon in the selector row, or the all-devices label
     * when the selection is past the last pad.
     */
    private void updateSelectDeviceView() {
        if (null == deviceAdapter) return;
        if (null == deviceBean || null == deviceBean.getPadList() || 0 == deviceBean.getPadList().size())
            return;
        int position = deviceAdapter.getSelectPosition();
        // A position equal to or past the pad count is the all-devices entry and goes to the else
        // branch.
        if (deviceBean.getPadList().size() > position) {
            PadBean padBean = deviceBean.getPadList().get(position);
            String padName = padBean.getPadName();
            if (null != padName) {
                // Width count: characters from ' ' to 'z' count 1 and all others count 2, and the
                // text is set to the longest prefix of at most 16 units; a name of ten 2-unit
                // characters shows the first 8.
                int charNumber = 0;
                for (int i = 0; i < padName.length(); i++) {
                    char charAt = padName.charAt(i);
                    if (' ' <= charAt && charAt <= 'z') {
                        charNumber++;
                    } else {
                        charNumber += 2;
                    }
                    if (charNumber <= 16) {
                        String shownName = padName.substring(0, i + 1);
                        mSelectDeviceName.setText(shownName);
                    }
                }
            }

            // Grades "1" to "5" become levels 0 to 4; any other grade leaves level at -1, so the
            // icon is not changed but is still made visible.
            int level = -1;
            String padGrade = padBean.getPadGrade();
            switch (padGrade) {
                case "1":
                    level = 0;
                    break;
                case "2":
                    level = 1;
                    break;
                case "3":
                    level = 2;
                    break;
                case "4":
                    level = 3;
                    break;
                case "5":
                    level = 4;
                    break;
                default:
                    break;
            }

            // Level 0 takes its icon from PadLevelHelper by pad type, and levels 1 to 4 use fixed
            // drawables.
            switch (level) {
                case 0:
                    mSelectDeviceLevel.setImageResource(PadLevelHelper.getVipPadIconWithText(padBean.getPadType()));
                    break;
                case 1://体验用户
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_experience);
                    break;
                case 2://超级用户
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_super_vip);
                    break;
                case 3://游戏用户
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_game);
                    break;
                case 4://G享用户
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_gvip);
                    break;
                default:
                    break;
            }

            mSelectDeviceLevel.setVisibility(View.VISIBLE);
        } else {
            mSelectDeviceName.setText("全部小貓手机");
            mSelectDeviceLevel.setVisibility(View.INVISIBLE);
        }
    }
}
