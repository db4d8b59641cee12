/*
 * Builds the ball-area banner for two accepted types: type 5633536 inflates a placeholder whose
 * first laid-out width is saved in extras2, while type 22006 renders a GaiaX template into a fresh
 * ADFrameLayout sized from a cached width. The placeholder is reported to callback.onAdGetSucceed
 * at once, the template later by BallAreaViewCallback, and other types get onAdGetFailed.
 * BallAreaLayoutListener and BallAreaWidthCacher write the width that a later request reads back.
 */
package ad.casting.banner;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.noveladsdk.banner.ADFrameLayout;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.util.Map;

import ad.callback.AdLoadListener;
import ad.util.AdUtil;
import app.ad.util3.OneAdLog;
import app.common.helpers.MiscUtils;
import app.alvenia.util.ScreenUtil;
import layout.engine.geometry.MeasureSize;

public class BallAreaBannerAd extends BaseNovelBannerAdView {

    /**
     * Kept across calls, so a missing or non-Integer extras2 entry leaves the previous value in
     * place, and 0 means the screen width is used instead.
     */
    public int width = 0;
    /**
     * When its width is positive it overrides the extras2 entry; the same object is shared with
     * WidthUpdateListener and GlobalLayoutAttachListener.
     */
    public final LayoutState widthCache = new LayoutState();
    /**
     * Must be non-null on the template path; the listeners write the measured width here under
     * cacheBallAreaAdWidth.
     */
    public Map<String, Object> extras2;

    public BallAreaBannerAd(Context context, AdLoadListener callback, AdvInfo advInfo, AdvItem advItem, Map<String, Object> extras2) {
        super(context, callback, advInfo, advItem);
        this.extras2 = extras2;
    }

    @Override
    public void requestAd(String uniqueKey, String accsV, int type, boolean retryEnable) {
        if (type != 22006) {
            if (type == 5633536) {
                if (callback != null) {
                    if (type == 5633536) {
                        // The placeholder goes to the callback right away, and its layout listener
                        // records its width once it has been laid out.
                        View childAt = createView(R.layout.novel_ball_area_banner_placeholder_layout);
                        BallAreaLayoutListener ballAreaPlaceholderAdView = new BallAreaLayoutListener(this, childAt);
                        if (childAt.getViewTreeObserver() != null) {
                            childAt.getViewTreeObserver().addOnGlobalLayoutListener(ballAreaPlaceholderAdView);
                        }
                        callback.onAdGetSucceed(childAt, 0.0F);
                    } else {
                        callback.onAdGetFailed();
                    }
                }
            } else if (callback != null) {
                callback.onAdGetFailed();
            }
        } else {
            boolean exposureAd = type != 5633536;
            // When no item was delivered, one is built with type 22006, and each of its fields
            // comes from its own AdUtil.getConfig key.
            if (advItem == null) {
                AdvItem newItem;
                if (type == 22006 || type == 5633536) {
                    // Fallback item built from remote config when no ad was delivered
                    newItem = new AdvItem();
                    newItem.setType(22006);
                    newItem.setResType("img");
                    newItem.setResUrl(AdUtil.getConfig("ballAreaAdImg", "https://cdn.example/imgextra/i4/O1CN018Edp3v1N3STzZkCB5_!!6000000001514-2-tps-1920-1080.png"));
                    newItem.setTitle(AdUtil.getConfig("ballAreaAdTitle", "告别剧荒 猜你喜欢"));
                    newItem.setSubTitle(AdUtil.getConfig("ballAreaAdSubTitle", "了解详情"));
                    newItem.setNavUrl(AdUtil.getConfig("ballAreaAdUrl", "https://promo.example/yep/page/m/y5i4fzr9jo?wh_weex=true&isNeedBaseImage=1"));
                    newItem.setNavType(1);
                } else {
                    newItem = null;
                }
                advItem = newItem;
            }
            if (advItem != null) {
                // A null template id is rejected below, before any builder is made.
                final String newTemplateId = MiscUtils.prefixedKey("ykad-", type);
                final ADFrameLayout container = (ADFrameLayout) createView(R.layout.novel_banner_layout);
                // Clears whatever the inflated container already holds before the template is
                // rendered into it.
                container.removeAllViews();
                JSONObject data = (type == 5633536) ? new JSONObject() : buildJsonData();
                BallAreaEventListener ballAreaEventListener = new BallAreaEventListener(this, type, container, exposureAd);
                BallAreaViewCallback viewListener = new BallAreaViewCallback(this, container);
                // Width precedence is the extras2 entry first, then a positive widthCache.width,
                // else the screen width. An entry of 1080 with widthCache.width 720 gives 720, the
                // same entry with widthCache.width 0 gives 1080, and no entry with width still 0
                // gives the screen width.
                Object cache = extras2.get("cacheBallAreaAdWidth");
                if (cache instanceof Integer) {
                    width = (int) cache;
                }
                int cacheWidth = widthCache.width;
                if (cacheWidth > 0) {
                    width = cacheWidth;
                }
                float adWidth = width > 0 ? width : ScreenUtil.instance.getScreenWidth(this.context);
                if (OneAdLog.debugEnabled) {
                    MiscUtils.logIntValue("createAlveNiaParams adWidth: ", width, "BallAreaBannerAdView");
                }
                LoadType loadType = LoadType.ASYNC_NORMAL;
                Float measureWidth = adWidth;
                if (newTemplateId == null) {
                    throw new IllegalArgumentException("param templateId is null");
                }
                // Only the width is fixed for measuring, with the height passed as null; both
                // listeners are set on the builder before it is handed to GaiaX.i().e.
                GaiaX.m_2 builder = new GaiaX.m_2(newTemplateId, "", "ykad_oneadsdk", container.getContext(), container, data,
                        new MeasureSize<>(measureWidth, null), null);
                builder.j = false;
                builder.k = false;
                builder.a(loadType);
                builder.v = null;
                builder.x = 0;
                builder.o_4 = ballAreaEventListener;
                builder.q = viewListener;
                GaiaX.i().e(builder);
                LayoutState widthCache = this.widthCache;
                // These listeners share widthCache and the container. pendingAction, when run,
                // copies the container's current width into extras2 for the next request.
                final WidthUpdateListener ballAreaWidthListener = new WidthUpdateListener(widthCache, container, builder);
                container.addOnAttachStateChangeListener(new GlobalLayoutAttachListener(widthCache, container, ballAreaWidthListener));
                this.widthCache.pendingAction = new BallAreaWidthCacher(this, container);
                if (advItem != null) {
                    // Exposure is reported here as soon as the template is submitted, after
                    // spm-cnt is added to the item, without waiting for onViewInjected.
                    if (exposureAd) {
                        advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(context));
                        ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
                    }
                }
            } else if (callback != null) {
                callback.onAdGetFailed();
            }
        }
    }
}
