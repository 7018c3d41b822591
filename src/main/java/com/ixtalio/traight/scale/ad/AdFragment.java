/*
 * Runs a fragment's follow-up action only after an optional ad: subclasses call showAd and put the
 * action in onAdFinished. With ads off, or any mode other than 2, onAdFinished runs at once inside
 * showAd. In mode 2 it waits until an AdCloseEvent arrives on the main thread for the class name
 * recorded in AdActivityBase.pendingAdClass. Each instance is registered with the default EventBus
 * from onCreate until onDestroy, so only fragments in that span can receive close events.
 */
package com.ixtalio.traight.scale.ad;

import android.os.Bundle;

import com.ixtalio.traight.scale.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *@描述 可视广告展示的fragment，内部控制是否需要
 */
public abstract class AdFragment extends BaseFragment{
    private boolean adDialogShown = false;

    protected void showAd() {
        if (!AdConfig.adEnabled){
            onAdFinished();
            return;
        }

        // 记录请求广告的页面，广告关闭时据此回调
        AdActivityBase.pendingAdClass = getClass().getName();
        // Only mode 2 shows the banner; any other value, for example 0 or 1, finishes straight
        // away.
        if (AdConfig.adMode == 2){
            BannerAdHelper adHelper=BannerAdHelper.getInstance();
            adHelper.init(requireActivity());
            adHelper.show();
        }else{
            onAdFinished();
        }
    }

    /**
     * Empty hook that subclasses override with the action that waits on the ad.
     */
    protected void onAdFinished(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // The match is by class name, not by instance. Clearing the field before the callback
        // means only the first matching subscriber to get this event runs onAdFinished. Later
        // events are ignored until showAd records a class again.
        if (this.getClass().getName().equals(AdActivityBase.pendingAdClass)){
            AdActivityBase.pendingAdClass=null;
            onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if(adDialogShown==true){
            adDialogShown=false;
        }
    }

}
