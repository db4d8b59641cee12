/*
 * Renders the double-feed ad cell. It first requests an ad for the current search query and falls
 * back to the DTO's own screenshot and title when no ad arrives. The DTO caches the outcome:
 * isLoadAd marks that a request was made and advItem holds the ad, so later renders reuse it
 * without asking again. mBoundDTO records the DTO now on screen, so a late ad callback updates the
 * views only if they still show that DTO. Clicks are passed to the presenter, and the shadow
 * overlay is inflated lazily from a ViewStub.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ad;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.common.helpers.MiscUtils;
import app.unic.util.CollectionUtils;
import ad.banner.controller.BannerAdManager;
import ad.callback.AdInteractionListener;
import ad.util.AdUtil;
import app.ad.check.AdvItemChecker;
import app.dimen.GlobalConfig2;
import search.util.SearchUtils;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchZalmeRexADDTO;
import com.renvomex.searchsdk.view.SearchZalmeRexAdShadowView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;
import java.util.Map;

public class ZalmeRexADCardV extends CardBaseView<ZalmeRexADCardContract.Presenter> implements ZalmeRexADCardContract.View<SearchZalmeRexADDTO, ZalmeRexADCardContract.Presenter>, View.OnClickListener {

    private YKImageView mAdimage;
    private YKTextView mAdTitle;
    private YKTextView mAdSubTitle;
    private final View mAdMore;
    /**
     * The stub is inflated at most once, by whichever showShadowView overload first needs it; the
     * result is kept in zalmeRexShadowView.
     */
    private final ViewStub zalmeRexShadowViewVb;
    private SearchZalmeRexAdShadowView zalmeRexShadowView;
    private SearchZalmeRexADDTO mBoundDTO;

    public ZalmeRexADCardV(View view) {
        super(view);
        mAdimage = (YKImageView) view.findViewById(R.id.yk_double_feed_ad_img);
        mAdTitle = (YKTextView) view.findViewById(R.id.yk_double_feed_ad_title);
        mAdSubTitle = (YKTextView) view.findViewById(R.id.yk_double_feed_ad_sub_title);
        mAdMore = view.findViewById(R.id.yk_double_feed_ad_more);
        // The whole card and the more button share this listener, and onClick tells them apart by
        // identity.
        view.setOnClickListener(this);
        mAdMore.setOnClickListener(this);
        zalmeRexShadowViewVb = (ViewStub) renderView.findViewById(R.id.shadow_view);
    }

    private void loadAD(final SearchZalmeRexADDTO ugcDTO) {
        if (ugcDTO == null) {
            return;
        }
        // isLoadAd is set before the request, so rendering the same DTO while the request is
        // pending shows the fallback content instead of starting a second request.
        ugcDTO.isLoadAd = true;
        BannerAdManager adManager = new BannerAdManager(SearchUtils.application());
        Map<String, String> params = new HashMap<>();
        params.put("searchKey", GlobalConfig2.query);
        // The manager is new for each request; its extra params are replaced with only the current
        // query under searchKey.
        adManager.extraParams.clear();
        adManager.extraParams.putAll(params);
        adManager.getAd2("", "", 22005,
                new AdInteractionListener() {
                    @Override
                    public void onAdGetSucceed(View adContainer, float adHeight) {
                        View view = adContainer;
                        // The ad item arrives as the tag of the returned container view, and the
                        // cast assumes it is an AdvItem.
                        AdvItem item = (AdvItem) view.getTag();
                        ugcDTO.advItem = item;
                        // The ad is always cached on the DTO, but the views are updated only while
                        // this card is still bound to that DTO; otherwise the cached advItem is
                        // shown on that DTO's next render.
                        if (mBoundDTO == ugcDTO) {
                            updateADView(ugcDTO, item);
                        }
                        // Exposure is reported whether or not the DTO is still bound.
                        item.putExtend("spm-cnt", AdUtil.getSpmCnt(getRenderView().getContext()));
                        ExposeWrapper.getInstance().reportExposure(item, null, true, false);
                    }

                    @Override
                    public void onAdGetFailed() {
                        // On failure advItem stays null, so this render and every later one for
                        // the DTO shows the fallback content.
                        if (mBoundDTO == ugcDTO) {
                            updateUgcView(ugcDTO);
                        }
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdClick() {

                    }
                });
    }

    private void updateADView(SearchZalmeRexADDTO ugcDTO, AdvItem advItem) {
        if (advItem == null) {
            return;
        }
        String img = null;

        // Image and video resources both use the resource URL as the picture. Any other type
        // leaves img null, so the image view keeps its content and adImageUrl is set to null.
        if ("img".equals(advItem.getResType())) {
            img = advItem.getResUrl();
        } else if ("video".equals(advItem.getResType())) {
            img = advItem.getResUrl();
        }
        String hintNewTxt = advItem.getTitle();
        String dsgName = advItem.getDspName();
        // The subtitle is the DSP name joined to the fixed details label, or the label alone when
        // there is no DSP name.
        if (TextUtils.isEmpty(dsgName)) {
            dsgName = "了解详情";
        } else {
            dsgName = MiscUtils.joinText(dsgName, "・了解详情");
        }
        if (!TextUtils.isEmpty(img)) {
            mAdimage.setImageUrl(img);
        }
        mAdTitle.setText(hintNewTxt);
        mAdSubTitle.setText(dsgName);
        ugcDTO.adImageUrl = img;
        // The more button is shown only on the ad path; updateUgcView hides it.
        DebugModule.showView(mAdMore);
        // 曝光日志
        if (ugcDTO.adAction != null) {
            // A temporary SearchBaseDTO that carries only adAction, so the tracking map is built
            // from the ad's action.
            SearchBaseDTO baseDTO = new SearchBaseDTO();
            baseDTO.action = ugcDTO.adAction;
            Map<String, String> tempTrackMap = SearchUtils.buildTrackMap(baseDTO);
            SearchUtils.bindAutoTracker(getRenderView(), getRenderView(), tempTrackMap, "search_auto_tracker_all");
        }
        // The ad checker is attached only when canShowAd allows it and the render view is a
        // ViewGroup.
        if (CollectionUtils.canShowAd(mContext, advItem)) {
            if (renderView instanceof ViewGroup) {
                AdvItemChecker advItemChecker = new AdvItemChecker(mContext, advItem);
                advItemChecker.attachTo((ViewGroup) renderView);
            }
        }
    }

    private void updateUgcView(SearchZalmeRexADDTO ugcDTO) {
        // The more button is hidden before the null check, so even a null DTO leaves it hidden.
        DebugModule.hideView(mAdMore);
        if (ugcDTO == null) {
            return;
        }
        // The screenshot image, corner tag, bottom-right text and image tracker apply only when
        // both screenShotDTO and its newImgInfo exist.
        if (ugcDTO.screenShotDTO != null && ugcDTO.screenShotDTO.newImgInfo != null) {
            if (!TextUtils.isEmpty(ugcDTO.screenShotDTO.newImgInfo.thumbUrl)) {
                mAdimage.setImageUrl(ugcDTO.screenShotDTO.newImgInfo.thumbUrl);
            }
            IconCornerDTO iconCornerDTO = ugcDTO.screenShotDTO.iconCorner;
            if (iconCornerDTO != null) {
                mAdimage.setTopRight(iconCornerDTO.tagText, iconCornerDTO.tagType);
            }

            if (!TextUtils.isEmpty(ugcDTO.screenShotDTO.rightBottomText)) {
                mAdimage.setBottomRightText(ugcDTO.screenShotDTO.rightBottomText);
            }
            SearchUtils.bindAutoTracker(getRenderView(), mAdimage, SearchUtils.buildTrackMap(ugcDTO.screenShotDTO), "search_auto_tracker_all");
        }
        if (ugcDTO.titleDTO != null) {
            if (!TextUtils.isEmpty(ugcDTO.titleDTO.displayName)) {
                mAdTitle.setText(ListUtils.formatTitle(ugcDTO.titleDTO.displayName));
            }
        }
        // The card-level tracker is built from the DTO itself, while the ad path builds it from
        // adAction.
        SearchUtils.bindAutoTracker(getRenderView(), getRenderView(), SearchUtils.buildTrackMap(ugcDTO), "search_auto_tracker_all");
    }

    @Override
    public View getMoreView() {
        return mAdMore;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Only the more button goes to showMore; any other clicked view, here the card root,
        // counts as an item click.
        if (v == mAdMore) {
            mPresenter.showMore();
        } else {
            mPresenter.onItemClick(v);
        }
    }

    @Override
    public void render(SearchZalmeRexADDTO ugcDTO) {
        // mBoundDTO is set first, so callbacks from an earlier request for a DTO no longer shown
        // fail loadAD's identity checks.
        mBoundDTO = ugcDTO;
        // A fresh DTO has isLoadAd false: the fields are cleared and an ad is requested. A later
        // render of the same DTO shows advItem if the request succeeded, and the fallback content
        // if it failed or is still pending.
        if (ugcDTO.isLoadAd) {
            if (ugcDTO.advItem != null) {
                updateADView(ugcDTO, ugcDTO.advItem);
            } else {
                updateUgcView(ugcDTO);
            }
        } else {
            // Clearing keeps the previous DTO's image and text off screen while the request is
            // pending.
            mAdimage.setImageUrl("");
            mAdTitle.setText("");
            mAdSubTitle.setText("");
            loadAD(ugcDTO);
        }
    }

    @Override
    public void showShadowView(SearchZalmeRexADDTO ugcDTO, boolean show) {
        if (show) {
            if (zalmeRexShadowView == null) {
                zalmeRexShadowView = (SearchZalmeRexAdShadowView) zalmeRexShadowViewVb.inflate();
            }
            // Alpha is reset to 1 if it was left at 0, so this path shows the overlay at once,
            // without the fade-in used by the one-argument overload.
            if (zalmeRexShadowView.getAlpha() == 0) {
                zalmeRexShadowView.setAlpha(1);
            }
            DebugModule.showView(zalmeRexShadowView);
            zalmeRexShadowView.bindAd(ugcDTO, null, mAdimage);
        } else {
            DebugModule.hideView(zalmeRexShadowView);
        }
    }

    @Override
    public void showShadowView(SearchZalmeRexADDTO ugcDTO) {
        if (zalmeRexShadowView == null) {
            zalmeRexShadowView = (SearchZalmeRexAdShadowView) zalmeRexShadowViewVb.inflate();
        }
        DebugModule.showView(zalmeRexShadowView);
        zalmeRexShadowView.bindAd(ugcDTO, new SearchZalmeRexAdShadowView.AdShadowListener() {
            public void onCancelClick() {
                // do nothing
            }
        }, mAdimage);
        zalmeRexShadowView.startFadeIn();
    }
}
