/*
 * Star variant of the video text card: it reuses all of the parent's binding and click routing and
 * swaps in a layout that adds background, watermark and star images. That layout must also contain
 * the parent's userName and videoText ids, because the parent's bindView uses them without null
 * checks.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.core.comment.view.data.model.bean.ScrollVideoTextData;
import app.scroll.card.CardBinder;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ScrollVideoStarTextCardView extends ScrollVideoTextCardView implements CardBinder<ScrollVideoTextData>, View.OnClickListener {

    public TUrlImageView bgImage;
    public TUrlImageView watermarkImage;
    public TUrlImageView starIcon;

    public ScrollVideoStarTextCardView(Context context) {
        super(context);
    }

    @Override
    public void bindView(View itemView) {
        // The parent binding runs first, so the text views are set up before the star images are
        // looked up and their URLs reset.
        super.bindView(itemView);

        bgImage = findViewById(R.id.yk_image_view_star_bg);
        watermarkImage = findViewById(R.id.yk_image_view_star_watermark);
        starIcon = findViewById(R.id.yk_image_view_star_icon);

        bgImage.setImageUrl("");
        watermarkImage.setImageUrl("");
        starIcon.setImageUrl("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.planet_comment_scroll_video_star_text_card_layout;
    }

    public ScrollVideoStarTextCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollVideoStarTextCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
