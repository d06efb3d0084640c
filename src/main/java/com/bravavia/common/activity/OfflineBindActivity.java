/*
 * Shows guidance for an offline reminder, with actions to copy a fixed ID to the clipboard and to
 * launch WeChat. The base class must have bound the field views by the time super.onCreate
 * returns, because onCreate then styles the title bar. Each window focus change places the content
 * block relative to the background image's measured height. All four clickable views share
 * onViewClicked, which drops rapid repeat clicks and then dispatches by view id.
 */
package com.bravavia.common.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.common.R;
import com.bravavia.common.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class OfflineBindActivity extends BaseActivity {

    /**
     * Assigned by OfflineBindActivity_ViewBinding; the annotations use R2 ids while code compares
     * against R ids.
     */
    @BindView(R2.id.custom_service)
    ImageView ivFunction;
    @BindView(R2.id.back)
    ImageView ivBack;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.rl_01)
    RelativeLayout rlLayout;
    @BindView(R2.id.tv_start_we_chat)
    TextView tvStartWeChat;
    @BindView(R2.id.tv_copy)
    TextView tvCopy;
    @BindView(R2.id.title)
    TextView tvTitle;

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_activity_offline_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tvTitle and ivFunction are dereferenced immediately after this call, so they must
        // already be bound when it returns.
        super.onCreate(savedInstanceState);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(R.string.common_cloud_phone_remind_offline);
        ivFunction.setVisibility(View.VISIBLE);
        ivFunction.setImageResource(R.drawable.common_icon_guide_help_white);
        rlLayout = findViewById(R.id.rl_01);
        ivBg = findViewById(R.id.iv_bg);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View heights are zero until layout, so the offset is computed here rather than in
        // onCreate; it reruns on each focus change with the same result for an unchanged image.
        // The cast requires rlLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLayout.getLayoutParams();
        // Top margin is 87% of the image height, truncated: a 400 px image gives (int) 348.0 = 348
        // px.
        layoutParams.setMargins(0, (int) (ivBg.getHeight() * .87), 0, 0);
        rlLayout.setLayoutParams(layoutParams);
    }


    @OnClick({ R2.id.back, R2.id.custom_service, R2.id.tv_copy, R2.id.tv_start_we_chat})
    public void onViewClicked(View view) {
        //防止快速点击多次
        if (ClickUtil.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.custom_service) {

        } else if (id == R.id.tv_copy) {
            copyWeChatId();
        } else if (id == R.id.tv_start_we_chat) {
            openWeChat();
        }
    }

    public void copyWeChatId() {
        // The clip carries the label "text" and a fixed ID string; a toast then confirms the copy.
        ClipData clipData = ClipData.newPlainText("text", "example_wechat_id");
        ClipboardManager clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        ToastHelper.show("已经复制到剪贴板");
    }

    public void openWeChat() {
        try {
            Intent intent = new Intent();
            // Explicitly targets WeChat's launcher activity, and NEW_TASK starts it in its own
            // task.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.show("请先安装微信");
        }
    }
}
