/*
 * Event with no payload, posted on the EventBus to tell the page named in
 * AdActivityBase.pendingAdClass that its ad gate has finished.
 */
package com.ixtalio.traight.scale.ad;

/**
 * @Description: 广告关闭的事件
 */
public class AdCloseEvent {
    public AdCloseEvent() {
    }
}
