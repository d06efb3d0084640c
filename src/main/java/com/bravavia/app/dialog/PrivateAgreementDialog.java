/*
 * Builds one agreement prompt view in the constructor, styles parts of a fixed message as colored
 * click spans, and passes its two button taps to a listener. All later methods work on that same
 * rootView. show adds it to the parent and marks it attached, and dismiss removes it and hides the
 * parent. The listener is read at tap time, so setListener may be called before or after show.
 */
package com.bravavia.app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavia.app.R;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * Not an Android Dialog: it inflates its own view and adds it to, or removes it from, the parent
 * given to the constructor. With a null parent, show and dismiss do nothing.
 */
public class PrivateAgreementDialog implements View.OnClickListener {

    private TextView contentText;
    private View rootView;
    /**
     * Keeps show from adding rootView a second time, which addView would reject because the view
     * already has a parent; dismiss clears it.
     */
    private boolean attached;
    private AgreementDialogListener listener;
    private Context context;
    private ViewGroup parent;

    public PrivateAgreementDialog(@NonNull Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        initView();
    }

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    private void initView() {
        // With a null root the inflater drops the layout's own root layout params, so addView
        // later gives the view the parent's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_private_agreement, null);
        contentText = rootView.findViewById(R.id.tv_content);
        rootView.findViewById(R.id.btn_01).setOnClickListener(this);
        rootView.findViewById(R.id.btn_02).setOnClickListener(this);
        // LinkMovementMethod routes taps inside ClickableSpan ranges to their onClick; without it
        // the spans would only draw.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight means a tapped span shows no selection background.
        contentText.setHighlightColor(0);
        initAgreementText();
    }

    public void show() {
        if (parent != null && !attached) {
            attached = true;
            parent.setVisibility(View.VISIBLE);
            parent.addView(rootView);
        }
    }

    public void dismiss() {
        // There is no attached check here, because removing a view that is not a child changes
        // nothing; so repeated calls still hide the parent each time.
        if (parent != null) {
            parent.removeView(rootView);
            parent.setVisibility(View.GONE);
            attached = false;
        }
    }

    private void initAgreementText() {
        String agreement = "您也可以在系统设置中关闭授权，但可能影响部分功能使用，请在使用前查看并同意完整的《隐私政策》和《用户协议》 ";
        String linkPrivacy = "《隐私政策》";
        String linkUserAgreement = "《用户协议》";
        // Both titles must stay in the string, because a missing one gives -1 and setSpan below
        // rejects a negative start.
        int linkPrivacyIndex = agreement.lastIndexOf(linkPrivacy);
        int linkUserAgreementIndex = agreement.lastIndexOf(linkUserAgreement);
        SpannableStringBuilder spannableAgreement = new SpannableStringBuilder(agreement);
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The app color replaces the default link color and the underline is dropped, so
                // the title reads as colored text rather than a link.
                ds.setColor(context.getResources().getColor(R.color.basic_color_f96d6f));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan clickableSpanUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.basic_color_f96d6f));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // This span only recolors the text after the first title; its onClick is empty, so a tap
        // on that text does nothing.
        ClickableSpan clickableSpanPrevious = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.brivitor_text_level_growth));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        };
        ClickableSpan clickableSpanLast = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.brivitor_text_level_growth));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        // EXCLUSIVE_INCLUSIVE means text inserted at a span's end would join it, but text inserted
        // at its start would not.
        spannableAgreement.setSpan(clickableSpanPrivacy, linkPrivacyIndex, linkPrivacyIndex + linkPrivacy.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableAgreement.setSpan(clickableSpanUserAgreement, linkUserAgreementIndex, linkUserAgreementIndex + linkUserAgreement.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each title is 6 characters long, so with the current text this covers from privacy
        // start+6 to privacy start+7, the single character between the titles. The last span
        // covers only the trailing space.
        spannableAgreement.setSpan(clickableSpanPrevious, linkPrivacyIndex + linkPrivacy.length(), linkUserAgreementIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableAgreement.setSpan(clickableSpanLast, linkUserAgreementIndex + linkUserAgreement.length(), agreement.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        contentText.setText(spannableAgreement);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        // Neither branch dismisses the view, so the listener must call dismiss on the dialog it
        // receives.
        if (id == R.id.btn_01) {
            listener.onDisagree(this, v);
        } else if (id == R.id.btn_02) {
            listener.onAgree(this, v);
        }
    }

    /**
     * Both callbacks receive this instance and the tapped button view.
     */
    public interface AgreementDialogListener {

        void onDisagree(PrivateAgreementDialog dialog, View v);

        void onAgree(PrivateAgreementDialog dialog, View v);
    }
}
