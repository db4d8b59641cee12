package app.core.ai.eye.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * Finds the nearest face in a camera frame and tells how far apart its eyes are (pixels), or 0
 * when the frame shows no face.
 */
public class FaceDetector {
    public interface Callback {
        void onFace(float eyesDistancePx, int frameWidth);
    }

    public static final int MAX_FACES = 1;

    public final Context context;
    public Callback callback;
    public boolean ready;

    public FaceDetector(Context context) {
        this.context = context;
    }

    public void init() {
        ready = true;
    }

    public void detect(byte[] nv21, int width, int height) {
        if (!ready || callback == null || width <= 0 || height <= 0) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 80, jpeg);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        byte[] bytes = jpeg.toByteArray();
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (frame == null) {
            return;
        }
        // The platform detector needs an even width.
        Bitmap even = frame.getWidth() % 2 == 0 ? frame : Bitmap.createBitmap(frame, 0, 0, frame.getWidth() - 1, frame.getHeight());
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[MAX_FACES];
        int found = new android.media.FaceDetector(even.getWidth(), even.getHeight(), MAX_FACES).findFaces(even, faces);
        callback.onFace(found > 0 && faces[0] != null ? faces[0].eyesDistance() : 0f, even.getWidth());
    }
}
