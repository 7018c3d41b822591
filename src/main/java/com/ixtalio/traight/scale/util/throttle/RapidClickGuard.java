/*
 * Reports whether calls arrive within 200 ms of each other, using one static timestamp shared by
 * every caller in the process.
 */
package com.ixtalio.traight.scale.util.throttle;

public class RapidClickGuard {
    private static long lastClickTime;

    /**
     * 距离上次调用不超过200毫秒时返回true
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        boolean isRapid = (time - lastClickTime) <= 200;
        // Updated even on rapid calls, so a steady stream of calls 150 ms apart keeps returning
        // true; the very first call compares against 0 and returns false.
        lastClickTime = time;
        return isRapid;
    }
}
