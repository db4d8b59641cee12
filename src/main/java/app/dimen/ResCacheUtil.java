/*
 * Computes and caches pixel sizes used to lay out search result cells, along with a few shared
 * drawables and a gray text color. The lazily created singleton's constructor reads the app
 * context's screen size, puts it in portrait order, derives poster and screenshot sizes from the
 * shorter side, then reads dimension resources in updateResourceOffset, and last builds the
 * default background, a default gradient and per-tab gradients. initInActivity recomputes the
 * column-based sizes from size tokens and acts only on an Activity context. If the app context is
 * missing or a screen side is not positive, construction stops early, so every size stays 0 and
 * the drawables stay null until a getter builds them.
 */
package app.dimen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;

import com.hihonor.youku.video.R;

import java.util.HashMap;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import common.collection.ListUtils;
import app.context.AppContext;
import app.fold.util.DisplayUtils;
import app.fold.state.ResponsiveStateManager;
import app.pip.state.ResponsiveLayout;
import app.evnelor.util.EvneLorUtils;
import app.style.DimenStyleParser;
import search.holder.TabHolder2;
import search.util.SearchUtils;

/**
 * res资源边界大小,只在初始化时期获取,可在整个生命周期内使用
 */
public class ResCacheUtil {

    /**
     * Last positive navigation bar height found by getNavigationBarHeight; a later call that finds
     * no bar or a zero height leaves the stored value as it was.
     */
    public static int navigationBarHeight;
    /**
     * Replaced with a new, empty holder each time updateResourceOffset runs.
     */
    public CellSizeHolder cellSizeHolder;
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees the instance that
     * was built under the lock.
     */
    public volatile static ResCacheUtil instance = null;
    /**
     * After the constructor this is the shorter screen side; initInActivity later overwrites it
     * with DisplayUtils.getScreenWidth without that swap.
     */
    public int screenWidth; // 屏幕的宽度
    public int screenHeight; // 屏幕的高度
    /**
     * leftWidth is 70% of the window width, or 60% on a fold screen, truncated, and rightWidth is
     * the rest of the window width; e.g. a 1080 window gives 756 and 324, or 648 and 432 on a fold
     * screen.
     */
    public int leftWidth;
    public int rightWidth;
    /**
     * Set in the constructor to 107/375 of the shorter side, with height 4/3 of the width; e.g.
     * 1080 gives 308 by 410 after integer division.
     */
    public int posterWidth; // 普通海报的宽度
    public int posterHeight; // 普通海报的高度
    /**
     * The constructor's values are overwritten by initInActivity, which halves the width on large
     * non-fold screens.
     */
    public int posterWidthYoung; // 儿童模式海报的宽度
    public int posterHeightYoung; // 儿童模式海报的高度
    public int screenShotWidth; // 普通图片宽度
    public int screenShotHeight; // 普通图片高度
    /**
     * Given the value of screenShotHeight wherever this class assigns it.
     */
    public int screenShotHeightNew;
    public int seriesPosterWidth; // 看点视图子视图图片宽度
    public int seriesPosterHeight; // 看点视图子视图图片高度
    public int seriesTitleWidth; // 看点视图子视图图片下标题宽度
    public int seriesTimeWidth; // 系列视图子视图右边时间宽度
    public int seriesTimeHeight; // 系列视图子视图右边时间高度
    public int seriesLiveWidth; // 系列视图子视图右边直播宽度
    public int bodanMoreWidth;
    public int ugcTitleGap;
    /**
     * Card sizes from SearchUtils.calculateCardSize, stored under keys 170 and 180 by
     * initInActivity, which creates the array on its first run.
     */
    public SparseArray<TabHolder2> cellSizes;
    public int ugcTitleSize;
    /** Side of the small hot icon after a suggestion keyword, before the font-mode scale. */
    public int titleRightImgScale;
    /** Height of the image at the right of a suggestion row, before the font-mode scale. */
    public int rightImgScale;
    public int playBtnWidth;
    public int downloadBtnWidth;
    public int programTitleWidth;
    /**
     * Both poster shapes take the two-column width from initInActivity: the vertical height is 4/3
     * of it and the horizontal height 9/16, e.g. 500 gives 666 and 281.
     */
    public int posterVerticalWidth;
    public int posterVerticalHeight;
    public int posterHorizontalWidth;
    public int posterHorizontalHeight;
    /**
     * 135/375 of the shorter side in float math, then truncated; e.g. 1080 gives 388.8, stored as
     * 388.
     */
    public int horizontalVarietyWidth;
    /**
     * Same two-column width as the posters, set in initInActivity.
     */
    public int doubleCellWidth;

    /**
     * Pixel offsets of the matching resource_size dimensions, read in updateResourceOffset;
     * entries 8, 12, 14 and 18 are read through MiscUtils.withDimen chains instead of directly
     * from the resources.
     */
    public int resourceOffset1;
    public int resourceOffset2;
    public int resourceOffset3;
    public int resourceOffset4;
    public int resourceOffset5;
    public int resourceOffset6;
    public int resourceOffset8;
    public int resourceOffset9;
    public int resourceOffset10;
    public int resourceOffset12;
    public int resourceOffset14;
    public int resourceOffset15;
    public int resourceOffset16;
    public int resourceOffset18;
    public int resourceOffset19;
    public int resourceOffset20;
    public int resourceOffset21;

    /**
     * Read from dim_2 at the end of a long MiscUtils.withDimen chain in updateResourceOffset.
     */
    public int doubleCellGap;
    /** Double-feed cell text: the gap token, the text width inside the cell and the text sizes. */
    public int gapWidth;
    public int contentWidth;
    public int titleWidth;
    public int smallTextSize;
    /** Category tag on a double-feed cell: text size, height, side padding and corner radius. */
    public int tagTextSize;
    public int tagHeight;
    public int tagPadding;
    public int tagRadius;
    /** Column spacing token (youku_column_spacing), in px. */
    public int spacing;
    /**
     * dimenOffset6 is read through a withDimen chain ending at dim_6; dimenOffset7 and
     * dimenOffset8 are read directly.
     */
    public int dimenOffset6;
    public int dimenOffset7;
    public int dimenOffset8;

    /**
     * Both are built lazily by their getters, which leave them null while there is no app context.
     */
    public Drawable defaultBackground;
    public GradientDrawable defaultGradient;
    /**
     * Taken from soku_color_9, or #999999 when that lookup throws.
     */
    public int textColorGray;

    /**
     * Gradients by tab type, written by createGradient; the constructor builds types 1 to 4 up
     * front.
     */
    public HashMap<Integer, GradientDrawable> gradientCache;



    /**
     * Order matters here: poster and screenshot sizes are set before updateResourceOffset, which
     * derives title widths from them, and the offsets are read before the gradients, whose corner
     * radius is resourceOffset2.
     */
    public ResCacheUtil() {
        Context context = AppContext.getAppContext();

        // Without an app context every size stays 0 and no drawable is built.
        if (context == null) {
            return;
        }
        screenWidth = ListUtils.getScreenWidth(context);
        // Based on the window width from ResponsiveStateManager, not on the screen sides read
        // around it.
        leftWidth = (int) (ResponsiveStateManager.getInstance().getWindowWidth(context) * (DeviceUtils.isFoldScreen() ? 0.6 : 0.7));
        rightWidth = ResponsiveStateManager.getInstance().getWindowWidth(context) - leftWidth;
        screenHeight = ListUtils.getScreenHeight(context);
        // If either side is 0 or negative, the constructor returns before logging and before
        // building any drawable.
        if (screenWidth > 0 && screenHeight > 0) {
            // Swap so the width is the shorter side in either orientation; e.g. 2400 by 1080
            // becomes 1080 by 2400.
            if (screenHeight < screenWidth) {
                int tmp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = tmp;

            }
            posterWidth = screenWidth * 107 / 375;
            posterHeight = posterWidth * 4 / 3;
            posterWidthYoung = screenWidth * 111 / 375;
            // Young-mode poster in the constructor; e.g. 1080 gives 319 wide and 414 high, since
            // 319 × 1.3 = 414.7 is truncated.
            posterHeightYoung = (int) (posterWidthYoung * 1.3);
            // 150 dp wide at 16:9; at density 3 that is 450 by 253, since 450 × 9 / 16 = 253.125
            // is truncated.
            screenShotWidth = ListUtils.dp2px(context, 150);
            screenShotHeight = screenShotWidth * 9 / 16;

            screenShotHeightNew = screenShotHeight;
            // 171/375 of the shorter side, with height 96/171 of that width; e.g. 1080 gives 492
            // by 276, and the live width 245/375 gives 705.
            seriesTimeWidth = screenWidth * 171 / 375;
            seriesTimeHeight = seriesTimeWidth * 96 / 171;
            seriesLiveWidth = screenWidth * 245 / 375;
            horizontalVarietyWidth = (int) (screenWidth * 135 / 375f);
            // Must run after the sizes above, because ugcTitleGap, programTitleWidth and
            // bodanMoreWidth are derived from them.
            updateResourceOffset(context);
        } else {
            return;
        }
        SearchLog.debug("responsive resCacheUtil init size:" + toString());

        // Building the lazy drawables now lets later getters return the cached objects.
        getDefaultGradient();
        getDefaultBackground();
        updateDefaultBackgroundGradient();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from building two instances.
     */
    public static ResCacheUtil getInstance() {
        if (instance == null) {
            synchronized (ResCacheUtil.class) {
                if (instance == null) {
                    instance = new ResCacheUtil();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the system navigation bar height in px when the bar takes room on screen, else 0; a
     * positive result is also stored in the static navigationBarHeight.
     */
    public static int getNavigationBarHeight(Activity activity) {
        try {
            Resources resources = activity.getResources();
            boolean hasNavigationBar;
            // The platform dimen is looked up by name; an id of 0 means it is absent, and the
            // method then returns 0.
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight = 0;
            if (id > 0) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                display.getRealMetrics(realDisplayMetrics);
                int realHeight = realDisplayMetrics.heightPixels;
                int realWidth = realDisplayMetrics.widthPixels;

                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                int displayHeight = displayMetrics.heightPixels;
                int displayWidth = displayMetrics.widthPixels;
                // A bar counts only when the full display is larger than the usable area in either
                // direction, e.g. a real height of 2400 against a usable 2280.
                hasNavigationBar = realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
                // calculate navigationbar height
                if (hasNavigationBar) {
                    navigationBarHeight = resources.getDimensionPixelSize(id);
                    if (navigationBarHeight > 0) {
                        ResCacheUtil.navigationBarHeight = navigationBarHeight;
                    }
                }
            }
            return navigationBarHeight;

        } catch (Throwable throwable) {
            SearchLog.error("", throwable);
        }

        return 0;
    }

    /**
     *
     * @param size  aspect string 29:16
     */
    public static int parseAspectSize(String size, boolean isGetByWidth, int commonSize) {
        int targetSize = 0;
        // A null or empty ratio string gives 0.
        if (TextUtils.isEmpty(size))
            return targetSize;
        String[] aspect = size.split(":");
        // Text without a colon gives one part and returns 0; parts after the second are ignored.
        if (aspect == null || aspect.length < 2)
            return targetSize;
        // A part that is not an integer makes parseInt throw NumberFormatException, which this
        // method does not catch.
        int aspectWidth = Integer.parseInt(aspect[0]);
        int aspectHeight = Integer.parseInt(aspect[1]);
        if (isGetByWidth) {
            // A zero in either ratio part or in commonSize returns 0, which also keeps the
            // division from dividing by zero.
            if (aspectWidth != 0 && aspectHeight != 0 && commonSize != 0) {
                //h = w * aspectHeight / aspectWidth
                targetSize = commonSize * aspectHeight / aspectWidth;
                SearchLog.info("sourceWidth:" + aspectWidth + " sourceHeight:" + aspectHeight + " targetWidth:" + commonSize + " targetHeight:" + targetSize);
            }
        } else {
            if (aspectWidth != 0 && aspectHeight != 0 && commonSize != 0) {
                //w = h * aspectWidth / aspectHeight
                targetSize = commonSize * aspectWidth / aspectHeight;
                SearchLog.info("sourceWidth:" + aspectWidth + " sourceHeight:" + aspectHeight + " targetWidth:" + targetSize + " targetHeight:" + commonSize);
            }
        }

        return targetSize;
    }

    public Drawable getDefaultBackground() {
        if (defaultBackground == null && AppContext.getAppContext() != null) {
            // Loaded once; later calls return this same Drawable object, so every caller shares
            // its state.
            defaultBackground = AppContext.getAppContext().getResources().getDrawable(R.color.soku_default_bg);
        }
        return defaultBackground;

    }

    public GradientDrawable getDefaultGradient() {
        if (defaultGradient == null && AppContext.getAppContext() != null) {
            // Left-to-right gradient from transparent to translucent black, built once and shared
            // by every caller.
            defaultGradient = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#00000000"), Color.parseColor("#66000000")}
            );
        }
        return defaultGradient;

    }

    /**
     * Serves the cached gradient for a tab type; a missing key or a null value builds a new one
     * through createGradient, which also stores it.
     */
    public GradientDrawable getGradient(int tabType) {
        if (gradientCache != null && gradientCache.containsKey(tabType)) {
            GradientDrawable gradientDrawable =  gradientCache.get(tabType);
            return gradientDrawable == null ? createGradient(tabType) : gradientDrawable;
        } else {
            return createGradient(tabType);
        }
    }

    public void initInActivity(Context context) {
        // Only an Activity context is used; any other context returns without touching a field.
        if (!(context instanceof Activity)) {
            return;
        }
        //刷新一次
        SizeTokens.refresh(context);
        // Read after the refresh so the spacing and margin tokens match this Activity.
        int margin = SizeTokens.getIntToken(context, "youku_column_spacing");
        int marginLeft = SizeTokens.getIntToken(context, "youku_margin_left");
        spacing = margin;
        // No swap is made here, so screenWidth becomes whatever DisplayUtils reports for this
        // context, which may be the longer side.
        screenWidth = DisplayUtils.getScreenWidth(context);
        // Same split as in the constructor, recomputed for this context's window.
        leftWidth = (int) (ResponsiveStateManager.getInstance().getWindowWidth(context) * (DeviceUtils.isFoldScreen() ? 0.6 : 0.7));
        rightWidth = ResponsiveStateManager.getInstance().getWindowWidth(context) - leftWidth;
        int twoColumnCount = ResponsiveLayout.scaleInt(context, 2);
        // The width left after the left margin on both sides is split across the column count from
        // ResponsiveLayout.scaleInt; the three-column width is split the same way.
        int twoColumnWidth = MiscUtils.splitWidth(twoColumnCount, -1, margin, screenWidth - 2 * marginLeft, twoColumnCount);
        int threeColumnCount = ResponsiveLayout.scaleInt(context, 3);
        int threeColumnWidth = MiscUtils.splitWidth(threeColumnCount, -1, margin, screenWidth - 2 * marginLeft, threeColumnCount);
        posterVerticalWidth = twoColumnWidth;
        posterVerticalHeight = posterVerticalWidth * 4 / 3;
        posterHorizontalWidth = twoColumnWidth;
        posterHorizontalHeight = posterHorizontalWidth * 9 / 16;
        doubleCellWidth = twoColumnWidth;
        // The double-feed cell's text sits one gap in from each side of the cell.
        gapWidth = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
        // e.g. a 500 px cell with an 18 px gap leaves 464 px for the text, which is also the title
        // width.
        contentWidth = doubleCellWidth - 2 * gapWidth;
        titleWidth = contentWidth;
        smallTextSize = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_12);
        tagTextSize = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_10);
        tagHeight = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_16);
        tagPadding = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_3);
        tagRadius = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_2);

        // The gap comes from the app context's resources, not from the Activity passed in.
        int gap = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dim_5);
        // e.g. a three-column width of 360 and marginLeft 27 give 333 wide and 501 high, since 333
        // × 167 / 111 = 501, and the title is 333 less the gap.
        seriesPosterWidth = threeColumnWidth - marginLeft;
        seriesTitleWidth = seriesPosterWidth - gap;
        seriesPosterHeight = seriesPosterWidth * 167 / 111;

        // Large-screen devices that are not fold screens get a young poster of half the default
        // width, and landscape and portrait use the same formula; e.g. 1080 gives 319, halved to
        // 159, by 212. A square screen matches neither branch and takes the default.
        if (DisplayUtils.isResponsive(context) && !DeviceUtils.isFoldScreen() && DisplayUtils.getScreenWidth(context) > DisplayUtils.getScreenHeight(context)) {
            if (GlobalConfig2.debugLog)
                SearchLog.debug("resCacheUtil support responsive true and with bigger than height and is not fold screen");
            posterWidthYoung = (int) (screenWidth * 111 / 375 * 0.5);
            posterHeightYoung = posterWidthYoung * 4 / 3;
        } else if (DisplayUtils.isResponsive(context) && !DeviceUtils.isFoldScreen() && DisplayUtils.getScreenWidth(context) < DisplayUtils.getScreenHeight(context)) {
            if (GlobalConfig2.debugLog)
                SearchLog.debug("resCacheUtil support responsive true and with smaller than height and is not fold screen");
            posterWidthYoung = (int) (screenWidth * 111 / 375 * 0.5);
            posterHeightYoung = posterWidthYoung * 4 / 3;
        } else {
            // 常规计算
            // 海报宽度为屏幕的111/375,高度为宽度的1.3倍
            if (GlobalConfig2.debugLog)
                SearchLog.debug("resCacheUtil computer poster by defalut");
            // e.g. 1080 gives 319 by 414.
            posterWidthYoung = screenWidth * 111 / 375;
            posterHeightYoung = (int) (posterWidthYoung * 1.3);
        }

        // Same 150 dp, 16:9 screenshot as in the constructor, read through the app context.
        screenShotWidth = ListUtils.dp2px(AppContext.getAppContext(), 150);
        screenShotHeight = screenShotWidth * 9 / 16;

        screenShotHeightNew = screenShotHeight;
        if (cellSizes == null) {
            cellSizes = new SparseArray<>();
        }
        // The entries for keys 170 and 180 are replaced on each call, using the singleton's
        // leftWidth read through getInstance() together with the SizeTokens margin and column
        // spacing.
        cellSizes.put(170, SearchUtils.calculateCardSize(context, 170, 0, 0, getInstance().leftWidth, SizeTokens.marginLeft, SizeTokens.columnSpacing));

        cellSizes.put(180, SearchUtils.calculateCardSize(context, 180, 0, 0, getInstance().leftWidth, SizeTokens.marginLeft, SizeTokens.columnSpacing));
        SearchLog.debug("responsive resCacheUtil init in activity size:" + toString());
    }

    /**
     * Reads dimension resources from the app context, derives title and button widths, then hands
     * over to initInActivity with the app context; without an app context it does nothing.
     */
    private void updateResourceOffset(Context context) {
        if (AppContext.getAppContext() != null) {
            // The margin token comes from the context passed in, while the dimensions below come
            // from the app context.
            int marginLeft = SizeTokens.getIntToken(context, "youku_margin_left");
            spacing = SizeTokens.getIntToken(context, "youku_column_spacing");
            resourceOffset1 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_1);
            resourceOffset2 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_2);
            resourceOffset3 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_3);
            resourceOffset4 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_4);
            resourceOffset5 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_5);
            resourceOffset6 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
            // For entries read through MiscUtils.withDimen, the last id in the chain is read from
            // the object withDimen returns rather than from the resources directly.
            resourceOffset8 = MiscUtils.withDimen(AppContext.getAppContext().getResources(), R.dimen.resource_size_7).getDimensionPixelOffset(R.dimen.resource_size_8);
            resourceOffset9 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_9);
            resourceOffset10 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_10);
            resourceOffset12 = MiscUtils.withDimen(AppContext.getAppContext().getResources(), R.dimen.resource_size_11).getDimensionPixelOffset(R.dimen.resource_size_12);
            resourceOffset14 = MiscUtils.withDimen(AppContext.getAppContext().getResources(), R.dimen.resource_size_13).getDimensionPixelOffset(R.dimen.resource_size_14);
            resourceOffset15 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_15);
            resourceOffset16 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_16);
            resourceOffset18 = MiscUtils.withDimen(AppContext.getAppContext().getResources(), R.dimen.resource_size_17).getDimensionPixelOffset(R.dimen.resource_size_18);
            resourceOffset19 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_19);
            resourceOffset20 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_20);
            resourceOffset21 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_21);

            doubleCellGap =
                    MiscUtils.withDimen(MiscUtils.withDimen(MiscUtils.withDimen(MiscUtils.withDimen(
                            MiscUtils.withDimen(MiscUtils.withDimen(MiscUtils.withDimen(MiscUtils.withDimen(
                                    MiscUtils.withDimen(MiscUtils.withDimen(MiscUtils.withDimen(MiscUtils.withDimen(
                                                    AppContext.getAppContext().getResources(), R.dimen.resource_size_22),
                                                    R.dimen.resource_size_23), R.dimen.resource_size_24), R.dimen.resource_size_28),
                                            R.dimen.resource_size_30), R.dimen.resource_size_35), R.dimen.resource_size_40),
                                    R.dimen.resource_size_48), R.dimen.resource_size_50), R.dimen.resource_size_60),
                            R.dimen.resource_size_78), R.dimen.dim_1)
                            .getDimensionPixelOffset(R.dimen.dim_2);
            dimenOffset6 = MiscUtils.withDimen(MiscUtils.withDimen(MiscUtils.withDimen(AppContext.getAppContext().getResources(), R.dimen.dim_3), R.dimen.dim_4), R.dimen.dim_5).getDimensionPixelOffset(R.dimen.dim_6);
            dimenOffset7 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dim_7);
            dimenOffset8 = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dim_8);

            DimenStyleParser.getInstance().getValue(AppContext.getAppContext(), "posteritem_maintitle").intValue();
            DimenStyleParser.getInstance().getValue(AppContext.getAppContext(), "posteritem_subhead").intValue();

            // e.g. 1080 − 450 − 2 × 36 − 27 = 531.
            ugcTitleGap = screenWidth - screenShotWidth - 2 * resourceOffset12 - resourceOffset9;
            // Uses the posterWidthYoung the constructor set before this call; e.g. 1080 − 2 × 36 −
            // 27 − 319 = 662.
            programTitleWidth = screenWidth - 2 * marginLeft - resourceOffset9 - posterWidthYoung;

            playBtnWidth = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_96);
            downloadBtnWidth = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_81);

            ugcTitleSize = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_14);
            titleRightImgScale = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_16);
            rightImgScale = AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_20);
            // A failed color lookup falls back to a fixed gray, so textColorGray is set on both
            // paths.
            try {
                textColorGray = AppContext.getAppContext().getResources().getColor(R.color.soku_color_9);
            } catch (Exception e) {
                textColorGray = Color.parseColor("#999999");
            }

            // Uses seriesTimeWidth from the constructor; e.g. with offsets 24 and 12, 1080 − 2 ×
            // 492 − 48 − 24 = 24.
            bodanMoreWidth = screenWidth - 2 * seriesTimeWidth - 2 * resourceOffset12 - 2 * resourceOffset6;
            cellSizeHolder = new CellSizeHolder();
            // initInActivity acts only when this context is an Activity.
            initInActivity(AppContext.getAppContext());
        }
    }
    /**
     * Mutable width and height pair with a readable toString.
     */
    public static class DoubleCellSize {
        public int width, height;

        @Override
        public String toString() {
            return "DoubleCellSize{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Map from a string key to a DoubleCellSize; its toString nests the toString of each size.
     */
    public static class CellSizeHolder{
        public HashMap<String, DoubleCellSize> sizes = new HashMap<>();

        @Override
        public String toString() {
            return "CellSizeHolder{" +
                    "sizes=" + sizes +
                    '}';
        }
    }

   /**
    * The cache is built only while it is still null, with tab types 1 to 4 filled in. getGradient
    * finds the new map empty, so each type goes through createGradient, which stores the gradient
    * before the put here stores the same object again.
    */
   private void updateDefaultBackgroundGradient() {
        if (gradientCache == null) {
            gradientCache = new HashMap<>(6);
            gradientCache.put(1, getGradient(1));
            gradientCache.put(2, getGradient(2));
            gradientCache.put(3, getGradient(3));
            gradientCache.put(4, getGradient(4));
        }
    }

    /**
     * The two colors come from EvneLorUtils for the tab type and run from top-left to bottom-right
     * in a rectangle rounded by resourceOffset2. The result replaces any entry already cached for
     * that type.
     */
    public final GradientDrawable createGradient(int tabType) {
        int tabColor = EvneLorUtils.getTabColor(tabType);
        int bgTabColor = EvneLorUtils.getPromptBgColor(tabType);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,new int[]{
              tabColor, bgTabColor
        });
       gradientDrawable.setShape(GradientDrawable.RECTANGLE);
       gradientDrawable.setCornerRadius(resourceOffset2);
        gradientCache.put(tabType, gradientDrawable);
        return gradientDrawable;
    }

    /**
     * The last four column entries are printed as a literal 0.
     */
    @Override
    public String toString() {
        return "ResCacheUtil{" +
                "mScreenWidth=" + screenWidth +
                ", mScreenHeight=" + screenHeight +
                ", mPosterWidth=" + posterWidth +
                ", mPosterHeight=" + posterHeight +
                ", mPosterWidthYoung=" + posterWidthYoung +
                ", mPosterHeightYoung=" + posterHeightYoung +
                ", mScreenShotWidth=" + screenShotWidth +
                ", mScreenShotHeight=" + screenShotHeight +
                ", mScreenShotHeightNew=" + screenShotHeightNew +
                ", mSeriesPosterWidth=" + seriesPosterWidth +
                ", mSeriesPosterHeight=" + seriesPosterHeight +
                ", mSeriesTitleWidth=" + seriesTitleWidth +
                ", mSeriesTimeWidth=" + seriesTimeWidth +
                ", mSeriesTimeHeight=" + seriesTimeHeight +
                ", mSeriesLiveWidth=" + seriesLiveWidth +
                ", mBodanMoreWidth=" + bodanMoreWidth +
                ", mUgcTitleWidth=" + ugcTitleGap +
                ", mUgcTitleSize=" + ugcTitleSize +
                ", mPlayBtnWidth=" + playBtnWidth +
                ", mDownloadBtnWidth=" + downloadBtnWidth +
                ", mProgramTitleWidth=" + programTitleWidth +
                ", mPosterVerticalWidth=" + posterVerticalWidth +
                ", mPosterVerticalHeight=" + posterVerticalHeight +
                ", mPosterHorizontalWidth=" + posterHorizontalWidth +
                ", mPosterHorizontalHeight=" + posterHorizontalHeight +
                ", mHorizontalVarietyWidth=" + horizontalVarietyWidth +
                ", mDoubleCellWitdh=" + doubleCellWidth +
                ", mTwoColumn=" + 0 +
                ", mTwoColumnWith=" + 0 +
                ", mThreeColumn=" + 0 +
                ", mThreeColumnWith=" + 0 +
                '}';
    }
}
