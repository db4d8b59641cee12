/*
 * Supplies a rounded-rectangle outline covering the view's full current width and height with the
 * radius passed in; the owner argument is not used.
 */
package app.seltenex.room.dialog;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.youku.ykletuslook.view.UserSilenceDialog;

public class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int cornerRadius;

    public RoundedOutlineProvider(final UserSilenceDialog owner, final int radius) {
        this.cornerRadius = radius;
    }

    @Override
    public void getOutline(final View view, final Outline outline) {
        // An outline alpha of 0 means the view casts no visible shadow from this outline.
        outline.setAlpha(0);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.cornerRadius);
    }
}
