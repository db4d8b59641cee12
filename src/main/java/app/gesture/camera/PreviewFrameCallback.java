package app.gesture.camera;

import android.hardware.Camera;

import app.gesture.GestureListenerAdapter;
import app.gesture.recognizer.GestureEngineState;

/**
 * 摄像头预览帧回调：按 fpsDivider 抽帧后交给手势引擎。
 */
public class PreviewFrameCallback implements Camera.PreviewCallback {

    public final CameraController cameraController;

    /** One-element counter shared with the starter. */
    public final int[] frameCount;

    public final GestureListenerAdapter adapter;

    public PreviewFrameCallback(CameraController cameraController, int[] frameCount, GestureListenerAdapter adapter) {
        this.cameraController = cameraController;
        this.frameCount = frameCount;
        this.adapter = adapter;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        frameCount[0]++;
        int divider = cameraController.fpsDivider;
        if (divider > 1 && frameCount[0] % divider != 0) {
            return;
        }
        GestureEngineState engine = adapter.manager.aceEngine;
        if (engine.initialized && data != null) {
            engine.aceLib.pushFrame(data, cameraController.orientation);
        }
    }
}
