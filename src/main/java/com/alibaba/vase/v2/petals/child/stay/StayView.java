/*
 * Builds a horizontal card: the constructor looks up its subviews by id, pads the inherited
 * recyclerView horizontally and rounds the card's corners. setTagInfo styles the corner tag in two
 * layers. The tag view gets the given color, and the strip behind it gets a darker shade from
 * getDeepColor. The two layers are rounded on opposite corners, and both are shown or hidden
 * together depending on whether the tag is null.
 */
package com.alibaba.vase.v2.petals.child.stay;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.evnelor.util.EvneLorUtils;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;

public class StayView extends HorizontalBaseView<StayPresenter> {
    public TUrlImageView bgBottomImage;
    public TUrlImageView bgImage;
    public TUrlImageView ipImage;
    public TextView goButton;
    public TextView titleView;
    public TextView subTitleView;
    public TextView cornerTagView;
    public View cornerTagBgView;

    public YKTextView listTitleView;
    public View headView;
    public YKTextView listMoreView;

    public StayView(View view) {
        super(view);
        bgBottomImage = view.findViewById(R.id.iv_bg_bottom);
        bgImage = view.findViewById(R.id.ivBg);
        ipImage = view.findViewById(R.id.ivIp);
        goButton = view.findViewById(R.id.btnGo);
        titleView = view.findViewById(R.id.tvTitle);
        subTitleView = view.findViewById(R.id.tvSubTitle);
        cornerTagView = view.findViewById(R.id.tv_corner);
        cornerTagBgView = view.findViewById(R.id.v_corner);

        listTitleView = view.findViewById(R.id.tv_list_title);
        headView = view.findViewById(R.id.vg_head);
        listMoreView = view.findViewById(R.id.tv_list_more);
        // Only left and right padding is set, so list items keep their vertical position and are
        // inset by dim_7 at each end.
        int padding = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.dim_7);
        recyclerView.setPadding(padding, 0, padding, 0);
        ViewUtils.setRoundCorner(view, DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.radius_large));

    }

    public void setButtonEnabled(boolean enabled) {
        // findViewById returns null when the inflated layout has no btnGo, so the call is skipped
        // rather than failing.
        if (null != goButton) {
            goButton.setEnabled(enabled);
        }
    }

    public void setTagInfo(String tag, String bgColor) {
        // With an empty color the old backgrounds stay in place; a non-empty string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(bgColor)) {
            int color = Color.parseColor(bgColor);

            GradientDrawable normalDrawable = EvneLorUtils.createStrokeDrawable(color, color, 0, 0f, 255);
            float radius = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.radius_small);
            // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so the
            // tag is rounded everywhere except the bottom-right corner.
            normalDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, radius, radius});
            cornerTagView.setBackground(normalDrawable);

            int deepC = getDeepColor(bgColor);
            GradientDrawable deepDrawable = EvneLorUtils.createStrokeDrawable(deepC, 0, 0, 0f, 255);
            // The darker strip is rounded only at the bottom-right, the one corner the tag leaves
            // square.
            deepDrawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f, radius, radius, 0f, 0f});
            cornerTagBgView.setBackground(deepDrawable);
        }

        // Only null hides the tag; an empty string still shows both views with blank text.
        if (tag == null) {
            cornerTagView.setVisibility(View.GONE);
            cornerTagBgView.setVisibility(View.GONE);
        } else {
            cornerTagView.setVisibility(View.VISIBLE);
            cornerTagBgView.setVisibility(View.VISIBLE);
            cornerTagView.setText(tag);
        }
    }

    // Darkens a hex color (#RRGGBB or #AARRGGBB) by 30 per channel; 0 for other lengths.
    private int getDeepColor(String colorStr) {
        int colorInt = 0;
        if (colorStr != null) {
            if (colorStr.startsWith("#")) {
                colorStr=colorStr.replace("#","");
            }
            int alpha = 255;
            int startIndex = 0;
            if (colorStr.length() == 8) {
                // Alpha is taken from the input and kept, so translucent colors stay translucent
                // after darkening.
                alpha = Integer.parseInt(colorStr.substring(0, 2), 16);
                startIndex += 2;
            }else if(colorStr.length() == 6){

            }else{
                // A 3-digit form such as "#FFF" falls here and returns 0, which is fully
                // transparent.
                return colorInt;
            }
            int red = Integer.parseInt(colorStr.substring(startIndex, startIndex + 2), 16);
            startIndex += 2;
            int green = Integer.parseInt(colorStr.substring(startIndex, startIndex + 2), 16);
            startIndex += 2;
            // The rest of the string is read here, which is the last two hex digits because the
            // length was checked above.
            int blue = Integer.parseInt(colorStr.substring(startIndex), 16);

            red = red - 0x1e;
            green = green - 0x1e;
            blue = blue - 0x1e;
            // For "#FF8040" this gives red 225, green 98 and blue 34 at alpha 255; a channel such
            // as 0x10 would go to -14 and is clamped to 0.
            colorInt = Color.argb(alpha,red<0 ? 0:red,green<0 ? 0:green,blue<0 ? 0:blue);

        }
        return colorInt;
    }
}
