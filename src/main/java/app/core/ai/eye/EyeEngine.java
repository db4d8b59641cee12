package app.core.ai.eye;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.core.ai.eye.camera.CameraSource;
import app.core.ai.eye.detect.FaceDetector;

import com.youku.player2.plugin.playerailab.AIPlayerLabManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how far the viewer's face is from the screen with the front camera: about once a
 * second a frame is searched for a face, the distance follows from the eyes' spacing in it, and the
 * lab hears whether it is closer than the threshold.
 */
public class EyeEngine {
    /** The mean distance between a person's eyes, cm. */
    public static final float EYES_DISTANCE_CM = 6.3f;
    /** A usual front camera sensor's width, mm. */
    public static final float SENSOR_WIDTH_MM = 4.8f;
    public static final long DETECT_INTERVAL_MS = 1000;

    private static final EyeEngine INSTANCE = new EyeEngine();

    public Context context;
    public CameraSource cameraSource;
    public FaceDetector faceDetector;
    /** The front camera's focal length, mm. */
    public float focalLength = 3.75f;
    /** Closer than this (cm) counts as too close. */
    public int distanceThreshold = 30;
    public EyeEngineListener listener;
    /** State values the lab reports (such as "lab_distance_status"). */
    public final Map<String, String> statusMap = new HashMap<>();
    /** The distance measuring's frame interval and stop; the lab drops it when the player goes. */
    public app.main.eye.engine.distance.DistanceDetector distanceDetector = new app.main.eye.engine.distance.DistanceDetector(this);
    /** The face orientation detection, when the lab uses one. */
    public app.main.eye.engine.face.FaceOrientationDetector orientationDetector;
    public long lastDetectTime;
    private HandlerThread detectThread;
    private Handler detectHandler;

    public final CameraSource.Callback cameraCallback = new CameraSource.Callback() {
        @Override
        public void onFrame(final byte[] nv21, final int width, final int height) {
            long now = SystemClock.elapsedRealtime();
            app.main.eye.engine.distance.DistanceDetector distance = distanceDetector;
            long interval = distance != null ? distance.effectiveInterval() : DETECT_INTERVAL_MS;
            if (faceDetector == null || now - lastDetectTime < interval) {
                return;
            }
            lastDetectTime = now;
            final byte[] copy = nv21.clone();
            detectHandler().post(new Runnable() {
                @Override
                public void run() {
                    FaceDetector detector = faceDetector;
                    if (detector != null) {
                        detector.detect(copy, width, height);
                    }
                }
            });
        }
    };

    public final FaceDetector.Callback faceCallback = new FaceDetector.Callback() {
        @Override
        public void onFace(float eyesDistancePx, int frameWidth) {
            if (eyesDistancePx <= 0 || frameWidth <= 0) {
                return;
            }
            float focalPx = focalLength / SENSOR_WIDTH_MM * frameWidth;
            float distanceCm = EYES_DISTANCE_CM * focalPx / eyesDistancePx;
            EyeEngineListener current = listener;
            if (current != null) {
                current.onDistance(distanceCm);
            }
            AIPlayerLabManager.LabCallback lab = AIPlayerLabManager.instance.labListener;
            if (lab != null) {
                lab.onLabStatus(distanceCm < distanceThreshold, (int) distanceCm);
            }
        }
    };

    public static EyeEngine getInstance() {
        return INSTANCE;
    }

    private synchronized Handler detectHandler() {
        if (detectHandler == null) {
            detectThread = new HandlerThread("eye-engine");
            detectThread.start();
            detectHandler = new Handler(detectThread.getLooper());
        }
        return detectHandler;
    }

    /** Stops measuring: the camera is let go and the detector dropped. */
    public void stop() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        faceDetector = null;
    }
}
