/*
 * Draggable floating button that sits inside a RelativeLayout parent and places itself through
 * that parent's left and top margins. A touch listener on the inner image drives everything: a
 * finger that travels more than MOVE_DISTANCE_MIN pixels drags the view through moveViewWithFinger
 * and, on release, snaps it to the nearest screen edge. A shorter press counts as a tap, which
 * toggles between EXPANDED and HIDE through showControllerAndFunction and
 * closeControllerAndFunction. controlMode is the shared state that decides whether drags are
 * honoured and which way a tap toggles. TimeCallBack tells the host about snaps, shows and closes.
 */
package com.bravavia.bizlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravavia.bizlibrary.R;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;

public class PlayerFloatView extends LinearLayout {
    /**
     * Pixels the finger must travel on either axis since ACTION_DOWN before the gesture counts as
     * a drag rather than a tap.
     */
    private static final int MOVE_DISTANCE_MIN = 20;
    /**
     * Used as a pixel distance: a dragged position within this many pixels of an edge is pulled
     * flush to that edge in moveViewWithFinger.
     */
    private static final int HOLD_TIME = 10;
    private View floatView_global;
    /**
     * Set to this view only by the sizing constructor; the touch listener reads and writes its
     * layout params.
     */
    private View floatView;
    /**
     * Bounds in pixels for dragging and snapping, given to the sizing constructor or the setters
     * and read on every move and release.
     */
    private int screenWidth;
    private int screenHeight;
    private ViewGroup floatView_controller;
    /**
     * Natural size of the control container from an unspecified measure pass, used as the view's
     * footprint when clamping and snapping.
     */
    private int floatView_control_width;
    private int floatView_control_height;
    private TimeCallBack callBack;
    /**
     * Both the touch target for dragging and tapping and the icon replaced by setViewImage and
     * setNetworkSpeed.
     */
    private ImageView imageView_option;

    /**
     * Edge of the last snap: 1 top, 2 bottom, 3 left, 4 right; it starts at 3.
     */
    private int alignWindow = 3;
    /**
     * Finger offset inside the view at ACTION_DOWN (raw coordinate minus margin), so a later raw
     * coordinate minus this gives the new margin.
     */
    private float mRawX;
    private float mRawY;

    private ControlMode controlMode;
    /**
     * Margins at ACTION_DOWN; subtracting them from later raw coordinates lets
     * isNeedUpdateViewPosition measure the total finger travel since the press.
     */
    int savedLeftMargin;
    int savedTopMargin;

    public int getAlignWindow() {
        return alignWindow;
    }

    public void setAlignWindow(int alignWindow) {
        this.alignWindow = alignWindow;
    }

    public int getFloatView_control_width() {
        return floatView_control_width;
    }

    public int getFloatView_control_height() {
        return floatView_control_height;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public enum Direction {
        LEFT, RIGHT
    }

    // 磁场对齐屏幕的方向
    public enum MegneticGravity {
        LEFT, RIGHT, TOP, BOTTOM, NONE
    }

    /**
     * Host hooks: callBack fires after each snap and each expand, onShowAction on expand,
     * onCloseAction on close.
     */
    public interface TimeCallBack {
        void callBack();
        void onShowAction();
        void onCloseAction();
    }

    /**
     * HIDE and MOVE make a tap expand, IDLE and EXPANDED make a tap close, and dragging is
     * honoured only in IDLE and MOVE.
     */
    private enum ControlMode {
        HIDE,
        IDLE,
        // 移动模式
        MOVE,
        EXPANDED
    }

    public PlayerFloatView(Context context) {
        super(context);
    }

    public PlayerFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("InflateParams")
    public PlayerFloatView(Context context, int w, int h) {
        super(context);
        floatView = this;
        Rlog.d("menu", "w:" + w + ";h" + h);
        screenWidth = w;
        screenHeight = h;
        floatView_global = LayoutInflater.from(context).inflate(R.layout.base_play_view_float_menu, null);
        floatView_controller = (ViewGroup) floatView_global.findViewById(R.id.control_container);
        // measure(0, 0) passes UNSPECIFIED specs, so the container reports its wrap-content size
        // before it is attached to a window.
        floatView_controller.measure(0, 0);
        floatView_control_width = floatView_controller.getMeasuredWidth();
        floatView_control_height = floatView_controller.getMeasuredHeight();
        // Starting in MOVE lets drags work at once and makes the first tap expand.
        controlMode = ControlMode.MOVE;
        addView(floatView_global);
        init(floatView_global);

    }

    private void init(View view) {
        imageView_option = (ImageView) view.findViewById(R.id.imageView_close);
        imageView_option.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The cast requires the parent to be a RelativeLayout, since the margins
                        // are the view's position on screen.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                        savedLeftMargin = params.leftMargin;
                        savedTopMargin = params.topMargin;
                        mRawX = event.getRawX() - savedLeftMargin;
                        mRawY = event.getRawY() - savedTopMargin;
                        Rlog.d("menu", "按下rawX:" + event.getRawX());
                        Rlog.d("menu", "按下rawY:" + event.getRawY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves are ignored while HIDE or EXPANDED.
                        if (controlMode != ControlMode.IDLE && controlMode != ControlMode.MOVE) {
                            break;
                        }
                        // The view moves only once the finger has gone more than MOVE_DISTANCE_MIN
                        // from the press point, so small jitter during a tap does not shift it.
                        if (isNeedUpdateViewPosition(mRawX, event.getRawX() - savedLeftMargin, mRawY, event.getRawY() - savedTopMargin)) {
                            Rlog.d("menu", "11移动rawX:" + event.getRawX());
                            Rlog.d("menu", "11移动rawY:" + event.getRawY());
                            // Raw coordinate minus the press offset is the candidate left and top
                            // margin.
                            moveViewWithFinger(floatView, event.getRawX() - mRawX, event.getRawY() - mRawY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // This branch does not check controlMode, so a long gesture made while
                        // HIDE or EXPANDED still re-snaps the unmoved view and leaves the mode at
                        // MOVE.
                        if (isNeedUpdateViewPosition(mRawX, event.getRawX() - savedLeftMargin, mRawY, event.getRawY() - savedTopMargin)) {
                            if (controlMode == ControlMode.MOVE)
                                controlMode = ControlMode.IDLE;
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                            // iconTD is the gap below the view down to the bottom edge and iconRD
                            // the gap to its right; together with the margins they give the
                            // distance to every edge.
                            int iconTD = screenHeight - floatView_control_height - params2.topMargin;
                            int iconRD = screenWidth - floatView_control_width - params2.leftMargin;
                            // The view snaps to whichever nearer side, horizontal or vertical, has
                            // the smaller gap, and ties go to the left or right edge. Example:
                            // screen 1080x1920, control 100x100, left 300, top 1500: left half,
                            // iconTD is 320, below 1500, then 300 <= 320, so leftMargin becomes 0
                            // and alignWindow 3.
                            if (params2.leftMargin <= screenWidth / 2) {
                                if (params2.topMargin <= iconTD) {
                                    if (params2.leftMargin <= params2.topMargin) {
                                        params2.leftMargin = 0;
                                        alignWindow = 3;
                                        Rlog.d("menu", "alignwindow0");

                                    } else {
                                        Rlog.d("menu", "alignwindow1");
                                        alignWindow = 1;
                                        params2.topMargin = 0;
                                    }
                                } else {
                                    if (params2.leftMargin <= iconTD) {
                                        params2.leftMargin = 0;
                                        alignWindow = 3;
                                        Rlog.d("menu", "alignwindow2");
                                        Rlog.d("menu", "leftMargin:" + params2.leftMargin);
                                    } else {
                                        params2.topMargin = screenHeight - floatView_control_height;
                                        alignWindow = 2;
                                        Rlog.d("menu", "alignwindow3");
                                        Rlog.d("menu", "topMargin:" + params2.topMargin);
                                    }
                                }
                            } else {
                                if (params2.topMargin <= iconTD) {
                                    if (iconRD <= params2.topMargin) {
                                        params2.leftMargin = screenWidth - floatView_control_width;
                                        alignWindow = 4;
                                        Rlog.d("menu", "alignwindow4");
                                        Rlog.d("menu", "1leftMargin:" + params2.leftMargin);
                                    } else {
                                        Rlog.d("menu", "alignwindow5");
                                        alignWindow = 1;
                                        params2.topMargin = 0;
                                        Rlog.d("menu", "2topMargin:" + params2.topMargin);
                                    }
                                } else {
                                    if (iconRD <= iconTD) {
                                        params2.leftMargin = screenWidth - floatView_control_width;
                                        alignWindow = 4;
                                        Rlog.d("menu", "alignwindow6");
                                        Rlog.d("menu", "3leftMargin:" + params2.leftMargin);
                                        Rlog.d("menu", "3screenWidth:" + screenWidth);
                                        Rlog.d("menu", "3floatView_control_width:" + floatView_control_width);
                                    } else {
                                        Rlog.d("menu", "alignwindow7");
                                        params2.topMargin = screenHeight - floatView_control_height;
                                        alignWindow = 2;
                                        Rlog.d("menu", "4topMargin:" + params2.topMargin);
                                    }
                                }
                            }
                            Rlog.d("menu", "11移动rawX:" + event.getRawX());
                            Rlog.d("menu", "11移动rawY:" + event.getRawY());
                            // Ending in MOVE means the next tap expands.
                            controlMode = ControlMode.MOVE;
                            floatView.setLayoutParams(params2);
                            if (callBack != null)
                                callBack.callBack();
                        } else {
                            // A tap that UIUtils.isFastDoubleClick reports is swallowed without
                            // toggling.
                            if (UIUtils.isFastDoubleClick())
                                return true;
                            // HIDE or MOVE expands; EXPANDED or IDLE closes.
                            if (controlMode != ControlMode.EXPANDED && controlMode != ControlMode.IDLE) {
                                showControllerAndFunction();
                            } else {
                                // 当前是展开状态
                                closeControllerAndFunction();
                            }
                        }
                        break;
                }
                // Consuming every event keeps the rest of the gesture, MOVE and UP, coming to this
                // image.
                return true;
            }
        });
    }

    /**
     * 跟随手指移动控件
     */
    private void moveViewWithFinger(View v, float rawX, float rawY) {
        if (controlMode == ControlMode.EXPANDED) {
            return;
        }
        // A candidate outside the allowed range is dropped rather than clamped, so the view stays
        // where it was for that event.
        if (rawX < 0 || rawX > screenWidth - floatView_control_width) {
            return;
        }
        if (rawY < 0 || rawY > screenHeight - floatView_control_height) {
            return;
        }
        // Within HOLD_TIME pixels of an edge the position is pulled flush, for example rawX 7
        // becomes 0.
        if (rawX < HOLD_TIME) {
            rawX = 0;
        }
        if (rawX > screenWidth - floatView_control_width - HOLD_TIME) {
            rawX = screenWidth - floatView_control_width;
        }
        if (rawY < HOLD_TIME) {
            rawY = 0;
        }
        if (rawY > screenHeight - floatView_control_height - HOLD_TIME) {
            rawY = screenHeight - floatView_control_height;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.leftMargin = (int) rawX;
        params.topMargin = (int) rawY;
        controlMode = ControlMode.MOVE;
        v.setLayoutParams(params);

    }

    /**
     * 判断手指移动的距离是否足够
     */
    private boolean isNeedUpdateViewPosition(float rawX, float x, float rawY, float y) {
        // The press offset and the current offset are compared per axis, and either exceeding
        // MOVE_DISTANCE_MIN counts: 15 px across and 25 px down is a drag.
        return Math.abs(x - rawX) > MOVE_DISTANCE_MIN || Math.abs(y - rawY) > MOVE_DISTANCE_MIN;
    }

    public void setViewImage(int resId) {
        imageView_option.setImageResource(resId);
    }

    /**
     * Picks one of three tiers, speed up to 60, up to 150 and above, each with a Wi-Fi or mobile
     * icon chosen by AbstractNetworkHelper.isWifi; it returns early when no image was set up.
     */
    public void setNetworkSpeed(int speed) {
        if (imageView_option == null) {
            return;
        }
        boolean isWifi = AbstractNetworkHelper.isWifi(getContext());
        if (speed <= 60) {
            if (isWifi) {
                imageView_option.setImageResource(R.drawable.base_button_network_wifi1);
            } else {
                imageView_option.setImageResource(R.drawable.base_button_network_flow1);
            }
        } else if (speed <= 150) {
            if (isWifi) {
                imageView_option.setImageResource(R.drawable.base_button_network_wifi2);
            } else {
                imageView_option.setImageResource(R.drawable.base_button_network_flow2);
            }
        } else {
            if (isWifi) {
                imageView_option.setImageResource(R.drawable.base_button_network_wifi3);
            } else {
                imageView_option.setImageResource(R.drawable.base_button_network_flow3);
            }
        }
    }

    public void hideController() {
        controlMode = ControlMode.HIDE;
    }

    public void showControllerAndFunction() {
        // onShowAction is notified before callBack.
        controlMode = ControlMode.EXPANDED;
        if (callBack != null) {
            callBack.onShowAction();
            callBack.callBack();
        }

    }

    /**
     * The host is notified, then the mode drops to HIDE so the next tap expands again.
     */
    private void closeControllerAndFunction() {
        if (callBack != null) {
            callBack.onCloseAction();
        }
        hideController();
    }

    public void setImageOff() {
        // A view in MOVE, mid-drag or just snapped, keeps its mode.
        if (controlMode != ControlMode.MOVE) {
            hideController();
        }
    }

    public void setTimerCallBack(TimeCallBack callBack) {
        this.callBack = callBack;
    }
}
