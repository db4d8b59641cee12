/*
 * Finds the age video card's image, title, subtitle and two label views by id. It also styles a
 * label view from its label data.
 */
package com.alibaba.vase.v2.petals.child.age_video;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.vase.v2.petals.child.age_video.dto.AgeVideoDTO;
import com.hihonor.youku.video.R;
import com.youku.phone.child.vase.base.CView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class AgeVideoView extends CView<AgeVideoPresenter> {

    public YKImageView image;
    public YKTextView titleText;
    public YKTextView subtitleText;
    public YKTextView label0Text;
    public YKTextView label1Text;

    public AgeVideoView(View view) {
        super(view);
        image = (YKImageView) view.findViewById(R.id.image);
        titleText = (YKTextView) view.findViewById(R.id.title);
        subtitleText = (YKTextView) view.findViewById(R.id.subtitle);
        label0Text = (YKTextView) view.findViewById(R.id.label_0);
        label1Text = (YKTextView) view.findViewById(R.id.label_1);
    }

    /**
     * A null label hides the target view. Otherwise the view is shown with the label's name, and
     * the style depends only on whether color is empty. Empty color gives the default background
     * and label color; any non-empty value gives the purple background with the brand info color.
     */
    public final void bindLabel(AgeVideoDTO.AgeVideoLabel data, YKTextView view) {
        if (data == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(data.name);

        if (TextUtils.isEmpty(data.color)) {
            view.setBackgroundResource(R.drawable.child_age_title_default_label_bg);
            view.setTextColor(view.getResources().getColor(R.color.child_label_default));
        } else {
            view.setBackgroundResource(R.drawable.child_age_title_purple_label_bg);
            view.setTextColor(view.getResources().getColor(R.color.ykn_brand_info));
        }
    }
}
