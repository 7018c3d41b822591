/*
 * Base for the app's activities: it sets the layout, binds ButterKnife views and then calls init.
 * Subclasses can override hooks for the layout id, splash screen, permission re-check and top bar
 * action. It also offers toasts, short tip dialogs and one loading dialog at a time. EventBus
 * registration is opt-in through registerEventBus, but onDestroy always unregisters.
 */
package com.ixtalio.traight.scale.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;

    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so they are already usable inside installSplashScreen and any
        // later hook.
        mContext = this;
        mActivity = this;
        // 启动页在这里安装闪屏，须在super.onCreate之前
        installSplashScreen();
        super.onCreate(savedInstanceState);
        // 0 means the subclass sets its content itself. The id is asked for twice, so getLayoutId
        // should return the same value each time.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding has to follow setContentView so the views exist, and init runs last so it can
        // use the bound views.
        ButterKnife.bind(this);
        init();
    }

    public Context getContext() {
        return this;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void init() {
    }

    protected void initBase() {
    }

    protected void installSplashScreen() {
    }

    // 从系统权限设置页返回（XXPermissions的请求码）后重新检查权限
    protected void onPermissionCheck() {
    }

    /**
     * Default back action closes the activity. Subclasses can override it for other behaviour.
     */
    protected void onTopBarAction() {
        finish();
    }

    /**
     * The check stops a second register, which EventBus rejects. A subclass that calls this twice
     * stays registered once.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The four tip methods differ only in the icon they pass to showTipDialog.
     */
    public void showTip(View anchor, String msg) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    public void showErrorTip(View anchor, String msg) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    public void showNormalTip(View anchor, String msg) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    public void showTopBarMessage(View anchor, String msg) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_NOTHING, msg);
    }

    // 提示框1.5秒后自动关闭
    private void showTipDialog(int iconType, String msg) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        tipDialog.show();
        // Dismissal is posted to the window's decor view, so it runs on the main thread 1500 ms
        // after the dialog is shown.
        getWindow().getDecorView().postDelayed(tipDialog::dismiss, 1500);
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String msg) {
        showLoadingDialog(msg, false);
    }

    public void showLoadingMessage(String msg) {
        showLoading(msg);
    }

    public void showCancelableLoading(String msg) {
        showLoadingDialog(msg, true);
    }

    public void showProgress(String msg) {
        showLoading(msg);
    }

    private void showLoadingDialog(String msg, boolean cancelable) {
        // Closes any earlier loading dialog first. Otherwise it would stay on screen with nothing
        // left to dismiss it.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(cancelable);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void dismissProgress() {
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only XXPermissions' request code triggers the re-check. Other results are left to the
        // subclass.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onPermissionCheck();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters whether it was registered here or elsewhere, so subscribers never outlive
        // the activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismisses a loading dialog that is still open, so its window is not left behind after
        // the activity is gone.
        hideLoading();
    }
}
