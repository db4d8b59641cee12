/*
 * Second stage of thumbnail loading, run through the view's handler after ThumbnailLoadTask
 * decodes a file. It crops the decoded bitmap to the slot's aspect ratio and draws it into the
 * view's cache bitmap at the task's x position. It then raises loadedWidth and invalidates the
 * view.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import app.screenshot.upload.Utils;

public class ThumbnailDrawTask implements Runnable {
    public final ThumbnailLoadTask loadTask;
    public final Bitmap bitmap;

    public ThumbnailDrawTask(ThumbnailLoadTask thumbnailLoadTask, Bitmap bitmap) {
        this.loadTask = thumbnailLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        int width = this.bitmap.getWidth();
        // Ratio of bitmap height to preview height, used as the scale from the
        // stepWidth-by-previewHeight slot to a source rectangle in bitmap pixels.
        float height = ((float) this.bitmap.getHeight()) / this.loadTask.view.previewHeight;
        RectF rectF = new RectF(0.0f, 0.0f, this.loadTask.view.stepWidth, this.loadTask.view.previewHeight);
        RectF rectF2 = new RectF();

        Utils.setScaledRect(rectF2, rectF, 0.0f, 0.0f, 0.0f, 0.0f, height, height);
        // The destination moves to the slot's x only after the source rectangle is computed from
        // the slot at the origin.
        rectF.offset(this.loadTask.position, 0.0f);
        Rect rect = new Rect();
        rect.set((int) rectF2.left, (int) rectF2.top, (int) rectF2.right, (int) rectF2.bottom);
        // Centres the crop horizontally: a 320 px wide bitmap with a 100 px source gets shifted by
        // 110.
        rect.offset((width - rect.width()) / 2, 0);
        this.loadTask.view.mCache.drawBitmap(this.bitmap, rect, rectF, this.loadTask.view.mMaskPaint);

        ThumbnailLoadTask thumbnailLoadTask = this.loadTask;
        if (thumbnailLoadTask.position > thumbnailLoadTask.view.loadedWidth) {
            ThumbnailLoadTask thumbnailLoadTask2 = this.loadTask;
            thumbnailLoadTask2.view.loadedWidth = thumbnailLoadTask2.position;
        }
        this.loadTask.view.invalidate();
    }
}
