/*
 * Binds one introduction-and-function-bar card of a detail page to its layout: title, marks, heat
 * or view-count label, subtitle labels, short and expandable description, language or multi-view
 * switcher, score, binge-watch and reservation buttons, atmosphere background, theater entry,
 * extra blocks used only when DetailUtil.isPugv holds, source row and bottom function bar.
 * bindData stores the model and the bundle ids, picks which binge-watch button to use, then runs
 * updateView, whose fixed order matters because later steps read visibilities and flags set by
 * earlier ones. Clicks are forwarded with an integer code to the DetailClickListener set from
 * outside. The presenter calls back into the view to toggle the expanded description, the switcher
 * arrow, the selected language or view, and the reservation state. State shared between these
 * paths lives in fields such as mShowCompleteDesc, mCurLanguageMode, mLangCode and the cached top
 * margins, so repeated binds on the same view reuse it.
 */
package com.youku.detail.introfuncbarmerge.cmscard.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import app.common.helpers.MiscUtils;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import app.main.data.func.bottom.pad.BottomBarPadHelper;
import app.anthology.AnthologyMarkSource;
import com.app.feed.data.follow.FollowData;
import app.core.data.detail.model.BingeWatchingData;
import app.core.data.detail.model.ComponentData;
import app.core.data.detail.model.NcrSourceBean;
import app.core.data.detail.model.PugvBrandIconItem;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.PlayTimestamps;
import app.detail.select.DetailClickListener;
import app.playhistory.HistoryDeleter;
import app.netdata.model.AudioLanguage;
import app.log3.Logger2;
import app.player.helpers.PlayerUtHelper;
import app.pip.state.ResponsiveIntelligence;
import app.core.service.lookup.TLogReporter;
import app.core.theme.manager.ThemeManager3;
import app.platform.service.api.ui.ToastUtil2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.introduction.IntroductionData;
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
 * View side of the card's contract and its own click listener for the score, title holder,
 * language view, binge-watch buttons and theater entry, registered in initViews, bindData and
 * handleTheaterScene.
 */
public class IntroductionFuncBarMergeView extends AbsView<IntroductionFuncBarMergeContract.Presenter> implements
        IntroductionFuncBarMergeContract.View<IntroductionFuncBarMergeContract.Presenter>, View.OnClickListener {
    /**
     * Subtitle type, matched ignoring case, that sends a label to the bullet view instead of the
     * general subtitle label.
     */
    private static final String LABEL_TYPE_BULLET = "BULLET";

    /**
     * Subtitle types that go to mHeatOrVV: PLAY_VV is drawn as a coloured heat number and VV as
     * the view-count icon string followed by the text.
     */
    private static final String LABEL_TYPE_HOT = "PLAY_VV";
    private static final String LABEL_TYPE_VV = "VV";

    private static final String TAG = ".PadIntroView";
    public static final int TEXT_SIZE_70 = 70;
    /**
     * Cap passed to setTextSizeScaled by textLargeYuyueAdapt, and by updateTextLargeAdaptation
     * while isNeedAdapt is set; it holds 42.
     */
    public static final int TEXT_SIZE_50 = 42;
    /**
     * Appended after the heat or view-count text when no other subtitle follows it; it is a
     * non-final static, so a change affects every instance, and updateSubTitle compares against it
     * with equals.
     */
    public static String SEPARATE = " · ";
    /**
     * Thresholds used by updateHotLabelUI to choose one of three icon colours.
     */
    public static final int HEAT_VALUE_3000 = 3000;
    public static final int HEAT_VALUE_6000 = 6000;
    /**
     * Values of mCurLanguageMode. The single mLanguageView serves both the language and the
     * multi-view modes, and the mode decides what a click sends and how the arrow is redrawn.
     */
    public static final int LANGUAGE_MODE_EMPTY = 0;
    public static final int LANGUAGE_MODE_LANGUAGE = 1; // 展示语言切换区域
    public static final int LANGUAGE_MODE_MULTI_VIEW = 2; // 展示分镜切换区域

    /**
     * Views found once in initViews. Most are used later with no null check, so the layout must
     * contain each id looked up there.
     */
    private ViewGroup mRootView;
    private View mTopPaddingView;
    private View mBottomPaddingView;
    private TUrlImageView mViewIntroAtmosphereBg;

    private IntroScoreView mIntroScoreView;
    private LinearLayout mTheaterContainer;
    private TextView mTheaterTextView;
    private TextView mLanguageView;
    private YKIconFontTextView mHeatOrVV;
    private FrameLayout mPugvShowUpUserInfoViewContainer;
    private View mRightZoneView;

    private TextView mTitle;
    private View mTitleHolder;
    private TextView mMoreTextView;
    private TextView mTitleMoreIconView;

    private TextView mMarkTextView;
    private ViewGroup mShowMarkContainer;
    private TextView mShowMarkTextView;
    private TextView mMoreIconView;
    private IntroductionLabelTextView mSubtitleLabelView;
    private View mMoreHolder;

    /**
     * Replaced in bindData by one of two buttons chosen by the detail style, so the instance found
     * in initViews only serves until the first bind.
     */
    private TextView mBingeWatch;
    private TextView mReservationView;
    private TUrlImageView mBingeWatchGiftView;
    private YKTextView mCompleteDescView;
    private YKIconFontTextView mBulletView;
    private View mBrandIconArrow;
    private View mBrandIconContainer;
    private TUrlImageView mBrandInfoIcon;
    private TUrlImageView ncrSourceIcon;
    private View ncrSourceLayout;
    private TextView ncrSourceTv;
    private TextView mShortDescView;
    private YKTextView mReservationSubTitleView;

    /**
     * Receives every click forwarded by onClick; while it is null, onClick drops all clicks.
     */
    private DetailClickListener mDetailClickListener;
    /**
     * Created on the first bind that has bottom-bar items and reused by later binds.
     */
    private BottomBarPadHelper introBottomBarPadHelper;

    /**
     * Inflated at most once in updatePugvShowUI. Because inflate is called with attachToRoot true,
     * LayoutInflater returns the container, so this field holds the container and child lookups
     * search inside it.
     */
    private View mPugvShowUpUserInfoView;

    /**
     * Flipped by updateInnerDescView, updateInnerDescViewAndTitle and updateMoreTitle, and reset
     * to false by updateCompleteDesc whenever the text to show changes.
     */
    private boolean mShowCompleteDesc; // 显示完整的desc内容
    /**
     * Set only by updateLangViewArrow; picks the up or down arrow string for both the language and
     * the multi-view text.
     */
    private boolean mShowLanguagePopSheet; // 语言、分镜文字上下箭头状态

    /**
     * Kept so hasAtmosphere can report whether the last atmosphere update found a background URL.
     */
    private String mIntroAtmosphereBgUrl;
    private String mVideoId;
    private String mShowId;
    /**
     * Code used to look up the display name in the audio-language list. It starts from the bind
     * bundle, can be overwritten by play history, the presenter or updateLangView, and is what a
     * language-mode click sends.
     */
    private String mLangCode;

    /**
     * Set in updateTitle and read by onClick, updateLangView, updateMultiView and
     * updateLangViewArrow; until the first bind it stays empty, so those methods do nothing
     * useful.
     */
    private int mCurLanguageMode = LANGUAGE_MODE_EMPTY;

    /**
     * Model of the current bind, replaced as a whole by bindData.
     */
    public IntroductionFuncBarMergeContract.Model mData;

    private YKIconFontTextView mTheaterMore;

    private DetailFunctionBar mFunctionBar;
    private Guideline mGuideline;

    /**
     * Chosen in bindData and forced off by updateTitleMoreIconView while the switcher is visible.
     * When on, the more holder is always hidden and the title-side icon is decided after layout.
     */
    private boolean showNewMoreInfoStyle = false;
    /**
     * Original top margins, captured on first use. Zero means not yet captured, so the font-scale
     * step runs once per view instance. Example: a 10 px margin with font scale 1.2 becomes 12 px
     * and 10 is cached, so a second bind skips the step instead of scaling 12 to 14.
     */
    private int markTextViewTopMargin = 0;
    private int showMarkTextViewTopMargin = 0;
    private int markTheaterTopMargin = 0;

    /**
     * Set to true by handleTheaterScene on the bind that first scales the theater margin, and
     * cleared whenever the theater entry is hidden; updateTextLargeAdaptation reads it to choose
     * the capped text sizes.
     */
    private boolean isNeedAdapt = false;
    /**
     * Makes textLargeYuyueAdapt apply only once; updateTextLargeAdaptation clears it on each bind
     * so the next reservation update applies it again.
     */
    private boolean isYuyueAdapted = false;
    private boolean bingeWatchShouldVisibleByHonorResponsive = true;//活动是否显示追剧
    /**
     * The first flag holds the last window-mode request, the second records that the window-mode
     * setter itself hid the binge button, so that setter only restores a button it took away.
     */
    private boolean bingeGoneByHonorResponsive = false;

    /**
     * Finds all child views once. bindData must run before any update method, since most of them
     * read mData.
     */
    public IntroductionFuncBarMergeView(View view) {
        super(view);
        initViews(view);
    }

    /**
     * Only when DetailUtil.isPugv holds: an empty subtitle label with non-empty more text gets the
     * more text prefixed with a dot separator, otherwise a non-empty label is forced visible.
     * Example: empty label and more text "Updated" gives "· Updated". updateSubTitle resets the
     * more text through updateSimpleMoreStyle before this runs, so the prefix goes onto fresh text
     * on each bind.
     */
    private void checkPugvStyle() {
        if (mPresenter != null && DetailUtil.isPugv(mPresenter.getIActivityData())) {
            if (mSubtitleLabelView != null && mMoreTextView != null) {
                if (TextUtils.isEmpty(mSubtitleLabelView.getText()) && !TextUtils.isEmpty(mMoreTextView.getText())) {
                    mMoreTextView.setText(MiscUtils.newBuilder("· ").append((Object)mMoreTextView.getText()).toString());
                } else if (!TextUtils.isEmpty(mSubtitleLabelView.getText())) {
                    mSubtitleLabelView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only when DetailUtil.isPugv holds: gives the heat or view-count view a transparent
     * background, the tertiary colour on tablets or the brand-info colour elsewhere, tighter
     * padding, and writes a font-scaled 7.3 dp value into its ConstraintLayout params. It runs
     * after updateHotLabelUI or updateVVLabelUI, so this styling replaces the colours and padding
     * they set.
     */
    private void checkStyleIfPugv() {
        if (mPresenter != null && DetailUtil.isPugv(mPresenter.getIActivityData())) {
            if (DeviceUtils.isTablet()) {
                mHeatOrVV.setBackgroundColor(0);
                DetailViewUtils.setTertiaryInfoColor(mHeatOrVV);
            } else {
                mHeatOrVV.setBackgroundColor(0);
                mHeatOrVV.setTextColor(getContext().getResources().getColor(R.color.ykn_brand_info));
            }
            mHeatOrVV.setPadding(0, (int)DetailUtil.dp2px(getContext(), 2.0F), (int)DetailUtil.dp2px(getContext(), 1.0F), (int)DetailUtil.dp2px(getContext(), 2.0F));
            ViewGroup.LayoutParams layoutParams = mHeatOrVV.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)layoutParams;
                params.u = (int)(ServiceFacade.getFontScale() * DetailUtil.dp2pxInt(7.3F));
                mHeatOrVV.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Linear search by key that returns the first match or null. The list must not be null.
     */
    private IntroductionData.MultiViewBean findMultiViewBean(List<IntroductionData.MultiViewBean> multiViewBeanList,
                                                             String multiViewKey) {
        for (IntroductionData.MultiViewBean bean : multiViewBeanList) {
            if (bean.key.equals(multiViewKey)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose type is BULLET, ignoring case, and whose text is non-empty;
     * null for a null or empty list or when nothing matches.
     */
    private SubTitlesBean getBulletTitleLabel(List<SubTitlesBean> subtitleBeanList) {
        if (subtitleBeanList == null || subtitleBeanList.size() == 0) {
            return null;
        }

        // 判断是否有展示子标签
        for (SubTitlesBean subTitlesBean : subtitleBeanList) {
            String subtitleType = subTitlesBean.getSubtitleType();
            if (!TextUtils.isEmpty(subTitlesBean.getSubtitle()) && LABEL_TYPE_BULLET.equalsIgnoreCase(subtitleType)) {
                return subTitlesBean;
            }
        }
        return null;
    }

    /**
     * When DetailUtil.needShowPerformers holds, the performers line goes before the description,
     * joined by a newline. updateCompleteDesc compares this result with the text already shown to
     * detect a content change.
     */
    private String getCompleteDescContent() {
        if (this.mPresenter != null && DetailUtil.needShowPerformers(this.mPresenter.getIActivityData())) {
            return mData.getPerformers() + "\n" + mData.getCompleteDesc();
        }
        return mData.getCompleteDesc();
    }

    /**
     * Finds the display name of the current audio language in three steps: the play-history
     * record, then the presenter's now-playing code, then the earlier mLangCode. A found code
     * overwrites mLangCode, and the list is scanned for a bean with that code. Returns null when
     * no code is known or no bean matches. The list must not be null.
     */
    private String getCurrentPlayerLanguage(Context context, List<IntroductionData.LanguageBean> audioLanguageList) {
        // Prefers the show id; the video id is used only when the show id is empty.
        String id = TextUtils.isEmpty(mShowId) ? mVideoId : mShowId;
        String languageCode = null;

        if (!TextUtils.isEmpty(id)) {
            PlayHistoryInfo historyInfo = HistoryDeleter.getPlayHistory(context, id);
            // Any index outside the LANGUAGES table yields no code instead of throwing. Example:
            // index 2 in a table of at least three entries takes the third entry's code.
            if (historyInfo != null) {
                // lang可能为-1
                languageCode = historyInfo.lang >= 0 && historyInfo.lang < AudioLanguage.LANGUAGES.length ? AudioLanguage.LANGUAGES[historyInfo.lang].langCode : null;
                if (DetailUtil.isBlank(languageCode)) {
                    languageCode = null;
                }
            }
        }
        // Reached when history gave nothing usable; mPresenter is used directly here, so a
        // presenter must be attached before initLanguageView runs.
        if (DetailUtil.isBlank(languageCode)) {
            // 从IVideoData上获取
            languageCode = mPresenter.getNowPlayingLanguageCode();
        }

        // A blank result keeps the earlier mLangCode, for example the one passed in the bind
        // bundle.
        if (!DetailUtil.isBlank(languageCode)) {
            mLangCode = languageCode;
        }

        if (!DetailUtil.isBlank(mLangCode)) {
            for (IntroductionData.LanguageBean languageBean : audioLanguageList) {
                if (mLangCode.equals(languageBean.getLangCode())) {
                    return languageBean.getLang();
                }
            }
        }

        return null;
    }

    private SubTitlesBean getFirstSubTitleLabel(List<SubTitlesBean> subtitleBeanList) {
        if (subtitleBeanList == null || subtitleBeanList.size() == 0) {
            return null;
        }

        // 判断是否有展示子标签
        for (SubTitlesBean subTitlesBean : subtitleBeanList) {
            String subtitleType = subTitlesBean.getSubtitleType();
            if (!TextUtils.isEmpty(subTitlesBean.getSubtitle()) && (LABEL_TYPE_HOT.equalsIgnoreCase(subtitleType) || LABEL_TYPE_VV.equalsIgnoreCase(subtitleType))) {
                return subTitlesBean;
            }
        }
        return null;
    }

    /**
     * Decides the mode of the shared switcher view. A non-empty multi-view list wins and the
     * audio-language list is not looked at. Otherwise a non-empty audio-language list gives
     * language mode, and otherwise the view is hidden and the mode is empty. Example: both lists
     * non-empty gives LANGUAGE_MODE_MULTI_VIEW.
     */
    private int getLanguageAndUpdateLanguageView() {
        int languageMode = LANGUAGE_MODE_EMPTY;

        boolean hasMultiViewArea = false;
        if (mData.getMultiViews() != null && !mData.getMultiViews().isEmpty()) {
            hasMultiViewArea = true;
            languageMode = LANGUAGE_MODE_MULTI_VIEW;

            mLanguageView.setVisibility(View.VISIBLE);
            initMultiView();

        } else {
            mLanguageView.setVisibility(View.GONE);
        }

        if (hasMultiViewArea) {
            return languageMode;
        }

        if (mData.getAudioLanguageList() != null && !mData.getAudioLanguageList().isEmpty()) {
            languageMode = LANGUAGE_MODE_LANGUAGE;
            mLanguageView.setVisibility(View.VISIBLE);
            initLanguageView();
        } else {
            mLanguageView.setVisibility(View.GONE);
        }
        return languageMode;
    }

    /**
     * Returns the first bean flagged selected, or null when none is or the list is null.
     * initMultiView stores that result even when null, and the text redraw then leaves the view
     * unchanged.
     */
    private IntroductionData.MultiViewBean getSelectMultiViewBean(List<IntroductionData.MultiViewBean> multiViewBeanList) {
        if (multiViewBeanList != null) {
            for (IntroductionData.MultiViewBean bean : multiViewBeanList) {
                if (bean.selected) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Reads the atmosphere entry for key 10009 from the host activity. Only an
     * IntroductionAtmoData with a non-empty background URL shows the image. Every other case
     * clears and hides it, and hasAtmosphere is false after each of those cases.
     */
    private void handleIntroAtmosphereBg(Activity hostActivity) {
        BaseAtmosphereData baseAtmosphereData = DetailUtils.getAtmosphereData(hostActivity, "10009");

        if (baseAtmosphereData instanceof IntroductionAtmoData) {
            IntroductionAtmoData atmoData = (IntroductionAtmoData)baseAtmosphereData;
            mIntroAtmosphereBgUrl = atmoData.getBgUrl();
            if (!TextUtils.isEmpty(mIntroAtmosphereBgUrl)) {
                mViewIntroAtmosphereBg.setVisibility(View.VISIBLE);
                mViewIntroAtmosphereBg.setImageUrl(mIntroAtmosphereBgUrl);
            } else {
                mViewIntroAtmosphereBg.setImageUrl(null);
                mViewIntroAtmosphereBg.setVisibility(View.GONE);
            }
        } else {
            mIntroAtmosphereBgUrl = null;
            mViewIntroAtmosphereBg.setImageUrl(null);
            mViewIntroAtmosphereBg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the theater entry only when the 10079 atmosphere entry is a TheaterAtmoData whose
     * isShowEntrance is 1 and the model has a theater item with a non-empty title. Any other case
     * hides the entry and clears isNeedAdapt.
     */
    private void handleTheaterScene(Activity hostActivity) {
        BaseAtmosphereData baseAtmosphereData = DetailUtils.getAtmosphereData(hostActivity, "10079");

        TheaterAtmoData atmoData = null;
        if ((baseAtmosphereData instanceof TheaterAtmoData)) {
            atmoData = (TheaterAtmoData)baseAtmosphereData;
        }
        if (atmoData == null || atmoData.isShowEntrance != 1 || mData == null || mData.getTheaterItemData() == null || TextUtils.isEmpty(mData.getTheaterItemData().getTitle())) {
            mTheaterContainer.setVisibility(View.GONE);
            isNeedAdapt = false;
        } else {
            mTheaterContainer.setOnClickListener(this);
            mTheaterContainer.setVisibility(View.VISIBLE);
            mTheaterTextView.setVisibility(View.VISIBLE);
            mTheaterMore.setVisibility(View.VISIBLE);
            // Background colour comes from the atmosphere data. Title and arrow share one colour
            // that falls back to 0xFF222222 through parseColorOrDefault.
            mTheaterContainer.setBackgroundColor(DetailUtils.parseColor(atmoData.getBackgroundColor()));
            if (mData.getTheaterItemData().getAction() != null && mData.getTheaterItemData().getAction().getReport() != null) {
                DetailViewUtils.trackExposeReport(mTheaterContainer, mData.getTheaterItemData().getAction().getReport(), "all_tracker");
            }
            mTheaterTextView.setText(mData.getTheaterItemData().getTitle());
            int color = DetailUtils.parseColorOrDefault(atmoData.getTitleColor(), 0xFF222222);
            mTheaterTextView.setTextColor(color);
            mTheaterMore.setTextColor(color);
            // Scales the margin only on first use (see markTheaterTopMargin) and marks that the
            // capped text sizes are needed.
            if (markTheaterTopMargin == 0) {
                ViewGroup.MarginLayoutParams markLayoutParams = (ViewGroup.MarginLayoutParams)mTheaterContainer.getLayoutParams();
                markTheaterTopMargin = markLayoutParams.topMargin;
                markLayoutParams.topMargin = (int)(markTheaterTopMargin * ServiceFacade.getFontScale());
                mTheaterContainer.setLayoutParams(markLayoutParams);
                isNeedAdapt = true;
            }
        }
    }

    private int holdViewLayoutId() {
        return R.layout.introduction_component_ly;
    }

    /**
     * 初始化语言切换
     */
    private void initLanguageView() {
        // Needs a non-empty audio-language list, which getLanguageAndUpdateLanguageView checks
        // before calling.
        if (mData == null || mLanguageView == null)
            return;

        // The shown name is kept in the view's plain tag, so updateLanguageTextWithArrowStatus and
        // updateLangView can redraw it later.
        String currentPlayerLanguage = getCurrentPlayerLanguage(getContext(), mData.getAudioLanguageList());
        if (TextUtils.isEmpty(currentPlayerLanguage)) {
            // 保持语言不变
            currentPlayerLanguage = (String)mLanguageView.getTag();
            // With no earlier tag either, the first language in the list is shown. Example: list
            // [A, B], nothing resolved and no tag gives A.
            if (TextUtils.isEmpty(currentPlayerLanguage))
                currentPlayerLanguage = mData.getAudioLanguageList().get(0).getLang();
        }
        mLanguageView.setTag(currentPlayerLanguage);
        updateLanguageTextWithArrowStatus();

        // The exposure report for the switcher is attached only when the model has an action bean.
        if (mData.getActionBean() != null) {
            ReportBean report = mData.getActionBean().getReport();
            DetailViewUtils.trackReportWithExtra(mLanguageView, report, "yy_entry", "all_tracker", null);
        }
    }

    /**
     * 初始化分镜切换
     */
    private void initMultiView() {
        // Stores the selected multi-view bean under its own tag id, apart from the plain tag used
        // in language mode, then draws its label.
        if (mData == null || mLanguageView == null)
            return;
        IntroductionData.MultiViewBean selectMultiViewBean = getSelectMultiViewBean(mData.getMultiViews());
        mLanguageView.setTag(R.id.cur_show_multi_view_tag, selectMultiViewBean);
        updateMultiViewTextWithArrowStatus();

        // Builds the exposure report locally from fixed spm and scm parts plus the component id.
        // Example: component id 123 gives scmC "123" and scmABCD
        // "20140719.function.123.other_other".
        ReportBean report = new ReportBean();
        report.setSpmAB(PlayerUtHelper.getPageSpmAB());
        report.setSpmC("card_x");
        report.setSpmD("shijiao");
        report.setSpmABCD(PlayerUtHelper.buildSpm("card_x.shijiao"));
        report.setScmAB("20140719.function");
        report.setScmC(Long.toString(mData.getComponentId()));
        report.setScmD("other_other");
        report.setScmABCD("20140719.function." + mData.getComponentId() + ".other_other");
        report.setArg1("");
        report.setTrackInfoStr("");
        DetailViewUtils.trackExposeReport(mLanguageView, report, "all_tracker");
    }

    /**
     * Finds every child view once and sets the click listener on the score, title holder, switcher
     * and default binge-watch button. The theater container is wired in handleTheaterScene and the
     * chosen binge button again in bindData.
     */
    private void initViews(View view) {
        mRootView = (ViewGroup)view.findViewById(R.id.intro_layout);
        mTopPaddingView = view.findViewById(R.id.top_padding_view);
        mBottomPaddingView = view.findViewById(R.id.bottom_padding_view);

        mViewIntroAtmosphereBg = view.findViewById(R.id.view_intro_atmosphere_bg);
        // The atmosphere image gets no fade-in and a transparent placeholder.
        mViewIntroAtmosphereBg.setFadeIn(false);
        mViewIntroAtmosphereBg.setPlaceHoldForeground(null);
        mViewIntroAtmosphereBg.setPlaceHoldImageResId(R.color.transparent);

        mIntroScoreView = view.findViewById(R.id.v_intro_score);
        mIntroScoreView.setOnClickListener(this);

        mTitleHolder = view.findViewById(R.id.ll_intro_title_holder);
        mTitleHolder.setOnClickListener(this);

        mMarkTextView = view.findViewById(R.id.tv_mark);
        mShowMarkContainer = view.findViewById(R.id.tv_showmark_container);
        mShowMarkTextView = view.findViewById(R.id.tv_show_mark);

        mTitle = view.findViewById(R.id.tv_title);
        mLanguageView = view.findViewById(R.id.tv_language_view);
        mLanguageView.setOnClickListener(this);
        DetailViewUtils.setTextSizeByToken(mLanguageView, "posteritem_subhead");
        mShowLanguagePopSheet = false;

        mHeatOrVV = view.findViewById(R.id.tv_heat_or_vv);
        mBrandIconContainer = view.findViewById(R.id.icon_brand_container);
        mBrandInfoIcon = view.findViewById(R.id.iv_icon_brand);
        mBrandIconArrow = view.findViewById(R.id.zp_more_icon);
        mPugvShowUpUserInfoViewContainer = view.findViewById(R.id.view_pugv_show_userinfo_container);
        mSubtitleLabelView = view.findViewById(R.id.tv_subtitle_label);

        mMoreTextView = view.findViewById(R.id.tv_more);
        mMoreIconView = view.findViewById(R.id.iv_more);
        mMoreHolder = view.findViewById(R.id.ll_more_holder);
        mTitleMoreIconView = view.findViewById(R.id.title_iv_more);

        mShortDescView = view.findViewById(R.id.tv_desc);
        mBingeWatch = view.findViewById(R.id.b_binge_watching);
        mBingeWatch.setOnClickListener(this);
        mBingeWatchGiftView = view.findViewById(R.id.binge_watch_gift);

        DetailViewUtils.scaleLayoutWidthByScreen(mBingeWatch);

        mReservationView = view.findViewById(R.id.btn_yuyue);
        DetailViewUtils.scaleLayoutWidthByScreen(mReservationView);
        DetailViewUtils.setTextSizeByToken(mReservationView, "posteritem_subhead");
        mRightZoneView = view.findViewById(R.id.r_right_zone);
        mCompleteDescView = (YKTextView)view.findViewById(R.id.complete_desc_id);
        mBulletView = view.findViewById(R.id.tv_bullet);

        // Hooks the one-time first-draw report onto the title, so it fires when the card is first
        // drawn.
        tryGetPageReadyToInteractiveTime(mTitle);

        mTheaterContainer = view.findViewById(R.id.theater_container);
        mTheaterTextView = view.findViewById(R.id.tv_theater);
        mTheaterMore = view.findViewById(R.id.tv_theater_icon);
        mReservationSubTitleView = view.findViewById(R.id.tv_yuyue);
        mGuideline = view.findViewById(R.id.guide_line);
        mFunctionBar = view.findViewById(R.id.detail_func_bar);
        ncrSourceLayout = view.findViewById(R.id.ncr_source_layout);
        ncrSourceIcon = view.findViewById(R.id.ncr_source_icon);
        ncrSourceTv = view.findViewById(R.id.ncr_source_text);

        // The root's left margin is set from the page margin helper.
        if (mRootView != null && mRootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)mRootView.getLayoutParams()).leftMargin = DetailUtil.getPageMargin(mRootView.getContext());
        }
    }

    /**
     * A null view counts as not gone, so a missing view keeps isGoneBeforeSubTitle false.
     */
    private boolean isGone(View view) {
        return view != null && view.getVisibility() == View.GONE;
    }

    /**
     * True only when the mark, heat or view-count, bullet and theater views are all gone, meaning
     * nothing sits before the subtitle label.
     */
    private boolean isGoneBeforeSubTitle() {
        return isGone(mMarkTextView) && isGone(mHeatOrVV) && isGone(mBulletView) && isGone(mTheaterContainer);
    }

    private int optHeightDP(int dp1, int dp2) {
        if (dp1 > 0 && dp2 == 0) {
            return dp1;
        } else if (dp2 > 0 && dp1 == 0) {
            return dp2 + 1;
        } else {
            return dp1 + (dp2 > 0 && dp2 % 2 != 0 ? dp2 - 1 : dp2);
        }
    }

    private int optNormalDP(int dp1, int dp2) {
        if (dp1 > 0 && dp2 == 0) {
            return dp1 + 4;
        } else if (dp2 > 0 && dp1 == 0) {
            return dp2 + 4;
        } else {
            return dp1 + dp2 + 5;
        }
    }

    private void refreshMarkUI(AnthologyMarkSource.Mark2 markBean, final TextView markText, final ViewGroup markContainer, int tag) {
        if (markBean == null || TextUtils.isEmpty(markBean.type) || markBean.data == null || TextUtils.isEmpty(markBean.data.text)) {
            markText.setVisibility(View.GONE);
            if (markContainer != null) {
                markContainer.setVisibility(View.GONE);
            }
            return;
        }
        markText.setVisibility(View.VISIBLE);
        if (markContainer != null)
            markContainer.setVisibility(View.VISIBLE);
        MarkRenderer.renderMark(markBean, markText);
        if (tag == 0) {
            ViewGroup.MarginLayoutParams markLayoutParams = (ViewGroup.MarginLayoutParams)markText.getLayoutParams();
            markLayoutParams.topMargin = (int)(markLayoutParams.topMargin * ServiceFacade.getFontScale());
            markText.setLayoutParams(markLayoutParams);
        }
    }

    /**
     * Shrinks the reservation-related texts to the capped size once. It is skipped entirely when
     * ResponsiveIntelligence reports support.
     */
    private void textLargeYuyueAdapt() {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }
        if (!isYuyueAdapted) {
            DetailViewUtils.setTextSizeScaled((int)getContext().getResources().getDimension(R.dimen.posteritem_subhead), TEXT_SIZE_50, mTheaterTextView, mMarkTextView, mTheaterMore, mSubtitleLabelView, mMoreTextView, mMoreIconView, mReservationSubTitleView);
            isYuyueAdapted = true;
        }
    }

    /*
     * 简介首次绘制时的TTI打点
     */
    public static void tryGetPageReadyToInteractiveTime(final View view) {
        // Static so any view can carry the hook; a null view is ignored.
        if (view == null)
            return;

        // Any failure while registering is swallowed and only logged in debug builds.
        try {
            view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                // Flag on this listener instance, so each registration reports at most once even
                // though removal is delayed.
                public boolean reported;

                @Override
                public void onDraw() {
                    if (reported)
                        return;

                    // Set before anything else, so draws that arrive before removal return at
                    // once.
                    reported = true;
                    TLogReporter.getTracker().track("page_display_intro");
                    long now = System.currentTimeMillis();
                    // -1 means no player start time has been recorded yet; the first intro draw
                    // then stores the current time.
                    if (PlayTimestamps.playerInitStartTs == -1) {
                        PlayTimestamps.playerInitStartTs = now;
                    }

                    // Removal is posted because ViewTreeObserver does not allow removing an
                    // OnDrawListener while it is dispatching onDraw. isAlive is checked because
                    // the observer may no longer be usable when the runnable runs.
                    final ViewTreeObserver.OnDrawListener listener = this;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.getViewTreeObserver().isAlive()) {
                                view.getViewTreeObserver().removeOnDrawListener(listener);
                            }
                        }
                    });

                    // 统计简介卡的TTI时间点
                    TLogReporter.getReporter().reportTLog("播放页业务", "cms数据", "简介可见");
                }
            });
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                Log.e(TAG, MiscUtils.newBuilder("error：").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * 根据氛围数据更新当前的UI
     */
    private void updateAtmosphereUI() {
        //获取hostActivity活动数据
        Activity hostActivity = mPresenter != null && mPresenter.getIActivityData() != null && mPresenter.getIActivityData().getPropertyProvider() != null && mPresenter.getIActivityData().getPropertyProvider().getActivity() != null ? mPresenter.getIActivityData().getPropertyProvider().getActivity() : null;
        // The host activity comes from the presenter's activity data through its property
        // provider, with each step null-checked. Without it, or without the theater container,
        // neither the background nor the theater entry is touched and both keep their earlier
        // state.
        if (hostActivity == null || mTheaterContainer == null)
            return;
        // Background first, then theater. handleTheaterScene sets isNeedAdapt, which
        // updateTextLargeAdaptation reads later in updateView.
        handleIntroAtmosphereBg(hostActivity);
        handleTheaterScene(hostActivity);
    }

    /*
     * 更新追剧UI
     */
    private void updateBingeWatchUI() {
        // Nothing changes when the component data or the button is missing; no binge-watch data
        // hides the button.
        ComponentData componentData = mData.getComponentData();
        if (componentData == null || mBingeWatch == null)
            return;
        BingeWatchingData data = mData.getBingeWatchingData();

        if (data == null) {
            mBingeWatch.setVisibility(View.GONE);
            return;
        }
        // componentData.isAvailable decides visibility, with the context cast to Activity, so the
        // card must sit in an activity context. When shown, the right zone is also made visible,
        // the presenter fills the button and is told the subscribed state.
        if (componentData.isAvailable((Activity)getContext())) {
            mRightZoneView.setVisibility(View.VISIBLE);
            mBingeWatch.setVisibility(View.VISIBLE);
            mPresenter.refreshBingeWatch(mBingeWatch, data);
            mPresenter.notifyBingeWatchStatus(data.subscribed);
        } else {
            mBingeWatch.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bullet view for a missing or empty label. Otherwise it prefixes the icon string
     * and uses the isPugv style or the default brand-info colour on a light background.
     */
    private void updateBulletTitleLabel(SubTitlesBean subTitlesBean) {
        if (subTitlesBean == null || TextUtils.isEmpty(subTitlesBean.getSubtitle())) {
            mBulletView.setVisibility(View.GONE);
            return;
        }
        String bulletString = mBulletView.getResources().getString(R.string.detail_base_icon_font_bullet);
        mBulletView.setText(String.format("%s%s", bulletString, subTitlesBean.getSubtitle()));
        mBulletView.setVisibility(View.VISIBLE);
        if (mPresenter != null && DetailUtil.isPugv(mPresenter.getIActivityData())) {
            mBulletView.setBackgroundColor(0);
            mBulletView.setPadding((int)DetailUtil.dp2px(getContext(), 4.0F), (int)DetailUtil.dp2px(getContext(), 2.0F), (int)DetailUtil.dp2px(getContext(), 1.0F), (int)DetailUtil.dp2px(getContext(), 3.0F));
            DetailViewUtils.setTertiaryInfoColor(mBulletView);
        } else {
            mBulletView.setTextColor(mBulletView.getResources().getColor(R.color.ykn_brand_info));
            mBulletView.setBackgroundColor(Color.parseColor("#12999999"));
        }
    }

    /*
    * 更新展开描述信息，有desc信息则展示，没有就隐藏掉
    * */
    private void updateCompleteDesc() {
        // When the text that would be shown differs from the view's current text, the expanded
        // state is dropped. Example: binding a model with a new description resets
        // mShowCompleteDesc to false, so it starts collapsed.
        if (mCompleteDescView == null || mData == null)
            return;
        if (!DetailUtils.contentEquals(mCompleteDescView.getText(), getCompleteDescContent()))
            mShowCompleteDesc = false;
        updateCompleteDescTextViewUI();
    }

    private void updateCompleteDescTextViewUI() {
        // The expanded view needs both the flag and non-empty content; either one missing hides
        // it.
        if (mShowCompleteDesc && !TextUtils.isEmpty(getCompleteDescContent())) {
            mCompleteDescView.setVisibility(View.VISIBLE);
            mCompleteDescView.setText(getCompleteDescContent());
            DetailViewUtils.setPrimaryInfoColor(mCompleteDescView);
        } else {
            mCompleteDescView.setVisibility(View.GONE);
        }
    }

    /**
     * A null label hides the view. A label of neither PLAY_VV nor VV type leaves text and
     * visibility as they were, and only the isPugv restyle runs.
     */
    private void updateFirstSubTitleLabel(SubTitlesBean subTitle, String separator) {
        if (mHeatOrVV == null)
            return;
        if (subTitle == null) {
            mHeatOrVV.setVisibility(View.GONE);
            return;
        }

        if (LABEL_TYPE_HOT.equalsIgnoreCase(subTitle.getSubtitleType())) {
            updateHotLabelUI(subTitle, separator);
        } else if (LABEL_TYPE_VV.equalsIgnoreCase(subTitle.getSubtitleType())) {
            updateVVLabelUI(subTitle, separator);
        }

        // Runs after either renderer so the isPugv style replaces their colours and padding.
        checkStyleIfPugv();
    }

    /**
     * No bottom-bar items hides the function bar and moves the guideline to 1. Otherwise the split
     * is 0.57 for isPugv, 0.60 for the default or empty detail style, and 0.65 for other styles or
     * a non-activity context.
     */
    private void updateFuncBarUI() {
        if (mGuideline == null || mData == null || mFunctionBar == null)
            return;

        final ActionBean bottomBarActionBean = mData.getBottomBarActionBean();
        final ArrayList bottomBarItems = mData.getBottomBarItems();
        if (DetailUtil.isListEmpty(bottomBarItems)) {
            mFunctionBar.setVisibility(View.GONE);
            mGuideline.setGuidelinePercent(1);
        } else {
            mFunctionBar.setVisibility(View.VISIBLE);
            if (DetailUtil.isPugv(mPresenter.getIActivityData())) {
                mGuideline.setGuidelinePercent(0.57f);
            } else if (getContext() instanceof Activity) {
                Activity hostActivity = (Activity)getContext();
                String style = "default";
                if (hostActivity != null) {
                    style = TLogReporter.getDetailConfig(hostActivity).getDetailStyle();
                }
                if ("default".equals(style) || TextUtils.isEmpty(style)) {
                    mGuideline.setGuidelinePercent(0.60f);
                } else {
                    mGuideline.setGuidelinePercent(0.65f);
                }
            } else {
                mGuideline.setGuidelinePercent(0.65f);
            }
            // The helper is built once with the presenter's page context and service, then rebound
            // to the latest items on each bind.
            if (introBottomBarPadHelper == null) {
                introBottomBarPadHelper = new BottomBarPadHelper(mPresenter.getCurrentPageContext(), mFunctionBar, mPresenter.getPageIService());
            }
            introBottomBarPadHelper.bind(bottomBarItems, bottomBarActionBean);
            // In large mode the root's top margin is set to 8 dp on its existing params.
            if (ServiceFacade.isLargeMode()) {
                if (mRootView != null && mRootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)mRootView.getLayoutParams()).topMargin = DetailUtil.dp2pxInt(8.0f);
                }
            }
        }
    }

    /**
     * Values below HEAT_VALUE_3000 and values strictly between the two thresholds each get their
     * own colour. Every other value takes the last branch. A subtitle that is not an integer
     * hides the heat view and returns early.
     */
    private void updateHotLabelUI(SubTitlesBean subTitle, String separator) {
        if (subTitle == null || TextUtils.isEmpty(subTitle.getSubtitle()))
            return;

        int hot;
        try {
            hot = Integer.parseInt(subTitle.getSubtitle());
        } catch (Throwable t) {
            mHeatOrVV.setVisibility(View.GONE);
            return;
        }
        // Builds markup for Html.fromHtml: a coloured font tag around the icon glyph, then the
        // number and separator. Only the last branch puts the number inside the font tag, so only
        // there the number takes the colour too. Example: "2500" gets the first colour, "4500" the
        // second, and "3000" or "7000" the last.
        StringBuilder sb = new StringBuilder();
        if (hot < HEAT_VALUE_3000) {
            MiscUtils.appendColoredIcon(sb, "<font color=", "#ffc90c", ">", "&#xe6ff;");
            sb.append("</font>");
            sb.append(subTitle.getSubtitle());
            sb.append(separator);
        } else if (hot > HEAT_VALUE_3000 && hot < HEAT_VALUE_6000) {
            MiscUtils.appendColoredIcon(sb, "<font color=", "#ff9100", ">", "&#xe6ff;");
            sb.append("</font>");
            sb.append(subTitle.getSubtitle());
            sb.append(separator);
        } else {
            MiscUtils.appendColoredIcon(sb, "<font color=", "#ff008c", ">", "&#xe6ff;");
            sb.append(subTitle.getSubtitle());
            sb.append("</font>");
            sb.append(separator);
        }
        // Right padding is 0 when a separator follows and 6 dp when none does; the other sides
        // stay 4 and 3 dp.
        if (!TextUtils.isEmpty(separator)) {
            mHeatOrVV.setPadding(DetailUtil.dp2pxInt(4f), DetailUtil.dp2pxInt(3f), DetailUtil.dp2pxInt(0f), DetailUtil.dp2pxInt(3f));
        } else {
            mHeatOrVV.setPadding(DetailUtil.dp2pxInt(4f), DetailUtil.dp2pxInt(3f), DetailUtil.dp2pxInt(6f), DetailUtil.dp2pxInt(3f));
        }
        mHeatOrVV.setText(Html.fromHtml(sb.toString()));
        mHeatOrVV.setVisibility(View.VISIBLE);
    }

    /**
     * Called only while the PLANET switch is on. A null score model leaves the score view as it
     * was. Otherwise the report is attached and mCanShowScoreInDetailPage decides visibility, also
     * showing the right zone when true.
     */
    private void updateIntroScoreView() {
        MiniScoreVO miniScoreData = mData == null ? null : mData.getMiniScoreData();
        if (miniScoreData != null) {
            final ActionBean actionBean = mData == null ? null : mData.getActionBean();
            final ReportBean report = actionBean == null ? null : actionBean.getReport();
            if (report != null) {
                DetailViewUtils.trackReportWithExtra(mIntroScoreView, report, "miniScore", "all_tracker", null);
            }
            if (miniScoreData.mCanShowScoreInDetailPage) {
                mIntroScoreView.bindScore(miniScoreData);
                mRightZoneView.setVisibility(View.VISIBLE);
                mIntroScoreView.setVisibility(View.VISIBLE);
            } else {
                mIntroScoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the text from the name stored in the view tag plus an up or down arrow string.
     * Names longer than 5 characters are cut to 4 characters on screens under 360 dp wide and to 6
     * otherwise, then "..." is added. Example: "Mandarin" gives "Mand... " or "Mandar... "
     * followed by the arrow. The tag must hold a non-null string.
     */
    private void updateLanguageTextWithArrowStatus() {
        if (mLanguageView == null)
            return;
        String curLanguage = (String)mLanguageView.getTag();
        int arrowStrRes = mShowLanguagePopSheet ? R.string.detail_base_pop_sheet_more_up : R.string.detail_base_pop_sheet_more_down;
        String text = MiscUtils.concat3("",
                curLanguage.length() > 5 ? MiscUtils.concat2(DetailUtil.getScreenWidthDp(getContext()) < 360 ? curLanguage.substring(0, 4) : curLanguage.substring(0, 6), "...")
                : curLanguage, " ").append(getContext().getResources().getString(arrowStrRes)).toString();
        mLanguageView.setText(text);
        if (Logger2.debugEnabled)
            Logger2.logVerbose(TAG, MiscUtils.concat2("update language text:", text));
    }

    /**
     * Collapsed keeps the title on one line; expanded lets it wrap.
     */
    private void updateMainTitleStyle() {
        mTitle.setSingleLine(!mShowCompleteDesc);
    }

    /**
     * A missing action, a missing type or the type NON makes the icon INVISIBLE rather than GONE,
     * so it keeps its space; updateSimpleMoreStyle still counts it as not visible.
     */
    private void updateMoreIconView() {
        ActionBean actionBean = mData.getActionBean();
        if (actionBean == null || actionBean.getType() == null || "NON".equals(actionBean.getType())) {
            mMoreIconView.setVisibility(View.INVISIBLE);
        } else {
            mMoreIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For style 2 the icon is rotated -90 degrees when expanded and 90 when collapsed; every other
     * style resets the rotation to 0.
     */
    private void updateMoreIconViewDirection() {
        if (mData == null)
            return;
        IntroductionData introductionData = mData.getIntroductionData();
        if (introductionData == null)
            return;
        if (introductionData.style == 2) {
            if (mShowCompleteDesc) {
                mMoreIconView.setRotation(-90f);
            } else {
                mMoreIconView.setRotation(90f);
            }
        } else {
            mMoreIconView.setRotation(0f);
        }
    }

    private void updateMoreTextView() {
        String moreText = mData.getSubtitle();
        if (TextUtils.isEmpty(moreText)) {
            mMoreTextView.setVisibility(View.GONE);
        } else {
            mMoreTextView.setVisibility(View.VISIBLE);
            mMoreTextView.setText(moreText);
        }
    }

    /**
     * Shows the stored bean's label plus the arrow string; with no stored bean the text stays as
     * it was.
     */
    private void updateMultiViewTextWithArrowStatus() {
        if (mLanguageView == null)
            return;

        IntroductionData.MultiViewBean multiViewBean = (IntroductionData.MultiViewBean)mLanguageView.getTag(R.id.cur_show_multi_view_tag);
        if (multiViewBean == null)
            return;
        int resId = mShowLanguagePopSheet ? R.string.detail_base_pop_sheet_more_up : R.string.detail_base_pop_sheet_more_down;
        String curMultiViewStr = MiscUtils.newBuilder("").append(multiViewBean.label).append(" ").append(getContext().getResources().getString(resId)).toString();
        mLanguageView.setText(curMultiViewStr);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.concat2("updateMultiViewTextWithArrowStatus text = ", curMultiViewStr));
        }
    }

    /**
     * No source bean hides the row. The icon is hidden when its URL is empty. The click listener
     * resolves the host activity at click time and runs the bean's action only when both exist.
     */
    private void updateNcrSourceUI() {
        NcrSourceBean bean = mData.getNcrSourceBean();
        if (bean == null) {
            ncrSourceLayout.setVisibility(View.GONE);
            return;
        }
        ncrSourceLayout.setVisibility(View.VISIBLE);
        ncrSourceTv.setText(bean.text);
        if (TextUtils.isEmpty(bean.iconUrl)) {
            ncrSourceIcon.setVisibility(View.GONE);
        } else {
            ncrSourceIcon.setVisibility(View.VISIBLE);
            ncrSourceIcon.setImageUrl(bean.iconUrl);
        }
        ncrSourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取hostActivity活动数据
                Activity hostActivity = mPresenter != null && mPresenter.getIActivityData() != null && mPresenter.getIActivityData().getPropertyProvider() != null && mPresenter.getIActivityData().getPropertyProvider().getActivity() != null ? mPresenter.getIActivityData().getPropertyProvider().getActivity() : null;
                if (hostActivity == null)
                    return;
                if (bean != null && bean.action != null)
                    TLogReporter.getActionHandler(hostActivity).doAction(bean.action);
            }
        });
    }

    /**
     * When DetailUtil.isPugv is false, the brand block and the uploader view are hidden and the
     * method stops. Otherwise the brand block and the uploader block are filled from the model
     * independently of each other.
     */
    private void updatePugvShowUI() {
        // hide it anyway
        if (!DetailUtil.isPugv(mPresenter.getIActivityData())) {
            if (mBrandIconContainer != null)
                mBrandIconContainer.setVisibility(View.GONE);
            if (mPugvShowUpUserInfoView != null)
                mPugvShowUpUserInfoView.setVisibility(View.GONE);
            return;
        }

        if (mBrandIconContainer != null && mBrandInfoIcon != null) {
            final PugvBrandIconItem data = mData.getPugvBrandIconItemData();
            if (data != null) {
                mBrandIconContainer.setVisibility(View.VISIBLE);
                // Above a font scale of 1.1 the icon height grows with the scale. Example: scale
                // 1.3 makes it 1.3 times the 15 dp height.
                float scale = ServiceFacade.getFontScale();
                if (scale > 1.1F) {
                    if (mBrandInfoIcon.getLayoutParams() != null) {
                        mBrandInfoIcon.getLayoutParams().height = (int)(DetailUtil.dp2pxInt(15f) * scale);
                    }
                }
                // A failed image load hides the whole brand block; a successful one shows the
                // arrow.
                mBrandInfoIcon.failListener(new b_2() {
                    @Override
                    public boolean onHappen(e_2 event) {
                        mBrandIconContainer.setVisibility(View.GONE);
                        return true;
                    }
                });
                mBrandInfoIcon.succListener(new b_2() {
                    @Override
                    public boolean onHappen(e_2 event) {
                        mBrandIconArrow.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
                // The URL follows the current theme: the dark icon in dark mode, the light one
                // otherwise.
                mBrandInfoIcon.setImageUrl(ThemeManager3.instance.isDarkMode() ? data.darkIconUrl : data.lightIconUrl);
                if (data.getAction() != null) {
                    DetailViewUtils.trackExposeReport(mBrandInfoIcon, data.getAction().getReport(), "all_tracker");
                }
                mBrandInfoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getAction() != null && mBrandInfoIcon.getContext() instanceof Activity) {
                            TLogReporter.getActionHandler((Activity)mBrandInfoIcon.getContext()).doAction(data.getAction());
                        }
                    }
                });
            } else {
                mBrandInfoIcon.setOnClickListener(null);
                mBrandIconContainer.setVisibility(View.GONE);
            }
        }

        // The layout variant is chosen by bigStyle only on the first inflation; later binds reuse
        // that view whatever bigStyle says.
        final FollowData data = mData.getShowVideoUpUserInfoData();
        if (data != null) {
            if (mPugvShowUpUserInfoView == null) {
                mPugvShowUpUserInfoView = LayoutInflater.from(getContext()).inflate(data.bigStyle ? R.layout.detail_base_intro_pugv_show_userinfo_big : R.layout.detail_base_intro_pugv_show_userinfo, mPugvShowUpUserInfoViewContainer, true);
            }
            // Both the container and the stored view are shown again if an earlier bind without
            // data hid them.
            if (isGone(mPugvShowUpUserInfoViewContainer)) {
                mPugvShowUpUserInfoViewContainer.setVisibility(View.VISIBLE);
            }
            if (isGone(mPugvShowUpUserInfoView)) {
                mPugvShowUpUserInfoView.setVisibility(View.VISIBLE);
            }
            if (data.getAction() != null) {
                DetailViewUtils.trackExposeReport(mPugvShowUpUserInfoView, data.getAction().getReport(), "all_tracker");
            }
            mPugvShowUpUserInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getAction() != null && mBrandInfoIcon.getContext() instanceof Activity) {
                        TLogReporter.getActionHandler((Activity)mPugvShowUpUserInfoView.getContext()).doAction(data.getAction());
                    }
                }
            });
            final YKCircleImageView icon = (YKCircleImageView)mPugvShowUpUserInfoView.findViewById(R.id.up_icon_id);
            TextView name = mPugvShowUpUserInfoView.findViewById(R.id.up_name_id);
            DetailViewUtils.setPrimaryInfoColor(name);
            TextView countAndVideoCountText = mPugvShowUpUserInfoView.findViewById(R.id.count_and_video_count_text_id);
            icon.setImageUrl(data.avatarUrl);
            // The border is dropped in dark mode and is 0.68 dp otherwise. The big style in large
            // mode multiplies the avatar's 42 dp size by the font scale.
            icon.setBorderWidth(ThemeManager3.instance.isDarkMode() ? 0 : DetailUtil.dp2pxInt(0.68f));
            if (data.bigStyle && ServiceFacade.isLargeMode()) {
                float scale = ServiceFacade.getFontScale();
                icon.getLayoutParams().width = (int)(DetailUtil.dp2pxInt(42) * scale);
                icon.getLayoutParams().height = (int)(DetailUtil.dp2pxInt(42) * scale);
            }
            name.setText(data.getTitle());
            String videoCountText = data.getCountText();
            if (!TextUtils.isEmpty(videoCountText)) {
                countAndVideoCountText.setText(videoCountText);
                countAndVideoCountText.setVisibility(View.VISIBLE);
            } else {
                countAndVideoCountText.setVisibility(View.GONE);
            }
        } else {
            if (mPugvShowUpUserInfoView != null) {
                mPugvShowUpUserInfoView.setVisibility(View.GONE);
            }
            if (mPugvShowUpUserInfoViewContainer != null) {
                mPugvShowUpUserInfoViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The short description is shown only when non-empty.
     */
    private void updateShortDescTextViewUI() {
        if (mShortDescView == null || mData == null)
            return;
        if (TextUtils.isEmpty(mData.getShortDesc())) {
            mShortDescView.setVisibility(View.GONE);
        } else {
            mShortDescView.setVisibility(View.VISIBLE);
            mShortDescView.setText(mData.getShortDesc());
        }
    }

    /**
     * The holder is visible when the more text or the icon is VISIBLE, except in the new more-info
     * style, where it is always gone. Both views get the tertiary colour either way.
     */
    private void updateSimpleMoreStyle() {
        updateMoreIconView();
        updateMoreTextView();
        boolean show = mMoreTextView.getVisibility() == View.VISIBLE || mMoreIconView.getVisibility() == View.VISIBLE;
        if (showNewMoreInfoStyle) {
            show = false;
        }
        mMoreHolder.setVisibility(show ? View.VISIBLE : View.GONE);
        DetailViewUtils.setTertiaryInfoColor(mMoreTextView);
        DetailViewUtils.setTertiaryInfoColor(mMoreIconView);
    }

    /**
     * Splits the model's subtitle list into three places: the first heat or view-count entry goes
     * to mHeatOrVV, the first bullet entry to the bullet view, the rest to the label view. The
     * list is copied before each removal, so the model's own list is never changed. The heat text
     * gets SEPARATE only when nothing else remains and the card is not isPugv.
     */
    private void updateSubTitle() {
        if (mData == null || mMoreIconView == null)
            return;
        // 处理更多文案
        updateSimpleMoreStyle();
        final String capturedSeparator;

        // 处理热度和VV
        List<SubTitlesBean> subtitleBeanList = mData.getSubTitleBeanList();
        SubTitlesBean firstSubTitle = getFirstSubTitleLabel(subtitleBeanList);
        if (firstSubTitle != null) {
            subtitleBeanList = new ArrayList<>(subtitleBeanList);
            subtitleBeanList.remove(firstSubTitle);
        }
        // Example: a heat entry "2500" plus one entry of another type leaves one entry, so no
        // separator; the heat entry alone gets " · ".
        boolean noSubTitles = subtitleBeanList == null || subtitleBeanList.size() == 0;
        if (noSubTitles && !DetailUtil.isPugv(mPresenter.getIActivityData())) {
            capturedSeparator = SEPARATE;
        } else {
            capturedSeparator = "";
        }
        updateFirstSubTitleLabel(firstSubTitle, capturedSeparator);


        // 处理子标签展示
        if (!noSubTitles) {
            // Elder mode forces the label visible whenever entries remain after the heat one.
            if (ServiceFacade.isElderMode(DebugConfig.getAppContext())) {
                mSubtitleLabelView.setVisibility(View.VISIBLE);
            }
        }

        // 处理子弹型
        SubTitlesBean bulletSubTitleBean = getBulletTitleLabel(subtitleBeanList);
        if (bulletSubTitleBean != null) {
            subtitleBeanList = new ArrayList<>(subtitleBeanList);
            subtitleBeanList.remove(bulletSubTitleBean);
        }
        updateBulletTitleLabel(bulletSubTitleBean);
        updateSubtitleLabel(subtitleBeanList);
        // Outside isPugv, once the label is measured it is hidden if its first line is ellipsized.
        // If that leaves it hidden and the heat text had no separator, the heat text is rebuilt
        // with SEPARATE. The listener removes itself first, so it runs once per bind.
        if (!DetailUtil.isPugv(mPresenter.getIActivityData())) {
            mSubtitleLabelView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mSubtitleLabelView.getViewTreeObserver().removeOnPreDrawListener(this);
                    Layout layout = mSubtitleLabelView.getLayout();
                    if (layout != null) {
                        if (layout.getEllipsisCount(0) > 0) {
                            mSubtitleLabelView.setVisibility(View.GONE);
                        } else {
                            mSubtitleLabelView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mSubtitleLabelView.getVisibility() == View.GONE && !SEPARATE.equals(capturedSeparator)) {
                        updateFirstSubTitleLabel(firstSubTitle, SEPARATE);
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        }
        // With neither the more holder nor the label shown, the heat text is hidden too. These
        // checks read visibilities before the pre-draw step above has run.
        if (mMoreHolder.getVisibility() == View.GONE) {
            if (mSubtitleLabelView.getVisibility() == View.GONE) {
                if (mHeatOrVV.getVisibility() == View.VISIBLE) {
                    mHeatOrVV.setVisibility(View.GONE);
                }
            }
        }
        // Uses positions from the last layout pass: when the more holder starts left of the heat
        // view's right edge, heat, label and bullet are all hidden, except in adaptive layout or
        // isPugv.
        if (mMoreHolder.getLeft() < mHeatOrVV.getRight() && !ServiceFacade.isAdaptiveLayout() && !DetailUtil.isPugv(mPresenter.getIActivityData())) {
            mHeatOrVV.setVisibility(View.GONE);
            mSubtitleLabelView.setVisibility(View.GONE);
            mBulletView.setVisibility(View.GONE);
        }

    }

    /**
     * Writes 0 into the label's params when nothing precedes it, otherwise the dim_5 size,
     * changing the params in place. It must run after the views before the label have their
     * visibility for this bind, which is why updateView calls it late.
     */
    private void updateSubTitleLabelMargin() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)mSubtitleLabelView.getLayoutParams();
        if (isGoneBeforeSubTitle()) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = (int)getContext().getResources().getDimension(R.dimen.dim_5);
        }
    }

    /**
     * A null model or label view only runs the isPugv check, and an empty list clears and hides
     * the label. Otherwise the entries go to setLabels, multiline only when the more text is
     * visible and the new more style is off.
     */
    private void updateSubtitleLabel(List<SubTitlesBean> subtitleBeanList) {
        if (mData == null || mSubtitleLabelView == null) {
            checkPugvStyle();
            return;
        } else if (subtitleBeanList == null || subtitleBeanList.size() == 0) {
            mSubtitleLabelView.setText("");
            mSubtitleLabelView.setVisibility(View.GONE);
            checkPugvStyle();
            return;
        }
        boolean multiline = mMoreTextView.getVisibility() == View.VISIBLE && !showNewMoreInfoStyle;
        mSubtitleLabelView.setLabels(subtitleBeanList, false, multiline);
        DetailViewUtils.setTertiaryInfoColor(mSubtitleLabelView);
        checkPugvStyle();
    }

    /**
     * Skipped when responsive support is reported. It clears isYuyueAdapted, then rescales the
     * subtitle-row texts from the posteritem_subhead size, passing TEXT_SIZE_50 while isNeedAdapt
     * is set and -1 otherwise.
     */
    private void updateTextLargeAdaptation() {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }
        isYuyueAdapted = false;
        int mdim = (int)getContext().getResources().getDimension(R.dimen.posteritem_subhead);
        if (isNeedAdapt) {
            DetailViewUtils.setTextSizeScaled(mdim, TEXT_SIZE_50, mHeatOrVV, mTheaterTextView, mMarkTextView, mShowMarkTextView, mTheaterMore, mSubtitleLabelView, mMoreTextView, mMoreIconView, mReservationSubTitleView);
        } else {
            DetailViewUtils.setTextSizeScaled(mdim, -1, mHeatOrVV, mTheaterTextView, mMarkTextView, mShowMarkTextView, mTheaterMore, mSubtitleLabelView, mMoreTextView, mMoreIconView, mReservationSubTitleView);
        }
    }

    /**
     * 更新标题UI
     */
    private void updateTitle() {
        if (Logger2.debugEnabled)
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("update title:").append(mData).append("  mTitleHolder:").append(mTitleHolder).toString());

        // The logging above runs before this check, so it can print a null model.
        if (mData == null || mTitleHolder == null)
            return;
        // The title holder's exposure report is attached only when the model has an action bean.
        ActionBean actionBean = mData.getActionBean();
        if (actionBean != null) {
            HashMap<String, String> args = new HashMap<>();
            args.put("video_title", mData.getIntroTitle());
            SdkVideoInfo videoInfo = mPresenter.getVideoInfo();

            if (videoInfo != null) {
                args.put("video_type", String.valueOf(videoInfo.getCategoryId()));
            }
            DetailViewUtils.trackExposeReport(mTitleHolder, actionBean.getReport(), "all_tracker");
        }
        AnthologyMarkSource.Mark2 markBean = mData.getMarkBean();


        // The mark needs a type, data and a text and style pair that DetailUtil.isMarkVisible
        // accepts. The SVIP_COLORFUL style is drawn with the vipcard colour, other styles by the
        // default renderer.
        if (markBean == null || TextUtils.isEmpty(markBean.type) || markBean.data == null) {
            mMarkTextView.setVisibility(View.GONE);
        } else if (!DetailUtil.isMarkVisible(markBean.data.text, markBean.data.style)) {
            mMarkTextView.setVisibility(View.GONE);
        } else {
            mMarkTextView.setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(mMarkTextView.getContext(), R.color.ykn_personal_center_vipcard);
            if ("SVIP_COLORFUL".equals(markBean.data.style)) {
                MarkRenderer.renderMarkWithColor(markBean, mMarkTextView, color);
            } else {
                MarkRenderer.renderMark(markBean, mMarkTextView);
            }

            if (markTextViewTopMargin == 0) {
                ViewGroup.MarginLayoutParams markLayoutParams = (ViewGroup.MarginLayoutParams)mMarkTextView.getLayoutParams();
                markTextViewTopMargin = markLayoutParams.topMargin;
                markLayoutParams.topMargin = (int)(markTextViewTopMargin * ServiceFacade.getFontScale());
                mMarkTextView.setLayoutParams(markLayoutParams);
            }
        }

        // The show mark is independent of the mark above and only needs non-empty text; its
        // container margin is scaled once like the others.
        AnthologyMarkSource.Mark2 showMarkBean = mData.getShowMarkBean();
        if (showMarkBean != null && showMarkBean.data != null && !TextUtils.isEmpty(showMarkBean.data.text)) {
            mShowMarkContainer.setVisibility(View.VISIBLE);
            mShowMarkTextView.setText(showMarkBean.data.text);
            if (showMarkTextViewTopMargin == 0) {
                ViewGroup.MarginLayoutParams markLayoutParams = (ViewGroup.MarginLayoutParams)mShowMarkContainer.getLayoutParams();
                showMarkTextViewTopMargin = markLayoutParams.topMargin;
                markLayoutParams.topMargin = (int)(showMarkTextViewTopMargin * ServiceFacade.getFontScale());
                mShowMarkContainer.setLayoutParams(markLayoutParams);
            }
        } else {
            mShowMarkContainer.setVisibility(View.GONE);
        }

        // Must come before the title line rules below, since a shown switcher limits the title to
        // one line.
        mCurLanguageMode = getLanguageAndUpdateLanguageView();

        boolean hasTagText = false;
        if (mData.getIntroductionData() != null) {
            hasTagText = !TextUtils.isEmpty(mData.getIntroductionData().tagText);
        }
        boolean titleSingleline;

        int maxLines;
        // Example: no switcher and no tag text gives two lines; either one present gives a single
        // line.
        if (mCurLanguageMode != LANGUAGE_MODE_EMPTY || hasTagText) {
            maxLines = 1;
            titleSingleline = true;
        } else {
            titleSingleline = false;
            maxLines = 2;
        }

        mTitle.setSingleLine(titleSingleline);
        mTitle.setMaxLines(maxLines);

        // The title must not be null, since its length is read below.
        final String title = mData.getIntroTitle();
        mTitle.setText(title);
        final int titleLanguageIndex;
        final String displayToken;
        // Titles of at most 9 characters with tag text use display_s1 and index 0; all others use
        // display_s and index 1. The index drives the tablet switcher margin and the large-mode
        // size cap, 55 for index 0 and 48 otherwise.
        if (hasTagText && title.length() <= 9) {
            displayToken = "display_s1";
            titleLanguageIndex = 0;
        } else {
            displayToken = "display_s";
            titleLanguageIndex = 1;
        }

        final boolean isLargeMode = ServiceFacade.isLargeMode();
        // On tablets with the switcher visible, its top margin is 8 dp in large mode, otherwise
        // 7.5 dp for index 0 and 5 dp for index 1.
        if (DeviceUtils.isTablet() && mLanguageView != null && mLanguageView.getVisibility() == View.VISIBLE) {
            if (mLanguageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayouParams = (ViewGroup.MarginLayoutParams)mLanguageView.getLayoutParams();
                if (titleLanguageIndex == 0) {
                    if (isLargeMode) {
                        marginLayouParams.topMargin = DetailUtil.dp2pxInt(8f);
                    } else {
                        marginLayouParams.topMargin = DetailUtil.dp2pxInt(7.5f);
                    }
                } else {
                    if (isLargeMode) {
                        marginLayouParams.topMargin = DetailUtil.dp2pxInt(8f);
                    } else {
                        marginLayouParams.topMargin = DetailUtil.dp2pxInt(5);
                    }
                }
            }

        }

        // Large mode on tablets gives each visible button a 5 dp top margin. updateBingeWatchUI
        // runs after this method, so the binge button's visibility seen here is the one left by
        // the previous bind.
        if (DeviceUtils.isTablet() && isLargeMode) {
            if (mBingeWatch != null && mBingeWatch.getVisibility() == View.VISIBLE) {
                if (mBingeWatch.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayouParams = (ViewGroup.MarginLayoutParams)mBingeWatch.getLayoutParams();
                    marginLayouParams.topMargin = DetailUtil.dp2pxInt(5);
                }
            }
            if (mReservationView != null && mReservationView.getVisibility() == View.VISIBLE) {
                if (mReservationView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayouParams = (ViewGroup.MarginLayoutParams)mReservationView.getLayoutParams();
                    marginLayouParams.topMargin = DetailUtil.dp2pxInt(5);
                }
            }
        }

        DetailViewUtils.setTextSizeByToken(mTitle, displayToken);
        // Large mode also caps the title size and passes 27 and 30 to setTextSizeScaled for the
        // switcher and both buttons.
        if (isLargeMode) {
            DetailViewUtils.setMaxTextSize(mTitle, titleLanguageIndex != 0 ? 48 : 55);
            DetailViewUtils.setTextSizeScaled(27, 30, mLanguageView, mBingeWatch, mReservationView);
        }
        DetailViewUtils.setPrimaryInfoColor(mTitle);
        // Titles of at most 10 characters write the title's view id and -1 into the right zone's
        // params; longer ones write -1 and 0, which changes how the right zone is placed next to
        // the title.
        if (mRightZoneView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            if (title.length() <= 10) {
                ((ConstraintLayout.LayoutParams)mRightZoneView.getLayoutParams()).e = mTitle.getId();
                ((ConstraintLayout.LayoutParams)mRightZoneView.getLayoutParams()).g = -1;
            } else {
                ((ConstraintLayout.LayoutParams)mRightZoneView.getLayoutParams()).e = -1;
                ((ConstraintLayout.LayoutParams)mRightZoneView.getLayoutParams()).g = 0;
            }
        }
    }

    /**
     * Must run after updateTitle, since it reads the switcher's visibility: a visible switcher
     * turns the new more style off for this bind. In the new style the icon is decided in a posted
     * runnable, once the title has a layout to check for ellipsis; style 2 with a subtitle also
     * shows it. In the old style the icon is hidden, and when the switcher forced the change the
     * more holder is recomputed.
     */
    private void updateTitleMoreIconView() {
        DetailViewUtils.setTertiaryInfoColor(mTitleMoreIconView);
        if (mData == null)
            return;
        boolean showLanguage = false;
        if (mLanguageView.getVisibility() == View.VISIBLE) {
            showLanguage = true;
            showNewMoreInfoStyle = false;
        }
        if (showNewMoreInfoStyle) {
            mTitle.setIncludeFontPadding(true);
            ((ConstraintLayout.LayoutParams)mTitle.getLayoutParams()).H = 2;
            ((ConstraintLayout.LayoutParams)mTitle.getLayoutParams()).N = 0.9f;
            mTitle.post(new Runnable() {
                @Override
                public void run() {
                    boolean showIcon = false;
                    IntroductionData introductionData = mData.getIntroductionData();
                    if (introductionData != null && introductionData.style == 2 && !TextUtils.isEmpty(mData.getSubtitle())) {
                        showIcon = true;
                    }

                    Layout layout = mTitle.getLayout();
                    if (layout != null) {
                        if (layout.getEllipsisCount(0) > 0) {
                            showIcon = true;
                        }
                    }

                    mTitleMoreIconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
                    updateTitleMoreIconViewDirection();
                }
            });
        } else {
            mTitle.setIncludeFontPadding(false);
            ((ConstraintLayout.LayoutParams)mTitle.getLayoutParams()).H = 1;
            mTitleMoreIconView.setVisibility(View.GONE);
            if (showLanguage) {
                updateSimpleMoreStyle();
            }
        }
    }

    /**
     * Only a visible icon is rotated: style 2 uses -90 degrees when expanded and 90 when
     * collapsed, every other style always 90.
     */
    private void updateTitleMoreIconViewDirection() {
        if (mData == null)
            return;
        IntroductionData introductionData = mData.getIntroductionData();
        if (introductionData == null)
            return;
        if (mTitleMoreIconView.getVisibility() != View.VISIBLE)
            return;
        if (introductionData.style == 2) {
            if (mShowCompleteDesc) {
                mTitleMoreIconView.setRotation(-90f);
            } else {
                mTitleMoreIconView.setRotation(90f);
            }
        } else {
            mTitleMoreIconView.setRotation(90f);
        }
    }

    /**
     * Icon string, text and separator are joined with no spacing of their own, so any gap comes
     * from the separator.
     */
    private void updateVVLabelUI(SubTitlesBean subTitle, String separator) {
        String vvString = mHeatOrVV.getResources().getString(R.string.detail_base_icon_font_vv);
        mHeatOrVV.setText(String.format("%s%s%s", vvString, subTitle.getSubtitle(), separator));
        mHeatOrVV.setVisibility(View.VISIBLE);
    }

    /**
     * Runs every refresh step in a fixed order: title before subtitle and title-more icon, since
     * they read the switcher state; atmosphere before text adaptation, since it sets isNeedAdapt;
     * the label margin after every view before the label has its visibility. An exception stops
     * the remaining steps and is only logged.
     */
    private void updateView() {
        try {
            if (mTitle == null)
                return;

            // The score is refreshed only while the PLANET switch is on.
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
            updateAtmosphereUI();
            updateTextLargeAdaptation();
            updateSubTitleLabelMargin();
            updatePugvShowUI();
            updateFuncBarUI();
            updateNcrSourceUI();
        } catch (Exception e) {
            Log.e("tag_wz", Log.getStackTraceString(e));
        }

    }

    /**
     * Stores the model and the videoId, showId and langCode bundle entries; a null bundle clears
     * all three.
     */
    @Override
    public void bindData(IntroductionFuncBarMergeContract.Model introductionData, Bundle bundle) {
        mData = introductionData;
        mVideoId = bundle == null ? null : bundle.getString("videoId");
        mShowId = bundle == null ? null : bundle.getString("showId");
        mLangCode = bundle == null ? null : bundle.getString("langCode");

        // Fold devices always use the new more style, isPugv never does, and other devices follow
        // the model.
        if (DeviceUtils.isFoldDevice()) {
            this.showNewMoreInfoStyle = true;
        } else if (DetailUtil.isPugv(mPresenter.getIActivityData())) {
            this.showNewMoreInfoStyle = false;
        } else {
            this.showNewMoreInfoStyle = mData.showNewMoreInfoStyle();
        }
        if (Logger2.debugEnabled)
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("bind data, mData:").append(mData).append("  mVideoId:").append(mVideoId).append("  mLangCode:").append(mLangCode).toString());
        // The detail style picks which of two binge-watch buttons is used and hides the other. The
        // default or empty style uses the original button; other styles or a non-activity context
        // use the new-style one. The click listener is then set on whichever was chosen.
        if (getContext() instanceof Activity) {
            Activity hostActivity = (Activity)getContext();
            String style = "default";
            if (hostActivity != null) {
                style = TLogReporter.getDetailConfig(hostActivity).getDetailStyle();
            }
            if ("default".equals(style) || TextUtils.isEmpty(style)) {
                mBingeWatch = mRootView.findViewById(R.id.b_binge_watching);
                mRootView.findViewById(R.id.b_binge_watching_new_style).setVisibility(View.GONE);
            } else {
                mBingeWatch = mRootView.findViewById(R.id.b_binge_watching_new_style);
                mRootView.findViewById(R.id.b_binge_watching).setVisibility(View.GONE);
            }
        } else {
            mBingeWatch = mRootView.findViewById(R.id.b_binge_watching_new_style);
            mRootView.findViewById(R.id.b_binge_watching).setVisibility(View.GONE);
        }
        mBingeWatch.setOnClickListener(this);
        // The refresh runs last, so every step sees the chosen button and more style.
        updateView();
    }

    @Override
    public TUrlImageView getBingeWatchGiftView() {
        return mBingeWatchGiftView;
    }

    @Override
    public Context getContext() {
        // Context of the rendered root view; updateBingeWatchUI and bindData test or cast it as an
        // Activity.
        return renderView.getContext();
    }

    @Override
    public ViewGroup getIntroduceRootView() {
        return mRootView;
    }

    @Override
    public int getLanguageMode() {
        return mCurLanguageMode;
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
     * True only when the last atmosphere update found a non-empty background URL.
     */
    @Override
    public boolean hasAtmosphere() {
        return !TextUtils.isEmpty(mIntroAtmosphereBgUrl);
    }

    /**
     * Forwards a click with a code: 2 for the title holder with the more-style flag, 1 for the
     * score, 3 for the switcher with the language code or the selected multi-view bean, 4 for
     * either binge button after a login check, 5 for the theater with its action or null. In empty
     * mode a switcher click is dropped.
     */
    @Override
    public void onClick(View v) {
        if (mDetailClickListener == null)
            return;
        int viewId = v.getId();

        if (viewId == R.id.ll_intro_title_holder) {
            mDetailClickListener.onDetailViewClicked(v, 2, showNewMoreInfoStyle);
        } else if (viewId == R.id.v_intro_score) {
            mDetailClickListener.onDetailViewClicked(v, 1, null);
        } else if (viewId == R.id.tv_language_view) {
            if (mCurLanguageMode == LANGUAGE_MODE_LANGUAGE) {
                mDetailClickListener.onDetailViewClicked(v, 3, mLangCode);
            } else if (mCurLanguageMode == LANGUAGE_MODE_MULTI_VIEW) {
                mDetailClickListener.onDetailViewClicked(v, 3,
                    v.getTag(R.id.cur_show_multi_view_tag));
            }
        } else if (viewId == R.id.b_binge_watching || viewId == R.id.b_binge_watching_new_style) {
            // A failed login check ends the click without notifying the listener.
            if (!ToastUtil2.checkLoginValid()) {
                return;
            }
            mDetailClickListener.onDetailViewClicked(v, 4, null);
        } else if (viewId == R.id.theater_container) {
            ActionBean actionBean = null;
            if (mData != null && mData.getTheaterItemData() != null && mData.getTheaterItemData().getAction() != null) {
                actionBean = mData.getTheaterItemData().getAction();
            }
            mDetailClickListener.onDetailViewClicked(v, 5, actionBean);
        }
    }

    /**
     * Taps the visible binge button only when the bean stored in its tag has a different
     * subscribed state, and returns whether it tapped. Example: stored false and request true taps
     * once and returns true.
     */
    @Override
    public boolean onRequestMockSubscribe(boolean mockSubscribe) {
        if (mBingeWatch != null && mBingeWatch.getVisibility() == View.VISIBLE) {
            Object o = mBingeWatch.getTag(R.id.intro_binge_watch_data);
            if (o instanceof BingeWatchingData) {
                BingeWatchingData data = (BingeWatchingData)o;
                if (data.subscribed != mockSubscribe) {
                    mBingeWatch.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置追剧隐藏相关变量
     */
    @Override
    public void setBingeWatchShouldVisibleWhenHihonorWindowModeChanged(boolean shouldVisible) {
        // A request to show becomes a request to hide when responsive layout is on and the
        // activity is in window mode, or on a vendor device inside a responsive window.
        if (shouldVisible && getContext() instanceof Activity && LoginHelper.isResponsiveLayoutEnabled()
                && (LoginHelper.isInWindowMode((Activity)getContext()) || (LoginHelper.isVendorDevice() && LoginHelper.isResponsiveWindow((Activity)getContext())))) {
            shouldVisible = false;
        }
        bingeWatchShouldVisibleByHonorResponsive = shouldVisible;
        // Hides only a currently visible button and records it, so the restore branch below brings
        // back only a button this method hid.
        if (!bingeWatchShouldVisibleByHonorResponsive && mBingeWatch != null && mBingeWatch.getVisibility() == View.VISIBLE) {
            mBingeWatch.setVisibility(View.GONE);
            bingeGoneByHonorResponsive = true;
        }

        if (bingeWatchShouldVisibleByHonorResponsive && mBingeWatch != null &&
                mBingeWatch.getVisibility() == View.GONE && bingeGoneByHonorResponsive) {
            mBingeWatch.setVisibility(View.VISIBLE);
            bingeGoneByHonorResponsive = false;
        }
    }

    @Override
    public void setDetailClickListener(DetailClickListener listener) {
        mDetailClickListener = listener;
    }

    /**
     * The reserved state shows the right zone and both reservation views and hides the binge
     * button. The unreserved state hides the reservation views but leaves the binge button as it
     * is.
     */
    @Override
    public void setReservationViewVisibility(boolean isReserved) {
        if (isReserved) {
            mRightZoneView.setVisibility(View.VISIBLE);
            mBingeWatch.setVisibility(View.GONE);
            mReservationView.setVisibility(View.VISIBLE);
            mReservationSubTitleView.setVisibility(View.VISIBLE);
        } else {
            mReservationView.setVisibility(View.GONE);
            mReservationSubTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the ids used for the next play-history lookup; nothing is redrawn.
     */
    @Override
    public void setVideoInfo(String videoId, String showId) {
        mVideoId = videoId;
        mShowId = showId;

    }

    /**
     * Flips expansion, then redraws the description and the more-icon rotation; the title's line
     * setting is left alone.
     */
    @Override
    public void updateInnerDescView() {
        mShowCompleteDesc = !mShowCompleteDesc;
        updateCompleteDescTextViewUI();
        updateMoreIconViewDirection();
    }

    /**
     * Same flip, but redraws the title-side icon and the title's single-line setting instead of
     * the more icon.
     */
    @Override
    public void updateInnerDescViewAndTitle() {
        mShowCompleteDesc = !mShowCompleteDesc;
        updateCompleteDescTextViewUI();
        updateTitleMoreIconViewDirection();
        updateMainTitleStyle();
    }

    /**
     * Heat and mark are always hidden, and with a reservation the label and more text go too. If
     * nothing then remains before the subtitle, the reservation subtitle's params get 0, and the
     * texts are shrunk once through textLargeYuyueAdapt.
     */
    @Override
    public void updateIntroBottomViewIfReservationExist(boolean hasReservation) {
        mHeatOrVV.setVisibility(View.GONE);
        mMarkTextView.setVisibility(View.GONE);
        if (hasReservation) {
            mSubtitleLabelView.setVisibility(View.GONE);
            mMoreTextView.setVisibility(View.GONE);
        }
        if (isGoneBeforeSubTitle()) {
            ((ConstraintLayout.LayoutParams)mReservationSubTitleView.getLayoutParams()).x = 0;
        }
        textLargeYuyueAdapt();
    }

    /**
     * Acts only in language mode with a non-empty code and a model. The code is stored even if no
     * bean matches, and then the shown name stays as it was. Example: a code matching the second
     * bean shows that bean's name.
     */
    @Override
    public void updateLangView(String newLangCode) {
        if (mCurLanguageMode != LANGUAGE_MODE_LANGUAGE) {
            return;
        }
        if (TextUtils.isEmpty(newLangCode) || mLanguageView == null || this.mData == null) {
            return;
        }

        List<IntroductionData.LanguageBean> beanList = mData.getAudioLanguageList();
        if (beanList == null) {
            return;
        }

        mLangCode = newLangCode;
        for (IntroductionData.LanguageBean bean : beanList) {
            if (mLangCode.equals(bean.getLangCode())) {
                String lang = bean.getLang();
                mLanguageView.setTag(lang);
                updateLanguageTextWithArrowStatus();
                break;
            }
        }
    }

    /**
     * Stores the arrow state and redraws the text for the current mode; in empty mode only the
     * state changes.
     */
    @Override
    public void updateLangViewArrow(boolean showArrow) {
        if (mLanguageView == null)
            return;
        this.mShowLanguagePopSheet = showArrow;
        if (mCurLanguageMode == LANGUAGE_MODE_LANGUAGE) {
            updateLanguageTextWithArrowStatus();
        } else if (mCurLanguageMode == LANGUAGE_MODE_MULTI_VIEW) {
            updateMultiViewTextWithArrowStatus();
        }
    }

    /**
     * Flips expansion for the title only; the description view is not redrawn.
     */
    @Override
    public void updateMoreTitle() {
        mShowCompleteDesc = !mShowCompleteDesc;
        updateTitleMoreIconViewDirection();
        updateMainTitleStyle();
    }

    /**
     * Does nothing unless in multi-view mode and the key is found. Otherwise it clears selected on
     * every bean in the model's list, marks the found one, stores it in the tag and redraws, so
     * the model keeps the new selection for later binds.
     */
    @Override
    public void updateMultiView(String multiViewKey) {
        if (mCurLanguageMode != LANGUAGE_MODE_MULTI_VIEW) {
            return;
        }
        if (mLanguageView == null || this.mData == null) {
            return;
        }

        List<IntroductionData.MultiViewBean> multiViewBeans = mData.getMultiViews();
        IntroductionData.MultiViewBean multiViewBean = findMultiViewBean(multiViewBeans, multiViewKey);
        if (multiViewBean == null) {
            return;
        }

        for (IntroductionData.MultiViewBean bean : multiViewBeans) {
            bean.selected = false;
        }
        multiViewBean.selected = true;
        mLanguageView.setTag(R.id.cur_show_multi_view_tag, multiViewBean);
        updateMultiViewTextWithArrowStatus();
    }

    /**
     * A default of -1 means the pixel value passed in is used as it is; any other default is
     * converted from dp. Example: defaults 12 and -1 with bottomPadding 30 give a top of 12 dp in
     * pixels and a bottom of 30 px.
     */
    @Override
    public void updatePaddingHasDefault(float defaultTopPadding, float defaultBottomPadding, int topPadding, int bottomPadding) {
        if (mTopPaddingView == null) {
            return;
        }
        int topPaddingPx = defaultTopPadding != -1 ? CommonUtil.dipToPx(mTopPaddingView.getContext(), defaultTopPadding) : topPadding;
        int bottomPaddingPx = defaultBottomPadding != -1 ? CommonUtil.dipToPx(mTopPaddingView.getContext(), defaultBottomPadding) : bottomPadding;

        if (mTopPaddingView.getLayoutParams() != null) {
            mTopPaddingView.getLayoutParams().height = topPaddingPx;
        }
        // A bottom spacer that exists but has no params gets no bottom padding at all.
        if (mBottomPaddingView != null && mBottomPaddingView.getLayoutParams() != null) {
            mBottomPaddingView.getLayoutParams().height = bottomPaddingPx;
        } else if (mBottomPaddingView == null && renderView != null) {
            // 没有底部占位view时，直接设置renderView的paddingBottom
            renderView.setPadding(renderView.getPaddingLeft(), renderView.getPaddingTop(), renderView.getPaddingRight(), bottomPaddingPx);
        }
    }
}
