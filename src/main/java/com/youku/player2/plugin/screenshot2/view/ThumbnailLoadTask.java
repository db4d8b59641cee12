/*
 * Decodes a thumbnail file on the IO task posted by CutRectView.addThumbnail. It then posts a
 * ThumbnailDrawTask through the view's handler, so the cache bitmap is drawn on that handler's
 * thread.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ThumbnailLoadTask implements Runnable {
    public final CutRectView view;
    public final String path;
    public final float position;

    public ThumbnailLoadTask(CutRectView cutRectView, String str, float f) {
        this.view = cutRectView;
        this.path = str;
        this.position = f;
    }

    @Override
    public void run() {
        Bitmap decodeFile = BitmapFactory.decodeFile(this.path);
        // A file that fails to decode yields null and is dropped without drawing.
        if (decodeFile != null) {
            this.view.handler.post(new ThumbnailDrawTask(this, decodeFile));
        }
    }
}
