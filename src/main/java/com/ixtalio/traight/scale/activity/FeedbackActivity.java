package com.ixtalio.traight.scale.activity;

import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.ViewIds;
import com.ixtalio.traight.scale.base.BaseActivity;

import java.util.HashMap;

/**
 * Feedback form. The submit handler only shows a toast and closes; a short entry keeps the screen
 * open with a tip.
 */
public final class FeedbackActivity extends BaseActivity {
    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editText = (EditText) FeedbackActivity.this._$_findCachedViewById(ViewIds.feedbackInput);
                // Length counts every character, spaces included. With 10 characters the form
                // submits; with 9, or an empty box, the tip is shown, anchored at the close
                // button.
                if (editText.length() >= 10) {
                    FeedbackActivity.this.showToast("提交成功！");
                    FeedbackActivity.this.finish();
                    return;
                }
                FeedbackActivity feedbackActivity = FeedbackActivity.this;
                QMUIAlphaImageButton closeButton = (QMUIAlphaImageButton) feedbackActivity._$_findCachedViewById(ViewIds.closeButton);
                feedbackActivity.showTip(closeButton, "请输入不少于10个字的描述");
            }
        });
    }

    /**
     * Same per-id view cache as the other screens. A null lookup is stored but searched again on
     * the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View newView = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), newView);
        return newView;
    }
}
