/*
 * Renders the header of a topic detail page: a formatted title, an optional emoji-capable remark,
 * and a participation count whose presence also sets the height of a decorative left line. The
 * constructor inflates the layout and caches the child views. bindData fills those views from a
 * TopicDetailHeaderPO and ends by calling updateStyle, which reapplies the theme colors and the
 * theme's remote background image. bindData relies on the views found in the constructor.
 */
package com.youku.planet.player.comment.topic.view.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.comment.card.BindableCell;
import app.unic.util.CollectionUtils;
import app.emoji.bag.EmojiBagManager;
import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.vo.TopicDetailHeaderPO;
import com.youku.planet.uikitlite.theme.ThemeManager;

public class TopicDetailHeaderCell extends ConstraintLayout implements BindableCell<TopicDetailHeaderPO> {

    public TextView titleText;
    public TextView subtitleText;
    public TextView joinCountText;
    public View leftLine;
    public TUrlImageView bgImage;

    public TopicDetailHeaderCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailHeaderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this
        // ConstraintLayout, so the findViewById calls below can find them directly.
        LayoutInflater.from(context).inflate(R.layout.layout_topic_detail_header, this, true);
        titleText = (TextView) findViewById(R.id.id_header_topic_title);
        subtitleText = (TextView) findViewById(R.id.id_header_topic_subtitle);
        joinCountText = (TextView) findViewById(R.id.id_header_join_count);
        leftLine = findViewById(R.id.id_header_left_line);
        bgImage = (TUrlImageView) findViewById(R.id.id_header_bg);
        // The background starts with a default image tinted with the brand color, and updateStyle
        // later replaces it with the theme's image.
        if (bgImage != null) {
            bgImage.setImageUrl(
                    "https://img.example/imgextra/i4/O1CN01nI4bKk1mHWsFU8Eyp_!!6000000004929-2-tps-342-342.png");
            bgImage.setColorFilter(getResources().getColor(R.color.ykn_brand_info));
        }
    }

    public void updateStyle() {
        // Theme lookups go by name. If any of them throws, the exception is printed and the
        // remaining style steps are skipped, while the colors already set stay applied.
        try {
            int titleColor = ThemeManager.getInstance().getColor("ykn_primaryLikeInfo");
            titleText.setTextColor(titleColor);

            int subTitleColor = ThemeManager.getInstance().getColor("p_secondary_info");
            subtitleText.setTextColor(subTitleColor);
            joinCountText.setTextColor(subTitleColor);
            bgImage.setImageUrl(ThemeManager.getInstance().getRemoteImage("ic_topic_header_bg_id"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData(TopicDetailHeaderPO data) {
        if (data == null) {
            return;
        }
        titleText.setText(CollectionUtils.formatString(R.string.yk_comment_topic_header_cell_title, data.title));

        // A null or empty remark leaves the subtitle's previous text in place.
        if (!TextUtils.isEmpty(data.remark)) {
            EmojiBagManager.getInstance().setEmojiText(subtitleText, data.remark);
        }

        // A count of zero or less hides the row with GONE, so it takes up no space.
        if (data.contentCount > 0) {
            joinCountText.setText(CollectionUtils.formatString(R.string.yk_comment_topic_detail_count, data.contentCount));
            joinCountText.setVisibility(View.VISIBLE);
        } else {
            joinCountText.setVisibility(View.GONE);
        }

        // the left line is taller when the join count row is shown
        long contentCount = data.contentCount;
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) leftLine.getLayoutParams();
        if (layoutParams != null) {
            // For example, contentCount 12 gives 50dp converted to pixels, and 0 gives 30dp. The
            // height changes only when the params are non-null.
            layoutParams.height = CornerUtils.dp2px(contentCount > 0 ? 50 : 30);
            leftLine.setLayoutParams(layoutParams);
        }
        // Styling runs on every bind, so the theme colors override any text colors that came from
        // the layout.
        updateStyle();
    }

    @Override
    public void setIndex(int index) {

    }

}
