/*
 * Produces a blurred copy of the current screen: activityShot captures the window's decor view
 * without the status bar, and blur shrinks a bitmap and runs RenderScript's intrinsic Gaussian
 * blur over it.
 */
package com.bravavia.basic.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

public class BlurBitmap {
    /**
     * Blur runs on a copy scaled to 40%, which cuts the work and widens the visible blur; radius
     * 15 lies within the 0 to 25 range the intrinsic accepts.
     */
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 15;

    public static Bitmap activityShot(Activity activity) {
        /*获取windows中最顶层的view*/
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);

        // The top of the visible display frame is taken as the status bar height; on a 1080x1920
        // screen with top 63, the crop starts at y=63 and is 1080x1857.
        int statusBarHeights = rect.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        /*获取屏幕宽和高*/
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int widths = dm.widthPixels;
        int heights = dm.heightPixels;
        /*去掉状态栏*/
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, widths, heights - statusBarHeights);
        /*销毁缓存信息*/
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        return bmp;
    }

    public static Bitmap blur(Context context, Bitmap image) {
        // The output keeps the reduced size: 1080x1857 becomes Math.round(432.0) by
        // Math.round(742.8), that is 432x743.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        blurScript.setRadius(BLUR_RADIUS);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);

        return outBitmap;
    }
}
