/*
 * Writes a bitmap to a file and then registers that file with the gallery, as one Runnable for
 * ScreenShotImageCamera. run saves through ScreenShotImageCamera.saveBitmap. Then, given a player
 * Context, it calls ScreenshotHelper.saveImageToGallery and notifies the camera's shot listeners.
 */
package player.screenshot;

import android.content.Context;
import android.graphics.Bitmap;

import app.common.helpers.MiscUtils;
import app.screenshot.upload.ScreenshotHelper;
import game.adapter.GameLog;

public class SaveToGalleryTask implements Runnable {
    public final ScreenShotImageCamera owner;
    public final Bitmap bitmap;
    public final String filePath;

    public SaveToGalleryTask(ScreenShotImageCamera owner, Bitmap bitmap, String filePath) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            ScreenShotImageCamera sc = this.owner;

            Bitmap bitmap = this.bitmap;
            String path = this.filePath;
            // Saving comes first so the gallery step receives a path that has already been
            // written.
            ScreenShotImageCamera.saveBitmap(sc, bitmap, path);

            // Without a player context or its Context, the file stays on disk but is not added to
            // the gallery, and notifyShotListenerScreenShotSaved is skipped.
            if (this.owner.playerContext != null
                    && this.owner.playerContext.getContext() != null) {
                path = this.filePath;

                Context appContext = this.owner.playerContext.getContext();

                ScreenshotHelper.saveImageToGallery(appContext, path);

                sc = this.owner;
                ScreenShotImageCamera.notifyShotListenerScreenShotSaved(sc);
            }

            // This trace is logged whether or not the gallery step ran.
            GameLog.trace("ScreenShotImageCamera", "saveToGallery() - saved");
        }
        catch (Exception e) {
            // Any exception, including one from saveBitmap, is logged under the camera's tag and
            // not rethrown; the gallery step and notification are then skipped.
            String message = "run() - caught exception:";
            MiscUtils.logException(message, e, "ScreenShotImageCamera");
        }
    }
}
