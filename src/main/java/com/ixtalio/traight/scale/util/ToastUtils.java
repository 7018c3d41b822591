/*
 * Shows a short toast with the application context from Utils, so it needs no Activity but does
 * need AppInitializer.init to have run.
 */
package com.ixtalio.traight.scale.util;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {
    public static void show(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
