/*
 * Shows one card in a staggered detail list, filled either with a single ad from a bid response or
 * with the list's own related-content item. `init` first resets the card to a neutral state
 * (margins, image ratio, empty title, hidden extras) and rebuilds the ad tracking parameters from
 * the item's ad info. It then takes one of three paths: a bid already saved in the model is drawn
 * with `bindAdView`; a model that has already finished a request binds the related item; otherwise
 * a new ad request is sent with this presenter as its callback. `onAdLoaded` posts its result to
 * the title view so binding runs on the UI thread, and a missing bid or missing ad info goes
 * through `onAdRequestFailed`, which binds the related item. The model's requested flag, exposed
 * flag and saved ad data stop repeat requests and repeat exposure reports when the card is bound
 * again.
 */
package com.youku.newdetail.cms.card.newlistadstaggered.mvp;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import app.main.ad.bid.util.AdUtils2;
import com.youku.oneadsdk.request.AdRequestManager;
import ad.track.AdTracker;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.core.data.list.model.NewListComponentData;
import app.core.detail.data.newlist.NewListItemData;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import detail.feed.DetailCardHelper;
import app.detail.switches.DetailFeatureSwitches;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.player.helpers.PlayerUtHelper;
import app.pip.state.ResponsiveIntelligence;
import app.stats.StatsReporter;
import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.android.ykadsdk.dto.CMSAdDTO;
import com.youku.android.ykadsdk.dto.SeatBidDTO;
import com.youku.android.ykadsdk.dto.VideoPageAdReqDTO;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.newlist.NewListComponentValue;
import com.youku.detail.dto.newlist.NewListItemValue;
import com.youku.detail.dto.newlist.NewListModuleValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class NewListAdStaggeredPresenter extends AbsPresenter<NewListAdStaggeredContract$Model, NewListAdStaggeredContract$View, ComponentItem> implements AdRequestManager.AdRequestCallback {

    public DetailCardHelper listLayoutHelper;
    /**
     * Cached value of the uploader-suffix config flag, shared by all instances; it stays null
     * until `isUploaderTextSuffixEnabled` first reads the config.
     */
    public static Boolean uploaderTextSuffixEnabled;
    /**
     * Ad tracking parameters, cleared and refilled on every `init` from the item's ad info and
     * copied into every ad report, click track and exposure track; the map stays empty when the
     * item carries no ad info.
     */
    public final Map<String, String> analyticsParams = new HashMap<>();

    /**
     * Payload for the click report: one entry per list card visible at click time, turned into
     * JSON with fastjson and sent as the "clickExtData" report parameter.
     */
    public static class ClickExtData implements Serializable {
        private ArrayList<ClickExtItemData> environExposureList;

        private ClickExtData() {}

        public ArrayList<ClickExtItemData> getEnvironExposureList() {
            return this.environExposureList;
        }

        public void setEnvironExposureList(ArrayList<ClickExtItemData> environExposureList) {
            this.environExposureList = environExposureList;
        }
    }

    /**
     * Snapshot of one visible card at click time: its type, list index, whether it is the clicked
     * card, its image and ratio, and its jump action.
     */
    public static class ClickExtItemData implements Serializable {
        private int contentType;//当前卡片类型
        private boolean isClick;//当前卡片是否点击
        private int index;//当前卡片坐标
        private String img;//当前卡片素材地址
        private int imgRatio;//当前卡片素材分辨率 0：16：9  1:4:3
        private String jumpType;//跳转类型
        private String jumpValue;//跳转参数

        private ClickExtItemData() {}

        /**
         * fastjson takes property names from getters, so the key written for this flag comes from
         * the name getIsClick, not from setClick.
         */
        public boolean getIsClick() {
            return isClick;
        }

        public void setClick(boolean isClick) {
            this.isClick = isClick;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getImgRatio() {
            return imgRatio;
        }

        public void setImgRatio(int imgRatio) {
            this.imgRatio = imgRatio;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        //跳转类型
        public String getJumpType() { return jumpType; }
        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        //跳转参数
        public String getJumpValue() { return jumpValue; }
        public void setJumpValue(String jumpValue) {
            this.jumpValue = jumpValue;
        }
    }

    /**
     * Joins the non-empty uploader names with "、", skipping empty ones, so ["A", "", "B"] becomes
     * "A、B"; a null or empty list gives null, and a list whose names are all empty gives an empty
     * string.
     */
    public static String joinUploaderNames(List<NewListItemData.UploaderInfo> uploaders) {
        if (uploaders == null || uploaders.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int uploaderCount = uploaders.size();
        for (int i = 0; i < uploaderCount; i++) {
            NewListItemData.UploaderInfo item = uploaders.get(i);
            if (!TextUtils.isEmpty(item.name)) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(item.name);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the config flag once, defaulting to true when it is not set, then serves the cached
     * static value to every later call.
     */
    public static boolean isUploaderTextSuffixEnabled() {
        if (uploaderTextSuffixEnabled == null) {
            uploaderTextSuffixEnabled = DetailFeatureSwitches.getDetailConfigFlag("enable_new_list_uploader_text_suffix", true);
        }
        return uploaderTextSuffixEnabled;
    }

    public NewListAdStaggeredPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public NewListAdStaggeredPresenter(NewListAdStaggeredContract$Model model, NewListAdStaggeredContract$View view, IService service, String used) {
        super(model, view, service, used);
    }

    /**
     * Sets the card's margins and resets every sub-view to a neutral state, because the view may
     * be recycled from another item. It then fills the ad tracking parameters and picks the ad,
     * cached-ad or fallback binding path. The content is drawn later by `bindAdView` or
     * `bindRelevantItem`.
     */
    @Override
    public void init(ComponentItem item) {
        super.init(item);

        // Both margins start at zero, so a recycled view does not keep the margins of the item it
        // showed before.
        int topMargin = 0;
        int bottomMargin = 0;
        ComponentValue componentValue = item.getComponent().getProperty();
        NewListComponentData dataList = null;
        if (componentValue instanceof NewListComponentValue) {
            NewListComponentValue componentV2 = (NewListComponentValue) componentValue;
            dataList = componentV2.getNewListComponentData();
        }
        if (dataList != null) {
            // A top margin is added only when a separator is shown and the component has not
            // turned off its top space.
            if (!dataList.noTopSpace && (dataList.showTopSeparator || dataList.showBottomSeparator)) {
                topMargin = this.mView.getRenderView().getResources().getDimensionPixelOffset(R.dimen.dim_9);
            }
            if (dataList.showBottomGap || dataList.showBottomBar) {
                //优先使用模块设置的底部间距
                int bottomSpace = -1;
                //组件上存在间距分割线，需要获取下模块中配置的间距，并使用该间距赋值
                ModuleValue moduleValue = item.getComponent().getModule().getProperty();
                if (moduleValue instanceof NewListModuleValue) {
                    NewListModuleValue moduleV2 = (NewListModuleValue) moduleValue;
                    if (moduleV2.getNewListModuleData() != null) {
                        bottomSpace = moduleV2.getNewListModuleData().getComponentBottomMargin();
                    }
                }
                if(bottomSpace != -1){
                    bottomMargin = CommonUtil.dipToPx(this.mView.getRenderView().getContext(), bottomSpace);
                }else{
                    bottomMargin = CommonUtil.dipToPx(this.mView.getRenderView().getContext(), 9.0F);
                }

            }
        }
        ViewGroup.LayoutParams layoutParams = this.mView.getRenderView().getLayoutParams();
        // Margins can only be applied when the parent's layout params support them; with other
        // params both computed margins are dropped.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = topMargin;
            marginLayoutParams.bottomMargin = bottomMargin;
            DetailViewUtils.setBottomMargin(this.mView.getRenderView(), bottomMargin);
            this.mView.getRenderView().setLayoutParams(layoutParams);
        }

        DetailViewUtils.applyResponsiveHeight(item, mView.getRenderView());

        final int itemType = item.getType();
        // The card is left unclickable until a binding path installs its own handler, so a tap
        // during a pending ad request does nothing.
        mView.getRenderView().setOnClickListener(null);

        final NewListAdStaggeredView contentView = this.mView.getRelevantView();
        final NewListItemData data = this.mModel.getRelevantItemData();
        DetailViewUtils.setPrimaryInfoColor(contentView.mTitleView);
        DetailViewUtils.setTertiaryInfoColor(contentView.mSubTitleView);
        contentView.mImageView.hideAll();
        MarkRenderer.render(data.getMark(), contentView.mImageView);

        DetailViewUtils.setPlaceholder(contentView.mImageView);
        ViewGroup.LayoutParams imageViewLayoutParams = contentView.mImageView.getLayoutParams();
        final int imgRatio = data.imageRatio;

        ViewGroup.LayoutParams titlePanelLayoutParams = contentView.mTitlePanel.getLayoutParams();
        int titleBottomMargin = contentView.mTitlePanel.getResources().getDimensionPixelOffset(R.dimen.resource_size_5);
        // Item type 12732 uses the smaller dim_3 bottom margin under the title panel; every other
        // type uses resource_size_5.
        if (itemType == 12732){
            titleBottomMargin = contentView.mTitlePanel.getResources().getDimensionPixelOffset(R.dimen.dim_3);
        }
        if (titlePanelLayoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams titleConstraintLayoutParam = (ConstraintLayout.LayoutParams) titlePanelLayoutParams;
            // Layout params are set again only when the margin really changes, which avoids an
            // extra layout pass on each rebind.
            if (titleBottomMargin != titleConstraintLayoutParam.bottomMargin) {
                titleConstraintLayoutParam.bottomMargin = titleBottomMargin;
                contentView.mTitlePanel.setLayoutParams(titlePanelLayoutParams);
            }
        }

        // "H," tells ConstraintLayout to compute the height from the width. 16:9 is the default
        // and is forced for type 12733 or a responsive layout on a pad; otherwise imgRatio 1 gives
        // 4:3 and 2 gives 3:4. For example, type 12730 on a phone with imgRatio 2 gets "H,3:4".
        String ratio = "H,16:9";

        if (itemType == 12733 || (ResponsiveIntelligence.isResponsiveLayout() && DeviceUtils.isPad())){
            ratio = "H,16:9";
        }else if(imgRatio == 1){
            ratio = "H,4:3";
        }else if(imgRatio == 2){
            ratio = "H,3:4";
        }

        // With no image URL the ratio falls back to 16:9, whatever the branch above picked.
        if (TextUtils.isEmpty(data.img)) {
            ratio = "H,16:9";
        }
        if (imageViewLayoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) imageViewLayoutParams).dimensionRatio = ratio;
            contentView.mImageView.setLayoutParams(imageViewLayoutParams);
        }
        DetailUtils.loadImage(contentView.mImageView, null);
        contentView.mSummaryTextView.setVisibility(View.GONE);
        contentView.mSummaryScoreTextView.setVisibility(View.GONE);

        // The title is cleared here and only set by the binding paths, so stale text from a
        // recycled view does not show while an ad request is pending.
        contentView.mTitleView.setText("");
        String titleMarkImgUrl = null;
        String subtitle = null;
        if (data.titleMark != null) {
            titleMarkImgUrl = data.titleMark.text;
        }

        // Types 12731–12733 show neither subtitle nor title mark. 12730 builds a subtitle from its
        // subtitle list. Any other type gets no subtitle but keeps its title mark.
        if (itemType == 12731 ||
            itemType == 12732 ||
            itemType == 12733) {
            subtitle = null;
            titleMarkImgUrl = null;
        } else if (itemType == 12730) {
            subtitle = buildSubtitle(data.subtitles);
        }

        // With no mark URL the mark view is hidden at once; with one, visibility is settled by the
        // image load result in `loadMarkImage`.
        if (TextUtils.isEmpty(titleMarkImgUrl)) {
            contentView.mTitleMarkView.setVisibility(View.GONE);
        } else {
            loadMarkImage(titleMarkImgUrl, contentView.mTitleMarkView);
        }

        contentView.mTitleView.getContext();

        if (DetailUtil.isResponsiveEnabled()) {
            contentView.mTitleView.setLines(2);
        }

        // The title always reserves exactly two lines, whether or not responsive mode is on.
        contentView.mTitleView.setMaxLines(2);
        contentView.mTitleView.setLines(2);

        DetailViewUtils.resetLineSpacing(contentView.mTitleView);
        if (TextUtils.isEmpty(subtitle)) {
            contentView.mSubTitleView.setText((CharSequence) null);
            contentView.mSubTitleView.setVisibility(View.GONE);
        } else {
            contentView.mSubTitleView.setVisibility(View.VISIBLE);
            contentView.mSubTitleView.setText(subtitle);
        }

        subtitle = null;
        int reasonColor;
        ActionBean reasonAction = null;

        // The reason color comes from the item's color string; when that is missing or cannot be
        // parsed, a fixed fallback color is used for both the reason text and its action label.
        if (data.reason != null) {
            subtitle = data.reason.text;
            Integer color = CommonUtil.parseColorOrNull(data.reason.color);
            if (color == null) {
                color = -37061;
            }
            reasonColor = color;
            contentView.mReasonView.setTextColor(reasonColor);

            reasonAction = data.reason.action;
            if (reasonAction != null) {
                contentView.mReasonActionView.setTextColor(reasonColor);
            }
        }

        // A reason with an action makes the whole reason panel clickable, and a tap sends that
        // action through `invokeReasonAction`.
        if (reasonAction != null) {
            contentView.mReasonActionView.setVisibility(View.VISIBLE);
            final ActionBean clickAction = reasonAction;
            contentView.mReasonPanelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeReasonAction(NewListAdStaggeredPresenter.this, clickAction, v);
                }
            });
        } else {
            contentView.mReasonActionView.setVisibility(View.GONE);
        }
        contentView.mReasonActionView.setVisibility(View.GONE);

        contentView.mReasonView.setText("");
        // The reason-tip color is used only when there is no reason text.
        if (TextUtils.isEmpty(subtitle) && data.reasonTip != null) {
            Integer color = CommonUtil.parseColorOrNull(data.reasonTip.color);
            if (color == null) {
                color = -6710887;
            }
            contentView.mReasonView.setTextColor(color);
        }
        DetailViewUtils.clearPadding(contentView.mReasonPanelView);
        NewListItemData.TagInfo playVvTagInfo = null;
        final List<NewListItemData.TagInfo> tags = data.tags;
        // In this reset pass the play-count tag is looked up only for types 12731 and 12732; the
        // danmu tag is looked up for every type.
        if (itemType == 12731 ||
            itemType == 12732) {
            playVvTagInfo = findTagItem(tags, "PLAY_VV");
        }

        NewListItemData.TagInfo danmuTagInfo = findTagItem(tags, "DANMU");
        String playVv = null;
        if (playVvTagInfo != null) {
            playVv = playVvTagInfo.text;
        }

        String danmuText = null;
        if (danmuTagInfo != null) {
            danmuText = danmuTagInfo.text;
        }

        if (TextUtils.isEmpty(playVv)) {
            contentView.mHotView.setVisibility(View.GONE);
        } else {
            String iconText = contentView.mHotImage.getResources().getString(R.string.new_list_component_vv);
            contentView.mHotImage.setText(iconText);
            contentView.mHotView.setVisibility(View.VISIBLE);
            contentView.mHotText.setText(playVv);
        }
        contentView.mHotView.setVisibility(View.GONE);

        if (TextUtils.isEmpty(danmuText)) {
            contentView.mCountView.setVisibility(View.GONE);
        } else {
            contentView.mCountView.setVisibility(View.VISIBLE);
            contentView.mCountText.setText(danmuText);
        }
        contentView.mCountView.setVisibility(View.GONE);
        contentView.mSummaryBgView.setVisibility(View.GONE);

        int currentUploaderCount;
        // For type 12732, the "等" suffix is enabled only when there is more than one uploader and
        // the config flag is on; one uploader never gets it.
        if (itemType == 12732) {
            contentView.mUploaderTextView.setVisibility(View.VISIBLE);
            currentUploaderCount = data.uploaders != null ? data.uploaders.size() : 0;
            contentView.mUploaderTextView.suffixEnabled = currentUploaderCount > 1 ? isUploaderTextSuffixEnabled() : false;
            contentView.mUploaderTextView.setCustomerSuffix("等");
            DetailViewUtils.setTertiaryInfoColor(contentView.mUploaderTextView);
            contentView.mUploaderTextView.setText(joinUploaderNames(data.uploaders));
        } else {
            contentView.mUploaderTextView.setVisibility(View.GONE);
            contentView.mUploaderTextView.suffixEnabled = false;
        }
        contentView.mUploaderTextView.setVisibility(View.GONE);
        contentView.mAdIcon.setVisibility(View.GONE);
        DetailViewUtils.applyTopMargin(contentView.mTitlePanel);
        // With accessibility on, the whole card is read as one title, and its inner text views are
        // kept out of the reading order.
        if (DeviceUtils.isAccessibilityEnabled()) {
            DetailUtils.setAccessibilityTitle(mView.getRenderView(), data.getTitle());
            DetailUtils.setAccessibilityIgnored(contentView.mTitleView, contentView.mReasonView, contentView.mSubTitleView, contentView.mHotView);
            DetailUtils.setAccessibilityHidden(contentView.mCountView);
        }

        // impid reuses adPoint, so both tracking keys carry the same value.
        NewListItemData.AdInfo adInfo = mModel.getRelevantItemData().adInfo;
        analyticsParams.clear();
        if (adInfo != null) {
            analyticsParams.put("adPoint", adInfo.adPoint);
            analyticsParams.put("channelId", adInfo.channelId);
            analyticsParams.put("sceneId", adInfo.sceneId);
            analyticsParams.put("vid", adInfo.vid);
            analyticsParams.put("screenNum", String.valueOf(mModel.getScreenNum()));
            analyticsParams.put("impid", adInfo.adPoint);
        }

        // A bid already saved in the model (from an earlier `onAdLoaded`) is drawn again without a
        // new request and reported as "redraw".
        BidDTO firstBid = getFirstBid(mModel.getAdData());
        if (firstBid != null) {
            bindAdView(firstBid);
            reportAdEvent("redraw", null);
        } else {
            // The requested flag is set after either success or failure, so a card bound again
            // after a failed or empty request shows the related item instead of requesting again.
            if (mModel.isAdRequested()) {
                bindRelevantItem(item);
            } else {
                // With no ad info there is nothing to request, so the failure path binds the
                // related item and reports the error.
                if (adInfo == null) {
                    onAdRequestFailed();
                } else {
                    VideoPageAdReqDTO adReqDTO = new VideoPageAdReqDTO();
                    // `Long.parseLong` throws NumberFormatException for a null or non-numeric
                    // adPoint, and in that case both adPoint and impId fall back to the same fixed
                    // constant.
                    try {
                        adReqDTO.adPoint = Long.parseLong(adInfo.adPoint);
                        adReqDTO.impId = Long.parseLong(adInfo.adPoint);
                    } catch (NumberFormatException e) {
                        adReqDTO.adPoint = 1100001L;
                        adReqDTO.impId = 1100001L;
                    }
                    adReqDTO.screenNum = mModel.getScreenNum();
                    // Exactly one ad is asked for, matching the single slot this card has.
                    adReqDTO.reqAdNum = 1;
                    LruCache<String, CMSAdDTO> adCache = AdRequestManager.adCache;
                    // Each request gets a fresh random UUID as its id, and this presenter receives
                    // the result through `onAdLoaded`.
                    AdRequestManager.requestAd(UUID.randomUUID().toString(), adInfo.channelId, adInfo.sceneId, adInfo.vid, adInfo.slotType,
                            new VideoPageAdReqDTO[] { adReqDTO }, false, this);
                }
            }
        }
    }

    /**
     * Builds the subtitle from the first CATEGORY and first TENWORD entries. Both present gives
     * "cat · ten"; only one gives that one alone; neither gives null. A null or empty list also
     * gives null.
     */
    public final String buildSubtitle(List<SubTitlesBean> subtitlesBeans) {
        if (subtitlesBeans == null || subtitlesBeans.size() == 0) {
            return null;
        }

        final SubTitlesBean categoryItem = findSubtitleByType(subtitlesBeans, "CATEGORY");
        final SubTitlesBean ten1Item = findSubtitleByType(subtitlesBeans, "TENWORD");
        String result = null;
        String categoryValue = null;
        String ten1Value = null;
        if (categoryItem != null) {
            categoryValue = categoryItem.getSubtitle();
        }
        if (ten1Item != null) {
            ten1Value = ten1Item.getSubtitle();
        }
        if (!TextUtils.isEmpty(categoryValue)) {
            result = categoryValue;
        }
        // `ten1Value` is the return value, so when the category is empty it is returned unchanged,
        // and when the category exists it is replaced by the joined or category-only text.
        if (!TextUtils.isEmpty(result)) {
            if (!TextUtils.isEmpty(ten1Value)) {
                ten1Value = MiscUtils.concat(result, " · ", ten1Value);
            } else {
                ten1Value = result;
            }
        }

        return ten1Value;
    }

    /**
     * Returns the first tag whose type equals the given type, or null for a null or empty list or
     * no match; a tag with a null type never matches because the call is type.equals(...).
     */
    public final NewListItemData.TagInfo findTagItem(List<NewListItemData.TagInfo> tagInfos, String type) {
        if (tagInfos == null || tagInfos.size() == 0) {
            return null;
        }
        NewListItemData.TagInfo result = null;
        for (NewListItemData.TagInfo tagInfo : tagInfos) {
            if (type.equals(tagInfo.type)) {
                result = tagInfo;
                break;
            }
        }
        return result;
    }

    /**
     * Unlike `findTagItem`, this does not check the list for null; its only caller,
     * `buildSubtitle`, has already done so.
     */
    public final SubTitlesBean findSubtitleByType(List<SubTitlesBean> subtitlesBeans, String type) {
        if (subtitlesBeans.size() == 0) {
            return null;
        }
        SubTitlesBean result = null;
        for (SubTitlesBean item : subtitlesBeans) {
            final String itemType = item.getSubtitleType();
            if (type.equals(itemType)) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * Loads the title mark asynchronously: success sizes the view and shows it, failure hides it,
     * and placeholder or zero-sized drawables leave the view as it was.
     */
    public final void loadMarkImage(String url, final ImageView markView) {
        ImageRequest request = ImageLoader.instance().load(url);

        request.successListener = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent imageEvent) {
                    ImageSuccessEvent event = (ImageSuccessEvent) imageEvent;
                    if (event != null) {
                        BitmapDrawable drawable = event.drawable;
                        if (drawable != null && !event.isPlaceholder && drawable.getIntrinsicWidth() > 0 && event.drawable.getIntrinsicHeight() > 0) {
                            ViewGroup.LayoutParams varLayoutParams = markView.getLayoutParams();
                            // The height is fixed to the resource_size_34 dimension and the width
                            // keeps the image's aspect ratio. Both are then multiplied by the font
                            // scale: if the height resolves to 34 px, a 120×40 image gives 102×34,
                            // and a scale of 1.2 gives 122×40 after truncation.
                            int imgHeight = markView.getResources().getDimensionPixelOffset(R.dimen.resource_size_34);
                            int imgWidth = (int) (event.drawable.getIntrinsicWidth() * 1.0 / event.drawable.getIntrinsicHeight() * imgHeight);
                            if (varLayoutParams != null) {
                                float scale = ServiceFacade.getFontScale();
                                varLayoutParams.width = (int) (imgWidth * scale);
                                varLayoutParams.height = (int) (imgHeight * scale);
                                markView.setLayoutParams(varLayoutParams);
                            }
                            markView.setImageDrawable(event.drawable);
                            markView.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
            };
        request.failListener = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent imageEvent) {
                    ImageFailEvent event = (ImageFailEvent) imageEvent;
                    markView.setVisibility(View.GONE);
                    return false;
                }
            };
        request.fetch();
    }

    /**
     * Static and takes the presenter explicitly. It sends the reason's action to the container's
     * "doAction" service with action level 12 and the component as context.
     */
    public static void invokeReasonAction(NewListAdStaggeredPresenter presenter, ActionBean actionBean, View view) {
        Objects.requireNonNull(presenter);
        HashMap<String, Object> eventParams = new HashMap<>(5);
        eventParams.put("action_level", 12);
        eventParams.put("action_view", view);
        eventParams.put("action_component", presenter.mData.getComponent());
        eventParams.put("action_bean", actionBean);
        eventParams.put("targetScope", "container");
        presenter.mService.invokeService("doAction", eventParams);
    }

    /**
     * Fallback binding when no ad is shown. It installs a click handler that reports a snapshot of
     * all visible cards before dispatching the item's action, then fills every sub-view from the
     * item's related data, much like `init` but with real content.
     */
    public final void bindRelevantItem(final ComponentItem item) {
        final int itemType = item.getType();
        this.mView.getRenderView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String clickExtJson = null;
                    NewListAdStaggeredPresenter presenter = NewListAdStaggeredPresenter.this;
                    ComponentItem componentItem = item;
                    View renderView = presenter.mView.getRenderView();
                    Objects.requireNonNull(presenter);
                    PageHost container = componentItem.getContainer();
                    if (container != null) {
                        DelegateAdapter contentAdapter = container.getContentAdapter();
                        if (contentAdapter != null) {
                            VirtualLayoutManager layoutManager = contentAdapter.layoutManager;
                            if (layoutManager != null) {
                                // Both positions come back -1 when nothing is laid out, so the
                                // snapshot is built only for a real visible range.
                                int i = layoutManager.findFirstVisibleItemPosition();
                                int lastPosition = layoutManager.findLastVisibleItemPosition();
                                if (i >= 0 && lastPosition >= 0) {
                                    ArrayList<ClickExtItemData> exposureList = new ArrayList<>();
                                    while (i <= lastPosition) {
                                        // Only holders of the list's own view-holder type carrying
                                        // a ComponentItem are recorded; a position with no bound
                                        // holder gives null and is skipped.
                                        RecyclerView.ViewHolder viewHolder = layoutManager.e.findViewHolderForLayoutPosition(i);
                                        if (viewHolder != null && (viewHolder instanceof DetailNewListModule.NewListViewHolder)) {
                                            DetailNewListModule.NewListViewHolder newListViewHolder = (DetailNewListModule.NewListViewHolder) viewHolder;
                                            Object data = newListViewHolder.getData();
                                            if (data != null && data instanceof ComponentItem) {
                                                ComponentItem innerItem = (ComponentItem) data;
                                                ClickExtItemData clickExtItemData = new ClickExtItemData();
                                                //根据点击卡片赋值
                                                clickExtItemData.setClick(componentItem == innerItem);
                                                clickExtItemData.setContentType(innerItem.getType());
                                                clickExtItemData.setIndex(newListViewHolder.getIndex());
                                                ItemValue itemValue = innerItem.getProperty();
                                                if (itemValue instanceof NewListItemValue) {
                                                    NewListItemValue listItemData = (NewListItemValue) itemValue;
                                                    ActionBean action = listItemData.getActionBean();
                                                    if (action != null) {
                                                        clickExtItemData.setJumpType(action.getType());
                                                        clickExtItemData.setJumpValue(action.getValue());
                                                    }
                                                    NewListItemData relevantData = listItemData.getRelevantItemData();
                                                    if (relevantData != null) {
                                                        clickExtItemData.setImg(relevantData.img);
                                                        clickExtItemData.setImgRatio(relevantData.imageRatio);
                                                    }
                                                }
                                                exposureList.add(clickExtItemData);
                                            }
                                        }
                                        i++;
                                    }
                                    // JSON is built only when at least one card was collected, and
                                    // the click report below is skipped otherwise.
                                    if (exposureList.size() != 0) {
                                        ClickExtData clickExtData = new ClickExtData();
                                        clickExtData.setEnvironExposureList(exposureList);
                                        clickExtJson = JSON.toJSONString(clickExtData);
                                    }
                                }
                            }
                        }
                    }
                    DebugConfig.isDebug();
                    // The click report is sent only when a snapshot exists and the item's action
                    // carries report data; the action itself is dispatched below in every case.
                    if (!TextUtils.isEmpty(clickExtJson) && componentItem.getProperty() instanceof NewListItemValue) {
                        NewListItemData itemData = ((NewListItemValue) componentItem.getProperty()).getRelevantItemData();
                        if (itemData != null) {
                            ActionBean action = itemData.action;
                            if (action != null && action.getReport() != null) {
                                Map<String, String> mutableMap = DetailViewUtils.buildReportMap(action.getReport(), "0");
                                mutableMap.put("clickExtData", clickExtJson);
                                ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "", mutableMap);
                            }
                        }
                    }
                    // The tapped item and its render view go to the container-scoped "doAction"
                    // service, which performs the jump.
                    HashMap<String, Object> actionParams = new HashMap<>(3);
                    DetailViewUtils.putActionParams(componentItem, actionParams, "action_level", "action_view", renderView);
                    actionParams.put("action_item", componentItem);
                    actionParams.put("targetScope", "container");
                    presenter.mService.invokeService("doAction", actionParams);
                }
            });
        NewListAdStaggeredView contentView = this.mView.getRelevantView();
        NewListItemData data = this.mModel.getRelevantItemData();
        DetailViewUtils.setPrimaryInfoColor(contentView.mTitleView);
        DetailViewUtils.setTertiaryInfoColor(contentView.mSubTitleView);
        contentView.mImageView.hideAll();
        MarkRenderer.render(data.getMark(), contentView.mImageView);

        DetailViewUtils.setPlaceholder(contentView.mImageView);
        ViewGroup.LayoutParams imageViewLayoutParams = contentView.mImageView.getLayoutParams();
        final int imgRatio = data.imageRatio;

        ViewGroup.LayoutParams titlePanelLayoutParams = contentView.mTitlePanel.getLayoutParams();
        int titleBottomMargin = contentView.mTitlePanel.getResources().getDimensionPixelOffset(R.dimen.resource_size_5);
        if (itemType == 12732){
            titleBottomMargin = contentView.mTitlePanel.getResources().getDimensionPixelOffset(R.dimen.dim_3);
        }
        if (titlePanelLayoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams titleConstraintLayoutParam = (ConstraintLayout.LayoutParams) titlePanelLayoutParams;
            if (titleBottomMargin != titleConstraintLayoutParam.bottomMargin) {
                titleConstraintLayoutParam.bottomMargin = titleBottomMargin;
                contentView.mTitlePanel.setLayoutParams(titlePanelLayoutParams);
            }
        }

        // The same ratio rules as in `init` apply here, except that an empty image URL is replaced
        // with the item's default image, still at 16:9.
        boolean isResponsiveEnabled = ResponsiveIntelligence.isResponsiveLayout();
        String ratio = "H,16:9";
        if (itemType == 12733 || (isResponsiveEnabled && DeviceUtils.isPad())){
            ratio = "H,16:9";
        }else if(imgRatio == 1){
            ratio = "H,4:3";
        }else if(imgRatio == 2){
            ratio = "H,3:4";
        }
        String imgUrl = data.img;

        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = data.defaultImg;
            ratio = "H,16:9";
        }
        if (imageViewLayoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) imageViewLayoutParams).dimensionRatio = ratio;
            contentView.mImageView.setLayoutParams(imageViewLayoutParams);
        }

        DetailUtils.loadImage(contentView.mImageView, imgUrl);

        // A summary of type YOUKU_SCORE goes to the score view, and any other summary goes to the
        // plain summary view. The flag records whether the summary background must be shown.
        String summary = data.summary;
        boolean hasVisibleSummaryModule = false;
        if (TextUtils.isEmpty(summary)) {
            contentView.mSummaryTextView.setVisibility(View.GONE);
            contentView.mSummaryScoreTextView.setVisibility(View.GONE);
        } else {
            if ("YOUKU_SCORE".equals(data.summaryType)) {
                contentView.mSummaryScoreTextView.setVisibility(View.VISIBLE);
                contentView.mSummaryTextView.setVisibility(View.GONE);
                contentView.mSummaryScoreTextView.setText(summary);
            } else {
                contentView.mSummaryTextView.setVisibility(View.VISIBLE);
                contentView.mSummaryScoreTextView.setVisibility(View.GONE);
                contentView.mSummaryTextView.setText(summary);
            }
            hasVisibleSummaryModule = true;
        }
        contentView.mTitleView.setText(data.getTitle());
        DetailViewUtils.resetLineSpacing(contentView.mTitleView);

        String titleMarkImgUrl = null;
        String subtitle = null;
        if (data.titleMark != null) {
            titleMarkImgUrl = data.titleMark.text;
        }

        if (itemType == 12731 ||
                itemType == 12732 ||
                itemType == 12733) {
            subtitle = null;
            titleMarkImgUrl = null;
        } else if (itemType == 12730) {
            subtitle = buildSubtitle(data.subtitles);

        }

        if (TextUtils.isEmpty(titleMarkImgUrl)) {
            contentView.mTitleMarkView.setVisibility(View.GONE);
        } else {
            loadMarkImage(titleMarkImgUrl, contentView.mTitleMarkView);
        }

        contentView.mTitleView.getContext();

        if (DetailUtil.isResponsiveEnabled()) {
            contentView.mTitleView.setLines(2);
        }

        contentView.mTitleView.setMaxLines(2);
        contentView.mTitleView.setLines(2);

        if (TextUtils.isEmpty(subtitle)) {
            contentView.mSubTitleView.setText((CharSequence) null);
            contentView.mSubTitleView.setVisibility(View.GONE);
        } else {
            contentView.mSubTitleView.setVisibility(View.VISIBLE);
            contentView.mSubTitleView.setText(subtitle);
        }

        subtitle = null;
        int reasonColor;
        ActionBean reasonAction = null;
        // Same color fallback as in `init`, but here the reason text is actually shown and its
        // action gets an exposure report.
        if (data.reason != null) {
            subtitle = data.reason.text;

            Integer color = CommonUtil.parseColorOrNull(data.reason.color);
            if (color == null) {
                color = -37061;
            }
            reasonColor = color;
            contentView.mReasonView.setTextColor(reasonColor);

            reasonAction = data.reason.action;
            if (reasonAction != null) {
                contentView.mReasonActionView.setTextColor(reasonColor);
            }
        }
        final View reasonPanel = contentView.mReasonPanelView;
        if (reasonAction != null && reasonAction.getReport() != null) {
            DetailViewUtils.trackExposeReport(reasonPanel, reasonAction.getReport(), "all_tracker");
        }

        if (reasonAction != null) {
            contentView.mReasonActionView.setVisibility(View.VISIBLE);
            final ActionBean bean = reasonAction;
            contentView.mReasonPanelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invokeReasonAction(NewListAdStaggeredPresenter.this, bean, v);
                    }
                });
        } else {
            contentView.mReasonActionView.setVisibility(View.GONE);
        }

        // The reason tip supplies both text and color only when the reason text is empty.
        contentView.mReasonView.setText(subtitle);
        if (TextUtils.isEmpty(subtitle) && data.reasonTip != null) {
            contentView.mReasonView.setText(data.reasonTip.text);

            Integer color = CommonUtil.parseColorOrNull(data.reasonTip.color);
            if (color == null) {
                color = -6710887;
            }
            contentView.mReasonView.setTextColor(color);
        }

        NewListItemData.TagInfo playVvTagInfo = null;
        final List<NewListItemData.TagInfo> tags = data.tags;
        // Here the play-count tag is looked up for all three types 12731–12733, one more than in
        // the reset pass of `init`.
        if (itemType == 12731 ||
            itemType == 12732 ||
                itemType == 12733) {
            playVvTagInfo = findTagItem(tags, "PLAY_VV");
        }

        NewListItemData.TagInfo danmuTagInfo = findTagItem(tags, "DANMU");
        String playVv = null;
        if (playVvTagInfo != null) {
            playVv = playVvTagInfo.text;
        }

        String danmuText = null;
        if (danmuTagInfo != null) {
            danmuText = danmuTagInfo.text;
        }

        if (TextUtils.isEmpty(playVv)) {
            contentView.mHotView.setVisibility(View.GONE);
        } else {
            String iconText = contentView.mHotImage.getResources().getString(R.string.new_list_component_vv);
            contentView.mHotImage.setText(iconText);
            contentView.mHotView.setVisibility(View.VISIBLE);
            contentView.mHotText.setText(playVv);
            hasVisibleSummaryModule = true;
        }

        if (TextUtils.isEmpty(danmuText)) {
            contentView.mCountView.setVisibility(View.GONE);
        } else {
            contentView.mCountView.setVisibility(View.VISIBLE);
            contentView.mCountText.setText(danmuText);
            hasVisibleSummaryModule = true;
        }

        // The summary background is shown when at least one of the summary, the play count or the
        // danmu count is visible.
        contentView.mSummaryBgView.setVisibility(hasVisibleSummaryModule ? View.VISIBLE : View.GONE);

        if (itemType == 12732) {
            contentView.mUploaderTextView.setVisibility(View.VISIBLE);
            int currentUploaderCount = data.uploaders != null ? data.uploaders.size() : 0;
            contentView.mUploaderTextView.suffixEnabled = currentUploaderCount > 1 ? isUploaderTextSuffixEnabled() : false;
            contentView.mUploaderTextView.setCustomerSuffix("等");
            DetailViewUtils.setTertiaryInfoColor(contentView.mUploaderTextView);
            contentView.mUploaderTextView.setText(joinUploaderNames(data.uploaders));
        } else {
            contentView.mUploaderTextView.setVisibility(View.GONE);
            contentView.mUploaderTextView.suffixEnabled = false;
        }

        // The item's action is passed to its DetailBaseItemValue to update its AB-test id, before
        // the exposure report below uses that action.
        if (mData != null && this.mData.getProperty() instanceof DetailBaseItemValue) {
            ((DetailBaseItemValue) mData.getProperty()).updateABTestIdForAction(data.getAction());
            ((DetailBaseItemValue) mData.getProperty()).updateABTestIdForAction(data.action);
        }

        View renderView = this.mView.getRenderView();
        ActionBean actionBean = data.action;
        // Registers a default exposure report for the whole card from the item's action.
        if (actionBean != null) {
            DetailViewUtils.trackExposeReport(renderView, actionBean.getReport(), "default_exposure_only");
        }

        contentView.mAdIcon.setVisibility(View.GONE);
        DetailViewUtils.applyTopMargin(contentView.mTitlePanel);


        if (DeviceUtils.isAccessibilityEnabled()) {
            DetailUtils.setAccessibilityTitle(this.mView.getRenderView(), data.getTitle());
            DetailUtils.setAccessibilityIgnored(contentView.mTitleView, contentView.mReasonView, contentView.mSubTitleView, contentView.mHotView);
            DetailUtils.setAccessibilityHidden(contentView.mCountView);
        }
    }


    /**
     * Draws an ad bid into the card, installs its ad click handler, and sends the exposure track
     * at most once per model. A null bid is ignored.
     */
    public final void bindAdView(final BidDTO bid) {
        if (bid == null) {
            return;
        }

        mView.getRenderView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The SDK bid is converted to the other BidDTO type by a fastjson round trip,
                    // because the ad-click handler takes that type.
                    com.youku.arch.pom.item.property.BidDTO bidDTO = JSON.parseObject(JSON.toJSONString(bid), com.youku.arch.pom.item.property.BidDTO.class);
                    // A copy of the tracking map is made so the added "type" key never leaks into
                    // the shared parameters used by other reports.
                    HashMap<String, String> trackInfo = new HashMap<>(analyticsParams);
                    trackInfo.put("type", "click");
                    AdUtils2.handleAdClick(mView.getRenderView().getContext(), bidDTO, false, trackInfo, null);
                }
            });
        NewListAdStaggeredView contentView = mView.getRelevantView();
        mModel.getRelevantItemData();
        // Each field read from the native content is guarded on its own, so a missing image or
        // title leaves that sub-view in the state `init` reset it to, and the title stays "" for
        // accessibility.
        try {
            DetailUtils.loadImage(contentView.mImageView, bid.mNative.content.image.get(0).url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentView.mSummaryTextView.setVisibility(View.GONE);
        String title = "";
        try {
            title = bid.mNative.content.title;
            contentView.mTitleView.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentView.mReasonActionView.setVisibility(View.GONE);
        try {
            contentView.mReasonView.setText("了解详情");
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentView.mSummaryBgView.setVisibility(View.GONE);
        contentView.mHotView.setVisibility(View.GONE);
        contentView.mCountView.setVisibility(View.GONE);
        contentView.mUploaderTextView.setVisibility(View.GONE);
        contentView.mAdIcon.setVisibility(View.VISIBLE);
        try {
            contentView.mAdIcon.setText(bid.mNative.content.dsp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The exposed flag lives in the model, so rebinding a saved bid through the "redraw" path
        // in `init` does not track a second exposure.
        if (!mModel.isAdExposed()) {
            HashMap<String, String> trackInfo = new HashMap<>(analyticsParams);
            trackInfo.put("type", "expose");
            AdTracker.trackExposure(bid.id, bid.mNative.vurl, trackInfo);
            mModel.setAdExposed(true);
        }

        if (DeviceUtils.isAccessibilityEnabled()) {
            // The ad marker "广告 " is put before the title so screen readers announce the card as
            // an ad.
            DetailUtils.setAccessibilityText(mView.getRenderView(), "广告 " + title);
            DetailUtils.setAccessibilityIgnored(contentView.mTitleView, contentView.mReasonView, contentView.mSubTitleView, contentView.mHotView);
            DetailUtils.setAccessibilityHidden(contentView.mCountView);
        }

    }

    /**
     * Takes the first bid of the first seat. A null response, an empty or missing seat list, or an
     * empty first seat gives null, which the callers treat as no ad.
     */
    public final BidDTO getFirstBid(CMSAdDTO cmsAdDTO) {
        if (cmsAdDTO != null && cmsAdDTO.seatbid != null && !cmsAdDTO.seatbid.isEmpty()) {
            SeatBidDTO bidDTO = cmsAdDTO.seatbid.get(0);
            if (bidDTO.bid != null && !bidDTO.bid.isEmpty()) {
                return bidDTO.bid.get(0);
            }
        }
        return null;
    }

    /**
     * Marks the request as finished so later `init` calls skip the request, binds the related item
     * from the current data, and reports the failure with error code -1001.
     */
    public final void onAdRequestFailed() {
        mModel.setAdRequested(true);
        bindRelevantItem(mData);
        HashMap<String, String> errMap = new HashMap<>();
        errMap.put("error", "-1001");
        reportAdEvent("adRequestFailed", errMap);
    }

    /**
     * Every ad report carries the tracking parameters plus any extra entries, with extras
     * replacing keys that clash, and passes adPoint as its argument.
     */
    public final void reportAdEvent(String event, Map<String, String> map) {
        String arg = analyticsParams.get("adPoint");
        HashMap<String, String> reportParams = new HashMap<>(analyticsParams);
        if (map != null) {
            reportParams.putAll(map);
        }

        StatsReporter.report("YKAdAnalytics", 19999, event, arg, null, reportParams);
    }

    /**
     * Success is reported and the requested flag set before the bid is checked, so a response with
     * no usable bid reports "adRequestSuccess" and then "adRequestFailed". Binding and saving the
     * response are posted to the title view so they run on the UI thread.
     */
    @Override
    public void onAdLoaded(final CMSAdDTO cmsAdDTO) {
        BidDTO firstBid = getFirstBid(cmsAdDTO);
        reportAdEvent("adRequestSuccess", null);
        mModel.setAdRequested(true);
        final BidDTO bid = firstBid;
        mView.getRelevantView().mTitleView.post(new Runnable() {
                @Override
                public void run() {
                    if (bid != null) {
                        bindAdView(bid);
                        // Saving the response lets a later `init` redraw this bid without a new
                        // request.
                        mModel.saveAdData(cmsAdDTO);
                        HashMap<String, String> bidParams = new HashMap<>();
                        bidParams.put("adid", bid.adid);
                        reportAdEvent("adBid", bidParams);
                    } else {
                        onAdRequestFailed();
                    }
                }
            });
    }

    /**
     * On a responsive layout change, the card height is applied again on the main thread, using
     * the current item and render view.
     */
    @Subscribe(eventType = { "kubus://detailpage/notification/on_responsive_changed" }, priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveResponsiveChanged(Event event) {
        IContract$View view = this.mView;
        if (view != null) {
            ComponentItem componentItem = mData;
            DetailViewUtils.applyResponsiveHeight(componentItem, ((NewListAdStaggeredContract$View) view).getRenderView());
        }
    }
}
