/*
 * Forwards any tap to the view's presenter by calling showFeedbackMore; the tapped view itself is
 * not used.
 */
package obbevia.view;

import android.view.View;

import com.alibaba.vase.v2.petals.cellfold.view.ObbeViaViewOpt;

public class MoreClickListener implements View.OnClickListener {

    public final ObbeViaViewOpt view;

    public MoreClickListener(ObbeViaViewOpt view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.mPresenter.showFeedbackMore();
    }
}
