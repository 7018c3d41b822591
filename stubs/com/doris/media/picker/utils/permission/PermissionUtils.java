// Stand-in for the com.doris.media.picker library's PermissionUtils (not served): the real runtime check and
// request through the XXPermissions stand-in's headless fragment. The description text is not shown.
package com.doris.media.picker.utils.permission;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;

public class PermissionUtils {

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    public interface PermissionListener {
        void onGranted();

        default void onDenied() {
        }
    }

    public static void requestPermissions(FragmentActivity activity, String description, Callback callback,
                                          String... permissions) {
        requestPermission(activity, description, new PermissionListener() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        }, permissions);
    }

    public static void requestPermission(FragmentActivity activity, String description, PermissionListener listener,
                                         String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            listener.onGranted();
            return;
        }
        PermissionFragment.request(activity, permissions, (granted, denied, never) -> {
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied();
            }
        });
    }
}
