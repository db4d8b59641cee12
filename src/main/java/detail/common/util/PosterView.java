package detail.common.util;

import android.view.View;

import com.hihonor.youku.video.R;

import c.q0.u2.api.app.stream.ServiceFacade;
import detail.card.base.anthology.view.BasePosterView;
import image.tag.ScoreToTag;

/**
 * The poster of an episode item, with a score tag drawn on the image.
 */
public class PosterView extends BasePosterView {

    public PosterView(View rootView) {
        super(rootView);
    }

    /** Draws the score (with its unit) on the poster, sized by resource_size_10 and the font scale. */
    public void setCover(String score, String unit) {
        if (posterImage == null) {
            return;
        }
        float size = posterImage.getResources().getDimensionPixelSize(R.dimen.resource_size_10);
        ScoreToTag.setScoreText(posterImage, score, ServiceFacade.getFontScale() * size, unit);
    }
}
