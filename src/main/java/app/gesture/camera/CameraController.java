package app.gesture.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.OrientationEventListener;

/**
 * 手势识别用的前置摄像头：按需打开，记录预览参数与设备姿态。
 */
public class CameraController {

    public final Context context;

    /** Null until getCamera() opens it; released and nulled on stop. */
    public Camera camera;

    public Camera.Parameters parameters;

    /** Every fpsDivider-th preview frame is handed to the engine (0 or 1: every frame). */
    public int fpsDivider;

    /** The texture the preview renders into; created once and reused. */
    public SurfaceTexture previewTexture;

    /** The device orientation in degrees (0, 90, 180, 270), kept by orientationSensor. */
    public volatile int orientation;

    /** 手机姿态传感器，enabled while recognising. */
    public final OrientationEventListener orientationSensor;

    public CameraController(Context context) {
        this.context = context;
        this.orientationSensor = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = ((degrees + 45) / 90 * 90) % 360;
                }
            }
        };
    }

    /** The id of the front camera, or -1 when the device has none. */
    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /** 摄像头是否可以访问：the device has a front camera. */
    public static boolean isAvailable() {
        try {
            return getFrontCameraId() >= 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The front camera, opened on first use. */
    public Camera getCamera() {
        if (camera == null) {
            camera = Camera.open(getFrontCameraId());
        }
        return camera;
    }
}
