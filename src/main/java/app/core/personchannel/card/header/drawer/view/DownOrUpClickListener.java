package app.core.personchannel.card.header.drawer.view;

import android.view.View;

import com.youku.personchannel.card.header.drawer.view.DownOrUpView;

/**
 * Tap on the header drawer's arrow: flips the expanded state, turns the arrow to match (down when
 * collapsed) and refreshes the spoken label.
 */
public class DownOrUpClickListener implements View.OnClickListener {

    public final DownOrUpView view;

    public DownOrUpClickListener(DownOrUpView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!view.isVisibleToggle) {
            return;
        }
        view.isExpanded = !view.isExpanded;
        if (view.imageView != null) {
            view.imageView.setRotation(view.isExpanded ? 0f : 180f);
        }
        view.updateContentDescription();
    }
}
