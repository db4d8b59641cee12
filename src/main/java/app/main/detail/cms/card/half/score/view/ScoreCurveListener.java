package app.main.detail.cms.card.half.score.view;

import android.graphics.Point;

import com.youku.newdetail.cms.card.halfintroducation.view.HalfScore.HalfScoreCurveView;

/**
 * The draw callback a {@link HalfScoreCurveView} calls after each drawn curve, with the drawing
 * size, the curve's end point and all its points (view coordinates).
 */
public interface ScoreCurveListener extends HalfScoreCurveView.OnDrawCallback {

    void onCurveDrawn(int drawWidth, int drawHeight, Point endPoint, Point[] points);
}
