package app.core.svideo.feed.action;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.core.device.api.util.DeviceUtils;
import app.lottie.cache.LottieCache;

/**
 * One button of the short-video card's interaction bar (like, comment, share, favor): an icon
 * (an icon-font glyph in iconView, or an image in imageView on CHILD-style cards), the count or
 * label under it (textView) and, for like, the Lottie views played on a like and on a cancel.
 * It is the click listener of all its views: an enabled tap toggles the checked state (unless
 * autoToggle is off), starts the animation and passes the tap on to handler, which tells the
 * views apart with isHit.
 */
public class ActionButton implements View.OnClickListener {

    /** The icon-font glyph view (normal cards). */
    public TextView iconView;
    /** The count / label under the icon. */
    public TextView textView;
    /** The icon image (CHILD-style cards, and the share-channel guide). */
    public TUrlImageView imageView;
    /** imageMode: the icon is drawn from the selected / unselected image urls into imageView. */
    public boolean imageMode;

    /** The Lottie played when the button becomes checked (a like) and its table name. */
    public LottieAnimationView likeLottie;
    public String likeLottieTag;
    /** The Lottie played when the button is unchecked (a cancelled like) and its table name. */
    public LottieAnimationView unlikeLottie;
    public String unlikeLottieTag;
    /** The url of the checking animation (see setLabel) and of the unchecking one. */
    public String label;
    public String selectedLabel;
    /** selectedLabel changed since the unchecking Lottie was last loaded. */
    public boolean labelChanged;

    /** The glyphs shown unchecked / checked, and their colours. */
    public CharSequence unselectedContent;
    public CharSequence selectedContent;
    public int unselectedColor = -1;
    public int selectedColor = -1;

    /** The images shown unchecked / checked in image mode, and their size (-1: the layout's). */
    public String unselectedImage;
    public String selectedImage;
    public int iconWidth = -1;
    public int iconHeight = -1;

    /** A drawable (an animation-list) played on the icon by playAnimation when there is no Lottie. */
    public int animationResId;

    /** Where taps go after the button handled them. */
    public View.OnClickListener handler;

    public boolean checked;
    public boolean enabled = true;
    /** The video allows this interaction (its status and privacy); taps are refused otherwise. */
    public boolean clickable = true;
    /** A tap flips checked; off for buttons whose state follows a request (favor). */
    public boolean autoToggle = true;
    /** The like guide may be offered for this button (logged-out users). */
    public boolean showGuide;
    /** The share-channel guide animation is running on imageView. */
    public boolean guideShown;

    @Override
    public void onClick(View v) {
        if (!clickable) {
            return;
        }
        if (enabled) {
            if (autoToggle) {
                checked = !checked;
                refresh();
            }
            // Low-end devices start it from the handler, after the tap was handled.
            if (!DeviceUtils.isLowEndDevice()) {
                playAnimation();
            }
        }
        if (handler != null) {
            handler.onClick(v);
        }
    }

    /** v is one of this button's views. */
    public boolean isHit(View v) {
        return v != null && (v == iconView || v == textView || v == imageView || v == likeLottie || v == unlikeLottie);
    }

    public void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        for (View view : views()) {
            view.setVisibility(visibility);
        }
    }

    public void setAlpha(float alpha) {
        for (View view : views()) {
            view.setAlpha(alpha);
        }
    }

    public void setSelectedContent(CharSequence content) {
        this.selectedContent = content;
        refresh();
    }

    /** The count or label under the icon. */
    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /** The same as setText. */
    public void setCountText(String text) {
        setText(text);
    }

    /** The description read out for the button. */
    public void setContentDescription(String description) {
        for (View view : views()) {
            view.setContentDescription(description);
        }
    }

    /** The same as setContentDescription. */
    public void setHint(String hint) {
        setContentDescription(hint);
    }

    /** The url of the animation played on checking (the like Lottie). */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setUnselectedImage(String url) {
        this.unselectedImage = url;
    }

    public void setSelectedImage(String url) {
        this.selectedImage = url;
    }

    /** The image of the checked state (a custom icon's "after liked" image). */
    public void setIconUrl(String url) {
        this.selectedImage = url;
        applyImageState();
    }

    /** The image of the unchecked state. */
    public void setIconPressedUrl(String url) {
        this.unselectedImage = url;
        applyImageState();
    }

    /** Shows the image of the current state in imageView, at iconWidth x iconHeight when set. */
    public void applyImageState() {
        if (imageView == null) {
            return;
        }
        String url = checked ? selectedImage : unselectedImage;
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageUrl(url);
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp != null && (iconWidth > 0 || iconHeight > 0)) {
            if (iconWidth > 0) {
                lp.width = iconWidth;
            }
            if (iconHeight > 0) {
                lp.height = iconHeight;
            }
            imageView.setLayoutParams(lp);
        }
    }

    /** Draws the current state: the image in image mode, else the glyph and colour of the state. */
    public void refresh() {
        if (imageMode || (iconView == null && imageView != null)) {
            applyImageState();
            return;
        }
        if (iconView != null) {
            CharSequence content = checked ? selectedContent : unselectedContent;
            if (content != null) {
                iconView.setText(content);
            }
            iconView.setTextColor(checked ? selectedColor : unselectedColor);
        }
    }

    /** Takes or refuses taps as enabled says. */
    public void refreshStyle() {
        for (View view : views()) {
            view.setEnabled(enabled);
        }
    }

    /** Draws the enabled look (the colours the caller set for it). */
    public void applyActiveStyle() {
        if (textView != null && !imageMode) {
            textView.setAlpha(1.0f);
        }
        refresh();
    }

    /** Draws the disabled look (the dimmed colour the caller set for it). */
    public void applyInactiveStyle() {
        if (textView != null && !imageMode) {
            textView.setAlpha(0.3f);
        }
        refresh();
    }

    /**
     * The tap animation: the like Lottie (or the cancel one once unchecked), else the button's
     * animation drawable on the icon.
     */
    public void playAnimation() {
        if (likeLottie != null) {
            LottieAnimationView lottie = checked || unlikeLottie == null ? likeLottie : unlikeLottie;
            LottieAnimationView other = lottie == likeLottie ? unlikeLottie : likeLottie;
            if (other != null) {
                other.cancelAnimation();
                other.setVisibility(View.INVISIBLE);
            }
            if (lottie == likeLottie) {
                LottieCache.setLottieAnimation(lottie, label, likeLottieTag);
            } else {
                LottieCache.setLottieAnimation(lottie, selectedLabel, unlikeLottieTag);
                labelChanged = false;
            }
            lottie.setVisibility(View.VISIBLE);
            lottie.setProgress(0f);
            lottie.playAnimation();
            return;
        }
        View icon = iconView != null ? iconView : imageView;
        if (icon != null && animationResId != 0) {
            icon.setBackgroundResource(animationResId);
            Drawable background = icon.getBackground();
            if (background instanceof AnimationDrawable) {
                ((AnimationDrawable) background).stop();
                ((AnimationDrawable) background).start();
            }
        }
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    /** Ends the share-channel guide: the pulse stops and the button's own icon comes back. */
    public void stopGuideAnimation() {
        guideShown = false;
        if (imageView != null) {
            imageView.clearAnimation();
            applyImageState();
        }
    }

    private java.util.List<View> views() {
        java.util.List<View> list = new java.util.ArrayList<>(5);
        if (iconView != null) list.add(iconView);
        if (textView != null) list.add(textView);
        if (imageView != null) list.add(imageView);
        if (likeLottie != null) list.add(likeLottie);
        if (unlikeLottie != null) list.add(unlikeLottie);
        return list;
    }
}
