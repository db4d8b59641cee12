/*
 * Loads a preview image from a file path on the thread running this NamedTask and shows it in a
 * PreviewView.
 */
package player.screenshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youku.player2.plugin.screenshot2.view.PreviewView;

import api.task.NamedTask;

public class LoadPreviewTask extends NamedTask {

    public final PreviewView previewView;
    public final String path;

    public LoadPreviewTask(PreviewView previewView, String taskName,
            String bitmapFilePath) {
        super(taskName);
        this.previewView = previewView;
        this.path = bitmapFilePath;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(this.path);
        // decodeFile yields null for a missing or undecodable file; the preview then keeps its
        // current image.
        if (bitmap == null)
            return;

        // The image view is only updated through previewView.handler, so the view is touched on
        // that handler's thread.
        this.previewView.handler.post(new Runnable() {
            @Override
            public void run() {
                LoadPreviewTask.this.previewView.imageView.setImageBitmap(bitmap);
            }
        });
    }

}
