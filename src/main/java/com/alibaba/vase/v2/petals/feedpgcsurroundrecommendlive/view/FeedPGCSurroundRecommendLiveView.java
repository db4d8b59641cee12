/*
 * Binds one recommended-live card made of an uploader avatar, an uploader name, an action label
 * and a "more" view, all found once from the card's root view in the constructor. The presenter
 * pushes data in through setAvatarUrl, setUserName and setLabelText and reads the child views back
 * through the getters. bindStyle applies theme styles, and the footer style's colour is also used
 * for the action label's text and outline. The avatar falls back to a bundled default image when
 * the URL is empty or the load fails.
 */
package com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;
import com.youku.widget.CircleImageView;

public class FeedPGCSurroundRecommendLiveView extends AbsView<FeedPGCSurroundRecommendLiveContract$Presenter> implements FeedPGCSurroundRecommendLiveContract$View<FeedPGCSurroundRecommendLiveContract$Presenter> {
    public TextView goShowText;
    public View moreView;
    public CircleImageView uploaderIcon;
    public TextView uploaderName;

    /**
     * The action label is exposed as the card's action view, so callers attach behaviour to the
     * same view that setLabelText fills.
     */
    @Override
    public View getActionView() {
        return this.goShowText;
    }

    @Override
    public CircleImageView getAvatarView() {
        return this.uploaderIcon;
    }

    @Override
    public View getMoreView() {
        return this.moreView;
    }

    @Override
    public void setAvatarUrl(String url) {
        CircleImageView circleImageView;
        // An empty url resets the icon to the default avatar; a missing icon view is skipped.
        if (!TextUtils.isEmpty(url) && (circleImageView = this.uploaderIcon) != null) {
            // Falls back to the default avatar when the image fails to load
            circleImageView.failListener(new EventHandler<ImageFailEvent>() {
                @Override
                public boolean onHappen(ImageFailEvent failEvent) {
                    // The field is read again when the failure fires, because the load is
                    // asynchronous and the view may no longer be there.
                    CircleImageView circleImageView2 = FeedPGCSurroundRecommendLiveView.this.uploaderIcon;
                    if (circleImageView2 != null) {
                        circleImageView2.setImageResource(R.drawable.feed_video_avatar_default_img);
                    }
                    return false;
                }
            });
            DebugModule.loadImageUrl(this.uploaderIcon, url, false, 0, 0);
        } else if (this.uploaderIcon != null) {
            this.uploaderIcon.setImageResource(R.drawable.feed_video_avatar_default_img);
        }
    }

    @Override
    public void setLabelText(String text) {
        TextView textView = this.goShowText;
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                this.goShowText.setText(text);
            } else {
                // An empty or null label is replaced by a fixed default caption, so the label
                // never renders blank.
                this.goShowText.setText("看直播");
            }
            // Android's setOnClickListener makes a view clickable again, so this only holds until
            // setOnClickListener below runs on the label.
            this.goShowText.setClickable(false);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.uploaderName, "Title");
        styleVisitor.bindStyle(this.moreView, "CardFooterTitle");
        Css findStyle = styleVisitor.findStyle("CardFooterTitle");
        // Without a footer colour the label keeps its layout colours. With one, that colour is
        // parsed once and used for both the text and the border.
        if (findStyle != null && !TextUtils.isEmpty(findStyle.color)) {
            int color = ColorParser.parseColor(findStyle.color);
            this.goShowText.setTextColor(color);
            // This cast requires the label's background to be a GradientDrawable or null; any
            // other drawable type throws here.
            GradientDrawable gradientDrawable = (GradientDrawable) this.goShowText.getBackground();
            if (gradientDrawable != null) {
                // mutate() gives this view its own drawable state, so changing the stroke does not
                // recolour other views that share the same background resource.
                gradientDrawable.mutate();
                gradientDrawable.setStroke(DimenUtils.getPixelSize(getRenderView().getContext(), R.dimen.resource_size_1), color);
                this.goShowText.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * Any of the four lookups can yield null if the layout lacks the id. Only some methods check
     * for that.
     */
    public FeedPGCSurroundRecommendLiveView(View view) {
        super(view);
        this.goShowText = (TextView) view.findViewById(R.id.tx_recommend_pgc_go_show);
        this.moreView = view.findViewById(R.id.tx_recommend_pcg_more);
        this.uploaderIcon = (CircleImageView) view.findViewById(R.id.tx_recommend_uploader_icon);
        this.uploaderName = (TextView) view.findViewById(R.id.tx_recommend_uploader_name);
    }

    @Override
    public TextView getUserNameView() {
        return this.uploaderName;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The argument is not used. The root and all four child views report clicks to mPresenter,
        // so one presenter handles every region of the card.
        getRenderView().setOnClickListener(this.mPresenter);
        this.goShowText.setOnClickListener(this.mPresenter);
        this.moreView.setOnClickListener(this.mPresenter);
        this.uploaderName.setOnClickListener(this.mPresenter);
        this.uploaderIcon.setOnClickListener(this.mPresenter);
    }

    @Override
    public void setUserName(String str) {
        // An empty name hides the name view entirely instead of leaving an empty line.
        if (TextUtils.isEmpty(str)) {
            this.uploaderName.setVisibility(View.GONE);
            return;
        }
        TextView textView = this.uploaderName;
        if (textView != null) {
            textView.setText(str);
            this.uploaderName.setVisibility(View.VISIBLE);
        }
    }
}
