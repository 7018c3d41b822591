// Stand-in for the 7moor chat SDK (not served): keeps the Application for the chat code.
package com.moor.imkf.utils;

import android.app.Application;

public final class YKFUtils {
    private static final YKFUtils instance = new YKFUtils();
    private Application application;

    private YKFUtils() {
    }

    public static void init(Application application) {
        instance.application = application;
    }

    public static YKFUtils getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }
}
