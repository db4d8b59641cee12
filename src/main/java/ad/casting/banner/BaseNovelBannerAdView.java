/*
 * Holds the state every banner ad view shares (context, ad item and info, a wrapped load listener,
 * extras and any loaded TTNativeAd) plus the helpers subclasses use to build tagged views and
 * template JSON. Subclasses implement requestAd. The constructor wraps the caller's AdLoadListener
 * in AdCallbackWrapper, and release() swaps in an empty wrapper, so later callbacks become no-ops.
 * When the item carries an adm payload and the TT switch is on, tryInteractWithToutiao asks
 * TTAdSdk for a feed ad and hands the result to ToutiaoFeedAdLoader, which binds it to the given
 * container.
 */
package ad.casting.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.hihonor.youku.video.R;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import ad.callback.AdInteractionListener;
import ad.callback.AdLoadListener;
import app.unic.util.CollectionUtils;
import app.ad.util3.OneAdLog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNovelBannerAdView {
    /**
     * Final so holders of the map keep seeing it; setExtras replaces its contents instead of the
     * reference.
     */
    public final Map<String, Object> extras = new HashMap<>();
    public AdInteractionListener callback;
    /**
     * Set by ToutiaoFeedAdLoader when a feed ad loads; destroyed and cleared in release().
     */
    public TTNativeAd toutiaoAd;
    public AdvInfo advInfo;
    public AdvItem advItem;
    public Context context;

    public BaseNovelBannerAdView(Context context, AdLoadListener callback, AdvInfo advInfo, AdvItem advItem) {
        this.context = context;
        // Wrapping means load results reach any non-null listener, while click and close reach it
        // only if it also implements AdInteractionListener.
        this.callback = new AdCallbackWrapper(callback);
        this.advInfo = advInfo;
        this.advItem = advItem;
    }

    public abstract void requestAd(String scene, String activity, int adType, boolean isWifi);

    /**
     * Inflating with a null root leaves the root's layout params unset, and layoutId 0 yields an
     * empty FrameLayout; the view is then tagged with the ad item and info so handlers can read
     * them back from the view. The cast is unchecked, so the caller's target type must match the
     * layout root.
     */
    public <T extends View> T createView(int layoutId) {
        View v;
        if (layoutId == 0) {
            v = new FrameLayout(context);
        } else {
            v = LayoutInflater.from(context).inflate(layoutId, null);
        }
        // The plain tag and the keyed tags are separate slots on a View, so lookups by either
        // route find the item.
        v.setTag(advItem);
        v.setTag(R.id.tag_advitem, advItem);
        v.setTag(R.id.tag_advinfo, advInfo);
        return (T) v;
    }

    /**
     * The ad item is converted with fastjson and wrapped as {"data": item}; an empty DSPNAME is
     * filled with a default label so the template has one to show.
     */
    public JSONObject buildJsonData() {
        JSONObject jsonData = new JSONObject();
        JSONObject itemJson = (JSONObject) JSON.toJSON(advItem);
        if (TextUtils.isEmpty(itemJson.getString("DSPNAME"))) {
            itemJson.put("DSPNAME", "广告");
        }
        jsonData.put("data", itemJson);
        return jsonData;
    }

    public void setAdvItem(AdvItem adItem) {
        this.advItem = adItem;
    }


    /**
     * With a null delegate every call does nothing, which release() relies on.
     */
    public static class AdCallbackWrapper implements AdInteractionListener {
        public AdLoadListener delegated;

        public AdCallbackWrapper(AdLoadListener cb) {
            this.delegated = cb;
        }

        @Override
        public void onAdClick() {
            if (this.delegated instanceof AdInteractionListener) {
                ((AdInteractionListener) this.delegated).onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (this.delegated instanceof AdInteractionListener) {
                ((AdInteractionListener) this.delegated).onAdClose();
            }
        }

        @Override
        public void onAdGetFailed() {
            if (this.delegated != null) {
                this.delegated.onAdGetFailed();
            }
        }

        @Override
        public void onAdGetSucceed(View view, float f) {
            if (this.delegated != null) {
                this.delegated.onAdGetSucceed(view, f);
            }
        }
    }

    /**
     * Yields null when advItem, its extjInfo or the adm is missing, or when the TT switch is off;
     * hasAdm and tryInteractWithToutiao both key off this null.
     */
    public final String getAdmString() {
        if (advItem != null && advItem.getExtjInfo() != null
                && advItem.getExtjInfo().getAdm() != null
                && CollectionUtils.isToutiaoAdEnabled()) {
            return advItem.getExtjInfo().getAdm().toJSONString();
        }
        return null;
    }

    /**
     * 有adm资源.
     *
     * @return 是否有adm资源.
     */
    public boolean hasAdm() {
        return !TextUtils.isEmpty(getAdmString());
    }

    /**
     * 释放资源.
     */
    public void release() {
        this.context = null; // release context.
        // An empty wrapper rather than null, so listeners still holding this object, such as
        // ToutiaoFeedAdLoader's click handler that calls callback without a null check, hit a
        // no-op.
        this.callback = new AdCallbackWrapper(null);
        this.advInfo = null;
        this.advItem = null;
        if (this.toutiaoAd != null) {
            this.toutiaoAd.destroy();
            this.toutiaoAd = null;
        }
    }

    /**
     * Copies entries into the existing map; a null argument makes putAll throw.
     */
    public void setExtras(Map<String, Object> extras3) {
        extras.clear();
        extras.putAll(extras3);
    }

    public void tryInteractWithToutiao(ViewGroup view) {
        String adm = getAdmString();
        if (!TextUtils.isEmpty(adm)) {
            if (!CollectionUtils.isToutiaoAdEnabled()) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("BaseNovelBannerAdView", "tryInteractWithToutiao faild: isEnableTtAd false");
                }
                return;
            }
            // The adm string goes to the slot as its bid; context must still be set here, so this
            // has to run before release().
            AdSlot adSlot = new AdSlot.Builder().withBid(adm).build();
            TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, new ToutiaoFeedAdLoader(this, view));
        }
    }


    /**
     * Shared by a view and its WidthUpdateListener: width is the last container width a layout
     * reported (0 until then), and pendingAction runs after each width change.
     */
    public static class LayoutState {
        public int width;
        public Runnable pendingAction;
    }

}
