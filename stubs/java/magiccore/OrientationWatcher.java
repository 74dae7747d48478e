// Stand-in for the camera module's orientation watcher (its sensor handling is not served): keeps
// the device rotation, 0/90/180/270, from the accelerometer while the camera screen is open.
package magiccore;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class OrientationWatcher implements SensorEventListener {
    public static OrientationWatcher instance;

    public final SensorManager sensorManager;
    public final SensorManager orientationManager;
    public final SensorEventListener sensorListener;
    public final SensorEventListener orientationListener;
    public int orientation;

    private OrientationWatcher(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        orientationManager = sensorManager;
        sensorListener = this;
        orientationListener = this;
    }

    public static void start(Context context) {
        OrientationWatcher watcher = new OrientationWatcher(context);
        Sensor accelerometer = watcher.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            watcher.sensorManager.registerListener(watcher.sensorListener, accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        instance = watcher;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        if (Math.abs(y) >= Math.abs(x)) {
            orientation = y >= 0 ? 0 : 180;
        } else {
            orientation = x >= 0 ? 90 : 270;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
