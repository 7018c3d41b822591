/*
 * Fixes the device name, model, Android version, display size, data-partition space and memory
 * through Robolectric shadows. It then checks that the device info screen shows each value in its
 * own row, in the order tv_content1 to tv_content6.
 */
package com.ixtalio.traight.scale;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.ixtalio.traight.scale.activity.DeviceInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the device info rows. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void showsTheDeviceValues() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "小明的手机");
        ShadowBuild.setModel("Mate 60");
        ShadowBuild.setVersionRelease("15");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(1080);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(2340);
        // 4096-byte blocks: 64 GB in all, 12.5 GB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 3276800, 3276800);
        // With the block counts above, the expected texts show that sizes are divided by 1024³:
        // 3276800 × 4096 = 13421772800 bytes prints as 12.50 GB; free and available blocks are
        // equal, so either count could drive that figure.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB and 3L << 29 is 1.5 GiB, printed with two decimals as 4.00 and 1.50.
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        int[] rows = {R.id.tv_content1, R.id.tv_content2, R.id.tv_content3, R.id.tv_content4, R.id.tv_content5, R.id.tv_content6};
        // The version gets an Android prefix, and the size is width x height taken from the real
        // display metrics.
        String[] expected = {"小明的手机", "Mate 60", "Android 15", "1080x2340", "可用 12.50 GB / 共 64.00 GB", "可用 1.50 GB / 共 4.00 GB"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(expected[i], ((TextView) info.findViewById(rows[i])).getText().toString());
        }
    }
}
