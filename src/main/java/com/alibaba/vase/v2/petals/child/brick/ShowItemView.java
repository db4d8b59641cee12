/*
 * Finds the image, title and subtitle views of the resource_yk_item_2 layout and registers itself
 * as the root view's click listener.
 */
package com.alibaba.vase.v2.petals.child.brick;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.phone.child.vase.base.CView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class ShowItemView extends CView<ShowItemPresenter> {

    public YKImageView image;
    public YKTextView titleText;
    public YKTextView subtitleText;

    public ShowItemView(View view) {
        super(view);
        image = (YKImageView) view.findViewById(R.id.yk_item_img);
        titleText = (YKTextView) view.findViewById(R.id.yk_item_title);
        subtitleText = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
        view.setOnClickListener(this);
    }

    @Override
    public int res() {
        return R.layout.resource_yk_item_2;
    }

    /**
     * A colorResid of 0 falls back to the tertiary info color; any other value is used as a color
     * resource id. Does nothing when the subtitle view is missing.
     */
    public void setSubtitleColor(int colorResid) {
        if (subtitleText != null) {
            if (colorResid == 0) {
                subtitleText.setTextColor(subtitleText.getResources().getColor(R.color.ykn_tertiary_info));
            } else {
                subtitleText.setTextColor(subtitleText.getResources().getColor(colorResid));
            }
        }
    }
}
