/*
 * Builds and drives the home page's top toolbar: a search frame, a right-hand area that holds
 * either the bar icons, nothing, or a row of channel filter chips, and an exit button that is
 * inflated lazily for adolescent and pure modes. setChannelTabs maps a filter list to one of three
 * states and animates widths between them through animateRightWidth, which finishes in
 * onAnimationStateChanged to settle the final child views and search frame margins. The style and
 * skin entry points (setStyle, resetStyle, applyCurrentSkin, applyNormalSkin) work out colors and
 * push them to the search frame, the bar icons, the filter chips and the exit label. init must run
 * before filter chips can be measured, and exit-label colors set before inflation are held in
 * pending fields until inflateExitLayout runs.
 */
package com.youku.v2.home.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import c.q0.g4.util.AppUtils2;
import app.core.arch.report.ReportUtils;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.style.PixelStyleParser;
import vip.action.VipActionHelper;
import app.login.core.util.ErrorFormatter;
import app.home.toolbar.BaseBarIcon;
import app.home.support.HomeToolBarHelper;
import app.main.home.widget.search.IntroImageFailListener;
import app.main.home.widget.search.IntroImageSuccessListener;
import app.core.base.common.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.base.common.switches.TaskScheduler;
import c.q0.u2.api.app.adolescent.AdolescentModeManager;
import c.q0.u2.api.app.stream.ServiceFacade;
import shared.platform.style.StyleApplier;
import app.core.stats.StatsReporter;
import app.util3.SystemProperties;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager4;
import app.core.passport.user.session.UserSession;
import app.common.helpers.MiscUtils;
import util.reflect.ServiceLoader2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.basic.pom.property.Channel;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.phone.homecms.widget.AbsBarIcon;
import com.youku.phone.homecms.widget.RightBarIconContainerLayout;
import com.youku.style.StyleVisitor;
import com.youku.usercenter.passport.api.Passport;
import com.youku.v2.home.delegate.HomeToolBarDelegate;
import com.youku.v2.home.page.data.newSearch.SearchRecommend;
import com.youku.v2.home.page.data.newSearch.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页顶部导航栏
 */
public class HomeToolbarNewArch extends RelativeLayout implements StyleApplier, TLinearLayout.LayoutChangeListener {

    private static final String TAG = "HomePage.HomeToolbarNewArchV1";

    public int desiredWidth = 0;

    public Resources mResource;
    public List<Channel> mChannels;
    /**
     * Rounded fill for the exit label, built in inflateExitLayout from a theme color;
     * updateExitSkin puts it back whenever the theme skin is restored.
     */
    public GradientDrawable mExitBackground;

    /**
     * Exit-label colors requested while the exit views are not inflated yet; inflateExitLayout
     * applies them once and resets them to 0, so a value of 0 means nothing is pending and the
     * theme colors are used instead.
     */
    public int pendingTextColor = 0;
    public int pendingFillColor = 0;

    /**
     * mMargin is the gap used around the search frame and filter layout in the width sums of
     * setChannelTabs; mRightMargin is the search frame's right margin when the icon area is shown.
     * Both are read from the same dimension in the constructor.
     */
    public int mRightMargin, mMargin;

    /**
     * Index into mChannels of the current channel; createChannelItem and the chip click handler
     * read the channel's filters through it, so it must be valid whenever filter chips are built.
     */
    public int mTab_pos;
    public Context context;
    public SearchFrame mSearchFrame;
    /**
     * When true, width changes skip the 200 ms animation and jump straight to their final layout.
     */
    public boolean isHidden = false;

    /**
     * Text color for the filter chips, written by setStyle, refreshFilterSkin and
     * setChannelFilterColor and applied by updateFilterTextColor.
     */
    public int channelTextColor = -1;
    public int normalTextColor = -1;
    public int filterFillColor = -1;
    /**
     * Records whether the filter background has been given a drawable by setStyle or
     * refreshFilterSkin.
     */
    public boolean filterHasBackground;

    /**
     * Right-area state from the previous setChannelTabs call: 0 for a null filter list (icons), 1
     * for an empty list (nothing on the right), 2 for filter chips. It is only updated after the
     * transition to the new state has been started.
     */
    public int lastState = 0;
    public int strokeWidth;
    /**
     * Search-frame shape loaded once here; applySearchFrameStyle mutates this same instance each
     * time and sets it as the frame's background.
     */
    public GradientDrawable normalBackground;
    // 分类列表容器的Layout
    public FrameLayout mFilterLayout;
    public FrameLayout rightParentLayout;
    public boolean channelTabsEnabled = true;

    /**
     * Holds whichever right-hand view is current, either mRightView or mFilterLayout; the
     * constructor registers this toolbar as its layout-change listener.
     */
    public TLinearLayout mRightContainer;
    // 分类容器
    public LinearLayout mFilterContainer;
    /**
     * Most recent width AnimatorSet; setChannelTabs and setIsHidden end it early so that its end
     * callback settles the previous state before anything new starts.
     */
    public AnimatorSet mLayoutAnimator;
    public int mRightLayoutWidth; // 右侧视图原本的宽度
    /**
     * Toolbar width used in the search-frame width sums. setChannelTabs overwrites it with
     * getWidth() on every call that gets past its early return.
     */
    public int areaWidth;
    /**
     * Filter height taken from resource_size_36 in init; it stays 0 until init runs, which makes
     * applyFilterCorner do nothing before then.
     */
    public int mFilterHeight;
    /**
     * Guard that makes init run its setup only once per instance.
     */
    public boolean initialized = false;
    /**
     * Last style map passed to setStyle, together with the visitor built over it; init reapplies
     * their colors if a style arrived before initialization.
     */
    public Map styleMap;
    public StyleVisitor styleVisitor;

    // 测试该View长度
    public Paint mFilterTextPaint;

    // 用来保存添加进去的View对象
    public View mAllItemView;
    /**
     * Only the text chips at positions 0 and 1 are kept here, so updateFilterTextColor and
     * setChannelFilterColor recolor just these two plus the FILTER_ALL chip.
     */
    public View mTextItemView1;
    public View mTextItemView2;
    // 空的
    public View mDefaultTextItemView;
    /**
     * The bar-icon container once init has created it, or null in elder and browse modes; state 0
     * puts it back into the right container.
     */
    public View mRightView;
    public TextView exitLabel;
    public RightBarIconContainerLayout mRightBarIconContainer = null;
    /**
     * Static, so the state computed by the latest setChannelTabs call is shared by every toolbar
     * instance, while lastState belongs to each instance.
     */
    public static int searchState = -1;
    /**
     * Lazily filled from a string resource by getDefaultSearchHotword and shared by every
     * instance.
     */
    public static String defaultSearchHotword;
    public static SearchRecommend defaultSearchRecommend;

    public View exitLayout;
    public View searchFrameShadow;
    /**
     * Exit dialog that is currently showing, or null; its dismiss listener clears it so the next
     * tap builds a new one.
     */
    public AdolescentExitDialog exitDialog;

    /**
     * Search-frame height used outside fold devices: resource_size_36 by default and
     * resource_size_45 in elder mode, both set in the constructor.
     */
    public int tokenHeight;

    public HomeToolbarNewArch(Context context) {
        this(context, (AttributeSet) null);
    }

    public HomeToolbarNewArch(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates the toolbar layout into this view and caches the child views and dimensions it
     * needs. On fold devices the layout heights of the right parent and right container are
     * overridden. In elder mode tokenHeight grows to resource_size_45, the search frame's
     * GradientDrawable background gets a corner radius of half that height and the shadow height
     * becomes resource_size_55, and browse mode hides the right container completely.
     */
    public HomeToolbarNewArch(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
        inflate(context, R.layout.home_top_tool_bar_v2, this);
        mSearchFrame = (SearchFrame) findViewById(R.id.home_tool_bar_search_frame);
        searchFrameShadow = findViewById(R.id.home_tool_bar_search_frame_shadow);
        rightParentLayout = (FrameLayout) findViewById(R.id.home_tool_bar_right_parent_layout);
        mRightContainer = (TLinearLayout) findViewById(R.id.home_tool_bar_right_container);
        mRightContainer.setOnLayoutChangeListener(this);
        mResource = this.context.getResources();
        mRightMargin = mResource.getDimensionPixelSize(R.dimen.resource_size_15);
        mMargin = mResource.getDimensionPixelSize(R.dimen.resource_size_15);
        this.strokeWidth = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_1);
        DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_36);
        tokenHeight = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_36);
        // Kept for applySearchFrameStyle, which recolors and restrokes this drawable instead of
        // inflating a new shape each time.
        normalBackground = (GradientDrawable) getResources().getDrawable(R.drawable.home_top_tool_corner_bg_style);
        new Handler(Looper.getMainLooper());
        if (mChannels != null && mChannels.size() > 0) {
            initialized = false;
            init();
            for (int i = 0; i < mChannels.size(); i++) {
                if (mChannels.get(i) != null && mChannels.get(i).isSelection) {
                    setPageTitle(mChannels.get(i).title);
                    setTab_pos(i);
                    break;
                }
            }
        }
        if (DeviceUtils.isFoldDevice()) {
            rightParentLayout.getLayoutParams().height = -2;
            mRightContainer.getLayoutParams().height = -2;
        }
        if (ServiceFacade.isElderModeInContext(getContext())) {
            if (mSearchFrame != null) {
                tokenHeight = DimenUtils.getDimensionPixelSize(getContext(),
                    R.dimen.resource_size_45);
                Drawable drawable = mSearchFrame.getBackground();
                if (drawable instanceof GradientDrawable) {
                    GradientDrawable shape = (GradientDrawable) mSearchFrame.getBackground();
                    shape.setCornerRadius((float) tokenHeight / 2);
                    mSearchFrame.setBackground(shape);
                }
            }
            if (searchFrameShadow != null) {
                ViewGroup.LayoutParams layoutParams = searchFrameShadow.getLayoutParams();
                layoutParams.height = DimenUtils.getDimensionPixelSize(getContext(),
                        R.dimen.resource_size_55);
                searchFrameShadow.setLayoutParams(layoutParams);
            }

        }
        if (ServiceFacade.isBrowseMode(getContext())) {
            if (mRightContainer != null) {
                mRightContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Decides from the string length whether a color string counts as solid. Empty or null gives
     * false; anything shorter than 8 characters, such as a six-digit "#RRGGBB", gives true; a
     * 9-character "#AARRGGBB" is true only when its alpha is fully opaque or fully transparent, so
     * "#FFFFFFFF" gives true and "#80FFFFFF" false; every other length, 8 included, gives false.
     */
    public static boolean isSolidColorString(String colorString) {
        boolean isSolid = false;
        if (TextUtils.isEmpty(colorString)) {
            return false;
        }
        if (colorString.length() < 8) {
            return true;
        }
        if (colorString.length() == 9) {
            int alpha = Color.alpha(ColorParser.parseColor(colorString, 0));
            if (alpha == 255 || alpha == 0) {
                isSolid = true;
            }
            return isSolid;
        }
        return false;
    }

    /**
     * Reads the string resource once and keeps it in the static field; when the context is null
     * and nothing was cached yet, it falls back to the built-in literal without caching it.
     */
    public static String getDefaultSearchHotword(Context context) {
        if (defaultSearchHotword == null && context != null) {
            defaultSearchHotword = context.getResources().getString(R.string.home_toolbar_default_search_hotword);
        }
        return defaultSearchHotword == null ? "热播电视剧" : defaultSearchHotword;
    }

    public static void setDefaultSearchRecommend(SearchRecommend searchRecommend) {
        defaultSearchRecommend = searchRecommend;
    }

    private void setRedPointVisible(boolean visible) {
        if (this.mRightBarIconContainer != null) {
            this.mRightBarIconContainer.setRedPointVisible(visible);
        }
    }

    /**
     * Sets the drawable's bottom bound to the target height and its corner radius to half of it;
     * the halving is integer division done before the cast, so a height of 81 px gives a radius of
     * 40, not 40.5. The height comes from getTokenHeight, replaced by resource_size_45 in elder
     * mode, and drawables that are not GradientDrawable are left unchanged.
     */
    private void setSearchFrameBackgroundCorner(Drawable drawable) {
        int dimenPixelOffset = getTokenHeight();
        if (ServiceFacade.isElderModeInContext(getContext())) {
            dimenPixelOffset = DimenUtils.getDimensionPixelSize(getContext(),
                R.dimen.resource_size_45);
        }
        if (drawable != null && (drawable instanceof GradientDrawable)) {
            drawable.setBounds(
                drawable.getBounds().left,
                drawable.getBounds().top,
                drawable.getBounds().right,
                dimenPixelOffset
            );
            ((GradientDrawable) drawable.mutate()).setCornerRadius((float) (dimenPixelOffset / 2));
        }
    }

    /**
     * Picks what the search frame shows in priority order: the given recommendation when its first
     * result has an id, then the static default recommendation under the same test, and finally
     * the default hot word wrapped by showSearchResultById with a cache query-type track string.
     * The default-recommendation path passes true for the refresh-track flag no matter what the
     * caller asked for.
     */
    public void showSearchRecommend(SearchRecommend searchRecommend, String searchFrom, boolean isNeedRefreshTrack) {
        if (hasValidResult(searchRecommend)) {
            this.mSearchFrame.scheduleUpdate(
                searchRecommend.getResult(),
                searchFrom, searchRecommend.getTrack_info(),
                true, isNeedRefreshTrack, false
            );
        } else if (defaultSearchRecommend != null) {
            if (hasValidResult(defaultSearchRecommend)) {
                this.mSearchFrame.scheduleUpdate(
                    defaultSearchRecommend.getResult(),
                    searchFrom,
                    defaultSearchRecommend.getTrack_info(),
                    true, true, false
                );
            } else {
                showSearchResultById(getDefaultSearchHotword(this.context), searchFrom, "{\"queryType\":\"cache\"}", false, true);
            }
        } else {
            showSearchResultById(getDefaultSearchHotword(this.context), searchFrom, "{\"queryType\":\"cache\"}", false, true);
        }
    }

    /**
     * A null intro clears the search frame's intro state. Otherwise the operation mode is read
     * from config only on the first call and cached in the shared
     * HomeToolBarHelper.toolBarModeCache, so later config changes are not seen until that cache is
     * cleared elsewhere.
     */
    public void showTopSearchIntro(HomeToolBarDelegate.TopSearchIntro searchIntro, String pageName) {
        if (this.mSearchFrame != null) {
            if (searchIntro == null) {
                this.mSearchFrame.resetState();
                return;
            }
            if (HomeToolBarHelper.toolBarModeCache == null) {
                String searchMode = "0";
                try {
                    // A failed config read leaves the mode at "0", which turns the operation mode
                    // off.
                    searchMode = LoginHelper.getConfigValue("home_toolbar_config", "search_operation_mode", "0");
                } catch (Throwable e) {
                    if (DebugConfig.isDebugMode()) {
                        e.printStackTrace();
                    }
                }
                HomeToolBarHelper.toolBarModeCache = Boolean.valueOf("1".equals(searchMode));
            }
            if (HomeToolBarHelper.toolBarModeCache == null) {
                HomeToolBarHelper.toolBarModeCache = false;
            }
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(
                    "HomeToolBarHelper",
                    MiscUtils.startBuilder("useHomeToolBarSearchOperationMode: ")
                        .append(HomeToolBarHelper.toolBarModeCache).toString()
                );
            }
            // In operation mode the intro, its tracking parameters and a JSON track string with
            // the title and url are stored on the search frame before the image request starts;
            // introImageReady is cleared first and the success and fail listeners get the frame to
            // finish the update asynchronously.
            if (HomeToolBarHelper.toolBarModeCache) {
                SearchFrame searchFrame = this.mSearchFrame;
                searchFrame.topSearchIntro = searchIntro;
                searchFrame.introImageReady = false;
                HashMap<String, String> trackParams = new HashMap<>();
                searchFrame.introTrackParams = trackParams;
                trackParams.put("spm", "a2h0f.8166708.home.default_url");
                JSONObject trackInfo = new JSONObject();
                trackInfo.put("show_q", searchFrame.topSearchIntro.title);
                trackInfo.put("search_q", searchFrame.topSearchIntro.url);
                String trackInfoString = searchFrame.introTrackInfo = trackInfo.toJSONString();
                searchFrame.introTrackParams.put("track_info", trackInfoString);
                // 加载运营图片，成功或失败后由监听器更新搜索框
                ImageRequest request = ImageLoader.getInstance().load(searchFrame.topSearchIntro.img);
                request.successListener = new IntroImageSuccessListener(searchFrame, pageName);
                request.failListener = new IntroImageFailListener(searchFrame);
                request.fetch();
            } else {
                this.mSearchFrame.resetState();
            }
        }
    }

    /**
     * Animates two widths together over 200 ms: target (the icon area or filter layout) from
     * startWidth toward endWidth, and view2 (the search frame) from its current width to
     * frameEndWidth. view2 must be non-null because its width is read before any check. When the
     * toolbar is hidden nothing is animated and the end-state handler runs at once, but the set is
     * still stored in mLayoutAnimator.
     */
    public final void animateRightWidth(final View target, final View view2, int startWidth, final int endWidth, final int frameEndWidth, final int newState, final int lastState) {
        if (target == null) {
            return;
        }
        if (DebugConfig.isDebugMode()) {
            StringBuilder builder = MiscUtils.buildStateLog("last state = ", lastState, " now state", newState, " target start = ");
            MiscUtils.appendRangeLog(builder, startWidth, " target end  = ", endWidth, " ohter end = ");
            Logger2.logVerbose(TAG, builder.append(frameEndWidth).toString());
        }
        target.clearAnimation();
        AnimatorSet set = new AnimatorSet();
        // On the filter-to-icons transition (last state 2, new state 0) the target stops one
        // mMargin short of endWidth, e.g. 200 instead of 240 px with a 40 px margin;
        // onAnimationStateChanged then restores the icon view to mRightLayoutWidth.
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{startWidth, newState == 0 && lastState == 2 ? endWidth - this.mMargin : endWidth});
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                if (target != null) {
                    target.getLayoutParams().width = intValue;
                    target.requestLayout();
                }
            }
        });
        ValueAnimator ofInt2 = ValueAnimator.ofInt(new int[]{view2.getWidth(), frameEndWidth});
        ofInt2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                if (view2 != null) {
                    view2.getLayoutParams().width = intValue;
                    view2.requestLayout();
                }
            }
        });
        // The target animator is dropped only when endWidth is exactly startWidth plus mMargin, in
        // which case only the search frame's width animates.
        if (startWidth + this.mMargin != endWidth) {
            set.playTogether(new Animator[]{ofInt, ofInt2});
        } else {
            set.playTogether(new Animator[]{ofInt2});
        }
        set.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            // Both a normal finish and AnimatorSet.end(), called from setChannelTabs and
            // setIsHidden, end up here, so the final layout is applied even when an animation is
            // cut short.
            public void onAnimationEnd(Animator animator) {
                HomeToolbarNewArch.this.onAnimationStateChanged(newState, lastState);
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose(HomeToolbarNewArch.TAG, "slder anim end -----");
                }
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose(HomeToolbarNewArch.TAG, "slder anim start -----");
                }
            }
        });
        this.mLayoutAnimator = set;
        if (!this.isHidden) {
            set.setDuration(200).start();
            return;
        }
        onAnimationStateChanged(newState, lastState);
    }

    /**
     * Settles the views once a width change is done. New state 1 empties the right container;
     * going from 2 to 0 swaps the filter layout back out for mRightView at its stored width. The
     * search frame keeps a full layout width, with mRightMargin as right margin in state 0 and
     * mMargin in states 1 and 2.
     */
    public final void onAnimationStateChanged(int newState, int lastState) {
        if (this.mRightContainer != null) {
            if (newState == 1) {
                this.mRightContainer.removeAllViews();
            } else if (lastState == 2 && newState == 0) {
                this.mRightContainer.removeAllViews();
                if (this.mRightView != null) {
                    this.mRightView.getLayoutParams().width = this.mRightLayoutWidth;
                    this.mRightContainer.addView(this.mRightView);
                }
            }
        }
        if (newState == 0) {
            updateSearchFrameWidth();
        } else {
            LayoutParams layoutParams = (LayoutParams) this.mSearchFrame.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.rightMargin = this.mMargin;
            this.mSearchFrame.setLayoutParams(layoutParams);
        }
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose(TAG, "changeStateAfterAnim -----");
        }
    }

    // 右侧分类区域的宽度
    public final int addFilterItems(List<TextItem> list) {
        // Returns 0 and changes nothing when init has not created mFilterContainer yet. Otherwise
        // it rebuilds every chip, sets the filter layout to the summed width and returns that
        // width; mFilterTextPaint from init must already exist.
        if (mFilterContainer != null) {
            mFilterContainer.removeAllViews();
            int size = list.size();
            // 总宽度
            int result = mResource.getDimensionPixelSize(R.dimen.resource_size_16);
            for (int i = 0; i < size; i++) {
                TextItem textItem = list.get(i);
                // FILTER_ALL items use the "all" layout and index -1; other items use the text
                // layout and their position in the list.
                boolean isAll = "FILTER_ALL".equals(textItem.textType);
                LinearLayout linearLayout = createChannelItem(isAll, textItem, isAll ? -1 : i);
                int dimenPixelSize = mResource.getDimensionPixelSize(R.dimen.resource_size_16);
                result = (int) (mFilterTextPaint.measureText(textItem.text) + dimenPixelSize + result);
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose(TAG, MiscUtils.formatIntLog("add filter, legth =  ", result));
                }
                mFilterContainer.addView(linearLayout);
            }
            mFilterLayout.getLayoutParams().width = result;
            mFilterLayout.requestLayout();
            updateFilterTextColor();
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(TAG, MiscUtils.formatIntLog("filter layout width = ", result));
            }
            return result;
        }
        return 0;
    }

    /**
     * Recolors only the chip views held in fields (the FILTER_ALL chip and the text chips at
     * positions 0 and 1) with channelTextColor; chips at position 2 or later keep the color they
     * were inflated with.
     */
    public final void updateFilterTextColor() {
        if (mAllItemView != null) {
            TextView textView = (TextView) mAllItemView.findViewById(R.id.home_tab_item_all_textview);
            if (textView != null) {
                textView.setTextColor(this.channelTextColor);
            }
        }
        if (mTextItemView1 != null) {
            TextView textView2 = (TextView) mTextItemView1.findViewById(R.id.home_tool_bar_item_tv);
            if (textView2 != null) {
                textView2.setTextColor(this.channelTextColor);
            }
        }
        if (mTextItemView2 != null) {
            TextView textView22 = (TextView) mTextItemView2.findViewById(R.id.home_tool_bar_item_tv);
            if (textView22 != null) {
                textView22.setTextColor(this.channelTextColor);
            }
        }
    }

    /**
     * Inflates one chip, using the "all" layout or the text layout, and remembers it in the
     * matching field. With null data it returns a bare view with no text, tracking or click
     * handler, which init relies on. With data, mChannels must be set and mTab_pos valid, and a
     * non-negative index must also be valid in that channel's filters list, because tracking and
     * clicks look items up there instead of in the list passed to addFilterItems.
     */
    public final LinearLayout createChannelItem(boolean all, final TextItem data, final int index) {
        LinearLayout result;
        if (all) {
            result = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.home_top_tool_bar_v1_all_item, this.mFilterContainer, false);
            if (data != null) {
                ((TextView) result.findViewById(R.id.home_tab_item_all_textview)).setText(data.text);
            }
            this.mAllItemView = result;
        } else {
            result = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.home_top_tool_bar_v1_text_item, this.mFilterContainer, false);
            if (data != null) {
                ((TextView) result.findViewById(R.id.home_tool_bar_item_tv)).setText(data.text);
            }
            if (index == 0) {
                this.mTextItemView1 = result;
            } else if (index == 1) {
                this.mTextItemView2 = result;
            }
        }
        // Binds exposure tracking to the chip: the page name and spm prefix come from the current
        // channel's indexSubChannelKey, and the position and title come from the channel's filter
        // entry.
        if (data != null) {
            Channel channel = this.mChannels.get(this.mTab_pos);
            ReportExtend reportExtend = new ReportExtend();
            reportExtend.pageName = MiscUtils.startBuilder("page_channelmain_").append(channel.indexSubChannelKey).toString();
            if (index >= 0) {
                reportExtend.spm = ReportUtils.buildSpm(
                    MiscUtils.concat("a2h05.8165803", "_", channel.indexSubChannelKey),
                    "topcapsule", -1, null, index);
                reportExtend.trackInfo = MiscUtils
                    .joinParts(MiscUtils.startBuilder("{\"object_title\":\""), channel.filters.get(index).text, "\"}");
            } else {
                // For the FILTER_ALL chip the position is that item's place in channel.filters; if
                // several items were FILTER_ALL, the last one found decides the spm and track
                // info.
                int position = 0;
                for (TextItem item : channel.filters) {
                    if ("FILTER_ALL".equals(item.textType)) {
                        reportExtend.spm = ReportUtils
                            .buildSpm(MiscUtils.concat("a2h05.8165803", "_", channel.indexSubChannelKey), "topcapsule", -1, null, position);
                        reportExtend.trackInfo = MiscUtils
                            .joinParts(MiscUtils.startBuilder("{\"object_title\":\""), item.text, "\"}");
                    }
                    position++;
                }
            }
            YKTrackerManager.Holder.instance.bindTrackerParams(
                result,
                "",
                ReportUtils.buildTrackParams(reportExtend),
                ReportUtils.getPageName(reportExtend.pageName, "common")
            );
            // On tap the chosen filter's action gets the parent channel id and title before
            // navigating; for the FILTER_ALL chip every FILTER_ALL entry in the channel's filters
            // is processed and navigated. Exceptions such as a bad index are caught and only
            // logged in debug mode.
            result.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    Channel channel = mChannels.get(mTab_pos);
                    try {
                        if (index >= 0) {
                            if (DebugConfig.isDebugMode()) {
                                Logger2.logVerbose(TAG,
                                    "index >= 0-->type=" + channel.filters.get(index).action.getType());
                            }
                            channel.filters.get(index).action.getExtra().parentChannelId =
                                (int) channel.channelId;
                            channel.filters.get(index).action.getExtra().parentChannelTitle =
                                channel.title;
                            VipActionHelper.navigate(view.getContext(), channel.filters.get(index).action.value);
                        } else {
                            for (TextItem item : channel.filters) {
                                if (DebugConfig.isDebugMode()) {
                                    Logger2.logVerbose(TAG, "type=" + item.action.getType());
                                }
                                if ("FILTER_ALL".equals(item.textType)) {
                                    item.action.getExtra().parentChannelId = (int) channel.channelId;
                                    item.action.getExtra().parentChannelTitle = channel.title;
                                    VipActionHelper.navigate(view.getContext(), item.action.value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (DebugConfig.isDebugMode()) {
                            Logger2.logErrorWithTag(TAG, e.getLocalizedMessage());
                        }
                    }
                }
            });
        }
        return result;
    }

    /**
     * Applies the theme-color skin: hot-word color for the search text and icon tint, primary
     * color for icons and chips, and the secondary fill for icon backgrounds, then resets the
     * search frame background, its icon, the filters and the exit label.
     */
    public void applyCurrentSkin() {
        updateDebugModule();
        int labelTextColor = ThemeManager2.getColor("ykn_secondaryInfo");
        int filterTextColor = ThemeManager2.getColor("ykn_primaryInfo");
        int iconColor = ThemeManager2.getColor("ykn_primaryInfo");
        int fillColor = ThemeManager2.getColor("ykn_secondaryFillColor");
        setSkinSearchTextColor(labelTextColor);
        applyIconSkin(filterTextColor, fillColor, iconColor);
        if (this.mSearchFrame != null) {
            try {
                this.mSearchFrame.setBackgroundResource(R.drawable.home_top_tool_corner_bg_new);
                int drawableId = R.drawable.home_search_icon;
                // With the "AI" feature on, fold and elder devices get the voice icon, and elder
                // mode then takes the search-voice icon instead; without the feature the plain
                // search icon is kept.
                if (TaskScheduler.isFeatureEnabled("AI")) {
                    if (DeviceUtils.isFoldDevice() || ServiceFacade.isElderModeInContext(getContext())) {
                        drawableId = R.drawable.home_voice_icon;
                    }
                    if (ServiceFacade.isElderModeInContext(getContext())) {
                        drawableId = R.drawable.home_search_voice;
                    }
                }
                this.mSearchFrame.searchIcon.setImageResource(drawableId);
                this.mSearchFrame.searchIcon.setAlpha(1.0f);
                this.mSearchFrame.searchIcon.clearColorFilter();
                this.mSearchFrame.searchIcon.setColorFilter(labelTextColor, PorterDuff.Mode.SRC_IN);
                this.mSearchFrame.setAlpha(1.0f);
                this.mSearchFrame.hideBgImage();
                updateSearchFrameHeight();
            } catch (ClassCastException e) {
                if (DebugConfig.isDebugMode()) {
                    Logger2.logErrorWithTag(TAG, ErrorFormatter.format(e));
                }
            }
        }
        refreshFilterSkin();
        updateExitSkin();
    }

    /**
     * Same sequence as applyCurrentSkin but with fixed white-based resource colors and the normal
     * search background.
     */
    public void applyNormalSkin() {
        updateDebugModule();
        int textColor = getResources().getColor(R.color.white85unalpha);
        int iconFilterColor = getResources().getColor(R.color.white85unalpha);
        int fillColor = getResources().getColor(R.color.white15unalpha);
        int color4 = getResources().getColor(R.color.white);
        setSkinSearchTextColor(textColor);
        applyIconSkin(iconFilterColor, fillColor, color4);
        if (this.mSearchFrame != null) {
            try {
                this.mSearchFrame.setBackgroundResource(R.drawable.home_top_tool_corner_bg_normal);
                int drawableId = R.drawable.home_search_icon;
                if (TaskScheduler.isFeatureEnabled("AI")) {
                    if (DeviceUtils.isFoldDevice() || ServiceFacade.isElderModeInContext(getContext())) {
                        drawableId = R.drawable.home_voice_icon;
                    }
                    if (ServiceFacade.isElderModeInContext(getContext())) {
                        drawableId = R.drawable.home_search_voice;
                    }
                }
                this.mSearchFrame.searchIcon.setImageResource(drawableId);
                this.mSearchFrame.setAlpha(1.0f);
                this.mSearchFrame.searchIcon.setAlpha(1.0f);
                this.mSearchFrame.searchIcon.clearColorFilter();
                this.mSearchFrame.searchIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                this.mSearchFrame.hideBgImage();
                updateSearchFrameHeight();
            } catch (ClassCastException e) {
                if (DebugConfig.isDebugMode()) {
                    Logger2.logErrorWithTag(TAG, ErrorFormatter.format(e));
                }
            }
        }
        refreshFilterSkin();
        updateExitSkin();
    }

    /**
     * Does nothing while hidden. The chip row slides in with a 200 ms start offset so that it
     * follows the width animation, and the filter background animates only when isSearchMode is
     * true, which setChannelTabs passes only when coming from the icon state.
     */
    public final void startFilterAnimation(boolean isSearchMode) {
        if (!this.isHidden) {
            Animation animationIn_left = AnimationUtils.loadAnimation(this.context, R.anim.home_tool_bar_right_in);
            Animation animaionIn_bg = AnimationUtils.loadAnimation(this.context, R.anim.home_tool_bar_right_bg_in);
            animationIn_left.setStartOffset(200);
            if (this.mFilterContainer != null) {
                if (isSearchMode) {
                    mFilterLayout.findViewById(R.id.home_tool_filter_bg).startAnimation(animaionIn_bg);
                }
                this.mFilterContainer.startAnimation(animationIn_left);
            }
        }
    }

    public SearchRecommend getDefaultSearchRecommend() {
        return defaultSearchRecommend;
    }

    public int getDesiredWidth() {
        return desiredWidth;
    }

    public RightBarIconContainerLayout getRightLayout() {
        return this.mRightBarIconContainer;
    }

    /**
     * 输入框高度
     */
    public int getTokenHeight() {
        // Height of the search input: twice resource_size_4 as padding plus an icon size, which is
        // resource_size_28 on tablets and the style value yk_icon_size_xl elsewhere; with a 12 px
        // padding and a 72 px icon this gives 96 px.
        int padding = getResources().getDimensionPixelOffset(R.dimen.resource_size_4);
        int icon_side_xl = (Integer) PixelStyleParser.getInstance().getValue(
                getContext(), "yk_icon_size_xl");
        return padding * 2 + (DeviceUtils.isTablet() ? DimenUtils.getDimenSize(R.dimen.resource_size_28) : icon_side_xl);
    }

    /**
     * Inflates the exit-button stub once; it is synchronized and returns early once exitLayout is
     * set, so repeated calls do nothing. On tablets the stub is right-aligned with the style
     * margin before inflating. Pending colors are used once and reset, and the search frame is
     * re-anchored to the right of the exit layout.
     */
    public final synchronized void inflateExitLayout() {
        if (this.exitLayout != null) {
            return;
        }
        ViewStub exitButtonVS = findViewById(R.id.home_tool_bar_exit_vs);

        // 平板设置右边距。
        try {
            if (DeviceUtils.isTablet()) {
                ViewGroup.LayoutParams layoutParams = exitButtonVS.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ((RelativeLayout.LayoutParams) layoutParams).rightMargin = PixelStyleParser.getPixelValue("youku_margin_right");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // When the stub is not in the hierarchy nothing is inflated and exitLayout stays null, so
        // later calls try again.
        if (exitButtonVS == null) {
            return;
        }
        ViewGroup view = (ViewGroup) exitButtonVS.inflate();
        View exitButton;
        exitLayout = exitButton = view.findViewById(R.id.home_tool_bar_exit_adolescent_mode_layout);
        exitLabel = view.findViewById(R.id.tv_exit_adolescent_mode);
        mExitBackground = new GradientDrawable();
        mExitBackground.setColor(ThemeManager2.getColor("ykn_seconary_separator"));
        mExitBackground.setCornerRadius(DimenUtils.getDimenSize(R.dimen.resource_size_18));

        if (exitLabel != null) {
            if (pendingTextColor != 0) {
                exitLabel.setTextColor(pendingTextColor);
                pendingTextColor = 0;
            } else {
                exitLabel.setTextColor(ThemeManager2.getColor("ykn_primaryInfo"));
            }
        }

        if (exitButton != null) {
            if (exitLabel != null) {
                // A pending fill color gets a fresh mutated copy of the corner shape so that the
                // shared mExitBackground is left untouched.
                if (pendingFillColor != 0) {
                    GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.home_top_tool_corner_bg_style).mutate();
                    shape.setColor(pendingFillColor);
                    exitLabel.setBackground(shape);
                    pendingFillColor = 0;
                } else {
                    exitLabel.setBackground(mExitBackground);
                }
            }

            LayoutParams params = (LayoutParams) exitButton.getLayoutParams();
            params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dim_8);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            exitButton.setLayoutParams(params);
        }

        // The search frame drops its left-parent alignment and sits right of the exit layout, so
        // from now on it starts after the button.
        if (mSearchFrame != null) {
            LayoutParams params = (LayoutParams) mSearchFrame.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.home_tool_bar_exit_adolescent_mode_layout);
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mSearchFrame.setLayoutParams(params);
        }
    }

    /**
     * Only inflates when asked to; with false it returns null while the exit views do not exist
     * yet.
     */
    public final TextView getExitLabel(boolean forceInflate) {
        if (this.exitLabel == null && forceInflate) {
            inflateExitLayout();
            return exitLabel;
        }
        return this.exitLabel;
    }

    public final View getExitLayout(boolean forceInflate) {
        if (exitLayout == null && forceInflate) {
            inflateExitLayout();
            return exitLayout;
        }
        return exitLayout;
    }

    /**
     * One-time setup, which does nothing until mRightContainer exists. Outside elder and browse
     * modes it builds the bar-icon container whose width observer keeps mRightLayoutWidth in step.
     * It then inflates the filter layout, creates the measuring chip, sizes the filter area and
     * lays out the search frame, and reapplies a style received earlier if one is stored.
     */
    public void init() {
        if (!this.initialized && this.mRightContainer != null) {
            this.initialized = true;
            if (!(ServiceFacade.isElderModeInContext(getContext()) || ServiceFacade.isBrowseMode(getContext()))) {
                mRightBarIconContainer = new RightBarIconContainerLayout(getContext(), null, 0);
                // Each reported width becomes both mRightLayoutWidth and the container's own
                // layout width, which the later width sums in setChannelTabs depend on.
                mRightBarIconContainer.setWidthObserver(new Observer() {
                    public void update(Observable observable, Object arg) {
                        mRightLayoutWidth = ((Integer) arg).intValue();
                        mRightBarIconContainer.getLayoutParams().width = mRightLayoutWidth;
                        mRightBarIconContainer.requestLayout();
                    }
                });
                LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.addRule(11);
                mRightBarIconContainer.setLayoutParams(params);
                mRightBarIconContainer.setOrientation(LinearLayout.HORIZONTAL);
                mRightBarIconContainer.setGravity(Gravity.CENTER_VERTICAL);
            }
            // The right container starts with only the icon container, or empty in elder and
            // browse modes.
            mRightContainer.removeAllViews();
            if (mRightBarIconContainer != null) {
                mRightContainer.addView(mRightBarIconContainer);
                mRightView = mRightBarIconContainer;
                // A second requestLayout is posted to run after the current layout pass.
                post(new Runnable() {
                    public void run() {
                        mRightBarIconContainer.requestLayout();
                    }
                });
            }
            this.mFilterLayout = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.home_top_tool_bar_v1_right_filter_layout, mRightContainer, false);
            this.mFilterContainer = (LinearLayout) this.mFilterLayout.findViewById(R.id.home_tool_filter_layout);
            // Null data and index -1 keep this chip out of the tracking and chip fields; only its
            // TextPaint is used, by addFilterItems.
            this.mDefaultTextItemView = createChannelItem(false, null, -1);
            this.mFilterTextPaint = ((TextView) this.mDefaultTextItemView.findViewById(R.id.home_tool_bar_item_tv)).getPaint();
            this.mFilterHeight = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_36);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mFilterLayout.getLayoutParams();
            layoutParams.height = this.mFilterHeight;
            layoutParams.rightMargin = PixelStyleParser.getPixelValue("youku_margin_right");
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(TAG,
                    MiscUtils.startBuilder("setFilterToken() mFilterLayoutView.getLayoutParams() w: ")
                        .append(layoutParams.width).append(" ").append(layoutParams.height)
                        .toString());
            }

            this.mFilterLayout.setLayoutParams(layoutParams);
            // The starting icon width for the first animation from state 0 comes from the
            // container's measured child widths.
            if (this.mRightBarIconContainer != null) {
                this.mRightLayoutWidth = this.mRightBarIconContainer.getViewsWidth();
            }
            updateSearchFrameWidth();
            // A style that arrived before init is applied here and the method returns, skipping
            // setExpanded(false); the navSearchBgImgNew image, when present, replaces
            // navSearchBgImg and marks the frame as expanded.
            if (styleMap != null) {
                if (styleVisitor != null) {
                    if (styleVisitor.hasStyleValue("homeIconFilterColor")) {
                        applyIconSkin(styleVisitor.getStyleColor("homeIconFilterColor"),
                            styleVisitor.getStyleColor("homeSeachFrameColor"),
                            styleVisitor.getStyleColor("homeIconFilterColor"));
                    }
                    if (this.styleVisitor.hasStyleValue("homeSeachFrameColor")) {
                        String styleStringValue = this.styleVisitor.getStyleStringValue("navSearchBgImg");
                        boolean isHitBgNew = false;
                        if (!TextUtils.isEmpty(this.styleVisitor.getStyleStringValue("navSearchBgImgNew"))) {
                            styleStringValue = this.styleVisitor.getStyleStringValue("navSearchBgImgNew");
                            isHitBgNew = true;
                        }
                        applySearchFrameStyle(this.styleVisitor.getStyleColor("homeHotWordTextColor"), this.styleVisitor.getStyleColor("homeSeachFrameColor"), this.styleVisitor.getStyleColor("navSearchBorderColor"), styleStringValue, this.styleVisitor.getStyleStringValue("navSearchIconImg"), isHitBgNew);
                    }
                    return;
                }
            }
            if (this.mSearchFrame != null) {
                this.mSearchFrame.setExpanded(false);
            }
        }
    }

    /**
     * Moves the right area between icons (null list, state 0), nothing (empty list, state 1) and
     * filter chips (non-empty list, state 2). Fold devices and browse mode ignore the call. A
     * repeat of state 0 or 1 returns early, while state 2 is always rebuilt so that new filters
     * show. The caller's list can be reordered.
     */
    public void setChannelTabs(List<TextItem> list, String pageName, String channelKey) {
        if (!DeviceUtils.isFoldDevice() && !ServiceFacade.isBrowseMode(getContext())) {
            TextItem allItem = null;
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(TAG,
                    MiscUtils.startBuilder("tool bar before setChannelTabs ---").append(channelTabsEnabled)
                        .append(" filters = ").append(list == null ? null : list.toString()).toString());
            }
            if (list == null) {
                searchState = 0;
            } else if (list.size() == 0) {
                searchState = 1;
            } else {
                searchState = 2;
            }
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(TAG,
                    MiscUtils.startBuilder("last state = ").append(this.lastState).append(" now state = ")
                        .append(searchState).toString());
            }
            if (searchState == this.lastState && (this.lastState == 0 || this.lastState == 1)) {
                return;
            }
            // Finishing the running animation first lets its end handler settle the old state
            // before new views are swapped in.
            if (this.mLayoutAnimator != null && this.mLayoutAnimator.isRunning()) {
                this.mLayoutAnimator.end();
            }
            if (searchState == 2) {
                for (TextItem item : list) {
                    if ("FILTER_ALL".equals(item.textType)) {
                        allItem = item;
                        break;
                    }
                }
                // 将“全部”筛选项移到末尾
                if (allItem != null && list.indexOf(allItem) != list.size() - 1) {
                    // The FILTER_ALL item is moved to the end of the caller's own list, so the
                    // all-chip appears last; text chips keep their other indices, shifted down
                    // past the moved item.
                    list.remove(allItem);
                    list.add(allItem);
                }
            }
            // Whatever the previous value, areaWidth ends up equal to the current view width here.
            if (this.areaWidth == 0 || this.areaWidth != getWidth()) {
                this.areaWidth = getWidth();
            }
            if (this.mRightContainer != null) {
                // Search-frame target widths: state 1 uses areaWidth minus two mMargins, state 2
                // subtracts the filter width and three mMargins, and state 0 subtracts mMargin,
                // mRightMargin and the icon width. With areaWidth 1080, margins of 40 and filters
                // 300 wide, state 2 gives 1080 - 300 - 120 = 660 px.
                if (this.lastState == 0) {
                    if (searchState == 1) {
                        if (DebugConfig.isDebugMode()) {
                            Logger2.logVerbose(TAG,
                                MiscUtils.startBuilder("right view width 111  ").append(this.mRightLayoutWidth).toString());
                        }
                        // Icons shrink to 0 while the frame widens; when the animation ends the
                        // container is emptied.
                        animateRightWidth(this.mRightView, this.mSearchFrame, this.mRightLayoutWidth, 0,
                            this.areaWidth - this.mMargin * 2, searchState, this.lastState);
                    } else if (searchState == 2) {
                        // The chips are built and measured before the swap so that their width is
                        // known as the animation target.
                        int filterWidth = addFilterItems(list);
                        this.mRightContainer.removeAllViews();
                        this.mRightContainer.addView(this.mFilterLayout);
                        animateRightWidth(this.mFilterLayout, this.mSearchFrame, this.mRightLayoutWidth, filterWidth,
                            this.areaWidth - filterWidth - this.mMargin * 3, searchState, this.lastState);
                        startFilterAnimation(true);
                    }
                } else if (this.lastState == 1) {
                    if (searchState == 0) {
                        this.mRightContainer.removeAllViews();
                        if (this.mRightView != null) {
                            this.mRightContainer.addView(this.mRightView);
                            if (DebugConfig.isDebugMode()) {
                                Logger2.logVerbose(TAG,
                                    MiscUtils.startBuilder("right view width = ").append(this.mRightView.getWidth())
                                        .append("---").append(this.mRightLayoutWidth).toString());
                            }
                            // The icon view is put back first and grows from 0 to its stored
                            // width.
                            animateRightWidth(this.mRightView, this.mSearchFrame, 0, this.mRightLayoutWidth,
                                this.areaWidth - this.mMargin - this.mRightMargin - this.mRightLayoutWidth,
                                searchState, this.lastState);
                        }
                    } else if (searchState == 2) {
                        int filterWidth = addFilterItems(list);
                        this.mRightContainer.removeAllViews();
                        this.mRightContainer.addView(this.mFilterLayout);
                        animateRightWidth(this.mFilterLayout, this.mSearchFrame, 0, filterWidth,
                            this.areaWidth - filterWidth - this.mMargin * 3, searchState, this.lastState);
                    }
                } else if (this.lastState == 2) {
                    if (searchState == 0) {
                        // Both exits from the filter state start from the filter layout's current
                        // on-screen width.
                        int width = this.mFilterLayout.getWidth();
                        animateRightWidth(this.mFilterLayout, this.mSearchFrame, width, this.mRightLayoutWidth,
                            this.areaWidth - this.mMargin - this.mRightMargin - this.mRightLayoutWidth,
                            searchState, this.lastState);
                    } else if (searchState == 1) {
                        int width = this.mFilterLayout.getWidth();
                        animateRightWidth(this.mFilterLayout, this.mSearchFrame, width, 0,
                            this.areaWidth - this.mMargin * 2, searchState, this.lastState);
                    } else if (searchState == 2) {
                        // Filter to filter: the filter layout stays in place, its chips are
                        // rebuilt and its width animates from the old total to the new one, with
                        // only the chip row animating in.
                        int width = this.mFilterLayout.getWidth();
                        if (this.mRightView != null) {
                            this.mRightContainer.removeView(this.mRightView);
                        }
                        int filterWidth = addFilterItems(list);
                        animateRightWidth(this.mFilterLayout, this.mSearchFrame, width, filterWidth,
                            this.areaWidth - filterWidth - this.mMargin * 3, searchState, this.lastState);
                        startFilterAnimation(false);
                    }
                }
            }
            this.lastState = searchState;
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(TAG, "tool bar after setChannelTabs ---");
            }
        }
    }

    /**
     * Only a changed value resets the search frame to full width; setChannelTabs later replaces
     * this value with the view's own width.
     */
    public void setAreaWidth(int areaWidth) {
        if (areaWidth != this.areaWidth) {
            this.areaWidth = areaWidth;
            this.mSearchFrame.getLayoutParams().width = -1;
            this.mSearchFrame.requestLayout();
        }
    }

    /**
     * Sets both color fields and recolors the kept chips straight away; chips built later pick the
     * color up through updateFilterTextColor.
     */
    public void setChannelFilterColor(int color) {
        this.channelTextColor = color;
        this.normalTextColor = color;
        if (this.mAllItemView != null) {
            ((TextView) this.mAllItemView.findViewById(R.id.home_tab_item_all_textview)).setTextColor(color);
        }
        if (this.mTextItemView1 != null) {
            ((TextView) this.mTextItemView1.findViewById(R.id.home_tool_bar_item_tv)).setTextColor(color);
        }
        if (this.mTextItemView2 != null) {
            ((TextView) this.mTextItemView2.findViewById(R.id.home_tool_bar_item_tv)).setTextColor(color);
        }
    }

    public void setChannels(List<Channel> list) {
        this.mChannels = list;
    }

    /**
     * Hiding while a width animation runs ends it, so the final layout is applied without waiting.
     */
    public void setIsHidden(boolean hidden) {
        this.isHidden = hidden;
        if (this.isHidden && this.mLayoutAnimator != null && this.mLayoutAnimator.isRunning()) {
            this.mLayoutAnimator.end();
        }
    }

    /**
     * Browse and elder modes only hide the right container and ignore modeStyle. The normal mode
     * hides an existing exit button without inflating it and shows the search frame and right
     * area. Adolescent and pure modes inflate and show the exit button and hide both the search
     * frame and the right area.
     */
    public void setModeStyle(int modeStyle) {
        TextView exitText;
        if (ServiceFacade.isBrowseMode(getContext())) {
            if (ServiceFacade.isBrowseMode(getContext()) && this.mRightContainer != null) {
                this.mRightContainer.setVisibility(View.GONE);
            }
        } else if (ServiceFacade.isElderModeInContext(getContext())) {
            if (this.mRightContainer != null) {
                this.mRightContainer.setVisibility(View.GONE);
            }
        } else if (modeStyle == ServiceFacade.getNormalModeConst()) {
            // Passing false keeps normal mode from inflating exit views that were never needed.
            View v = getExitLayout(false);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            if (this.mSearchFrame != null) {
                this.mSearchFrame.setVisibility(View.VISIBLE);
            }
            if (this.mRightContainer != null) {
                this.mRightContainer.setVisibility(View.VISIBLE);
            }
        } else if (modeStyle == ServiceFacade.getAdolescentModeConst()) {
            View v = getExitLayout(true);
            exitText = getExitLabel(true);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
                if (exitText != null) {
                    exitText.setText(R.string.i18n_home_adolescent_button_exit);
                }
                v.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        boolean childEnable = true;
                        boolean adultModeOn = false;
                        // Child mode counts as on only when the secure settings
                        // parentcontrol_videoswitch and childmode_status are both 1, or in debug
                        // builds when the named system property is 1; a missing application object
                        // counts as off.
                        if (!DebugConfig.isDebugMode() || SystemProperties.getInt("debug.com.youku.child.designate.hihonor.parentcontrol", 0) != 1) {
                            Application app = DebugConfig.getApplication();
                            if (app == null || Settings.Secure.getInt(app.getContentResolver(), "parentcontrol_videoswitch", 0) != 1 || Settings.Secure.getInt(app.getContentResolver(), "childmode_status", 0) != 1) {
                                childEnable = false;
                            }
                        }
                        // With child mode off, a user who is logged out, or logged in without a
                        // child account, is sent to the adolescent settings URI instead of the
                        // exit dialog.
                        if (!childEnable) {
                            if (!Passport.isLogin()) {
                                adultModeOn = true;
                            } else {
                                UserSession session = UserSession.getInstance();
                                if (session == null || session.userInfo == null || !session.userInfo.isChild()) {
                                    adultModeOn = true;
                                }
                            }
                        }
                        if (adultModeOn) {
                            new Nav(context).toUri("youku://adolescent/setting");
                            return;
                        }
                        // A new dialog is created only when none is showing, so repeated taps
                        // cannot stack dialogs.
                        if (exitDialog == null || !exitDialog.isShowing()) {
                            exitDialog = new AdolescentExitDialog(HomeToolbarNewArch.this.getContext());
                            exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public void onDismiss(DialogInterface dialogInterface) {
                                    exitDialog = null;
                                }
                            });
                            exitDialog.show();
                        }
                    }
                });
            }
            if (this.mRightContainer != null) {
                this.mRightContainer.setVisibility(View.GONE);
            }
            if (this.mSearchFrame != null) {
                this.mSearchFrame.setVisibility(View.GONE);
            }
            updateAdolescentLabels();
        } else if (modeStyle == ServiceFacade.getPureModeConst()) {
            View v = getExitLayout(true);
            exitText = getExitLabel(true);
            if (v != null) {
                // The show statistic is sent only when the button goes from GONE to visible, not
                // on every call while it is already shown.
                if (v.getVisibility() == View.GONE) {
                    HashMap<String, String> arg = new HashMap<>(4);
                    arg.put("spm", "a2h0f.13979750.study.close");
                    DebugModule.sendShowContentStat("page_tnavigate", arg);
                }
                if (exitText != null) {
                    exitText.setText(R.string.i18n_home_adolescent_button_exit);
                }
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        HashMap<String, String> args = new HashMap<>(4);
                        args.put("spm", "a2h0f.13979750.study.close");
                        StatsReporter.sendEvent("page_tnavigate", "ShowContent", args);
                        Context ctx = context;
                        try {
                            // 首次使用时通过反射创建模式切换实现
                            if (ServiceFacade.miveFenProvider == null) {
                                ServiceFacade.miveFenProvider = (AdolescentModeManager) ServiceLoader2
                                    .on("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                                    .create().target;
                            }
                            ServiceFacade.miveFenProvider.switchMode(ctx, 0, null);
                        } catch (Throwable e) {
                            MiscUtils.logThrowable(e,
                                MiscUtils.startBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: "),
                                "OneService");
                        }
                    }
                });
            }
            if (this.mSearchFrame != null) {
                this.mSearchFrame.setVisibility(View.GONE);
            }
            if (this.mRightContainer != null) {
                this.mRightContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works only on an already inflated exit layout. Errors are rethrown in debug builds and only
     * printed otherwise.
     */
    public void updateAdolescentLabels() {
        try {
            View exitLayout = getExitLayout(false);
            if (exitLayout != null) {
                View adolescentLabel = exitLayout.findViewById(R.id.tv_adolescent_label);
                View exitLabel = exitLayout.findViewById(R.id.tv_exit_adolescent_mode);
                if (adolescentLabel != null) {
                    if (DeviceUtils.isSmallScreen()) {
                        adolescentLabel.setVisibility(View.GONE);
                    }
                    // On devices that support the sub-mode and are not in adolescent mode the
                    // label is shown even where the small-screen check above hid it.
                    if (DeviceUtils.isSubModeSupported() && !ServiceFacade.isAdolescentMode(getContext())) {
                        adolescentLabel.setVisibility(VISIBLE);
                    }
                }
                if (exitLabel != null) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) exitLabel.getLayoutParams();
                    // On tablets, or when the sub-mode is active in adolescent mode, the exit text
                    // is anchored to the parent's right with a dim_8 margin; otherwise it is
                    // anchored to the parent's left with no right margin.
                    if (DeviceUtils.isTablet() || (DeviceUtils.isSubModeSupported() && ServiceFacade.isAdolescentMode(getContext()))) {
                        lp.leftToLeft = -1;
                        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        lp.rightMargin = DimenUtils.getDimenSize(R.dimen.dim_8);
                    } else {
                        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        lp.rightToRight = -1;
                        lp.rightMargin = 0;
                    }
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugMode()) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    public void setMsgRedPointVisible(boolean redPointVisible) {
        setRedPointVisible(redPointVisible);
    }

    /**
     * Stores the given string in the search frame's channelId field; the constructor's channel
     * loop passes a channel title here.
     */
    public void setPageTitle(String channelId) {
        if (this.mSearchFrame != null) {
            this.mSearchFrame.channelId = channelId;
        }
    }

    public void setSkinSearchTextColor(int labelTextColor) {
        if (this.mSearchFrame != null) {
            this.mSearchFrame.refresh(labelTextColor);
        }
    }

    /**
     * Starts from theme colors and overrides each one present in the style map. needChange becomes
     * true when any of the hot-word, icon-filter or frame color keys, either background image, the
     * border color or the search icon image is present; the full style is then applied to the
     * search frame, chips and exit label. Otherwise everything falls back to the theme skin.
     */
    @Override
    public void setStyle(Map map) {
        DebugModule.hideView(searchFrameShadow);
        this.styleMap = map;
        this.styleVisitor = new StyleVisitor(map);
        int searchTextColor = ThemeManager2.getColor("ykn_secondaryInfo");
        int filterTextColor = ThemeManager2.getColor("ykn_primaryInfo");
        int iconFilterColor = ThemeManager2.getColor("ykn_primaryInfo");
        int fillColor = ThemeManager2.getColor("ykn_secondaryFillColor");
        boolean needChange = false;
        if (this.styleVisitor.hasStyleStringValue("homeHotWordTextColor")) {
            needChange = true;
            searchTextColor = this.styleVisitor.getStyleColor("homeHotWordTextColor", searchTextColor);
        }
        if (this.styleVisitor.hasStyleStringValue("homeIconFilterColor")) {
            needChange = true;
            filterTextColor = this.styleVisitor.getStyleColor("homeIconFilterColor", filterTextColor);
            iconFilterColor = filterTextColor;
        }
        if (this.styleVisitor.hasStyleStringValue("homeSeachFrameColor")) {
            needChange = true;
            // For a skin with a solid frame color the fill becomes that color at alpha 76;
            // otherwise the style color is used directly with the theme fill as fallback. The raw
            // map value must be a String or null for the solid-color test.
            if (this.styleVisitor.isSkin() && isSolidColorString((String) styleMap.get("homeSeachFrameColor"))) {
                fillColor = ColorParser.withAlpha(styleVisitor.getStyleColor("homeSeachFrameColor"), 76);
            } else {
                fillColor = this.styleVisitor.getStyleColor("homeSeachFrameColor",
                    fillColor);
            }
        }

        String homeBackground = "";
        if (this.styleVisitor.hasStyleValue("navSearchBgImg")) {
            needChange = true;
            homeBackground = this.styleVisitor.getStyleStringValue("navSearchBgImg");
        }

        boolean isHitBgNew = false;
        // navSearchBgImgNew takes precedence over navSearchBgImg and also marks the search frame
        // as expanded.
        if (this.styleVisitor.hasStyleValue("navSearchBgImgNew")) {
            needChange = true;
            isHitBgNew = true;
            homeBackground = this.styleVisitor.getStyleStringValue("navSearchBgImgNew");
        }

        int borderColor = 0;
        if (this.styleVisitor.hasStyleValue("navSearchBorderColor")) {
            needChange = true;
            borderColor = this.styleVisitor.getStyleColor("navSearchBorderColor");
        }

        String navSearchIconImg = "";
        if (this.styleVisitor.hasStyleValue("navSearchIconImg")) {
            needChange = true;
            navSearchIconImg = this.styleVisitor.getStyleStringValue("navSearchIconImg");
        }
        setSkinSearchTextColor(searchTextColor);
        applyIconSkin(filterTextColor, fillColor, iconFilterColor);
        if (needChange) {
            DebugConfig.isDebugMode();
            applySearchFrameStyle(searchTextColor, fillColor, borderColor, homeBackground,
                navSearchIconImg, isHitBgNew);
            // The chips take the hot-word color as their text color, while normalTextColor keeps
            // the icon-filter color.
            normalTextColor = filterTextColor;
            channelTextColor = searchTextColor;
            filterFillColor = fillColor;
            filterHasBackground = false;
            // A fill color of -1 leaves the filter background as it was; any other value gets its
            // own mutated corner shape, rounded by applyFilterCorner.
            if (this.mFilterLayout != null && fillColor != -1) {
                GradientDrawable gradientDrawable =
                    (GradientDrawable) getResources().getDrawable(R.drawable.home_top_tool_corner_bg_style).mutate();
                gradientDrawable.setColor(filterFillColor);
                mFilterLayout.findViewById(R.id.home_tool_filter_bg)
                    .setBackground(gradientDrawable);
                applyFilterCorner();
                filterHasBackground = true;
            }
            updateFilterTextColor();
            // If the exit views are not inflated, these colors are stored as pending and applied
            // when they are.
            applyExitColors(searchTextColor, fillColor);
        } else {
            applySearchFrameSkin(searchTextColor);
            refreshFilterSkin();
            updateExitSkin();
        }
    }

    public void setTab_pos(int channelPos) {
        this.mTab_pos = channelPos;
    }

    /**
     * Resets chip colors to the theme primary color and gives the filter background the default
     * filter drawable with rounded corners; it changes nothing but the color fields before init
     * creates mFilterLayout.
     */
    public void refreshFilterSkin() {
        this.normalTextColor = ThemeManager2.getColor("ykn_primaryInfo");
        this.channelTextColor = ThemeManager2.getColor("ykn_primaryInfo");
        this.filterHasBackground = false;
        if (this.mFilterLayout != null && !this.filterHasBackground) {
            this.mFilterLayout.findViewById(R.id.home_tool_filter_bg).setBackgroundResource(R.drawable.home_top_tool_corner_bg_filter_2);
            applyFilterCorner();
            this.filterHasBackground = true;
        }
        updateFilterTextColor();
    }

    /**
     * Wraps the first argument as the id and search id of a single SearchResult and hands it to
     * the search frame together with the other arguments; showSearchRecommend passes the hot word
     * in first place.
     */
    public void showSearchResultById(String searchFrom, String searchText, String trackInfo, boolean needSchedule, boolean isNeedRefreshTrack) {
        List<SearchResult> arrayList = new ArrayList<>(1);
        SearchResult searchResult = new SearchResult();
        searchResult.setId(searchFrom);
        searchResult.setSearch_id(searchFrom);
        arrayList.add(searchResult);
        if (this.mSearchFrame != null) {
            this.mSearchFrame.scheduleUpdate(arrayList, searchText, trackInfo, needSchedule, false, isNeedRefreshTrack);
        }
    }

    /**
     * Before the exit views exist the colors are only stored as pending; afterwards the label gets
     * a fresh mutated shape in the fill color, and both labels get the text color.
     */
    public final void applyExitColors(int textColor, int fillColor) {
        View exitLayout = getExitLayout(false);
        TextView textView = getExitLabel(false);
        if (exitLayout == null || textView == null) {
            pendingTextColor = textColor;
            pendingFillColor = fillColor;
            return;
        }
        GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.home_top_tool_corner_bg_style).mutate();
        shape.setColor(fillColor);
        textView.setBackground(shape);
        textView.setTextColor(textColor);
        TextView adolescentLabel = exitLayout.findViewById(R.id.tv_adolescent_label);
        if (adolescentLabel != null) {
            adolescentLabel.setTextColor(textColor);
        }
    }

    /**
     * Stores labelTextColor as normalTextColor and recolors the right-hand icons: only BaseBarIcon
     * instances get the icon color, background fill and tint, and any other AbsBarIcon is skipped.
     */
    public void applyIconSkin(int labelTextColor, int fillColor, int iconColor) {
        this.normalTextColor = labelTextColor;
        // The search icon is retinted only off fold devices and only when the current style sets a
        // hot-word color.
        if (!(this.mSearchFrame == null || this.mSearchFrame.searchIcon == null || DeviceUtils.isFoldDevice())) {
            if (this.styleVisitor != null && this.styleVisitor.hasStyleStringValue("homeHotWordTextColor")) {
                int styleColor = this.styleVisitor.getStyleColor(
                    "homeHotWordTextColor", this.normalTextColor
                );
                this.mSearchFrame.searchIcon.setAlpha(1.0f);
                this.mSearchFrame.searchIcon.setColorFilter(styleColor, PorterDuff.Mode.SRC_IN);
            }
        }
        if (this.mRightBarIconContainer != null) {
            int iconTextColor = this.normalTextColor;
            for (AbsBarIcon absBarIcon : this.mRightBarIconContainer.barIcons) {
                if (absBarIcon instanceof BaseBarIcon) {
                    absBarIcon.setIconColor(iconTextColor);
                    BaseBarIcon baseBarIcon = (BaseBarIcon) absBarIcon;
                    baseBarIcon.setIconBackgroundColor(fillColor);
                    baseBarIcon.setIconTintColor(iconColor);
                }
            }
        }
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose(TAG, "set home four btn skin ");
        }
    }

    /**
     * The search-frame shadow is hidden while ThemeManager4 is enabled or in pure mode and shown
     * otherwise.
     */
    public final void updateDebugModule() {
        if (ThemeManager4.instance.isEnabled()) {
            DebugModule.hideView(this.searchFrameShadow);
        } else if (ServiceFacade.isPureMode(getContext())) {
            DebugModule.hideView(this.searchFrameShadow);
        } else {
            DebugModule.showView(this.searchFrameShadow);
        }
    }

    /**
     * Restores the theme look; when SortStateUtils reports the white style, the white-based
     * resource colors replace the theme ones.
     */
    @Override
    public void resetStyle() {
        updateDebugModule();
        int labelTextColor = ThemeManager2.getColor("ykn_secondaryInfo");
        int filterTextColor = ThemeManager2.getColor("ykn_primaryInfo");
        int iconColor = ThemeManager2.getColor("ykn_primaryInfo");
        int fillColor = ThemeManager2.getColor("ykn_secondaryFillColor");
        if (SortStateUtils.isWhiteStyle(getContext())) {
            labelTextColor = getResources().getColor(R.color.white85unalpha);
            fillColor = getResources().getColor(R.color.white15unalpha);
            filterTextColor = getResources().getColor(R.color.white85unalpha);
            iconColor = getResources().getColor(R.color.white);
        }
        setSkinSearchTextColor(labelTextColor);
        applyIconSkin(filterTextColor, fillColor, iconColor);
        applySearchFrameSkin(labelTextColor);
        refreshFilterSkin();
        updateExitSkin();
    }

    /**
     * When the exit views are missing, pending colors are cleared so that an earlier style does
     * not appear on a later inflation; otherwise both labels get the theme primary color and the
     * label gets mExitBackground back.
     */
    public final void updateExitSkin() {
        View exitLayout = getExitLayout(false);
        TextView textView = getExitLabel(false);
        if (exitLayout == null || textView == null) {
            this.pendingTextColor = 0;
            this.pendingFillColor = 0;
            return;
        }
        textView.setBackground(this.mExitBackground);
        textView.setTextColor(ThemeManager2.getColor("ykn_primaryInfo"));
        TextView adolescentLabel = exitLayout.findViewById(R.id.tv_adolescent_label);
        if (adolescentLabel != null) {
            adolescentLabel.setTextColor(ThemeManager2.getColor("ykn_primaryInfo"));
        }
    }

    /**
     * Puts back the resource background, normal for the white style and new otherwise, with the
     * same icon choice as applyCurrentSkin and a fresh tint; a ClassCastException is only logged
     * in debug mode.
     */
    public void applySearchFrameSkin(int labelTextColor) {
        if (this.mSearchFrame != null) {
            try {
                if (SortStateUtils.isWhiteStyle(getContext())) {
                    this.mSearchFrame.setBackgroundResource(R.drawable.home_top_tool_corner_bg_normal);
                } else {
                    this.mSearchFrame.setBackgroundResource(R.drawable.home_top_tool_corner_bg_new);
                }
                int drawableId = R.drawable.home_search_icon;
                if (TaskScheduler.isFeatureEnabled("AI")) {
                    if (DeviceUtils.isFoldDevice() || ServiceFacade.isElderModeInContext(getContext())) {
                        drawableId = R.drawable.home_voice_icon;
                    }
                    if (ServiceFacade.isElderModeInContext(getContext())) {
                        drawableId = R.drawable.home_search_voice;
                    }
                }
                this.mSearchFrame.searchIcon.setImageResource(drawableId);
                this.mSearchFrame.searchIcon.setAlpha(1.0f);
                this.mSearchFrame.searchIcon.clearColorFilter();
                this.mSearchFrame.searchIcon.setColorFilter(
                    labelTextColor, PorterDuff.Mode.SRC_IN);
                this.mSearchFrame.setAlpha(1.0f);
                this.mSearchFrame.hideBgImage();
                updateSearchFrameHeight();
            } catch (ClassCastException e) {
                if (DebugConfig.isDebugMode()) {
                    Logger2.logErrorWithTag(TAG, ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Requires mSearchFrame to be non-null. Clears the intro view's left margin, then sets the
     * frame height: fold devices recompute it from getTokenHeight and rebuild a rounded background
     * at that height, while other devices use tokenHeight.
     */
    public final void updateSearchFrameHeight() {
        if (this.mSearchFrame.introView != null) {
            if (this.mSearchFrame.introView.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) this.mSearchFrame.introView.getLayoutParams()).leftMargin = 0;
            }
        }
        LayoutParams layoutParams;
        if (DeviceUtils.isFoldDevice()) {
            int padding = getTokenHeight();
            layoutParams = (LayoutParams) this.mSearchFrame.getLayoutParams();
            layoutParams.height = padding;
            this.mSearchFrame.setLayoutParams(layoutParams);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.home_top_tool_corner_bg_new);
            if (drawable == null) {
                // A missing drawable leaves the new height in place but keeps the old background.
                return;
            }

            Drawable mutate = drawable.mutate();
            setSearchFrameBackgroundCorner(mutate);

            if (mSearchFrame != null) {
                mSearchFrame.setBackground(mutate);
            }
        } else {
            layoutParams = (LayoutParams) this.mSearchFrame.getLayoutParams();
            layoutParams.height = tokenHeight;
            this.mSearchFrame.setLayoutParams(layoutParams);
        }
    }

    /**
     * Gives the search frame full width with mRightMargin on the right, the layout used in the
     * icon state; bgImageView must exist because its scale type is set here.
     */
    public final void updateSearchFrameWidth() {
        LayoutParams layoutParams = (LayoutParams) this.mSearchFrame.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.rightMargin = this.mRightMargin;
        mSearchFrame.bgImageView.setScaleType(ImageView.ScaleType.FIT_START);
        this.mSearchFrame.setLayoutParams(layoutParams);
    }

    /**
     * Only the first result is checked: it must exist and have a non-empty id; later results are
     * not inspected.
     */
    public final boolean hasValidResult(SearchRecommend searchRecommend) {
        return searchRecommend != null && searchRecommend.getResult() != null && searchRecommend.getResult().size() > 0 && searchRecommend.getResult().get(0) != null && !TextUtils.isEmpty(searchRecommend.getResult().get(0).getId());
    }

    /**
     * Applies a server-driven look to the search frame: background image or none, expanded flag,
     * fill and optional border on the shared normalBackground, height and corner radius, then the
     * icon. A border color of 0 means no stroke. ClassCastException is only logged in debug mode.
     */
    public void applySearchFrameStyle(int labelTextColor, int fillColor, int borderColor, String backgroundImgUrl, String searchImgUrl, boolean isHitBgNew) {
        if (this.mSearchFrame != null) {
            try {
                if (TextUtils.isEmpty(backgroundImgUrl)) {
                    this.mSearchFrame.hideBgImage();
                } else {
                    this.mSearchFrame.setBackgroundImage(backgroundImgUrl);
                }
                this.mSearchFrame.setExpanded(isHitBgNew);
                // mutate() keeps changes off other users of the resource drawable; later calls
                // return and recolor this same instance.
                GradientDrawable gradientDrawable = (GradientDrawable) this.normalBackground.mutate();
                gradientDrawable.setColor(fillColor);
                if (borderColor != 0) {
                    gradientDrawable.setStroke(this.strokeWidth, borderColor);
                    updateSearchFrameHeight();
                } else {
                    gradientDrawable.setStroke(0, 0);
                    updateSearchFrameHeight();
                }
                setSearchFrameBackgroundCorner(gradientDrawable);
                this.mSearchFrame.setBackground(gradientDrawable);
                int drawableId = R.drawable.home_search_icon;
                // Without an icon URL and with the "AI" feature on, fold devices and pure mode get
                // the voice icon and elder mode the search-voice icon; the tint follows the
                // style's hot-word color only when the style defines one.
                if (TextUtils.isEmpty(searchImgUrl)) {
                    if (TaskScheduler.isFeatureEnabled("AI")) {
                        if (DeviceUtils.isFoldDevice() || ServiceFacade.isPureMode(getContext())) {
                            drawableId = R.drawable.home_voice_icon;
                        }
                        if (ServiceFacade.isElderModeInContext(getContext())) {
                            drawableId = R.drawable.home_search_voice;
                        }
                        this.mSearchFrame.searchIcon.setImageResource(drawableId);
                        this.mSearchFrame.searchIcon.setAlpha(1.0f);
                        this.mSearchFrame.setAlpha(1.0f);
                    }
                    if (this.styleVisitor != null && this.styleVisitor.hasStyleStringValue("homeHotWordTextColor")) {
                        int normalTextColor = this.styleVisitor.getStyleColor(
                            "homeHotWordTextColor", this.normalTextColor);
                        this.mSearchFrame.searchIcon.setColorFilter(
                            normalTextColor, PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    this.mSearchFrame.setAlpha(1.0f);
                    this.mSearchFrame.searchIcon.setAlpha(1.0f);

                    // With an icon URL, elder mode still uses the built-in search-voice icon and
                    // fold devices the untinted voice icon; every other case tints with
                    // labelTextColor and loads the URL into the icon.
                    if (TaskScheduler.isFeatureEnabled("AI")) {
                        if (ServiceFacade.isElderModeInContext(getContext())) {
                            this.mSearchFrame.searchIcon.setImageResource(R.drawable.home_search_voice);
                            this.mSearchFrame.searchIcon.setColorFilter(labelTextColor, PorterDuff.Mode.SRC_IN);
                        } else {
                            if (DeviceUtils.isFoldDevice()) {
                                this.mSearchFrame.searchIcon.clearColorFilter();
                                this.mSearchFrame.searchIcon.setImageResource(R.drawable.home_voice_icon);
                            } else {
                                this.mSearchFrame.searchIcon.setColorFilter(labelTextColor, PorterDuff.Mode.SRC_IN);
                                ImageLoader.getInstance().load(searchImgUrl).into(this.mSearchFrame.searchIcon);
                            }
                        }
                    } else {
                        this.mSearchFrame.searchIcon.setColorFilter(labelTextColor, PorterDuff.Mode.SRC_IN);
                        ImageLoader.getInstance().load(searchImgUrl).into(this.mSearchFrame.searchIcon);
                    }
                }
            } catch (ClassCastException e) {
                if (DebugConfig.isDebugMode()) {
                    Logger2.logErrorWithTag(TAG, ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Does nothing before init has set mFilterHeight. It rounds the filter background, or the
     * default filter drawable if there is none, to a radius of half the filter height; with a 108
     * px height that gives a 54 px radius, and drawables that are not GradientDrawable are left
     * alone.
     */
    public final void applyFilterCorner() {
        if (this.mFilterHeight > 0) {
            Drawable background = this.mFilterLayout.findViewById(
                R.id.home_tool_filter_bg).getBackground();
            if (background == null) {
                background = ContextCompat.getDrawable(getContext(),
                    R.drawable.home_top_tool_corner_bg_filter_2);
            }
            if (background != null) {
                Drawable mutate = background.mutate();
                if (mutate != null && (mutate instanceof GradientDrawable)) {
                    mutate.setBounds(mutate.getBounds().left, mutate.getBounds().top, mutate.getBounds().right,
                        this.mFilterHeight);
                    ((GradientDrawable) mutate.mutate()).setCornerRadius((float) (this.mFilterHeight / 2));
                    if (this.mFilterLayout.findViewById(R.id.home_tool_filter_bg) != null) {
                        this.mFilterLayout.findViewById(R.id.home_tool_filter_bg).setBackground(mutate);
                    }
                }
            }
        }
    }
}
