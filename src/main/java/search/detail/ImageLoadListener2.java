/*
 * Handles image-load success for the detail activity. When the event carries an image, its bitmap
 * and the activity are wrapped in soft references and passed to a BlurBitmapTask run through
 * TaskExecutor2. Both handlers return false whether or not a task was started.
 */
package search.detail;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.seltenex.util.TaskExecutor2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

import com.renvomex.searchsdk.activity.DataDetailActivity;

import java.lang.ref.SoftReference;

public class ImageLoadListener2 implements EventHandler {

    public final DataDetailActivity activity;

    public ImageLoadListener2(DataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onHappen(Event2 input) {
        // The cast assumes only ImageSuccessEvent reaches this handler; any other Event2 type
        // throws ClassCastException.
        ImageSuccessEvent event = (ImageSuccessEvent) input;
        if (event.drawable != null) {
            // Soft references mean the queued task alone does not keep the activity or the bitmap
            // alive.
            SoftReference activityRef = new SoftReference(activity);
            SoftReference bitmapRef = new SoftReference(event.drawable.getBitmap());
            TaskExecutor2.execute(new BlurBitmapTask(this, bitmapRef, activityRef));
        }
        return false;
    }

    /** The same for the image view's own success event, whose image is c. */
    public boolean onHappen(g_2 event) {
        if (event.c != null) {
            TaskExecutor2.execute(new BlurBitmapTask(this, new SoftReference(event.c.getBitmap()), new SoftReference(activity)));
        }
        return false;
    }

}
