/*
 * Shows one ranked comment as a rounded card: the text is capped at two lines, an optional round
 * avatar sits over the start of the first line, an expand label appears only when the text is cut
 * off, and a badge overhangs the top-right corner for highlighted comments. Child views and the
 * background are built lazily by the first setComment call, so setBackgroundDefaultColor only has
 * an effect before that call. setCss and resetCss recolor the text and background. They keep
 * gradientColor equal to the card fill so the expand label's fade blends into the card. A posted
 * Runnable checks for ellipsis after layout, because only then is the text layout available.
 */
package com.alibaba.vase.v2.petals.rankinteraction.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;
import base.core.app.api.text.RemoteConfig;
import app.log3.ColorParser;
import app.core.css.view.CssView;
import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;
import app.rank.commentexpand.ExpandCommentClickListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.css.dto.Css;

/**
 * 榜单评论自定义view
 */
public class RankCommentView extends FrameLayout implements CssView {
    public final static int INITIAL_VALUE = 0;
    public TextView contentText;
    public Comment comment;
    /**
     * Color.WHITE works as a marker meaning "use the theme's secondary background"; only initView
     * reads it.
     */
    public int defaultBackgroundColor = Color.WHITE;
    public TUrlImageView avatarView;
    /**
     * Stays null until the first setComment; its nullness is the flag that decides whether
     * initView still has to run.
     */
    public GradientDrawable background;
    /**
     * Color that the expand label's gradient fades into; it follows the card fill so the label
     * hides the end of the text under it.
     */
    public int gradientColor;
    public View decorationView;
    public Drawable decorationDrawable;
    public boolean hasUploaderIcon = false;
    /**
     * Runs once. The text is added before the avatar, so the avatar draws on top of the leading
     * spaces that setComment adds to the text.
     */
    private void initView(){
        background = new GradientDrawable();
        // Any color other than the WHITE marker is used as given; WHITE falls back to the theme
        // color.
        background.setColor(defaultBackgroundColor==Color.WHITE?ThemeManager2.getColor("ykn_secondaryBackground"):defaultBackgroundColor);
        background.setCornerRadius(DimenUtils.getDimensionPixelSize(getContext(), R.dimen.radius_secondary_medium));
        setBackground(background);
        // Clipping is off so the decoration badge, which has a negative top margin, can draw
        // outside this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        int padding = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_6);
        setPadding(padding, padding, padding, padding);
        contentText = new TextView(getContext());
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "posteritem_subhead"));
        MiscUtils.applyTextColor("ykn_secondaryInfo",contentText);
        contentText.setMaxLines(2);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentText);
        Paint.FontMetrics fontMetrics = contentText.getPaint().getFontMetrics();
        // Height of one text line, from the font's top to its bottom; used to centre the avatar on
        // the first line.
        float initialTextOffset = fontMetrics.bottom-fontMetrics.top;
        avatarView = new TUrlImageView(getContext());
        avatarView.setPlaceHoldImageResId(R.drawable.avatar_default);
        avatarView.setErrorImageResId(R.drawable.avatar_default);
        int image_size = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_16);
        ViewUtils.setCornerRadius(avatarView, image_size/2);
        LayoutParams layoutParams = new LayoutParams(image_size, image_size);
        // Centres the avatar in the first line: a 20px line and a 16px avatar give a 2px top
        // margin.
        layoutParams.topMargin = (int)((initialTextOffset-image_size)/2);
        addView(avatarView, layoutParams);
        gradientColor = ThemeManager2.getColor("ykn_secondaryBackground");
    }

    public RankCommentView(Context context) {
        this(context, null);
    }

    public RankCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a non-null comment, because its fields are read directly. Each call rebinds the
     * text, avatar, line limit, expand label and badge.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
        if(background==null){
            initView();
        }
        String url = comment.uploader!=null?comment.uploader.icon:null;
        setAvatarUrl(url);
        // Same condition that makes setAvatarUrl show the avatar, so the spaces are added only
        // when the avatar is visible.
        hasUploaderIcon = comment.uploader!=null&&!TextUtils.isEmpty(comment.uploader.icon);
        CharSequence text = comment.text;
        if(hasUploaderIcon){
            //插入空格：为头像预留位置
            text = MiscUtils.concat("      ", comment.text);
        }
        SpannableString handledText = RemoteConfig.toSpannable(getContext(), text);
        // If the spannable conversion yields nothing, the plain text (with any padding spaces) is
        // shown instead.
        contentText.setText(TextUtils.isEmpty(handledText)?text:handledText);
        contentText.setMaxLines(comment.isExpanded?Integer.MAX_VALUE:2);
        if(!comment.isExpanded){
            // The ellipsis count exists only after layout, so the check is posted. Removing any
            // pending run first stops repeated binds from queuing duplicate checks.
            contentText.removeCallbacks(ellipsisChecker);
            contentText.post(ellipsisChecker);
        }else{
            // Expanded text shows every line, so the expand label is hidden without a check.
            if(expandView != null){
                expandView.setVisibility(View.GONE);
            }
        }
        setDecorationShow(comment.isGreat);
    }

    /**
     * Only read by initView, so it must be set before the first setComment.
     */
    public void setBackgroundDefaultColor(int defaultColor){
        this.defaultBackgroundColor = defaultColor;
    }

    /**
     * Handles two keys. The text color prefers css color and falls back to backgroundColor. A
     * parsed result of TRANSPARENT, or a text key arriving before the views exist, resets to the
     * theme instead.
     */
    @Override
    public void setCss(String colorName, Css cssDTO) {
        if(!TextUtils.isEmpty(colorName)&&cssDTO!=null){
            switch (colorName) {
                case "sceneCardFooterTitleColor":
                    int textColor = ColorParser.parseColor(!TextUtils.isEmpty(cssDTO.color)?cssDTO.color:cssDTO.backgroundColor);
                    if(textColor!=Color.TRANSPARENT&&contentText!=null){
                        contentText.setTextColor(textColor);
                    }else{
                        resetCss(colorName);
                    }
                    break;
                case "sceneCardFooterBgColor":
                    // Background takes backgroundColor first and color as the fallback, the
                    // reverse of the text case.
                    int bgColor = ColorParser.parseColor(!TextUtils.isEmpty(cssDTO.backgroundColor)?cssDTO.backgroundColor:cssDTO.color);
                    if(bgColor!=Color.TRANSPARENT){
                        if(background!=null){
                            background.setColor(bgColor);
                        }
                        // Stored even before views exist, so an expand label created later starts
                        // with this fill.
                        gradientColor = bgColor;
                        if(expandGradient!=null){
                            // Five evenly spaced stops: transparent at 0, then the fill from 25%
                            // on, so the fade covers the left quarter of the label.
                            expandGradient.setColors(new int[]{Color.TRANSPARENT, bgColor, bgColor, bgColor, bgColor});
                        }
                    }else{
                        resetCss(colorName);
                    }
                    break;
            }

        }
    }

    @Override
    public void resetCss(String colorName) {
        if(TextUtils.isEmpty(colorName)){
            return;
        }
        switch (colorName){
            case "sceneCardFooterTitleColor":
                if(contentText!=null){
                    MiscUtils.applyTextColor("ykn_secondaryInfo", contentText);
                }
                break;
            case "sceneCardFooterBgColor":
                if(background!=null){
                    MiscUtils.applyStyle("ykn_secondaryBackground", background);
                }
                gradientColor = ThemeManager2.getColor("ykn_secondaryBackground");
                if(expandGradient!=null){
                    expandGradient.setColors(new int[]{Color.TRANSPARENT, gradientColor, gradientColor, gradientColor, gradientColor});
                }
                break;
        }
    }

    /**
     * An empty or null url hides the avatar instead of showing the placeholder.
     */
    private void setAvatarUrl(String url){
        if(!TextUtils.isEmpty(url)){
            avatarView.setImageUrl(url);
            avatarView.setVisibility(View.VISIBLE);
        }else{
            avatarView.setVisibility(View.GONE);
        }
    }

    public GradientDrawable expandGradient;
    public TextView expandView;
    // 文本被省略时显示“展开”按钮，否则隐藏
    public final Runnable ellipsisChecker = new Runnable() {
        @Override
        public void run() {
            // A null layout means the text has not been laid out yet, and the check does nothing.
            if(contentText.getLayout()!=null){
                // Looks only at the last displayed line; with at most two lines this is the line
                // where END ellipsis shows up.
                if(contentText.getLayout().getEllipsisCount(contentText.getLineCount()-1)>0){
                    // The label is created on the first ellipsized text and reused afterwards,
                    // only toggling visibility.
                    if(expandView == null) {
                        expandView = new TextView(getContext());
                        expandView.setText("展开\ue620");
                        expandGradient = new GradientDrawable();
                        expandGradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        // Fades from transparent into gradientColor, so the label masks the end of
                        // the text.
                        expandGradient.setColors(new int[]{Color.TRANSPARENT, gradientColor, gradientColor, gradientColor, gradientColor});
                        expandView.setBackground(expandGradient);
                        expandView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        expandView.setTypeface(FontUtils.getIconTypeface());
                        MiscUtils.applyTextColor("ykn_brandInfo", expandView);
                        expandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "tertiary_auxiliary_text"));
                        // The click listener gets this view, so expanding can be handled through
                        // this view.
                        expandView.setOnClickListener(new ExpandCommentClickListener(RankCommentView.this));
                        float rightMaskScale = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_48);
                        // Label width is resource_size_48 times the global scale factor; it is
                        // anchored bottom-right, 3 units above the bottom padding.
                        int expandRightMask = (int) (ServiceFacade.getScaleFactor()*rightMaskScale);
                        LayoutParams expandViewLayoutParams = new LayoutParams(expandRightMask, ViewGroup.LayoutParams.WRAP_CONTENT);
                        expandViewLayoutParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
                        int margin = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_3);
                        expandViewLayoutParams.bottomMargin = margin;
                        addView(expandView, expandViewLayoutParams);
                    }
                    if(expandView != null){
                        expandView.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(expandView != null){
                        expandView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Badge drawable and view are both created on first use and then only shown or hidden.
     */
    private void setDecorationShow(boolean isShow){
        if(isShow){
            if(decorationDrawable==null){
                decorationDrawable = getResources().getDrawable(R.drawable.rank_comment_decoration);
                int decorationW = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_40);
                int decorationH = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_30);
                // Bounds equal the badge view's size (resource_size_40 by resource_size_30).
                decorationDrawable.setBounds(0, 0, decorationW, decorationH);
            }
            if(decorationView==null){
                decorationView = new View(getContext());
                int decorationW = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_40);
                int decorationH = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_30);
                LayoutParams decorationLayoutParams = new LayoutParams(decorationW, decorationH);
                int decorationTopMargin = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_6);
                // Shifts the badge up by half its height plus the top padding. With a 30px height
                // and a 6px padding the margin is -21, so the badge's top sits 15px above the card
                // and half of it overhangs.
                decorationLayoutParams.topMargin = -(decorationH/2+decorationTopMargin);
                decorationLayoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
                addView(decorationView, decorationLayoutParams);
            }
            if(decorationView!=null){
                decorationView.setBackground(decorationDrawable);
                decorationView.setVisibility(View.VISIBLE);
            }
            // The parent must not clip either, or the overhanging half of the badge would be cut
            // off.
            if(getParent() instanceof ViewGroup){
                ((ViewGroup) getParent()).setClipChildren(false);
                ((ViewGroup) getParent()).setClipToPadding(false);
            }
        }else{
            if(decorationView!=null){
                decorationView.setVisibility(View.GONE);
            }
        }
    }
}
