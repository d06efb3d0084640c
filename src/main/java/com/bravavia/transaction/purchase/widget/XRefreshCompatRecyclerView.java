/*
 * A RecyclerView that tells its XRefreshView parent, set through setParent, whether it may
 * intercept touches. Interception is blocked on the first move after a press and whenever
 * horizontal travel from the press point exceeds vertical travel, and it is released again on up
 * or cancel. Without setParent nothing is forwarded.
 */
package com.bravavia.transaction.purchase.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;

public class XRefreshCompatRecyclerView extends RecyclerView {

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private XRefreshView refreshView;

    public XRefreshCompatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParent (XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                lastX = e.getX();
                lastY = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                //水平方向的滑动距离大于垂直方向，或尚未移动时，不让父容器拦截
                boolean isMoveH = Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY);
                // lastX and lastY still hold the press point only on the first move, so this is
                // true only then; e.g. a press at (10,10) with a first move to (12,40) blocks, and
                // a second move to (13,70) allows interception.
                boolean isMoveV = Math.abs(lastX - downX) == 0f && Math.abs(lastY - downY) == 0f;

                lastX = e.getX();
                lastY = e.getY();
                if (refreshView != null) {
                    refreshView.disallowInterceptTouchEvent(isMoveH || isMoveV);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = 0;
                lastY = 0;
                if (refreshView != null) {
                    refreshView.disallowInterceptTouchEvent(false);
                }
                break;

            default:
                break;

        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Once the RecyclerView handles the gesture itself, later events bypass
        // onInterceptTouchEvent, so the release is repeated here.
        if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (refreshView != null) {
                refreshView.disallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(e);
    }
}
