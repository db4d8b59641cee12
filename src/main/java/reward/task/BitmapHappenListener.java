/*
 * Listener that stores the bitmap carried by a g_2 event into layout.coverBitmap. It skips null
 * events, events whose g is true, and events without a drawable or bitmap.
 */
package reward.task;

import android.graphics.drawable.BitmapDrawable;

import com.youku.phone.reward.widget.MediaRewardLayout;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

public class BitmapHappenListener implements b_2 {

    private final MediaRewardLayout layout;

    public BitmapHappenListener(MediaRewardLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onHappen(final e_2 event2) {
        // The cast is unchecked, so an e_2 that is not a g_2 throws ClassCastException here.
        g_2 event = (g_2) event2;
        if (event == null || event.g) {
            return false;
        }
        BitmapDrawable d = event.c;
        if (d == null || d.getBitmap() == null) {
            return false;
        }
        layout.coverBitmap = d.getBitmap();
        // Every path returns false, including this one after the bitmap is stored.
        return false;
    }

}
