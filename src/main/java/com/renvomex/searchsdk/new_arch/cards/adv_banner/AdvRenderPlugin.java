/*
 * Shows a search-page ad banner as a rounded AdView. creatView builds the view and starts the ad
 * load, and bindData stores the bound item and its SearchBaseDTO property. When an ad loads, the
 * listener shows the view and builds spm, scm and track_info arguments from the AdEntity. It
 * writes them into the DTO as an Action report, tags the view for auto tracking and posts an
 * exposure event on the page event bus. When a load fails, the view is hidden.
 */
package com.renvomex.searchsdk.new_arch.cards.adv_banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.core.ui.render.plugin.AbsRenderPlugin;
import app.core.arch.item.ComponentItem;
import app.feed.util2.DisplayUtils;
import ad.cache.AdListener2;
import app.search.history.AdRequestManager2;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.ad.AdEntity;
import com.renvomex.searchsdk.ad.AdView;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.pom.component.property.AbsConfig;

import java.util.Map;

public class AdvRenderPlugin<D extends ComponentItem, C extends AbsConfig> extends AbsRenderPlugin<D, C> {
    private AdView mAdView;
    private SearchBaseDTO advDTO;
    private ComponentItem iItem;

    /**
     * No plugin events are handled; this plugin reacts only through the ad listener callbacks.
     */
    @Override
    public void fireEvent(String event, Map<String, Object> data) {

    }

    @Override
    public void bindData(Context context, D iItem) {
        super.bindData(context, iItem);
        this.iItem = iItem;
        // The item's property must be a SearchBaseDTO; the ad listener later writes tracking data
        // into this same object.
        advDTO = (SearchBaseDTO) iItem.getProperty();
        // mAdView is assigned only in creatView, so creatView must run before bindData.
        mAdView.setTag(R.id.iItem, this.iItem);
    }

    @Override
    public View creatView(Context context, C config, ViewGroup parent) {
        mAdView = new AdView(context);
        // One radius, taken from the image round-radius dimension, is applied to all four corners.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius);
        mAdView.setRoundRightTopCornerRadius(radius);
        mAdView.setRoundRightBottomRadius(radius);
        mAdView.setRoundLeftTopCornerRadius(radius);
        mAdView.setRoundLeftBottomCornerRadius(radius);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12dp side margins and 15dp top margin are converted with the application context,
        // not the context passed in.
        layoutParams.leftMargin = DisplayUtils.dp2px(DisplayUtils.getAppContext(), 12.0F);
        layoutParams.rightMargin = DisplayUtils.dp2px(DisplayUtils.getAppContext(), 12.0F);
        layoutParams.topMargin = DisplayUtils.dp2px(DisplayUtils.getAppContext(), 15.0F);
        mAdView.setLayoutParams(layoutParams);

        // The ad load starts when the view is created, before any item is bound to it.
        loadAdBanner();

        return mAdView;
    }

    private void loadAdBanner() {
        // 尚未注册屏蔽监听时，先清理搜索首页
        if (!AdRequestManager2.getInstance().hasRequest("KEY_EXTRA_FILTER_AD")) {
            AdRequestManager2.getInstance().fetchAdRequest("page_searchhome");
        }
        // The listener reads mAdView and advDTO when it fires, so it sees whatever bindData has
        // stored by then.
        mAdView.setAdListener(new AdListener2() {
            @Override
            public void onSuccess(AdView adView) {
                if (mAdView == null) {
                    return;
                }
                // This undoes the GONE set by onFail, so a later successful load shows the banner
                // again.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
                AdEntity adEntity = mAdView.getAdEntity();
                Map<String, String> extraArgs = generateADArgs(adEntity);
                // The same track_info string is kept raw on the DTO and is also parsed into the
                // report below.
                advDTO.trackInfoStr = extraArgs.get("track_info");

                Action action = new Action();
                action.report = new Action.Report();
                action.report.spm = extraArgs.get("spm");
                action.report.scm = extraArgs.get("scm");
                // Malformed track_info JSON is ignored; spm and scm are still set on the report.
                try {
                    action.report.trackInfo = JSON.parseObject(extraArgs.get("track_info"));
                } catch (JSONException e) {

                }
                advDTO.setAction(action);

                // This runs after setAction, so the tracking map is built from the DTO that
                // already holds the new report.
                YKTrackerManager.Holder.INSTANCE.setTrackerTagParam(mAdView, "", SearchUtils.buildTrackMap(advDTO), "search_auto_tracker_all");
                iItem.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
            }

            @Override
            public void onFail(AdView adView, String msg) {
                if (mAdView != null && mAdView.getVisibility() == View.VISIBLE) {
                    mAdView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(AdView adView) {

            }
        });
        AdView adView = mAdView;
        // The view's requestCallback is handed to the manager under the same key that is checked
        // at the start of this method.
        AdRequestManager2.getInstance().registerCallback("KEY_EXTRA_FILTER_AD", adView.requestCallback);
    }

    /**
     * Starts from the TrackInfo arguments, which carry the current search source and keyword. It
     * then adds a fixed spm and an scm that depends on the click type. For example, clickType 2
     * with videoId "abc" gives "20140669.search.banner.video_abc", and any other clickType gives
     * "20140669.search.banner.url_abc". Both branches use videoId.
     */
    private Map<String, String> generateADArgs(AdEntity adEntity) {
        TrackInfo trackInfo = new TrackInfo(true);
        trackInfo.source_from = SearchTrackUtils.sourceFrom;
        trackInfo.cn = SearchTrackUtils.keyword;
        Map<String, String> args = trackInfo.generateArgsWidthTrackInfo();
        String scm = "20140669.search.banner." + (adEntity.clickType == 2 ? ("video_" + adEntity.videoId) : ("url_" + adEntity.videoId));
        args.put("spm", "a2h0c.8166619.PhoneSokuOperate.screenshot");
        args.put("scm", scm);
        return args;
    }
}
