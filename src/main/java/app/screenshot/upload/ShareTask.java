/*
 * Runnable that passes a file name, folder and context to ScreenshotHelper.insertImageToGallery
 * when run, so the gallery insert can be posted or scheduled.
 */
package app.screenshot.upload;

import android.content.Context;

public final class ShareTask implements Runnable {
    public final String fileName;
    public final String folder;
    public final Context context;

    public ShareTask(String fileName,String folder,Context context){
        this.fileName=fileName;
        this.folder=folder;
        this.context=context;
    }

    @Override
    public void run() {
        ScreenshotHelper.insertImageToGallery(fileName,folder, context);
    }
}
