package app.vase.feed.cell.fold.support.view;

import android.view.View;

import com.alibaba.vase.v2.petals.cellfold.view.ObbeViaViewOpt;

/**
 * The "more" button a screen reader user reaches on a folded cell card: it opens the card's
 * feedback menu, as the long-press more does.
 */
public class TalkbackMoreClickListener implements View.OnClickListener {
    public final ObbeViaViewOpt view;

    public TalkbackMoreClickListener(ObbeViaViewOpt view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mPresenter != null) {
            view.mPresenter.showFeedbackMore();
        }
    }
}
