/*
 * Opens comments for a fixed mini score: each click passes the host's activity context and the
 * score given at construction to DetailUtil.openComment, with no throttle or null check here.
 */
package app.detail.introduction.card;

import android.view.View;

import detail.util.DetailUtil;

import com.youku.newdetail.cms.card.introduction.MiniScoreVO;

public class MiniScoreClickListener implements View.OnClickListener {
    public final IntroductionContext host;
    public final MiniScoreVO miniScore;

    public MiniScoreClickListener(IntroductionContext host, MiniScoreVO miniScore) {
        this.host = host;
        this.miniScore = miniScore;
    }

    @Override
    public void onClick(View v) {
        DetailUtil.openComment(host.getActivityContext(), miniScore);
    }
}
