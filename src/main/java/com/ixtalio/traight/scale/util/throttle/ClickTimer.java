/*
 * Keeps a view's last click time in its tag. setLastClickTime replaces any other tag, and any
 * other tag makes getLastClickTime read 0.
 */
package com.ixtalio.traight.scale.util.throttle;

import android.view.View;

public class ClickTimer {
    /**
     * 上次点击时间保存在View的tag里，没有记录时返回0
     */
    public static long getLastClickTime(View view) {
        Object tag = view.getTag();
        return tag instanceof Long ? (Long) tag : 0L;
    }

    public static void setLastClickTime(View view, long time) {
        // The long is boxed to a Long, which is the type the instanceof check expects.
        view.setTag(time);
    }
}
