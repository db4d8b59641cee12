/*
 * Presents an AdvItem through the AdItem2 interface so that callers can read titles, logos, video
 * and app-download details from one ad type. Most getters return null when the item is missing.
 * Getters for download details also return null when there is no download URL. Clicks and
 * exposures are reported through ExposeWrapper. Items whose extjInfo carries an adm payload are
 * draw ads: they are loaded through the Toutiao SDK, and that SDK takes over clicks and download
 * progress. The loaded SDK ad is kept in the item's extra map under "csj_item", which is where
 * destroyAd finds it.
 */
package ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.taobao.android.nav.Nav;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvItem;

import app.detail.switches.DetailIntentParser;
import app.ad.click.AdClickHandler;
import app.ad.util3.OneAdLog;
import ad.util.AdUtil;
import app.unic.util.CollectionUtils;
import app.download.manager.DownloadCallback;

import java.util.Collections;
import java.util.List;

public class AdvItemAdapter extends AdItem2 {
    public AdvItem advItem;
    public AdvItemAdapter(AdvItem advItem) {
        this.advItem = advItem;
    }

    @Override
    public String getAdId() {
        return advItem!=null ? advItem.getCID() : null;
    }

    @Override
    public AdvItem getAdvItem() {
        return advItem;
    }

    @Override
    public  String getDeveloperName2(){
        // hasDownloadApk also guarantees a non-null advItem and download info, so the chained
        // calls below cannot fail on them.
        return hasDownloadApk() ? advItem.getDownloadInfo().getAppDeveloperName() : null;
    }

    @Override
    public  String getAppName2(){
        return hasDownloadApk() ? advItem.getDownloadInfo().getAppName() : null;
    }

    @Override
    public  String getAppUpdateTime2(){
        return hasDownloadApk() ? advItem.getDownloadInfo().getAppUpdateTime() : null;
    }

    @Override
    public  String getDownloadUrl2(){
        return hasDownloadApk() ? advItem.getDownloadInfo().getDownloadUrl() : null;
    }

    @Override
    public String getAppVersion2(){
        return hasDownloadApk() ? advItem.getDownloadInfo().getAppVersion() : null;
    }

    public String getPermissionInfo() {
        return hasDownloadApk() ? advItem.getDownloadInfo().getAppPermissionInfo() : null;
    }

    public String getPrivacyUrl() {
        return hasDownloadApk() ? advItem.getDownloadInfo().getAppPrivacyUrl() : null;
    }

    @Override
    public String getMarkText() {
        return advItem!=null ? advItem.getDspName() : null;
    }

    @Override
    public String getLogoUrl() {
        return advItem!=null ? advItem.getAdLogo() : null;
    }

    /**
     * getTitle returns the item's subtitle, while getSource returns its title.
     */
    @Override
    public String getTitle() {
        return advItem!=null ? advItem.getSubTitle() : null;
    }

    @Override
    public String getSource() {
        return advItem!=null ? advItem.getTitle() : null;
    }

    @Override
    public String getVideoUrl() {
        // A URL is returned only when the resource type is exactly "video"; image ads yield null.
        return advItem!=null && "video".equals(advItem.getResType()) ? advItem.getResUrl() : null;
    }

    @Override
    public boolean isDrawAd() {
        // A non-null adm alone makes this a draw ad; loadDrawAd passes adm to the SDK as the bid.
        return advItem != null && advItem.getExtjInfo() != null && advItem.getExtjInfo().getAdm() != null;
    }

    @Override
    public boolean hasDownloadApk() {
        // An empty download URL counts as no download, so every download getter here depends on
        // this URL.
        return advItem!=null && advItem.getDownloadInfo()!=null
                && !TextUtils.isEmpty(advItem.getDownloadInfo().getDownloadUrl());
    }

    @Override
    public void showPermissionInfo(Context context) {
        if(context != null){
            if (!TextUtils.isEmpty(getPermissionInfo())){
                // The dialog only opens when there is permission text to show.
                AdClickHandler.showTextDialog(context, "权限详情",getPermissionInfo());
            }
        }
    }

    @Override
    public void openPrivacyPage(Context context) {
        if(context != null){
            if (!TextUtils.isEmpty(getPrivacyUrl())){
                Nav nav = new Nav(context);
                nav.l = true;
                nav.k(getPrivacyUrl());
            }
        }
    }

    @Override
    public void handleClick(Context context) {
        if(advItem != null && context != null) {
            // The impression is reported before the click is handled. Draw ads skip processAdClick
            // because their clicks reach the views registered in loadDrawAd.
            ExposeWrapper.getInstance().reportImpression(advItem, null, false);
            if(!isDrawAd()){
                DetailIntentParser.processAdClick(context, advItem, null);
            }
        }
    }

    @Override
    public void reportView(Context context) {
        if(advItem == null){
            return;
        }
        if(context != null){
            // spm-cnt is added only when a context is given, but the exposure is reported either
            // way.
            advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(context));
        }
        ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
    }

    @Override
    public void loadDrawAd(Context context, ViewGroup root, List<View> clickViews, DownloadCallback callback) {
        if(context == null){
            return;
        }
        if(!isDrawAd()){
            return;
        }
        // Even a valid draw ad is not loaded while the Toutiao switch in CollectionUtils is off.
        if(!CollectionUtils.isToutiaoAdEnabled()){
            return;
        }
        String adm = this.advItem.getExtjInfo().getAdm().toJSONString();
        AdSlot mSlot = new AdSlot.Builder().withBid(adm).build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadDrawFeedAd(mSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                boolean debugEnabled = OneAdLog.debugEnabled;
                if (debugEnabled) {
                    OneAdLog.logLong("SvfAdUnifyModel", "registerCsjInteraction onError: " + code + " " + message);
                }
            }
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                if(ads!=null && !ads.isEmpty()){
                    List creativeViews = null;
                    List activateViews = null;
                    // For download ads, the given click views become activate views and a single
                    // detached View stands in as the creative view. For other ads, the click views
                    // are the creative views.
                    if(hasDownloadApk()){
                        creativeViews = Collections.singletonList(new View(context));
                        activateViews = clickViews;
                    }else{
                        creativeViews = clickViews;
                    }
                    ads.get(0).registerViewForInteraction(root,null,creativeViews,null,activateViews,null,
                            new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            // Both click callbacks forward to an OnLongClickListener stored as the
                            // clicked view's tag, if one is set.
                            if(view!=null && view.getTag() instanceof View.OnLongClickListener){
                                ((View.OnLongClickListener)view.getTag()).onLongClick(view);
                            }
                        }
                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if(view!=null && view.getTag() instanceof View.OnLongClickListener){
                                ((View.OnLongClickListener)view.getTag()).onLongClick(view);
                            }
                        }
                        @Override
                        public void onAdShow(TTNativeAd ad) {

                        }
                    });
                    // Download progress is forwarded only for download ads with a callback. Each
                    // event passes null as its first argument, and failures use the code -1001.
                    if(callback != null && hasDownloadApk()){
                        ads.get(0).setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                callback.onIdle(null);
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                callback.onProgress(null, currBytes, totalBytes);
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                callback.onPaused(null, false);
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                callback.onFailed(null, -1001, fileName);
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                callback.onFinished(null, false, 0L, "");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                callback.onInstalled(null);
                            }
                        });
                    }
                    // Storing the first SDK ad under "csj_item" lets destroyAd release it later;
                    // only the first ad of the list is used.
                    advItem.putExtra("csj_item", ads.get(0));
                }
            }
        });
    }

    @Override
    public void destroyAd() {
        // The body runs only when the item has an extra map holding a TTFeedAd under "csj_item".
        // The download listener is cleared before destroy so that no further events reach the
        // callback.
        if(advItem != null && !(advItem.extra==null || !(advItem.extra.get("csj_item") instanceof TTFeedAd))){
            TTFeedAd feedAd = (TTFeedAd) advItem.extra.get("csj_item");
            feedAd.setDownloadListener(null);
            feedAd.destroy();
        }
    }

}
