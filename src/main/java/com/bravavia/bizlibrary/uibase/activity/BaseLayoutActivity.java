/*
 * Adds a standard layout on top of BaseActivity: a fragment container that can hold a subclass's
 * main view, an optional loading overlay, and toolbar helpers. Unless useCustomLayout returns
 * true, base_activity_layout becomes the content, and BaseActivity then calls the final
 * addMainView. That method inflates getMainViewLayoutId into fragmentContainer and, when
 * isNeedLoadingLayout is true, stacks the loading overlay above it. showLoading and stopLoading
 * toggle the overlay and do nothing if it was never added.
 */
package com.bravavia.bizlibrary.uibase.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavia.bizlibrary.R;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public abstract class BaseLayoutActivity extends BaseActivity {

    public FrameLayout fragmentContainer ;
    private RelativeLayout mLoadLayout;
    private TextView mLoadTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        // Returning 0 for a custom layout makes BaseActivity skip setContentView, addMainView and
        // view binding, so the subclass must set its own content.
        if (!useCustomLayout()) {
            return R.layout.base_activity_layout;
        }
        return 0;
    }

    /**
     * 获取对应的内容布局id
     */
    protected int getMainViewLayoutId() {
        return 0;
    }

    protected boolean isNeedLoadingLayout() {
        return false;
    }

    protected boolean useCustomLayout() {
        return false;
    }

    protected boolean useNewStyleToobar() {
        return false;
    }

    protected void setUpToolBar(@IdRes int titleTvId, String title) {

        // The new style makes the toolbar translucent and hides the title divider; each view is
        // skipped if the layout lacks it.
        if (useNewStyleToobar()) {

            RelativeLayout toolbarRl = (RelativeLayout) findViewById(R.id.toolbar);
            if (toolbarRl != null) {
                toolbarRl.setBackgroundColor(ContextCompat.getColor(this, R.color.base_translucent));
            }

            ImageView base_toolbar_title_line = (ImageView) findViewById(R.id.base_toolbar_title_line);
            if (base_toolbar_title_line != null) {
                base_toolbar_title_line.setVisibility(View.GONE);
            }
        }

        TextView toolbar_title = (TextView) findViewById(titleTvId);
        // A null or empty title keeps whatever text the layout already shows.
        if (toolbar_title != null && !TextUtils.isEmpty(title)) {
            toolbar_title.setText(title);
        }
        View backView = findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores clicks that arrive while the activity is already finishing, so
                    // onBackPressed does not run again.
                    if (BaseLayoutActivity.this.isFinishing()) {
                        return;
                    }
                    onBackPressed();
                }
            });
        }
    }

    protected void setUpToolBarRightText(@IdRes int rightViewId, String content) {
        TextView rightTextView = (TextView) findViewById(rightViewId);
        rightTextView.setText(content);
        rightTextView.setVisibility(View.VISIBLE);
    }

    protected void setUpFragment(Fragment fragment) {
        FragmentUtil.setupActivityFragment(BaseLayoutActivity.this, R.id.fragmentContainer, fragment);
    }

    protected void updateFragment(Fragment fragment) {
        FragmentUtil.updateActivityFragment(BaseLayoutActivity.this, R.id.fragmentContainer, fragment);
    }

    @Override
    protected final void addMainView() {

        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        // fragmentContainer is assigned even when no main view id is given, so fragments can still
        // be placed in it. With id 0 no loading overlay is added either.
        if (0 == getMainViewLayoutId()) {
            return;
        }
        // Inflating with the container as parent but attachToRoot false gives the view the
        // container's layout params. Existing children are then cleared so that the main view is
        // the only child.
        View mainView = LayoutInflater.from(mContext).inflate(getMainViewLayoutId(), fragmentContainer, false);
        fragmentContainer.removeAllViews();
        fragmentContainer.addView(mainView);
        if (isNeedLoadingLayout()) {
            addLoadingLayout();
        }
    }

    private void addLoadingLayout() {
        View loadingLayout = LayoutInflater.from(mContext).inflate(R.layout.base_layout_loading, fragmentContainer, false);
        if (loadingLayout == null) {
            return;
        }
        // Added after the main view, the overlay is drawn above it in the FrameLayout; it starts
        // GONE until showLoading is called.
        fragmentContainer.addView(loadingLayout);
        mLoadLayout = (RelativeLayout) loadingLayout.findViewById(R.id.base_load_layout);
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
        }
        mLoadTv = (TextView) loadingLayout.findViewById(R.id.base_load_text_hint);
        AVLoadingIndicatorView view = (AVLoadingIndicatorView)loadingLayout.findViewById(R.id.base_load_gif_view);
        if(view!=null){
            // Both Exception and Error are caught, so a failure here only leaves the indicator
            // unset instead of breaking screen creation.
            try{
                view.setIndicator("BallPulseIndicator");
            }catch (Exception e){
                e.printStackTrace();
            }catch (Error e){
                e.printStackTrace();
            }
        }
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String loadingTxt) {
        // A null text leaves the current hint untouched but still shows the overlay; the
        // no-argument form passes "" and so clears the hint.
        if (loadingTxt != null && mLoadTv != null) {
            mLoadTv.setText(loadingTxt);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    public  void stopLoading() {

        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
        }
    }
}
