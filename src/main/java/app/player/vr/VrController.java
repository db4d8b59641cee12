package app.player.vr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

import com.youku.oneplayer.PlayerContext;

import app.player2.Player;

/**
 * Turns the picture of a panoramic (VR) video: while started it follows the device's rotation
 * sensor, adds the user's drags, and hands the resulting rotation matrix to the player. The
 * horizontal viewing angle goes to the angle listener (the radar).
 */
public class VrController implements SensorEventListener {

    /** Told the horizontal viewing angle, in degrees from -180 to 180 (0 looks ahead). */
    public interface AngleListener {
        void onAngleChanged(float rotateDegreesY);
    }

    /** Degrees the picture turns per pixel dragged. */
    private static final float DEGREES_PER_PIXEL = 0.2f;

    public final PlayerContext playerContext;
    public AngleListener angleListener;
    /** The player's screen mode (0 small, 1 full, 2 vertical full) as the plugin last heard it. */
    public int screenMode;

    private final SensorManager sensorManager;
    private final float[] sensorMatrix = new float[16];
    private final float[] orientation = new float[3];
    private final float[] dragMatrix = new float[16];
    private final float[] result = new float[16];
    /** Degrees added by drags, around the vertical and the horizontal axis. */
    private float dragYaw;
    private float dragPitch;
    /** The sensor's heading (degrees) that counts as straight ahead; set by recenter. */
    private float baseYaw;
    private float sensorYaw;
    private boolean baseSet;
    private boolean started;

    public VrController(PlayerContext playerContext) {
        this.playerContext = playerContext;
        Context context = playerContext == null ? null : playerContext.getContext();
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Matrix.setIdentityM(sensorMatrix, 0);
    }

    /** Starts following the rotation sensor (where the device has one). */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        apply();
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /** Stops following the sensor while the picture is not shown full; start resumes it. */
    public void pause() {
        stop();
    }

    /** Stops, and with reset also forgets the drags and the straight-ahead heading. */
    public void release(boolean reset) {
        stop();
        if (reset) {
            dragYaw = 0f;
            dragPitch = 0f;
            baseSet = false;
            Matrix.setIdentityM(sensorMatrix, 0);
        }
    }

    /** Turns the picture by a drag of (distanceX, distanceY) pixels; mode 2 is a touch drag. */
    public void rotate(int mode, float distanceX, float distanceY) {
        dragYaw = normalize(dragYaw + distanceX * DEGREES_PER_PIXEL);
        dragPitch = Math.max(-90f, Math.min(90f, dragPitch + distanceY * DEGREES_PER_PIXEL));
        apply();
    }

    /** Looks straight ahead again: drops the drags and takes the current heading as ahead. */
    public void recenter(boolean animate) {
        dragYaw = 0f;
        dragPitch = 0f;
        baseYaw = sensorYaw;
        baseSet = true;
        apply();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(sensorMatrix, event.values);
        SensorManager.getOrientation(sensorMatrix, orientation);
        sensorYaw = (float) Math.toDegrees(orientation[0]);
        if (!baseSet) {
            baseYaw = sensorYaw;
            baseSet = true;
        }
        apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void apply() {
        Matrix.setIdentityM(dragMatrix, 0);
        Matrix.rotateM(dragMatrix, 0, dragPitch, 1f, 0f, 0f);
        Matrix.rotateM(dragMatrix, 0, dragYaw, 0f, 1f, 0f);
        Matrix.multiplyMM(result, 0, dragMatrix, 0, sensorMatrix, 0);
        Matrix.rotateM(result, 0, -baseYaw, 0f, 0f, 1f);
        Player player = playerContext == null ? null : playerContext.getPlayer();
        if (player != null) {
            player.setRotationMatrix(0, result.clone());
        }
        AngleListener listener = angleListener;
        if (listener != null) {
            listener.onAngleChanged(normalize(sensorYaw - baseYaw + dragYaw));
        }
    }

    private static float normalize(float degrees) {
        float value = degrees % 360f;
        if (value > 180f) {
            value -= 360f;
        } else if (value < -180f) {
            value += 360f;
        }
        return value;
    }
}
