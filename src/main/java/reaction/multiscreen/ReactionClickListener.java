/*
 * Handles a click by calling removeBannerImage(false) on the plugin, whatever view was clicked.
 */
package reaction.multiscreen;

import android.view.View;

public class ReactionClickListener implements View.OnClickListener {
    public final MultiScreenReactionPlugin presenter;

    public ReactionClickListener(MultiScreenReactionPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.removeBannerImage(false);
    }
}
