/*
 * Binds one list card on the detail page to its item data and keeps it in step with playback. init
 * sets the card margins, a whole-card click that dispatches "doAction", the cover image (through a
 * cached cover request or a CoverImageLoader on push/pugv pages, otherwise a direct load), the
 * title and subtitle by component type, a reason panel or user tip, and the hot, danmu and
 * uploader rows. The model stores the playing video id, so that onMessage and each later init can
 * highlight the card through updateSelectedState. onDrawableReady and getImageView are the
 * callbacks the cover loaders use to reach the card's image view. onReceiveResponsiveChanged only
 * fires after init has registered this presenter on the page event bus.
 */
package com.youku.newdetail.cms.card.newlist.mvp;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.common.helpers.MiscUtils;
import app.core.arch.dimen.ScaleUtil;
import app.core.arch.item.ComponentItem;
import app.core.data.list.model.NewListComponentData;
import app.core.detail.data.newlist.NewListItemData;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import app.detail.playend.CoverImageLoader;
import app.module.detail.playend.snapshot.CoverImageRequest;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import com.app.detail.ui.component.reason.ReasonClickListener;
import app.discover.util.DiscoverUtil;
import app.core.service.lookup.TLogReporter;
import app.core.resource.util.DimenUtils;
import app.core.resource.image.ImageLoader;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.newlist.NewListComponentValue;
import com.youku.detail.dto.newlist.NewListModuleValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.card.newliststaggered.mvp.NewListStaggeredPresenter;
import com.youku.newdetail.data.cache.DetailImgMemoryCache;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the image-view provider for both cover loading paths: getImageView hands out the target
 * view and onDrawableReady receives the result, so both need mView (and onDrawableReady also
 * mModel) to be set.
 */
public class NewListPresenter extends AbsPresenter<NewListContract$Model, NewListContract$View, ComponentItem>
        implements CoverImageRequest.ImageViewProvider, CoverImageLoader.ImageViewProvider {

    /**
     * Created lazily in init, only on the launch-opt/special branch when no loaded cached cover
     * exists; a later init on the same presenter reuses the same loader.
     */
    public CoverImageLoader coverLoader;

    /**
     * Builds the presenter from model and view class names; the framework supplies mModel, mView
     * and mData before init runs.
     */
    public NewListPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    /**
     * Returns null when the view has no relevant sub-view, so a caller must handle a missing
     * target.
     */
    @Override
    public YKImageView getImageView() {
        NewListView relevantView = this.mView.getRelevantView();
        if (relevantView != null) {
            return relevantView.mImageView;
        }
        return null;
    }

    @Override
    public void onDrawableReady(final Drawable drawable) {
        // The callback can arrive while the view, model or item data is absent; in that case it
        // returns without drawing anything.
        if (this.mView != null && this.mModel != null) {
            final NewListView relevantView = this.mView.getRelevantView();
            NewListItemData relevantItemData = this.mModel.getRelevantItemData();
            if (relevantView != null && relevantView.mImageView != null && relevantItemData != null) {
                String imageUrl = relevantItemData.imageUrl;
                // Rebuilds the same URL init uses: URLs containing "oss" are kept as they are,
                // others are resized to ScaleUtil.scale(150) by ScaleUtil.scale(84), so the
                // fallback load below asks for the same image.
                if (imageUrl != null && !imageUrl.contains("oss")) {
                    imageUrl = ImageLoader.buildResizedUrl(imageUrl, ScaleUtil.scale(150), ScaleUtil.scale(84), true);
                }
                MiscUtils.appendAndLog(new StringBuilder().append("onDrawableReady img = ").append(imageUrl).append(" , drawable = ")
                        .append(drawable).append(" , is mainThread = "),
                        Looper.getMainLooper().getThread() == Thread.currentThread(), "NewListPresenter");
                if (drawable != null) {
                    // setImageDrawable has to run on the main thread; a worker-thread callback is
                    // posted to a new main-looper Handler instead of touching the view directly.
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        relevantView.mImageView.setImageDrawable(drawable);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                relevantView.mImageView.setImageDrawable(drawable);
                            }
                        });
                    }
                } else {
                    // A null drawable means the cached path gave nothing, so the cover falls back
                    // to an ordinary load by URL.
                    DetailUtils.loadImage(relevantView.mImageView, imageUrl);
                }
            }
        }
    }

    /**
     * Only "videoChanged" is consumed (returns true); every other type returns false and changes
     * nothing.
     */
    @Override
    public boolean onMessage(String type, Map map) {
        if (!"videoChanged".equals(type)) {
            return false;
        }
        // For this type the map must be non-null and "videoId" must map to a String or null; any
        // other value type throws on the cast.
        String videoId = (String) map.get("videoId");
        // Stores the id in the model before redrawing, so a later init of this card shows the same
        // highlight.
        this.mModel.setCurPlayingVideoId(videoId);
        updateSelectedState(videoId);
        return true;
    }

    /**
     * Runs on the main thread after init has registered this presenter; it reapplies the
     * responsive height and the reason width after a layout-size change.
     */
    @Subscribe(eventType = {"kubus://detailpage/notification/on_responsive_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveResponsiveChanged(Event event) {
        if (this.mView != null) {
            DetailViewUtils.applyResponsiveHeight(this.mData, this.mView.getRenderView());
            updateReasonMaxWidth();
        }
    }

    /**
     * Applies only on pad devices and only while the reason text is visible. The width is the
     * scaled height less the left margin, 25 dp, 124 dp and the right margin; for example 1000 px
     * less 40 px, 50 px, 248 px and 40 px (at 2 px per dp) gives 622 px.
     */
    public final void updateReasonMaxWidth() {
        if (DeviceUtils.isPadDevice() && this.mView != null && this.mView.getRelevantView() != null && this.mView.getRelevantView().mReasonView != null && this.mView.getRelevantView().mReasonView.getVisibility() == View.VISIBLE) {
            this.mView.getRelevantView().mReasonView.setMaxWidth(GuideLineUtil.getScaledHeight(this.mView.getRelevantView().mReasonView.getContext()) - DetailUtil.getMarginLeft(this.mView.getRelevantView().mReasonView.getContext()) - DetailUtil.dpToPxDefault(25.0f) - DetailUtil.dpToPxDefault(124.0f) - DetailUtil.getMarginRight(this.mView.getRelevantView().mReasonView.getContext()));
        }
    }

    /**
     * Rebinds every part of the card on each call, so each view property set in one type branch is
     * first reset to its default further up.
     */
    @Override
    public void init(final ComponentItem component) {
        super.init(component);
        ComponentValue property = component.getComponent().getProperty();
        NewListComponentData newListComponentData;
        if (property instanceof NewListComponentValue) {
            newListComponentData = ((NewListComponentValue) property).getNewListComponentData();
        } else {
            newListComponentData = null;
        }
        // Default bottom margin; it is replaced only when the component data asks for a bottom gap
        // or bottom bar.
        int dimensionPixelOffset = this.mView.getRenderView().getResources().getDimensionPixelOffset(R.dimen.dim_9);
        int topMargin = 0;
        if (newListComponentData != null) {
            // A top margin is given only if noTopSpace is false and at least one separator is
            // shown; otherwise it stays 0.
            if (!newListComponentData.noTopSpace && (newListComponentData.showTopSeparator || newListComponentData.showBottomSeparator)) {
                topMargin = this.mView.getRenderView().getResources().getDimensionPixelOffset(R.dimen.dim_9);
            }
            if (newListComponentData.showBottomGap || newListComponentData.showBottomBar) {
                ModuleValue moduleProperty = component.getComponent().getModule().getProperty();
                // -1 means the module gave no margin: then the MarkRenderer default is used,
                // otherwise the module value is taken as dp and converted to pixels.
                int componentBottomMargin = -1;
                if ((moduleProperty instanceof NewListModuleValue) && ((NewListModuleValue) moduleProperty).getNewListModuleData() != null) {
                    componentBottomMargin = ((NewListModuleValue) moduleProperty).getNewListModuleData().getComponentBottomMargin();
                }
                if (componentBottomMargin == -1) {
                    dimensionPixelOffset = MarkRenderer.getDefaultMargin(this.mView.getRenderView().getResources());
                } else {
                    dimensionPixelOffset = CommonUtil.dipToPx(this.mView.getRenderView().getContext(), componentBottomMargin);
                }
            }
        }
        ViewGroup.LayoutParams layoutParams = this.mView.getRenderView().getLayoutParams();
        // The margins are written only for MarginLayoutParams; any other params type keeps its
        // existing margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = topMargin;
            marginLayoutParams.bottomMargin = dimensionPixelOffset;
            this.mView.getRenderView().setLayoutParams(layoutParams);
        }
        // The component type picks the title, subtitle and hot-tag layout below.
        int type = component.getType();
        // A click anywhere on the card sends "doAction" for the whole component to the service,
        // scoped to "container".
        this.mView.getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewListPresenter newListPresenter = NewListPresenter.this;
                View renderView = newListPresenter.mView.getRenderView();
                HashMap<String, Object> actionParams = new HashMap<>(3);
                DetailViewUtils.putActionParams(component, actionParams, "action_level", "action_view", renderView);
                actionParams.put("action_item", component);
                actionParams.put("targetScope", "container");
                newListPresenter.mService.invokeService("doAction", actionParams);
            }
        });
        // The isRegistered check keeps repeated init calls from registering twice; any exception,
        // such as a missing page context or activity, is swallowed so the rest of the binding
        // still runs.
        try {
            EventBus eventBus = TLogReporter.getEventBus(this.mData.getPageContext().getActivity());
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception ignored) {
        }
        final NewListView relevantView = this.mView.getRelevantView();
        // Fallback color passed with the "ykn_tertiaryInfo" token when coloring the icon text
        // views.
        int color = ContextCompat.getColor(this.mView.getRenderView().getContext(), R.color.ykn_quaternary_info);
        DetailViewUtils.setPrimaryInfoStatus(relevantView.mTitleView, R.color.pic_and_title_text_color);
        DetailViewUtils.setTertiaryInfoColor(relevantView.mSubTitleView);
        DetailViewUtils.setTextColorByToken(relevantView.mHotImage, "ykn_tertiaryInfo", color);
        DetailViewUtils.setTextColorByToken(relevantView.mCountImage, "ykn_tertiaryInfo", color);
        DetailViewUtils.setTextColorByToken(relevantView.mMsgImage, "ykn_tertiaryInfo", color);
        DetailViewUtils.setTertiaryInfoColor(relevantView.mHotText);
        // Reset to 3 dp on every bind because the 12734 branch below sets this left margin to 0.
        if (relevantView.mHotText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) relevantView.mHotText.getLayoutParams()).leftMargin = DetailUtil.dpToPxDefault(3.0f);
        }
        // Reset to 3 dp here because the 12734 branch may change the subtitle top margin to 1.5
        // dp.
        if (relevantView.mSubTitleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) relevantView.mSubTitleView.getLayoutParams()).topMargin = DetailUtil.dpToPxDefault(3.0f);
        }
        DetailViewUtils.setTertiaryInfoColor(relevantView.mCountText);
        DetailViewUtils.setTertiaryInfoColor(relevantView.mMsgText);
        // Clears the overlays on the image before the mark is rendered again for this item.
        relevantView.mImageView.hideAll();
        NewListItemData relevantItemData = this.mModel.getRelevantItemData();
        // Without item data only the styling above is applied; the image, texts and tags are left
        // as they are.
        if (relevantItemData == null) {
            return;
        }
        MarkRenderer.renderMark(relevantItemData.getMark(), relevantView.mImageView);
        DetailViewUtils.setPlaceholder(relevantView.mImageView);
        String imageUrl = relevantItemData.imageUrl;
        // Title line limit for the types not set below; 12731/12732 raise it to 2 and 12734 uses
        // its own count.
        int maxLines = 1;
        // On push/pugv pages the cover may already sit in the memory cache under its resized URL;
        // with neither launch flag on, a loaded entry gets this presenter bound as its provider,
        // otherwise the image loads by URL.
        if (DetailUtil.isPushOrPugvPage(this.mData)) {
            if (!DetailIntentParser.isPugvLaunchOptEnabled() && !DetailIntentParser.isPugvSpecialEnabled()) {
                if (imageUrl != null) {
                    if (!imageUrl.contains("oss")) {
                        imageUrl = ImageLoader.buildResizedUrl(imageUrl, ScaleUtil.scale(150), ScaleUtil.scale(84), true);
                    }
                    CoverImageRequest cachedCover = (CoverImageRequest) DetailImgMemoryCache.get().get(imageUrl);
                    Log.e("NewListPresenter", "setCover img = " + imageUrl + " , drawable = " + cachedCover);
                    if (cachedCover != null && cachedCover.loaded) {
                        cachedCover.bindProvider(this);
                    } else {
                        DetailUtils.loadImage(relevantView.mImageView, imageUrl);
                    }
                } else {
                    // A null URL is still passed to loadImage, so the image view gets a load call
                    // with no address.
                    DetailUtils.loadImage(relevantView.mImageView, imageUrl);
                }
            } else if (imageUrl != null) {
                String resizedUrl;
                if (!imageUrl.contains("oss")) {
                    resizedUrl = ImageLoader.buildResizedUrl(imageUrl, ScaleUtil.scale(150), ScaleUtil.scale(84), true);
                } else {
                    resizedUrl = imageUrl;
                }
                CoverImageRequest cachedCover = (CoverImageRequest) DetailImgMemoryCache.get().get(resizedUrl);
                Log.e("NewListPresenter", "setCover img = " + resizedUrl + " , drawable = " + cachedCover);
                if (cachedCover != null && cachedCover.loaded) {
                    cachedCover.bindProvider(this);
                } else {
                    // No usable cached cover yet: load it through the shared loader
                    if (this.coverLoader == null) {
                        this.coverLoader = new CoverImageLoader(this);
                    }
                    this.coverLoader.load(imageUrl, "single");
                }
            } else {
                DetailUtils.loadImage(relevantView.mImageView, imageUrl);
            }
        } else {
            // Other pages always load the cover directly by URL.
            DetailUtils.loadImage(relevantView.mImageView, imageUrl);
        }
        DetailUtils.applyCornerRadius(relevantView.mImageView);
        String scoreText = relevantItemData.scoreText;
        // The score overlay is drawn only for a non-empty score text.
        if (!TextUtils.isEmpty(scoreText)) {
            DiscoverUtil.setScoreTextDefaultSize(relevantView.mImageView, scoreText, relevantItemData.scoreUnit);
        }
        relevantView.mTitleView.setText(relevantItemData.getTitle());
        // Normal style is restored each bind because the 12734 branch switches the title to bold.
        relevantView.mTitleView.setTypeface(Typeface.defaultFromStyle(0));
        NewListItemData.TitleMarkInfo titleMarkInfo = relevantItemData.titleMark;
        String titleMarkUrl;
        if (titleMarkInfo != null) {
            titleMarkUrl = titleMarkInfo.imageUrl;
        } else {
            titleMarkUrl = null;
        }
        // Title line count used only by the 12734 branch: 2 without a subtitle, 1 with one.
        int titleLines = 2;
        String subtitle;
        // Types 12731 and 12732 drop the title mark, allow two title lines and show no subtitle;
        // 12730 builds a subtitle from typed parts; 12734 uses the plain subtitle; any other type
        // shows none.
        if (type != 12731 && type != 12732) {
            if (type == 12730) {
                List<SubTitlesBean> list = relevantItemData.subtitles;
                if (list != null && list.size() != 0) {
                    SubTitlesBean categoryBean = findSubTitleByType(list, "CATEGORY");
                    SubTitlesBean tenWordBean = findSubTitleByType(list, "TENWORD");
                    SubTitlesBean typeBean = findSubTitleByType(list, "TYPE");
                    SubTitlesBean yearBean = findSubTitleByType(list, "YEAR");
                    String category = categoryBean != null ? categoryBean.getSubtitle() : null;
                    String tenWord = tenWordBean != null ? tenWordBean.getSubtitle() : null;
                    subtitle = typeBean != null ? typeBean.getSubtitle() : null;
                    String year = yearBean != null ? yearBean.getSubtitle() : null;
                    // Choice order: CATEGORY and TENWORD first (joined with " · " when both
                    // exist); only when both are empty do TYPE and YEAR apply. For example TYPE
                    // "T" with no YEAR gives "T", and an empty TYPE with YEAR "Y" gives "Y".
                    if (TextUtils.isEmpty(category)) {
                        category = null;
                    }
                    if (!TextUtils.isEmpty(category)) {
                        if (!TextUtils.isEmpty(tenWord)) {
                            tenWord = MiscUtils.joinWithSeparator(category, " · ", tenWord);
                        } else {
                            tenWord = category;
                        }
                    }
                    if (TextUtils.isEmpty(tenWord)) {
                        if (TextUtils.isEmpty(subtitle)) {
                            subtitle = year;
                        } else if (!TextUtils.isEmpty(year)) {
                            subtitle = MiscUtils.joinWithSeparator(subtitle, " · ", year);
                        }
                    } else {
                        subtitle = tenWord;
                    }
                } else {
                    subtitle = null;
                }
            } else if (type == 12734) {
                // 12734 fits the title to one line when a subtitle exists and two otherwise, sets
                // the title bold, and moves the subtitle up to 1.5 dp.
                subtitle = relevantItemData.subtitle;
                if (!TextUtils.isEmpty(subtitle)) {
                    titleLines = 1;
                }
                relevantView.mTitleView.setLines(titleLines);
                relevantView.mTitleView.setTypeface(Typeface.defaultFromStyle(1));
                if (!TextUtils.isEmpty(subtitle) && (relevantView.mSubTitleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    ((ViewGroup.MarginLayoutParams) relevantView.mSubTitleView.getLayoutParams()).topMargin = DetailUtil.dpToPxDefault(1.5f);
                }
                maxLines = titleLines;
            } else {
                subtitle = null;
            }
        } else {
            titleMarkUrl = null;
            maxLines = 2;
            subtitle = null;
        }
        // An empty title mark URL hides the mark view; otherwise the mark loads at the
        // resource_size_16 dimension.
        if (TextUtils.isEmpty(titleMarkUrl)) {
            relevantView.mTitleMarkView.setVisibility(View.GONE);
        } else {
            DetailViewUtils.loadImageWithCallback(titleMarkUrl, relevantView.mTitleMarkView, relevantView.mTitleMarkView.getResources().getDimensionPixelOffset(R.dimen.resource_size_16));
        }
        relevantView.mTitleView.setMaxLines(maxLines);
        // An empty subtitle clears the text as well as hiding the view, so no earlier text is left
        // in it.
        if (TextUtils.isEmpty(subtitle)) {
            relevantView.mSubTitleView.setText((CharSequence) null);
            relevantView.mSubTitleView.setVisibility(View.GONE);
        } else {
            relevantView.mSubTitleView.setVisibility(View.VISIBLE);
            relevantView.mSubTitleView.setText(subtitle);
        }
        // Clears the reason panel's action, text, background and click handler before choosing
        // between reason info and a user tip.
        relevantView.mReasonActionView.setVisibility(View.GONE);
        relevantView.mReasonView.setText("");
        relevantView.mReasonPanelView.setBackground(null);
        relevantView.mReasonPanelView.setOnClickListener(null);
        final NewListItemData.ReasonInfo reasonInfo = relevantItemData.getReasonInfo();
        // Reason info with text wins over the user tip: the user panel is hidden and the reason
        // panel is styled, with clicks sent through dispatchReasonAction.
        if (reasonInfo != null && !TextUtils.isEmpty(reasonInfo.text)) {
            relevantView.mUserPanel.setVisibility(View.GONE);
            ActionBean action = reasonInfo.action;
            if (action != null) {
                TextUtils.isEmpty(action.getValue());
            }
            DetailViewUtils.bindTagStyle(relevantView.mReasonPanelView, relevantView.mReasonView, relevantView.mReasonActionView, reasonInfo, new ReasonClickListener() {
                @Override
                public void onReasonClick(ActionBean actionBean, View view) {
                    NewListPresenter.dispatchReasonAction(NewListPresenter.this, actionBean, view);
                }
            });
        } else {
            relevantView.mReasonPanelView.setBackground(null);
            // Without reason text, a user tip shows the user panel instead: avatar at
            // resource_size_13, name (empty when missing) and info prefixed with "· ", hidden when
            // empty.
            NewListItemData.ReasonTip reasonTip = relevantItemData.reasonTip;
            if (reasonTip != null) {
                relevantView.mUserPanel.setVisibility(View.VISIBLE);
                relevantView.mReasonPanelView.setVisibility(View.GONE);
                String name = reasonTip.name;
                String info = reasonTip.getInfo();
                String avatarUrl = reasonTip.avatarUrl;
                if (!TextUtils.isEmpty(avatarUrl)) {
                    int pixelSize = DimenUtils.getPixelSize(relevantView.mUserIcon.getContext(), R.dimen.resource_size_13);
                    ViewUtils.setViewSize(relevantView.mUserIcon, pixelSize, pixelSize);
                    ImageLoader.loadUrl(relevantView.mUserIcon, avatarUrl, false);
                }
                if (!TextUtils.isEmpty(name)) {
                    relevantView.mUserName.setText(name);
                } else {
                    relevantView.mUserName.setText("");
                }
                if (!TextUtils.isEmpty(info)) {
                    relevantView.mUserInfo.setText("· " + info);
                    relevantView.mUserInfo.setVisibility(View.VISIBLE);
                } else {
                    relevantView.mUserInfo.setVisibility(View.GONE);
                }
            } else {
                // With neither reason text nor a user tip, the user panel and its info line are
                // hidden.
                relevantView.mUserPanel.setVisibility(View.GONE);
                relevantView.mUserInfo.setVisibility(View.GONE);
            }
        }
        DetailViewUtils.scaleLayoutWidthByScreen(relevantView.mReasonPanelView);
        if (relevantView.mReasonView != null && relevantView.mUserName != null) {
            // Text size is dpToPx of 12 times the font scale, capped at 40 px; a result of 46.8 px
            // becomes 40 px. Scales above 1.0 limit the reason to 10 ems instead of 14.
            float fontScale = ServiceFacade.getFontScale();
            float min = Math.min(40.0f, DetailUtil.dpToPx(relevantView.mReasonView.getContext(), fontScale * 12.0f));
            relevantView.mReasonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);
            relevantView.mReasonView.setMaxEms(fontScale > 1.0f ? 10 : 14);
            relevantView.mUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);
        }
        List<NewListItemData.TagInfo> tags = relevantItemData.tags;
        // The hot row colors are reset here because the 12734 branch below switches them to the
        // brand color.
        DetailViewUtils.setTextColorByToken(relevantView.mHotImage, "ykn_tertiaryInfo", color);
        DetailViewUtils.setTertiaryInfoColor(relevantView.mHotText);
        NewListItemData.TagInfo hotTag;
        boolean isHeat;
        // 12731/12732 show PLAY_VV; 12730 prefers HEAT and falls back to PLAY_VV; 12734 shows HEAT
        // only, in brand color with no left margin when its value is non-empty; other types show
        // no hot row.
        if (type != 12731 && type != 12732) {
            if (type == 12730) {
                hotTag = findItemByType(tags, "HEAT");
                if (hotTag == null) {
                    hotTag = findItemByType(tags, "PLAY_VV");
                    isHeat = false;
                } else {
                    isHeat = true;
                }
            } else if (type != 12734) {
                hotTag = null;
                isHeat = false;
            } else {
                hotTag = findItemByType(tags, "HEAT");
                if (hotTag == null || TextUtils.isEmpty(hotTag.value)) {
                    isHeat = false;
                } else {
                    relevantView.mHotText.setTextColor(relevantView.mHotText.getResources().getColor(R.color.ykn_brand_info));
                    relevantView.mHotImage.setTextColor(relevantView.mHotText.getResources().getColor(R.color.ykn_brand_info));
                    if (relevantView.mHotText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) relevantView.mHotText.getLayoutParams()).leftMargin = 0;
                    }
                    isHeat = true;
                }
            }
        } else {
            hotTag = findItemByType(tags, "PLAY_VV");
            isHeat = false;
        }
        NewListItemData.TagInfo danmuTag = findItemByType(tags, "DANMU");
        NewListItemData.TagInfo upUserTag = findItemByType(tags, "UP_USER");
        String hotText = hotTag != null ? hotTag.value : null;
        String danmuText = danmuTag != null ? danmuTag.value : null;
        String upUserText = upUserTag != null ? upUserTag.value : null;
        if (TextUtils.isEmpty(hotText)) {
            relevantView.mHotView.setVisibility(View.GONE);
        } else {
            // isHeat picks the label, heat or play count, shown before the value.
            String string = relevantView.mHotImage.getResources().getString(isHeat ? R.string.new_list_component_heat : R.string.new_list_component_vv);
            relevantView.mHotImage.setText(string);
            relevantView.mHotView.setVisibility(View.VISIBLE);
            relevantView.mHotText.setText(hotText);
        }
        if (TextUtils.isEmpty(danmuText)) {
            relevantView.mCountView.setVisibility(View.GONE);
        } else {
            relevantView.mCountView.setVisibility(View.VISIBLE);
            relevantView.mCountText.setText(danmuText);
        }
        // For 12732 the uploader names replace the UP_USER tag text; the custom suffix is enabled
        // only when there is more than one uploader and the staggered presenter's switch allows
        // it.
        if (type == 12732) {
            upUserText = NewListStaggeredPresenter.joinUploaderNames(relevantItemData.uploaders);
            relevantView.mMsgText.setCustomerSuffix("等");
            List<NewListItemData.UploaderInfo> uploaders = relevantItemData.uploaders;
            int uploaderCount = uploaders != null ? uploaders.size() : 0;
            relevantView.mMsgText.suffixEnabled = uploaderCount > 1 ? NewListStaggeredPresenter.isUploaderSuffixEnabled() : false;
        } else {
            relevantView.mMsgText.suffixEnabled = false;
        }
        if (TextUtils.isEmpty(upUserText)) {
            relevantView.mMsgView.setVisibility(View.GONE);
        } else {
            relevantView.mMsgView.setVisibility(View.VISIBLE);
            relevantView.mMsgText.setText(upUserText);
        }
        // The reason info view is shown by default and hidden only when a brand icon takes its
        // place.
        relevantView.mReasonPanelInfoView.setVisibility(View.VISIBLE);
        // With an icon URL the icon is loaded at 12 dp, and a click on the reason panel clicks the
        // icon and then dispatches the reason action; its exposure report is tracked when one
        // exists.
        if (reasonInfo == null || TextUtils.isEmpty(reasonInfo.getIconUrl())) {
            relevantView.mBrandInfoIcon.setImageUrl(null);
            relevantView.mBrandInfoIcon.setVisibility(View.GONE);
        } else {
            relevantView.mBrandInfoIcon.setImageUrl(reasonInfo.getIconUrl());
            DetailViewUtils.loadImageWithCallback(reasonInfo.getIconUrl(), relevantView.mBrandInfoIcon, DetailUtil.dpToPxDefault(12.0f));
            relevantView.mBrandInfoIcon.setVisibility(View.VISIBLE);
            relevantView.mReasonPanelInfoView.setVisibility(View.GONE);
            relevantView.mReasonPanelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    relevantView.mBrandInfoIcon.performClick();
                    NewListPresenter.dispatchReasonAction(NewListPresenter.this, reasonInfo.action, relevantView.mReasonPanelView);
                }
            });
            if (reasonInfo.action != null && reasonInfo.action.getReport() != null) {
                ReportBean report = reasonInfo.action.getReport();
                DetailViewUtils.trackExposeReport(relevantView.mBrandInfoIcon, report, "all_tracker");
            }
        }
        // Tracks exposure of the whole card only when the item value carries an action bean.
        ItemValue itemProperty = component.getProperty();
        if (itemProperty instanceof DetailBaseItemValue) {
            View renderView = this.mView.getRenderView();
            if (((DetailBaseItemValue) itemProperty).getActionBean() != null) {
                DetailViewUtils.trackExposeReport(renderView, ((DetailBaseItemValue) itemProperty).getActionBean().getReport(), "all_tracker");
            }
        }
        // Reapplies the highlight from the id stored by onMessage, so a rebound card still shows
        // whether its video is playing.
        updateSelectedState(this.mModel.getCurPlayingVideoId());
        // With accessibility on, readable descriptions are set for the title (score plus title),
        // subtitle and hot row, and the count row is hidden from accessibility.
        if (DeviceUtils.isAccessibilityEnabled()) {
            DetailUtils.setDescriptionOrEmpty(relevantView.mTitleView, DetailUtils.buildAccessibleText(relevantItemData.scoreText, relevantItemData.getTitle()));
            DetailUtils.setLabelDescription(relevantView.mReasonView, null);
            DetailUtils.setMarkedDescription(relevantView.mSubTitleView, subtitle);
            DetailUtils.setDescriptionIfAccessible(relevantView.mHotView, hotText);
            DetailUtils.hideFromAccessibility(relevantView.mCountView);
        }
        // When the responsive switch is on, image and text sizes follow shouldShowResponsive; the
        // reason width is recomputed only for responsive layouts on pads.
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
            boolean shouldShowResponsive = DetailViewUtils.shouldShowResponsive(component);
            DetailViewUtils.setImageSize(relevantView.mImageView, shouldShowResponsive);
            DetailViewUtils.setSubheadTextSize(relevantView.mTitleView, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mUserName, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mHotImage, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mHotText, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mReasonView, shouldShowResponsive);
            if (shouldShowResponsive && DeviceUtils.isPadDevice()) {
                updateReasonMaxWidth();
            }
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mReasonActionView, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mCountImage, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mCountText, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mMsgImage, shouldShowResponsive);
            DetailViewUtils.setAuxiliaryTextSize(relevantView.mMsgText, shouldShowResponsive);
        }
        DetailViewUtils.applyResponsiveHeight(component, this.mView.getRenderView());
    }

    /**
     * Compares this card's video id, null when the item value is not a DetailBaseItemValue, with
     * the playing id through DetailUtil.matchesAudioVid. A match selects and fake-bolds the title
     * and shows the playing indicator; otherwise all three are cleared.
     */
    public final void updateSelectedState(String playingVideoId) {
        String itemVideoId;
        ItemValue property = this.mData.getProperty();
        if (property instanceof DetailBaseItemValue) {
            itemVideoId = ((DetailBaseItemValue) property).getVideoId();
        } else {
            itemVideoId = null;
        }
        NewListView relevantView = this.mView.getRelevantView();
        if (DetailUtil.matchesAudioVid(this.mData, itemVideoId, playingVideoId)) {
            relevantView.mTitleView.setSelected(true);
            DetailViewUtils.setFakeBold(relevantView.mTitleView, true);
            relevantView.mSelectedPicViewHelp.showPlaying();
            return;
        }
        relevantView.mTitleView.setSelected(false);
        DetailViewUtils.setFakeBold(relevantView.mTitleView, false);
        relevantView.mSelectedPicViewHelp.hidePlaying();
    }

    /**
     * Returns the first tag whose type equals the given type, or null for a null or empty list or
     * no match; tags with a null type never match, and the type argument must be non-null.
     */
    public final NewListItemData.TagInfo findItemByType(List<NewListItemData.TagInfo> list, String type) {
        if (list == null || list.size() == 0) {
            return null;
        }
        for (NewListItemData.TagInfo tagInfo : list) {
            if (type.equals(tagInfo.type)) {
                return tagInfo;
            }
        }
        return null;
    }

    /**
     * Same first-match search for subtitles; the list must be non-null, as the only caller checks
     * before calling.
     */
    public final SubTitlesBean findSubTitleByType(List<SubTitlesBean> list, String subtitleType) {
        if (list.size() == 0) {
            return null;
        }
        for (SubTitlesBean subTitlesBean : list) {
            if (subtitleType.equals(subTitlesBean.getSubtitleType())) {
                return subTitlesBean;
            }
        }
        return null;
    }

    /**
     * Does nothing when the action or view is null; otherwise sends "doAction" with level 12, the
     * clicked view, this card's component and the action bean, scoped to "container".
     */
    public static void dispatchReasonAction(NewListPresenter newListPresenter, ActionBean actionBean, View view) {
        if (actionBean != null && view != null) {
            HashMap<String, Object> actionParams = new HashMap<>(5);
            actionParams.put("action_level", 12);
            actionParams.put("action_view", view);
            actionParams.put("action_component", newListPresenter.mData.getComponent());
            actionParams.put("action_bean", actionBean);
            actionParams.put("targetScope", "container");
            newListPresenter.mService.invokeService("doAction", actionParams);
        }
    }

    /**
     * Builds the presenter from existing model and view instances instead of class names.
     */
    public NewListPresenter(NewListContract$Model model, NewListContract$View view, IService iService, String config) {
        super(model, view, iService, config);
    }
}
