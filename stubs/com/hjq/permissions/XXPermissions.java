// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): the real runtime check
// (ContextCompat.checkSelfPermission) and request (PermissionFragment), for every permission alike.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

public final class XXPermissions {
    private final Context context;
    private String[] permissions = new String[0];

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions)) {
            callback.onGranted(Arrays.asList(permissions), true);
            return;
        }
        PermissionFragment.request((FragmentActivity) context, permissions, (granted, denied, never) -> {
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        });
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The request code of the settings page; the screens check for it again when it returns. */
    public static final int REQUEST_CODE = 1025;

    /** Opens this app's page in the system settings, where the user can grant the permissions. */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        // The permissions argument is ignored and the app details page always opens, while the
        // real XXPermissions picks a settings page to suit the permissions.
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)), REQUEST_CODE);
    }
}
