/*
 * Share button of the bottom bar, a vertical short item whose caption and tips can come from a
 * film-friend gift. Binding an item shows gift tips through a FilmFriendGift helper, but only when
 * the feature switch allows. Refreshing the caption puts gift share text stored for the activity
 * in place of the item's own bottom text.
 */
package com.youku.newdetail.cms.card.bottombar.commonviews;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.filmgift.FilmFriendGift;
import app.lib.model.component.bottombar.BottomBarItem;
import internal.app.detail.util.TLogReporter;

import com.youku.detail.bean.DetailFilmFriendGiftData;

public class ToolbarShareItemView extends BottomBarCommonVerticalShortView {

    public ToolbarShareItemView(Context ctx) {
        super(ctx, null);
    }

    @Override
    public void onItemBound(BottomBarItem item) {
        if (!DetailFeatureSwitches.getFriendGiftTipsEnabled()) {
            return;
        }
        // The helper is created on the first allowed bind and reused for later binds of this view.
        if (shareHelper == null) {
            shareHelper = new FilmFriendGift(this);
        }
        shareHelper.checkAndShowTips(item);
    }

    @Override
    public void refreshBottomText(boolean selected) {
        // Needs both the caption view and bound item data; without either the call changes
        // nothing.
        if (bottomMsgView != null && itemData != null) {
            String giftShareTitle = getFilmGiftShareTitle();
            String title = TextUtils.isEmpty(giftShareTitle) ? itemData.getBottomText(selected) : giftShareTitle;
            bottomMsgView.setText(title);
        }
    }

    public FilmFriendGift shareHelper ;
    /**
     * Returns null in large mode, when the context is not an Activity, or when the activity's
     * stored gift data is absent or of another type.
     */
    private String getFilmGiftShareTitle() {
        if (ServiceFacade.isLargeMode()) {
            return null;
        }
        String title = null;
        DetailFilmFriendGiftData data = null;
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            Object extObject = TLogReporter.of((Activity)ctx).getData("detail_film_friend_gift_data");
            if (extObject instanceof DetailFilmFriendGiftData) {
                data = (DetailFilmFriendGiftData)extObject;
            }
        }
        if (data != null) {
            title = data.getShareText();
        }
        return title;
    }
}
