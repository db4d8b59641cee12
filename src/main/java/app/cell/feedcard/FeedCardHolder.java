/*
 * Looks up the feed card's child views from a root view once and applies their fixed styling. It
 * keeps the views that callers update later in public fields. The root must contain each looked-up
 * id with a matching view type. Several results are used right away without null checks.
 */
package app.cell.feedcard;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * 视图持有者类 用于存储各种视图引用，方便代码调用。
 */
public class FeedCardHolder {
    public View root;
    public YKImageView coverImage;
    public View labelContainer;
    public TextView followedLabel;
    public LinearLayout tagsContainer; // 标签容器。
    /**
     * Pixel height given to the tag container, scaled by the system font scale.
     */
    public int tagHeight; // 标签视图的高度。
    public YKImageView feedBackIcon;
    public TextView bottomLine; // 底部区域。
    public TextView summary;
    public View imgMask;
    public YKImageView playButton;
    public YKImageView rightTopIcon; // 右上角图标。
    public View thirdLine; // 第三行文案容器。

    public FeedCardHolder(View root) {
        this.root = root;
        coverImage = (YKImageView) root.findViewById(R.id.img);
        coverImage.setCorner(true, true, false, false);


        TextView titleTv = (TextView) root.findViewById(R.id.title);
        TextView subTitleTv = (TextView) root.findViewById(R.id.subtitle);
        TextView upNameTv = (TextView) root.findViewById(R.id.up_name);
        YKImageView upImgIcon = (YKImageView) root.findViewById(R.id.up_img);

        labelContainer = root.findViewById(R.id.label_container);
        followedLabel = (TextView) root.findViewById(R.id.followed_label);
        // The followed label, bottom line and summary all share the typeface from FontUtils.
        followedLabel.setTypeface(FontUtils.getTypeface());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#1f999999"));

        TextView adTv = (TextView) root.findViewById(R.id.up_name_dot);
        TextView adTipTv = (TextView) root.findViewById(R.id.ad_name);
        tagsContainer = (LinearLayout) root.findViewById(R.id.tags_container);
        // The dimension is multiplied by the font scale and truncated: 54px at scale 1.2 gives
        // 64.8, stored as 64.
        tagHeight = (int)(DimenUtils.getDimen(R.dimen.resource_size_18) * ServiceFacade.getFontScale());
        int padding  = DimenUtils.getDimen(R.dimen.dim_5);
        // Written into the existing layout params rather than new ones, so the height takes effect
        // at the next layout pass.
        tagsContainer.getLayoutParams().height = tagHeight;

        feedBackIcon = (YKImageView)root.findViewById(R.id.feed_back);
        // The feedback and play icons come from fixed drawables, not from card data.
        feedBackIcon.setImageResource(R.drawable.double_feed_more_v2);

        ViewStub maskStub = (ViewStub)root.findViewById(R.id.feed_back_mask_stub);
        bottomLine = (TextView) root.findViewById(R.id.bottom_line);
        bottomLine.setTypeface(FontUtils.getTypeface());

        summary =  (TextView)root.findViewById(R.id.summary);
        summary.setTypeface(FontUtils.getTypeface());
        imgMask= root.findViewById(R.id.img_mask);
        playButton = (YKImageView)root.findViewById(R.id.play_btn);
        playButton.setImageResource(R.drawable.feed_play_icon);

        rightTopIcon = (YKImageView) root.findViewById(R.id.icon_right_top);
        // Resource id 0 is Android's empty resource id, so the icon has no error or placeholder
        // image and, below, no placeholder foreground.
        rightTopIcon.setErrorImageResId(0);
        rightTopIcon.setPlaceHoldImageResId(0);
        rightTopIcon.setPlaceHoldForeground(null);
        rightTopIcon.setCorner(false,true,false,true);
        // The top-right and bottom-left corners get different radii from two dimension resources.
        rightTopIcon.setRoundRightTopCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_7));
        rightTopIcon.setRoundLeftBottomCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_8));



        thirdLine = root.findViewById(R.id.third_line);
    }
}
