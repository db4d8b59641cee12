package app.main.detail.ui.base.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * The views of a detail-page poster item: the poster (a YKImageView that also draws the item's
 * marks, score and rank, hence markView), its title and subtitle.
 */
public class DetailItemViews {
    public final View itemView;
    public final YKImageView markView;
    public final TextView titleView;
    public final TextView subtitleView;

    public DetailItemViews(View itemView) {
        this.itemView = itemView;
        markView = itemView.findViewById(R.id.yk_item_img);
        titleView = itemView.findViewById(R.id.yk_item_title);
        subtitleView = itemView.findViewById(R.id.yk_item_subtitle);
    }

    public void setImage(String url) {
        if (markView != null) {
            markView.setImageUrl(url);
        }
    }

    /**
     * Shows the score on the poster (the poster's score badge; YKImageView draws it in its own
     * colour, so scoreColor is not applied). An empty score leaves the poster as it is.
     */
    public void setScore(String score, String scoreColor) {
        if (markView == null || TextUtils.isEmpty(score)) {
            return;
        }
        markView.setReputation(score);
    }

    /** Sets the title, coloured with the colour resource; a missing view is skipped. */
    public void setTitleText(String text, int colorRes) {
        setText(titleView, text, colorRes);
    }

    public void setSubtitleText(String text, int colorRes) {
        setText(subtitleView, text, colorRes);
    }

    private static void setText(TextView view, String text, int colorRes) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setTextColor(view.getResources().getColor(colorRes));
    }

    /**
     * An item's width on pad layout: the screen width without the two side margins, shared by
     * the items a row shows (5) and the 4 column gaps between them.
     */
    public int computeItemWidth(Context context) {
        int available = MiscUtils.computeItemWidth(context, R.dimen.youku_margin_left, 2,
                context.getResources().getDisplayMetrics().widthPixels);
        int spacing = context.getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_column_spacing);
        return MiscUtils.computeItemWidth(5, -1, spacing, available, 5);
    }
}
