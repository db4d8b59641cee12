package detail.common.util;

import android.view.View;

import detail.card.base.anthology.view.BasePosterView;

/**
 * The poster of an episode item that shows labels beside it (the labels are the holder's own
 * views); the poster part is the same as BasePosterView's.
 */
public class LabelPosterView extends BasePosterView {

    public LabelPosterView(View rootView) {
        super(rootView);
    }
}
