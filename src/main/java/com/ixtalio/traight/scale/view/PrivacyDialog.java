/*
 * Shows a non-cancellable consent dialog with two clickable links and agree/disagree buttons, and
 * remembers acceptance in shared preferences. showPrivacy is the entry point: it reads the "first"
 * flag, shows the dialog only while that flag is still true, and returns the flag so the caller
 * knows whether to wait. Agreeing clears the flag, then calls the listener and dismisses.
 * Disagreeing only calls the listener and dismisses, so the dialog appears again next time. The
 * link spans open PrivacyActivity with 0 for the first link and 1 for the second.
 */
package com.ixtalio.traight.scale.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.activity.PrivacyActivity;

public class PrivacyDialog extends Dialog {
    private TextView messageTv1;
    private TextView messageTv2;
    /**
     * Public and unchecked; the button handlers call it directly, so it must be non-null before
     * either button is clicked.
     */
    public OnClickBottomListener onClickBottomListener;
    private QMUIAlphaImageButton positiveBn;
    private TextView negativeBn;

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.privacy_dialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    private void onAgreeClicked(View view) {
        //点击同意时更改状态
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // showPrivacy call right after this already sees false.
        sharedPreferences.edit().putBoolean("first", false).apply();

        //回调执行逻辑
        onClickBottomListener.onPositiveClick();
        // The listener runs before dismiss, so it sees the dialog still showing.
        dismiss();

    }

    private void onDisagreeClicked(View view) {
        //点击不同意退出
        onClickBottomListener.onNegativeClick();
        // The flag is left as true, so showPrivacy shows the dialog again on its next call.
        dismiss();
    }

    private void initEvent() {
        // Buttons are wired only after initView has found them; onCreate calls the two methods in
        // that order.
        positiveBn.setOnClickListener(this::onAgreeClicked);
        negativeBn.setOnClickListener(this::onDisagreeClicked);
    }

    private void initView() {
        // These lookups need the content view that onCreate sets before calling initView.
        negativeBn = findViewById(R.id.dialog_cancel_tv);
        positiveBn = findViewById(R.id.dialog_sure_tv);
        messageTv1 = findViewById(R.id.tv_alert_message1);
        messageTv2 = findViewById(R.id.tv_alert_message2);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String s = "我们将继续按照工信部要求,保护您的隐私和个人信息安全," +
                "您可以通过阅读《隐私政策》和《用户协议》了解详情。";
        builder.append(s);
        //隐私保护政策
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        //用户协议
        ClickableSpan secondClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        // Character offsets into s; changing the text requires recomputing every offset here and
        // in refreshView.
        builder.setSpan(clickableSpan, 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(secondClickableSpan, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv1.setText(builder);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF3030"));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3030")), 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv1.setMovementMethod(LinkMovementMethod.getInstance());
        // This text is replaced by refreshView, which onCreate calls right after initView.
        messageTv1.setText(builder);

    }

    private void refreshView() {
        // Builds a new builder on each call, so every call gets fresh spans instead of stacking
        // new ones on an old builder.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String s = "我们将继续按照工信部要求,保护您的隐私和个人信息安全," +
                "您可以通过阅读《隐私政策》和《用户协议》了解详情。";
        builder.append(s);
        //隐私保护政策
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link colour is applied here, and the default underline of a ClickableSpan is
                // turned off.
                ds.setColor(Color.parseColor("#FF3030"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }

        };
        //用户协议
        ClickableSpan secondClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF3030"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Offsets 34–40 and 41–47 cover the two bracketed titles, counting from 0 in s; for
        // example, the opening bracket of the second title is at index 41.
        builder.setSpan(clickableSpan, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(secondClickableSpan, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps in the TextView.
        messageTv1.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv1.setText(builder);

    }

    /**
     * 展示dialog
     *
     * @return true 需要显示提示框 false无需提示框
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        //获取状态
        SharedPreferences sharedPreferences = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install shows the dialog.
        boolean isFirst = sharedPreferences.getBoolean("first", true);
        if (isFirst) {
            PrivacyDialog privacyDialog = new PrivacyDialog(context, onClickBottomListener);
            privacyDialog.show();
        }
        // Returns true when the dialog was shown, in which case the caller should continue its
        // flow from the listener.
        return isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_server_hint);
        // Together with setCancelable(false), neither outside taps nor the back key close the
        // dialog, so only the two buttons dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        // On the first show, super.show runs onCreate, which has already called refreshView; later
        // shows rebuild the text again here.
        super.show();
        refreshView();
    }

    public interface OnClickBottomListener {
        //点击同意隐私政策
        void onPositiveClick();

        //不同意隐私政策
        void onNegativeClick();
    }
}
