/*
 * Lays out and fills a full-screen danmaku entry bar made of a setting button, an optional emoji
 * vote entry, an input area with a title and voice-input button, and a right-hand area showing a
 * hot word or quick-send entry. initContent is the central pass: from the bar's measured width it
 * decides which parts fit and sizes the input, then updateRightLayout styles the right area and
 * setContent with setTitleText picks the title and filters quick-send phrases to those that fit.
 * Callers feed state through public fields and setters such as state, hot-word text and icon,
 * colors, vertical full screen and ContentSource. Voice-input changes re-run initContent by
 * posting updateContentTask. setVisibilityAnimated fades and shrinks the input and setting views
 * and applies a hide only when its animator ends or is cancelled.
 */
package com.youku.player2.plugin.fullscreenplaycontorl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.danmaku.senior.SeniorDanmakuStore;
import app.api.prefs.PreferenceHelper;
import app.core.feature.api.manager.BackInterceptManager;
import app.api.danmaku.entry.EmotionVoteController;
import app.core.chat.api.input.view.MaterialResult;
import app.log3.Logger2;
import app.danmaku.receiver.DanmakuManager;
import app.player2.Player;
import app.player.cluster.DanmakuEntryLayoutListener;
import app.player.cluster.DanmakuTitleLayoutListener;
import app.player.cluster.EmojiVoteEntry;
import app.log4.ViewUtils;
import app.common.util.UrlEncoder;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.danmaku.data.dao.FastSendVo;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.playerservice.PlayVideoInfo;

import java.util.List;

public class DanmakuEntryView extends FrameLayout {
    /**
     * Input width in pixels at or above which setTitleText shows the longest title and may show
     * the right layout; at density 3 it is 414 px.
     */
    public final int minPanelWidth;
    /**
     * Twenty copies of one character; getFastSendWordLength measures prefixes of this array to
     * find how many characters fit in a width.
     */
    public final String[] measureChars;
    public final TextPaint textPaint;
    // 全屏入口
    public View settingView;
    public TextView hotWordView;
    public TextView titleView;
    public ViewStub titleStub;
    public TUrlImageView iconView;
    public TUrlImageView tagIconView;
    public View inputView;
    public PlayerIconTextView voiceInputView;
    public View dividerView;
    public View rightLayout;
    public EmotionVoteController emotionVoteEntry;
    /** The emotion vote entry is meant to show (the user did not hide it). */
    public boolean emotionEntryShowing;
    /**
     * Non-null only while a hide animation is pending; its listener applies the hidden visibility
     * only if the finishing animator is still this one.
     */
    private ObjectAnimator hideAnimator;

    /**
     * The value 4 means quick-send mode (isFastSendMode); other values use the plain hot-word
     * styling.
     */
    public int state = 0;
    /**
     * Set by setContent to whether any quick-send phrase fits the spare input width;
     * updateRightLayout styles the right area as a button only when it is true.
     */
    public boolean hasFastSend;
    /**
     * Hot-word text; together with hotWordIconUrl it decides whether the right layout has content
     * at all, and the text wins over the icon when both are set.
     */
    public String hotWordText;
    public String hotWordIconUrl;
    public String tagIconUrl;
    public boolean verticalFull = false;
    /**
     * When null, updateRightLayout falls back to colors and drawables from resources; when set,
     * only the RGB part is used and the alpha is replaced.
     */
    public Integer textColor = null;
    public Integer backgroundColor = null;
    /**
     * The voice-input visibility the caller asked for; initContent still hides the button when the
     * input is narrower than canShowVoiceInput allows.
     */
    public boolean voiceInputVisible = false;
    /**
     * Supplies the player, danmaku manager and quick-send title, and is told by onSpaceChanged
     * when the entry gains or loses room in vertical full screen.
     */
    public ContentSource contentSource;
    /**
     * Must be true for initContent to show the emoji vote entry.
     */
    public boolean inputEnabled = false;

    /**
     * Posted so that initContent runs after the current layout pass, when measured widths are up
     * to date.
     */
    public Runnable updateContentTask = new Runnable() {
        @Override
        public void run() {
            initContent(DanmakuEntryView.this);
            // Drops any further queued posts of this same task, so several posts made before it
            // runs cause only one re-layout.
            removeCallbacks(updateContentTask);
        }
    };

    public DanmakuEntryView(Context context) {
        this(context, null);
    }

    public DanmakuEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 弹幕发弹幕面板最小 138dp
        this.minPanelWidth = (int) (density * 138);
        this.textPaint = new TextPaint();
        this.textPaint.setTextSize(12 * density);
        // Twenty entries cap the count getFastSendWordLength can return at 20.
        this.measureChars = new String[20];
        for (int i = 0; i < this.measureChars.length; i++) {
            this.measureChars[i] = "哈";
        }

        View view = LayoutInflater.from(context).inflate(R.layout.player_overlay_full_danmaku_entry, this);

        this.settingView = view.findViewById(R.id.entry_danmaku_setting);
        this.hotWordView = (TextView) view.findViewById(R.id.danmaku_hot_word);

        this.titleStub = (ViewStub) view.findViewById(R.id.entry_danmaku_title_viewstub);
        // The title is inflated only when a nonzero layout id is supplied; otherwise titleView
        // stays null, setContent returns early and getFastSendWordLength returns 0.
        if (BackInterceptManager.getEntryTitleLayout() != 0) {
            this.titleStub.setLayoutResource(BackInterceptManager.getEntryTitleLayout());
            this.titleView = (TextView) this.titleStub.inflate();
        }

        this.inputView = view.findViewById(R.id.entry_danmaku_input);
        this.dividerView = view.findViewById(R.id.danmaku_divider);
        this.iconView = (TUrlImageView) view.findViewById(R.id.danmaku_icon);
        this.tagIconView = (TUrlImageView) view.findViewById(R.id.danmaku_tag_icon);
        this.rightLayout = view.findViewById(R.id.danmaku_right_layout);
        this.voiceInputView = (PlayerIconTextView) view.findViewById(R.id.entry_danmaku_vi);

        ViewUtils.adaptViews(this.settingView, this.iconView, this.tagIconView);
        ViewUtils.adaptTextViews(this.hotWordView, this.titleView, this.voiceInputView);
        if (this.titleView != null) {
            ViewUtils.adaptTextView(this.titleView);
        }

        // The listeners get this view so layout changes of the bar or its title can trigger
        // another content pass.
        this.addOnLayoutChangeListener(new DanmakuEntryLayoutListener(this));
        if (this.titleView != null) {
            this.titleView.addOnLayoutChangeListener(new DanmakuTitleLayoutListener(this));
        }
    }

    /**
     * Static so it can run from the posted task and listeners with an explicit view. The order
     * matters: it first spends width on the setting and emoji views, then sizes the input from
     * what is left, then toggles the right layout and voice input, and finally picks the title
     * text from the resulting widths.
     */
    public static void initContent(DanmakuEntryView view) {
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "initContent");
        }
        // The measured width is the whole budget; every show/hide decision below compares against
        // it or what remains of it.
        int panelWidthOrigin = view.getMeasuredWidth();
        // The setting shows only outside vertical full screen and at 152 dp of bar width or more.
        view.settingView.setVisibility((view.canShowSetting(panelWidthOrigin) ? 0 : 8));
        if (view.emotionVoteEntry != null) {
            // Needs 260 dp, the vote entry's own canShow, a visible bar, enabled input and the
            // user not having hidden it; otherwise its view is set to GONE.
            if (view.canShowEmotionVote(panelWidthOrigin) && view.inputEnabled && !PreferenceHelper.isEmotionEntryHidden()) {
                ((EmojiVoteEntry) view.emotionVoteEntry).showEntry(1);
            } else {
                View emojiView = ((EmojiVoteEntry) view.emotionVoteEntry).getEmojiView(1);
                if (emojiView != null) {
                    emojiView.setVisibility(View.GONE);
                }
            }
        }
        boolean canShowSetting = view.canShowSetting(panelWidthOrigin);

        // Width taken by the setting view is its layout-params width plus horizontal margins,
        // counted only when it is shown and has LinearLayout params.
        int settingWithPaddingWidth = view.settingView != null
                && view.settingView.getLayoutParams() instanceof LinearLayout.LayoutParams
                && view.canShowSetting(panelWidthOrigin)
                ? ((LinearLayout.LayoutParams) view.settingView.getLayoutParams()).width + (((LinearLayout.LayoutParams) view.settingView.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) view.settingView.getLayoutParams()).rightMargin) : 0;
        if (debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "measureSettingWithPaddingWidth: panelWidthOrigin:" + panelWidthOrigin + ", settingWidth:" + settingWithPaddingWidth);
        }
        // Layout-params width can be MATCH_PARENT (-1) or WRAP_CONTENT (-2), so a negative sum is
        // clamped to 0 rather than adding width back.
        settingWithPaddingWidth = Math.max(0, settingWithPaddingWidth);
        // Example at density 3: a 900 px bar with a 120 px setting and 15 px margins on each side
        // leaves 750 px for the rest.
        int panelWidth = panelWidthOrigin - settingWithPaddingWidth;

        View emojiView = view.emotionVoteEntry != null ? ((EmojiVoteEntry) view.emotionVoteEntry).getEmojiView(1) : null;
        int emojiVoteWithPaddingWidth = emojiView != null
                && emojiView.getLayoutParams() instanceof LinearLayout.LayoutParams
                && view.canShowEmotionVote(panelWidthOrigin)
                ? ((LinearLayout.LayoutParams) emojiView.getLayoutParams()).width + (((LinearLayout.LayoutParams) emojiView.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) emojiView.getLayoutParams()).rightMargin) : 0;
        if (debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "measureEmojiVoteWithPaddingWidth: panelWidthOrigin:" + panelWidthOrigin + ", settingWidth:" + emojiVoteWithPaddingWidth);
        }
        emojiVoteWithPaddingWidth = Math.max(0, emojiVoteWithPaddingWidth);
        panelWidth -= emojiVoteWithPaddingWidth;

        int inputWidth = 0;
        // The input needs at least 29 dp. Without the setting it is capped at 65 dp, with the
        // setting but no room for a hot word at 157 dp, and otherwise at 224 dp. In the 750 px
        // example with a hot word set, 750 ≥ 375 so the cap is min(672, 750) = 672 px.
        if (view.canShowInput(panelWidth)) {
            boolean canShowSend = view.canShowHotWord(panelWidth);
            if (!canShowSetting) {
                inputWidth = Math.max(0, Math.min(UrlEncoder.dpToPixel(65.0f), panelWidth));
            } else if (!canShowSend) {
                inputWidth = Math.max(0, Math.min(UrlEncoder.dpToPixel(157.0f), panelWidth));
            } else {
                inputWidth = Math.max(0, Math.min(UrlEncoder.dpToPixel(224.0f), panelWidth));
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "measureInputWidth: panelWidthOrigin:" + panelWidthOrigin + ", showSetting:" + canShowSetting + ", inputWidth:" + inputWidth);
        }
        int maxWidth = inputWidth;
        // In vertical full screen the source is told whether the input got any width; with no
        // width the pass stops here and leaves the child views as they were.
        if (view.verticalFull && view.contentSource != null) {
            view.contentSource.onSpaceChanged(maxWidth != 0, panelWidthOrigin);
            if (maxWidth == 0) {
                return;
            }
        }
        if (view.canShowInput(maxWidth)) {
            view.inputView.setVisibility(View.VISIBLE);
            // The width and requestLayout are touched only when the target differs, so an
            // unchanged pass does not schedule another layout.
            if (view.inputView.getLayoutParams().width != maxWidth) {
                view.inputView.getLayoutParams().width = maxWidth;
                view.inputView.requestLayout();
            }
        } else {
            view.inputView.setVisibility(View.GONE);
        }
        if (view.getVisibility() == View.VISIBLE) {
            // getWidth reflects the last completed layout, so right after the width above changes
            // these checks still see the previous width until the next pass.
            int inputViewWidth = view.inputView.getWidth();
            boolean canShowHotWord = view.canShowHotWord(inputViewWidth);
            boolean canShowVi = view.voiceInputVisible && view.canShowVoiceInput(inputViewWidth);
            // Only hides; showing the right layout is left to setTitleText.
            if (!canShowHotWord) {
                view.hideRightLayout();
            }
            view.voiceInputView.setVisibility((canShowVi ? View.VISIBLE : View.GONE));
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("DanmakuEntryView",
                        "initContent: inputWidth:" + inputViewWidth
                        + ", inputTargetWidth:" + maxWidth
                        + ", canShowSend:" + view.canShowHotWord(inputViewWidth)
                        + ", canShowVi:" + canShowVi);
            }
        }
        // Styles the right area with the current hasFastSend; setContent may refresh that flag and
        // setTitleText then styles it again.
        view.updateRightLayout();
        view.setContent(panelWidthOrigin);
    }

    /**
     * Fills the title and, in quick-send mode, rebuilds the filtered quick-send list from how many
     * characters fit in the spare input width. Needs a title view; without one nothing changes.
     */
    private void setContent(int panelWidth) {
        if (this.titleView == null) {
            return;
        }
        // Measured widths from the last measure pass are used, not the widths just set in
        // initContent.
        int inputViewWidth = this.inputView.getMeasuredWidth();
        int rightViewWidth = this.rightLayout.getMeasuredWidth();
        int viViewWidth = this.voiceInputView.getVisibility() == View.VISIBLE ? this.voiceInputView.getMeasuredWidth() : 0;
        // 输入框多出来的空间
        int inputWidth = inputViewWidth - rightViewWidth - viViewWidth - this.titleView.getPaddingLeft() - this.titleView.getPaddingRight();

        // Spare width is the input minus the right layout, a visible voice button, the title's
        // horizontal padding and 2 dp more.
        inputWidth -= UrlEncoder.dpToPixel(2.0f);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "setContent: inputViewWidth:" + inputViewWidth
                    + ", rightViewWidth:" + rightViewWidth
                    + ", viViewWidth:" + viViewWidth
                    + ", entryTextWidth:" + (this.titleView.getWidth() - this.titleView.getPaddingLeft() - this.titleView.getPaddingRight())
                    + ", target:" + inputWidth);
        }
        // The right layout starts hidden so that it shows again only if setTitleText decides there
        // is room.
        hideRightLayout();
        // Outside quick-send mode the title is set with the right layout allowed and the
        // quick-send list is left alone.
        if (!isFastSendMode()) {
            setTitleText(inputViewWidth, panelWidth, true);
            return;
        }
        // 测试指定文本长度
        hasFastSend = false;
        // Only 90% of the spare width is offered; if not even one character fits, quick send is
        // treated as having no room.
        int fastSendWordLength = getFastSendWordLength((int) (inputWidth * 0.9));
        if (fastSendWordLength == 0) {
            setTitleText(inputViewWidth, panelWidth, true);
            return;
        }
        // Keep only the fast-send words that fit into the available width
        boolean hasFastSend = false;
        if (this.contentSource != null) {
            DanmakuManager danmakuManager = this.contentSource.getDanmakuManager();
            if (danmakuManager != null) {
                SeniorDanmakuStore fastSendData = danmakuManager.interactManager.seniorStore;
                List<FastSendVo> filteredList = fastSendData.filteredFastSendList;
                if (filteredList != null && fastSendData.fastSendList != null) {
                    // The filtered list is cleared first so phrases from an earlier, wider pass do
                    // not remain.
                    filteredList.clear();
                    for (FastSendVo vo : fastSendData.fastSendList) {
                        // A phrase is kept when its length in chars is at most the fitting count;
                        // example, with room for 6 characters a 6-char phrase is kept and a 7-char
                        // one is dropped.
                        if (vo.mText.length() <= fastSendWordLength) {
                            fastSendData.filteredFastSendList.add(vo);
                        }
                    }
                    // hasFastSend stays false when the manager, its store or either list is
                    // missing.
                    hasFastSend = !fastSendData.filteredFastSendList.isEmpty();
                }
            }
        }
        this.hasFastSend = hasFastSend;

        // With no fitting phrase the title is set but the right layout is kept hidden.
        if (!this.hasFastSend) {
            setTitleText(inputViewWidth, panelWidth, false);
            return;
        }
        setTitleText(inputViewWidth, panelWidth, true);
        // The quick-send title replaces the normal title only when the right layout actually
        // showed and the source gives non-empty text.
        if (rightLayout.getVisibility() == View.VISIBLE) {
            String hotWordText = this.contentSource != null ? this.contentSource.getFastSendTitle() : "";
            if (!TextUtils.isEmpty(hotWordText)) {
                this.titleView.setText(hotWordText);
            }
        }
    }

    /**
     * Picks the title by input width. At minPanelWidth or more it shows the longest text and, when
     * showRightLayout is set, the right layout. Below that it shows the longest of the three texts whose
     * character count fits. The small-video scene always overrides the text.
     */
    public final void setTitleText(int inputViewWidth, int panelWidth, boolean showRightLayout) {
        // Set to 1 when a short title is chosen, which centers the text; 0 keeps it left and
        // vertically centered.
        int width = 0;
        boolean isSmallVideo;
        if (this.contentSource != null) {
            Player player = this.contentSource.getPlayer();
            PlayVideoInfo playVideoInfo;
            String scene;
            // A missing player, video info or scene entry falls back to the default scene, so only
            // an explicit small-video scene changes the text.
            if (player == null || (playVideoInfo = player.getPlayVideoInfo()) == null
                    || (scene = playVideoInfo.extraParams.get("danmakuBusinessScene")) == null) {
                scene = "danmakuVideo";
            }
            isSmallVideo = "danmakuSmallVideo".equals(scene);
        } else {
            isSmallVideo = false;
        }
        String content = "";
        String smallVideoContent = (isSmallVideo ? "说点友爱的~" : "");
        String[] titleTexts = {"来发弹幕吧", "发弹幕", "弹"};
        // Counts characters that fit in 90% of the input width less 24 dp. Example: a 300 px input
        // at density 3 leaves (300 - 72) × 0.9 = 205 px; with 36 px per character, 6 characters
        // (216 px) do not fit and 5 (180 px) do, so the count is 5.
        int fitCharCount = getFastSendWordLength((int) ((inputViewWidth - UrlEncoder.dpToPixel(24.0f)) * 0.9));
        // A wide input skips the character count and always gets the first text.
        if (inputViewWidth >= this.minPanelWidth) {
            content = titleTexts[0];
            if (showRightLayout) {
                this.rightLayout.setVisibility(View.VISIBLE);
                this.tagIconView.setVisibility(TextUtils.isEmpty(this.tagIconUrl) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(this.tagIconUrl)) {
                    this.tagIconView.setImageUrl(this.tagIconUrl);
                }
                updateRightLayout();
            }
        } else if (fitCharCount >= titleTexts[0].length()) {
            // The candidate texts are 5, 3 and 1 characters long; the longest one within
            // fitCharCount wins.
            content = titleTexts[0];
        } else if (fitCharCount >= titleTexts[1].length()) {
            content = titleTexts[1];
            // Shorter texts are centered in the input.
            width = 1;
        } else if (fitCharCount >= titleTexts[2].length()) {
            content = titleTexts[2];
            width = 1;
        } else if (this.verticalFull && this.contentSource != null) {
            // When not even one character fits in vertical full screen, the source is told there
            // is no room and the title is left unchanged. Outside vertical full screen the title
            // becomes empty instead, or the small-video text.
            this.contentSource.onSpaceChanged(false, panelWidth);
            return;
        }
        if (this.titleView != null) {
            // The small-video text replaces whichever text was chosen above, but is not applied
            // when the method already returned.
            if (!TextUtils.isEmpty(smallVideoContent)) {
                content = smallVideoContent;
            }
            this.titleView.setText(content);
            this.titleView.setGravity(width != 0 ? Gravity.CENTER : (Gravity.CENTER_VERTICAL | Gravity.LEFT));
        }
    }
    /**
     * Styles the right area for quick-send or hot-word mode and fills it with the hot-word text
     * or, failing that, the icon. It never makes the right layout itself visible; that is done by
     * setTitleText and onAnimationEnd.
     */
    public final void updateRightLayout() {
        // With neither text nor icon there is nothing to show, so everything on the right is
        // hidden.
        if (TextUtils.isEmpty(this.hotWordText) && TextUtils.isEmpty(this.hotWordIconUrl)) {
            hideRightLayout();
            return;
        }
        // In quick-send mode with no fitting phrase the area only loses its button role and keeps
        // its current text and icon.
        if (isFastSendMode()) {
            if (this.hasFastSend) {
                GradientDrawable bgDrawable;
                // A custom background is a rounded rectangle of 18 dp radius in backgroundColor at
                // alpha 179 (about 70%).
                if (this.backgroundColor != null) {
                    bgDrawable = new GradientDrawable();
                    bgDrawable.setShape(GradientDrawable.RECTANGLE);
                    bgDrawable.setCornerRadius(UrlEncoder.dpToPixel(18.0f));
                    bgDrawable.setColor(withAlpha(this.backgroundColor, 179));
                    this.rightLayout.setBackground(bgDrawable);
                } else {
                    this.rightLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_control_danmaku_right));
                }
                setButtonRole(this.rightLayout, true);
                ColorStateList colorList;
                if (this.textColor != null) {
                    // State sets are matched in order and the empty set matches every state, so it
                    // must be last: focused, pressed or selected text gets alpha 204 (about 80%),
                    // any other state full opacity.
                    colorList = new ColorStateList(new int[][]{
                            new int[]{
                                    android.R.attr.state_focused
                            },
                            new int[]{
                                    android.R.attr.state_pressed
                            },
                            new int[]{
                                    android.R.attr.state_selected
                            },
                            new int[0]
                    }, new int[]{
                            withAlpha(this.textColor, 204),
                            withAlpha(this.textColor, 204),
                            withAlpha(this.textColor, 204),
                            withAlpha(this.textColor, 255)
                    });
                } else {
                    colorList = getResources().getColorStateList(R.color.dm_right_layout_text_color);
                }
                this.hotWordView.setTextColor(colorList);
            } else {
                // Without quick-send phrases the right area is announced as plain content, not a
                // button.
                setButtonRole(this.rightLayout, false);
                return;
            }
        } else {
            // Hot-word mode uses a divider and a transparent background, and the text keeps the
            // same 204 alpha in every state.
            if (this.textColor != null) {
                this.hotWordView.setTextColor(withAlpha(this.textColor, 204));
            } else {
                this.hotWordView.setTextColor(getContext().getResources().getColor(R.color.dm_entyr_color_event_80));
            }
            this.dividerView.setVisibility(View.VISIBLE);
            this.rightLayout.setBackground(getContext().getResources().getDrawable(R.drawable.transparent));
            setButtonRole(this.rightLayout, false);
        }
        // Text takes precedence; the icon is loaded only when the text is empty.
        if (!TextUtils.isEmpty(this.hotWordText)) {
            this.hotWordView.setText(this.hotWordText);
            this.hotWordView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(this.hotWordIconUrl)) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageUrl(this.hotWordIconUrl);
        }
    }
    /**
     * Returns how many measuring characters, from 20 down to 1, measure strictly narrower than
     * maxWidth with the title's paint; returns 0 when none fit, when maxWidth is 0 or less, or
     * when there is no title view.
     */
    public final int getFastSendWordLength(int maxWidth) {
        int length;
        String text;
        if (this.titleView == null) {
            return 0;
        }
        // Starts from the full 20 and removes one character per try, so the first fit is the
        // largest.
        length = measureChars.length;
        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            stringBuilder.setLength(0);
            for (int i = 0; i < length; i++) {
                stringBuilder.append(measureChars[i]);
            }
            text = stringBuilder.toString();
            int textWidth = (int) this.titleView.getPaint().measureText(text);
            // Strictly less: a string exactly as wide as maxWidth does not count as fitting.
            if (textWidth < maxWidth) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("DanmakuEntryView", "getFastSendWordLength text=" + text + ", width=" + maxWidth + ", textWidth=" + textWidth + ", index=" + length);
                }
                break;
            }
            // After a single character fails the count is 0 and the loop stops.
            if (--length <= 0) {
                length = 0;
                break;
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "getFastSendWordLength len=" + length);
        }
        return length;
    }

    public View getVoiceInputEntryView() {
        return this.voiceInputView;
    }

    /**
     * Hides the right area together with each of its parts, so a later show starts from all parts
     * GONE and updateRightLayout re-enables only the needed ones.
     */
    public final void hideRightLayout() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "hideRightLayout");
        }
        this.rightLayout.setVisibility(View.GONE);
        this.hotWordView.setVisibility(View.GONE);
        this.dividerView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.GONE);
        this.tagIconView.setVisibility(View.GONE);
    }

    /**
     * Quick-send mode is state 4.
     */
    public boolean isFastSendMode() {
        return this.state == 4;
    }

    /**
     * Requires the vote entry to exist and allow showing, this bar to be visible and at least 260
     * dp of width.
     */
    public final boolean canShowEmotionVote(int panelWidth) {
        if (emotionVoteEntry != null
                && ((EmojiVoteEntry) emotionVoteEntry).canShow()
                && getVisibility() == View.VISIBLE
                && panelWidth >= UrlEncoder.dpToPixel(260.0f)) {
            return true;
        }
        return false;
    }

    /**
     * Any width of 29 dp or more is enough for the input, given it exists.
     */
    public final boolean canShowInput(int panelWidth) {
        return this.inputView != null && panelWidth >= UrlEncoder.dpToPixel(29.0f);
    }

    /**
     * Needs 125 dp and either a hot-word text or icon URL.
     */
    public final boolean canShowHotWord(int panelWidth) {
        return panelWidth >= UrlEncoder.dpToPixel(125.0f)
                && (!TextUtils.isEmpty(this.hotWordText) || !TextUtils.isEmpty(this.hotWordIconUrl));
    }

    /**
     * Always false in vertical full screen, whatever the width.
     */
    public final boolean canShowSetting(int panelWidth) {
        return !this.verticalFull
                && this.settingView != null
                && panelWidth >= UrlEncoder.dpToPixel(152.0f);
    }

    /**
     * Needs 146 dp of input width.
     */
    public final boolean canShowVoiceInput(int panelWidth) {
        return panelWidth >= UrlEncoder.dpToPixel(146.0f);
    }

    /**
     * Keeps the RGB bits and puts alpha in the top byte; alpha is expected in 0–255. Example:
     * color 0xFF123456 with alpha 179 (0xB3) gives 0xB3123456.
     */
    public final int withAlpha(int color, int alpha) {
        return (alpha << 24) | (color & 0xffffff);
    }

    /**
     * Replaces the view's accessibility delegate each call; with isButton true the node reports
     * the Button class so it is announced as a button, with false the new delegate adds nothing
     * and so removes an earlier button role.
     */
    public final void setButtonRole(View view, final boolean isButton) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (isButton) {
                    info.setClassName(Button.class.getName());
                }
            }
        });
    }

    /**
     * During a view animation the title is kept INVISIBLE so it still takes its space, and the
     * right layout is GONE. At the end the title returns, and the right layout returns only if
     * there is hot-word text or an icon.
     */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (this.titleView != null) {
            this.titleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(this.hotWordText) || !TextUtils.isEmpty(this.hotWordIconUrl)) {
            if (this.rightLayout != null) {
                this.rightLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the title and right layout while the view animation runs; onAnimationEnd restores
     * them.
     */
    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (this.titleView != null) {
            this.titleView.setVisibility(View.INVISIBLE);
        }

        if (this.rightLayout != null) {
            this.rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Places children one after another and wraps to a new row when the next one no longer fits
     * the padded width, and takes the widest row as content width. The height is always the size
     * from the height spec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int lineWidthWithRows = 0;
        int lineWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The cast below needs margin layout params, which FrameLayout gives its children.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Example: 300 px available and children of 120, 120 and 100 px give rows 240 and 100,
            // so the content width is 240.
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                lineWidthWithRows = Math.max(lineWidthWithRows, lineWidth);
                lineWidth = childWidth;
            } else {
                lineWidth += childWidth;
            }

            // The last row is not closed by a wrap, so it is compared here.
            if (i == count - 1) {
                lineWidthWithRows = Math.max(lineWidthWithRows, lineWidth);
            }
        }
        // An EXACTLY spec uses its size as given; any other mode uses the widest row plus
        // horizontal padding.
        if (modeWidth == MeasureSpec.EXACTLY) {
            lineWidthWithRows = widthSize;
        } else {
            lineWidthWithRows = 0 + lineWidthWithRows + getPaddingLeft() + getPaddingRight();
        }


        int width = Math.max(lineWidthWithRows, 0);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "onMeasure: measuredWidth:" + width);
        }
        setMeasuredDimension(width, heightSize);
    }

    /**
     * Shows or hides the bar, optionally animating the input's alpha and horizontal scale and the
     * setting's alpha over 300 ms.
     */
    public void setVisibilityAnimated(int visibility, boolean isShowAnimation) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "setVisibility: visibility:" + visibility + ", isShowAnimation:" + isShowAnimation);
        }
        // A repeated request is ignored, except showing while a hide animation is pending, which
        // goes on so the hide can be cancelled.
        if (visibility == getVisibility() && (visibility != View.VISIBLE || this.hideAnimator == null)) {
            return;
        }
        if (isShowAnimation) {
            final int visibility2 = visibility;
            ObjectAnimator objectAnimator;
            if (visibility2 != View.VISIBLE) {
                if (visibility2 == View.INVISIBLE || visibility2 == View.GONE) {
                    this.inputView.setPivotX(0.0f);
                    this.inputView.setPivotX(0.5f);
                    objectAnimator = ObjectAnimator.ofFloat(this.inputView, "alpha", new float[]{1.0f, 0.0f, 0.0f});
                    // The bar stays visible during the fade; the requested visibility is applied
                    // only when this animator ends or is cancelled while still the current hide
                    // animator.
                    this.hideAnimator = objectAnimator;
                    objectAnimator.setDuration(300).addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {

                        }

                        public void onAnimationEnd(Animator animator) {
                            // cancelHideAnimator clears the field before cancelling, so a
                            // cancelled old hide fails this check and cannot hide a bar that was
                            // just shown again.
                            if (animator == hideAnimator) {
                                hideAnimator = null;
                                DanmakuEntryView.super.setVisibility(visibility2);
                            }

                        }

                        public void onAnimationCancel(Animator animator) {
                            if (animator == hideAnimator) {
                                hideAnimator = null;
                                DanmakuEntryView.super.setVisibility(visibility2);
                            }

                        }

                        public void onAnimationRepeat(Animator animator) {

                        }

                    });
                    objectAnimator.start();
                    objectAnimator = ObjectAnimator.ofFloat(this.inputView, "scaleX", new float[]{1.0f, 0.5f, 0.5f});
                    objectAnimator.setDuration(300).start();
                    // A hidden setting view is not animated but its alpha is set directly, so it
                    // matches the other views afterwards.
                    if (this.settingView.getVisibility() == View.VISIBLE) {
                        objectAnimator = ObjectAnimator.ofFloat(this.settingView, "alpha", new float[]{1.0f, 0.0f, 0.0f});
                        objectAnimator.setDuration(300).start();
                    } else {
                        this.settingView.setAlpha(0.0f);
                    }
                }
            } else {
                // The pending hide is dropped before showing so its listener does not hide the bar
                // once this show starts.
                cancelHideAnimator();
                super.setVisibility(visibility2);
                this.inputView.setPivotX(0.0f);
                this.inputView.setPivotX(0.5f);
                objectAnimator = ObjectAnimator.ofFloat(this.inputView, "alpha", new float[]{0.0f, 1.0f, 1.0f});
                objectAnimator.setDuration(300).start();
                objectAnimator = ObjectAnimator.ofFloat(this.inputView, "scaleX", new float[]{0.5f, 1.0f, 1.0f});
                objectAnimator.setDuration(300).start();
                if (this.settingView.getVisibility() == View.VISIBLE) {
                    objectAnimator = ObjectAnimator.ofFloat(this.settingView, "alpha", new float[]{0.0f, 1.0f, 1.0f});
                    objectAnimator.setDuration(300).start();
                } else {
                    this.settingView.setAlpha(1.0f);
                }
            }
            return;
        }
        // Without animation the alpha and scale a hide animation may have left are reset so the
        // shown views are not transparent or shrunk.
        if (visibility == View.VISIBLE) {
            cancelHideAnimator();
            this.inputView.setAlpha(1.0f);
            this.inputView.setScaleX(1.0f);
            this.settingView.setAlpha(1.0f);
        }
        // Hides without animation take effect at once, but the alpha and scale are not reset for
        // them.
        super.setVisibility(visibility);
    }

    /**
     * Clears the field before cancelling so the listener's identity check sees a different
     * animator and skips its visibility change.
     */
    private void cancelHideAnimator() {
        ObjectAnimator animator = this.hideAnimator;
        this.hideAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Records the requested visibility, applies it only if the current input width allows the
     * voice button, and re-runs initContent when the shown state changed.
     */
    public void setVoiceInputVisibility(int inputVisibility) {
        int visibility;
        this.voiceInputVisible = inputVisibility == View.VISIBLE;
        // Uses the laid-out input width, so before the first layout (width 0) the button is forced
        // GONE while voiceInputVisible still holds the request.
        if (canShowVoiceInput(this.inputView.getWidth())) {
            visibility = inputVisibility;
        } else {
            visibility = View.GONE;
        }
        boolean changed = this.voiceInputView.getVisibility() != visibility;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DanmakuEntryView", "setVoiceInputEntry: inputVisibility: " + this.voiceInputVisible + ", visibility:" + visibility + ", changed:" + changed);
        }
        if (visibility != View.VISIBLE) {
            this.voiceInputView.setVisibility(visibility);
        } else {
            this.voiceInputView.setVisibility(View.VISIBLE);
            this.voiceInputView.setContentDescription("语音发弹幕");
            setButtonRole(this.voiceInputView, true);
        }
        // A changed button takes or frees width in the input, so the content is laid out again
        // after this frame.
        if (changed) {
            post(this.updateContentTask);
        }
    }

    /**
     * Hands the manager's session handler to the title only when the title view implements
     * MaterialResult; null managers are ignored.
     */
    public void setDanmakuManager(DanmakuManager danmakuManager) {
        if (danmakuManager != null) {
            if (this.titleView instanceof MaterialResult) {
                ((MaterialResult) this.titleView).setEmojiManager(danmakuManager.danmakuSdkConfig.sessionHandler);
            }
        }
    }

    /**
     * Stores the vote entry that initContent shows or hides; it is cast to EmojiVoteEntry there,
     * so other implementations would fail that cast.
     */
    public void setEmotionVoteEntry(EmotionVoteController chatActionListener) {
        this.emotionVoteEntry = chatActionListener;
    }


    /**
     * Stores the source; many decisions skip callbacks or use defaults while it is null.
     */
    public void setGetContentInterface(ContentSource contentSource) {
        this.contentSource = contentSource;
    }

    /**
     * Sets the setting view's visibility directly; the next initContent pass decides it again from
     * width.
     */
    public void setSettingSetVisibility(int settingVisibility) {
        if (this.settingView != null) {
            this.settingView.setVisibility(settingVisibility);
        }
    }

    /**
     * Entering vertical full screen hides the setting and voice input right away (8 is GONE);
     * leaving it only clears the flag and restores nothing.
     */
    public void setVerticalFull(boolean verticalFullScreen) {
        this.verticalFull = verticalFullScreen;
        if (verticalFullScreen) {
            setSettingSetVisibility(8);
            setVoiceInputVisibility(8);
        }
    }

    /** What the entry shows and whom it tells when its space changes (the full-screen control). */
    public interface ContentSource {
        /** The quick-send phrase shown now. */
        String getContent();

        /** The entry has room (or not) at this width. */
        void onSpaceChanged(boolean hasSpace, int entryWidth);

        /**
         * Source of the quick-send store used by setContent; a null result leaves hasFastSend
         * false.
         */
        DanmakuManager getDanmakuManager();

        /** The title of the quick-send entry. */
        String getFastSendTitle();

        /**
         * Read by setTitleText for the business scene; a null player falls back to the default
         * scene.
         */
        Player getPlayer();
    }
}
