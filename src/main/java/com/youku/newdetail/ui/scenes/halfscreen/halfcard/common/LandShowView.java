package com.youku.newdetail.ui.scenes.halfscreen.halfcard.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * The views of one landscape show item of the half-screen cards: the cover (which also draws the
 * marks and the badge), title, subtitle, tag, the "local" label, and the row's selected state.
 * Parts the item layout lacks are skipped.
 */
public class LandShowView {
    public final View itemView;
    /** The cover; marks and badges are drawn on it. */
    public final YKImageView imageView;
    public final YKImageView markContainer;
    public final YKImageView badgeView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView tagView;
    /** Shows the title with a "local" (downloaded) label. */
    public final TextView localTag;
    /** Shows the selected (playing) state: the row itself. */
    public final View selectedView;
    /** The tap target of the row (tracked for clicks); clickView is its other name. */
    public final View actionView;
    public final View clickView;

    public LandShowView(View itemView) {
        this.itemView = itemView;
        View image = itemView.findViewById(R.id.yk_item_img);
        imageView = image instanceof YKImageView ? (YKImageView) image : null;
        markContainer = imageView;
        badgeView = imageView;
        titleView = textView(itemView, R.id.title_id);
        subTitleView = textView(itemView, R.id.sub_title_id);
        tagView = textView(itemView, R.id.tag_text);
        localTag = textView(itemView, R.id.local_icon_view);
        selectedView = itemView;
        View click = itemView.findViewById(R.id.click_view);
        actionView = click != null ? click : itemView;
        clickView = actionView;
    }

    private static TextView textView(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        setText(subTitleView, subTitle);
    }

    public void setSubtitle(String subtitle) {
        setSubTitle(subtitle);
    }

    public void setTag(String tag) {
        setText(tagView, tag);
    }

    /** Loads the cover, or the fallback cover when there is no url. */
    public void setImage(String url, String fallbackUrl) {
        if (imageView != null) {
            imageView.setImageUrl(TextUtils.isEmpty(url) ? fallbackUrl : url);
        }
    }

    /** Marks the row as the one playing (selected) or not; the title follows the state. */
    public void setSelectedState(boolean selected) {
        selectedView.setSelected(selected);
        if (titleView != null) {
            titleView.setSelected(selected);
        }
    }

    /** Shows the badge text on the cover's bottom right (style kept for the renderer); none hides it. */
    public void setBadge(String text, String style) {
        if (badgeView != null) {
            badgeView.setBottomRightText(text);
        }
    }
}
