/*
 * Holds a single static flag shared by the payment screens. It lives only in memory and is false
 * again after the process restarts.
 */
package com.ixtalio.traight.scale.base;

public class PrefsHelperFlags {
    // 是否正在支付
    public static boolean paying = false;
}
