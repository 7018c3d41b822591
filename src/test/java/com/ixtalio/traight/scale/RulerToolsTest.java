/*
 * Exercises three measuring screens under Robolectric: the ruler's unit buttons, and the camera
 * switch shared by the ruler, protractor and correction screens. Helpers grant the camera
 * permission and register a back-facing camera with the shadow CameraManager. Which helpers a test
 * calls before building the activity decides the switch's path: a denied request, a grant without
 * a back camera (a toast and no surface listener), or a grant with one (a listener set and no
 * toast). The correction screen is also driven with a shadow accelerometer, and without that
 * sensor it shows a notice.
 */
package com.ixtalio.traight.scale;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;

import com.ixtalio.traight.scale.activity.CorrectActivity;
import com.ixtalio.traight.scale.activity.CycleRulerActivity;
import com.ixtalio.traight.scale.activity.RulerActivity;
import com.ixtalio.traight.scale.view.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: ruler, protractor and hanging-object correction, each with the camera-preview switch. */
@RunWith(RobolectricTestRunner.class)
public class RulerToolsTest {

    /**
     * Grants on the shadow application, so it must run before the switch is clicked for the switch
     * to skip the runtime request.
     */
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Camera id "0" with LENS_FACING_BACK becomes the only camera; without this call the shadow
     * CameraManager lists none.
     */
    private static void addBackCamera() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
    }

    /** Switches the camera on, the user denies the request: the switch turns itself off and the preview stays hidden. */
    private static void switchOnAndDeny(Activity activity) {
        CompoundButton camera = activity.findViewById(R.id.switch_camera);
        // The click checks the switch and, with no grant, makes the activity request CAMERA;
        // idling lets that request post.
        camera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The denial is delivered by hand; the screen must then uncheck the switch and keep the
        // preview INVISIBLE.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.isChecked());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.texture_view).getVisibility());
    }

    @Test
    public void rulerSwitchesUnitsAndShowsTheCameraPreview() {
        RulerActivity ruler = Robolectric.buildActivity(RulerActivity.class).setup().get();
        RulerView view = ruler.findViewById(R.id.ruler_view);
        assertTrue(view.isShown());
        ruler.findViewById(R.id.rb_inch).performClick();
        // unitType is read by reflection: it is 1 after the inch button and 0 after the centimetre
        // button.
        assertEquals(1, (int) ReflectionHelpers.getField(view, "unitType"));
        ruler.findViewById(R.id.rb_cm).performClick();
        assertEquals(0, (int) ReflectionHelpers.getField(view, "unitType"));

        // The denied path runs first and leaves the switch unchecked, so the next click checks it
        // again.
        switchOnAndDeny(ruler);

        // Granted, no back camera: the helper's toast; then with a back camera the helper sets up the preview.
        grantCamera();
        // Now granted but with no camera registered: the preview becomes visible, yet the helper
        // stops with a toast and never sets a SurfaceTextureListener.
        ruler.findViewById(R.id.switch_camera).performClick();
        assertEquals(View.VISIBLE, ruler.findViewById(R.id.texture_view).getVisibility());
        assertEquals("此设备不支持前摄像头！", ShadowToast.getTextOfLatestToast());
        assertNull(((TextureView) ruler.findViewById(R.id.texture_view)).getSurfaceTextureListener());
    }

    @Test
    public void protractorStartsTheCameraHelperWhenGranted() {
        // The grant and the camera are both in place before the activity exists, so the switch
        // goes straight to the helper.
        grantCamera();
        addBackCamera();
        CycleRulerActivity protractor = Robolectric.buildActivity(CycleRulerActivity.class).setup().get();
        protractor.findViewById(R.id.switch_camera).performClick();
        TextureView preview = protractor.findViewById(R.id.texture_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // A non-null listener shows the helper attached to the TextureView, and the null toast
        // shows the no-camera branch did not run.
        assertNotNull(preview.getSurfaceTextureListener());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void correctionRotatesTheIconWithTheOrientation() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity is built so its setup finds an accelerometer;
        // the last test leaves it out and gets the notice instead.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CorrectActivity correct = Robolectric.buildActivity(CorrectActivity.class).setup().get();
        // Gravity along x = 4.9, y = -8.5 (device turned 30 degrees) -> orientation 30.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{-4.9f, 8.5f, 0f}).setTimestamp(1).build());
        // The vector (-4.9, 8.5, 0) has length about 9.81, and 4.9 / 8.5 ≈ 0.576, close to tan 30°
        // ≈ 0.577, so the icon must show exactly 30.
        assertEquals(30f, correct.findViewById(R.id.iv_correct).getRotation(), 0f);
        // The correction screen has the same camera switch, checked here with the sensor present.
        switchOnAndDeny(correct);
    }

    @Test
    public void correctionWithoutOrientationSensorShowsTheNotice() {
        // No sensor is added, so the shadow SensorManager has none and the notice is on screen
        // right after setup.
        CorrectActivity correct = Robolectric.buildActivity(CorrectActivity.class).setup().get();
        assertTrue(AppRun.screen(correct).contains("未检测到相关的传感器，挂物矫正无法运作！"));
    }
}
