/*
 * Like button for short videos, made of a static icon, a count text and a Lottie animation. A
 * click on the view or any of those three children flips likeData.isLike and plays the matching
 * animation or swaps the icon. It then adjusts the count locally, resizes the view to fit the
 * count text, and forwards the click to the listener passed to setOnClickListener. The caller must
 * assign likeData; without it, clicks are only forwarded.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.effects.LikeAnimatorListener;
import app.player.util3.PlayerUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.LikeDTO;

public class ShortVideoLikeView extends RelativeLayout implements View.OnClickListener {

    public LottieAnimationView likeAnimationView;
    public ImageView likeIconView;
    public TextView likeCountView;

    /**
     * Mutated in place on each click: isLike, count and title change here.
     */
    public LikeDTO likeData;
    public OnClickListener clickListener;
    /**
     * Set at the end of onFinishInflate; until then, clicks use static icons instead of
     * animations.
     */
    public boolean initialized;

    /**
     * Four widths, smallest to largest, chosen by updateLayoutWidth.
     */
    public int widthMin;
    public int widthSmall;
    public int widthMedium;
    public int widthLarge;

    public ShortVideoLikeView(Context context) {
        super(context);
    }

    public ShortVideoLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        widthLarge = getResources().getDimensionPixelOffset(R.dimen.resource_size_79);
        widthMedium = getResources().getDimensionPixelOffset(R.dimen.resource_size_65);
        widthSmall = getResources().getDimensionPixelOffset(R.dimen.resource_size_55);
        widthMin = getResources().getDimensionPixelOffset(R.dimen.resource_size_52);
        likeIconView = (ImageView) findViewById(R.id.fullscreen_top_shortvideo_favorite_icon);
        likeCountView = (TextView) findViewById(R.id.fullscreen_top_shortvideo_favorite_text);
        likeAnimationView = (LottieAnimationView) findViewById(R.id.fullscreen_top_shortvideo_favorite_lottie);

        likeIconView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        likeAnimationView.setOnClickListener(this);
        likeAnimationView.addAnimatorListener(new LikeAnimatorListener(this));
        // Uses super because the override below only stores an external listener; this call
        // registers the view itself as its click handler.
        super.setOnClickListener(this);

        // Same URL and cache key pairs that playLikeAnimation uses for like and cancel.
        String url = "https://cdn.example/api/data/v2/5d157bf3f9154bfcab96052d048ed73c.js";
        PlayerUtils.loadAndSubscribe(getContext(), url, "svf_like");
        url = "https://cdn.example/api/data/v2/cd11d94550f34983a631d0d1cdbdd7b2.js";
        PlayerUtils.loadAndSubscribe(getContext(), url, "svf_cancel_like");
        initialized = true;
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Clicks from other views are ignored and not forwarded.
        if (v == this || v == likeIconView || v == likeCountView || v == likeAnimationView) {
            if (likeData != null) {
                boolean isLiked = likeData.isLike;
                // The state flips first, so the branches below show the new state.
                isLiked = !isLiked;
                likeData.isLike = isLiked;
                if (isLiked) {
                    if (likeIconView != null && likeAnimationView != null && initialized) {
                        playLikeAnimation(true);
                    }else if(likeIconView != null){
                        likeIconView.setImageResource(R.drawable.fullscreen_top_shortvideo_play_feed_like);
                    }
                }else {
                    if (likeIconView != null && likeAnimationView != null && initialized) {
                        playLikeAnimation(false);
                    }else {
                        if (likeAnimationView != null) {
                            likeAnimationView.setVisibility(GONE);
                        }
                        if (likeIconView != null) {
                            likeIconView.setVisibility(VISIBLE);
                            likeIconView.setImageResource(R.drawable.fullscreen_top_shortvideo_play_feed_unlike);
                        }
                    }
                }

                updateCountOnClick();
            }
            // Forwarded even when likeData is null.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }



    /**
     * 点赞状态切换后，在一万以内时本地调整计数和展示文案
     */
    private void updateCountOnClick() {
        boolean isLiked = likeData.isLike;
        String likeCountTitle = null;
        long likeCount = 0;
        String numStr = likeData.count;
        try {
            // A null or non-numeric count parses as 0.
            likeCount = Long.parseLong(numStr);
        } catch (NumberFormatException e) {
        }
        // Only counts up to 10000 are adjusted locally; larger ones keep their stored count and
        // title. Example: "9999" liked becomes 10000, shown as "1万"; "10000" unliked becomes
        // "9999"; and "0" unliked stays 0.
        if (likeCount <= 10000) {
            if (isLiked) {
                likeCount++;
                likeCountTitle = likeCount >= 10000 ? "1万" : String.valueOf(likeCount);
            } else {
                likeCount--;
                likeCount = likeCount > 0 ? likeCount : 0;
                likeCountTitle = String.valueOf(likeCount);
            }
            likeData.count = String.valueOf(likeCount);
            likeData.title = likeCountTitle;
        }

        if (likeCountView != null) {
            // A title of "0" or "null" shows as blank text.
            if (isEmptyOrZero(likeData.title)) {
                likeCountView.setText("");
            } else {
                likeCountView.setText(likeData.title);
            }
        }

        updateLayoutWidth();
    }

    /**
     * Requires likeData to be non-null. Examples: the title "5" gives widthMin, "12" gives
     * widthSmall, "123" or "1万" gives widthMedium, "1234" gives widthLarge, and a count of 1000000
     * or more gives widthLarge whatever the title.
     */
    public final void updateLayoutWidth() {
        String title = likeData.title;
        String count = likeData.count;
        // title 过长或 count 过大时使用最大宽度，否则按 title 长度选择宽度
        boolean isLargeWidth = (isTitleTooLong(title, 4)) || (isLargeNumber(count));
        if(isLargeWidth) {
            setLayoutWidth(widthLarge);
        } else {
            if (isTitleTooLong(likeData.title, 3)) {
                setLayoutWidth(widthLarge);
            }else if (isTitleTooLong(likeData.title, 2)) {
                setLayoutWidth(widthMedium);
            }else if (isTitleTooLong(likeData.title, 1)) {
                setLayoutWidth(widthSmall);
            }else {
                setLayoutWidth(widthMin);
            }
        }
    }

    /**
     * count 是否达到 100 万
     */
    private boolean isLargeNumber(String count) {
        if (TextUtils.isEmpty(count)) {
            return false;
        }

        // Empty or non-numeric input counts as 0, so it is never large.
        long numberCount = 0;
        try {
            numberCount = Long.parseLong(count);
        } catch (NumberFormatException e) {
        }
        return numberCount >= 100*10000;
    }


    public static boolean isEmptyOrZero(String str) {
        // Matches "null" in any letter case, but "00" is not treated as zero.
        return TextUtils.isEmpty(str) ||  "null".equals(str.toLowerCase()) || "0".equals(str);
    }



    public static boolean isTitleTooLong(String title, int len) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // Too long means longer than len, or exactly len with any non-digit; "1万" at len 2 counts
        // as too long while "12" does not.
        if (title.length() > len) {
            return true;
        }else if (title.length() == len && !TextUtils.isDigitsOnly(title)) { // "1万"
            return true;
        }

        return false;
    }


    public final void playLikeAnimation(boolean isLike) {
        // These must match the keys used when preloading in onFinishInflate.
        String cacheKey = isLike ? "svf_like" : "svf_cancel_like";
        String url = isLike ?  "https://cdn.example/api/data/v2/5d157bf3f9154bfcab96052d048ed73c.js" : "https://cdn.example/api/data/v2/cd11d94550f34983a631d0d1cdbdd7b2.js";
        if (likeAnimationView != null) {
            // Stops any running animation before loading the new one; likeIconView must be
            // non-null here, which onClick checks before calling.
            likeAnimationView.cancelAnimation();
            likeAnimationView.setAnimationFromUrl(url, cacheKey);
            // INVISIBLE rather than GONE keeps the icon's space in the layout while the animation
            // shows.
            likeIconView.setVisibility(INVISIBLE);
            likeAnimationView.setVisibility(VISIBLE);
            likeAnimationView.playAnimation();
        }
    }

    /**
     * Static liked look without animation, with the accessibility text updated to include the
     * count.
     */
    public final void showLikedState() {
        if (likeAnimationView != null) {
            likeAnimationView.setVisibility(GONE);
        }
        if (likeIconView != null) {
            likeIconView.setVisibility(VISIBLE);
            likeIconView.setImageResource(R.drawable.fullscreen_top_shortvideo_play_feed_like);
        }
        setLikeContentDescription("已赞");
    }

    /**
     * Static unliked counterpart of showLikedState.
     */
    public final void showUnlikedState() {
        if (likeAnimationView != null) {
            likeAnimationView.setVisibility(GONE);
        }
        if (likeIconView != null) {
            likeIconView.setVisibility(VISIBLE);
            likeIconView.setImageResource(R.drawable.fullscreen_top_shortvideo_play_feed_unlike);
        }
        setLikeContentDescription("点赞");
    }

    public void setLayoutWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The cast requires the view to be laid out in a LinearLayout, with layout params already
        // present.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
        // Skips setLayoutParams, and the relayout it requests, when the width is unchanged.
        if (width == layoutParams.width) {
            return;
        }
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only stores the listener; onClick forwards to it after handling the like toggle.
        clickListener = l;
    }


    /**
     * 无障碍化适配
     */
    public void setLikeContentDescription(String text) {
        // Example: the text "点赞" with the count text "123" gives "点赞, 123" for both the icon and
        // count views.
        StringBuilder contentText = new StringBuilder(text);

        if (likeCountView != null) {
            contentText.append(", ");
            contentText.append(likeCountView.getText());
        }
        String middleResult = contentText.toString();
        if (likeIconView != null) {
            likeIconView.setContentDescription(middleResult);
        }

        if (likeCountView != null) {
            likeCountView.setContentDescription(middleResult);
        }

    }

}
