/*
 * View for the multi-text card. It finds the image and three text views once and scales a
 * fixed-size image by the icon scale. Subtitle and desc hide themselves when empty, while the
 * title is set as given. The summary and corner mark are drawn on the image itself, and every
 * image call is skipped when the layout has no image.
 */
package com.alibaba.vase.v2.petals.simplehorizontalmultitext;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class SimpleHorizontalMultiTextView extends AbsView<SimpleHorizontalMultiTextContract$Presenter> implements
        SimpleHorizontalMultiTextContract$View<SimpleHorizontalMultiTextContract$Presenter> {


    // 图片 iv
    public YKImageView image;
   // title
    public TextView title;
   // subtitle
    public TextView subtitle;
   // desc
    public TextView desc;

    public SimpleHorizontalMultiTextView(View renderView) {
        super(renderView);
        image = (YKImageView) renderView.findViewById(R.id.yk_item_img);
        title = (TextView) renderView.findViewById(R.id.yk_item_title);
        subtitle = (TextView) renderView.findViewById(R.id.yk_item_subtitle);
        desc = (TextView) renderView.findViewById(R.id.yk_item_desc);  

        // Only a positive width and height are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // stay untouched. For example, 100x60 with a scale of 1.5 becomes 150x90, and the int cast
        // drops any fraction.
        if (image!=null) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            if ((params.width > 0) && (params.height > 0)) {
                params.width = (int) (params.width * ServiceFacade.getIconScale());
                params.height = (int) (params.height * ServiceFacade.getIconScale());
                image.setLayoutParams(params);
            }
        }
    }


    @Override
    public void setSummary(String summary, boolean isReputation) {
        // isReputation comes from the model's score flag. A score summary goes to setReputation,
        // and any other summary goes to the bottom-right text.
        if (image != null) {
            if (isReputation) {
                image.setReputation(summary);
            } else {
                image.setBottomRightText(summary);
            }
        }
    }



    @Override
    public void setSubtitle(String subtitleStr) {
        // Unlike the title and image, subtitle and desc are used without a null check, so the
        // layout must contain yk_item_subtitle and yk_item_desc.
        if (!TextUtils.isEmpty(subtitleStr)) {
            subtitle.setText(subtitleStr);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }


    @Override
    public void setDesc(String descStr) {
        if (!TextUtils.isEmpty(descStr)) {
            desc.setText(descStr);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Only the title is styled through the visitor; subtitle and desc keep the styling from
        // the layout.
        styleVisitor.bindStyle(title, "Title");
    }

    @Override
    public void hideImages() {
        if (image != null) {
            image.hideAll();
        }
    }

    @Override
    public void loadImage(String imgUrl) {
        if (image != null) {
            DebugModule.setHomeDefaultImage(image,imgUrl);
        }
    }


    @Override
    public void setTopRight(String topRight, int type) {
        if (image != null) {
            image.setTopRight(topRight, type);
        }
    }

    @Override
    public void setTitle(String title1) {
        if (title != null) {
            title.setText(title1);
        }
    }
}
