/*
 * Shows a dialog where the user enters a coin amount and sees its cost in red beans, at ratio
 * beans per coin. Callers build arguments with getArgumentsBundle and set them on the dialog;
 * onActivityCreated reads them into fields and fills the title, button labels and input. The text
 * watcher and the minus/plus buttons recompute the cost as amount times ratio, and OK hands the
 * amount and cost to OkListener. The static DialogisShow flag is shared by all instances and is
 * cleared on dismiss; only setDialogisShow can set it to true.
 */
package com.bravavia.task.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * 红豆兑换金币弹窗
 */

public class RedBeanExchangeDialog extends BaseDialog {

    /**
     * Static, so one value is shared by every instance in the process. dismiss and onDismiss both
     * reset it to false.
     */
    public static boolean DialogisShow = false;

    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.tv_need_red_bean)
    TextView tvNeedRedBean;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;
    @BindView(R2.id.et_input)
    EditText etInput;

    public static final String TITLE_TAG = "title";
    public static final String RATIO_TAG = "ratio";
    public static final String DAY_TAG = "day";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";

    /** 自定义控件的点击监听事件 */
    private OkListener okListener;

    public interface OkListener {
        /**
         * inputNum is the entered coin count and costRedBean is inputNum times ratio. Both are -1
         * when the input is empty or 0.
         */
        void onOk(int inputNum, int costRedBean);
    }

    /** 弹窗消失的监听事件 */
    private DismissListener dismissListener;

    public interface DismissListener {
        /**
         * Called from onDismiss, after DialogisShow has been cleared.
         */
        void onDismiss2();
    }

    /** 取消按钮的监听事件 */
    private CancelListener cancelListener;


    public interface CancelListener {
        void onCancel();
    }


    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /** Dialog的标题 */
    private String title;
    /**
     * Red beans charged per coin. It is read from the arguments and also saved and restored with
     * the instance state.
     */
    private int ratio;
    /**
     * The amount preset in the input, where -1 means start empty. It comes only from the
     * arguments, not from saved state.
     */
    private int day;
    private String okButtonText;
    private String cancelButtonText;
    private boolean cancelable = true;
    /**
     * Passed to setRetainInstance in onCreate, so the fragment instance is kept across
     * configuration changes.
     */
    private boolean retainState = true;

    /**
     * Builds the argument Bundle keyed by the TAG constants. It must be set as the dialog's
     * arguments before showing, because onActivityCreated reads getArguments(). Example:
     * getArgumentsBundle(t, 10, 5, null, null) presets 5, shows 消耗50颗红豆 and uses the default
     * button labels.
     */
    public Bundle getArgumentsBundle(String title, int ratio, int day, String ok, String cancel) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putInt(RATIO_TAG, ratio);
        bundle.putInt(DAY_TAG, day);
        bundle.putString(OK_BUTTON, ok);
        bundle.putString(CANCEL_BUTTON, cancel);
        return bundle;
    }

    @Override
    public void initOrRestoreState(Bundle bundle) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRetainInstance(retainState);

        super.onCreate(savedInstanceState);

        // Only title and ratio are restored here. The preset amount and button labels come back
        // from the arguments in onActivityCreated.
        if (null != savedInstanceState) {
            title = savedInstanceState.getString(TITLE_TAG);
            ratio = savedInstanceState.getInt(RATIO_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putString(TITLE_TAG, title);
            outState.putInt(RATIO_TAG, ratio);
        }
    }

    @Override
    public void initBefore() {
        // The title feature is requested before the content is set. The background is made
        // transparent so only the layout's own shape shows, and the width wraps the content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.task_dialog_exchange_red_bean;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // unbind sets this label to null, so the watcher stops if the view is gone.
                if (tvNeedRedBean == null) {
                    return;
                }
                // An empty field leaves the cost line as it was. Example: typing 12 with ratio 10
                // shows 消耗120颗红豆, while typing 0 hides the line but keeps its space, since it uses
                // INVISIBLE.
                if (s.length() != 0) {
                    int getNum = Integer.valueOf(s.toString());//获得输入的金币数量
                    if (getNum == 0) {
                        tvNeedRedBean.setVisibility(View.INVISIBLE);
                    } else {
                        tvNeedRedBean.setVisibility(View.VISIBLE);
                        tvNeedRedBean.setText("消耗" + (getNum * ratio) + "颗红豆");
                    }
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is cleared before the dismiss listener runs, so the listener already sees
        // DialogisShow as false.
        super.onDismiss(dialog);
        DialogisShow = false;
        //回调
        if (dismissListener != null) {
            dismissListener.onDismiss2();
        }
    }

    @Override
    public void dismiss() {
        // Clears the flag before dismissing. onDismiss clears it again, so every close path leaves
        // it false.
        DialogisShow = false;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Values from the arguments replace the title and ratio that onCreate restored, as long as
        // arguments are present.
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.title = bundle.getString(TITLE_TAG);
            this.ratio = bundle.getInt(RATIO_TAG);
            day = bundle.getInt(DAY_TAG);
            okButtonText = bundle.getString(OK_BUTTON);
            cancelButtonText = bundle.getString(CANCEL_BUTTON);
        }

        titleContent.setText(title);
        // A null or empty label falls back to the default 确定 / 取消 text.
        if (TextUtils.isEmpty(okButtonText)) {
            okView.setText("确定");
        } else {
            okView.setText(okButtonText);
        }

        if (TextUtils.isEmpty(cancelButtonText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(cancelButtonText);
        }

        //EditText 输入区域
        if (day == -1) {
            // A preset of -1 means no amount, so the input starts empty and the cost line stays as
            // laid out.
            etInput.setText("");
        } else {
            // Any other preset, including 0, is shown with the cursor at the end. setText also
            // fires the watcher, which fills in the cost line.
            etInput.setText(day + "");
            etInput.setSelection(etInput.getText().length());
        }

    }


    @Override
    public void onDestroyView() {
        // Writes the current title back into the arguments, so a recreated view reads the same
        // title in onActivityCreated.
        Bundle bundle = getArguments();
        if (null != bundle) {
            bundle.putString(TITLE_TAG, title);
        }
        super.onDestroyView();
    }


    public void setOkClickeListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnCancelClickedListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @OnClick({R2.id.cancel, R2.id.ok, R2.id.iv_minus, R2.id.iv_plus})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            // When ClickUtil reports a fast double click, the tap is dropped before the dialog
            // closes or any callback runs.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                // The dialog is closed first, then the cancel listener runs, then the
                // onCancelClicked hook.
                getDialog().dismiss();
            }
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            onCancelClicked();


        } else if (id == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            // With no listener or no input view, nothing is reported, but onOkClicked still runs.
            if (okListener != null && etInput != null) {

                // Empty input, or input equal to 0, reports -1 for both values instead of an
                // amount. Example: 7 with ratio 20 reports onOk(7, 140).
                if (etInput.getText().toString().equals("")) {
                    okListener.onOk(-1, -1);
                } else if (Integer.valueOf(etInput.getText().toString()) == 0) {
                    okListener.onOk(-1, -1);
                } else {
                    int getNum = Integer.valueOf(etInput.getText().toString());//获得输入的金币数量

                    //返回参数（int,int）,int类型参数：count ，int类型参数：costRedBean
                    okListener.onOk(getNum, getNum * ratio);
                }

            }
            onOkClicked();
        } else if (id == R.id.iv_minus) {
            if (etInput == null || tvNeedRedBean == null) {
                return;
            }
            etInput.clearFocus();
            if (etInput.getText().toString().equals("")) {
                return;
            }
            // Minus stops at 0, so this button never makes the amount negative. Example: 3 becomes
            // 2, and the cost shows 2 * ratio.
            if (Integer.valueOf(etInput.getText().toString()) == 0) {
                return;
            }
            // This local shadows the day field, which keeps its preset value.
            int day;
            day = Integer.valueOf(etInput.getText().toString()) - 1;
            // setText runs the watcher first. When the result is 0 the watcher hides the label,
            // and the setText below still writes 消耗0颗红豆 into the hidden label.
            etInput.setText(day + "");
            etInput.setSelection(etInput.getText().length());//焦点放在最后一位
            tvNeedRedBean.setText("消耗" + day * ratio + "颗红豆");

        } else if (id == R.id.iv_plus) {
            if (etInput == null || tvNeedRedBean == null) {
                return;
            }
            etInput.clearFocus();

            if (etInput.getText().toString().equals("")) {
                return;
            }
            // 最大值为9999
            if (Integer.valueOf(etInput.getText().toString()) == 9999) {
                // Plus stops at 9999, and an empty field is not started from 0.
                return;
            }
            // Example: 9998 becomes 9999 with cost 9999 * ratio, and after that further taps
            // return early.
            int day;
            day = Integer.valueOf(etInput.getText().toString()) + 1;
            etInput.setText(day + "");
            etInput.setSelection(etInput.getText().length());//焦点放在最后一位
            tvNeedRedBean.setText("消耗" + day * ratio + "颗红豆");
        }
    }

    @Override
    public void requestComplete() {
        // Dismisses only while the dialog is attached to an activity.
        if (getActivity() != null) {
            dismiss();
        }

    }

    /**
     * Empty hooks for subclasses. This one runs after the OK listener, and onCancelClicked runs
     * after the cancel listener.
     */
    protected void onOkClicked() {

    }

    protected void onCancelClicked() {

    }

}
