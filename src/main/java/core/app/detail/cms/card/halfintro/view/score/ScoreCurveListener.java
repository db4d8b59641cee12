package core.app.detail.cms.card.halfintro.view.score;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.newdetail.cms.card.halfintroducation.view.HalfScore.HalfScoreBaseView;
import com.youku.newdetail.cms.card.halfintroducation.view.HalfScore.HalfScoreHotTipsVerView;

import core.app.detail.cms.card.halfintro.data.score.RightCurveItemData;

/**
 * The draw callback of the half-screen score card's heat curve: it keeps the card and the curve's
 * data, and once the curve is drawn puts the heat (value and label) above the curve's last point.
 */
public class ScoreCurveListener implements app.main.detail.cms.card.half.score.view.ScoreCurveListener {
    public final HalfScoreBaseView hostView;
    public final RightCurveItemData curveData;
    /** The end point the tips were last placed at: a redraw at the same point changes nothing. */
    private Point placedAt;

    public ScoreCurveListener(HalfScoreBaseView hostView, RightCurveItemData curveData) {
        this.hostView = hostView;
        this.curveData = curveData;
    }

    @Override
    public void onCurveDrawn(int drawWidth, int drawHeight, Point endPoint, Point[] points) {
        if (curveData == null || endPoint == null || hostView.rightCurveLayout == null
                || TextUtils.isEmpty(curveData.hotTitle)) {
            return;
        }
        if (endPoint.equals(placedAt) && hostView.hotTipsView instanceof View
                && ((View) hostView.hotTipsView).getParent() != null) {
            return;
        }
        placedAt = new Point(endPoint);
        if (!(hostView.hotTipsView instanceof HalfScoreHotTipsVerView)) {
            if (hostView.hotTipsView instanceof View && ((View) hostView.hotTipsView).getParent() instanceof ViewGroup) {
                ((ViewGroup) ((View) hostView.hotTipsView).getParent()).removeView((View) hostView.hotTipsView);
            }
            hostView.hotTipsView = new HalfScoreHotTipsVerView(hostView.getContext(), null);
        }
        final View tips = (View) hostView.hotTipsView;
        hostView.hotTipsView.setHotTips(curveData.hotTitle, curveData.hotDesc);
        if (tips.getParent() == null) {
            hostView.rightCurveLayout.addView(tips, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }
        // The point is in the curve view's coordinates: the tips are centred on it, just above it.
        final float x = hostView.curveView.getLeft() + endPoint.x;
        final float y = hostView.curveView.getTop() + endPoint.y;
        tips.post(new Runnable() {
            @Override
            public void run() {
                tips.setTranslationX(Math.max(0, x - tips.getWidth() / 2f));
                tips.setTranslationY(Math.max(0, y - tips.getHeight()));
            }
        });
    }
}
