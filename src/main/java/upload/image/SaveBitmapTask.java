package upload.image;

import android.graphics.Bitmap;

import passport.util.PassportHelper;

/** Writes a bitmap to a JPEG file off the caller's thread, recycling it afterwards when asked. */
public class SaveBitmapTask implements Runnable {
    private final Bitmap bitmap;
    private final String path;
    private final boolean recycle;

    public SaveBitmapTask(Bitmap bitmap, String path, boolean recycle) {
        this.bitmap = bitmap;
        this.path = path;
        this.recycle = recycle;
    }

    @Override
    public void run() {
        PassportHelper.writeBitmapToFile(bitmap, path, recycle);
    }
}
