/*
 * Renders the introduction card of a detail page: the title with its marks, heat or play-count and
 * bullet labels, subtitle labels, a language or multi-view switcher, an expandable description,
 * binge-watch and reservation buttons, atmosphere backgrounds, a theater entry, a positive-film
 * header and extra blocks for Pugv pages. bindData stores the model and the ids from the extras
 * bundle, then updateView runs a fixed chain of update methods; each reads mData and sets
 * visibility, text and layout params on views found once in initViews. Some steps feed later ones
 * through fields: updateTitle sets mCurLanguageMode, updatePositiveFilmView sets
 * hasPositiveFilmView for the atmosphere height, and handleTheaterScene sets isNeedAdapt for
 * updateTextLargeAdaptation. After binding, the presenter drives changes through the contract
 * methods, and clicks reach the DetailClickListener with one integer code per target.
 */
package com.youku.newdetail.cms.card.introduction.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.detail.track.ExposureParams;
import app.core.service.lookup.TLogReporter;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.anthology.AnthologyMarkSource;
import com.app.feed.data.follow.FollowData;
import app.core.data.detail.model.BingeWatchingData;
import app.core.data.detail.model.ComponentData;
import app.core.data.detail.model.NcrSourceBean;
import app.core.data.detail.model.PugvBrandIconItem;
import app.detail.follow.BingeWatchingGuideHelper;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import app.detail.track.BingeWatchingTracker;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.PlayTimestamps;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.playend.DrawableCallback;
import app.detail.select.DetailClickListener;
import app.detail.select.MainHandler;
import app.playhistory.HistoryDeleter;
import app.media.language.LanguageEntry;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerUtHelper;
import app.pip.state.ResponsiveIntelligence;
import app.core.theme.manager.ThemeManager3;
import app.core.base.api.util.ToastUtil2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.introduction.IntroductionData;
import com.youku.detail.dto.introduction.PositiveFilmItemValue;
import com.youku.newdetail.cms.card.introduction.IntroScoreView;
import com.youku.newdetail.cms.card.introduction.IntroductionLabelTextView;
import com.youku.newdetail.cms.card.introduction.MiniScoreVO;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.IntroductionAtmoData;
import com.youku.newdetail.data.TheaterAtmoData;
import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter comes from AbsView as mPresenter and is used without a null check in most update
 * methods, so bindData must not run before the presenter is attached.
 */
public class IntroductionView extends AbsView<IntroductionContract.Presenter> implements IntroductionContract.View<IntroductionContract.Presenter>, View.OnClickListener {

    private static final String TAG = "detail.c.introduce.IntroductionView";

    private TextView mMarkTextView;   // 标签

    private ViewGroup mShowMarkContainer; // 标签全屏

    private TextView mShowMarkTextView;   // 标签文字全屏

    private TextView mMoreTextView;  //简介，剧集总数 ..集全 等文字

    private TextView mLanguageView; // 语言

    private TextView mShortDescView;

    private View mTitleHolder;

    private ViewGroup mSubTitleHolder; // 主标题以下的subtitle都在这里

    private TextView mTitle;

    private DetailClickListener mDetailClickListener;

    private TextView mReservationView;  // 预约View
    private YKTextView mReservationSubTitleView; // 预约SubTitle

    private TUrlImageView mViewIntroAtmosphereBg;

    private FrameLayout mRightZoneView;

    private IntroScoreView mIntroScoreView;

    private ViewGroup mRootView;

    private View mTopPaddingView;

    private View mBottomPaddingView;

    private YKIconFontTextView mHeatOrVV; // 播放量

    private IntroductionLabelTextView mSubtitleLabelView;

    private TextView mSubtitleShortbelongTextView;//ip文案
    private TextView mSubtitleShortbelongIconView;//ip跳转图片
    private ViewGroup mSubtitleShortbelongViewGroup;

    private View ncrSourceLayout;
    private TextView ncrSourceTv;
    private TUrlImageView ncrSourceIcon;

    private TextView mBingeWatch; // 加追

    // 加追标签 - 礼包提示
    private YKIconFontTextView mBingeWatchGiftTips;
    private View mBingeWatchPlaceholder; // 加追占位
    private BingeWatchingGuideHelper bingeWatchingGuideHelper;

    private DetailFunctionBar mFunctionBarView;

    private  View mMoreHolder;

    private YKIconFontTextView mBulletView;//弹幕

    private LinearLayout mTheaterContainer;//剧场布局
    private TextView mTheaterTextView;//剧场文本
    private YKIconFontTextView mTheaterMore;

    /**
     * Written only by updateTitle, from getLanguageAndUpdateLanguageView. It gates updateLangView,
     * updateMultiView and updateLangViewArrow, and it decides what onClick passes for a language
     * click: mLangCode in language mode, the selected MultiViewBean in multi-view mode, and
     * nothing in empty mode.
     */
    private int mCurLanguageMode = LANGUAGE_MODE_EMPTY;//default is empty

    public static final int LANGUAGE_MODE_EMPTY = 0;

    public static final int LANGUAGE_MODE_LANGUAGE = 1;

    public static final int LANGUAGE_MODE_MULTI_VIEW = 2;

    // 播放量热度值
    public static final int HEAT_VALUE_3000 = 3000;
    public static final int HEAT_VALUE_6000 = 6000;

    public static final int TEXT_SIZE_50 = 42;
    public static final int TEXT_SIZE_70 = 70;

    private TextView mTitleMoreIconView; // 标题展开icon
    private TextView mMoreIconView;
    /**
     * Shared expand state for both the description and the title. updateInnerDescView,
     * updateMoreTitle and updateInnerDescViewAndTitle each flip it. updateCompleteDesc sets it
     * back to false when the description text changes, so a new bind of different content starts
     * collapsed.
     */
    private boolean mShowCompleteDesc;// 介绍展开

    private static final String LABEL_TYPE_HOT = "PLAY_VV";
    private static final String LABEL_TYPE_VV = "VV";
    private static final String LABEL_TYPE_BULLET = "BULLET";
    /**
     * Appended to the VV label when nothing else follows it on the subtitle row, and used again by
     * the pre-draw check in updateSubTitle once the subtitle label has been hidden.
     */
    public static String SEPARATE = " · ";

    private TUrlImageView mBrandInfoIcon; // 角标
    private View mBrandIconContainer;
    private View mPugvShowUpUserInfoView;
    private FrameLayout mPugvShowUpUserInfoViewContainer;
    private View mBrandIconArrow;

    /**
     * Set in bindData and read by nearly every update method and by the click handlers created
     * during binding, so those handlers see the latest model.
     */
    public IntroductionContract.Model mData;

    /**
     * Set from the atmosphere data by handleIntroAtmosphereBg and cleared by resetAtmoView.
     * hasAtmosphere reports whether it is non-empty.
     */
    private String mIntroAtmosphereBgUrl;

    /**
     * Title-image URL from the same atmosphere data. hasTitleImg reads it, and
     * centerCropIntroBkgImg uses that result to choose a base height of 115dp or 110dp.
     */
    private String mIntroAtmosphereTitleImgUrl;

    private String mVideoId;

    private String mShowId;

    private String mLangCode;

    /**
     * Arrow direction for the language or multi-view text: true selects the up-arrow string and
     * false the down-arrow string. Only updateLangViewArrow changes it after initViews.
     */
    private boolean mShowLanguagePopSheet;

    /**
     * Reset to false at the start of each updatePositiveFilmView and set true only once the header
     * is shown. The atmosphere height code adds 50dp when it is true, which is why
     * updatePositiveFilmView runs before updateAtmosphereUI.
     */
    private boolean hasPositiveFilmView;

    /**
     * Decided in bindData. updateTitleMoreIconView forces it to false when the language view is
     * visible. The value is passed on title clicks and hides mMoreHolder in updateSimpleMoreStyle.
     */
    private boolean showNewMoreInfoStyle = false;

    /**
     * These three hold the layout's original top margins and use 0 to mean not yet recorded. A
     * margin is scaled by the font scale only the first time, so later binds do not scale an
     * already-scaled value again.
     */
    private int markTextViewTopMargin = 0; //标签距离顶部的间距
    private int showMarkTextViewTopMargin = 0; //标签全屏距离顶部的间距
    private int markTheaterTopMargin = 0; //剧场入口距离顶部的间距

    /**
     * Set true by handleTheaterScene when it first records the theater margin, and set false when
     * the theater entry is hidden. updateTextLargeAdaptation passes TEXT_SIZE_50 when it is true
     * and -1 otherwise.
     */
    private boolean isNeedAdapt = false; //是否需要适老化
    /**
     * Makes textLargeYuyueAdapt run its adaptation once per bind. updateTextLargeAdaptation sets
     * it back to false on every bind.
     */
    private boolean isYuyueAdapted = false; //是否需要适老化预约

    /**
     * Reused builder handed to the small-bottom-bar helper on each updateFunctionBar call.
     */
    private StringBuilder mBuilder = new StringBuilder();

    /**
     * Looks up and sets up every child view at construction, so all view fields exist before the
     * first bindData.
     */
    public IntroductionView(View view){
        super(view);
        initViews(view);
    }

    /**
     * Finds each child view by id. The views taken from the layout are later read without null
     * checks in most update methods; only a few, such as mBingeWatch, are checked.
     */
    private void initViews(View view) {
        mRootView = view.findViewById(R.id.intro_layout);
        mTopPaddingView = view.findViewById(R.id.top_padding_view);
        mBottomPaddingView = view.findViewById(R.id.bottom_padding_view);
        mViewIntroAtmosphereBg = view.findViewById(R.id.view_intro_atmosphere_bg);
        // Turns off fade-in, foreground placeholder and placeholder image, so nothing shows in the
        // atmosphere slot until a real image is set.
        mViewIntroAtmosphereBg.setFadeIn(false);
        mViewIntroAtmosphereBg.setPlaceHoldForeground(null);
        mViewIntroAtmosphereBg.setPlaceHoldImageResId(R.color.transparent);
        mIntroScoreView = view.findViewById(R.id.v_intro_score);
        mIntroScoreView.setOnClickListener(this);
        mTitleHolder = view.findViewById(R.id.ll_intro_title_holder);
        mTitleHolder.setOnClickListener(this);
        mSubTitleHolder = view.findViewById(R.id.sub_title_holder);
        mMarkTextView = view.findViewById(R.id.tv_mark);
        mShowMarkContainer = view.findViewById(R.id.tv_showmark_container);
        mShowMarkTextView = view.findViewById(R.id.tv_show_mark);
        mTitle = view.findViewById(R.id.tv_title);
        //简介原样式语言标记
        mLanguageView = view.findViewById(R.id.tv_language_view);
        mLanguageView.setOnClickListener(this);
        DetailViewUtils.setTextStyle(
                mLanguageView,
                DeviceUtils.isTabletStyle() ?
                        "posteritem_subhead" :
                        "button_text"
        );
        mShowLanguagePopSheet = false;
        mHeatOrVV = view.findViewById(R.id.tv_heat_or_vv);
        mBrandIconContainer = view.findViewById(R.id.icon_brand_container);
        mBrandInfoIcon = view.findViewById(R.id.iv_icon_brand);
        mBrandIconArrow = view.findViewById(R.id.zp_more_icon);
        mPugvShowUpUserInfoViewContainer = view.findViewById(R.id.view_pugv_show_userinfo_container);
        mSubtitleLabelView = view.findViewById(R.id.tv_subtitle_label);
        mSubtitleShortbelongTextView = view.findViewById(R.id.subtitle_pugv_shortbelong);
        mSubtitleShortbelongIconView = view.findViewById(R.id.subtitle_pugv_shortbelong_icon);
        mSubtitleShortbelongViewGroup = view.findViewById(R.id.pugv_shortbelong_holder);
        mMoreTextView = view.findViewById(R.id.tv_more);
        mMoreIconView = view.findViewById(R.id.iv_more);
        mMoreHolder = view.findViewById(R.id.ll_more_holder);
        mTitleMoreIconView = view.findViewById(R.id.title_iv_more);
        mShortDescView = view.findViewById(R.id.tv_desc);
        mBingeWatch = view.findViewById(R.id.b_binge_watching);
        mBingeWatch.setOnClickListener(this);
        mBingeWatchGiftTips = view.findViewById(R.id.b_binge_gift_tips);
        mBingeWatchPlaceholder = view.findViewById(R.id.view_binge_watching_placeholder);
        // The guide helper is built once per view and reused across binds. updateBingeWatchUI
        // fills in its model and presenter each time.
        bingeWatchingGuideHelper = new BingeWatchingGuideHelper(view);

        if (mBingeWatch != null) {
            DetailViewUtils.applyFontScale(mBingeWatch, ServiceFacade.getFontScale());
        }

        mReservationView = view.findViewById(R.id.btn_yuyue);
        DetailViewUtils.applyButtonStyle(mReservationView);
        DetailViewUtils.setTextStyle(
                mReservationView,
                DeviceUtils.isTabletStyle() ?
                        "posteritem_subhead" :
                        "button_text");

        mRightZoneView = view.findViewById(R.id.r_right_zone);

        mCompleteDescView = view.findViewById(R.id.complete_desc_id);
        mBulletView = view.findViewById(R.id.tv_bullet);

        // Hooks a one-shot draw listener on the title so the first frame in which the title is
        // drawn is recorded as the intro-visible moment.
        tryGetPageReadyToInteractiveTime(mTitle);

        mTheaterContainer = view.findViewById(R.id.theater_container);
        mTheaterTextView = view.findViewById(R.id.tv_theater);
        mTheaterMore = view.findViewById(R.id.tv_theater_icon);

        mReservationSubTitleView = view.findViewById(R.id.tv_yuyue);

        ncrSourceLayout = view.findViewById(R.id.ncr_source_layout);
        ncrSourceIcon = view.findViewById(R.id.ncr_source_icon);
        ncrSourceTv = view.findViewById(R.id.ncr_source_text);

        mFunctionBarView = view.findViewById(R.id.detail_func_bar);

        // On tablets the root's left margin becomes the page left padding minus 10dp. For example,
        // a 24dp padding gives a 14dp margin, which lines the card up with the page edge. The
        // right zone gets the page right padding.
        if (DeviceUtils.isTabletStyle()) {
            if (mRootView != null && mRootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) mRootView.getLayoutParams()).leftMargin
                        = DetailUtil.getLeftPadding(mRootView.getContext()) - DetailUtil.dp2px(10);
            }
            if (mRightZoneView != null && mRightZoneView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) mRightZoneView.getLayoutParams()).rightMargin
                        = DetailUtil.getRightPadding(mRightZoneView.getContext());
            }
        }
    }

    private int holdViewLayoutId() {
        return R.layout.introduction_component_ly;
    }

    /**
     * Stores the model, reads videoId, showId and langCode from extras (all null when extras is
     * null), picks the more-info style and re-renders. The style uses this order: a forced device
     * style wins, then Pugv pages always get false, otherwise the model decides.
     */
    @Override
    public void bindData(IntroductionContract.Model model, Bundle extras) {
        mData = model;
        mVideoId = null == extras ? null : extras.getString("videoId");
        mShowId = null == extras ? null : extras.getString("showId");
        mLangCode = null == extras ? null : extras.getString("langCode");
        if (DeviceUtils.isNewMoreInfoStyleForced()) {
            showNewMoreInfoStyle = true;
        } else if (DetailUtil.isPugv(mPresenter.getIActivityData())) {
            showNewMoreInfoStyle = false;
        } else {
            showNewMoreInfoStyle = model.showNewMoreInfoStyle();
        }
        if (Logger2.DEBUG) {
            Logger2.debug(TAG, "bind data, mData:" + mData
                           + "  mVideoId:" + mVideoId
                           + "  mLangCode:" + mLangCode);
        }
        // Runs the full render chain on every bind, so each update method must both show and hide
        // its views instead of assuming a fresh layout.
        updateView();
    }

    /**
     * Only stores the ids without re-rendering. getCurrentPlayerLanguage reads them on the next
     * bind to look up play history.
     */
    @Override
    public void setVideoInfo(String videoId, String showId) {
        mVideoId = videoId;
        mShowId = showId;
    }

    /**
     * Static helper. It adds a draw listener that acts only on the first draw of targetView: it
     * reports a tracking event, stores the current time in PlayTimestamps.introVisibleTime if that
     * is still -1, and records a stage. Any exception is swallowed and logged only in debug
     * builds.
     */
    public static void tryGetPageReadyToInteractiveTime(final View targetView){
        try {
            if (null == targetView) {
                return;
            }
            final ViewTreeObserver observer = targetView.getViewTreeObserver();
            observer.addOnDrawListener(new ViewTreeObserver.OnDrawListener(){
                // Per-listener guard. Later draws before the posted removal runs return at once,
                // so the event is reported a single time.
                private boolean drawn;
                @Override
                public void onDraw(){
                    if (drawn) {
                        return;
                    }
                    drawn = true;
                    TLogReporter.getTracker().track("page_display_intro");
                    long now = System.currentTimeMillis();
                    // Because the timestamp is static, only the first card drawn after it is set
                    // to -1 writes it. Later cards keep the earlier time.
                    if (PlayTimestamps.introVisibleTime == -1) {
                        PlayTimestamps.introVisibleTime = now;
                    }
                    final ViewTreeObserver.OnDrawListener listener = this;
                    // Removal is posted instead of done inline because the platform does not allow
                    // removing an OnDrawListener from inside onDraw. The isAlive check avoids
                    // calling into an observer that is no longer alive.
                    targetView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (targetView.getViewTreeObserver().isAlive()) {
                                targetView.getViewTreeObserver().removeOnDrawListener(listener);
                            }
                        }
                    });
                    DetailUtils.recordStage("简介可见");
                }
            });
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                Log.e(TAG, "error：" + t.getMessage());
            }
        }
    }

    /**
     * Returns at once if the layout had no title view. The order matters: updateTitle sets the
     * language mode and visibility that updateTitleMoreIconView reads, updatePositiveFilmView sets
     * hasPositiveFilmView before updateAtmosphereUI, and the theater step sets isNeedAdapt before
     * updateTextLargeAdaptation.
     */
    private void updateView() {
        if (mTitle == null) {
            return;
        }
        // The score view is refreshed only when the named scheduler switch is on. Otherwise it
        // keeps whatever visibility it already had.
        if (TaskScheduler.isEnabled("PLANET")) {
            updateIntroScoreView();
        }
        updateTitle();
        updateSubTitle();
        updateShortDescTextViewUI();
        updateCompleteDesc();
        updateMoreIconViewDirection();
        updateTitleMoreIconView();
        updateBingeWatchUI();
        updatePositiveFilmView();
        updateAtmosphereUI();
        updateTextLargeAdaptation();
        updatePugvShowUI();
        updateNcrSourceUI();
        updateFunctionBar();
    }

    /**
     * Shows the source row when the model has an NcrSourceBean and hides it otherwise. With no
     * icon URL the icon is hidden and the text gets one fixed color; with a URL it gets a
     * different fixed color.
     */
    private void updateNcrSourceUI() {
        NcrSourceBean ncrSource = mData.getNcrSourceBean();
        if (ncrSource == null) {
            ncrSourceLayout.setVisibility(View.GONE);
            return;
        }
        ncrSourceLayout.setVisibility(View.VISIBLE);
        ncrSourceTv.setText(ncrSource.text);
        if (TextUtils.isEmpty(ncrSource.iconUrl)) {
            ncrSourceIcon.setVisibility(View.GONE);
            ncrSourceTv.setTextColor(Color.parseColor("#a1a1a1"));
        } else {
            ncrSourceIcon.setVisibility(View.VISIBLE);
            ncrSourceIcon.setImageUrl(ncrSource.iconUrl);
            ncrSourceTv.setTextColor(Color.parseColor("#222222"));
        }
        // The activity is resolved at click time through the presenter's property provider; any
        // null link in that chain makes the click do nothing. The action goes to the action
        // service for that activity.
        ncrSourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = mPresenter == null ||
                        mPresenter.getIActivityData() == null ||
                        mPresenter.getIActivityData().getPropertyProvider() == null ||
                        mPresenter.getIActivityData().getPropertyProvider().getActivity() == null ?
                        null :
                        mPresenter.getIActivityData().getPropertyProvider().getActivity();
                if (activity == null){
                    return;
                }
                if (ncrSource != null && ncrSource.action != null) {
                    TLogReporter.getActionService(activity).doAction(ncrSource.action);
                }
            }
        });
    }

    /**
     * On non-Pugv pages it hides the brand icon and the up-user block and stops. On Pugv pages it
     * fills the brand icon from getPugvBrandIconItemData and the up-user block from
     * getShowVideoUpUserInfoData, hiding each block whose data is null.
     */
    private void updatePugvShowUI() {
        if (!DetailUtil.isPugv(mPresenter.getIActivityData())) {
            if (this.mBrandIconContainer != null) {
                this.mBrandIconContainer.setVisibility(View.GONE);
            }

            if (this.mPugvShowUpUserInfoView != null) {
                this.mPugvShowUpUserInfoView.setVisibility(View.GONE);
            }

            return;
        }

        if (this.mBrandIconContainer != null && this.mBrandInfoIcon != null) {
            PugvBrandIconItem pugvBrandIcon = mData.getPugvBrandIconItemData();
            if (pugvBrandIcon != null) {
                this.mBrandIconContainer.setVisibility(View.VISIBLE);
                final float scale = ServiceFacade.getFontScale();
                // Above a font scale of 1.1 the brand icon height follows the scale. For example,
                // scale 1.3 gives (int)(dp2px(15) * 1.3), about 19.5dp.
                if (scale > 1.1f && mBrandInfoIcon.getLayoutParams() != null) {
                    mBrandInfoIcon.getLayoutParams().height = (int) (DetailUtil.dp2px(15) * scale);
                }

                // If the image fails to load, the whole brand container is hidden so no empty slot
                // stays. A successful load shows the arrow next to it.
                mBrandInfoIcon.failListener(new EventHandler<ImageFailEvent>() {

                    @Override
                    public boolean onHappen(ImageFailEvent event) {
                        mBrandIconContainer.setVisibility(View.GONE);

                        return true;
                    }
                });

                mBrandInfoIcon.succListener(new EventHandler<ImageSuccessEvent>() {

                    @Override
                    public boolean onHappen(ImageSuccessEvent event) {
                        mBrandIconArrow.setVisibility(View.VISIBLE);
                        return true;
                    }
                });

                // Picks the dark-mode URL or the normal one from the current theme at bind time.
                mBrandInfoIcon.setImageUrl(ThemeManager3.INSTANCE.isDarkMode() ? pugvBrandIcon.darkIconUrl : pugvBrandIcon.iconUrl);

                if (pugvBrandIcon.getAction() != null) {
                    DetailViewUtils.bindAutoTracker(mBrandInfoIcon, pugvBrandIcon.getAction().getReport(), "all_tracker");
                }

                mBrandInfoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pugvBrandIcon.getAction() != null) {
                            if (mBrandInfoIcon.getContext() instanceof Activity) {
                                TLogReporter.getActionService((Activity)mBrandInfoIcon.getContext()).doAction(pugvBrandIcon.getAction());
                            }
                        }
                    }
                });
            } else {
                mBrandInfoIcon.setOnClickListener(null);
                mBrandIconContainer.setVisibility(View.GONE);
            }
        }

        // Without follow data the up-user view and its container are hidden. With it, the block is
        // shown and filled with avatar, name and an optional count line.
        final FollowData followData = mData.getShowVideoUpUserInfoData();
        if (followData != null) {
            // Inflated at most once. The big or small layout is chosen by isBigStyle on the first
            // inflate only. With attachToRoot true, inflate returns the container itself, so the
            // field refers to the container and the later findViewById calls search inside it.
            if (this.mPugvShowUpUserInfoView == null) {
                int pugvLayout = followData.isBigStyle ? R.layout.detail_base_intro_pugv_show_userinfo_big : R.layout.detail_base_intro_pugv_show_userinfo;
                this.mPugvShowUpUserInfoView = LayoutInflater.from(getContext()).inflate(pugvLayout, mPugvShowUpUserInfoViewContainer,true);
            }

            // Both the container and the field are made visible, since an earlier bind without
            // follow data may have hidden either.
            if (isGone(this.mPugvShowUpUserInfoViewContainer)) {
                this.mPugvShowUpUserInfoViewContainer.setVisibility(View.VISIBLE);
            }

            if (isGone(this.mPugvShowUpUserInfoView)) {
                this.mPugvShowUpUserInfoView.setVisibility(View.VISIBLE);
            }

            if (followData.getAction() != null) {
                DetailViewUtils.bindAutoTracker(mPugvShowUpUserInfoView, followData.getAction().getReport(), "all_tracker");
            }

            this.mPugvShowUpUserInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (followData.getAction() != null) {
                        if (mBrandInfoIcon.getContext() instanceof Activity) {
                            TLogReporter.getActionService((Activity)mPugvShowUpUserInfoView.getContext()).doAction(followData.getAction());
                        }
                    }
                }
            });
            YKCircleImageView upIcon = mPugvShowUpUserInfoView.findViewById(R.id.up_icon_id);
            TextView upName = mPugvShowUpUserInfoView.findViewById(R.id.up_name_id);
            DetailViewUtils.applyPrimaryTextStyle(upName);
            TextView upVideoCount = mPugvShowUpUserInfoView.findViewById(R.id.count_and_video_count_text_id);
            upIcon.setImageUrl(followData.avatarUrl);
            // Border width is 0 in dark mode and 0.68dp otherwise.
            upIcon.setBorderWidth(ThemeManager3.INSTANCE.isDarkMode() ? 0 : DetailUtil.dp2px(0.68f));
            // In big style with large fonts the 42dp avatar grows by the font scale. For example,
            // scale 1.2 gives 50.4dp on each side.
            if (followData.isBigStyle && ServiceFacade.isLargeFont()) {
                float scale = ServiceFacade.getFontScale();
                upIcon.getLayoutParams().width = (int) (DetailUtil.dp2px(42) * scale);
                upIcon.getLayoutParams().height = (int) (DetailUtil.dp2px(42) * scale);
            }

            upName.setText(followData.getTitle());
            // An empty count text hides the count line, so the name stands alone.
            String countText = followData.getCountText();
            if (!TextUtils.isEmpty(countText)) {
                upVideoCount.setText(countText);
                upVideoCount.setVisibility(View.VISIBLE);
            } else {
                upVideoCount.setVisibility(View.GONE);
            }
        } else {
            if (this.mPugvShowUpUserInfoView != null) {
                this.mPugvShowUpUserInfoView.setVisibility(View.GONE);
            }
            if (this.mPugvShowUpUserInfoViewContainer != null) {
                this.mPugvShowUpUserInfoViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only acts in language mode with a non-empty code. It stores the code even if no list entry
     * matches. On a match it sets that entry's display name as the view tag and redraws the text
     * with the current arrow.
     */
    @Override
    public void updateLangView(String langCode) {
        if (mCurLanguageMode != LANGUAGE_MODE_LANGUAGE) {
            return;
        }
        if (TextUtils.isEmpty(langCode) || mLanguageView == null || mData == null) {
            return;
        }
        List<IntroductionData.LanguageBean> languageList = mData.getAudioLanguageList();
        if (languageList == null) {
            return;
        }
        mLangCode = langCode;
        for (IntroductionData.LanguageBean languageBean : languageList) {
            if (mLangCode.equals(languageBean.getLangCode())) {
                String langName = languageBean.getLang();
                mLanguageView.setTag(langName);
                updateLanguageTextWithArrowStatus();
                break;
            }
        }
    }

    /**
     * Stores the arrow state, then redraws whichever text the current mode shows. In empty mode
     * only the flag changes.
     */
    @Override
    public void updateLangViewArrow(boolean isShow) {
        if (mLanguageView == null) {
            return;
        }
        mShowLanguagePopSheet = isShow;
        if (mCurLanguageMode == LANGUAGE_MODE_LANGUAGE) {
            updateLanguageTextWithArrowStatus();
            return;
        } else if (mCurLanguageMode == LANGUAGE_MODE_MULTI_VIEW) {
            updateMultiViewTextWithArrowStatus();
            return;
        }
    }

    /**
     * Multi-view data takes priority: a non-empty multi-view list selects multi-view mode even
     * when audio languages also exist. An empty multi-view list with a non-empty audio list
     * selects language mode; with neither, the view is hidden and the mode is empty.
     */
    private int getLanguageAndUpdateLanguageView() {
        List<IntroductionData.MultiViewBean> multiViews = mData.getMultiViews();
        if (multiViews != null && !mData.getMultiViews().isEmpty()) {
            mLanguageView.setVisibility(View.VISIBLE);
            initMultiView();
            return LANGUAGE_MODE_MULTI_VIEW;
        }
        mLanguageView.setVisibility(View.GONE);
        if (mData.getAudioLanguageList() != null && !mData.getAudioLanguageList().isEmpty()) {
            mLanguageView.setVisibility(View.VISIBLE);
            initLanguageView();
            return LANGUAGE_MODE_LANGUAGE;
        }
        mLanguageView.setVisibility(View.GONE);
        return LANGUAGE_MODE_EMPTY;
    }

    /**
     * Finds the display name of the language to show. It prefers showId over videoId for the
     * play-history lookup and turns the stored language index into a code only when the index is
     * within LanguageEntry.LANGUAGES. A blank result falls back to the presenter's now-playing
     * code. It returns null when no list entry matches.
     */
    private String getCurrentPlayerLanguage(Context context, List<IntroductionData.LanguageBean> languageList) {
        String historyId = !TextUtils.isEmpty(mShowId) ? mShowId : mVideoId;
        String langCode = null;
        if (!TextUtils.isEmpty(historyId)) {
            PlayHistoryInfo historyInfo = HistoryDeleter.getHistoryByVideo(context, historyId);
            if (historyInfo != null) {
                int lang = historyInfo.lang;
                LanguageEntry audioLanguage = null;
                // Bounds check on the history index. For example, index -1 or an index equal to
                // the table length leaves audioLanguage null.
                if (lang >= 0 && lang < LanguageEntry.LANGUAGES.length) {
                    audioLanguage = LanguageEntry.LANGUAGES[lang];
                }
                langCode = audioLanguage != null ? audioLanguage.code : null;
                if (DetailUtil.isBlank(langCode)) {
                    langCode = null;
                }
            }
        }
        // History is the first source; the currently playing language is asked only when history
        // gave nothing.
        if (DetailUtil.isBlank(langCode)) {
            langCode = mPresenter.getNowPlayingLanguageCode();
        }
        // mLangCode is replaced only by a found code. When both sources are blank, the code from
        // the extras or from an earlier updateLangView is still used for the match.
        if (!DetailUtil.isBlank(langCode)) {
            mLangCode = langCode;
        }
        if (!DetailUtil.isBlank(mLangCode)) {
            for (IntroductionData.LanguageBean languageBean : languageList) {
                if (mLangCode.equals(languageBean.getLangCode())) {
                    return languageBean.getLang();
                }
            }
        }
        return null;
    }

    /**
     * Shows the selected multi-view entry and binds exposure tracking. The bean is kept in a view
     * tag and read back by updateMultiViewTextWithArrowStatus and by onClick. If no entry is
     * selected, the tag is null and the text is left unchanged.
     */
    private void initMultiView() {
        if (mData == null || mLanguageView == null) {
            return;
        }
        IntroductionData.MultiViewBean selectBean = getSelectMultiViewBean(mData.getMultiViews());
        mLanguageView.setTag(R.id.cur_show_multi_view_tag, selectBean);
        updateMultiViewTextWithArrowStatus();

        // Builds a fixed report for the switcher. Only the component id varies: for component 42
        // the scm becomes "20140719.function.42.other_other".
        ReportBean changeBean = new ReportBean();
        changeBean.setSpmAB(PlayerUtHelper.getSpmAB());
        changeBean.setSpmC("card_x");
        changeBean.setSpmD("shijiao");
        changeBean.setSpmABCD(PlayerUtHelper.buildSpm("card_x.shijiao"));
        changeBean.setScmAB("20140719.function");
        changeBean.setScmC(Long.toString(mData.getComponentId()));
        changeBean.setScmD("other_other");
        changeBean.setScmABCD("20140719.function." + mData.getComponentId() + ".other_other");
        changeBean.setArg1("");
        changeBean.setTrackInfoStr("");
        DetailViewUtils.bindAutoTracker(mLanguageView, changeBean, "all_tracker");
    }

    /**
     * Linear search by viewId that returns the first match, or null when none matches.
     */
    private IntroductionData.MultiViewBean findMultiViewBean(List<IntroductionData.MultiViewBean> multiViews, String viewId) {
        for (IntroductionData.MultiViewBean bean : multiViews) {
            if (bean.viewId.equals(viewId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns the first bean flagged as selected, or null for a null list or when nothing is
     * selected.
     */
    private IntroductionData.MultiViewBean getSelectMultiViewBean(List<IntroductionData.MultiViewBean> multiViews) {
        if (multiViews != null) {
            for (IntroductionData.MultiViewBean bean : multiViews) {
                if (bean.selected) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Only acts in multi-view mode and for a viewId found in the list. An unknown id leaves the
     * current selection unchanged.
     */
    @Override
    public void updateMultiView(String viewId) {
        if (mCurLanguageMode != LANGUAGE_MODE_MULTI_VIEW) {
            return;
        }
        if (mLanguageView == null || mData == null) {
            return;
        }
        List<IntroductionData.MultiViewBean> list = mData.getMultiViews();
        IntroductionData.MultiViewBean selectedBean = findMultiViewBean(list, viewId);
        if (selectedBean == null) {
            return;
        }
        // Clears every flag before setting the new one, so exactly one bean is selected. The beans
        // are the model's own objects, so getSelectMultiViewBean sees the new choice on the next
        // bind.
        for (IntroductionData.MultiViewBean item : list) {
            item.selected = false;
        }
        selectedBean.selected = true;
        mLanguageView.setTag(R.id.cur_show_multi_view_tag, selectedBean);
        updateMultiViewTextWithArrowStatus();
    }

    /**
     * Chooses the name shown on the language view in this order: the player or history language,
     * then the name already in the tag from an earlier bind, then the first entry of the list. It
     * then binds language tracking when the model has an action.
     */
    private void initLanguageView() {
        if (mData == null || mLanguageView == null) {
            return;
        }
        String langName = getCurrentPlayerLanguage(getContext(), mData.getAudioLanguageList());
        if (TextUtils.isEmpty(langName)) {
            langName = (String)mLanguageView.getTag();
            if (TextUtils.isEmpty(langName)) {
                // Safe here because getLanguageAndUpdateLanguageView calls this method only after
                // checking that the audio list is non-empty.
                IntroductionData.LanguageBean defalutLang = mData.getAudioLanguageList().get(0);
                langName = defalutLang.getLang();
            }
        }
        mLanguageView.setTag(langName);
        updateLanguageTextWithArrowStatus();
        if (mData.getActionBean() != null) {
            ReportBean report = mData.getActionBean().getReport();
            DetailViewUtils.bindAutoTrackerWithArgs(mLanguageView, report, "language", "all_tracker", null);
        }
    }

    /**
     * The text is the tag name, a space and the up- or down-arrow string. For example, tag
     * "English" with the pop sheet closed gives "English " followed by the down-arrow string. The
     * color comes from the atmosphere subtitle color when one is set.
     */
    private void updateLanguageTextWithArrowStatus() {
        if (mLanguageView == null) {
            return;
        }
        String lang = (String)mLanguageView.getTag();
        int moreId = mShowLanguagePopSheet ? R.string.detail_base_pop_sheet_more_up : R.string.detail_base_pop_sheet_more_down;
        String modStyleTwoShowText = "" + lang + " " + this.getContext().getResources().getString(moreId);
        mLanguageView.setText(modStyleTwoShowText);
        int textColor = ContextCompat.getColor(mLanguageView.getContext(), R.color.ykn_brand_info);
        updateTextColorWithAtmosphereCheck(mLanguageView, textColor);
        if (Logger2.DEBUG) {
            Logger2.debug(TAG, "update language text:" + modStyleTwoShowText);
        }
    }

    /**
     * Same composition as the language text but built from the selected bean's name. It does
     * nothing when no bean is stored in the tag.
     */
    private void updateMultiViewTextWithArrowStatus() {
        if (mLanguageView == null) {
            return;
        }
        IntroductionData.MultiViewBean bean = (IntroductionData.MultiViewBean)mLanguageView.getTag(R.id.cur_show_multi_view_tag);
        if (bean == null) {
            return;
        }
        int moreId = mShowLanguagePopSheet ? R.string.detail_base_pop_sheet_more_up : R.string.detail_base_pop_sheet_more_down;
        String moreShow = "" + bean.name + " " + this.getContext().getResources().getString(moreId);
        mLanguageView.setText(moreShow);
        if (Logger2.DEBUG) {
            Logger2.debug(TAG, "updateMultiViewTextWithArrowStatus text = " + moreShow);
        }
    }

    /**
     * Only expansionType 2 rotates the description arrow: -90 when expanded and 90 when collapsed.
     * Any other type resets it to 0.
     */
    private void updateMoreIconViewDirection() {
        if (mData == null) {
            return;
        }
        IntroductionData introductionData = mData.getIntroductionData();
        if (introductionData == null) {
            return;
        }
        if (introductionData.expansionType == 2) {
            if (mShowCompleteDesc) {
                mMoreIconView.setRotation(-90);
            } else {
                mMoreIconView.setRotation(90);
            }
        } else {
            mMoreIconView.setRotation(0);
        }
    }

    /**
     * Works only while the title arrow is visible. With expansionType 2 it follows the expand
     * state (-90 expanded, 90 collapsed); any other type stays at 90.
     */
    private void updateTitleMoreIconViewDirection() {
        if (mData == null) {
            return;
        }
        IntroductionData introductionData = mData.getIntroductionData();
        if (introductionData == null) {
            return;
        }
        if (mTitleMoreIconView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (introductionData.expansionType == 2) {
            if (mShowCompleteDesc) {
                mTitleMoreIconView.setRotation(-90);
            } else {
                mTitleMoreIconView.setRotation(90);
            }
        } else {
            mTitleMoreIconView.setRotation(90);
        }
    }

    /**
     * A visible language view turns off the new more-info style for this bind. In the new style
     * the title is single-line at 90 percent width and the arrow is decided after layout.
     * Otherwise the title wraps its content, the arrow is hidden and, when the style was just
     * turned off, the more row is rebuilt.
     */
    private void updateTitleMoreIconView() {
        DetailViewUtils.applySecondaryTextStyle(mTitleMoreIconView);
        if (mData == null) {
            return;
        }
        boolean languageVisible = false;
        // This runs after updateSubTitle, so the subtitle row was built with the old style value.
        // The languageVisible flag lets the else branch re-run updateSimpleMoreStyle with the
        // corrected value.
        if (mLanguageView.getVisibility() == View.VISIBLE) {
            showNewMoreInfoStyle = false;
            languageVisible = true;
        }
        if (showNewMoreInfoStyle) {
            mTitle.setSingleLine(true);
            mTitle.setIncludeFontPadding(true);
            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) mTitle.getLayoutParams();
            // In ConstraintLayout, default width 2 is percent mode, so with 0.9 the title takes 90
            // percent of the parent width. In the else branch, 1 is wrap mode.
            titleParams.matchConstraintDefaultWidth = 2;
            titleParams.matchConstraintPercentWidth = 0.9f;
            // Posted so that the title has been laid out and getLayout reflects the new
            // single-line text before ellipsis is checked.
            mTitle.post(new Runnable() {
                @Override
                public void run() {
                    IntroductionData introductionData = mData.getIntroductionData();
                    // Expandable means expansionType 2 and a non-empty subtitle. When the title is
                    // not cut off or has no layout yet, the arrow shows only in that case.
                    boolean expandable = introductionData != null && introductionData.expansionType == 2
                            && !TextUtils.isEmpty(mData.getSubtitle());
                    Layout layout = mTitle.getLayout();
                    // 标题被省略时总是显示展开icon
                    boolean showIcon = layout == null || layout.getEllipsisCount(0) <= 0 ? expandable : true;
                    mTitleMoreIconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
                    updateTitleMoreIconViewDirection();
                }
            });
        } else {
            mTitle.setIncludeFontPadding(false);
            ((ConstraintLayout.LayoutParams) mTitle.getLayoutParams()).matchConstraintDefaultWidth = 1;
            mTitleMoreIconView.setVisibility(View.GONE);
            if (languageVisible) {
                updateSimpleMoreStyle();
            }
        }
    }

    /**
     * The description arrow is visible when the action has a type other than "NON" and the page is
     * not Pugv. Otherwise it is INVISIBLE, which keeps its space in the row.
     */
    private void updateMoreIconView() {
        ActionBean actionBean = mData.getActionBean();
        if (actionBean != null && actionBean.getType() != null && !"NON".equals(actionBean.getType()) && !DetailUtil.isPugv(mPresenter.getIActivityData())) {
            mMoreIconView.setVisibility(View.VISIBLE);
        } else {
            mMoreIconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the title row: binds title tracking, shows or hides the episode mark and the
     * full-screen show mark, sets the language mode, and sizes the title's lines, right margin and
     * text style. It ends by passing the title to the title service, which may draw an atmosphere
     * title image behind it.
     */
    private void updateTitle() {
        if (Logger2.DEBUG) {
            Logger2.debug(TAG, "update title:" + mData + "  mTitleHolder:" + mTitleHolder);
        }

        if (mData == null || mTitleHolder == null) {
            return;
        }
        ActionBean actionBean = mData.getActionBean();
        if (actionBean != null) {
            HashMap<String, String> args = new HashMap<>();
            args.put("video_title", mData.getIntroTitle());
            SdkVideoInfo videoInfo = mPresenter.getVideoInfo();
            if (videoInfo != null) {
                args.put("video_type", String.valueOf(videoInfo.getVideoType()));
            }
            DetailViewUtils.bindAutoTracker(mTitleHolder, actionBean.getReport(), "all_tracker");
        }
        {
            // The mark needs a markType and a range, and DetailUtil.isMarkVisible must accept the
            // range's text and style; otherwise the mark view is hidden.
            AnthologyMarkSource.Mark2 mark = mData.getMarkBean();
            if (mark != null && !TextUtils.isEmpty(mark.markType)) {
                if (mark.range != null) {
                    AnthologyMarkSource.Mark2.MarkRange range = mark.range;
                    boolean isMarkShow = DetailUtil.isMarkVisible(range.text, range.style);
                    if (!isMarkShow) {
                        mMarkTextView.setVisibility(View.GONE);
                    } else {
                        mMarkTextView.setVisibility(View.VISIBLE);
                        // 标签颜色 【支持氛围背景色】
                        Integer atmoColor = getAtmosphereSubtitleColor();
                        if (atmoColor == null) {
                            atmoColor = ContextCompat.getColor(mMarkTextView.getContext(), R.color.ykn_personal_center_vipcard);
                        }
                        // The "SVIP_COLORFUL" style is drawn with a color: the atmosphere subtitle
                        // color when one parses, otherwise the theme's vip-card color. Every other
                        // style uses the plain renderer.
                        if ("SVIP_COLORFUL".equals(mark.range.style)) {
                            MarkRenderer.renderColorful(mark, mMarkTextView, atmoColor);
                        } else {
                            MarkRenderer.render(mark, mMarkTextView);
                        }
                        // Scales the layout margin by the font scale on the first shown mark only.
                        // For example, a 6px margin at scale 1.5 becomes 9px and the cached 6
                        // prevents scaling it again.
                        if (markTextViewTopMargin == 0) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMarkTextView.getLayoutParams();
                            markTextViewTopMargin = params.topMargin;
                            params.topMargin = (int) (ServiceFacade.getFontScale() * markTextViewTopMargin);
                            mMarkTextView.setLayoutParams(params);
                        }
                    }
                } else {
                    mMarkTextView.setVisibility(View.GONE);
                }
            } else {
                mMarkTextView.setVisibility(View.GONE);
            }
        }

        {
            // The full-screen show mark needs non-empty range text and is shown as plain text,
            // with the same one-time margin scaling as the episode mark.
            AnthologyMarkSource.Mark2 showmark = mData.getShowMarkBean();
            if (showmark != null && showmark.range != null && !TextUtils.isEmpty(showmark.range.text)) {
                mShowMarkContainer.setVisibility(View.VISIBLE);
                mShowMarkTextView.setText(showmark.range.text);

                if (showMarkTextViewTopMargin == 0) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mShowMarkContainer.getLayoutParams();
                    showMarkTextViewTopMargin = params.topMargin;
                    params.topMargin = (int) (ServiceFacade.getFontScale() * showMarkTextViewTopMargin);
                    mShowMarkContainer.setLayoutParams(params);
                }
            } else {
                mShowMarkContainer.setVisibility(View.GONE);
            }
        }

        // The mode must be set before the line count below, and before updateTitleMoreIconView
        // reads the language view's visibility.
        mCurLanguageMode = getLanguageAndUpdateLanguageView();
        boolean hasTheaterItem = false;
        if (mData.getIntroductionData() != null) {
            hasTheaterItem = !TextUtils.isEmpty(mData.getIntroductionData().theaterTitle);
        }

        boolean hasLanguageOrMultiView = (mCurLanguageMode != LANGUAGE_MODE_EMPTY);
        boolean isNewMoreInfoStyle = hasLanguageOrMultiView || hasTheaterItem;
        // A language or multi-view switcher or a theater title limits the title to one line;
        // otherwise it may take two.
        int maxLine = isNewMoreInfoStyle ? 1 : 2;
        if (mTitle.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mTitle.getLayoutParams();
            // With no switcher the title keeps 30dp of right margin, except on the reserve style,
            // which uses 9dp. With a switcher the margin is always 9dp.
            if (mCurLanguageMode == LANGUAGE_MODE_EMPTY) {
                Activity activity = (Activity) getContext();
                String detailStyle = null == activity ? "default" : TLogReporter.getDetailPageService(activity).getDetailStyle();
                if (!"reserve_style".equals(detailStyle)) {
                    p.rightMargin = DetailUtil.dp2px(30);
                } else {
                    p.rightMargin = DetailUtil.dp2px(9);
                }
            } else {
                p.rightMargin = DetailUtil.dp2px(9);
            }
        }
        mTitle.setSingleLine(isNewMoreInfoStyle);
        mTitle.setMaxLines(maxLine);
        String title = mData.getIntroTitle();
        mTitle.setText(title);


        String typeStr = "display_s";
        // A theater title combined with a title of at most 10 characters switches to the
        // "display_s1" style. For example, a 6-character title gets it, while a 12-character title
        // keeps "display_s".
        if(hasTheaterItem && title.length() <=10){
            typeStr = "display_s1";
        }
        DetailViewUtils.setTextStyle(mTitle, typeStr);

        TLogReporter.getTitleService((Activity)mTitle.getContext())
                .handleTitleBkg(mTitle, getAtmosphereTitleImg(), getAtmosphereTitleImgRatio(), title, getAtmosphereTitleColor(R.color.ykn_primary_info));
    }

    /**
     * Precondition: view is non-null. Callers pass layout views found in initViews.
     */
    private boolean isGone(View view) {
        return view.getVisibility() == View.GONE;
    }

    /**
     * Callback for the async atmosphere image. It fixes the card height from its content, detaches
     * the image's bottom constraint and gives the image its own intrinsic height. It crops when
     * the image is wider than the screen and stretches otherwise. A missing view, missing params
     * or an image without a size goes to callback.onFail.
     */
    private void centerCropIntroBkgImg(final DrawableCallback callback, final Drawable drawable) {
        if (drawable != null && mViewIntroAtmosphereBg != null && mViewIntroAtmosphereBg.getLayoutParams() != null && mRootView != null && mRootView.getLayoutParams() != null) {
            int screen = DetailUtil.getScreenWidth(mViewIntroAtmosphereBg.getContext());
            int bgWidth = drawable.getIntrinsicWidth();
            int bgHeight = drawable.getIntrinsicHeight();
            // Intrinsic sizes are -1 for drawables without one, so a product of zero or below, as
            // with a 0 or -1 side, sends the load to onFail.
            if (bgWidth * bgHeight <= 0) {
                callback.onFail();
                return;
            }
            // Height starts at 115dp with a title image or 110dp without, then adds 50dp for the
            // positive-film header and the font-scaled 15dp for large fonts. For example, a title
            // image, the header and scale 1.2 give 115 + 50 + 18 = 183dp.
            int contentHeight = DetailUtil.dp2px(hasTitleImg() ? 115 : 110);
            if (hasPositiveFilmView) {
                contentHeight += DetailUtil.dp2px(50);
            }
            if (ServiceFacade.isLargeFont()) {
                int scale = (int)(ServiceFacade.getFontScale() * DetailUtil.dp2px(15.0f));
                contentHeight += scale;
            }
            mRootView.getLayoutParams().height = contentHeight;
            if (mViewIntroAtmosphereBg.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams frameLayoutParams = (ConstraintLayout.LayoutParams)mViewIntroAtmosphereBg.getLayoutParams();
                // -1 is UNSET in ConstraintLayout, so the image is no longer pinned to the parent
                // bottom and keeps the intrinsic height set next.
                frameLayoutParams.bottomToBottom = -1;
            }
            mViewIntroAtmosphereBg.getLayoutParams().height = bgHeight;
            // A background wider than the screen is center-cropped; a narrower one is stretched
            // with FIT_XY to fill the width.
            if (bgWidth > screen) {
                mViewIntroAtmosphereBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mViewIntroAtmosphereBg.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            mViewIntroAtmosphereBg.setImageDrawable(drawable);
            DebugConfig.isDebug();
        } else {
            callback.onFail();
        }
    }

    /**
     * The score and its right zone are shown only when the score data allows display on the detail
     * page. Tracking is bound whenever score data and a report exist, even if the score ends up
     * hidden.
     */
    private void updateIntroScoreView() {
        MiniScoreVO miniScoreData = mData == null ? null : mData.getMiniScoreData();
        if (miniScoreData != null) {
            ActionBean actionBean = mData == null ? null : mData.getActionBean();
            ReportBean report = actionBean == null ? null : actionBean.getReport();
            if (report != null) {
                DetailViewUtils.bindAutoTrackerWithArgs(mIntroScoreView, report, "miniScore", "all_tracker", null);
            }
            if (miniScoreData.mCanShowScoreInDetailPage) {
                mIntroScoreView.setScoreData(miniScoreData);
                mRightZoneView.setVisibility(View.VISIBLE);
                mIntroScoreView.setVisibility(View.VISIBLE);
            } else {
                mIntroScoreView.setVisibility(View.GONE);
            }
        } else {
            mIntroScoreView.setVisibility(View.GONE);
        }
    }

    /**
     * The short description is hidden when its text is empty, so it takes no space.
     */
    private void updateShortDescTextViewUI() {
        if (mShortDescView == null || mData == null) {
            return;
        }
        if (TextUtils.isEmpty(mData.getShortDesc())) {
            mShortDescView.setVisibility(View.GONE);
        } else {
            mShortDescView.setVisibility(View.VISIBLE);
            mShortDescView.setText(mData.getShortDesc());
        }
    }

    /**
     * Flips the expand state, then redraws the description and its arrow. The title is left
     * unchanged.
     */
    @Override
    public void updateInnerDescView() {
        mShowCompleteDesc = !mShowCompleteDesc;
        updateCompleteDescTextViewUI();
        updateMoreIconViewDirection();
    }

    /**
     * Flips the expand state and updates only the title arrow and the title's single-line setting.
     */
    @Override
    public void updateMoreTitle() {
        mShowCompleteDesc = !mShowCompleteDesc;
        updateTitleMoreIconViewDirection();
        updateMainTitleStyle();
    }

    /**
     * Flips the expand state once and updates the description, the title arrow and the title style
     * together, so they stay in step.
     */
    @Override
    public void updateInnerDescViewAndTitle() {
        mShowCompleteDesc = !mShowCompleteDesc;
        updateCompleteDescTextViewUI();
        updateTitleMoreIconViewDirection();
        updateMainTitleStyle();
    }

    /**
     * Collapsed means single-line. Expanding lets the title wrap to show its full text.
     */
    private void updateMainTitleStyle() {
        mTitle.setSingleLine(!mShowCompleteDesc);
    }

    private YKTextView mCompleteDescView;

    /**
     * When the page shows performers and the model has them, they go on a line of their own above
     * the description, as "A, B" + "\n" + description. Otherwise only the description is returned.
     */
    private String getCompleteDescContent() {
        if (mPresenter != null && DetailUtil.isShowPerformers(mPresenter.getIActivityData()) && !TextUtils.isEmpty(mData.getPerformers())) {
            return mData.getPerformers() + "\n" + mData.getCompleteDesc();
        }
        return mData.getCompleteDesc();
    }

    /**
     * Compares the text on screen with the newly built content and collapses the description when
     * they differ, then redraws. Rebinding the same content keeps the user's expanded state.
     */
    private void updateCompleteDesc() {
        if (mCompleteDescView == null || mData == null) {
            return;
        }
        final CharSequence currentText = mCompleteDescView.getText();
        final String textById = getCompleteDescContent();
        boolean hasChanged = !DetailUtils.textEquals(currentText, textById);
        if (hasChanged) {
            // 文字变化 恢复收起状态
            mShowCompleteDesc = false;
        }
        updateCompleteDescTextViewUI();
    }

    /**
     * The full description is visible only when expanded and non-empty, so an empty description
     * stays hidden even after an expand toggle.
     */
    private void updateCompleteDescTextViewUI() {
        if (mShowCompleteDesc && !TextUtils.isEmpty(getCompleteDescContent())) {
            mCompleteDescView.setVisibility(View.VISIBLE);
            mCompleteDescView.setText(getCompleteDescContent());
            DetailViewUtils.applyPrimaryTextStyle(mCompleteDescView);
        } else {
            mCompleteDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the first entry with non-empty text whose type is the hot type or the VV type,
     * ignoring case. For example, in [BULLET, VV, PLAY_VV] it returns the VV entry. It returns
     * null for a null or empty list.
     */
    private SubTitlesBean getFirstSubTitleLabel(List<SubTitlesBean> subTitlesBeans) {
        SubTitlesBean firstShowBean = null;
        if (subTitlesBeans != null && subTitlesBeans.size() != 0) {
            for (SubTitlesBean bean : subTitlesBeans) {
                String type = bean.getSubtitleType();
                if (!TextUtils.isEmpty(bean.getSubtitle())) {
                    if (LABEL_TYPE_HOT.equalsIgnoreCase(type)) {
                        firstShowBean = bean;
                        break;
                    } else if (LABEL_TYPE_VV.equalsIgnoreCase(type)) {
                        firstShowBean = bean;
                        break;
                    }
                }
            }
        }
        return firstShowBean;
    }

    /**
     * Text is the VV icon string, the count and the padding. For example, "2.3M" with SEPARATE
     * padding gives the icon, "2.3M" and " · ".
     */
    private void updateVVLabelUI(SubTitlesBean vvLabelBean, String rightPadding) {
        String iconVv = mHeatOrVV.getResources().getString(R.string.detail_base_icon_font_vv);
        mHeatOrVV.setText(String.format("%s%s%s", iconVv, vvLabelBean.getSubtitle(), rightPadding));
        mHeatOrVV.setVisibility(View.VISIBLE);
    }

    /**
     * Colors the heat value by range: below 3000 uses the low color, values strictly between 3000
     * and 6000 use the middle color, and the rest keep the default. For example, 2500 is low, 4500
     * is middle and 7000 keeps the default. An atmosphere subtitle color, when set, overrides all
     * of these.
     */
    private void updateHotLabelUI(SubTitlesBean hotLabelBean, String rightPadding) {
        if (hotLabelBean == null || TextUtils.isEmpty(hotLabelBean.getSubtitle())) {
            return;
        }
        int heatColorRes = R.color.detail_heat_value_grater_than_6000;
        int heatValue = 0;
        try {
            // A subtitle that is not a plain integer, such as "1.2k", hides mHeatOrVV and returns.
            heatValue = Integer.parseInt(hotLabelBean.getSubtitle());
        } catch (Throwable e) {
            mHeatOrVV.setVisibility(View.GONE);
            return;
        }
        if (heatValue < HEAT_VALUE_3000) {
            heatColorRes = R.color.detail_heat_value_less_than_3000;
        } else if (heatValue > HEAT_VALUE_3000 && heatValue < HEAT_VALUE_6000) {
            heatColorRes = R.color.detail_heat_value_3000_6000;
        }
        // Html.fromHtml turns the character reference into a single character placed before the
        // value.
        String hotLabelInfo = "&#xe6ff;" + hotLabelBean.getSubtitle();

        mHeatOrVV.setText(Html.fromHtml(hotLabelInfo));
        mHeatOrVV.setVisibility(View.VISIBLE);
        updateTextColorWithAtmosphereCheck(mHeatOrVV, ContextCompat.getColor(getContext(), heatColorRes));
    }

    /**
     * Hides the label when there is no bean and otherwise sends it to the hot or VV renderer by
     * type. The Pugv color is applied last, so it overrides the renderers' colors.
     */
    private void updateFirstSubTitleLabel(SubTitlesBean firstSubBean, String rightPadding) {
        if (mHeatOrVV == null) {
            return;
        }
        if (firstSubBean == null) {
            mHeatOrVV.setVisibility(View.GONE);
            return;
        }
        if (LABEL_TYPE_HOT.equalsIgnoreCase(firstSubBean.getSubtitleType())) {
            updateHotLabelUI(firstSubBean, rightPadding);
        } else if (LABEL_TYPE_VV.equalsIgnoreCase(firstSubBean.getSubtitleType())) {
            updateVVLabelUI(firstSubBean, rightPadding);
        }

        checkStyleIfPugv();
    }

    /**
     * On Pugv pages with an empty subtitle label, a non-empty more text is prefixed with "· ". A
     * non-empty label is made visible instead. Callers run it after the label text is set.
     */
    private void checkPugvStyle() {
        if (mPresenter != null && DetailUtil.isPugv(mPresenter.getIActivityData())
                && mSubtitleLabelView != null && mMoreTextView != null) {
            // Pugv对于空样式样式的修改
            if (TextUtils.isEmpty(mSubtitleLabelView.getText()) && !TextUtils.isEmpty(mMoreTextView.getText())) {
                mMoreTextView.setText("· " + mMoreTextView.getText());
            } else if (!TextUtils.isEmpty(mSubtitleLabelView.getText())) {
                mSubtitleLabelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On Pugv pages the heat or VV text always takes the brand info color, whatever color the
     * renderer chose.
     */
    private void checkStyleIfPugv() {
        if (mPresenter != null && DetailUtil.isPugv(mPresenter.getIActivityData())) {
            // Pugv对于非空样式的修改
            mHeatOrVV.setTextColor(getContext().getResources().getColor(R.color.ykn_brand_info));
        }
    }

    /**
     * Returns the first entry of the bullet type, ignoring case, with non-empty text, or null.
     */
    private SubTitlesBean getBulletTitleLabel(List<SubTitlesBean> subTitlesBeans) {
        SubTitlesBean firstShowBean = null;
        if (subTitlesBeans != null && subTitlesBeans.size() != 0) {
            for (SubTitlesBean bean : subTitlesBeans) {
                String type = bean.getSubtitleType();
                if (!TextUtils.isEmpty(bean.getSubtitle()) && LABEL_TYPE_BULLET.equalsIgnoreCase(type)) {
                    firstShowBean = bean;
                    break;
                }
            }
        }
        return firstShowBean;
    }

    /**
     * Shows the bullet icon plus count, or hides the view when there is no bullet entry. Pugv
     * pages get a transparent background, fixed 4/2/1/3dp padding and the secondary text style.
     * Other pages get the brand color and a fixed background color.
     */
    private void updateBulletTitleLabel(SubTitlesBean bulletLabelBean) {
        if (bulletLabelBean == null || TextUtils.isEmpty(bulletLabelBean.getSubtitle())) {
            mBulletView.setVisibility(View.GONE);
        } else {
            String iconBullet = mBulletView.getResources().getString(R.string.detail_base_icon_font_bullet);
            String textWithIcon = String.format("%s%s", iconBullet, bulletLabelBean.getSubtitle());
            mBulletView.setText(textWithIcon);
            mBulletView.setVisibility(View.VISIBLE);
            if (mPresenter != null && DetailUtil.isPugv(mPresenter.getIActivityData())) {
                mBulletView.setBackgroundColor(Color.TRANSPARENT);
                mBulletView.setPadding((int)DetailUtil.dp2pxFloat(getContext(), 4),
                        (int)DetailUtil.dp2pxFloat(getContext(), 2),
                        (int)DetailUtil.dp2pxFloat(getContext(), 1),
                        (int)DetailUtil.dp2pxFloat(getContext(), 3)
                );
                DetailViewUtils.applySecondaryTextStyle(mBulletView);
            } else {
                mBulletView.setTextColor(mBulletView.getResources().getColor(R.color.ykn_brand_info));

                mBulletView.setBackgroundColor(Color.parseColor("#12999999"));
            }
        }
    }

    /**
     * Hides and clears the label for an empty list. Otherwise it tells the label whether a visible
     * more text follows it, which only counts outside the new more-info style. checkPugvStyle runs
     * on every path.
     */
    private void updateSubtitleLabel(List<SubTitlesBean> subTitlesBeans) {
        if (mData == null || mSubtitleLabelView == null) {
            checkPugvStyle();
            return;
        }
        if (null == subTitlesBeans || subTitlesBeans.size() == 0) {
            mSubtitleLabelView.setText("");
            mSubtitleLabelView.setVisibility(View.GONE);
            checkPugvStyle();
            return;
        }
        boolean hasMoreTextView = mMoreTextView.getVisibility() == View.VISIBLE && !showNewMoreInfoStyle;
        mSubtitleLabelView.setSubTitles(subTitlesBeans, false, hasMoreTextView);
        DetailViewUtils.applySecondaryTextStyle(mSubtitleLabelView);
        checkPugvStyle();
    }

    @Override
    public ViewGroup getIntroduceRootView() {
        return mRootView;
    }

    @Override
    public boolean hasAtmosphere() {
        return !TextUtils.isEmpty(mIntroAtmosphereBgUrl);
    }

    @Override
    public boolean hasTitleImg() {
        return !TextUtils.isEmpty(mIntroAtmosphereTitleImgUrl);
    }

    /**
     * Each atmosphere getter looks up the data under key "10009" and returns a value only when it
     * is an IntroductionAtmoData.
     */
    private String getAtmosphereTitleImg() {
        BaseAtmosphereData data = DetailUtils.getAtmosphereData((Activity)getContext(), "10009");
        if (data instanceof IntroductionAtmoData) {
            IntroductionAtmoData introduce = (IntroductionAtmoData) data;
            return introduce.titleImg;
        }
        return null;
    }

    /**
     * -1 marks "no ratio" when there is no introduction atmosphere data.
     */
    private float getAtmosphereTitleImgRatio() {
        BaseAtmosphereData data = DetailUtils.getAtmosphereData((Activity)getContext(), "10009");
        if (data instanceof IntroductionAtmoData) {
            IntroductionAtmoData introduce = (IntroductionAtmoData) data;
            return introduce.titleImgRatio;
        }
        return -1;
    }

    /**
     * A color string that is empty or fails to parse yields null, so callers fall back to their
     * default colors instead of failing.
     */
    private Integer getAtmosphereSubtitleColor() {
        BaseAtmosphereData data = DetailUtils.getAtmosphereData((Activity)getContext(), "10009");
        if (data instanceof IntroductionAtmoData) {
            IntroductionAtmoData introduce = (IntroductionAtmoData) data;
            String color = introduce.subTileColor;
            if (TextUtils.isEmpty(color)) {
                return null;
            }
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A null or -1 title color falls back to the given resource color.
     */
    private int getAtmosphereTitleColor(int defColorId) {
        BaseAtmosphereData data = DetailUtils.getAtmosphereData((Activity)getContext(), "10009");
        if (data instanceof IntroductionAtmoData) {
            IntroductionAtmoData introduce = (IntroductionAtmoData) data;
            if (introduce.titleColor != null && introduce.titleColor != -1) {
                return introduce.titleColor;
            }
        }
        return getContext().getResources().getColor(defColorId);
    }

    /**
     * Returns without changes when the model has no component data. No binge data hides the button
     * and its placeholder. Otherwise the button is shown only if the component allows it for this
     * activity; then the presenter refreshes it, exposure is tracked and, for unsubscribed users,
     * a guide is scheduled.
     */
    private void updateBingeWatchUI() {
        ComponentData componentData = mData.getComponentData();
        if (componentData == null || mBingeWatch == null) {
            return;
        }
        BingeWatchingData bingeWatchData = mData.getBingeWatchingData();
        if (bingeWatchData == null) {
            mBingeWatch.setVisibility(View.GONE);
            mBingeWatchPlaceholder.setVisibility(View.GONE);
            return;
        }

        // The subscribed flag and the whole data object are kept as tags so onClick and
        // onRequestMockSubscribe can read the state without the model.
        mBingeWatch.setTag(R.id.intro_binge_watch_status, bingeWatchData.subscribed);
        mBingeWatch.setTag(R.id.intro_binge_watch_data, bingeWatchData);
        if (componentData.canShowBingeWatch((Activity)getContext())) {
            mRightZoneView.setVisibility(View.VISIBLE);
            mBingeWatch.setVisibility(View.VISIBLE);
            mBingeWatchPlaceholder.setVisibility(View.VISIBLE);
            mPresenter.refreshBingeWatch(mBingeWatch, bingeWatchData);
            mPresenter.notifyBingeWatchStatus(bingeWatchData.subscribed);
            if (bingeWatchData.getAction() != null && !DetailUtil.simpleMode) {
                BingeWatchingTracker.trackExposure(mPresenter.getIActivityData(), bingeWatchData.getAction().getReport(),
                        "additional", bingeWatchData.subscribed);
            }

            // The guide is scheduled only outside simple mode and only for users not yet
            // subscribed. Its views are hidden first, so a guide from an earlier bind does not
            // stay on screen.
            if (bingeWatchingGuideHelper != null && !DetailUtil.simpleMode && !bingeWatchData.subscribed) {
                // 展示加追引导
                BingeWatchingGuideHelper guideHelper = bingeWatchingGuideHelper;
                guideHelper.model = mData;
                guideHelper.presenter = mPresenter;
                if (guideHelper.guideImage != null) {
                    guideHelper.guideImage.setVisibility(View.GONE);
                    guideHelper.guideView.setVisibility(View.GONE);
                    guideHelper.guideImage.setBackground(ContextCompat.getDrawable(guideHelper.context,
                            R.drawable.bg_detail_follow_guide));
                }
                // The task is created once and the same Runnable instance is posted again on later
                // binds.
                if (guideHelper.showGuideTask == null) {
                    guideHelper.showGuideTask = guideHelper.new ShowGuideTask(null);
                }
                Logger2.error("BingeWatchingGuide", "加追引导，delayShowGuide");
                // The guide appears 2000ms after binding, on the main handler.
                MainHandler.get().postDelayed(guideHelper.showGuideTask, 2000L);
            }

            //加追关注按钮渲染完成打点
            PlayerUtils.markRendered(mBingeWatch, "additional.watching");
        } else {
            mBingeWatch.setVisibility(View.GONE);
            mBingeWatchPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the gift tip only when asked, outside simple mode and when isBase is false. It gets a
     * 5dp right margin when hasOrder is set, a background for atmosphere or normal pages, and the
     * given text color, and it sends a custom event whose spm depends on hasOrder.
     */
    @Override
    public void refreshBingeGiftTips(boolean hasOrder, int textCorlor, boolean isAtmo, boolean isBase, boolean showBageTips) {
        if (mBingeWatchGiftTips == null) {
            return;
        }

        if (showBageTips && !isBase && !DetailUtil.simpleMode) {
            if (mBingeWatchGiftTips.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) mBingeWatchGiftTips.getLayoutParams()).rightMargin = hasOrder ? DetailUtil.dp2px(5) : 0;
            }
            mBingeWatchGiftTips.setVisibility(View.VISIBLE);
            mBingeWatchGiftTips.setBackgroundResource(isAtmo ? R.drawable.detail_base_intro_follow_gift_atmo_bkg :
                    R.drawable.detail_base_intro_follow_gift_bkg);
            mBingeWatchGiftTips.setTextColor(textCorlor);

            ExposureParams exposureParams = BingeWatchingTracker.exposureParams;
            HashMap<String, String> properties = new HashMap<>(1);
            // For example, with hasOrder true the spm is the page's spm AB followed by
            // ".card_2.order_present"; otherwise ".additional.watching_present".
            String spm = PlayerUtHelper.getSpmAB() + (hasOrder ? ".card_2.order_present" : ".additional.watching_present");
            properties.put("spm", spm);
            ServiceFacade.trackCustomEvent(PlayerUtHelper.getPageName(), 2201, spm, "", "", properties);
        } else {
            mBingeWatchGiftTips.setVisibility(View.GONE);
        }

    }

    /**
     * Showing the reservation also hides the binge-watch button and its placeholder, so the right
     * zone never shows both. Hiding the reservation does not bring the binge-watch button back.
     */
    @Override
    public void setReservationViewVisibility(boolean visible) {
        if (visible) {
            mRightZoneView.setVisibility(View.VISIBLE);
            mBingeWatch.setVisibility(View.GONE);
            mBingeWatchPlaceholder.setVisibility(View.GONE);
            mReservationView.setVisibility(View.VISIBLE);
            mReservationSubTitleView.setVisibility(View.VISIBLE);
        } else {
            mReservationView.setVisibility(View.GONE);
            mReservationSubTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getReservationSubTitleView() {
        return mReservationSubTitleView;
    }

    @Override
    public View getReservationView() {
        return mReservationView;
    }

    /**
     * Builds the row under the title: the more text and icon, then the first heat or VV label, the
     * bullet label and the remaining labels. After that it checks after layout whether the labels
     * fit. The lists are copied before entries are removed, so the model's list is never changed.
     */
    private void updateSubTitle() {
        if (mData == null || mMoreIconView == null) {
            return;
        }

        updateSimpleMoreStyle();

        List<SubTitlesBean> subTitleBeanList = mData.getSubTitleBeanList();
        SubTitlesBean firstLabelBeanList = getFirstSubTitleLabel(subTitleBeanList);
        if (firstLabelBeanList != null) {
            subTitleBeanList = new ArrayList<>(subTitleBeanList);
            subTitleBeanList.remove(firstLabelBeanList);
        }

        boolean originIsEmpty = subTitleBeanList == null || subTitleBeanList.size() == 0;
        boolean isEmpty = originIsEmpty;
        // The padding is SEPARATE only when nothing is left after the first label and the page is
        // not Pugv. For example, [VV "2.3M"] alone gives "2.3M · ", while [VV, TAG] gives no
        // padding.
        String rightPadding = (isEmpty && !DetailUtil.isPugv(mPresenter.getIActivityData())) ? SEPARATE : "";
        updateFirstSubTitleLabel(firstLabelBeanList, rightPadding);

        // On pad devices the label view is shown whenever other labels exist, before the later
        // steps may hide it again.
        if (!originIsEmpty && ServiceFacade.isPadDevice((DebugConfig.getAppContext())) ){
            mSubtitleLabelView.setVisibility(View.VISIBLE);
        }

        SubTitlesBean bulletList = getBulletTitleLabel(subTitleBeanList);
        if (bulletList != null) {
            subTitleBeanList = new ArrayList<>(subTitleBeanList);
            subTitleBeanList.remove(bulletList);
        }
        updateBulletTitleLabel(bulletList);

        // With a theater item or a reservation the remaining labels are dropped, which clears and
        // hides the label view.
        updateSubtitleLabel(mData.getTheaterItemData() != null || mData.getReservationBean() != null
                ? null
                : subTitleBeanList);

        if (!DetailUtil.isPugv(mPresenter.getIActivityData())) {
            final String removeRightPadding = rightPadding;
            // A one-shot pre-draw check that removes itself first. If the label's first line is
            // cut off, the whole label is hidden. If that leaves the label hidden and the first
            // label had no separator, the first label is redrawn with SEPARATE.
            mSubtitleLabelView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw(){
                            mSubtitleLabelView.getViewTreeObserver().removeOnPreDrawListener(this);
                            Layout layout = mSubtitleLabelView.getLayout();
                            if (layout != null) {
                                if (layout.getEllipsisCount(0) > 0) {
                                    mSubtitleLabelView.setVisibility(View.GONE);
                                } else {
                                    mSubtitleLabelView.setVisibility(View.VISIBLE);
                                }
                            }
                            if (mSubtitleLabelView.getVisibility() == View.GONE &&
                                !IntroductionView.SEPARATE.equals(removeRightPadding)) {
                                IntroductionView.this.updateFirstSubTitleLabel(firstLabelBeanList, IntroductionView.SEPARATE);
                            }
                            return true;
                        }
                    }
            );
        }

        // With neither the more row nor the labels visible, the heat or VV label would stand
        // alone, so it is hidden too.
        if (mMoreHolder.getVisibility() == View.GONE
                && mSubtitleLabelView.getVisibility() == View.GONE) {
            if (mHeatOrVV.getVisibility() == View.VISIBLE) {
                mHeatOrVV.setVisibility(View.GONE);
            }
        }

        // Uses positions from the last layout pass: if the more row starts left of the heat
        // label's right edge, the heat, label and bullet views are hidden. This does not apply on
        // pad layouts or Pugv pages.
        if(mMoreHolder.getLeft() < mHeatOrVV.getRight() && !ServiceFacade.isPadLayout() && !DetailUtil.isPugv(mPresenter.getIActivityData()) ){
            mHeatOrVV.setVisibility(View.GONE);
            mSubtitleLabelView.setVisibility(View.GONE);
            mBulletView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the more text and icon, then handles Pugv pages, which show either the IP-area block
     * or the same text inside the more row. mMoreHolder is visible when its text or icon is,
     * except in the new more-info style, and both get the tertiary color unless an atmosphere
     * color is set.
     */
    private void updateSimpleMoreStyle() {
        updateMoreIconView();
        updateMoreTextView();
        boolean hasIpArea = false;
        IntroductionData data = mData.getIntroductionData();
        if (data != null) {
            // An IP area counts only when a non-null entry of type "IP_AREA" has non-empty text.
            // The scan stops at the first such entry.
            List<SubTitlesBean> subTitlesBeanList = data.labels;
            if (subTitlesBeanList != null && subTitlesBeanList.size() != 0) {
                for (int i = 0; i < data.labels.size(); i++) {
                    SubTitlesBean labelsBean = data.labels.get(i);
                    if (labelsBean != null && !TextUtils.isEmpty(labelsBean.getSubtitle())) {
                        if (TextUtils.equals("IP_AREA", labelsBean.getSubtitleType())) {
                            hasIpArea = true;
                            break;
                        }
                    }
                }
            }
        }

        if (DetailUtil.isPugv(mPresenter.getIActivityData())) {
            if (hasIpArea) {
                updateShortBeLongTextView();
                mSubtitleShortbelongViewGroup.setVisibility(View.VISIBLE);
            } else {
                mSubtitleShortbelongViewGroup.setVisibility(View.GONE);
                updateMorePugvTextView();
                // Without an IP area, a short-belong action whose type is not "NON" makes the more
                // icon visible, overriding updateMoreIconView's Pugv rule.
                if (mData != null && mData.getShortBeLongAction() != null && !"NON".equals(mData.getShortBeLongAction().getType())) {
                    mMoreIconView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mSubtitleShortbelongViewGroup.setVisibility(View.GONE);
        }

        boolean shouldSetMoreHolderVisible = mMoreTextView.getVisibility() == View.VISIBLE || mMoreIconView.getVisibility() == View.VISIBLE;
        if (showNewMoreInfoStyle) {
            shouldSetMoreHolderVisible = false;
        }
        mMoreHolder.setVisibility(shouldSetMoreHolderVisible ? View.VISIBLE : View.GONE);
        int primaryTextColor = getContext().getResources().getColor(R.color.ykn_tertiary_info);
        updateTextColorWithAtmosphereCheck(mMoreTextView, primaryTextColor);
        updateTextColorWithAtmosphereCheck(mMoreIconView, primaryTextColor);
    }

    /**
     * Empty text hides both the text and the icon. Otherwise the text is shown and the icon
     * follows the action type.
     */
    private void updateShortBeLongTextView() {
        String des = mData.getSubtitlePugvShortbelong();
        if (TextUtils.isEmpty(des)) {
            mSubtitleShortbelongTextView.setVisibility(View.GONE);
            mSubtitleShortbelongIconView.setVisibility(View.GONE);
        } else {
            mSubtitleShortbelongTextView.setVisibility(View.VISIBLE);
            mSubtitleShortbelongTextView.setText(des);
            updateShortBeLongIconView();
        }
    }

    /**
     * On Pugv pages without an IP area, the short-belong text goes into the more text view. It is
     * capped at 200dp wide when a short-belong action exists.
     */
    private void updateMorePugvTextView() {
        String des = mData.getSubtitlePugvShortbelong();
        if (TextUtils.isEmpty(des)) {
            mMoreTextView.setVisibility(View.GONE);
        } else {
            mMoreTextView.setVisibility(View.VISIBLE);
            mMoreTextView.setText(des);
            if (mData.getShortBeLongAction() != null) {
                mMoreTextView.setMaxWidth(DetailUtil.dp2px(200));
            }
        }
    }

    /**
     * The icon is shown only for an action with a type other than "NON". It is never hidden here;
     * updateShortBeLongTextView hides it for empty text.
     */
    private void updateShortBeLongIconView() {
        if (mData == null || mData.getShortBeLongAction() == null) {
            return;
        }
        if (!"NON".equals(mData.getShortBeLongAction().getType())) {
            mSubtitleShortbelongIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty subtitle hides the more text; otherwise it shows the subtitle.
     */
    private void updateMoreTextView() {
        String subtitle = mData.getSubtitle();
        if (TextUtils.isEmpty(subtitle)) {
            mMoreTextView.setVisibility(View.GONE);
        } else {
            mMoreTextView.setVisibility(View.VISIBLE);
            mMoreTextView.setText(subtitle);
        }
    }

    /**
     * -1.0f means "use the default": the top uses d and the bottom uses ad, both already in
     * pixels. Any other value is in dp. For example, padding 12 becomes dp2px(12) while -1 keeps
     * d.
     */
    @Override
    public void updatePaddingHasDefault(float padding, float bottomPadding, int d, int ad) {
        if (mTopPaddingView == null) {
            return;
        }
        int topPadding = padding == -1.0f ? d : CommonUtil.dp2px(mTopPaddingView.getContext(), padding);
        int bottomPaddingPx = bottomPadding == -1.0f ? ad : CommonUtil.dp2px(mTopPaddingView.getContext(), bottomPadding);

        if (mTopPaddingView.getLayoutParams() != null) {
            mTopPaddingView.getLayoutParams().height = topPadding;
        }
        if (mBottomPaddingView != null && mBottomPaddingView.getLayoutParams() != null) {
            mBottomPaddingView.getLayoutParams().height = bottomPaddingPx;
        }

        // On the reserve style a visible function bar sits 8dp below the new top padding.
        Activity activity = (Activity) getContext();
        String detailStyle = null == activity ? "default" : TLogReporter.getDetailPageService(activity).getDetailStyle();
        if ("reserve_style".equals(detailStyle)) {
            if (mFunctionBarView.getVisibility() == View.VISIBLE && mFunctionBarView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)mFunctionBarView.getLayoutParams()).topMargin =  topPadding + DetailUtil.dp2px(8.0f);
            }
        }
    }

    /**
     * Always hides the heat or VV label and the mark. With a reservation it also hides the labels
     * and the more text, then applies the reservation text sizing once.
     */
    @Override
    public void updateIntroBottomViewIfReservationExist(boolean isReservation){
        mHeatOrVV.setVisibility(View.GONE);
        mMarkTextView.setVisibility(View.GONE);
        if (isReservation) {
            mSubtitleLabelView.setVisibility(View.GONE);
            mMoreTextView.setVisibility(View.GONE);
        }
        textLargeYuyueAdapt();
    }

    @Override
    public void setDetailClickListener(DetailClickListener detailClickListener) {
        mDetailClickListener = detailClickListener;
    }

    @Override
    public DetailFunctionBar getFunctionBar() {
        return mFunctionBarView;
    }

    /**
     * The function bar is shown only on the reserve style. It takes the page's bar data and the
     * model's report, and then the presenter's small bottom bar is updated with the shared
     * builder. Other styles hide it.
     */
    @Override
    public void updateFunctionBar() {
        if (mFunctionBarView == null) {
            return;
        }
        Activity activity = (Activity) getContext();
        String detailStyle = null == activity ? "default" : TLogReporter.getDetailPageService(activity).getDetailStyle();
        if ("reserve_style".equals(detailStyle)) {
            mFunctionBarView.setVisibility(View.VISIBLE);

            Activity context = (Activity) getContext();
            ArrayList dataList = null == context ? null : TLogReporter.getDetailPageService(context).getFuncBarData();
            ReportBean report = (mData != null && mData.getActionBean() != null)
                    ? mData.getActionBean().getReport() : null;
            mFunctionBarView.setData(dataList, report);

            mPresenter.getInIntroSmallBottomBarHelp().update(mBuilder);
        } else {
            mFunctionBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards clicks with a code: 2 title, 1 score, 3 language or multi-view, 4 binge-watch, 5
     * theater. Nothing happens until a listener has been set.
     */
    @Override
    public void onClick(View view) {
        if (mDetailClickListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_intro_title_holder) {
            mDetailClickListener.onDetailViewClicked(view, 2, showNewMoreInfoStyle);
        } else if (id == R.id.v_intro_score) {
            mDetailClickListener.onDetailViewClicked(view, 1, null);
        } else if (id == R.id.tv_language_view) {
            if (mCurLanguageMode == LANGUAGE_MODE_LANGUAGE) {
                mDetailClickListener.onDetailViewClicked(view, 3, mLangCode);
            } else if (mCurLanguageMode == LANGUAGE_MODE_MULTI_VIEW) {
                mDetailClickListener.onDetailViewClicked(view, 3, view.getTag(R.id.cur_show_multi_view_tag));
            }
        } else if (id == R.id.b_binge_watching) {
            // Repeated taps are dropped when the toast helper's click check refuses, before any
            // forwarding or tracking.
            if (!ToastUtil2.isClickAllowed()) {
                return;
            }
            mDetailClickListener.onDetailViewClicked(view, 4, null);
            // Tracking and hiding the guide depend on the binge data tag set in
            // updateBingeWatchUI. A button that was never bound still forwards the click.
            Object bingeStatus = view.getTag(R.id.intro_binge_watch_data);
            if (bingeStatus instanceof BingeWatchingData) {
                BingeWatchingData data = (BingeWatchingData) bingeStatus;
                if (data.getAction() != null) {
                    BingeWatchingTracker.trackClick(mPresenter.getIActivityData(), data.getAction().getReport(),
                            "additional", data.subscribed);
                }
                if (bingeWatchingGuideHelper != null) {
                    bingeWatchingGuideHelper.hideGuide();
                }
            }
        } else if (id == R.id.theater_container) {
            ActionBean action = null;
            if (mData != null && mData.getTheaterItemData() != null && mData.getTheaterItemData().getAction() != null) {
                action = mData.getTheaterItemData().getAction();
            }
            mDetailClickListener.onDetailViewClicked(view, 5, action);
        }
    }

    /**
     * Needs a resolved activity and the theater container. The background runs first because it
     * sets the URLs behind hasAtmosphere and hasTitleImg, then the theater entry, then the
     * subtitle colors.
     */
    private void updateAtmosphereUI() {
        Activity activity = (mPresenter == null
                || mPresenter.getIActivityData() == null
                || mPresenter.getIActivityData().getPropertyProvider() == null
                || mPresenter.getIActivityData().getPropertyProvider().getActivity() == null)
                ? null
                : mPresenter.getIActivityData().getPropertyProvider().getActivity();
        if (activity == null || mTheaterContainer == null) {
            return;
        }
        handleIntroAtmosphereBg(activity);
        handleTheaterScene(activity);
        updateSubTitleColorWithAtmosphereCheck();
    }

    /**
     *  简介氛围架背景和标题
     */
    private void handleIntroAtmosphereBg(Activity activity) {
        BaseAtmosphereData data = DetailUtils.getAtmosphereData(activity, "10009");

        if (data instanceof IntroductionAtmoData) {
            IntroductionAtmoData atmoData = (IntroductionAtmoData) data;
            mIntroAtmosphereBgUrl = atmoData.getBgUrl();
            mIntroAtmosphereTitleImgUrl = atmoData.titleImg;
            if (!TextUtils.isEmpty(mIntroAtmosphereBgUrl)) {
                mViewIntroAtmosphereBg.setVisibility(View.VISIBLE);
                // With async loading on, the image is fetched as a drawable and sized by
                // centerCropIntroBkgImg, and auto-release is turned off. Otherwise the URL goes
                // straight to the image view with zero height, pinned to the parent bottom.
                if (DetailFeatureSwitches.isAsyncAtmosphereBgEnabled()) {
                    mViewIntroAtmosphereBg.setAutoRelease(false);
                    DetailUtils.loadDrawable(mIntroAtmosphereBgUrl, new DrawableCallback() {
                        @Override
                        public void onDrawableReady(String imgUrl, Drawable drawable) {
                            centerCropIntroBkgImg(this, drawable);
                        }

                        // Fallback height when the drawable cannot be used: 165dp with the
                        // positive-film header or 115dp without, plus the font-scaled 15dp for
                        // large fonts.
                        @Override
                        public void onFail() {
                            if (mRootView == null || mRootView.getLayoutParams() == null) {
                                return;
                            }
                            int contentHeight = DetailUtil.dp2px(hasPositiveFilmView ? 165 : 115);
                            if (ServiceFacade.isLargeFont()) {
                                int scale = (int) (ServiceFacade.getFontScale() * DetailUtil.dp2px(15.0f));
                                contentHeight += scale;
                            }
                            mRootView.getLayoutParams().height = contentHeight;
                        }
                    });
                } else {
                    // 占位不占高度
                    ViewGroup.LayoutParams layoutParams = mViewIntroAtmosphereBg.getLayoutParams();
                    // Height 0 with bottomToBottom 0, which is the parent id, makes the image
                    // stretch to the parent bottom.
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        layoutParams.height = 0;
                        ConstraintLayout.LayoutParams frameLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                        frameLayoutParams.bottomToBottom = 0;
                        mViewIntroAtmosphereBg.setLayoutParams(layoutParams);
                    }
                    if (mRootView != null && mRootView.getLayoutParams() != null) {
                        ViewGroup.LayoutParams introLayout = mRootView.getLayoutParams();
                        introLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mRootView.setLayoutParams(introLayout);
                    }
                    mViewIntroAtmosphereBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    mViewIntroAtmosphereBg.setImageUrl(mIntroAtmosphereBgUrl);
                }
            } else {
                resetAtmoView();
            }
        } else {
            // 不是氛围架场景,重置所有配置占位图
            resetAtmoView();
        }
    }

    /**
     * Shows the theater entry only when the data under key "10079" is a TheaterAtmoData with
     * isShowEntrance equal to 1 and the model has a theater item with a title. Otherwise it hides
     * the entry and clears isNeedAdapt.
     */
    private void handleTheaterScene(Activity activity) {
        BaseAtmosphereData data = DetailUtils.getAtmosphereData(activity, "10079");
        TheaterAtmoData theaterAtmoData = null;
        if (data instanceof TheaterAtmoData) {
            theaterAtmoData = (TheaterAtmoData) data;
        }

        if (theaterAtmoData == null
                || theaterAtmoData.isShowEntrance != 1
                || mData == null
                || mData.getTheaterItemData() == null
                || TextUtils.isEmpty(mData.getTheaterItemData().getTitle())) {
            mTheaterContainer.setVisibility(View.GONE);
            isNeedAdapt = false;
        } else {
            mTheaterContainer.setOnClickListener(this);
            mTheaterContainer.setVisibility(View.VISIBLE);
            mTheaterTextView.setVisibility(View.VISIBLE);
            mTheaterMore.setVisibility(View.VISIBLE);
            if (mData.getTheaterItemData().getAction() != null
                    && mData.getTheaterItemData().getAction().getReport() != null) {
                DetailViewUtils.bindAutoTracker(mTheaterContainer, mData.getTheaterItemData().getAction().getReport(), "all_tracker");
            }
            mTheaterTextView.setText(mData.getTheaterItemData().getTitle());

            int atoColor = ContextCompat.getColor(mTheaterTextView.getContext(), R.color.ykn_tertiary_info);
            updateTextColorWithAtmosphereCheck(mTheaterTextView, atoColor);
            updateTextColorWithAtmosphereCheck(mTheaterMore, atoColor);

            // The layout margin is recorded and scaled once. For example, 4px at font scale 1.5
            // becomes 6px.
            if (markTheaterTopMargin == 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTheaterContainer.getLayoutParams();
                markTheaterTopMargin = params.topMargin;
                params.topMargin = (int) (ServiceFacade.getFontScale() * markTheaterTopMargin);
                mTheaterContainer.setLayoutParams(params);
                isNeedAdapt = true;
            }
        }
    }

    /**
     * Returns the card to wrap-content height, clears both atmosphere URLs so hasAtmosphere and
     * hasTitleImg turn false, and removes and hides the background image.
     */
    private void resetAtmoView(){
        if (mRootView != null && mRootView.getLayoutParams() != null) {
            ViewGroup.LayoutParams introLayout = mRootView.getLayoutParams();
            introLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRootView.setLayoutParams(introLayout);
        }
        mIntroAtmosphereBgUrl = null;
        mIntroAtmosphereTitleImgUrl = null;
        if (mViewIntroAtmosphereBg != null) {
            mViewIntroAtmosphereBg.setImageDrawable(null);
            mViewIntroAtmosphereBg.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first walk that sets the color on every TextView under v. A null color returns without
     * changes.
     */
    private void setChildTextViewColor(View v, Integer textColor) {
        if (v == null || textColor == null) {
            return;
        }

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setChildTextViewColor(vg.getChildAt(i), textColor);
            }
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setTextColor(textColor);
        }
    }

    /**
     * Recolors every text under the subtitle holder only when an atmosphere subtitle color exists;
     * otherwise existing colors stay.
     */
    private void updateSubTitleColorWithAtmosphereCheck() {
        if (mSubTitleHolder == null) {
            return;
        }
        Integer atmoColor = getAtmosphereSubtitleColor();
        if (atmoColor == null) {
            return;
        }
        setChildTextViewColor(mSubTitleHolder, atmoColor);
    }

    /**
     * Uses the atmosphere subtitle color when set and defColor otherwise.
     */
    private void updateTextColorWithAtmosphereCheck(TextView textView, int defColor) {
        if (textView == null) {
            return;
        }
        Integer atmoColor = getAtmosphereSubtitleColor();
        textView.setTextColor(atmoColor != null ? atmoColor : defColor);
    }

    /**
     * Like updateTextColorWithAtmosphereCheck but for many views, and with no default: without an
     * atmosphere color the views keep their colors. Null entries are skipped.
     */
    private void updateTextCheckWithAtmosphereCheck(TextView ...textViews) {
        if (textViews == null || textViews.length == 0) {
            return;
        }
        Integer atmoColor = getAtmosphereSubtitleColor();
        if (atmoColor == null) {
            return;
        }
        for (int i = 0; i < textViews.length; i++) {
            TextView tv = textViews[i];
            if (tv == null) {
                continue;
            }
            tv.setTextColor(atmoColor);
        }
    }

    /**
     * Clicks the binge-watch button only when it is visible and its stored state differs from the
     * one requested, so the change goes through the normal click path. It returns true only when
     * it clicked. For example, a request to subscribe while already subscribed returns false.
     */
    @Override
    public boolean onRequestMockSubscribe(boolean isSubscribe) {
        if (mBingeWatch == null || mBingeWatch.getVisibility() != View.VISIBLE) {
            return false;
        }
        Object bingeWatchTag = mBingeWatch.getTag(R.id.intro_binge_watch_data);
        if (bingeWatchTag instanceof BingeWatchingData && ((BingeWatchingData) bingeWatchTag).subscribed != isSubscribe) {
            mBingeWatch.performClick();
            return true;
        }

        return false;
    }

    @Override
    public Context getContext() {
        return this.renderView.getContext();
    }

    @Override
    public int getLanguageMode() {
        return mCurLanguageMode;
    }

    /**
     * Applies the reservation text sizing to the row views at most once per bind, and not at all
     * in responsive mode.
     */
    private void textLargeYuyueAdapt(){
        if (ResponsiveIntelligence.isResponsiveMode()){
            return;
        }

        if (!isYuyueAdapted ){
            int defaultSubSize = (int)getContext().getResources().getDimension(R.dimen.posteritem_subhead);
            DetailViewUtils.adaptLargeText(
                    defaultSubSize,
                    TEXT_SIZE_50,
                    mHeatOrVV, mTheaterTextView, mMarkTextView,
                    mTheaterMore, mSubtitleLabelView, mMoreTextView,
                    mMoreIconView, mReservationSubTitleView);
            isYuyueAdapted = true;
        }
    }

    /**
     * Sizes the row views from the subtitle dimension on every bind, skipping responsive mode, and
     * allows textLargeYuyueAdapt to run again.
     */
    private void updateTextLargeAdaptation() {
        if (ResponsiveIntelligence.isResponsiveMode()){
            return;
        }
        isYuyueAdapted = false;
        int defaultSubSize = (int)getContext().getResources().getDimension(R.dimen.detail_introduce_bar_subtitle_text_size);
        if (isNeedAdapt) {
            DetailViewUtils.adaptLargeText(
                    defaultSubSize, TEXT_SIZE_50,
                    mHeatOrVV, mTheaterTextView, mMarkTextView,
                    mShowMarkTextView, mTheaterMore, mSubtitleLabelView,
                    mMoreTextView, mMoreIconView, mReservationSubTitleView);
        } else {
            DetailViewUtils.adaptLargeText(
                    defaultSubSize, -1,
                    mHeatOrVV, mTheaterTextView, mMarkTextView,
                    mShowMarkTextView, mTheaterMore, mSubtitleLabelView,
                    mMoreTextView, mMoreIconView, mReservationSubTitleView);
        }
    }

    /**
     * True only when the mark, heat or VV label, bullet and theater entry are all GONE.
     */
    private boolean isGoneBeforeSubTitle() {
        return isGone(mMarkTextView) && isGone(mHeatOrVV) && isGone(mBulletView) && isGone(mTheaterContainer);
    }

    /**
     * Adds two values with special cases. Only r1 positive with r2 zero returns r1, for example
     * (10, 0) gives 10. Only r2 positive returns r2 + 1, for example (0, 7) gives 8. Otherwise an
     * odd positive r2 loses 1 before the sum, for example (10, 7) gives 16, and (0, 0) gives 0.
     */
    private int optHeightDP(int r1, int r2) {
        int result = 0;
        if (r1 > 0 && r2 == 0) {
            result = r1;
        } else if (r2 > 0 && r1 == 0) {
            result = r2 + 1;
        } else {
            // 奇数向下取偶
            if (r2 > 0 && (r2 % 2 != 0)) {
                r2 -= 1;
            }
            result =  r1 + r2;
        }
        return result;
    }

    /**
     * Adds 4 when exactly one side is positive and the other zero, and 5 to the sum otherwise. For
     * example, (10, 0) gives 14, (0, 7) gives 11, (10, 7) gives 22 and (0, 0) gives 5.
     */
    private int optNormalDP(int r1, int r2) {
        int result = 0;
        if (r1 > 0 && r2 == 0) {
            result = r1+4;
        } else if (r2 > 0 && r1 == 0) {
            result = r2+4;
        } else {
            result = r1 + r2 + 5;
        }
        return result;
    }

    /**
     * Hides the mark and its optional container unless the mark has a type, a range and range
     * text. It then renders with the plain renderer and scales the layout margin by the font scale
     * when the given topMargin is 0.
     */
    private void refreshMarkUI(AnthologyMarkSource.Mark2 mark, TextView markTv, ViewGroup markContainer, int topMargin) {
        if (mark == null || TextUtils.isEmpty(mark.markType) || mark.range == null || TextUtils.isEmpty(mark.range.text)) {
            markTv.setVisibility(View.GONE);
            if (markContainer != null) {
                markContainer.setVisibility(View.GONE);
            }
        } else {
            markTv.setVisibility(View.VISIBLE);
            if (markContainer != null) {
                markContainer.setVisibility(View.VISIBLE);
            }
            MarkRenderer.render(mark, markTv);
            if(topMargin == 0){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)markTv.getLayoutParams();
                topMargin = params.topMargin;
                params.topMargin = (int) (ServiceFacade.getFontScale() * topMargin);
                markTv.setLayoutParams(params);
            }
        }
    }

    /**
     * Shows the positive-film header only when the model has positive-film data. The header sits
     * in a ViewStub and is inflated on first use; later binds find the inflated view by id.
     * Without data an existing header is hidden.
     */
    private void updatePositiveFilmView() {
        hasPositiveFilmView = false;
        final View rootView = getRenderView();
        if (rootView == null || mData == null) {
            return;
        }
        View headerView = rootView.findViewById(R.id.zp_bar_layout);
        if (mData.getPositiveFilmData() == null) {
            if (headerView == null) {
                return;
            }
            // 没有数据, 不显示
            headerView.setVisibility(View.GONE);
            return;
        }
        // 有配置，显示
        if (headerView == null) {
            ViewStub stub = rootView.findViewById(R.id.zp_bar_layout_view_stub);
            if (stub != null) {
                stub.inflate();
            }
            headerView = rootView.findViewById(R.id.zp_bar_layout);
        }
        if (headerView == null) {
            return;
        }
        // Set only after the header exists, so the atmosphere height adds the 50dp only when the
        // header is really shown.
        hasPositiveFilmView = true;
        headerView.setVisibility(View.VISIBLE);

        final ImageView positiveBgImage = headerView.findViewById(R.id.bg_image);
        final TextView playIcon = headerView.findViewById(R.id.play_icon);
        final TextView moreText = headerView.findViewById(R.id.zp_more);
        DetailViewUtils.applyPrimaryTextStyle(playIcon);
        int imgId = R.drawable.detail_base_immersive_bg_f7f7f7_8px;
        int normalId = R.drawable.detail_base_bg_f7f7f7_8px;
        DetailViewUtils.setThemedBackground(positiveBgImage, "ykn_secondaryBackground",imgId, normalId);

        if (mData.getActionBean() != null) {
            DetailViewUtils.bindAutoTrackerWithArgs(headerView, mData.getActionBean().getReport(), "show", "all_tracker", null);
        }
        headerView.setVisibility(View.VISIBLE);
        final TextView videoName = headerView.findViewById(R.id.zp_video_name);
        final IntroductionLabelTextView subtitle = headerView.findViewById(R.id.zp_subtitle);
        DetailViewUtils.applyPrimaryTextStyle(videoName);
        DetailViewUtils.applySecondaryTextStyle(subtitle);
        // 设置视频标题
        videoName.setText(mData.getPositiveFilmData().getTitle());
        final List<SubTitlesBean> singleList = mData.getPositiveFilmData().subTitles;
        if (singleList != null && singleList.size() > 0) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setSubTitleList(singleList);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        if (moreText != null && !TextUtils.isEmpty(mData.getPositiveFilmData().moreText)) {
            moreText.setText(mData.getPositiveFilmData().moreText);
        }
        // The click sends the positive-film item, its level, the clicked view and a container
        // scope to the page service's "doAction". Without an item or service it does nothing.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComponentItem positiveFilmItem = mData.getPositiveFilmItemValue();
                if (positiveFilmItem != null) {
                    HashMap<String, Object> args = new HashMap<>(3);
                    args.put("action_level", ((PositiveFilmItemValue)positiveFilmItem.getProperty()).getLevel());
                    args.put("action_item", positiveFilmItem);
                    args.put("action_view", view);
                    args.put("targetScope", "container");
                    if (mPresenter != null && mPresenter.getPageIService() != null) {
                        mPresenter.getPageIService().invokeService("doAction", args);
                    }
                }
            }
        });
    }
}
