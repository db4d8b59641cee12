/*
 * Builds and drives the interaction panel for one danmaku: a row of items (like, bomb, reply,
 * copy, same style, report, share) kept in a type-keyed map, a title showing the danmaku text, and
 * an SVGA like animation and a Lottie bomb animation drawn over it. Callers set it up with
 * setStyle, setDanmakuGlobalContext, setPanelData and setIPanelClickListener, then call
 * bindDanmaku. That call hides items by panel type and style, then refreshes the like icon, the
 * like count and the widths in that order, because the count sets likeWidth, which the width pass
 * adds up. A like click is handled in place; clicks on other items go to the listener with their
 * type key.
 */
package com.youku.danmaku.interact.plugin.interact;

import android.animation.Animator;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.anim.preload.AnimationPreloader;
import app.danmaku.toast.ToastService;
import app.danmaku.log.DanmakuLog;
import app.danmaku.touch.BombToastRunnable;
import app.danmaku.touch.LikeAnimCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.danmaku.core.common.Constants;
import com.youku.danmaku.core.view.EmojiTextView;
import com.youku.danmaku.data.dao.DanmakuInteractLikedEffectVo;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.core.emoji.EmojiManager;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.util.ListUtils;
import app.danmaku.likeeffect.LikeEffectPlugin;
import app.core.service.ServiceLocator;
import app.core.middleware.service.feature.FeatureSwitch;
import app.ui.BaseCard;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.common.helpers.MiscUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class VoteUpDownPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Like animation parsed from a remote load and reused by later like clicks, so the file is
     * parsed only once; it stays null until a remote parse succeeds.
     */
    public SVGADrawable likeSvgaDrawable;
    public PanelClickListener clickListener;
    /**
     * Width in pixels given to the root view by updateLayoutWidths; it is zero before the first
     * bind.
     */
    public int totalWidth;
    /**
     * Title width after updateLayoutWidths clamps or shrinks it; it starts as the measured text
     * width.
     */
    public int textWidth;
    public String likeSvgaUrl;
    public String bombToastMsg;
    /**
     * Set through setStyle. True selects the clamped layout sized against the long screen side and
     * the title size from settings. False selects the portrait layout with fixed sizes of 18 and
     * 24 scaled by density.
     */
    public boolean useNewStyle;
    public DanmakuSession danmakuContext;
    public String bombAnimationUrl = "https://cdn.example/danmaku/danmaku_bomb.json";
    public String bombAnimationKey = "YoukuDanmakuItemBoomAnimation";
    public BaseDanmaku danmaku = null;
    /**
     * Becomes true once setPanelData has received a non-null object.
     */
    public boolean panelDataSet;
    public String defaultLikeText;
    public String likedText;
    public final Context context;
    public final float density;
    /**
     * Shorter screen side in pixels, used as the available width by the old-style layout;
     * screenMaxPx is the longer side, used by the new style.
     */
    public int screenMinPx;
    public int screenMaxPx;
    public final View rootView;
    public LottieAnimationView bombAnimationView;
    public final int itemMargin;
    public final int defaultItemWidth;
    public final int bigItemWidth;
    public final int middleItemWidth;
    public int horizontalPadding;
    public final int textMinWidth;
    public final int textMaxWidth;
    public final int imageSize;
    public final int textImageMargin;
    public final int twoDp;
    /**
     * Like item width, recomputed by updateLikeCount from its label; it starts at the default item
     * width.
     */
    public int likeWidth;
    public int defaultBigWidth;
    public final int likeAnimSize;
    public final int likeAnimMarginLeft;
    public final int portraitMargin;
    public final int landscapeMargin;
    public final SVGAImageView likeSvgaView;
    public final TUrlImageView likeIcon;
    public final TextView likeCountView;
    public final EmojiTextView titleView;
    public final SVGAParser svgaParser;
    // Panel item views keyed by their item type
    public final SparseArray<View> viewsByType;
    public final View likeLayout;
    public final View bombLayout;
    public final View replyLayout;
    public final View bombAndReplyLayout;
    public final View copyLayout;
    public final View sameStyleLayout;
    public final View reportLayout;
    public final View shareFamousLayout;
    /**
     * Whether the bomb toast was already shown. It is loaded from preferences and saved there, so
     * the state carries over to new panels.
     */
    public boolean bombToastShown;

    public interface PanelClickListener {
        void onPanelItemClick(View view, int type);
    }

    public interface SameStyleCallback {
    }

    public VoteUpDownPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Only meaningful after updateLayoutWidths has run.
     */
    public int getTextWidth() {
        return this.textWidth;
    }

    public int getTotalWidth() {
        return this.totalWidth;
    }

    /**
     * Hides the item registered under type; a type with no registered item is ignored.
     */
    private void setViewGone(int type) {
        View view = this.viewsByType.get(type);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Parses an SVGA like animation from an asset name when fromAssets is true, otherwise from a
     * remote URL; an empty url returns at once with no callback. When play is false nothing is
     * shown and errors are dropped, which is how setPanelData preloads. When play is true, a
     * failure hides the animation view, restores the like icon and passes view and type to the
     * listener, so the listener still learns of the like without the animation.
     */
    public final void loadLikeSvga(String url, final boolean play, final boolean fromAssets, final View view, final int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                // Only remotely loaded animations are cached for later clicks
                if (!fromAssets) {
                    VoteUpDownPanel.this.likeSvgaDrawable = svgaDrawable;
                }
                if (play) {
                    VoteUpDownPanel.this.likeSvgaView.setVisibility(View.VISIBLE);
                    VoteUpDownPanel.this.likeSvgaView.setImageDrawable(svgaDrawable);
                    VoteUpDownPanel.this.likeSvgaView.startAnimation();
                }
            }

            @Override
            public void onError() {
                if (play) {
                    VoteUpDownPanel.this.likeSvgaView.setVisibility(View.GONE);
                    VoteUpDownPanel.this.updateLikeIcon();
                    if (VoteUpDownPanel.this.clickListener != null) {
                        VoteUpDownPanel.this.clickListener.onPanelItemClick(view, type);
                    }
                }
            }
        };
        if (fromAssets) {
            this.svgaParser.g(url, completion);
        } else {
            // A malformed url is handled like a parse error: with play set, the animation view is
            // hidden, the icon restored and the click forwarded.
            try {
                this.svgaParser.h(new URL(url), completion);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (DanmakuLog.debugEnabled) {
                    e.getMessage();
                }
                if (play) {
                    this.likeSvgaView.setVisibility(View.GONE);
                    updateLikeIcon();
                    if (this.clickListener != null) {
                        this.clickListener.onPanelItemClick(view, type);
                    }
                }
            }
        }
    }

    /**
     * Reads the density and both screen sides, then takes the panel layout from the view preloader
     * or inflates it. It adds the Lottie bomb view and the SVGA like view on top, reads every size
     * from dimension resources, and registers each item layout in viewsByType under its type key.
     */
    public VoteUpDownPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.panelDataSet = false;
        this.defaultLikeText = "赞";
        this.likedText = "已赞";
        // Starts fetching the bomb animation early, under the same url and cache key that the
        // Lottie view below loads.
        AnimationPreloader.preload(context, this.bombAnimationUrl, this.bombAnimationKey);
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;
        this.screenMinPx = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        this.screenMaxPx = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int layoutId = R.layout.dm_click_panel_layout;
        DebugConfig.isDebug();
        BaseCard viewPreloader;
        View view;
        // Prefer a preloaded panel view, fall back to inflating it
        if (layoutId == R.layout.dm_click_panel_layout && (viewPreloader = DanmakuUtils.viewPreloader) != null) {
            view = viewPreloader.obtainView(layoutId);
        } else {
            view = null;
        }
        if (DebugConfig.isDebug()) {
            MiscUtils.concat("VoteUpDownPanel: view = ", view);
        }
        // A preloaded view is reused as it is; otherwise the layout is inflated without a parent.
        // Either way it is attached to this frame with wrap-content width, which setWidth later
        // replaces.
        this.rootView = view == null ? View.inflate(getContext(), layoutId, null) : view;
        addView(this.rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (this.bombAnimationView == null) {
            this.bombAnimationView = new LottieAnimationView(context);
            this.bombAnimationView.loop(false);
            this.bombAnimationView.setAnimationFromUrl(this.bombAnimationUrl, this.bombAnimationKey);
        }
        // Stays hidden until a bomb plays; bindDanmaku resets it to invisible at progress 0.
        this.bombAnimationView.setVisibility(View.GONE);
        this.bombAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // After its single play the animation is cancelled and hidden, so its last frame
                // does not stay on screen.
                VoteUpDownPanel.this.bombAnimationView.cancelAnimation();
                VoteUpDownPanel.this.bombAnimationView.setVisibility(View.GONE);
                VoteUpDownPanel voteUpDownPanel = VoteUpDownPanel.this;
                // The bomb toast is shown only once
                if (!TextUtils.isEmpty(voteUpDownPanel.bombToastMsg) && !voteUpDownPanel.bombToastShown) {
                    // The flag is saved before the toast is attempted, so later panels, which read
                    // it in the constructor, skip the toast even if showing it throws.
                    DanmakuPrefs.putInt(voteUpDownPanel.context, "panel_bomb_toast", 1);
                    voteUpDownPanel.bombToastShown = true;
                    try {
                        // On the main thread the toast is shown directly; from any other thread
                        // the work is posted to this view, whose queue runs on the UI thread.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            voteUpDownPanel.showToast(voteUpDownPanel.bombToastMsg);
                        } else {
                            voteUpDownPanel.post(new BombToastRunnable(voteUpDownPanel));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Adding the bomb view inside the root layout centres it over the panel items; a root that
        // is not a ViewGroup falls back to this frame.
        if (this.rootView instanceof ViewGroup) {
            ((ViewGroup) this.rootView).addView(this.bombAnimationView, layoutParams);
        } else {
            addView(this.bombAnimationView, layoutParams);
        }
        this.itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_item_margin);
        this.defaultItemWidth = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_default_item_width);
        this.bigItemWidth = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_big_item_width);
        this.middleItemWidth = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_middle_item_width);
        this.horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_horizontal_padding);
        this.textMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_text_min_width);
        this.textMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_text_max_width);
        this.imageSize = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_image_size);
        this.textImageMargin = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_text_image_margin);
        this.twoDp = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_two_dp);
        // likeWidth starts at the default item width until updateLikeCount measures the real
        // label.
        this.likeWidth = this.defaultItemWidth;
        this.defaultBigWidth = this.bigItemWidth;
        this.likeAnimSize = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_like_anim_size);
        this.likeAnimMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_like_anim_margin_left);
        this.portraitMargin = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_portrait_margin);
        this.landscapeMargin = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_landscape_margin);
        this.likeSvgaView = new SVGAImageView(context);
        this.likeSvgaView.setVisibility(View.GONE);
        // The like animation is a square of likeAnimSize, centred vertically; its left margin is
        // set at click time so it sits over the like item.
        FrameLayout.LayoutParams likeSvgaParams = new FrameLayout.LayoutParams(this.likeAnimSize, this.likeAnimSize);
        likeSvgaParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.likeSvgaView, likeSvgaParams);
        this.likeIcon = (TUrlImageView) this.rootView.findViewById(R.id.id_like_icon);
        this.likeCountView = (TextView) this.rootView.findViewById(R.id.id_like_count);
        this.titleView = (EmojiTextView) this.rootView.findViewById(R.id.dm_id_title);
        this.svgaParser = new SVGAParser(context);
        this.viewsByType = new SparseArray<>();
        this.likeLayout = this.rootView.findViewById(R.id.id_like_layout);
        this.bombLayout = this.rootView.findViewById(R.id.id_bomb_layout);
        this.replyLayout = this.rootView.findViewById(R.id.id_reply_layout);
        this.bombAndReplyLayout = this.rootView.findViewById(R.id.id_bomb_and_reply_layout);
        this.copyLayout = this.rootView.findViewById(R.id.id_copy_layout);
        this.sameStyleLayout = this.rootView.findViewById(R.id.id_same_style_layout);
        this.reportLayout = this.rootView.findViewById(R.id.id_report_layout);
        this.shareFamousLayout = this.rootView.findViewById(R.id.id_share_famous_scene);
        this.likeLayout.setOnClickListener(this);
        this.bombLayout.setOnClickListener(this);
        this.replyLayout.setOnClickListener(this);
        this.copyLayout.setOnClickListener(this);
        this.sameStyleLayout.setOnClickListener(this);
        this.reportLayout.setOnClickListener(this);
        this.shareFamousLayout.setOnClickListener(this);
        // Type keys: 0 like, 6 bomb, 2 reply, 10 bomb and reply, 3 copy, 4 same style, 5 report,
        // 11 share. onClick, setViewGone and updateLikeCount look items up by these keys.
        this.viewsByType.put(0, this.likeLayout);
        this.viewsByType.put(6, this.bombLayout);
        this.viewsByType.put(2, this.replyLayout);
        this.viewsByType.put(10, this.bombAndReplyLayout);
        this.viewsByType.put(3, this.copyLayout);
        this.viewsByType.put(4, this.sameStyleLayout);
        this.viewsByType.put(5, this.reportLayout);
        this.viewsByType.put(11, this.shareFamousLayout);
        // Any stored non-zero value means the toast was already shown.
        this.bombToastShown = DanmakuPrefs.getInt(this.context, "panel_bomb_toast", 0) != 0;
    }

    /**
     * Applies the visibility to every registered item and to the like animation view, but not to
     * the bomb view.
     */
    public final void setAllViewsVisibility(int visibility) {
        for (int index = 0; index < this.viewsByType.size(); index++) {
            this.viewsByType.valueAt(index).setVisibility(visibility);
        }
        this.likeSvgaView.setVisibility(visibility);
    }

    /**
     * Replaces all four margins with leftMargin on the left and zero elsewhere. The cast requires
     * the view's params to be RelativeLayout params; a null view or null params is skipped.
     */
    public final void setLeftMargin(View view, int leftMargin) {
        RelativeLayout.LayoutParams layoutParams;
        if (view != null && (layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams()) != null) {
            layoutParams.setMargins(leftMargin, 0, 0, 0);
        }
    }

    /**
     * Inflates the shared toast layout with the message and hands the toast to the ToastService
     * from the service locator. Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT.
     */
    public final void showToast(String message) {
        View toastView = LayoutInflater.from(this.context).inflate(R.layout.danmaku_common_toast, (ViewGroup) null);
        ((TextView) toastView.findViewById(R.id.danmaku_text_view)).setText(message);
        Toast toast = new Toast(this.context);
        toast.setView(toastView);
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        ServiceLocator.getService(ToastService.class).show(toast);
    }

    /**
     * Sizes the title and the whole panel from the measured danmaku text and the item widths, then
     * applies the total through setWidth. It needs likeWidth from updateLikeCount, so it must run
     * after that method.
     */
    public final void updateLayoutWidths() {
        String displayText = DanmakuUtils.getDisplayText(this.danmaku);
        int measuredWidth = (int) this.titleView.getPaint().measureText(displayText);
        this.textWidth = measuredWidth;
        // New style: the text width is clamped to the range textMinWidth to textMaxWidth, items
        // are spaced by itemMargin, and the total is capped at the long screen side minus two
        // landscape margins.
        if (this.useNewStyle) {
            this.textWidth = Math.max(Math.min(measuredWidth, this.textMaxWidth), this.textMinWidth);
            this.titleView.setMinWidth(this.textMinWidth);
            this.titleView.setMaxWidth(this.textMaxWidth);
            setLeftMargin(this.likeLayout, this.itemMargin);
            setLeftMargin(this.copyLayout, this.itemMargin);
            setLeftMargin(this.reportLayout, this.itemMargin);
            setLeftMargin(this.shareFamousLayout, this.itemMargin);
            // Example: text 300, like 80, default 60, middle 90, padding 10 and margin 8 give 300
            // + 80 + 120 + 90 + 20 + 32 = 642.
            this.totalWidth = this.textWidth + this.likeWidth + (this.defaultItemWidth * 2) + this.middleItemWidth + (this.horizontalPadding * 2) + (this.itemMargin * 4) + 0;
            // The bomb and reply panel types add one more default-width item and one more margin.
            if (DanmakuSettings.SettingsHolder.DanmakuSettingsValues.interactPanelType == Constants.InteractPanelType.HAS_BOMB
                    || DanmakuSettings.SettingsHolder.DanmakuSettingsValues.interactPanelType == Constants.InteractPanelType.HAS_REPLY) {
                this.totalWidth = this.defaultItemWidth + this.itemMargin + this.totalWidth;
                setLeftMargin(this.bombAndReplyLayout, this.itemMargin);
            }
            int maxWidth = this.screenMaxPx - (this.landscapeMargin * 2);
            // Shrink the text so the panel fits the screen
            if (this.totalWidth > maxWidth) {
                // All of the overflow is taken from the text. With screenMax 700 and landscape
                // margin 40 the cap is 620, so text = 620 - (642 - 300) = 278 and total = 620.
                this.textWidth = maxWidth - (this.totalWidth - this.textWidth);
                this.totalWidth = maxWidth;
                this.titleView.setWidth(this.textWidth);
            }
        } else {
            // Old style: portrait margins go before the like and report items, and the text is
            // sized against the short screen side.
            setLeftMargin(this.likeLayout, this.portraitMargin);
            setLeftMargin(this.reportLayout, this.portraitMargin);
            int availableWidth = this.screenMinPx - (this.portraitMargin * 2);
            // Sum of both portrait margins, both paddings, the text plus twoDp, the like item and
            // one default item.
            int width = (this.portraitMargin * 2) + ((this.horizontalPadding * 2) + (this.textWidth + this.twoDp + this.likeWidth + this.defaultItemWidth)) + 0;
            if (DanmakuSettings.SettingsHolder.DanmakuSettingsValues.interactPanelType == Constants.InteractPanelType.HAS_BOMB
                    || DanmakuSettings.SettingsHolder.DanmakuSettingsValues.interactPanelType == Constants.InteractPanelType.HAS_REPLY) {
                width += this.defaultItemWidth + this.portraitMargin;
                setLeftMargin(this.bombAndReplyLayout, this.portraitMargin);
            }
            // If the row fits, the text keeps its measured width plus twoDp. Example: short side
            // 1080 and margin 30 leave 1020; text 900, twoDp 6, like 80, default 60 and padding 10
            // sum to 60 + 20 + 906 + 80 + 60 = 1126, so the else branch runs.
            if (width <= availableWidth) {
                this.textWidth += this.twoDp;
                this.totalWidth = width;
            } else {
                // Not enough room: the text takes what the other items leave
                this.totalWidth = this.screenMinPx - (this.portraitMargin * 2);
                // Continuing the example: 1020 - (60 + 20 + 80 + 60) = 800 px is left for the
                // text.
                int textSpace = this.totalWidth - ((this.portraitMargin * 2) + ((this.horizontalPadding * 2) + (this.likeWidth + this.defaultItemWidth)) + 0);
                if (DanmakuSettings.SettingsHolder.DanmakuSettingsValues.interactPanelType == Constants.InteractPanelType.HAS_BOMB
                        || DanmakuSettings.SettingsHolder.DanmakuSettingsValues.interactPanelType == Constants.InteractPanelType.HAS_REPLY) {
                    textSpace -= this.defaultItemWidth + this.portraitMargin;
                    setLeftMargin(this.bombAndReplyLayout, this.portraitMargin);
                }
                this.textWidth = textSpace;
            }
            this.titleView.setWidth(this.textWidth);
        }
        // Applies only to rootView; this frame keeps its own params.
        setWidth(this.totalWidth);
    }

    /**
     * Shows the vote count, or the liked or default label when the count is zero, colours it by
     * vote state and resizes the like item to fit. Example: a 40 px label with image 36, margin 4
     * and twoDp 6 gives likeWidth 86. Returns at once when no danmaku is bound.
     */
    public final void updateLikeCount() {
        if (this.danmaku == null) {
            return;
        }
        String countText = this.danmaku.mVoteCount == 0 ? (this.danmaku.isClickVote ? this.likedText : this.defaultLikeText) : ListUtils.formatCount(this.danmaku.mVoteCount);
        this.likeCountView.setText(countText);
        this.likeCountView.setTextColor(this.danmaku.isClickVote ? this.context.getResources().getColor(R.color.dm_liked_color) : this.context.getResources().getColor(android.R.color.white));
        this.likeWidth = ((int) this.likeCountView.getPaint().measureText(countText)) + this.imageSize + this.textImageMargin + this.twoDp;
        View view = this.viewsByType.get(0);
        // The params are changed in place; the new width appears at the next layout pass, such as
        // the one setWidth requests at the end of updateLayoutWidths.
        if (view != null) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).width = this.likeWidth;
        }
    }

    /**
     * Shows the like icon, choosing the liked or unliked drawable by isClickVote; does nothing
     * until a danmaku is bound.
     */
    public final void updateLikeIcon() {
        ImageView imageView = this.likeIcon;
        if (imageView != null && this.danmaku != null) {
            imageView.setVisibility(View.VISIBLE);
            this.likeIcon.setImageDrawable(this.danmaku.isClickVote ? this.context.getResources().getDrawable(R.drawable.danmu_panel_liked) : this.context.getResources().getDrawable(R.drawable.danmu_panel_like));
        }
    }

    /**
     * Resets both animations and makes every item visible. It then hides the items ruled out by
     * the panel type, the style and the share conditions, and always hides same style. Call it
     * after setStyle, and after setDanmakuGlobalContext when the share switch and new style are
     * on, because that path reads danmakuContext.
     */
    public void bindDanmaku(BaseDanmaku baseDanmaku) {
        this.danmaku = baseDanmaku;
        ImageView imageView = this.likeSvgaView;
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        if (this.bombAnimationView != null) {
            this.bombAnimationView.setVisibility(View.INVISIBLE);
            this.bombAnimationView.setProgress(0.0f);
        }
        setAllViewsVisibility(0);
        this.likeSvgaView.setVisibility(View.INVISIBLE);
        // The first three enum ordinals hide the bomb, reply and bomb-and-reply item respectively;
        // any other type keeps all three.
        switch (DanmakuSettings.SettingsHolder.DanmakuSettingsValues.interactPanelType.ordinal()) {
            case 0:
                setViewGone(6);
                break;
            case 1:
                setViewGone(2);
                break;
            case 2:
                setViewGone(10);
                break;
        }
        // The copy item appears only in the new style.
        if (!this.useNewStyle) {
            setViewGone(3);
        }
        // Share needs the feature switch on, the new style, a non-empty video tag, an unmuted
        // session, no responsive mode, and either the settings flag or share availability. The
        // checks short-circuit, so danmakuContext is read only once the first two pass.
        boolean showShare = FeatureSwitch.isOn(FeatureSwitch.getValue("isDanmakuShareEnabled", "1"))
                && this.useNewStyle
                && !ListUtils.isEmpty(this.danmakuContext.getVideoTag())
                && !this.danmakuContext.muted
                && !ResponsiveIntelligence.isResponsiveSupported()
                && (DanmakuSettings.SettingsHolder.DanmakuSettingsValues.shareSceneEnabled || FeatureSwitch.isShareAvailable());
        if (!showShare) {
            setViewGone(11);
        }
        setViewGone(4);
        this.titleView.setText(DanmakuUtils.getDisplayText(this.danmaku));
        // The new style takes text size and height from settings; the old style uses 18 and 24
        // scaled by density.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.useNewStyle ? DanmakuSettings.SettingsHolder.DanmakuSettingsValues.getTitleTextSize() : this.density * 18.0f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) (this.useNewStyle ? DanmakuSettings.SettingsHolder.DanmakuSettingsValues.getTitleHeight() : this.density * 24.0f);
        }
        // Order matters: updateLikeCount sets likeWidth, which updateLayoutWidths then adds up.
        updateLikeIcon();
        updateLikeCount();
        updateLayoutWidths();
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked view back to its type key. The like item is handled here; any other
        // item goes to the listener.
        int keyAt = this.viewsByType.keyAt(this.viewsByType.indexOfValue(view));
        if (keyAt == 0) {
            if (this.danmaku == null) {
                return;
            }
            // Each danmaku can be liked only once; a repeated click is ignored.
            if (this.danmaku.isClickVote) {
                return;
            }
            // Vote state and count change before the animation starts. Widths are recomputed
            // because the label width can change, for example from the default label to a count.
            this.danmaku.updateLikeClickVote(true, false);
            this.danmaku.mVoteCount++;
            updateLikeCount();
            updateLayoutWidths();
            // The static icon is hidden while the animation plays in its place.
            this.likeIcon.setVisibility(View.INVISIBLE);
            View likeItemView = this.viewsByType.get(0);
            if (likeItemView == null) {
                this.likeSvgaView.setVisibility(View.GONE);
                updateLikeIcon();
            } else {
                // Places the animation over the like item, offset by likeAnimMarginLeft from the
                // item's left edge.
                int left = likeItemView.getLeft() + this.likeAnimMarginLeft;
                ((FrameLayout.LayoutParams) this.likeSvgaView.getLayoutParams()).leftMargin = left;
                // Plays once; LikeAnimCallback receives the panel, the clicked view and the type
                // key.
                this.likeSvgaView.setLoops(1);
                this.likeSvgaView.setCallback(new LikeAnimCallback(this, view, keyAt));
                // Uses the cached drawable when there is one; otherwise loads the configured url,
                // or the built-in fallback, and plays it once parsed.
                if (this.likeSvgaDrawable == null) {
                    if (!TextUtils.isEmpty(this.likeSvgaUrl)) {
                        loadLikeSvga(this.likeSvgaUrl, true, false, view, keyAt);
                    } else {
                        loadLikeSvga("https://cdn.example/danmaku/20220301_high_like.svga", true, false, view, keyAt);
                    }
                } else {
                    this.likeSvgaView.setVisibility(View.VISIBLE);
                    this.likeSvgaView.setImageDrawable(this.likeSvgaDrawable);
                    this.likeSvgaView.startAnimation();
                }
            }
            // A like effect bound to the danmaku is also posted to the session's event bus.
            if (LikeEffectPlugin.getLikeEffect(this.danmaku) != null) {
                DanmakuInteractLikedEffectVo likeEffect = LikeEffectPlugin.getLikeEffect(this.danmaku);
                LikeEffectPlugin.showLikeEffect(this.danmakuContext.eventBus, null, likeEffect);
            }
        } else {
            PanelClickListener panelClickListener = this.clickListener;
            if (panelClickListener != null) {
                panelClickListener.onPanelItemClick(view, keyAt);
            }
        }
    }

    /**
     * Makes the bomb view a square of the given size; the params are changed in place and take
     * effect at the next layout.
     */
    public void setBombSize(int size) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.bombAnimationView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = size;
            layoutParams.height = size;
        }
    }

    /**
     * Keeps the session for the share checks and like effects, and gives the title the session's
     * emoji manager when both exist.
     */
    public void setDanmakuGlobalContext(DanmakuSession danmakuSession) {
        this.danmakuContext = danmakuSession;
        EmojiTextView emojiTextView = this.titleView;
        if (emojiTextView != null && danmakuSession != null) {
            EmojiManager emojiManager = danmakuSession.sessionHandler;
            if (emojiManager != null) {
                emojiTextView.setEmojiManager(emojiManager);
            }
        }
    }

    public void setIPanelClickListener(PanelClickListener panelClickListener) {
        this.clickListener = panelClickListener;
    }

    /**
     * A null object changes nothing. Missing keys fall back to the built-in labels or to empty
     * strings, and an empty like url makes the preload below return at once.
     */
    public void setPanelData(JSONObject panelData) {
        if (panelData == null) {
            return;
        }
        this.defaultLikeText = panelData.optString("defaultLikeText", "赞");
        this.likedText = panelData.optString("likedText", "已赞");
        panelData.optString("defaultLikeImage", "");
        panelData.optString("likedImage", "");
        this.likeSvgaUrl = panelData.optString("likeSVGAUrl", "");
        this.bombToastMsg = panelData.optString("bombToastMsg", "");
        // Preload and cache the like animation without playing it
        loadLikeSvga(this.likeSvgaUrl, false, false, null, 0);
        this.panelDataSet = true;
        if (DanmakuLog.debugEnabled) {
            panelData.toString();
        }
    }

    /**
     * Read by bindDanmaku and updateLayoutWidths, so set it before binding.
     */
    public void setStyle(boolean newStyle) {
        this.useNewStyle = newStyle;
    }

    public void setSupportSameStyle(SameStyleCallback sameStyleCallback) {
    }

    /**
     * Changes only the title's visibility; widths are not recomputed.
     */
    public void setTextInvisibility(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    /**
     * Sets only the root view's width; setLayoutParams requests a new layout. Nothing happens
     * while the root has no params.
     */
    public void setWidth(int width) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            this.rootView.setLayoutParams(layoutParams);
            postInvalidate();
        }
    }
}
