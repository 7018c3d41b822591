/*
 * Drives the image picker screen under Robolectric. open() seeds two JPEG rows into the shadow
 * media store and launches the picker for pictures with a limit of one. grid() waits until both
 * rows are laid out as grid cells. The first test picks an image with storage permission granted
 * and reads the activity's result; the second round-trips the options object through a Parcel; the
 * third denies the permission request and then grants it on return from settings. Without the
 * grant, the activity requests the permission during setup, which the third test relies on.
 */
package com.ixtalio.traight.scale;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalio.traight.scale.activity.PickerMediaActivity;
import com.ixtalio.traight.scale.adapter.MediaAdapter;
import com.ixtalio.traight.scale.entity.MediaModel;
import com.ixtalio.traight.scale.entity.PickerMediaParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the media picker over the device's images. */
@RunWith(RobolectricTestRunner.class)
public class PickerMediaTest {
    /**
     * Both granting steps use this permission; the grid fills only once the shadow application
     * holds it.
     */
    private static final String STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;

    /**
     * grid() waits for exactly two children, so each test calls this once, after deciding whether
     * the permission is granted.
     */
    private static Activity open() {
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            row.put(MediaStore.MediaColumns.SIZE, 100L);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerMediaActivity.class)
                .putExtra(PickerMediaParameter.PICKER_MEDIA, new PickerMediaParameter().picture().max(1));
        // setup() runs create, start, resume and visible, so the permission check and any initial
        // load happen before this returns.
        return Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_picker_media);
        // idleUntil runs the looper for up to 5000 ms until the grid is visible and holds both
        // seeded images; the cells must exist because the tests click getChildAt(0) and
        // getChildAt(1).
        AppRun.idleUntil(() -> grid.isShown() && grid.getChildCount() == 2, 5000);
        return grid;
    }

    @Test
    public void picksAnImageAndReturnsItWith1000() {
        // Granted before open() so the activity loads at once instead of requesting the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity activity = open();
        RecyclerView grid = grid(activity);

        // Confirming with nothing chosen keeps the screen open and shows the choose-an-image
        // prompt.
        activity.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(AppRun.screen(activity), AppRun.screen(activity).contains("请选择图片"));
        // The second tap exceeds max(1): the first cell stays the only pick and the limit message
        // appears.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertTrue(AppRun.screen(activity), AppRun.screen(activity).contains("最多1张图片"));

        // This confirm has a selection, so the activity finishes with result code 1000 and puts
        // the picks, as a parcelable list, under the PICKER_MEDIA key.
        activity.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        ArrayList<MediaModel> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA);
        assertEquals(1, picked.size());
        // Matching adapter item 0 shows that the first tap, not the rejected second one, is
        // returned.
        assertEquals(((MediaAdapter) grid.getAdapter()).getItem(0).getPath(), picked.get(0).getPath());
    }

    @Test
    public void optionsKeepTheirRequestCodeAndPickedMediaThroughAParcel() {
        MediaModel picked = new MediaModel("/sdcard/a.jpg", "a.jpg", 100L, 0L, "image/jpeg");
        Parcel parcel = Parcel.obtain();
        new PickerMediaParameter().requestCode(7).pickerData(Collections.singletonList(picked)).writeToParcel(parcel, 0);
        // The Parcel must be rewound to position 0 before reading, or createFromParcel starts
        // after the written data.
        parcel.setDataPosition(0);
        PickerMediaParameter restored = PickerMediaParameter.CREATOR.createFromParcel(parcel);
        assertEquals(7, restored.getRequestCode());
        assertEquals("/sdcard/a.jpg", restored.getPickerData().get(0).getPath());
    }

    @Test
    public void deniedShowsTheHintAndGrantingInSettingsLoads() {
        Activity activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The denial is delivered by hand because Robolectric does not answer permission requests;
        // idling then lets the hint render.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppRun.screen(activity), AppRun.screen(activity).contains("未授予访问存储权限，无法访问本地图片！\n去授权"));

        // The hint's button opens settings for a result. Granting before receiveResult models the
        // user enabling access there, and because the result is RESULT_CANCELED, the reload
        // depends on the permission state, not on the result code.
        activity.findViewById(R.id.empty_view_button).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The count of 2 shows that the deferred load read the same two seeded rows.
        assertEquals(2, grid(activity).getAdapter().getItemCount());
    }
}
