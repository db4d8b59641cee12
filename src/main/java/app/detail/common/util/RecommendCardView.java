package app.detail.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

import java.util.List;

import detail.common.util.DetailViewUtils;

/**
 * The views of one row of the recommend list: poster, title (up to a number of lines), subtitle
 * and an info line of the video's tags and extra text.
 */
public class RecommendCardView {
    public final View rootView;
    public final YKImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView infoView;

    public RecommendCardView(View itemView) {
        this.rootView = itemView;
        this.imageView = (YKImageView) itemView.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) itemView.findViewById(R.id.yk_item_title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.yk_item_subtitle);
        this.infoView = (TextView) itemView.findViewById(R.id.recommend_info_text);
    }

    public void bindTitle(String title, int maxLines) {
        if (titleView != null) {
            titleView.setMaxLines(maxLines);
            titleView.setText(title);
            DetailViewUtils.setPrimaryInfoColor(titleView);
        }
    }

    public void setImageUrl(String url) {
        if (imageView != null) {
            imageView.setImageUrl(url);
        }
    }

    public void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            DetailViewUtils.setTertiaryInfoColor(subtitleView);
        }
    }

    /** The tags and the extra text joined by " · "; the line is hidden when both are empty. */
    public void bindInfo(List<String> tags, String extra) {
        if (infoView == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    builder.append(builder.length() > 0 ? " · " : "").append(tag);
                }
            }
        }
        if (!TextUtils.isEmpty(extra)) {
            builder.append(builder.length() > 0 ? " · " : "").append(extra);
        }
        infoView.setText(builder);
        infoView.setVisibility(builder.length() == 0 ? View.GONE : View.VISIBLE);
        DetailViewUtils.setTertiaryInfoColor(infoView);
    }

    /** Back to the unselected look of a fresh row. */
    public void resetState() {
        rootView.setSelected(false);
        if (titleView != null) {
            titleView.setSelected(false);
        }
    }
}
