package com.ixtalio.traight.scale.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.e_2;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    private e_2 loadingDialog;

    private e_2 tipDialog;

    private boolean firstShow=true;

    @Override
    protected View N() {
        View view= LayoutInflater.from(getActivity()).inflate(getLayoutId(),null);
        ButterKnife.bind(this,view);
        initViews();
        initData();

        return view;
    }

    @Override
    protected void Y(View view) {
        super.Y(view);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if(requestCode == 1025){
            turnSystemPermissionBack();

        }
    }
}
