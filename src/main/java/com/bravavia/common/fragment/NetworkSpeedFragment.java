/*
 * Runs a network reachability check and shows its log live on screen. In mode 0 each configured
 * server host is tested on port 80. In mode 1 the pad picked in the spinner, or every pad, is
 * tested against its control nodes and, unless its control protocol is "2.0", its video nodes. A
 * button click starts startNetworkCheck, which sets the checking flag and runs the tests on a pool
 * thread. That thread appends results to the shared logBuilder and sends message codes to the
 * handler, whose handleMessage copies the log into the text view, scrolls it and relabels the
 * button.
 */
package com.bravavia.common.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.SoManager;
import com.gc.new_brivitor.NewPlayer;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.ControlInfoBean;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.bean.VideoBean;
import com.bravavia.basic.bean.VideoInfoBean;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.common.R;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * handleMessage is the IMsgCallback that the handler calls for every message code this fragment
 * sends.
 */
@Deprecated
public class NetworkSpeedFragment extends BaseFragment implements BaseOuterHandler.IMsgCallback {
    @BindView(R.id.check_network)
    Button checkNetwork;

    Spinner padSpinner;
    private int mode;//检测模式：0为测试服务器，1为测试小貓手机节点
    /**
     * Supplies the pad, control and video lists that every mode 1 lookup searches.
     */
    private DeviceBean device;
    /**
     * Created anew on each run and shared between the worker thread, which appends to it, and
     * handleMessage, which shows its full text.
     */
    private StringBuilder logBuilder;
    /**
     * Each entry is tested on port 80 in mode 0; when it is null the loop runs zero times and the
     * check ends at once.
     */
    private String[] serverHosts;

    /**
     * Time of the last click, used by onViewClicked to ignore clicks less than 500 ms apart.
     */
    private long lastClickTime;

    @BindView(R.id.spinner_layout)
    LinearLayout spinner_layout;

    @BindView(R.id.test_Content)
    TextView telnetContent;

    @BindView(R.id.contentScrollView)
    ScrollView mScrollView;

    /**
     * Created on the first button click and null before it, so any message sent earlier is dropped
     * or only logged.
     */
    private BaseOuterHandler<NetworkSpeedFragment> handler;


    /**
     * Set by startNetworkCheck and cleared by the worker when a run ends, so a second run cannot
     * start while one is still active.
     */
    private boolean checking = false;
    private Thread checkThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the player library before any NewPlayer connection test is called.
        SoManager.getInstance().initPlayers();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_fragment_network_speed;
    }

    @Override
    protected void inflateView(View view) {
        // Mode 1 needs the pad spinner filled before use; mode 0 hides the spinner.
        if (mode == 0) {
            spinner_layout.setVisibility(View.GONE);
        } else if (mode == 1) {
            spinner_layout.setVisibility(View.VISIBLE);
            refreshPadSpinner();
        }
    }

    /**
     * Names are added in pad list order, so spinner position i is pad i. The extra entry added
     * last stands for all pads, and startNetworkCheck finds it as the final adapter position.
     */
    public void refreshPadSpinner() {
        padNames = new ArrayList<>();
        for (int i = 0; i < device.getPadList().size(); i++) {
            PadBean bean = device.getPadList().get(i);
            padNames.add(bean.getPadName());
        }
        padNames.add("全部小貓手机");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.common_item_spinner_dropdown, padNames);
        adapter.setDropDownViewResource(R.layout.common_item_spinner_dropdown);
        padSpinner.setAdapter(adapter);
    }

    private List<String> padNames;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and the queued messages and posts keeps pending updates from touching
        // views after the fragment is destroyed.
        checking = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // A thread that is still alive is interrupted before the reference is dropped; one that
        // has ended is only logged and cleared.
        if (checkThread != null && checkThread.isAlive()) {
            Rlog.d(this.getClass().getName(), "thread.name=" + checkThread.getName() + "\t\tthread.id=" + checkThread.getId() + "\t\tthread.state=" + checkThread.getState());
            try {
                checkThread.interrupt();

            } catch (Exception e) {
                Rlog.d(this.getClass().getSimpleName(), e.toString());
            } finally {
                checkThread = null;
            }
        } else if (checkThread != null) {
            Rlog.d(this.getClass().getName(), "thread.name=" + checkThread.getName() + "\t\tthread.id=" + checkThread.getId() + "\t\tthread.state=" + checkThread.getState());
            checkThread = null;
        }
    }

    @OnClick({R.id.check_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_network:
                // The button label is changed before the debounce test, so even an ignored click
                // still relabels it.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "正在检测"));
                } else {
                    handler = new BaseOuterHandler<>(this);
                    handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "正在检测"));
                }
                // Each click resets the timer, even an ignored one. For example, a click at 1000
                // ms starts a run and a click at 1300 ms is ignored, but a click at 1600 ms is
                // also ignored because the timer now reads 1300.
                if ((System.currentTimeMillis() - lastClickTime) < 500) {
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                startNetworkCheck();
                break;
        }
    }

    /**
     * Synchronized together with the checking flag, so two callers cannot both start a run. A run
     * already in progress only produces a toast.
     */
    public synchronized void startNetworkCheck() {
        if (checking) {
            ToastHelper.show("尚未完成网络检测,请稍后...");
            return;
        }
        telnetContent.setText("");
        checking = true;
        logBuilder = new StringBuilder();
        logBuilder.append("开始连接...\n");
        // MAX_VALUE asks handleMessage to redraw the log text and scroll it to the bottom.
        if (handler != null) {
            handler.sendEmptyMessage(Integer.MAX_VALUE);
        } else {
            Rlog.d(getClass().getSimpleName(), "168:mHandler==null");
        }

        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (mode == 0) {
                    // Every host gets a header line, a redraw and a blocking telnet test before
                    // the next host is tried.
                    for (int i = 0; serverHosts != null && i < serverHosts.length; i++) {
                        logBuilder.append("尝试连接服务器" + (i + 1) + "\n");
                        if (handler != null) {
                            handler.sendEmptyMessage(Integer.MAX_VALUE);
                        }

                        Rlog.d("checkNetWork", "尝试连接服务器:" + serverHosts[i]);
                        testTelnet(serverHosts[i], 80);
                    }
                    checking = false;
                    if (handler != null) {
                        // MIN_VALUE sets the button text to the message object, here the label
                        // offered after a run ends.
                        handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                    } else {
                        Rlog.d(getClass().getSimpleName(), "183:mHandler==null");
                    }
                } else if (mode == 1) {
                    if (padSpinner == null) {
                        checking = false;
                        return;
                    }
                    int position = padSpinner.getSelectedItemPosition();
                    // The final adapter position is the extra entry added by refreshPadSpinner,
                    // which tests every pad in turn.
                    if (position == padSpinner.getAdapter().getCount() - 1) {
                        List<PadBean> padBeans = device.getPadList();
                        for (PadBean bean : padBeans) {
                            String controlCode = bean.getControlCode();
                            String videoCode = bean.getVideoCode();
                            // A pad with no control or video code cannot be matched, so it is
                            // logged as failed and the loop moves on to the next pad.
                            if (controlCode == null || videoCode == null) {
                                logBuilder.append("测试小貓手机:" + bean.getPadName() + "\n" + "连接失败!\n");
                                postHandlerMessage(Integer.MAX_VALUE);
                                if (padBeans.indexOf(bean) == padBeans.size()) {
                                    checking = false;
                                }
                                continue;
                            }

                            ControlBean controlBean = findControlBean(controlCode);
                            VideoBean videoBean = findVideoBean(videoCode);
                            if (videoBean == null || controlBean == null) {
                                logBuilder.append("测试小貓手机:" + bean.getPadName() + "(" + bean.getPadCode() + ")\n" + "连接失败!\n");
                                postHandlerMessage(Integer.MAX_VALUE);
                                if (padBeans.indexOf(bean) == padBeans.size()) {
                                    checking = false;
                                }
                                continue;
                            }
                            logBuilder.append("测试小貓手机:" + bean.getPadName() + "(" + bean.getPadCode() + ")\n");
                            postHandlerMessage(Integer.MAX_VALUE);

                            // Only a control protocol of exactly "2.0" skips the video tests; null
                            // or any other value runs them.
                            boolean isControlProtocol2 = "2.0".equals(bean.getControlProtocol());
                            for (int i = 0; i < controlBean.getControlInfoList().size(); i++) {
                                ControlInfoBean info = controlBean.getControlInfoList().get(i);
                                logBuilder.append("测试控制节点" + (i + 1) + ":");
                                testControlConnection(isControlProtocol2, info.getControlIp(), info.getControlPort());
                            }
                            if (!isControlProtocol2) {//控制节点协议不是2.0时才测试视频节点
                                for (int i = 0; i < videoBean.getVideoInfoList().size(); i++) {
                                    VideoInfoBean info = videoBean.getVideoInfoList().get(i);
                                    logBuilder.append("测试视频节点" + (i + 1) + ":");
                                    testVideoConnection(info.getVideoProtocol(), info.getVideoDomain(), info.getVideoPort(), info.getVideoContext());
                                }
                            }
                        }
                        checking = false;
                    } else {
                        // Maps the spinner position back to the pad list; null means the position
                        // matches no pad.
                        PadBean bean = getPadAt(position);
                        if (bean == null) {
                            return;
                        }
                        String controlCode = bean.getControlCode();
                        String videoCode = bean.getVideoCode();
                        if (controlCode == null || videoCode == null) {
                            logBuilder.append("测试小貓手机:" + bean.getPadName() + "(" + bean.getPadCode() + ")\n" + "连接失败!\n");
                            postHandlerMessage(Integer.MAX_VALUE);
                            checking = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }
                            return;
                        }

                        ControlBean controlBean = findControlBean(controlCode);
                        VideoBean videoBean = findVideoBean(videoCode);

                        PadBean bean1;
                        PadBean bean2;
                        // bean1 is the first pad whose control code matches, and bean2 is the
                        // first pad whose video code matches. Either one may be a different pad
                        // from the one selected.
                        if (controlBean != null) {
                            bean1 = findPadBean(1, controlBean.getControlCode());
                        } else {
                            bean1 = null;
                        }
                        if (videoBean != null) {
                            bean2 = findPadBean(0, videoBean.getVideoCode());
                        } else {
                            bean2 = null;
                        }


                        // The test goes on only when one of the lookups came back empty or both
                        // found the same pad. If they found two different pads, the data is
                        // reported as abnormal.
                        if (bean1 == null || bean2 == null || bean1.getPadCode().equals(bean2.getPadCode())) {
                            if (videoBean == null) {
                                logBuilder.append("测试小貓手机:" + bean.getPadName() + "(" + bean.getPadName() + ")\n" + "连接失败!\n");
                                postHandlerMessage(Integer.MAX_VALUE);
                                checking = false;
                                if (handler != null) {
                                    handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                                }
                                return;
                            }
                            logBuilder.append("测试小貓手机:" + bean.getPadName() + "(" + bean.getPadCode() + ")\n");
                            postHandlerMessage(Integer.MAX_VALUE);

                            // The protocol comes from bean1, the first pad sharing the control
                            // code. With no bean1 it counts as not "2.0", so the video nodes are
                            // still tested.
                            boolean isControlProtocol2 = bean1 == null ? false : "2.0".equals(bean1.getControlProtocol());
                            if (controlBean != null) {
                                for (int i = 0; i < controlBean.getControlInfoList().size(); i++) {
                                    ControlInfoBean info = controlBean.getControlInfoList().get(i);
                                    logBuilder.append("测试控制节点" + (i + 1) + ":");
                                    testControlConnection(isControlProtocol2, info.getControlIp(), info.getControlPort());
                                }
                            }
                            if (!isControlProtocol2) {//控制节点协议不是2.0时才测试视频节点
                                for (int i = 0; i < videoBean.getVideoInfoList().size(); i++) {
                                    VideoInfoBean info = videoBean.getVideoInfoList().get(i);
                                    logBuilder.append("测试视频节点" + (i + 1) + ":");
                                    testVideoConnection(info.getVideoProtocol(), info.getVideoDomain(), info.getVideoPort(), info.getVideoContext());
                                }
                            }
                            checking = false;
                        } else {
                            logBuilder.append("测试小貓手机信息异常!\n");
                            postHandlerMessage(Integer.MAX_VALUE);
                            checking = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }
                            return;
                        }
                    }
                    // The single-pad success path and the all-pads path both reach here to restore
                    // the button label; the early failures restore it themselves.
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                    } else {
                        Rlog.d(getClass().getSimpleName(), "215:mHandler==null");
                    }
                }

            }
        });
    }

    /**
     * Every progress update funnels through here and is dropped when no handler exists yet.
     */
    public void postHandlerMessage(Integer what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }


    /**
     * A linear search that returns the first control entry with an equal code, or null.
     * controlCode must not be null, which both callers check first.
     */
    public ControlBean findControlBean(String controlCode) {
        Iterator<ControlBean> it = device.getControlList().iterator();
        while (it.hasNext()) {
            ControlBean bean = it.next();
            if (controlCode.equals(bean.getControlCode())) {
                return bean;
            }
        }

        return null;
    }

    /**
     * isControl 1 matches a pad's control code and 0 matches its video code; any other value
     * returns null. The first matching pad in list order wins.
     */
    public PadBean findPadBean(int isControl, String controlCode) {
        if (controlCode == null) {
            return null;
        }
        Iterator<PadBean> it = device.getPadList().iterator();
        while (it.hasNext()) {
            PadBean bean = it.next();
            if (isControl == 1) {
                if (controlCode.equals(bean.getControlCode())) {
                    return bean;
                }
            } else if (isControl == 0) {
                if (controlCode.equals(bean.getVideoCode())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first video entry with an equal code, or null when the code is null or nothing
     * matches.
     */
    public VideoBean findVideoBean(String videoCode) {
        if (videoCode == null) {
            return null;
        }
        List<VideoBean> videoControls = device.getVideoList();
        Rlog.d("networkSpeed", "videoCode:" + videoCode + ":size" + device.getVideoList().size());
        Iterator<VideoBean> it = videoControls.iterator();
        while (it.hasNext()) {
            VideoBean bean = it.next();
            Rlog.d("networkSpeed", "getVideoCode:" + bean.getVideoCode());
            if (videoCode.equals(bean.getVideoCode())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns null for a negative position, a missing device or pad list, or a position past the
     * end. For example, position 3 in a two-pad list gives null.
     */
    public PadBean getPadAt(int position) {
        if (position <= -1)
            return null;
        if (device == null || device.getPadList() == null) {
            return null;
        } else if (position < device.getPadList().size()) {
            return device.getPadList().get(position);
        } else {
            return null;
        }
    }

    private void testVideoConnection(String protocolKey, String address, int port,
                                     String userInfo) {
        // The native video test runs only when the protocol, address and user info are all
        // non-empty; otherwise the node is logged as failed without connecting.
        if (!"".trim().equals(protocolKey) && !"".trim().equals(address) && !"".equals(userInfo.trim())) {
            // A return value of 0 means the connection succeeded; any other value is written to
            // the log as the error code.
            int ret = NewPlayer.javaConnectVideoTest(protocolKey, address, port, userInfo);
            if (ret != 0) {
                logBuilder.append("连接失败!\t错误码:" + ret);
            } else {
                logBuilder.append("连接成功!");
            }
        } else {
            logBuilder.append("连接失败!");
        }

        logBuilder.append("\n\n");
        postHandlerMessage(Integer.MAX_VALUE);
    }


    /**
     * Blocks while the native telnet test runs, so it is only called from the pool thread.
     */
    public void testTelnet(String host, int port) {
        int ret = NewPlayer.javaTelnet(host, port);
        if (ret != 0) {
            logBuilder.append("连接失败!\t错误码:" + ret);
        } else {
            logBuilder.append("连接成功!");
        }
        logBuilder.append("\n\n");
        postHandlerMessage(Integer.MAX_VALUE);
    }


    /**
     * With no control data, it sends code 1073741823, which shows a toast, and appends nothing to
     * the log.
     */
    public void testControlConnection(boolean isProtocol2, String addr, int port) {
        if (device == null || device.getControlList() == null || device.getControlList().size() == 0
                || (device.getPadList() == null && device.getPadList().size() == 0)) {
            postHandlerMessage(1073741823);
            return;
        }
        Rlog.d("networkSpeed", "addr:" + addr);
        Rlog.d("networkSpeed", "port:" + port);
        // A blank address is logged as a data error, and the native connection test is not called.
        if (!"".equals(addr.trim())) {
            int ret = NewPlayer.javaConnectControlTest(addr, port);
            if (ret != 0) {
                logBuilder.append("连接失败!\t错误码:" + ret);
            } else {
                logBuilder.append("连接成功!");
            }
        } else {
            logBuilder.append("连接失败!\t数据异常");
        }
        logBuilder.append("\n\n");
        postHandlerMessage(Integer.MAX_VALUE);
    }

    @Override
    public void handleMessage(Message reference) {
        switch (reference.what) {
            case Integer.MIN_VALUE:
                checkNetwork.setText(String.valueOf(reference.obj));
                break;
            case Integer.MAX_VALUE:
                // The null checks cover messages that arrive before the views are bound or before
                // any run has created a log.
                if (telnetContent != null && logBuilder != null) {
                    telnetContent.setText(logBuilder.toString());
                }
                if (mScrollView != null && telnetContent != null) {
                    scrollToBottom(mScrollView, telnetContent);
                }

                break;
            case 1073741823:
                ToastHelper.show("控制节点数据为空，无法测试");
                break;
        }
    }

    // 滚动至最底部
    public void scrollToBottom(final ScrollView scroll, final View inner) {
        if (handler == null) {
            return;
        }
        // Posting defers the scroll until after the current message returns, and it is skipped if
        // the fragment is no longer alive by then.
        handler.post(new Runnable() {
            public void run() {
                if (!LifeCycleChecker.isFragmentSurvival(NetworkSpeedFragment.this)) {
                    return;
                }
                if (scroll == null || inner == null) {
                    return;
                }
                // 内层的高度
                int offset = inner.getMeasuredHeight() - scroll.getMeasuredHeight();
                if (offset < 0) {
                    //  内容没有撑满ScrollView
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

}
