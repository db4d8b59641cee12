/*
 * Loads an image downsampled to a maximum size, turns it upright by its stored rotation, and
 * compresses it to a new file at the given quality. It then hands the new path and the final size
 * to the callback as an ImageCompressResponse. The whole job holds the ImageUtils class lock, so
 * tasks running on several threads compress one at a time.
 */
package app.core.im.sdk.base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import im.accs.dispatch.CallbackDispatcher;
import im.accs.dispatch.ResultCallback;
import app.core.media.image.ImageUtils;

import com.youku.yktalk.sdk.business.response.ImageCompressResponse;

public final class ImageCompressTask implements Runnable {

    public final String imagePath;
    public final int quality;
    public final int maxWidth;
    public final int maxHeight;
    public final ResultCallback callback;

    public ImageCompressTask(final String path, final int quality, final int maxWidth, final int maxHeight, final ResultCallback callback) {
        this.imagePath = path;
        this.quality = quality;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (ImageUtils.class) {
            final int pictureDegree = ImageUtils.getImageRotation(imagePath);
            ImLog.info("IMSDKImageCompressUtils", "pictureDegree:" + pictureDegree);

            final String compressFilePath = ImageUtils.createImageFilePath();

            Bitmap bitmap = ImageUtils.decodeSampledBitmap(imagePath, maxWidth, maxHeight);

            if (pictureDegree != 0) {
                synchronized (ImageUtils.class) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(pictureDegree);
                    // Rotating by 90 or 270 degrees swaps width and height. For that reason the
                    // size reported below is taken from the rotated bitmap, not the decoded one.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
            ImageUtils.compressBitmapToFile(bitmap, quality, compressFilePath);
            final ImageCompressResponse response = new ImageCompressResponse();
            response.setImgPath(compressFilePath);
            response.setWidth(bitmap.getWidth());
            response.setHeight(bitmap.getHeight());
            // The result is delivered before the response is logged. Nothing is delivered if any
            // earlier step throws.
            new CallbackDispatcher<ImageCompressResponse>(callback).deliverSuccess(response);
            ImLog.info("IMSDKImageCompressUtils", response.toString());
        }
    }

}
