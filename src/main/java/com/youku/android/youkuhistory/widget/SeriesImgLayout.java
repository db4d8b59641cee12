/*
 * Shows up to three stacked cover images, with the second and third faded, filled from a list of
 * URLs. Bundled placeholders fill any slots the list leaves empty. The constructor inflates the
 * layout and looks up the three image views. In large mode it also scales the size and margins of
 * each image's parent by the font scale, once per instance. setImgs then loads the URLs and
 * reapplies the fade first.
 */
package com.youku.android.youkuhistory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.media.util.FileHelper;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

import java.util.List;

public class SeriesImgLayout extends FrameLayout {
    public YKImageView firstImage;
    public YKImageView secondImage;
    public YKImageView thirdImage;

    public SeriesImgLayout(Context context) {
        this(context, null);
    }

    public SeriesImgLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesImgLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.yk_layout_series_img_layou, this, true);

        firstImage = (YKImageView) findViewById(R.id.img_1);
        secondImage = (YKImageView) findViewById(R.id.img_2);
        thirdImage = (YKImageView) findViewById(R.id.img_3);

        // The parents are scaled, not the images, so each container grows together with its
        // margins.
        setLayoutParams((View) firstImage.getParent());
        setLayoutParams((View) secondImage.getParent());
        setLayoutParams((View) thirdImage.getParent());

        // Fixed alphas make the second and third images look like receding copies behind the
        // first.
        secondImage.setAlpha(0.7f);
        thirdImage.setAlpha(0.2f);
    }

    /**
     * An overload that takes a View, separate from the inherited setLayoutParams(LayoutParams). It
     * changes nothing unless large mode is on.
     */
    private void setLayoutParams(@Nullable View view) {
        if (ServiceFacade.isLargeMode() && view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // Only fixed pixel sizes are scaled. MATCH_PARENT and WRAP_CONTENT are negative,
                // so they are skipped, and so are params that carry no margins.
                if (layoutParams.width > 0 && layoutParams.height > 0) {
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        // The casts truncate. With a font scale of 1.5, a 41px width becomes 61px
                        // and a 10px margin becomes 15px. Right and bottom margins stay unchanged.
                        layoutParams.width = (int) (layoutParams.width * ServiceFacade.getFontScale());
                        layoutParams.height = (int) (layoutParams.height * ServiceFacade.getFontScale());
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = (int) (((ViewGroup.MarginLayoutParams) layoutParams).leftMargin * ServiceFacade.getFontScale());
                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) (((ViewGroup.MarginLayoutParams) layoutParams).topMargin * ServiceFacade.getFontScale());
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    public void setImgs(@Nullable List<String> imgUrls) {
        // The alpha is reset on every call, before any loading happens.
        secondImage.setAlpha(0.7f);
        thirdImage.setAlpha(0.2f);
        if (imgUrls == null || imgUrls.isEmpty()) {
            // A null or empty list returns early and leaves whatever images were loaded before.
            return;
        }
        switch (imgUrls.size()) {
            // With one URL, slots two and three get their own placeholder images; with two URLs,
            // only slot three does.
            case 1:
                firstImage.setImageUrl(imgUrls.get(0));
                secondImage.setImageUrl(FileHelper.toResourceUrl(R.drawable.yk_history_series_placeholder_img2));
                thirdImage.setImageUrl(FileHelper.toResourceUrl(R.drawable.yk_history_series_placeholder_img3));
                break;
            case 2:
                firstImage.setImageUrl(imgUrls.get(0));
                secondImage.setImageUrl(imgUrls.get(1));
                thirdImage.setImageUrl(FileHelper.toResourceUrl(R.drawable.yk_history_series_placeholder_img3));
                break;
            // Three or more URLs fill all three slots from the first three entries, and any
            // entries beyond the third are ignored.
            default:
                firstImage.setImageUrl(imgUrls.get(0));
                secondImage.setImageUrl(imgUrls.get(1));
                thirdImage.setImageUrl(imgUrls.get(2));
                break;
        }
    }
}
