package core.app.detail.cms.card.halfintro.view.score;

import android.graphics.drawable.Drawable;

import app.detail.playend.DrawableCallback;

import com.youku.newdetail.cms.card.halfintroducation.view.HalfScore.HalfScoreBaseView;
import com.youku.resource.widget.YKImageView;

/**
 * Puts the downloaded background picture of the half-screen score card on its background image;
 * a failed download leaves the card's own background.
 */
public class BackgroundImageCallback implements DrawableCallback {
    public final HalfScoreBaseView hostView;
    public final YKImageView imageView;

    public BackgroundImageCallback(HalfScoreBaseView hostView, YKImageView imageView) {
        this.hostView = hostView;
        this.imageView = imageView;
    }

    @Override
    public void onDrawableReady(String key, Drawable drawable) {
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onFail() {
    }
}
