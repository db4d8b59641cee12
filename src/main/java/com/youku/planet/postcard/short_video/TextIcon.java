/*
 * Provides a compound comment-like button built on ConstraintLayout: it inflates a layout, looks
 * up optional text, icon and Lottie child views, and styles them by selectState. refreshView is
 * the one place that sets text colour, text size and icon, drawing values from an Engine filter
 * that falls back to a shared MaterialResult in DataHolder.sDataHelper. The select, filter and
 * like-bean setters each store their value and then call refreshView. playLikeAnimation only
 * selects the view when the user is logged out, and otherwise plays a Lottie animation.
 */
package com.youku.planet.postcard.short_video;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.anim.loader.LottieUtils;
import core.app.comment.filter.Engine;
import core.app.comment.filter.MaterialResult;
import core.app.comment.widget.listener.LikeAnimatorListener;
import core.app.data.holder.DataHolder;
import app.core.common.api.account.LoginHelper;
import core.image.resource.util.FileHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.vo.CustomLikeBean;

/**
 * 评论点赞
 */
public class TextIcon extends ConstraintLayout {

    /**
     * This is the default layout; the constructor replaces it with the text_custom_layout
     * attribute when that attribute is set.
     */
    public int layoutId = R.layout.comment_custom_praise_button;

    // 1 = selected, 2 = not selected
    public int selectState;

    public TextView textView;
    public TUrlImageView iconView;
    public LottieAnimationView lottieView;

    /**
     * Supplies text colour, text size and icon resource for each selectState value; it stays null
     * until setFilter runs or refreshView assigns the shared default.
     */
    public Engine filter;

    public Context context;
    public boolean useCustomLike;
    public CustomLikeBean likeBean;

    public TextIcon(Context context) {
        this(context, null);
    }

    public TextIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextIcon);
        String titleText = typedArray.getString(R.styleable.TextIcon_text_title);
        typedArray.getBoolean(R.styleable.TextIcon_text_select_enable, true);
        boolean isSelected = typedArray.getBoolean(R.styleable.TextIcon_text_is_select, false);
        // getResourceId returns the current default when the attribute is absent, so layoutId
        // keeps the built-in layout.
        layoutId = typedArray.getResourceId(R.styleable.TextIcon_text_custom_layout, layoutId);
        typedArray.recycle();

        // Inflating with this as the root attaches the children to this view, and it has to happen
        // before the findViewById calls below.
        LayoutInflater.from(context).inflate(layoutId, this);

        this.textView = this.findViewById(R.id.tv_text);
        this.iconView = this.findViewById(R.id.iv_icon);
        this.lottieView = this.findViewById(R.id.lottieView);
        LottieUtils.preloadAnimation(this.getContext(), "https://cdn.example/file/7/55737/ZGEwMmMyZDQ4MjA2MmZiNDdhMzdiMTU4MDg4ZDU5ZmQ=_de89c02407b24307aadcbfe210d68308.zip");

        // This maps the is_select attribute onto the 1/2 encoding that Engine methods receive; for
        // example, false becomes 2.
        selectState = isSelected ? 1 : 2;
        refreshView();
        if (null != this.textView) {
            this.textView.setText(titleText);
        }
    }

    public ImageView getIconView() {
        // This returns null when the inflated layout has no iv_icon view.
        return (null != this.iconView) ? this.iconView : null;
    }

    public TextView getTextView() {
        return this.textView;
    }

    public View getLayerView() {
        return this;
    }

    public String getTitle() {
        // Returns an empty string when there is no textView; otherwise the CharSequence is
        // converted with String.valueOf.
        return (null != this.textView) ? String.valueOf(this.textView.getText()) : "";
    }

    public void setTitle(int resid) {
        String title = this.context.getString(resid);
        if (null != this.textView) {
            this.textView.setText(title);
        }
    }

    public void setTitle(String title) {
        if (null != this.textView) {
            this.textView.setText(title);
        }
    }

    public void setTitle(CharSequence charSequence) {
        if (null != this.textView) {
            this.textView.setText(charSequence);
        }
    }

    public void setFilter(Engine filter) {
        // A null filter is ignored, so the current filter and the styling stay as they are.
        if (filter == null) {
            return;
        }
        this.filter = filter;
        refreshView();
    }

    public void setIconVisibility(int visibility) {
        if (null != this.iconView) {
            this.iconView.setVisibility(visibility);
        }
    }

    public void setSelect(boolean isSelect) {
        this.selectState = isSelect ? 1 : 2;
        refreshView();
    }

    public void setSelectEnable(boolean enable) {
        refreshView();
    }

    /**
     * When not logged in, this only marks the view selected and plays nothing. Otherwise it plays the
     * Lottie animation if the layout has a lottieView.
     */
    public void playLikeAnimation(){
        // A logged-out user gets only the selected styling with no animation; a logged-in user
        // gets the animation, and selection is left to other code.
        if (!LoginHelper.isLoggedIn()){
            setSelect(true);
        }else {
            if (null == lottieView){
                return;
            }
            lottieView.setVisibility(View.VISIBLE);
            // The remote Lottie URL is used only when custom like is on and customButtonLottie
            // accepts the bean; otherwise the bundled yk_favorite.json asset plays.
            if (useCustomLike && CustomLikeBean.customButtonLottie(likeBean)) {
                lottieView.setAnimationFromUrl(likeBean.likeButtonActionLottieUrl);
            } else {
                lottieView.setAnimation("yk_favorite.json");
            }
            lottieView.addAnimatorListener(new LikeAnimatorListener(this));
            lottieView.playAnimation();
        }
    }

    /**
     * Both values are stored before redrawing, so refreshView can pick the custom before/after
     * images.
     */
    public void setLikeBean(boolean useCustomLike, CustomLikeBean likeBean) {
        this.useCustomLike = useCustomLike;
        this.likeBean = likeBean;
        refreshView();
    }

    public final void refreshView() {
        if (filter == null) {
            // The shared default is created lazily once and reused by every later TextIcon that
            // has no filter of its own.
            if (DataHolder.sDataHelper == null) {
                DataHolder.sDataHelper = new MaterialResult();
            }
            filter = DataHolder.sDataHelper;
        }
        // Styling needs both views; if a layout lacks either one, nothing is restyled.
        if (null != textView && null != iconView) {
            textView.setTextColor(this.filter.getTextColor(this.selectState));
            String imgUrl = null;
            if (useCustomLike && CustomLikeBean.customButtonImg(likeBean)) {
                // For example, selectState 1 picks likeButtonAfterStatusImg and selectState 2
                // picks likeButtonBeforeStatusImg.
                if (1 == selectState) {
                    imgUrl = likeBean.likeButtonAfterStatusImg;
                } else {
                    imgUrl = likeBean.likeButtonBeforeStatusImg;
                }
            }
            // Lite mode or a missing custom image falls back to the filter's icon resource for the
            // current state, converted to a URL by FileHelper.
            if (LoginHelper.isLiteMode() || TextUtils.isEmpty(imgUrl)){
                iconView.setImageUrl(FileHelper.getImageUrl(this.filter.getIconRes(this.selectState)));
            }else {
                iconView.setImageUrl(imgUrl);
            }

            // The filter's size is applied in scaled pixels, so it follows the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.filter.getTextSize(this.selectState));
        }
    }
}
