package detail.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * The views of one movie card inside an item view: the poster (which also draws the marks and
 * the summary over the image), the title and the subtitle.
 */
public class MovieItemView {
    public final View rootView;
    /** The poster; marks and the summary are drawn on it. */
    public final YKImageView markView;
    public final TextView titleView;
    public final TextView subtitleView;

    public MovieItemView(View itemView) {
        this.rootView = itemView;
        this.markView = (YKImageView) itemView.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) itemView.findViewById(R.id.yk_item_title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.yk_item_subtitle);
    }

    public void setImageUrl(String url) {
        markView.setImageUrl(url);
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    public void setSubtitle(String subtitle) {
        setText(subtitleView, subtitle);
    }

    /** A "SCORE" summary shows as the score, any other as the bottom-right text of the poster. */
    public void setSummary(String summary, String summaryType) {
        if ("SCORE".equals(summaryType)) {
            markView.setReputation(summary);
        } else {
            markView.setBottomRightText(summary);
        }
    }

    /** Empty text hides the view. */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
