package app.main.edu.widget.live.child.info;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.youku.vase.thrid.petals.edulive.childinfo.FillOutChildInfoDialog;

/** Rounds the corners of the child-info dialog's root by the given radius. */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public final FillOutChildInfoDialog dialog;
    public final int radius;

    public RoundOutlineProvider(FillOutChildInfoDialog dialog, int radius) {
        this.dialog = dialog;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
