/*
 * Registers sensors with the shadow SensorManager before each activity is built, pushes readings
 * to the registered listeners and checks the texts and view state that the level and compass
 * derive from them. add must run before buildActivity so the activity finds the sensors at setup,
 * and send delivers one event to every listener with a fixed timestamp. With no sensors added,
 * both screens must show their notice and leave the listener list empty.
 */
package com.ixtalio.traight.scale;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.ixtalio.traight.scale.activity.CompassActivity;
import com.ixtalio.traight.scale.activity.GradienterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the level and the compass from the sensors; without them, the notice dialog. */
@RunWith(RobolectricTestRunner.class)
public class LevelCompassTest {

    private static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    private static Sensor add(int type) {
        // newInstance creates a sensor of the given type, and addSensor makes SensorManager return
        // it for that type.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors().addSensor(sensor);
        return sensor;
    }

    private static void send(Sensor sensor, float... values) {
        // Every listener receives the event; it carries the sensor, so each listener can tell
        // which type it came from.
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void levelShowsTheTiltAndMovesTheBubble() {
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = add(Sensor.TYPE_MAGNETIC_FIELD);
        GradienterActivity level = Robolectric.buildActivity(GradienterActivity.class).setup().get();
        send(accelerometer, 1.5f, 3.4f, 9.0f);
        send(magnetometer, 0f, 20f, -40f);
        // pitch = asin(-3.4 / |g|) = -20.4 degrees, roll = atan2(-1.5, 9.0) = -9.5 degrees (shown negated)
        assertEquals("X：9°", text(level, R.id.tv_value1));
        // This and the X label show whole degrees: roll 9.5 becomes 9 and pitch 20.4 becomes 20.
        assertEquals("Y：20°", text(level, R.id.tv_value2));
        Object view = level.findViewById(R.id.gradienter_view);
        // The level view's points are read by reflection; for this tilt the bubble must sit right
        // of and above the centre.
        PointF center = ReflectionHelpers.getField(view, "mCenterPoint");
        PointF bubble = ReflectionHelpers.getField(view, "mBubblePoint");
        assertTrue(center.x > 0 && bubble.x > center.x && bubble.y < center.y);
    }

    @Test
    public void compassShowsTheDirection() {
        Sensor orientation = add(Sensor.TYPE_ORIENTATION);
        add(Sensor.TYPE_MAGNETIC_FIELD);
        add(Sensor.TYPE_ACCELEROMETER);
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Only the orientation sensor is fed, and its first value is the heading; 45.7 shows as
        // 45, so the fraction is dropped rather than rounded.
        send(orientation, 45.7f, 0f, 0f);
        assertEquals("东北45°", text(compass, R.id.tv_compass));
        send(orientation, 90f, 0f, 0f);
        assertEquals("东90°", text(compass, R.id.tv_compass));
        Object dial = compass.findViewById(R.id.img_zz).getAnimation();
        // The dial's rotation animation ends at the negated heading, so 90 becomes -90.
        assertEquals(-90f, (float) ReflectionHelpers.getField(dial, "mToDegrees"), 0f);
    }

    @Test
    public void withoutSensorsBothShowTheNoticeAndListenToNothing() {
        Activity level = Robolectric.buildActivity(GradienterActivity.class).setup().get();
        assertTrue(AppRun.screen(level).contains("未检测到相关的传感器，水平仪无法运作！"));
        Activity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        assertTrue(AppRun.screen(compass).contains("未检测到相关的传感器，指南针无法运作！"));
        // Robolectric gives each test a fresh SensorManager, so sensors added in the other tests
        // are absent here and neither activity registers a listener.
        assertTrue(sensors().getListeners().isEmpty());
    }
}
