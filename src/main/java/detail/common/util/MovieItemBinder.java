package detail.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * One movie slot of a card (poster, title, subtitle; score and count drawn on the poster), as
 * MovieItemView but tolerant of a slot view that lacks some of the parts.
 */
public class MovieItemBinder {
    public final View view;
    public final YKImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    /** The slot is shown in the card's compact (small poster) form. */
    public final boolean compact;

    public MovieItemBinder(View view, boolean compact) {
        this.view = view;
        this.compact = compact;
        View image = view == null ? null : view.findViewById(R.id.yk_item_img);
        View title = view == null ? null : view.findViewById(R.id.yk_item_title);
        View subtitle = view == null ? null : view.findViewById(R.id.yk_item_subtitle);
        this.imageView = image instanceof YKImageView ? (YKImageView) image : null;
        this.titleView = title instanceof TextView ? (TextView) title : null;
        this.subtitleView = subtitle instanceof TextView ? (TextView) subtitle : null;
    }

    public void setImage(String url) {
        if (imageView != null) {
            imageView.setImageUrl(url);
        }
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    public void setSubtitle(String subtitle) {
        setText(subtitleView, compact ? null : subtitle);
    }

    /** The score shows as the poster's reputation, the count as its bottom-right text. */
    public void setScoreAndCount(String score, String count) {
        if (imageView != null) {
            imageView.setReputation(score);
            imageView.setBottomRightText(count);
        }
    }

    /** Empty text hides the view. */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
