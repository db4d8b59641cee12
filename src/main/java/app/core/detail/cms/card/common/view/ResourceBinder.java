package app.core.detail.cms.card.common.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * Binds a resource item (the resource_yk_item_2_more layouts): the picture with its corner badge
 * (item_bg), the title and subtitle, the index number (num) and the tag text (text_mark_id).
 */
public class ResourceBinder {
    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView indexView;
    public final TextView tagView;
    /** The picture, which draws the corner badges. */
    public final YKImageView badgeGroup;

    public ResourceBinder(View rootView) {
        this.rootView = rootView;
        this.titleView = (TextView) rootView.findViewById(R.id.title_id);
        this.subtitleView = (TextView) rootView.findViewById(R.id.sub_title_id);
        this.indexView = (TextView) rootView.findViewById(R.id.num);
        this.tagView = (TextView) rootView.findViewById(R.id.text_mark_id);
        this.badgeGroup = (YKImageView) rootView.findViewById(R.id.item_bg);
    }

    public void bindTitles(String title, String subtitle) {
        if (titleView != null) {
            titleView.setText(title);
        }
        setText(subtitleView, subtitle);
    }

    public void bindIndex(String indexText) {
        setText(indexView, indexText);
    }

    public void bindTag(String tagText) {
        setText(tagView, tagText);
    }

    /** Shows the badge text at the top right of the picture in the mark colour of type; no text, no badge. */
    public void bindBadge(String badgeText, int type) {
        if (badgeGroup != null && !TextUtils.isEmpty(badgeText)) {
            badgeGroup.setTopRight(badgeText, type);
        }
    }

    /** Back to the unselected look, for an item that is not the one playing. */
    public void resetState() {
        rootView.setSelected(false);
        if (titleView != null) {
            titleView.setSelected(false);
        }
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
