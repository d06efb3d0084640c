package com.bravavia.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavia.app.ScreenSteps;
import com.bravavia.app.StartTest;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.bean.CloudGameBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.widget.PlayerFloatView;
import com.bravavia.device.activity.PlayActivity;
import com.bravavia.device.helper.acceleration.AccelerationManager;
import com.bravavia.device.widget.PadSplashLayout;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.bravavia.standin.StandInServer;
import com.brivitor.libcommon.listener.AccelerometerListener;
import com.bravavia.standin.StandInState;
import com.fenvitia.play.SWDataSource;
import com.fenvitia.play.SWPlayer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The play path of the device module: entering a pad from the pad tab through
 * its gates, the play screen streaming over the native player stand-in, the in-session menu, line
 * switching, clipboard sync, camera / microphone / motion passthrough, and the cloud-game demo
 * timer. Pads and accounts live in the backend stand-in; the player stand-in "connects" when it
 * is given the control address the stand-in hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    private static int accounts;
    private StandInState.Account account;
    private StandInState.Pad pad;
    /** Screens opened by the test, closed after it (the pad tab's screenshot thread ends with it). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signedInWithPad() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Stored the way the login screen stores a password sign-in.
        account = StartTest.saveLogin("1367700" + String.format("%04d", ++accounts), "pass1234", "pass1234");
        pad = StandInServer.state().addPad(account, 30);
        ScreenSteps.forgetTaps();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    @Test
    public void tapPadConfirmsThenStreamsOverMobileData() {
        PadSingleFragment page = openPadPage();
        tap(page.mClickView);
        idle(() -> shown(page.getActivity(), "enterPad") != null);
        click(shown(page.getActivity(), "enterPad").getView().findViewById(R.id.btnConfirm));

        // On mobile data the user is asked first (EnterDialog "NO_WIFI").
        idle(() -> dialogText().contains("正在使用非WIFI网络"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        PlayActivity play = startedPlay(page.getActivity());

        SwPlayFragment fragment = playFragment(play);
        idle(fragment::isStartFlag);
        assertTrue("player stand-in did not connect", fragment.isStartFlag());
        assertEquals(View.GONE, fragment.mLoadingView.getVisibility());
        assertEquals(pad.padName, ((TextView) play.findViewById(R.id.tv_current_pad_name)).getText().toString());
    }

    @Test
    public void startupOverlayLeavesWhenThePadIsUpEvenIfTheScreenWasBusy() throws Exception {
        PlayActivity play = enterOnWifi();
        streaming(play);
        // An iOS pad's startup overlay, then the player connects.
        play.padStartupBegin();
        play.padStartupComplete(true);
        ViewGroup content = play.findViewById(R.id.fl_content);
        assertNotNull(find(content, PadSplashLayout.class));
        // The main thread is held past the overlay's last step (about 4.5 s in).
        Thread.sleep(6000);
        idleMs(500);
        assertNull("startup overlay stays", find(content, PadSplashLayout.class));
    }

    @Test
    public void enterGatesKeepUnusablePadsAndPhonesOut() {
        CCSPUtil.put(RuntimeEnvironment.getApplication(), "dialogplay", true);
        PadSingleFragment page = openPadPage();
        Context res = page.getActivity();

        // Each state changes in the backend after the list was loaded; entering asks for the pad again.
        pad.expireTime = System.currentTimeMillis() - 1000;
        enter(page);
        idle(() -> dialogText().contains(res.getString(R.string.device_equipment_due)));
        assertTrue(dialogText(), dialogText().contains(res.getString(R.string.device_equipment_due)));
        ShadowDialog.getLatestDialog().dismiss();
        pad.expireTime = System.currentTimeMillis() + 86_400_000L;

        pad.maintStatus = 1;
        enterExpectingToast(page, res.getString(R.string.device_equipment_maintenance));
        pad.maintStatus = 0;

        pad.padStatus = 2;
        enter(page);
        idle(() -> dialogText().contains(res.getString(R.string.device_fault_equipment_play)));
        assertTrue(dialogText(), dialogText().contains(res.getString(R.string.device_fault_equipment_play)));
        ShadowDialog.getLatestDialog().dismiss();
        pad.padStatus = 1;

        pad.depthRestartStatus = 1;
        enter(page);
        idleMs(1500);
        pad.depthRestartStatus = 0;

        // The phone itself: an x86 processor, then no network at all.
        String abi = Build.CPU_ABI;
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        try {
            enterExpectingToast(page, res.getString(R.string.device_cpu_model_prompt));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        enterExpectingToast(page, res.getString(R.string.device_no_available_network));

        for (Intent started; (started = shadowOf(page.getActivity()).getNextStartedActivity()) != null; ) {
            assertTrue("a refused pad was entered", started.getComponent() == null
                    || !PlayActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void playerReportingLostConnectionEndsTheSession() {
        // The control node hands out no usable port: the player stand-in reports a disconnect.
        pad.controlPort = 0;
        PlayActivity play = enterOnWifi();
        idle(play::isFinishing);

        assertTrue("session still open", play.isFinishing());
        assertEquals("连接星云终端失败，请重连或联系客服。错误码:8194", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatMenuSendsKeysChangesQualityAndAsksBeforeExit() {
        PlayActivity play = enterOnWifi();
        SwPlayFragment fragment = streaming(play);

        // The floating button opens the menu; home, back and recents go to the pad.
        tap(floatButton(fragment));
        DialogFragment menu = waitShown(play, "FloatMenuVerticalDialog");
        click(menu.getView().findViewById(R.id.layout_back_vertical));
        click(menu.getView().findViewById(R.id.layout_menu_vertical));
        idle(() -> shown(play, "FloatMenuVerticalDialog") == null);
        assertNull("menu stays after a key", shown(play, "FloatMenuVerticalDialog"));

        // Picture quality: the choice is kept for the user and the stream reports the change.
        String qualityKey = account.userId + "radioGroupChecked";
        pickQuality(play, fragment, R.id.tv_professional_hd);
        assertEquals(0, CCSPUtil.get(play, qualityKey, -1));
        pickQuality(play, fragment, R.id.tv_professional_fast);
        assertEquals(2, CCSPUtil.get(play, qualityKey, -1));
        idle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已将画质调整为"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已将画质调整为"));

        // Exit asks first, then closes the session.
        SystemClock.sleep(1000);
        tap(floatButton(fragment));
        click(waitShown(play, "FloatMenuVerticalDialog").getView().findViewById(R.id.ll_exit_vertical));
        DialogFragment exit = waitShown(play, "EnterDialog");
        assertTrue(dialogText().contains("返回云手机列表"));
        assertTrue(!play.isFinishing());
        click(exit.getView().findViewById(R.id.tv_ok));
        idle(play::isFinishing);
        assertTrue(play.isFinishing());
    }

    @Test
    public void switchingLineReconnectsOnTheChosenLine() throws Exception {
        ServerSocket node = echoNode();
        pad.controlPort = node.getLocalPort();
        PlayActivity play = enterOnWifi();
        SwPlayFragment fragment = streaming(play);

        tap(floatButton(fragment));
        click(waitShown(play, "FloatMenuVerticalDialog").getView().findViewById(R.id.tv_line));
        DialogFragment lines = waitShown(play, "PadLineDialog");
        View ct = lineRow(lines, 1).findViewById(R.id.ct_line);
        TextView delay = lineRow(lines, 1).findViewById(R.id.tv_line);
        idle(() -> delay.getText().toString().matches(".* \\d+ms"));
        assertTrue(delay.getText().toString(), delay.getText().toString().matches(".* \\d+ms"));
        click(ct);

        idle(() -> "ctLine".equals(CCSPUtil.get(play, "current_pad_line_" + pad.padCode, "")) && fragment.isStartFlag());
        assertEquals("ctLine", CCSPUtil.get(play, "current_pad_line_" + pad.padCode, ""));
        assertTrue("not reconnected", fragment.isStartFlag());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已切换线路"));

        // A network error (196628) measures the carrier lines of the pad's IDC and offers them.
        playerEvent(fragment, 201, 196628, 0);
        View first = lineRow(waitShown(play, "PaySelection"), 0);
        String line = ((TextView) first.findViewById(R.id.tv_line_info)).getText().toString();
        assertTrue(line, line.matches("移动 +\\d+ms"));
        node.close();
    }

    @Test
    public void clipboardTextIsSentToThePad() {
        PlayActivity play = enterOnWifi();
        SwPlayFragment fragment = streaming(play);

        tap(floatButton(fragment));
        click(waitShown(play, "FloatMenuVerticalDialog").getView().findViewById(R.id.ll_more));
        click(waitShown(play, "FloatMenuMoreVerticalDialog").getView().findViewById(R.id.ll_clipboard_vertical));
        DialogFragment clipboard = waitShown(play, "NewClipboardDialog");
        View row = lineRow(clipboard, 0);
        ((TextView) row.findViewById(R.id.et_list_content)).setText("hello pad");
        click(row.findViewById(R.id.iv_copy));

        idle(() -> "文本已复制到云手机中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("文本已复制到云手机中", ShadowToast.getTextOfLatestToast());
        assertEquals("hello pad", DataManager.instance().dbFetcher().queryClipboardAll(play).get(0).getContent());
    }

    @Test
    public void padsCameraMicrophoneAndMotionRequestsOpenThePhones() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        // The user has switched microphone and motion on in the settings; the phone has both.
        CCSPUtil.put(app, "microphone" + account.userId, 1);
        CCSPUtil.put(app, "focus_induction" + account.userId, 1);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        AtomicBoolean microphoneRead = new AtomicBoolean();
        ShadowAudioRecord.setSourceProvider(record -> {
            microphoneRead.set(true);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
            };
        });

        PlayActivity play = enterOnWifi();
        SwPlayFragment fragment = streaming(play);

        // An app on the pad opens its microphone, camera and motion sensor (player input events).
        padInput(fragment, 211, 1);
        padInput(fragment, 212, 1);
        padInput(fragment, 202, 1);
        idle(() -> microphoneRead.get() && fragment.mCameraSurfaceView.getVisibility() == View.VISIBLE);
        assertTrue("microphone not read", microphoneRead.get());
        assertEquals(View.VISIBLE, fragment.mCameraSurfaceView.getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(sensors).hasListener(AccelerationManager.getInstance()));

        padInput(fragment, 212, 0);
        padInput(fragment, 202, 0);
        padInput(fragment, 211, 0);
        idleMs(300);
        assertEquals(View.INVISIBLE, fragment.mCameraSurfaceView.getVisibility());
        assertFalse(shadowOf(sensors).hasListener(AccelerationManager.getInstance()));
    }

    @Test
    public void cloudGameDemoEndsWhenItsTimeRunsOut() {
        // What the game page hands to callPlay: a grade-4 demo of 60 s on the stand-in's control node.
        String json = "{padCode:'" + pad.padCode + "',padGrade:'4',packageName:'com.example.demo',controlCode:'"
                + pad.controlCode + "',controlList:[{controlCode:'" + pad.controlCode + "',controlInfoList:[{controlIp:'"
                + pad.controlIp + "',controlPort:" + pad.controlPort + "}]}],controlTime:60,userId:" + account.userId
                + ",sessionId:'" + account.sessionId + "'}";
        Activity web = open(Robolectric.buildActivity(FragmentActivity.class));
        GlobalJumpUtil.launchDevicePlayActivity(web, new Gson().fromJson(json, CloudGameBean.class), 123);
        PlayActivity play = startedPlay(web);
        SwPlayFragment fragment = streaming(play);
        assertTrue(!play.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("demo still running", play.isFinishing());
        assertEquals("试玩时间已到，退出控制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoGradePadEnteredFromThePadTabClosesWithoutCrash() {
        // A grade-4 pad of the account's own list has no cloud-game bean, so no control info.
        pad.padGrade = "4";
        PlayActivity play = enterOnWifi();
        idle(play::isFinishing);
        assertTrue("session still open", play.isFinishing());
        assertEquals("控制信息为空，连接失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceLeavesAPadOfAnotherControlProtocol() {
        // The play screen starts no player for a pad not on protocol "2.0".
        pad.controlProtocol = "1.0";
        PlayActivity play = enterOnWifi();
        play.onBackPressed();
        play.onBackPressed();
        click(waitShown(play, "EnterDialog").getView().findViewById(R.id.tv_ok));
        idle(play::isFinishing);
        assertTrue("play screen still open", play.isFinishing());
    }

    @Test
    public void turnedPhoneShowsTheWholeBackHint() {
        PlayActivity play = enterOnWifi();
        streaming(play);

        // The phone is turned on its side (gravity along x): the screen's hints turn with it.
        AccelerometerListener.newInstance().onSensorChanged(
                SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                        .setValues(new float[]{9.8f, 0f, 0f}).build());
        idleMs(100);
        play.onBackPressed();

        View toast = ShadowToast.getLatestToast().getView();
        TextView label = (TextView) find(toast, TextView.class);
        assertTrue(label.getText().length() > 0);
        assertEquals(90f, label.getRotation(), 0f);
        toast.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        // Turned, the label's width is its height on the screen and its height its width: the
        // toast's window must hold both.
        String sizes = "toast " + toast.getMeasuredWidth() + "x" + toast.getMeasuredHeight() + ", hint "
                + label.getMeasuredWidth() + "x" + label.getMeasuredHeight();
        assertTrue("turned hint clipped: " + sizes, toast.getMeasuredHeight() >= label.getMeasuredWidth()
                && toast.getMeasuredWidth() >= label.getMeasuredHeight());
    }

    // ---------------------------------------------------------------------------------------

    /** Enters the pad from its page on Wi-Fi, the entry dialog switched off by the user; the play screen. */
    private PlayActivity enterOnWifi() {
        CCSPUtil.put(RuntimeEnvironment.getApplication(), "dialogplay", true);
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PadSingleFragment page = openPadPage();
        enter(page);
        return startedPlay(page.getActivity());
    }

    private static SwPlayFragment streaming(PlayActivity play) {
        SwPlayFragment fragment = playFragment(play);
        idle(fragment::isStartFlag);
        assertTrue("player stand-in did not connect", fragment.isStartFlag());
        return fragment;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Enters from the pad page as its ad's enter button does (no double-tap window). */
    private static void enter(PadSingleFragment page) {
        stopScreenshotPolling(page.getPadFragment());
        page.onEnterControlClick(page.getIndex());
    }

    private static void enterExpectingToast(PadSingleFragment page, String toast) {
        ShadowToast.reset();
        enter(page);
        idle(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A click, after the double-tap windows of the last one. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** A tap (down and up in place), after the double-tap window of the last one. */
    private static void tap(View view) {
        SystemClock.sleep(1000);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static View floatButton(SwPlayFragment fragment) {
        View[] found = new View[1];
        idle(() -> (found[0] = find(fragment.mPlayContainer, PlayerFloatView.class)) != null);
        assertNotNull("no floating button", found[0]);
        return found[0].findViewById(R.id.imageView_close);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pickQuality(PlayActivity play, SwPlayFragment fragment, int choice) {
        SystemClock.sleep(1000);
        tap(floatButton(fragment));
        click(waitShown(play, "FloatMenuVerticalDialog").getView().findViewById(R.id.ll_quality_btn_vertical));
        click(waitShown(play, "VideoQualityDialog").getView().findViewById(choice));
        idleMs(300);
    }

    /** The row at position of the dialog's list, laid out. */
    private static View lineRow(DialogFragment dialog, int position) {
        RecyclerView list = (RecyclerView) find(dialog.getView(), RecyclerView.class);
        View[] row = new View[1];
        idle(() -> {
            View root = dialog.getDialog().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 720, root.getMeasuredHeight());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        assertNotNull("row " + position + " not shown", row[0]);
        return row[0];
    }

    /** An input event of the pad (camera, microphone, motion) as the native player reports it. */
    private static void padInput(SwPlayFragment fragment, int input, int state) {
        playerEvent(fragment, 203, input, state);
    }

    /** An event as the native player reports it (201 disconnected with its code, 203 input). */
    private static void playerEvent(SwPlayFragment fragment, int what, int arg1, int arg2) {
        Object presenter = ReflectionHelpers.getField(fragment, "controlHelper");
        SWPlayer player = ReflectionHelpers.getField(presenter, "player");
        ReflectionHelpers.callStaticMethod(SWDataSource.class, "postEventFromNative",
                ReflectionHelpers.ClassParameter.from(Object.class, player.getDataSource()),
                ReflectionHelpers.ClassParameter.from(int.class, what),
                ReflectionHelpers.ClassParameter.from(int.class, arg1),
                ReflectionHelpers.ClassParameter.from(int.class, arg2),
                ReflectionHelpers.ClassParameter.from(Object.class, null));
        idleMs(200);
    }

    /** The pad's control node: echoes what each connection sends, as the line delay test expects. */
    private ServerSocket echoNode() throws IOException {
        ServerSocket node = new ServerSocket(0, 8, InetAddress.getByName(pad.controlIp));
        Thread accept = new Thread(() -> {
            while (!node.isClosed()) {
                try {
                    Socket c = node.accept();
                    Thread echo = new Thread(() -> {
                        try (Socket s = c) {
                            s.getInputStream().transferTo(s.getOutputStream());
                        } catch (IOException ended) {
                            // the line test closed its connection
                        }
                    });
                    echo.setDaemon(true);
                    echo.start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return node;
    }

    private static DialogFragment waitShown(FragmentActivity activity, String tag) {
        idle(() -> shown(activity, tag) != null);
        DialogFragment d = shown(activity, tag);
        assertNotNull(tag + " not shown", d);
        return d;
    }


    /** The main screen's pad tab, its page for the pad loaded from the stand-in and enterable. */
    private PadSingleFragment openPadPage() {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        PadSingleFragment[] page = new PadSingleFragment[1];
        idle(() -> {
            PadFragment tab = (PadFragment) CCSharedData.getPadFragment(main);
            stopScreenshotPolling(tab);
            page[0] = tab == null || tab.getAllFragments() == null ? null : tab.getCurrentFragment();
            return page[0] != null && page[0].getCurrentPad() != null && page[0].mClickView != null
                    && pad.padCode.equals(page[0].getCurrentPad().getPadCode())
                    && (boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(page[0], "controlPresenter"), "controlEnabled");
        });
        assertNotNull("pad page not shown", page[0]);
        assertTrue("pad page not enterable", (boolean) ReflectionHelpers.getField(
                ReflectionHelpers.getField(page[0], "controlPresenter"), "controlEnabled"));
        return page[0];
    }

    /**
     * The pad tab's screenshot preview polls on a thread that waits with
     * SystemClock.sleep, which Robolectric does not block on: the thread would spin, log and
     * request without pause and run the fake clock ahead. It is stopped the way its onDestroy
     * stops it; closing the tab stops it for good.
     */
    private static void stopScreenshotPolling(PadFragment tab) {
        if (tab != null) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(tab, "screenshotPresenter"), "mRefreshThread", null);
        }
    }

    private static DialogFragment shown(FragmentActivity activity, String tag) {
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        List<String> out = new ArrayList<>();
        collectText(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectText(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The play screen the activity started, created from its intent. */
    private static PlayActivity startedPlay(Activity from) {
        Intent[] next = new Intent[1];
        idle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no play screen started", next[0]);
        assertEquals(PlayActivity.class.getName(), next[0].getComponent().getClassName());
        // The screen below is closed (as Android may do with it while streaming), which also ends
        // the pad tab's screenshot polling.
        for (ActivityController<?> c : opened) {
            if (c.get() == from) {
                c.pause().stop().destroy();
                opened.remove(c);
                break;
            }
        }
        return open(Robolectric.buildActivity(PlayActivity.class, next[0]));
    }

    private static SwPlayFragment playFragment(PlayActivity play) {
        idle(() -> play.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        return (SwPlayFragment) play.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    private static void idleMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        idle(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper while background work (stand-in calls, player threads) goes on. */
    private static void idle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
