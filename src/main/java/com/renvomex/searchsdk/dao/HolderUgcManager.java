/*
 * Binds one search result to a small card with a poster, title, recall label, source icon and
 * summary, and turns taps on the card or its poster into navigation plus a tracking event. The
 * constructor finds the views once and sizes the poster and its shadow from shared cached
 * dimensions. It gives both views the same click listener. bind stores the result and a tag string
 * on those two views, and the listener reads them back. The listener picks a destination by trying
 * feedUrl, then postId, then cases on cateId. It fills tracking fields on the item's utEntity and
 * sends a result track keyed by buildTrackKey, which tries the fields in a similar priority order.
 */
package com.renvomex.searchsdk.dao;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.service.ServiceLocator;
import app.core.service.web.WebLauncher;
import search.util.SearchUtils;
import app.search.card.BaseSearchResult;
import app.search.card.SearchResultItem;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.data.CommonVideoInfo;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;
import com.renvomex.searchsdk.view.StaticLayoutView;
import com.renvomex.searchsdk.widget.SokuImageView;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.phenix.PhenixConfig;

/**
 * View references are looked up once in the constructor and reused on every bind, so each bind
 * must set or hide every view it touches; otherwise a recycled card keeps the previous result's
 * state.
 */
public class HolderUgcManager extends BaseViewHolder {

    /**
     * Root of the card; it is also a click target and carries the same entity and tag string as
     * the poster.
     */
    public View itemView;

    public static final int DEFAULT_INDEX = 0;

    public SokuImageView posterImage;
    public StaticLayoutView titleView;
    public TextView recallLabel;

    public TUrlImageView ucImage;
    public StaticLayoutView subtitleView;

    public View posterShadow;
    
    /**
     * Pixel size read from a dimension resource in the constructor; half of it becomes the poster
     * shadow's height.
     */
    public int spacing12;

    public HolderUgcManager(View itemView) {
        super(itemView);
        this.itemView = itemView;

        // activity is read here from the base holder, so it must already be non-null once the
        // super constructor returns, or this line throws.
        spacing12 = activity.getResources().getDimensionPixelOffset(R.dimen.soku_size_12);
        itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_10);
        itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_18);
        itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_5);
        itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_15);
        itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_20);

        posterImage = (SokuImageView) itemView.findViewById(R.id.ugc_small_view_poster_image);

        posterShadow = itemView.findViewById(R.id.ugc_small_view_poster__shadow);
        // The cast requires the shadow's parent to be a RelativeLayout; any other parent layout
        // throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) posterShadow.getLayoutParams();
        // The shadow is narrower than the poster by resourceOffset6 on each side. For example, a
        // width of 300 and an offset of 6 give 300 - 12 = 288.
        params.width = ResCacheUtil.getInstance().screenShotWidth - ResCacheUtil.getInstance().resourceOffset6 * 2;
        // Integer division: a spacing of 12 gives 6, and an odd value such as 13 also gives 6.
        params.height = spacing12 / 2;

        // The poster always takes the shared cached size, so every card of this kind has the same
        // poster size whatever image is loaded.
        posterImage.getLayoutParams().width = ResCacheUtil.getInstance().screenShotWidth;
        posterImage.getLayoutParams().height = ResCacheUtil.getInstance().screenShotHeight;
        titleView = (StaticLayoutView) itemView.findViewById(R.id.ugc_small_view_title);
        recallLabel = (TextView) itemView.findViewById(R.id.ugc_small_view_recall_label);
        ucImage = (TUrlImageView) itemView.findViewById(R.id.uc_img);
        subtitleView = (StaticLayoutView) itemView.findViewById(R.id.ugc_small_view_subtitle);

        // One listener instance serves both views; it reads its data from the tags of whichever
        // view was clicked, so bind must tag both.
        posterImage.setOnClickListener(clickListener);

        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(final BaseSearchResult result) {
        // The cast means only SearchResultItem results may be bound here; any other
        // BaseSearchResult throws ClassCastException.
        SearchResultItem items = (SearchResultItem) result;
        // Rebinding is skipped when the result's toString matches the last bound key. With
        // Object's default toString this is an identity check, so binding the same object twice
        // does nothing the second time.
        String key = result.toString();
        if (!TextUtils.isEmpty(boundKey) && boundKey.equals(key)) {
            return;
        }
        boundKey = key;

        // The shadow shows only when there is a video count, but the count is passed to the poster
        // in both cases, even when null or empty.
        if (!TextUtils.isEmpty(items.videoCount)) {
            posterShadow.setVisibility(View.VISIBLE);
        } else {
            posterShadow.setVisibility(View.GONE);
        }
        posterImage.setPlayListNum(items.videoCount);

        posterImage.bottomText = items.duration;
        posterImage.bottomTextMode = 0;
        posterImage.refreshBottomText();

        // With a corner entry, both label and type are copied and the corner is redrawn; without
        // one, only the label is set to null.
        if (items.upperRightCorner != null) {
            posterImage.cornerLabel = items.upperRightCorner.displayName;
            posterImage.cornerType = items.upperRightCorner.iconType;
            posterImage.refreshCorner();
        } else {
            posterImage.cornerLabel = null;
        }

        posterImage.setImageUrl(null);
        SearchUtils.loadImage(items.thumbUrl, posterImage);

        // A null title layout leaves whatever layout the title view already holds, which on a
        // recycled card is the previous result's title.
        if (items.titleLayout != null) {
            titleView.setLayout(items.titleLayout);
        }

        // The recall label is shown only when a keyword span exists and is hidden otherwise, so no
        // span from an earlier bind stays visible.
        if (items.keywordSpan != null) {
            recallLabel.setVisibility(View.VISIBLE);
            recallLabel.setText(items.keywordSpan);
        } else {
            recallLabel.setVisibility(View.GONE);
        }

        // The source icon appears only for a non-empty sourceImg. The strategy config, placeholder
        // and error image are all set before the new URL is assigned, and the placeholder and
        // error image are the same drawable.
        if (!TextUtils.isEmpty(items.sourceImg)) {
            ucImage.setVisibility(View.VISIBLE);
            int placeholder = R.drawable.bofangyuan_morentu;
            if (ucImage != null) {
                ucImage.setImageUrl(null);
                ucImage.setStrategyConfig(PhenixConfig.createConfig(PhenixConfig.SEARCH, ""));
                ucImage.setPlaceHoldImageResId(placeholder);
                ucImage.setErrorImageResId(placeholder);
                ucImage.setImageUrl(items.sourceImg);
            }
        } else {
            ucImage.setVisibility(View.GONE);
        }

        // The summary is hidden rather than left stale when the result has no summary layout.
        if (items.summaryLayout != null) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setLayout(items.summaryLayout);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // These tags are the only link between bind and clickListener: the listener reads the
        // entity and the tag string from the clicked view, and the tag string is passed to every
        // result track.
        posterImage.setTag(R.id.item_entity, items);
        posterImage.setTag(R.id.item_spmd, "screenshot");

        itemView.setTag(R.id.item_entity, items);
        itemView.setTag(R.id.item_spmd, "screenshot");
    }

    /**
     * Handles taps on the card and its poster. Each branch that navigates also sets objectType and
     * objectTitle on utEntity and sends one result track; the order of navigation and tracking
     * differs from branch to branch.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the item and tag string that bind stored on the clicked view.
            SearchResultItem item = (SearchResultItem) v.getTag(R.id.item_entity);
            String spmd = (String) v.getTag(R.id.item_spmd);

            // Without a network a toast is shown. Without a login the tap is dropped with no
            // message. In both cases nothing is tracked.
            if (!ListUtils.isNetworkAvailable()) {
                ListUtils.showToast(R.string.tips_no_network);
                return;
            }
            if (!ListUtils.isLoggedIn()) {
                return;
            }

            // A non-empty feedUrl takes priority over postId and every cateId case below; the feed
            // URL is opened and tracked.
            if (!TextUtils.isEmpty(item.feedUrl)) {
                if (!TextUtils.isEmpty(item.feedUrl)) {
                    ListUtils.openUrl(activity, new StringBuilder(item.feedUrl).toString());
                    item.utEntity.objectType = "108";
                } else {
                    new Nav(activity).k(new StringBuilder().append("youku://channelfeed/feed?scgId=")
                        .append(String.valueOf(item.scgId)).append("&title=").append(item.scgName).append("&pageName=")
                        .append(SearchTrackManager.getInstance().getPageName(activity)).append("&pageSpm=")
                        .append(SearchTrackManager.getInstance().getSpmPrefix(activity)).toString());

                    item.utEntity.objectType = "25";
                }
                item.utEntity.objectTitle = item.title;
                SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
            } else if (item.postId != 0) {
                item.utEntity.objectType = "26";
                item.utEntity.objectTitle = item.title;
                if (item.parent != null) {
                    item.utEntity.objectNum = String.valueOf(item.utEntity.position);
                }
                SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                ListUtils.openUrl(activity, new StringBuilder().append("youku://planet/fans_post_detail?id=").append(item.postId).toString());
            } else {
                // For these two categories the fields are tried in this order: directPlayUrl,
                // playlistId, videoId, then playUrl. If all four are empty, the tap does nothing
                // and sends no track.
                if (item.cateId == 30 || item.cateId == -21) {
                    CommonVideoInfo videoInfo = new CommonVideoInfo();
                    if (!TextUtils.isEmpty(item.directPlayUrl)) {
                        videoInfo.url = item.directPlayUrl;
                        videoInfo.type = 4;
                        item.utEntity.objectType = "108";
                        item.utEntity.objectTitle = item.title;
                        ListUtils.openForResult(activity, videoInfo.url, 1003);
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                    } else if (!TextUtils.isEmpty(item.playlistId)) {
                        item.utEntity.objectType = "3";
                        item.utEntity.objectTitle = item.title;
                        if (!TextUtils.isEmpty(item.feedUrl)) {
                            ListUtils.openUrl(activity, new StringBuilder(item.feedUrl).toString());
                        } else {
                            videoInfo.playlistid = item.playlistId;
                            videoInfo.type = 3;
                            ListUtils.openVideo(activity, videoInfo);
                        }
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                    } else if (!TextUtils.isEmpty(item.videoId)) {
                        item.utEntity.objectType = "101";
                        item.utEntity.objectTitle = item.title;
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                        ListUtils.openVideoPlay(activity, item.sourceId, item.videoId, GlobalConfig2.channel);
                    } else if (!TextUtils.isEmpty(item.playUrl)) {
                        videoInfo.url = item.playUrl;
                        videoInfo.type = 4;
                        item.utEntity.objectType = "108";
                        item.utEntity.objectTitle = item.title;
                        item.utEntity.sourceId = String.valueOf(item.siteId);
                        ListUtils.openWebUrl(activity, item.playUrl);
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                    }
                } else if (item.cateId == -4) {
                    if (!TextUtils.isEmpty(item.cmd)) {
                        item.utEntity.objectType = "26";
                        item.utEntity.objectTitle = item.title;
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                        ListUtils.openUrl(activity, item.cmd);
                    } else if (!TextUtils.isEmpty(item.playUrl)) {
                        CommonVideoInfo videoInfo = new CommonVideoInfo();
                        videoInfo.type = 4;
                        videoInfo.url = item.playUrl;
                        ListUtils.openVideo(activity, videoInfo);
                        item.utEntity.objectType = "108";
                        item.utEntity.objectTitle = item.title;
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                    }
                } else if (item.cateId == -27 || item.cateId == 108) {
                    if (!TextUtils.isEmpty(item.playUrl)) {
                        item.utEntity.objectType = "108";
                        item.utEntity.sourceTag = item.playUrl;
                        item.utEntity.sourceId = String.valueOf(item.siteId);
                        item.utEntity.objectTitle = item.title;
                        String url = item.playUrl;
                        String trackKey = buildTrackKey(item);
                        SearchResultUTEntity utEntity = item.utEntity;

                        // Prefer the UC browser, then UC news, then the in-app web page
                        boolean ucBrowserInstalled = false;
                        // An app counts as installed when getPackageInfo returns without throwing;
                        // any exception leaves the flag false.
                        try {
                            activity.getPackageManager().getPackageInfo("com.UCMobile", 0);
                            ucBrowserInstalled = true;
                        } catch (Exception e) {
                        }
                        if (ucBrowserInstalled) {
                            // setPackage limits the intent to the first probed app. The address
                            // travels in the openurl extra rather than as intent data.
                            Intent intent = new Intent();
                            intent.setAction("com.UCMobile.intent.action.INVOKE");
                            intent.setPackage("com.UCMobile");
                            intent.putExtra("tp", "UCM_OPENURL");
                            intent.putExtra("openurl", url);
                            intent.putExtra("back_icon", "youku");
                            intent.putExtra("uc_partner", "youku-rcmd");
                            intent.putExtra("source", "soku");
                            activity.startActivity(intent);
                            SearchTrackUtils.sendResultTrack(activity, spmd, trackKey, utEntity);
                        } else {
                            // This flag starts true and is cleared by the exception, the opposite
                            // default to the first probe, but the outcome is the same: true only
                            // if the lookup succeeds.
                            boolean ucNewsInstalled = true;
                            try {
                                activity.getPackageManager().getPackageInfo("com.uc.infoflow", 0);
                            } catch (Exception e) {
                                ucNewsInstalled = false;
                            }
                            if (ucNewsInstalled) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(new StringBuilder("ucnews://").append(Uri.encode(url)).toString()));
                                intent.setPackage("com.uc.infoflow");
                                intent.putExtra("source", "soku");
                                activity.startActivity(intent);
                                SearchTrackUtils.sendResultTrack(activity, spmd, trackKey, utEntity);
                            } else {
                                // When neither app is installed, the URL opens in the in-app web
                                // page, and the same track is sent as in the other two cases.
                                ListUtils.openWebUrl(activity, url);
                                SearchTrackUtils.sendResultTrack(activity, spmd, trackKey, utEntity);
                            }
                        }
                    }
                } else if (item.cateId == -23) {
                    // The web launcher is looked up at tap time. Unlike the -23 case, the 32 case
                    // below checks liveId for emptiness first.
                    ServiceLocator.getService(WebLauncher.class).openLiveHistory(activity, item.liveId);
                    item.utEntity.objectType = "10";
                    item.utEntity.objectTitle = item.title;
                    SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                } else if (item.cateId == 32) {
                    if (!TextUtils.isEmpty(item.liveId)) {
                        ServiceLocator.getService(WebLauncher.class).openLiveRoom(activity, item.liveId, item.cps);
                        item.utEntity.objectType = "17";
                        item.utEntity.objectTitle = item.title;
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                    }
                } else if (item.cateId == 33) {
                    // zbType 1 opens h5Url in a web page and zbType 3 builds a live page URL from
                    // liveId; any other zbType does nothing.
                    if (item.zbType == 1) {
                        ListUtils.openWebUrl(activity, item.h5Url);
                        item.utEntity.objectType = "108";
                        item.utEntity.objectTitle = item.title;
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                    } else if (item.zbType == 3) {
                        ListUtils.openUrl(activity, new StringBuilder().append("http://vku.youku.com/live/newplay?id=").append(item.liveId).toString());
                        item.utEntity.objectType = "10";
                        item.utEntity.objectTitle = item.title;
                        SearchTrackUtils.sendResultTrack(activity, spmd, buildTrackKey(item), item.utEntity);
                    }
                }
            }
        }
    };

    /**
     * Builds a prefix plus value key describing what was tapped, for example postid_42 for a post
     * with postId 42 and no feedUrl. When no case matches, it returns an empty string. A null
     * field is appended by StringBuilder as the text null, so a -4 item with no cmd and no playUrl
     * gives url_null.
     */
    public String buildTrackKey(BaseSearchResult result) {
        SearchResultItem items = (SearchResultItem) result;
        StringBuilder contentInfo = new StringBuilder();
        if (!TextUtils.isEmpty(items.feedUrl)) {
            contentInfo.append("url_");
            contentInfo.append(items.feedUrl);
        } else if (items.postId != 0) {
            contentInfo.append("postid_");
            contentInfo.append(items.postId);
        } else if (items.cateId == -21 || items.cateId == 30) {
            if (!TextUtils.isEmpty(items.directPlayUrl)) {
                contentInfo.append("url_");
                contentInfo.append(items.directPlayUrl);
            } else if (!TextUtils.isEmpty(items.videoId)) {
                contentInfo.append("video_");
                contentInfo.append(items.videoId);
            } else if (!TextUtils.isEmpty(items.playUrl)) {
                contentInfo.append("url_");
                contentInfo.append(items.playUrl);
            } else if (!TextUtils.isEmpty(items.playlistId)) {
                contentInfo.append("playlistid_");
                contentInfo.append(items.playlistId);
            }
        } else if (items.cateId == -4) {
            if (!TextUtils.isEmpty(items.cmd)) {
                contentInfo.append("url_");
                contentInfo.append(items.cmd);
            } else {
                contentInfo.append("url_");
                contentInfo.append(items.playUrl);
            }
        } else if (items.cateId == -27) {
            contentInfo.append("url_");
            contentInfo.append(items.playUrl);
        } else if (items.cateId == -23) {
            contentInfo.append("live_");
            contentInfo.append(items.liveId);
        } else if (items.cateId == 32) {
            if (!TextUtils.isEmpty(items.liveId)) {
                contentInfo.append("laifeng_");
                contentInfo.append(items.liveId);
            }
        } else if (items.cateId == 33) {
            if (items.zbType == 1) {
                contentInfo.append("url_");
                contentInfo.append(items.h5Url);
            } else if (items.zbType == 3) {
                contentInfo.append("live_");
                contentInfo.append(items.liveId);
            }
        } else if (items.cateId == -24 || items.cateId == 41) {
            if (items.scgId != 0) {
                contentInfo.append("scg_");
                contentInfo.append(items.scgId);
            } else {
                contentInfo.append("playlist_");
                contentInfo.append(items.playlistId);
            }
        }
        return contentInfo.toString();
    }
}
