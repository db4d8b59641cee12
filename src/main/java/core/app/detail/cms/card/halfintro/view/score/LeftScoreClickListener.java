package core.app.detail.cms.card.halfintro.view.score;

import android.view.View;

import com.youku.newdetail.cms.card.halfintroducation.view.HalfScore.HalfScoreBaseView;

/**
 * A tap on the score block of the half-screen score card: the card's click handler runs it (the
 * tapped view carries the block's action as its tag).
 */
public class LeftScoreClickListener implements View.OnClickListener {
    public final HalfScoreBaseView hostView;

    public LeftScoreClickListener(HalfScoreBaseView hostView) {
        this.hostView = hostView;
    }

    @Override
    public void onClick(View v) {
        if (hostView.clickListener != null) {
            hostView.clickListener.onClick(v);
        }
    }
}
