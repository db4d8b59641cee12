package detail.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import com.youku.resource.widget.YKImageView;

import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import detail.card.base.anthology.view.BasePosterView;
import image.tag.ScoreToTag;

/**
 * The poster of an episode item, with a score tag drawn on the image.
 */
public class PosterView extends BasePosterView {

    /** The poster, which draws the corner badges. */
    public final YKImageView badgeGroup;
    /** The "now playing" indicator (playing_animal). */
    public final View indicatorView;
    /** The title view that takes the "local" label of a downloaded item. */
    public final TextView tipView;
    public final TextView indexView;
    public final TextView tagView;

    public PosterView(View rootView) {
        super(rootView);
        this.badgeGroup = posterImage;
        this.indicatorView = rootView.findViewById(R.id.playing_animal);
        this.tipView = titleView;
        this.indexView = (TextView) rootView.findViewById(R.id.num);
        this.tagView = (TextView) rootView.findViewById(R.id.text_mark_id);
    }

    public void bindTitle(ComponentItem item, String title) {
        bind(item, title);
    }

    public void bindIndex(String indexText) {
        setText(indexView, indexText);
    }

    public void bindTag(String tagText) {
        setText(tagView, tagText);
    }

    /** Shows the badge text at the top right of the poster in the mark colour of type; no text, no badge. */
    public void bindBadge(String badgeText, int type) {
        if (badgeGroup != null && !TextUtils.isEmpty(badgeText)) {
            badgeGroup.setTopRight(badgeText, type);
        }
    }

    /** Marks the item as the one being played, or not. */
    public void setSelectedState(boolean selected) {
        setHighlighted(selected);
        if (indicatorView != null) {
            indicatorView.setSelected(selected);
        }
    }

    private static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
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
