/*
 * Fetches the user's sign-in task from the server and turns it into one entry per day of the
 * month, marking the signed days. It then tells a SignInTaskCallback whether the current day
 * counts as signed. requestSignInTask sends the request, and its observer stores the result in
 * signInTask and calls buildCalendar. A failed request or a logout reports getSignInTaskFail
 * instead. The calendar list and sign state are rebuilt on every successful response.
 */
package com.bravavia.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.CalenderDayBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.listener.SignInTaskCallback;
import com.bravavia.task.bean.SignInTaskBean;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SignInTaskManager {
    /**
     * The shared instance made by the first getInstance call; the public constructor can still
     * create others.
     */
    private static SignInTaskManager instance;
    private boolean signedIn = false;

    /**
     * Set from the task's sign-in month when present, otherwise from the device calendar, on each
     * buildCalendar.
     */
    private int currentDay, currentMonth;
    private ArrayList<CalenderDayBean> calendarDays = new ArrayList<>();
    private SignInTaskCallback callback;
    /**
     * Null until the first successful response arrives.
     */
    private SignInTaskBean signInTask;


    public SignInTaskManager(SignInTaskCallback callback){
     this.callback=callback;
    }
    public void setCallback(SignInTaskCallback callback){
        this.callback=callback;
    }
    /**
     * 单例
     */
    public static SignInTaskManager getInstance(SignInTaskCallback callback) {

        // The callback is used only when the instance is created; later calls return the existing
        // instance with its first callback, so use setCallback to replace it.
        if (instance == null) {
            synchronized (SignInTaskManager.class) {
                if (instance == null) {
                    instance = new SignInTaskManager(callback);
                }
            }
        }

        return instance;
    }
    /**
     * Needs signInTask to be set, because the day loop reads its sign-in list without a null
     * check.
     */
    public  void buildCalendar(){
        Rlog.d("signTask", " getCalender();:");
        Calendar c = Calendar.getInstance(Locale.CHINA);
        String signInMonth=null;
        if(signInTask!=null){
            signInMonth=signInTask.getSigninMonth();
            Rlog.d("signTask", " signInMonth:"+signInMonth);
        }
        int y, m, d;
        // A missing or empty sign-in month falls back to today's date. Otherwise the value is
        // split on '-' into year, month and day, and the day becomes currentDay.
        if (TextUtils.isEmpty(signInMonth)) {
            y = c.get(Calendar.YEAR);
            m = c.get(Calendar.MONTH) + 1;//JANUARY which is 0
            d = c.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] yymmdd = signInMonth.split("-");
            d = Integer.parseInt(yymmdd[2]);
            m = Integer.parseInt(yymmdd[1]);
            y = Integer.parseInt(yymmdd[0]);
        }
        currentDay = d;
        currentMonth = m;

        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, y);
        // Calendar months are 0-based, so March (3) is stored as 2. The day is set to the 1st so the
        // month cannot roll over, and getActualMaximum depends only on the year and month, e.g. 2024-02 gives 29.
        c.set(Calendar.MONTH, currentMonth - 1);
        int monthTotal = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        Rlog.d("signTask", " monthTotal:"+monthTotal);
        calendarDays.clear();
        signedIn = false;
        // Adds one entry per day from 1 to monthTotal, with the day stored as a string.
        for (int i = 1; i <= monthTotal; i++) {
            CalenderDayBean calenderDayBean = new CalenderDayBean();
            calenderDayBean.setDay(i + "");

            if (signInTask.getUserSigninList() != null && !signInTask.getUserSigninList().isEmpty()) {
                // Each day scans the whole sign-in list and marks itself signed if any entry has
                // that finish day.
                for (SignInTaskBean.UserSigninListBean signupDaysBean : signInTask.getUserSigninList()) {
                    if (signupDaysBean == null) {
                        continue;
                    }
                    // Each match writes signedIn, so the last matching day wins. With finish days
                    // 3 and 10 and currentDay 10, day 3 sets it false and day 10 sets it true, so
                    // the result is true.
                    if (i == signupDaysBean.getFinishDay()) {
                        if (signupDaysBean.getFinishDay() == currentDay) {//表明今天已经签到过了
                            signedIn = true;
                            Rlog.d("signTask", " 已经签到:");
                        }else{
                            Rlog.d("signTask", " 未签到:");
                            signedIn = false;
                        }
                        calenderDayBean.setSignUpStatue(true);
                    }
                }
            } else {
                // With an empty list no day is marked and the state is false.
                signedIn = false;
                Rlog.d("signTask", " 未签到:111");
            }
            calendarDays.add(calenderDayBean);
        }

        if (callback != null) {
            Rlog.d("signTask", " allDate："+calendarDays.size());
            Rlog.d("signTask", " signState："+signedIn);
            callback.resultSignState(signedIn);
        }


    }
    public  void requestSignInTask() {
        // Session, user and token come from preferences, defaulting to "", 0 and "".
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        ObjectObserver objectObserver = new ObjectObserver("getSignInTask", SignInTaskBean.class) {

            @Override
            public void onSuccess(Object result) {
                handleSignInTask((SignInTaskBean) result);
            }

            @Override
            public void onErrorCode(String errorMess) {

                // An error code and a logout both report the same failure, and the calendar is
                // left as it was.
                if (callback != null) {
                    callback.getSignInTaskFail();
                }
            }

            @Override
            protected void onLoginOut(String mess) {
                if (callback != null) {
                    callback.getSignInTaskFail();
                }
            }
            public void handleSignInTask(SignInTaskBean mData) {
                // The task must be stored first, because buildCalendar reads signInTask.
                signInTask = mData;
                buildCalendar();
                Rlog.d("signTask", "  onSuccess:" + mData.getSigninTask());

            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject, boolean resultOk) {
                super.onSuccessJson(jsonObject, resultOk);
                Rlog.d("signTask",  resultOk+"  onSuccessJson:" + jsonObject.toString());
            }
        };
        // Subscribing sends the request; every result arrives later through the observer methods
        // above.
        DataManager.instance().getSigninTask(userId, accessToken, sessionId).subscribe(objectObserver);
    }
}
