package com.ixtalio.traight.scale.ad;

/**
 * @Description: 广告弹窗关闭的事件
 */
public class AdDialogCloseEvent {
}
