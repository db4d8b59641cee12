/*
 * Turns a feed component item that carries an ad bid into the data an ad card needs. parseModel is
 * the entry point: it caches the item, its FeedItemValue and the bid, sets hasNativeContent,
 * rewrites report tags and prepares the autoplay fields. The AdItemHost getters then read only
 * those cached fields. A dirty flag records whether the last parse replaced the data; needUpdate
 * reports it and clearUpdateFlag resets it.
 */
package com.alibaba.vase.v2.petals.feeducad.model;

import android.text.TextUtils;
import android.util.Log;

import app.base.ui.common.feed.ad.DomThreadExecutor;
import app.util3.PlayerUtils;
import app.core.media.ad.util.AdUtils2;
import app.core.arch.item.ComponentItem;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.feed.player.util.FeedPlayerUtils;

import com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Model;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.pom.item.property.bid.ImageDTO;
import com.youku.arch.pom.item.property.bid.VideoDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedUCAdModel extends AbsModel<ComponentItem> implements FeedUCAdContract$Model<ComponentItem> {
    public BidDTO bidDto;
    public boolean dirty;
    public ComponentItem feedItem;
    /**
     * True only when bidDto, its mNative and mNative.content are all non-null; the native getters
     * check it before dereferencing that chain.
     */
    public boolean hasNativeContent;
    public FeedItemValue itemValue;
    /**
     * Set to the replaced bid's id on each full parse; parseModel returns early when it equals the
     * current bid's adid.
     */
    public String lastBidId;
    /**
     * Passes runnables to the page's DOM thread through the current feedItem; before parseModel
     * has stored an item, the runnable is dropped without running.
     */
    public DomThreadExecutor domExecutor = new DomThreadExecutor() {
        @Override // app.base.ui.common.feed.ad.DomThreadExecutor
        public void runOnDomThread2(Runnable runnable) {
            if (FeedUCAdModel.this.feedItem != null) {
                FeedUCAdModel.this.feedItem.getPageContext().runOnDomThread(runnable);
            }
        }
    };

    @Override // com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Model
    public boolean isAutoPlay() {
        // Only the exact value "play" enables autoplay; a missing key or a null itemValue gives
        // false.
        return "play".equals(getItemExtend().get("autoPlayType"));
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public String getAvatarUrl() {
        // Returns null rather than an empty string when there is no native content, unlike
        // getTitle and getSource.
        return this.hasNativeContent ? this.bidDto.mNative.content.logo_url : null;
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public String getDesc() {
        if (this.hasNativeContent) {
            return FeedPlayerUtils.getAdActionText(null, this.bidDto.mNative);
        }
        return "";
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public String getDuration() {
        if (this.hasNativeContent) {
            List<VideoDTO> list = this.bidDto.mNative.content.video;
            if (!(list == null || list.size() <= 0 || this.bidDto.mNative.content.video.get(0) == null)) {
                // Prefers the first video's preformatted duration and formats the raw duration
                // only when that string is empty.
                return TextUtils.isEmpty(this.bidDto.mNative.content.video.get(0).formatDuration) ? PlayerUtils.formatDuration(this.bidDto.mNative.content.video.get(0).duration) : this.bidDto.mNative.content.video.get(0).formatDuration;
            }
        }
        return "";
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public String getImageUrl() {
        List<ImageDTO> list;
        // Only the first image's url is used; a missing or empty list, or a null first element,
        // gives null.
        if (this.hasNativeContent && (list = this.bidDto.mNative.content.image) != null && list.size() > 0 && this.bidDto.mNative.content.image.get(0) != null) {
            return this.bidDto.mNative.content.image.get(0).url;
        }
        return null;
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public String getSource() {
        return this.hasNativeContent ? this.bidDto.mNative.content.source : "";
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public String getTitle() {
        return this.hasNativeContent ? this.bidDto.mNative.content.title : "";
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public String getVideoUrl() {
        return null;
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public boolean isPicAd() {
        BidDTO bidDTO = this.bidDto;
        // Without native data the ad counts as a picture ad
        return bidDTO == null || bidDTO.mNative == null || (bidDTO.mNative.native_template_id == 1 || bidDTO.mNative.native_template_id == 4);
    }

    @Override // app.base.ui.common.feed.ad.AdItemHost
    public DomThreadExecutor getDomExecutor() {
        return this.domExecutor;
    }

    @Override // com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Model
    public Map<String, String> getItemExtend() {
        // When itemValue exists, a missing extend map is created and stored on it, so later puts
        // such as autoOrientation stay on the item. With no itemValue a fresh map is returned on
        // each call and writes to it are lost.
        FeedItemValue value = this.itemValue;
        if (value != null) {
            if (value.extend == null) {
                value.extend = new HashMap<>();
            }
            return this.itemValue.extend;
        }
        return new HashMap<>();
    }

    @Override // com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Model
    public ComponentItem getIItem() {
        return this.feedItem;
    }

    @Override // com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Model
    public boolean needUpdate() {
        return this.dirty;
    }

    @Override // com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Model
    public void clearUpdateFlag() {
        this.dirty = false;
    }

    @Override // com.youku.arch.v2.view.IContract$Model
    public void parseModel(ComponentItem item) {
        // A null item leaves every field and the dirty flag untouched.
        if (item != null) {
            // When lastBidId is non-empty and equals the held bid's adid, the parse is skipped
            // with dirty false, and the item, value and bid from the earlier parse are kept.
            if (!TextUtils.isEmpty(this.lastBidId)) {
                BidDTO bidDTO = this.bidDto;
                if (bidDTO != null && this.lastBidId.equals(bidDTO.adid)) {
                    this.dirty = false;
                    return;
                }
            }
            this.dirty = true;
            // lastBidId takes the id of the bid being replaced, read before bidDto is overwritten
            // below; on the first parse it becomes null.
            BidDTO previousBid = this.bidDto;
            if (previousBid != null) {
                this.lastBidId = previousBid.id;
            } else {
                this.lastBidId = null;
            }
            this.feedItem = item;
            this.itemValue = AdStatsReporter.getFeedItemValue(item);
            FeedItemValue value = this.itemValue;
            this.bidDto = value == null ? null : value.bid;
            this.hasNativeContent = !(this.bidDto == null || this.bidDto.mNative == null || this.bidDto.mNative.content == null);
            // Tags are rewritten only when there is a report extend and the bid's impid matches
            // the constant below.
            ReportExtend itemReportExtend = DebugModule.getItemReportExtend(value);
            if (itemReportExtend != null) {
                BidDTO impBid = this.bidDto;
                if (impBid != null && "1000149".equals(impBid.impid)) {
                    String spmTag = null;
                    BidDTO tagBid = this.bidDto;
                    if (tagBid != null && "1000149".equals(tagBid.impid)) {
                        spmTag = "ad1005";
                    }
                    if (!TextUtils.isEmpty(spmTag)) {
                        String spmC = itemReportExtend.spmC;
                        if (spmC != null) {
                            // isPicAd reads bidDto, which is already assigned above. spmC and spm
                            // get the same replacement: for a picture ad "ad1002" becomes
                            // "ad1005", for other ads "ad1003" does, so "x.ad1002" turns into
                            // "x.ad1005".
                            itemReportExtend.spmC = spmC.replace(isPicAd() ? "ad1002" : "ad1003", spmTag);
                        }
                        String spm = itemReportExtend.spm;
                        if (spm != null) {
                            itemReportExtend.spm = spm.replace(!isPicAd() ? "ad1003" : "ad1002", spmTag);
                        }
                    }
                }
            }
            // isAutoPlay is true only when itemValue is non-null, since otherwise getItemExtend
            // returns an empty map, so the itemValue writes below cannot hit null.
            if (isAutoPlay()) {
                BidDTO playBid = this.bidDto;
                // A missing or empty video list leaves itemValue.videoUrl as it was, and
                // preview.vid then copies that older value.
                List<VideoDTO> list = AdUtils2.hasVideo(playBid) ? playBid.mNative.content.video : null;
                if (list != null && list.size() > 0) {
                    VideoDTO videoDTO = list.get(0);
                    this.itemValue.videoUrl = videoDTO != null ? videoDTO.url : null;
                }
                if (this.itemValue.preview == null) {
                    this.itemValue.preview = new PreviewDTO();
                }
                this.itemValue.preview.vid = this.itemValue.videoUrl;
                if (TextUtils.isEmpty(this.itemValue.preview.vid)) {
                    Log.e("FeedUCAdModel", "try to play ad, but it's video url is null");
                }
                getItemExtend().put("autoOrientation", "0");
                this.itemValue.img = AdUtils2.getBidImageUrl(this.bidDto);
            }
            // enableClearNobelParams defaults to true, so nobelParams is removed unless the bundle
            // sets the flag to false. feedItem was set to item above, so the removal hits the same
            // bundle checked here, and without a page context or bundle nothing is removed.
            boolean hasBundle = item.getPageContext() != null && item.getPageContext().getBundle() != null;
            if (hasBundle ? item.getPageContext().getBundle().getBoolean("enableClearNobelParams", true) : false) {
                this.feedItem.getPageContext().getBundle().remove("nobelParams");
            }
        }
    }
}
