package detail.card.base.anthology.view;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

import app.core.arch.item.ComponentItem;
import detail.util.DetailUtils;

/**
 * The poster part of an episode list item: the poster image (iv_image) with its bottom-right
 * extra text, the title (title_id) and a progress view (history_play_progress) where the layout has
 * one. The item's root view carries the selected (playing) state.
 */
public class BasePosterView {
    public final View rootView;
    public final YKImageView posterImage;
    public final TextView titleView;
    public final View progressView;
    /** The view whose selected state marks the item being played. */
    public final View selectedView;

    public BasePosterView(View rootView) {
        this.rootView = rootView;
        this.posterImage = (YKImageView) rootView.findViewById(R.id.iv_image);
        this.titleView = (TextView) rootView.findViewById(R.id.title_id);
        this.progressView = rootView.findViewById(R.id.history_play_progress);
        this.selectedView = rootView;
    }

    /** Shows the item's title. */
    public void bind(ComponentItem item, String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setImageUrl(String url) {
        if (posterImage != null) {
            DetailUtils.loadImage(posterImage, url);
        }
    }

    /** The text at the poster's bottom right (e.g. the duration). */
    public void setExtraText(String text) {
        if (posterImage != null) {
            posterImage.setBottomRightText(text);
        }
    }

    /** Marks the item as the one being played. */
    public void setHighlighted(boolean highlighted) {
        selectedView.setSelected(highlighted);
        if (titleView != null) {
            titleView.setSelected(highlighted);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
