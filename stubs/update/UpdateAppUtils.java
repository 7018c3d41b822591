// Stand-in for UpdateAppUtils (com.teprinciple:updateapputils, not served): update() shows the update dialog
// on the top activity; 更新 opens the apk URL with ACTION_VIEW, 取消 (absent when forced) closes it.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;

import model.UpdateConfig;

public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private String apkUrl = "";
    private CharSequence updateTitle = "";
    private CharSequence updateContent = "";
    private UpdateConfig updateConfig = new UpdateConfig();

    /**
     * The body is empty in this stub, whereas the library keeps the context for its later download
     * and install work.
     */
    public static void init(Context context) {
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.updateTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.updateContent = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.updateConfig = config;
        return this;
    }

    public void update() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // The library downloads the apk itself and starts the install; this stub's 更新 button only
        // hands apkUrl to ACTION_VIEW.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(updateTitle)
                .setMessage(updateContent)
                .setCancelable(!updateConfig.getForce())
                .setPositiveButton("更新", (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))));
        if (!updateConfig.getForce()) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
