/*
 * Builds the list of alternative network lines that a control info bean offers, and measures each
 * line's delay off the main thread. measureLineDelay probes the line's host and port on an io
 * thread, then on the main thread stores the delay in the bean, notifies the listener and writes a
 * log line to a file. Subscriptions collect in one CompositeDisposable held by a lazily created
 * singleton, and dispose cancels them while keeping the helper usable.
 */
package com.bravavia.device.helper;

import android.text.TextUtils;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ControlInfoBean;
import com.bravavia.basic.helper.NetDelayHelper;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.device.HostPortUtil;
import com.bravavia.device.bean.ExSwitchLineBean;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExSwitchLineHelper {

    /**
     * Holds every measurement still running, so dispose can cancel it; a cancelled measurement
     * never reaches the listener.
     */
    private CompositeDisposable disposables;
    private static ExSwitchLineHelper instance;

    private ExSwitchLineHelper() {
        disposables = new CompositeDisposable();
    }

    public static ExSwitchLineHelper getInstance() {
        if (instance == null) instance = new ExSwitchLineHelper();
        return instance;
    }

    public interface OnLineTestedListener {
        void onLineTested(ExSwitchLineBean bean);
    }

    /**
     * Adds one entry per non-empty field, in a fixed order: control IP, ctLine, cmccLine, cuLine.
     * Each entry gets its display name and a time of -1 until measureLineDelay sets a real one. A
     * bean with all four fields empty yields an empty list, and the bean itself must not be null.
     */
    public List<ExSwitchLineBean> buildLineList(ControlInfoBean bean, String name1, String name2, String name3, String name4) {
        List<ExSwitchLineBean> lineBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getControlIp())) {
            lineBeans.add(new ExSwitchLineBean(getLineCode(""), "", -1, name1));
        }
        if (!TextUtils.isEmpty(bean.getCtLine())) {
            lineBeans.add(new ExSwitchLineBean(getLineCode("ctLine"), "ctLine", -1, name2));
        }
        if (!TextUtils.isEmpty(bean.getCmccLine())) {
            lineBeans.add(new ExSwitchLineBean(getLineCode(""), "", -1, name3));
        }
        if (!TextUtils.isEmpty(bean.getCuLine())) {
            lineBeans.add(new ExSwitchLineBean(getLineCode("cuLine"), "cuLine", -1, name4));
        }
        return lineBeans;
    }

    public String getLineCode(String str) {
        switch (str) {
            case "":
                return "";
            case "ctLine":
                return "";
            case "cuLine":
                return "";
            default:
                return "";
        }
    }

    /**
     * Measures one line. The bean's line string is split into host and port by HostPortUtil and
     * probed `times` times. Exactly one value is emitted; an exception thrown inside emitLineDelay
     * is routed to onLineDelayError instead of the listener.
     */
    public void measureLineDelay(final ExSwitchLineBean bean, final String padCode, final int times, final OnLineTestedListener listener) {
        final String line = bean.getLine();
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                emitLineDelay(line, times, padCode, emitter);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onLineDelayMeasured(bean, listener, integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLineDelayError(throwable);
                    }
                });

        disposables.add(disposable);
    }

    private static void emitLineDelay(String str, int i, String str2, FlowableEmitter emitter) throws Exception {
        Rlog.d("switchLine", "test line");
        // The padCode and the raw line string are passed to NetDelayHelper along with host, port
        // and probe count, and the int delay it returns is the only emitted value.
        emitter.onNext(Integer.valueOf(NetDelayHelper.getNetDelay(HostPortUtil.getHost(str), HostPortUtil.getPort(str), i, str2, str)));
    }

    private static void onLineDelayMeasured(final ExSwitchLineBean bean, final OnLineTestedListener listener, Integer integer) throws Exception {
        // The bean is updated in place before the listener sees it, so any list holding the same
        // bean shows the new time as well.
        bean.setTime(integer);

        String resTestTemp = String.format("",
                bean.getLineInfo(), integer);
        Rlog.d("switchLine", resTestTemp);
        if (listener != null) listener.onLineTested(bean);
        // The file write happens on the main thread after the listener has run, with CRLF appended
        // to the log line.
        FileUtils.writeTextToFile(resTestTemp + "\r\n",
                LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
    }

    private static void onLineDelayError(Throwable throwable) throws Exception {
        // On error the bean keeps its previous time and the listener is not called.
        Rlog.e("switchLine", throwable.getMessage());
    }

    public void dispose() {
        // clear, unlike dispose on the composite, leaves it reusable, so measureLineDelay still
        // works after this call.
        disposables.clear();
    }
}
