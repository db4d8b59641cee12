/*
 * Handles an image-load event by putting the loaded drawable beside the text of a text view, with
 * 6 dp of padding, when the drawable has a usable size.
 */
package cms.card.common.holder;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import app.detail.util.ModeChecker;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

import com.youku.resource.widget.YKTextView;

public class DrawableHappenListener implements b_2 {
    public final TextView textView;

    public DrawableHappenListener(ResponsiveCard responsiveCard, TextView textView2) {
        this.textView = textView2;
    }

    @Override // c.i0.z.j.f.b_2
    public boolean onHappen(e_2 event) {
        // A null event passes this cast and is ignored, while an event of any other type throws
        // ClassCastException.
        g_2 successEvent = (g_2) event;
        if (successEvent != null) {
            BitmapDrawable bitmapDrawable = successEvent.c;
            // Skips drawables with a zero or negative intrinsic width or height, and those whose g
            // flag is set. The cast below requires the text view to be a YKTextView.
            if (bitmapDrawable != null && !successEvent.g && bitmapDrawable.getIntrinsicWidth() > 0 && successEvent.c.getIntrinsicHeight() > 0) {
                TextView textView2 = this.textView;
                ((YKTextView) textView2).setDrawableWithPadding(successEvent.c, (int) ModeChecker.dpToPx(textView2.getContext(), 6.0f));
            }
        }
        // Returns false in every case, including after the drawable has been set.
        return false;
    }
}
