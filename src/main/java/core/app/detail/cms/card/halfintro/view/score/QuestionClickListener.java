package core.app.detail.cms.card.halfintro.view.score;

import android.text.TextUtils;
import android.view.View;

import com.youku.newdetail.cms.card.halfintroducation.view.HalfScore.HalfScoreBaseView;
import com.youku.newdetail.common.utils.CommonShadowTipsView;

/**
 * A tap on the question mark beside the heat curve's title: shows the card's tips text in a bubble
 * at the mark (made on first use); no text, no bubble.
 */
public class QuestionClickListener implements View.OnClickListener {
    public final HalfScoreBaseView hostView;

    public QuestionClickListener(HalfScoreBaseView hostView) {
        this.hostView = hostView;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(hostView.tipsContent)) {
            return;
        }
        if (hostView.tipsView == null) {
            hostView.tipsView = new CommonShadowTipsView(hostView.getContext(), null);
        }
        hostView.tipsView.showTips(v, hostView.tipsContent);
    }
}
