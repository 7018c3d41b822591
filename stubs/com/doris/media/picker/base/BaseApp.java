// Stand-in for the Application base class of the com.doris.media.picker library (not served; its real
// name is unknown): a plain Application.
package com.doris.media.picker.base;

import android.app.Application;

public class BaseApp extends Application {
}
