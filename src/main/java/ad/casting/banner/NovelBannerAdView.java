/*
 * Builds banner ad views for a requested creative type and reports the outcome to the listener
 * held in callback. requestAd dispatches on the type in one of three ways. Some types inflate a
 * fixed layout and fill it from advItem, through loadImageBanner or the 22020 branch. Others
 * render a named template into an ADFrameLayout through renderTemplate, called from
 * loadAlveNiaBanner. A few hand back a bare view or a placeholder. The layout and template paths
 * route clicks through DetailIntentParser and report exposure to ExposeWrapper. lastAspectRatio is
 * shared with renderTemplate to skip repeat renders, and deviceLevel is cached once it has been
 * looked up.
 */
package ad.casting.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.noveladsdk.banner.ADFrameLayout;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.resource.widget.YKTextView;

import ad.callback.AdInteractionListener;
import ad.callback.AdLoadListener;
import ad.util.AdUtil;
import app.ad.util3.OneAdLog;
import app.ad.report.RemoteConfigCenter;
import app.detail.switches.DetailIntentParser;
import app.core.device.api.util.DeviceUtils;
import ad.banner.presenter.BannerVideoCardAdPresenter;
import app.pip.state.ResponsiveIntelligence;
import app.core.template.event.gesture.GaiaXEvent;
import layout.engine.geometry.MeasureSize;

/**
 * 横幅广告
 */
public class NovelBannerAdView extends BaseNovelBannerAdView {
    /**
     * Device tier looked up by the 1042 branch and reused on later requests. It stays null if the
     * evaluator lookup throws, and then the tier check refuses nothing.
     */
    public DeviceEvaluator.DeviceLevel deviceLevel;
    /**
     * Last width handed to renderTemplate; it is zero until the first render. A later non-forced
     * call with an equal value skips the render.
     */
    public float lastAspectRatio = 0;

    public NovelBannerAdView(Context c, AdLoadListener l, AdvInfo advInfo, AdvItem advItem) {
        super(c, l, advInfo, advItem);
    }

    @Override
    public void requestAd(String adRequestId, String dspStageRequestId, int creativeType, boolean isDetailTopAd) {
        AdInteractionListener l = this.callback;
        // Set to 1 once the 1042 branch has reported onAdGetFailed, so that branch stops before
        // building a view.
        int st = 0;
        // With a null listener, requestAd returns before any branch runs, so not even a failure is
        // reported.
        if (l == null) return;
        switch (creativeType) {
            // These image types share the layout path; loadImageBanner varies the layout,
            // background and outline by type.
            case 1048:
            case 1056:
            case 1040:
                loadImageBanner(creativeType);
                break;
            case 1042:
                if (l == null) {
                    st = 0;
                } else if (this.advItem == null) {
                    l.onAdGetFailed();
                    st = 1;
                } else if (TextUtils.equals("img", advItem.getResType())) {
                    st = 0;
                } else if (DeviceUtils.isLowEndDevice() || ResponsiveIntelligence.isResponsiveSupported()) {
                    l.onAdGetFailed();
                    st = 1;
                } else {
                    //check level
                    int minLevel = DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW.code;
                    try {
                        if (deviceLevel == null) {
                            deviceLevel = DeviceEvaluator.instance.getEvaluator().level;
                        }
                        RemoteConfigCenter instance = RemoteConfigCenter.Holder.INSTANCE;
                        instance.load();
                        String downloadBannerMinLevel = instance.configs.get("download_banner_min_level");
                        if (!TextUtils.isEmpty(downloadBannerMinLevel)) {
                            minLevel = Integer.parseInt(downloadBannerMinLevel);
                        }
                    } catch (Exception exception) {
                        minLevel = DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW.code;
                        exception.printStackTrace();
                    }
                    // The device is refused when its tier code exceeds the threshold. For example,
                    // threshold 2 with device code 3 fails, while code 2 passes; with no known
                    // tier nothing is refused.
                    if (deviceLevel != null && minLevel < deviceLevel.code) {
                        l.onAdGetFailed();
                        st = 1;
                    }
                }

                if (st == 1) {
                    return;
                }
                // Detail-top placements get the full image layout. Others receive the bare view
                // from createView(0), with no exposure reported in this branch.
                if (isDetailTopAd) {
                    loadImageBanner(creativeType);
                } else {
                    View view = createView(0);
                    l.onAdGetSucceed(view, 16F / 9);
                }
                break;
            case 1030:
            case 1052:
            case 1053:
            case 21003:
            case 22007:
                // These types are rendered from the template named after the type itself.
                loadAlveNiaBanner(creativeType);
                break;
            case 1044:
                // Only template 110441 switches 1044 to the template path, rendered as type 1050.
                // Any other template, or no item, goes to the image layout, which reports the
                // failure itself when the item is null.
                if (this.advItem == null || 110441 != this.advItem.getTemplateId()) {
                    loadImageBanner(creativeType);
                } else {
                    // On low-end devices this returns without calling any listener method.
                    if (DeviceUtils.isLowEndDevice()) {
                        return;
                    }
                    loadAlveNiaBanner(1050);
                }

                break;
            case 1050:
                // Same low-end skip as the 1044 template case: no view is built and the listener
                // hears nothing.
                if (DeviceUtils.isLowEndDevice()) {
                    return;
                }
                loadAlveNiaBanner(creativeType);
                break;
            case 22026:
                // This type gets the bare view, with nothing bound and no exposure reported in
                // this method.
                l.onAdGetSucceed(createView(0), 16F / 9);
                break;
            case 22020:
                if (advItem == null) {
                    l.onAdGetFailed();
                    break;
                }
                // Template 320200 selects the brand layout. Any other template uses the
                // performance layout, whose source text gains a details suffix below.
                boolean styleB = advItem.getTemplateId() == 320200;
                ViewGroup view = (ViewGroup) createView(styleB ? R.layout.novel_tv_drama_channel_banner_brand_layout : R.layout.novel_tv_drama_channel_banner_performance_layout);
                TUrlImageView resIV = view.findViewById(R.id.novel_banner_ad_image);
                TextView titleTV = view.findViewById(R.id.novel_banner_ad_title);
                TextView sourceTV = view.findViewById(R.id.velrora_banner_ad_text);
                View closeIV = view.findViewById(R.id.novel_banner_ad_close);
                // Each view lookup is null-checked, so a layout lacking an id simply skips that
                // part.
                if (closeIV != null) {
                    closeIV.setAccessibilityDelegate(new ButtonAccessibilityDelegate(this));
                }
                // Image creatives show the main resource fitted inside the view. Video creatives
                // show their thumbnail stretched to fill it.
                final boolean isImage = TextUtils.equals("img", advItem.getResType());
                final String actualResUrl = isImage ? advItem.getResUrl() : advItem.getThumbnailResUrl();
                if (resIV != null) {
                    resIV.setFadeIn(false);
                    resIV.setScaleType(isImage ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
                    resIV.setImageUrl(actualResUrl);
                    // URLs ending in gif skip auto-sizing; all other URLs, and a null URL, keep
                    // it.
                    if (actualResUrl != null && actualResUrl.endsWith("gif")) {
                        resIV.setSkipAutoSize(true);
                    } else {
                        resIV.setSkipAutoSize(false);
                    }
                }

                String title = advItem.getTitle();
                if (titleTV != null) {
                    titleTV.setText(title);
                }

                String source = advItem.getDspName();
                // Without a DSP name the fallback label is used. The performance layout then shows
                // 广告 · 了解详情, and the brand layout shows just 广告.
                if (TextUtils.isEmpty(source)) {
                    source = "广告";
                }
                if (!styleB) {
                    source = source + " · 了解详情";
                }
                if (sourceTV != null) {
                    sourceTV.setText(source);
                }

                // Clicks and closes go to the listener classes in this package. They read advItem
                // and callback from this view at the moment they fire.
                view.setOnClickListener(new BannerClickListener3(this));
                if (closeIV != null) {
                    closeIV.setOnClickListener(new BannerCloseListener(this, view));
                }
                // The source label stays visible only when AdUtils.isPoliticsRestricted returns
                // true for the item.
                if (!AdUtils.isPoliticsRestricted(advItem) && sourceTV != null) {
                    sourceTV.setVisibility(View.GONE);
                }
                // The item is stored as the root's tag, as the 22009 placeholder also does.
                view.setTag(advItem);
                l.onAdGetSucceed(view, 16F / 9);
                // The spm-cnt extension is set before exposure is reported, the same order
                // loadAlveNiaBanner and loadImageBanner follow.
                advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(context));
                ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
                break;
            case 22009: {
                // Detail-top placements render the template named after the item's template id.
                // The value passed on is therefore a template id rather than a creative type.
                if (isDetailTopAd) {
                    if (advItem == null) {
                        return;
                    }
                    loadAlveNiaBanner(advItem.getTemplateId());
                    break;
                }
                // 占位视图，仅携带广告数据
                View placeholder = new View(context);
                placeholder.setTag(advItem);
                l.onAdGetSucceed(placeholder, 16F / 9);
                break;
            }
            default:
                // Any type not listed throws instead of leaving the listener without an answer.
                throw new IllegalStateException("Unexpected value: " + creativeType);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Renders the banner from the template ykad-<creativeType>; for example, 1050 gives ykad-1050.
     * A null item is reported as a failure up front. Success comes later from the bind callback,
     * while exposure is reported as soon as the render has been requested.
     */
    public final void loadAlveNiaBanner(int creativeType) {
        if (advItem == null) {
            if (callback != null) callback.onAdGetFailed();
            return;
        }
        String templateName = "ykad-" + creativeType;
        final ADFrameLayout adLayout = (ADFrameLayout) createView(R.layout.novel_banner_layout);
        // Cleared before rendering so that any existing children are dropped.
        adLayout.removeAllViews();
        JSONObject data = buildJsonData();

        GaiaX.d_2 eventCallback = new GaiaX.d_2() {
            @Override
            public void onEvent(GaiaXEvent event) {
                // Events without data, or arriving once the listener is null, are ignored.
                if (event.data == null) return;
                if (callback == null) return;
                if ("close".equals(event.data.get("action"))) {
                    adLayout.removeAllViews();
                    callback.onAdClose();
                } else if ("click".equals(event.data.get("action"))) {
                    // Clicks are handled here only when hasAdm() is false; otherwise the click
                    // event does nothing in this callback.
                    if (!hasAdm()) {
                        if (advItem != null) {
                            DetailIntentParser.processAdClick(context, advItem, null);
                            ExposeWrapper.getInstance().reportImpression(advItem, null, false);
                        }
                        callback.onAdClick();
                    }
                }
            }
        };
        GaiaX.k_2 nodeBindCallback = new GaiaX.k_2() {
            @Override
            public void d(GaiaX.m_2 par, View view) {
                // Without a listener, the bound view is neither inspected nor reported.
                if (callback == null) return;
                {
                    if (OneAdLog.DEBUG) OneAdLog.logLong("NovelBannerAdNativeView", "onViewInjected() called with: params = [" + par + "], view = [" + view + "]");
                }
                // Only when the bound view is a ViewGroup whose first child is also a ViewGroup is
                // that child passed to the hook loadImageBanner calls on its root.
                if (view instanceof ViewGroup) {
                    ViewGroup gView = (ViewGroup) view;
                    if (gView.getChildAt(0) instanceof ViewGroup) {
                        View child = gView.getChildAt(0);
                        tryInteractWithToutiao((ViewGroup) child);
                    }
                }
                // Success passes the outer layout with ratio 0F, unlike the 16/9 used by the
                // layout-based builders.
                callback.onAdGetSucceed(adLayout, 0F);
            }

            @Override
            public void f(GaiaX.m_2 par, View view) {
                {
                    if (OneAdLog.DEBUG) OneAdLog.logLong("NovelBannerAdNativeView", "onViewUpdated() called with: params = [" + par + "], view = [" + view + "]");
                }
            }
        };
        //load banner
        renderTemplate(creativeType, "ykad_oneadsdk", templateName, adLayout, data, eventCallback, nodeBindCallback, true);

        {
            final boolean canResponsiveFoldDevice = ResponsiveIntelligence.isResponsiveSupported();
            // On responsive devices, types 1050, 320090, 320091 and 22007 register an
            // AdLoaderCallback on the layout's measure hook. It keeps the same template name, data
            // and callbacks as this render.
            if (canResponsiveFoldDevice && (creativeType == 1050 || creativeType == 320090 || creativeType == 320091 || creativeType == 22007)) {
                ADFrameLayout.AdMeasureListener listener = new AdLoaderCallback(this, creativeType, templateName,
                        adLayout, data, eventCallback, nodeBindCallback);
                adLayout.setAdMeasureChanged(listener);
            }
        }

        // Exposure is reported right after the render is requested, before the bind callback has
        // signalled success.
        advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(context));
        ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
    }

    /**
     * What a banner layout needs to render its template again when its width changes
     * (AdShowRunnable): the banner view and the arguments of its first render.
     */
    public static class AdLoaderCallback implements ADFrameLayout.AdMeasureListener {
        public final NovelBannerAdView bannerView;
        public final int creativeType;
        public final String templateName;
        public final FrameLayout container;
        public final JSONObject data;
        public final GaiaX.d_2 eventCallback;
        public final GaiaX.k_2 nodeBindCallback;

        public AdLoaderCallback(NovelBannerAdView bannerView, int creativeType, String templateName,
                FrameLayout container, JSONObject data, GaiaX.d_2 eventCallback, GaiaX.k_2 nodeBindCallback) {
            this.bannerView = bannerView;
            this.creativeType = creativeType;
            this.templateName = templateName;
            this.container = container;
            this.data = data;
            this.eventCallback = eventCallback;
            this.nodeBindCallback = nodeBindCallback;
        }
    }

    /**
     * Starts an asynchronous template render into innerAdLayout and returns its params. It returns
     * null without rendering when the width equals lastAspectRatio and force is false. The value
     * called aspectRatio is a width: the card max width for 320090 when that is positive,
     * otherwise the screen width. For example, after a render at screen width 1080, a non-forced
     * call at 1080 returns null, while one at 1200 renders again.
     */
    public final GaiaX.m_2 renderTemplate(int creativeType, String templateBiz, String templateName, FrameLayout innerAdLayout, JSONObject jsonObject, GaiaX.d_2 eventCallback, GaiaX.k_2 nodeBindCallback, boolean force) {
        float aspectRatio = 0F;
        {
            if (creativeType == 320090) {
                aspectRatio = BannerVideoCardAdPresenter.getCardMaxWidth(context);
            }
        }
        if (aspectRatio <= 0F) {
            aspectRatio = app.fold.util.DisplayUtils.getScreenWidth(innerAdLayout.getContext());
        }
        if (lastAspectRatio == aspectRatio && !force) {
            return null;
        }
        // Stored before the argument checks below, so a call that then throws still counts as the
        // last width.
        lastAspectRatio = aspectRatio;
        //强制指定加载异步
        LoadType loadType = LoadType.ASYNC_NORMAL;
        Float templateWidthHeightRatio = aspectRatio;
        //模板id和模板biz是必填字段
        if (innerAdLayout == null) {
            throw new IllegalArgumentException("param container is null");
        }
        if (templateName == null) {
            throw new IllegalArgumentException("param templateId is null");
        }
        if (templateBiz == null) {
            throw new IllegalArgumentException("param templateBiz is null");
        }
        // The width goes in as the first MeasureSize dimension, and no second dimension is given.
        GaiaX.m_2 par =
                new GaiaX.m_2(templateName, "", templateBiz, innerAdLayout.getContext(), innerAdLayout, jsonObject, new MeasureSize<>(templateWidthHeightRatio, null), null);
        par.j = false;
        par.k = false;
        par.a(loadType);
        par.v = null;
        par.x = 0;
        par.o_4 = eventCallback;
        par.q = nodeBindCallback;
        GaiaX.i().e(par);
        return par;
    }

    /**
     * Fills a ConstraintLayout banner from advItem and hands it to the listener with ratio 16/9,
     * then reports exposure. Type 1040 with template 511 uses the fold layout, or fails instead on
     * special fold devices. A null item fails before any view is made.
     */
    public final void loadImageBanner(int adType) {
        if (advItem == null) {
            if (callback != null) callback.onAdGetFailed();
            return;
        }
        // Both flags start from the same test; the second is then narrowed to special fold devices
        // only.
        boolean isFoldTemplate = adType == 1040 && advItem != null && advItem.getTemplateId() == 511;
        boolean addSpeicialView = adType == 1040 && advItem != null && advItem.getTemplateId() == 511;
        addSpeicialView = addSpeicialView && app.fold.util.FoldDeviceUtils.isSpecialDevice();
        if (addSpeicialView) {
            if (callback != null) callback.onAdGetFailed();
            return;
        }
        int layout = isFoldTemplate ? R.layout.novel_ad_effect_video_banner_fold : R.layout.novel_search_banner_layout;
        final ConstraintLayout view = (ConstraintLayout) createView(layout);
        final TUrlImageView resIV = view.findViewById(R.id.novel_banner_ad_image);
        final YKTextView titleTV = view.findViewById(R.id.novel_banner_ad_title);
        final YKTextView sourceTV = view.findViewById(R.id.velrora_banner_ad_text);
        final View closeIV = view.findViewById(R.id.novel_banner_ad_close);
        if (closeIV != null) {
            // The close control is announced as a button, just as ButtonAccessibilityDelegate does
            // for the 22020 layouts.
            closeIV.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(Button.class.getName());
                }
            });
        }
        final boolean isImage = TextUtils.equals("img", advItem.getResType());
        // The outline background is set for every type except a 1040 video creative.
        if (adType != 1040 || isImage) {
            view.setBackgroundColor(view.getResources().getColor(R.color.ykn_outline));
        }
        // Type 1040 rounds corners with radius 12. The whole view is rounded for image creatives,
        // and below the image view is rounded too unless the fold layout is in use.
        if (adType == 1040 && isImage) {
            int radius = 12;
            AdUtil.setRoundedOutline(context, view, radius);
        }

        if (adType == 1040 && resIV != null) {
            if (!isFoldTemplate) {
                int radius = 12;
                AdUtil.setRoundedOutline(context, resIV, radius);
            }
        }
        if (resIV != null) {
            resIV.setScaleType(isImage ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
            String actualResUrl = isImage ? advItem.getResUrl() : advItem.getThumbnailResUrl();
            if (actualResUrl != null && actualResUrl.endsWith("gif")) {
                resIV.setSkipAutoSize(true);
            } else {
                resIV.setSkipAutoSize(false);
            }
            if (adType == 1040) {//关闭渐变动画
                resIV.setFadeIn(false);
            }
            resIV.setImageUrl(actualResUrl);
        }

        if (titleTV != null) {
            String title = advItem.getTitle();
            // An empty title hides the title view and drops the root's padding to zero.
            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            } else {
                titleTV.setVisibility(View.GONE);
                view.setPadding(0, 0, 0, 0);
            }
        }

        if (sourceTV != null) {
            String dspName = advItem.getDspName();
            // A missing DSP name falls back to the 广告 label, with no details suffix here.
            if (!TextUtils.isEmpty(dspName)) {
                sourceTV.setText(dspName);
            } else {
                sourceTV.setText("广告");
            }
        }

        // When hasAdm() is true, no click listener is set on the root.
        if (!hasAdm()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advItem != null) {
                        DetailIntentParser.processAdClick(context, advItem, null);
                        ExposeWrapper.getInstance().reportImpression(advItem, null, false);
                    }
                    if (callback != null) {
                        callback.onAdClick();
                    }
                }
            });
        }
        if (closeIV != null) {
            closeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing empties the banner root but leaves the root itself attached wherever
                    // the listener placed it.
                    view.removeAllViews();
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }
            });
        }

        // The root goes to the same hook the template path applies to its rendered first child.
        tryInteractWithToutiao(view);

        if (callback != null) {
            callback.onAdGetSucceed(view, 16F / 9);
        }

        advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(context));
        ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
    }
}
