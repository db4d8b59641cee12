package app.danmaku.settings;

import android.content.res.Resources;
import android.graphics.Paint;

import com.youku.danmaku.core.common.Constants;

/**
 * The danmaku engine's display settings: one shared instance, read and written by the composer,
 * the renderers, the plugins and the settings panel. Sizes are in pixels, scaled by the screen
 * density and the user's text scale; the rows of the danmaku area are derived from the text size.
 */
public class DanmakuSettings {

    /** The shared instance. */
    public static final class Holder {
        public static final DanmakuSettings INSTANCE = new DanmakuSettings();
        public static final DanmakuSettings instance = INSTANCE;
    }

    /** The same shared instance, under the names some callers use. */
    public static final class SettingsHolder {
        public static final DanmakuSettings INSTANCE = Holder.INSTANCE;
        public static final DanmakuSettings instance = Holder.INSTANCE;
        public static final DanmakuSettings values = Holder.INSTANCE;
        public static final DanmakuSettings DanmakuSettingsValues = Holder.INSTANCE;
    }

    private static final float BASE_TEXT_SIZE_DP = 17f;
    private static final float BASE_LINE_SPACING_DP = 8f;
    private static final float BASE_ICON_SIZE_DP = 24f;
    private static final float BASE_LABEL_TEXT_SIZE_DP = 10f;
    private static final float BASE_SUB_TEXT_SIZE_DP = 11f;
    private static final float BASE_TITLE_TEXT_SIZE_DP = 14f;
    private static final float BASE_TITLE_HEIGHT_DP = 40f;
    private static final float BAR_PADDING_DP = 4f;

    public float density = Resources.getSystem().getDisplayMetrics().density;
    public int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    /** Density times ten, and the scroll speed per pixel of the longer screen side (it / 6000). */
    public float densityScale;
    public float speedScale;

    /** The user's text size scale (1 = normal). */
    public float textScale = 1.0f;
    /** Global scale of the decorations (stroke widths, avatars). */
    public float scale = 1.0f;
    public float avatarScale = 1.0f;
    /** The user's scroll speed and the temporary speed factor of animations. */
    public float speed = 1.0f;
    public float speedFactor = 1.0f;
    /** Time a scrolling danmaku takes to cross the screen, in ms. */
    public long baseDuration = 8000L;
    public long defaultDuration = 8000L;

    public int lineCount = 3;
    public int trackCount = 3;
    public float topMargin;
    public float bottomMargin;
    public float topOffset;
    public float positionOffset;
    public float extraHeight;

    public int shadowColor = 0x99000000;
    public int btnStyle;
    /** Heights of the security band at the bottom of the danmaku area; null: the defaults. */
    public app.danmaku.settings.model.DanmakuAreaConfig areaConfig;
    /** Layout style of the danmaku decorations; 2 and compact draw the smaller (compact) badges. */
    public int styleType;
    public boolean compact;
    public int maxHitAnimationCount = 5;

    public boolean oprEnabled = true;
    public boolean clickAnimEnabled = true;
    public boolean smallVideoAnimated;
    public boolean funnyStyleEnabled = true;
    public boolean videoEmojiEnabled = true;
    public boolean showAvatar = true;
    public boolean degradeMode;
    public boolean openRender = true;
    public boolean simplestEnabled;
    /** The screen orientation the danmaku were last laid out for, and whether it is to be re-applied. */
    public int orientation;
    public boolean orientationDirty;
    public boolean simplestDanmakuEnabled;
    public boolean contourEnabled;
    /** Set once the user's contour choice has been read into contourEnabled. */
    public boolean contourSet;
    /** The server's contour (text outline) settings; null when it gives none, and the contour row is hidden. */
    public com.alibaba.fastjson.JSONObject contourConfig;
    public boolean layoutSyncEnabled;
    public boolean showSurfaceView;
    public boolean magicState = true;
    public boolean themeState = true;
    public boolean shareSceneEnabled;
    public boolean ownerCheck = true;
    public boolean useAnimFileLoader;
    /** Danmaku drawn by the OpenGL view (else the canvas view). */
    public boolean openGlEnabled;
    public boolean enableInputPlugin = true;
    /** Like exposures wait to be reported in the next batch. */
    public boolean exposureReportPending;
    public Constants.InteractPanelType interactPanelType = Constants.InteractPanelType.NONE;

    /* Global switches and values, filled from remote config and prefs when a session starts. */
    /** 10 dp in px. */
    public float tenDpPixels = 10 * density;
    /** The longer screen side plus 100 px, and the uniform scroll speed derived from it. */
    public int maxScreenSize;
    public float uniformSpeed = 0.275f;
    public boolean keywordEmitterEffect;
    public boolean eggToast = true;
    public boolean newTypesetting = true;
    public boolean newCompose = true;
    public boolean newHandler = true;
    public boolean reportBgClose;
    public boolean openBg = true;
    public boolean supportAni = true;
    public boolean enableAlroNex = true;
    public boolean enableNewDataGet = true;
    public boolean remoteFeatureEnabled;
    /** 0..255 alpha of skin backgrounds. */
    public int skinBackgroundAlpha = 127;
    /** Likes a danmaku needs before it shows the high-like badge. */
    public int highLikeMinCount = 5;
    public boolean lowTierDevice;
    public boolean enableVerticalSetting = true;
    public boolean enableShortVideoRequestDelayed = true;
    /** Videos (comma-separated ids) whose high-like threshold is lowered. */
    public String lowHighLikeVidList = "";
    public boolean disableHighAnmImage;
    public boolean enableRemoveUpdate = true;
    /** A cache query fills a second with cached danmaku of every kind (else normal before scroll). */
    public boolean autoComplete = true;
    /** The device's performance score; effects need a minimum. */
    public int deviceScore;
    public boolean dynamicEmojiEnabled;
    public boolean flowLightColorEnabled;
    public boolean gradientColorEnabled;

    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float px(float dp) {
        return dp * density * textScale;
    }

    public float getTextSize() {
        return px(BASE_TEXT_SIZE_DP);
    }

    public float getFontSize() {
        return getTextSize();
    }

    public float getLabelTextSize() {
        return px(BASE_LABEL_TEXT_SIZE_DP);
    }

    public float getSubTextSize() {
        return px(BASE_SUB_TEXT_SIZE_DP);
    }

    public float getTitleSize() {
        return px(BASE_TITLE_TEXT_SIZE_DP);
    }

    public float getTitleTextSize() {
        return getTitleSize();
    }

    public float getTitleHeight() {
        return px(BASE_TITLE_HEIGHT_DP);
    }

    public float getIconSize() {
        return px(BASE_ICON_SIZE_DP);
    }

    /** Height of one line of text at the current text size. */
    public synchronized float getTextHeight() {
        measurePaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = measurePaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public float getLineHeight() {
        return Math.max(getTextHeight(), getIconSize());
    }

    public float getLineSpacing() {
        return px(BASE_LINE_SPACING_DP);
    }

    /** Height of a row: the line plus the padding of its background bar. */
    public float getRowHeight() {
        return getLineHeight() + 2 * px(BAR_PADDING_DP);
    }

    public float getBarHeight() {
        return getRowHeight();
    }

    public float getCenterHeight() {
        return getRowHeight() / 2.0f;
    }

    /** Baseline of the text drawn centred in a row. */
    public synchronized float getTextBaseline() {
        measurePaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = measurePaint.getFontMetrics();
        return getCenterHeight() - (fm.ascent + fm.descent) / 2.0f;
    }

    public float getTrackHeight() {
        return getRowHeight();
    }

    public float getTrackMargin() {
        return getLineSpacing();
    }

    /** A size designed for text of designTextSize px, scaled to the current text size. */
    public float resolveSize(float size, float designTextSize) {
        return designTextSize <= 0 ? size : size * getTextSize() / designTextSize;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public float getBottomMargin() {
        return bottomMargin;
    }
}
