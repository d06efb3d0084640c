/*
 * Base activity that prepares the window and layout in a fixed order and tracks itself in
 * ActivityStackMgr. onCreate drops saved fragment state and styles the status bar. Then, only when
 * getContentLayoutId returns a non-zero id, it sets the content, lets subclasses add views through
 * addMainView, binds ButterKnife fields and registers the activity. It also offers launch and
 * dialog helpers, and removes the activity from the stack in onDestroy.
 */
package com.bravavia.bizlibrary.uibase.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.utils.BaseActivityReflectUtil;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    /** 布局内容id */
    protected abstract int getContentLayoutId();

    private static final String FRAGMENTS_TAG = "android:support:fragments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support fragments entry before super.onCreate means the FragmentManager
        // finds no saved fragments to recreate on restore, so subclasses set up their fragments
        // again.
        if (savedInstanceState != null) {
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        mContext = this;

        int resLayout = getContentLayoutId();

        setupStatusBar();

        // A zero id skips content, addMainView, binding and stack registration, which leaves
        // layout work to the subclass. addMainView runs before bind so that views it inflates are
        // bound too.
        if (0 != resLayout) {
            setContentView(resLayout);
            addMainView();
            ButterKnife.bind(this);
            ActivityStackMgr.getInstance().addActivity(this);
        }
    }

    /**
     * 设置状态栏效果
     */
    private void setupStatusBar() {
        PushAgent.getInstance(mContext).onAppStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.base_play_mask));
            // From API 23 the bar becomes transparent and LIGHT_STATUS_BAR gives the status icons
            // a dark tint. This replaces both the colour and the visibility flags set just above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    protected void addMainView() {
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible soft keyboard; a later press finishes, calling finish
        // directly rather than super.
        if (UIUtils.isSoftShowing(BaseActivity.this)) {
            UIUtils.hideActivitySoftInput(BaseActivity.this);
        } else {
            finish();
        }
    }

    public void launchActivity(Intent intent) {
        ActivityCompat.startActivity(this, intent, null);
    }

    protected void launchActivityForResult(Intent intent, int requestCode) {
        ActivityCompat.startActivityForResult(this, intent, requestCode, null);
    }

    public void openDialog(BaseDialog dialog, Bundle bundle) {
        // Showing a dialog fragment on a finishing or destroyed activity would commit to a
        // FragmentManager that is going away, so both cases return without showing anything. The
        // dialog is tagged with its simple class name.
        if (isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
            return;
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDestroyed()) {
            return;
        }
        BaseActivityReflectUtil.reflectBuried(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackMgr.getInstance().removeActivity(BaseActivity.this);
    }
}
