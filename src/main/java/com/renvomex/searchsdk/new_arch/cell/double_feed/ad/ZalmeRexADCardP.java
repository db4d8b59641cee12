/*
 * Drives the double-feed ad cell. initView takes the item's SearchZalmeRexADDTO, shows or hides
 * the shadow overlay according to a flag in its extend map, and has the view render the model's
 * DTO. showMore opens the feedback menu on the more view and fades the shadow in when a choice is
 * selected. onItemClick sends a tap either to the loaded ad item, through a deep link or ad click
 * handling, or to the DTO's plain action.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ad;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import app.feedback.EmptyDoubleFeedbackListener;
import app.feedback.SelectionCallback;
import app.feedback.SelectionListener;
import ad.click.DeepLinkManager;
import app.core.arch.item.ComponentItem;
import app.detail.switches.DetailIntentParser;
import app.task.util.AppUtils2;
import common.collection.ListUtils;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchZalmeRexADDTO;
import com.youku.arch.view.IService;
import com.youku.noveladsdk.base.expose.ExposeWrapper;

public class ZalmeRexADCardP extends CardBasePresenter<ZalmeRexADCardContract.Model, ZalmeRexADCardContract.View, ComponentItem> implements ZalmeRexADCardContract.Presenter<ZalmeRexADCardContract.Model, ComponentItem> {

    private SearchZalmeRexADDTO mUgcDTO;
    private Context mContext;
    private SpannableString progress;

    public ZalmeRexADCardP(String pageKey, String id, View view, IService service, String extraExtend) {
        super(pageKey, id, view, service, extraExtend);
    }

    @Override
    public void initView(ComponentItem data) {
        // Binding the same item again, judged by hashCode, returns early; a mDataID of -1 means
        // nothing has been bound yet. Any other hash replaces mDataID and repeats the whole bind.
        if (mDataID == -1 || mDataID != data.hashCode()) {
            mDataID = data.hashCode();
        } else {
            return;
        }
        mUgcDTO = (SearchZalmeRexADDTO) data.getProperty();
        // Only the exact string "true" under double_feed_shadow_show shows the overlay. A null
        // extend map or any other value hides it, which also hides an overlay shown for an earlier
        // bind.
        if (mUgcDTO.extend != null && "true".equals(mUgcDTO.extend.get("double_feed_shadow_show"))) {
            mView.showShadowView(mUgcDTO, true);
        } else {
            mView.showShadowView(mUgcDTO, false);
        }
        mView.render(mModel.getDTO());
    }

    @Override
    public void showMore() {
        AppUtils2.showFeedbackDefault(mView.getMoreView(), mData, new SelectionListener(
                new SelectionCallback() {
                    @Override
                    public void callback() {
                        mView.showShadowView(mUgcDTO);
                    }
                }), new EmptyDoubleFeedbackListener());
    }



    @Override
    public void onItemClick(android.view.View v) {
        if (mUgcDTO == null) {
            return;
        }
        // Taps do nothing at all unless ListUtils.isEnabled returns true.
        if (ListUtils.isEnabled()) {
            if (mUgcDTO.advItem != null) {
                // advItem is set by the view once an ad has loaded. The deep link is tried first;
                // only when it is not handled does the generic ad click run and an impression get
                // reported.
                boolean handled = DeepLinkManager.DeepLinkManagerHolder.INSTANCE.forwardToDeepLink(v.getContext(), mUgcDTO.advItem);
                if (!handled) {
                    DetailIntentParser.processAdClick(getActivity(), mUgcDTO.advItem, null);
                    ExposeWrapper.getInstance().reportImpression(mUgcDTO.advItem, null, false);
                }
            } else {
                // With no ad item, for example after the ad request failed, the tap follows the
                // DTO's own action.
                Action.nav(mUgcDTO.action, v.getContext());
            }
        }
    }

}
