/*
 * Lays transparent, clickable ImageView masks over a RelativeLayout. Positions and sizes are given
 * in a 720x1280 reference space and scaled to the screen size passed at construction. addMask
 * builds one mask, removes and forgets any earlier mask, then calls attachMasks to insert it.
 * updateScreenSize briefly makes the old screen size the reference, so existing layout params
 * scale by new/old, then restores 720x1280 for later addMask calls. The click listener only logs,
 * but it makes each mask take the taps on the area it covers.
 */
package com.bravavia.device.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public class PlayDemoMaskManager {


    private static String logTag = "PlayDemoMaskManager";

    private List<ImageView> maskList;

    private RelativeLayout rootView;

    private Context context;

    /**
     * Reference space for addMask coordinates; only updateScreenSize changes it, and it resets it
     * to 720x1280 before returning.
     */
    private int basicWidth = 720;
    private int basicHeight = 1280;
    private int screenWidth, screenHeight;

    public PlayDemoMaskManager(Context context, RelativeLayout rootView, int screenWidth, int screenHeight) {

        this.context = context;
        this.rootView = rootView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        maskList = new ArrayList<>();

        Rlog.d(logTag, "new PlayDemoMaskManager");
    }

    /**
     * @desc 提供给外界调用，添加 所有 遮罩View 到 根布局中
     */
    public void attachMasks() {

        Rlog.d(logTag, "setRootView");
        if (maskList != null && maskList.size() > 0) {
            Rlog.d(logTag, "maskList.size():" + maskList.size());
            for (ImageView maskView : maskList) {
                Rlog.d(logTag, "1");
                // Masks that already have a parent are skipped, since addView throws for a child
                // that has a parent; this makes repeated calls harmless.
                if (maskView.getParent() != null) {
                    continue;
                }

                Rlog.d(logTag, "2");
                maskView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Rlog.d(logTag, "onClick");
                    }
                });
                Rlog.d(logTag, "addView:" + (rootView.getChildCount() - 1));
                // Index childCount - 1 places the mask just below the current last child, which
                // stays drawn on top; with an empty rootView the index is -1, which ViewGroup
                // treats as append.
                rootView.addView(maskView, rootView.getChildCount() - 1);
            }
        }
    }

    /**
     * 添加一个遮罩层
     */
    public void addMask(int x, int y, int width, int height) {

        Rlog.d(logTag, "screenWidth:" + screenWidth);
        Rlog.d(logTag, "screenHeight:" + screenHeight);

        final ImageView maskImageView = new ImageView(context);
        maskImageView.setBackgroundColor(Color.TRANSPARENT);
        // Example on a 1080x1920 screen: addMask(360, 640, 72, 128) gives width 1080*72/720 = 108,
        // height 1920*128/1280 = 192, leftMargin 540 and topMargin 960.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleWidth(width), scaleHeight(height));
        layoutParams.leftMargin = scaleWidth(x);
        layoutParams.topMargin = scaleHeight(y);
        maskImageView.setLayoutParams(layoutParams);

        // Clearing keeps at most one mask in the list; the earlier mask is dropped from the list
        // and detached from rootView.
        if (maskList != null) {
            for (ImageView oldMask : maskList) {
                rootView.removeView(oldMask);
            }
            maskList.clear();
        } else {
            maskList = new ArrayList<>();
        }
        maskList.add(maskImageView);
        // 立即添加遮罩
        attachMasks();
    }

    /**
     * 屏幕尺寸变化时，按新旧尺寸比例缩放所有遮罩
     *
     * @param newScreenWidth  新的屏幕宽度
     * @param newScreenHeight 新的屏幕高度
     */
    public void updateScreenSize(int newScreenWidth, int newScreenHeight) {

        // Using the current screen size as the reference turns scaleWidth into new*value/old; if
        // the old width or height was 0 and a mask exists, the division throws
        // ArithmeticException.
        basicWidth = screenWidth;
        basicHeight = screenHeight;

        Rlog.d(logTag, "basicWidth:" + basicWidth);
        Rlog.d(logTag, "basicHeight:" + basicHeight);

        screenWidth = newScreenWidth;
        screenHeight = newScreenHeight;

        Rlog.d(logTag, "screenWidth:" + screenWidth);
        Rlog.d(logTag, "screenHeight:" + screenHeight);

        if (maskList != null && maskList.size() > 0) {
            for (ImageView maskView : maskList) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) maskView.getLayoutParams();

                Rlog.d(logTag, "ex width:" + layoutParams.width);
                Rlog.d(logTag, "ex height:" + layoutParams.height);
                Rlog.d(logTag, "ex leftMargin:" + layoutParams.leftMargin);
                Rlog.d(logTag, "ex topMargin:" + layoutParams.topMargin);
                // Params are already in screen pixels, so this rescales them; for example, width
                // 108 going from a 1080 to a 720 wide screen becomes 720*108/1080 = 72, and
                // integer division drops any fraction.
                layoutParams.width = scaleWidth(layoutParams.width);
                layoutParams.height = scaleHeight(layoutParams.height);
                layoutParams.leftMargin = scaleWidth(layoutParams.leftMargin);
                layoutParams.topMargin = scaleHeight(layoutParams.topMargin);

                maskView.setLayoutParams(layoutParams);
            }
        }
        basicWidth = 720;
        basicHeight = 1280;
    }

    /**
     * 原始宽度进行缩放
     *
     * @param x 原始宽度
     * @return 缩放后的宽度
     */
    private int scaleWidth(int x) {
        // Multiplying before dividing keeps precision; for example, screenWidth 1080 and x 100
        // give 108000/720 = 150.
        int gameX = screenWidth * x / basicWidth;
        Rlog.d(logTag, "gameX:" + gameX);
        return gameX;
    }

    /**
     * 原始高度进行缩放
     *
     * @param y 原始高度
     * @return 缩放后的高度
     */
    private int scaleHeight(int y) {
        int gameY = screenHeight * y / basicHeight;
        Rlog.d(logTag, "gameY:" + gameY);
        return gameY;
    }
}
