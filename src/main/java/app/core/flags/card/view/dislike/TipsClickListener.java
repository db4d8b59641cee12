package app.core.flags.card.view.dislike;

import android.view.View;

import com.youku.planet.postcard.view.subview.CommentBottomCardView;

/** A tap on the bottom bar's "share it" tip: the tip goes and the share page opens. */
public class TipsClickListener implements View.OnClickListener {
    public final CommentBottomCardView card;

    public TipsClickListener(CommentBottomCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.shareTipsAnimator != null) {
            card.shareTipsAnimator.cancel();
        }
        card.removeView(card.shareTips);
        card.openSharePage();
    }
}
