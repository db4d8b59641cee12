/*
 * Clears the preview image by setting a null bitmap; it runs on the thread of the PreviewView
 * handler it is posted to.
 */
package com.youku.player2.plugin.screenshot2.view;

public class ClearImageTask implements Runnable {
    public final ClearFrameTask clearFrameTask;

    public ClearImageTask(ClearFrameTask clearFrameTask) {
        this.clearFrameTask = clearFrameTask;
    }

    @Override
    public void run() {
        clearFrameTask.previewView.imageView.setImageBitmap(null);
    }
}
