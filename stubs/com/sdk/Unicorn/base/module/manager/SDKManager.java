// Stand-in for the carrier one-click login SDK (not served): there is no carrier connection to release.
package com.sdk.Unicorn.base.module.manager;

import android.content.Context;

public class SDKManager {
    public static void releaseConnect(Context context) {
    }
}
