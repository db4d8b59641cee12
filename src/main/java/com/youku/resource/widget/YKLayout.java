/*
 * Poster tile: a FrameLayout that inflates resource_yklayout into itself, keeps the image, four
 * corner texts, the bottom strip and the top-right animated image as public fields, and offers
 * setters that fill them. The bottom setters make the shared bottom strip visible.
 * setBottomRightText and setReputation both write bottomRightText, so the last call decides its
 * colour and size. initViews must run before any setter, because the setters use the fields it
 * assigns.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class YKLayout extends FrameLayout {
    public TUrlImageView resourceImage;
    public TextView topLeftText;
    public TextView topRightText;
    public View bottomBg;
    public TextView bottomLeftText;
    public TextView bottomRightText;
    public TUrlImageView topRightImage;

    public YKLayout(Context context) {
        super(context);
        initViews(context);
    }

    public YKLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        // FrameLayout skips its own drawing by default, and this turns drawing back on.
        setWillNotDraw(false);
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.resource_yklayout, this, true);
        resourceImage = view.findViewById(R.id.resource_image);
        // The image shows this colour drawable as a placeholder foreground until its picture
        // loads.
        resourceImage.setPlaceHoldForeground(getResources().getDrawable(R.color.soku_default_video_bg));
        topLeftText = view.findViewById(R.id.top_left);
        topRightText = view.findViewById(R.id.top_right);
        bottomBg = view.findViewById(R.id.bottom_bg);
        bottomLeftText = view.findViewById(R.id.bottom_left);
        bottomRightText = view.findViewById(R.id.bottom_right);
        topRightImage = view.findViewById(R.id.top_right_gif);
    }

    public TUrlImageView getTUrlImageView() {
        return resourceImage;
    }

    public void setBottomLeftText(String text) {
        // The strip stays visible once any bottom text is set; no setter here hides it again.
        bottomBg.setVisibility(VISIBLE);
        bottomLeftText.setVisibility(VISIBLE);
        bottomLeftText.setTextColor(getResources().getColor(android.R.color.white));
        // The size is a pixel value taken from a dimension resource, so it is applied in PX and
        // not rescaled.
        bottomLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.resource_size_11));
        bottomLeftText.setText(text);
    }

    public void setBottomRightText(String text) {
        bottomBg.setVisibility(VISIBLE);
        bottomRightText.setVisibility(VISIBLE);
        bottomRightText.setTextColor(getResources().getColor(android.R.color.white));
        bottomRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.resource_size_11));
        bottomRightText.setText(text);
    }

    public void setRank(int rank) {
        // A rank of zero or less leaves the previous text as it was; rank 3 shows "NO.3".
        if (rank > 0) {
            topLeftText.setText("NO." + rank);
        }
    }

    /**
     * Writes the same bottomRightText as setBottomRightText, but in orange at the 13 size.
     */
    public void setReputation(String reputation) {
        bottomBg.setVisibility(VISIBLE);
        bottomRightText.setVisibility(VISIBLE);
        bottomRightText.setTextColor(getResources().getColor(R.color.color_ff6600));
        bottomRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.resource_size_13));
        bottomRightText.setText(reputation);
    }

    public void setTopRightImageUrl(String gifUrl) {
        // A null or empty URL leaves the current image in place.
        if (!TextUtils.isEmpty(gifUrl)) {
            String url = gifUrl;
            // Only .apng addresses without a query string get the parameters; "x/a.apng" is
            // changed, while "x/a.apng?w=1" and "x/a.gif" are passed on as they are.
            if (gifUrl.indexOf("?") == -1 && gifUrl.endsWith("apng")) {
                url = MiscUtils.appendParams(gifUrl, "?noResize=1&noWebp=1");
            }
            topRightImage.setImageUrl(url);
        }
    }

}
