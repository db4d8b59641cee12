package app.main.edu.widget.live.child.info;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.youku.vase.thrid.petals.edulive.childinfo.SelectGradeDialog;

/** Rounds the corners of the grade picker's root by the given radius. */
public class GradeOutlineProvider extends ViewOutlineProvider {
    public final SelectGradeDialog dialog;
    public final int radius;

    public GradeOutlineProvider(SelectGradeDialog dialog, int radius) {
        this.dialog = dialog;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
