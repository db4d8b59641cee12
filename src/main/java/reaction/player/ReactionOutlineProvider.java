package reaction.player;

import android.app.Activity;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds the corners (6dp) of a reaction player's video view. */
public class ReactionOutlineProvider extends ViewOutlineProvider {
    public final ReactionPlayerManager manager;
    public final float radius;

    public ReactionOutlineProvider(ReactionPlayerManager manager, Activity activity) {
        this.manager = manager;
        this.radius = 6 * activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
