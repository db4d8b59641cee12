/*
 * Runs as a delayed IO task after a drag ends, then posts ClearImageTask to the preview's handler
 * so the image is cleared on that handler's thread.
 */
package com.youku.player2.plugin.screenshot2.view;

public class ClearFrameTask implements Runnable {
    public final PreviewView previewView;

    public ClearFrameTask(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void run() {
        // 清除旧图片
        previewView.handler.post(new ClearImageTask(this));
    }
}
