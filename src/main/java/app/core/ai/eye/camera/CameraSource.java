package app.core.ai.eye.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * The front camera as a source of small preview frames (NV21): it opens on creation and hands each
 * frame to its callback until released. Without a front camera (or the permission) no frame comes.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    public interface Callback {
        void onFrame(byte[] nv21, int width, int height);
    }

    public final Context context;
    public final Callback callback;
    public Camera camera;
    public SurfaceTexture texture;
    public int width;
    public int height;

    public CameraSource(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        open();
    }

    private void open() {
        int front = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = i;
                break;
            }
        }
        if (front < 0) {
            return;
        }
        try {
            camera = Camera.open(front);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size smallest = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (smallest == null || size.width * size.height < smallest.width * smallest.height) {
                    smallest = size;
                }
            }
            if (smallest != null) {
                parameters.setPreviewSize(smallest.width, smallest.height);
                camera.setParameters(parameters);
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
            texture = new SurfaceTexture(0);
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (callback != null && data != null) {
                        callback.onFrame(data, width, height);
                    }
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            release();
        }
    }

    public void release() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception ignored) {
                // the camera may already be gone
            }
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }
}
