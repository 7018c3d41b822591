/*
 * Shows a feedback form with a close button and a submit button that accepts the text only once it
 * is long enough, then closes the screen.
 */
package com.ixtalio.traight.scale.activity;

import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.ViewIds;
import com.ixtalio.traight.scale.base.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        ((QMUIAlphaImageButton) getCachedView(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        ((QMUIAlphaImageButton) getCachedView(ViewIds.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editText = (EditText) FeedbackActivity.this.getCachedView(ViewIds.feedbackInput);
                // length() counts the characters of the current text, so 10 or more passes; with 9
                // characters the tip is shown instead and the screen stays open.
                if (editText.length() >= 10) {
                    FeedbackActivity.this.showToast("提交成功！");
                    FeedbackActivity.this.finish();
                    return;
                }
                // The tip is anchored on the close button view.
                FeedbackActivity.this.showTip(getCachedView(ViewIds.closeButton), "请输入不少于10个字的描述");
            }
        });
    }

    /**
     * Memoizes findViewById per id; a null result is stored but reads back as a miss, so it is
     * looked up again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View newView = findViewById(id);
        this.viewCache.put(id, newView);
        return newView;
    }
}
