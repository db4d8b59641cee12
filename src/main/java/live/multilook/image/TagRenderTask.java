package live.multilook.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import live.room.resource.LiveResourceUtils;

/**
 * Draws a laid-out tag view (a stream's corner tag) into a bitmap of its size and saves it as a
 * PNG under the given name in the multi-view image folder. A view with no size saves nothing.
 */
public class TagRenderTask implements Runnable {
    public final View view;
    public final String fileName;

    public TagRenderTask(View view, String fileName) {
        this.view = view;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        LiveResourceUtils.saveBitmap(bitmap, fileName, Bitmap.CompressFormat.PNG);
        bitmap.recycle();
    }
}
