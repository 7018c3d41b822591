/*
 * Base for the app's QMUI fragments. It inflates the layout from getLayoutId and binds ButterKnife
 * fields. It then calls initViews and initData for every new view, and onFirstShow only once per
 * instance. It keeps the attached Context and offers EventBus registration that is safe to call
 * twice. On destroy it unregisters from EventBus and cancels any tip or loading dialog it still
 * holds. Activity results that carry XXPermissions' request code go to turnSystemPermissionBack.
 */
package com.ixtalio.traight.scale.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    protected Context mContext;

    private QMUITipDialog loadingDialog;

    private QMUITipDialog tipDialog;

    private boolean firstShow=true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateView() {
        // Inflated with a null parent, so the root element's layout_ attributes are not resolved
        // against a container. Binding must follow inflation so annotated fields point into this
        // view.
        View view= LayoutInflater.from(getActivity()).inflate(getLayoutId(),null);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // 视图已交给Fragment后再初始化，子类可以使用requireView()
        initViews();
        initData();
        // firstShow is an instance field: if the view is recreated, initViews and initData run
        // again but onFirstShow does not.
        if(firstShow){
            onFirstShow();
            firstShow=false;
        }
    }

    protected abstract int getLayoutId();
//    为了初始化特殊的内容
    protected void initViews(){}
//初始化数据
    protected void initData(){}

    protected void onFirstShow(){}

    /**
     * Checks isRegistered first because EventBus throws when the same subscriber is registered
     * twice.
     */
    protected void registerEventBus(){
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check lets subclasses that never registered be destroyed without an unregister call.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        if(tipDialog != null){
            tipDialog.cancel();
            tipDialog = null;
        }

        if(loadingDialog!=null){
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected void turnSystemPermissionBack(){
        System.out.println("BaseFragment-turnSystemPermissionBack");

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with XXPermissions.REQUEST_CODE reach the hook; other codes are left to the
        // superclass.
        if(requestCode == XXPermissions.REQUEST_CODE){
            turnSystemPermissionBack();

        }
    }
}
