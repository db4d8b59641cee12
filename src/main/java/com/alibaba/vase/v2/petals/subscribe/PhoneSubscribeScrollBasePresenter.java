/*
 * Presents one item of a horizontally scrolling subscription row and removes it, reports it or
 * cancels its favourite when the user acts on its "more" menu. init is the entry point on each
 * bind: it caches the model item, sizes the view via applyItemSize by sibling count, and sets up
 * the more icon, subtitle colour, mark, hint text, long-press preview and accessibility text. The
 * more icon's click listener reports a "more" click and opens a menu with this presenter as the
 * SelectionCallback. callback then removes the item (reportCancel) and cancels the matching
 * favourite. A floating tip view, if one is set, is hidden whenever scrolling idles, a scroll
 * notification arrives or the more icon is refreshed.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.feedback.SelectionCallback;
import person.pageloader.RemoveItemTask;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.feed.ad.report.menu.util.AdStatsReporter;
import shared.base.ui.placeholder.PlaceholderManager;
import app.common.helpers.MiscUtils;
import app.media.arch.event.EventHandler;
import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import shared.media.core.api.config.DeviceModeUtils;
import app.main.feed.common.util.FeedUtils;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.base_item_v2.HorizontalItemBasePresenter;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.NegativeFeedbackInfo;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteManager;
import com.youku.phone.favorite.manager.FavoriteProxy;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PhoneSubscribeScrollBasePresenter extends HorizontalItemBasePresenter<PhoneSubscribeScrollBaseView> implements View.OnLongClickListener, SelectionCallback {
    /**
     * Size cache keys start at -1, which never equals a computed key (screen width or 0), so each
     * cached Pair is built on first use and rebuilt only when the key changes.
     */
    public int defaultSizeKey = -1;
    public Pair<Integer, Integer> defaultItemSize;
    public View moreView;
    public NegativeFeedbackInfo negativeFeedbackInfo;
    public int singleSizeKey = -1;
    public Pair<Integer, Integer> singleItemSize;
    public Pair<Integer, Integer> twoItemSize;
    public int twoSizeKey = -1;
    public ComponentItem itemData;
    public BasicItemValue itemValue;
    /**
     * Tip view shown over the row; hideTipView hides it and detaches it from its parent.
     */
    public View tipView;

    public PhoneSubscribeScrollBasePresenter(String scrollType, String bizKey, View view, IService service, String viewCacheTag) {
        super(scrollType, bizKey, view, service, viewCacheTag);
        this.mView.onDetach();
    }

    @Override
    public void onScrollIdle() {
        hideTipView();
    }

    /**
     * Returns the string form of extraExtend's "chaseType" entry, or null when the item, its
     * extraExtend map or that entry is missing.
     */
    public final String getChaseType(BasicItemValue itemValue) {
        if (!(itemValue == null || itemValue.extraExtend == null || itemValue.extraExtend.get("chaseType") == null)) {
            return itemValue.extraExtend.get("chaseType").toString();
        }
        return null;
    }

    /**
     * Looks up the more icon lazily and caches it in moreView; the view's constraint helpers read
     * that same field, so they act on it only after this has run once.
     */
    public View getMoreView() {
        if (this.moreView == null) {
            this.moreView = (TUrlImageView) this.mView.getRenderView().findViewById(R.id.home_video_land_item_title_more);
        }
        return this.moreView;
    }

    /**
     * Removes the item from the row first, then sends a "cancel" click event with custom id 2101;
     * the action value is read only for debug logging.
     */
    public void reportCancel() {
        removeItem();
        reportClick(this.itemValue, "cancel", 2101);
        if (this.mModel.getAction() != null) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.v(PhoneSubscribeScrollBasePresenter.class.getSimpleName(), MiscUtils.startBuilder("mItemDTO=").append(this.mData).toString());
            }
            String vid = this.mModel.getAction().value;
            if (DebugConfig.isDebugEnabled()) {
                Logger2.v(PhoneSubscribeScrollBasePresenter.class.getSimpleName(), MiscUtils.concatPrefix("vid=", vid));
            }
        }
    }

    /**
     * Uses the remove_horizontal_item service when the row holds more than one item, passing the
     * item and its component position index as the target. A lone item is instead removed by
     * posting a RemoveItemTask to the page's DOM thread. Any failure in either path is swallowed
     * and printed only in debug builds.
     */
    public void removeItem() {
        if (hasMultipleItems()) {
            ComponentItem removeItem = this.mData;
            try {
                int[] targetIndexes = {removeItem.getComponent().getCoordinate().positionIndex};
                HashMap<String, Object> params = new HashMap<>();
                params.put("dataItem", removeItem);
                params.put("targetScope", "component");
                params.put("targetIndexs", targetIndexes);
                this.mService.invokeService("remove_horizontal_item", params);
            } catch (Throwable th) {
                if (DebugConfig.isDebugEnabled()) {
                    th.printStackTrace();
                }
            }
        } else {
            ComponentItem removeItem = this.mData;
            try {
                removeItem.getPageContext().runOnDomThread(new RemoveItemTask(removeItem));
            } catch (Throwable th) {
                if (DebugConfig.isDebugEnabled()) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Safe to call repeatedly: it does nothing when no tip exists and detaches only if the tip
     * still has a parent.
     */
    public void hideTipView() {
        View view = this.tipView;
        if (view != null) {
            view.setVisibility(View.GONE);
            if (this.tipView.getParent() != null) {
                ((ViewGroup) this.tipView.getParent()).removeView(this.tipView);
            }
        }
    }

    /**
     * Builds the event properties from the item's report extend, appending the sub-position to the
     * spm, e.g. spm "a.b.c.d" with "more" becomes "a.b.c.d_more". A null item, action or report
     * extend throws inside the try and the event is skipped.
     */
    public final void reportClick(BasicItemValue itemValue, String subPosition, int utCustomId) {
        try {
            HashMap properties = new HashMap<>();
            properties.put("spm", itemValue.action.getReportExtend().spm + "_" + subPosition);
            properties.put("track_info", itemValue.action.getReportExtend().trackInfo);
            properties.put("utparam", itemValue.action.getReportExtend().utParam);
            properties.put("scm", itemValue.action.getReportExtend().scm);
            ServiceFacade.utCustomEvent("page_homeselect", utCustomId, null, "", "", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the more icon only for chase items when accessibility is off and the device is not
     * foldable; every other case hides it. The tip is hidden in all cases once the icon exists.
     */
    public void updateMoreView() {
        View moreView2 = getMoreView();
        if (moreView2 != null) {
            if (AdStatsReporter.isChaseItem(this.mData) && !DeviceModeUtils.isAccessibilityEnabled()) {
                if (DeviceUtils.isFoldable()) {
                    moreView2.setVisibility(View.GONE);
                } else {
                    moreView2.setVisibility(View.VISIBLE);
                    if (moreView2 instanceof TUrlImageView) {
                        ((TUrlImageView) moreView2).setImageDrawable(PlaceholderManager.getInstance().getDefaultDrawable());
                    }
                    moreView2.setOnClickListener(this.moreClickListener);
                }
            } else {
                moreView2.setVisibility(View.GONE);
            }
            hideTipView();
        }
    }

    /**
     * Installs this presenter as long-click listener only when enableLongTouchPreview equals 1;
     * otherwise passing null clears any listener left from an earlier bind.
     */
    public void updateLongClick() {
        this.mView.getRenderView().setOnLongClickListener(this.itemValue != null && this.itemValue.enableLongTouchPreview == 1 ? this : null);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed when there is no data to preview.
        if (this.mData == null || this.mData.getProperty() == null) {
            return false;
        }
        FeedUtils.handleLongTouchPreview(this.mData, v.getContext());
        return true;
    }

    /**
     * Picks a layout from the number of items in the component: 1 gives the single-item layout, 2
     * the half-width layout, any other count wrap-content. Sizes are cached per key, where the key
     * is the screen width when responsive layout is supported and 0 otherwise, so a width change
     * forces a recompute. A null child list leaves the layout untouched.
     */
    public void applyItemSize(ComponentItem itemDTO) {
        int key;
        boolean ratioEnable = ResponsiveIntelligence.isResponsiveSupported();
        if (ratioEnable) {
            key = DisplayUtils.getScreenWidth(this.mView.getRenderView().getContext());
        } else {
            key = 0;
        }
        List children = itemDTO.getComponent().getItems();
        if (children != null) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.v(PhoneSubscribeScrollBasePresenter.class.getSimpleName(), MiscUtils.startBuilder("initData-->size=").append(children.size()).toString());
            }
            // With exactly two items on a responsive device, case 2 breaks out and the default
            // wrap-content block after the switch applies instead.
            switch (children.size()) {
                case 1:
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.v(PhoneSubscribeScrollBasePresenter.class.getSimpleName(), "SIZE_ONE");
                    }
                    if (this.singleSizeKey != key || this.singleItemSize == null) {
                        this.singleItemSize = new Pair<>(Integer.valueOf(this.mView.dimenToPx(R.dimen.resource_size_126)), Integer.valueOf(this.mView.dimenToPx(R.dimen.resource_size_89)));
                        this.singleSizeKey = key;
                    }
                    this.mView.layoutSingleItem(this.singleItemSize.first.intValue(), this.singleItemSize.second.intValue());
                    return;
                case 2:
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.v(PhoneSubscribeScrollBasePresenter.class.getSimpleName(), "SIZE_TW0");
                    }
                    if (!ratioEnable) {
                        if (this.twoSizeKey != key || this.twoItemSize == null) {
                            // Two items split the screen width minus both side margins and one
                            // gap; e.g. 1080 px wide, 24 px margins and an 18 px gap give (1080 -
                            // 48 - 18) / 2 = 507 px each, with height -2, which is WRAP_CONTENT.
                            int with = (this.context.getResources().getDisplayMetrics().widthPixels - (this.mView.dimenToPx(R.dimen.youku_margin_left) * 2)) - this.mView.dimenToPx(R.dimen.dim_6);
                            this.twoItemSize = new Pair<>(Integer.valueOf(with / 2), -2);
                            this.twoSizeKey = key;
                        }
                        this.mView.layoutTwoItems(this.twoItemSize.first.intValue(), this.twoItemSize.second.intValue());
                        return;
                    }
                    break;
                default:
                    if (this.defaultSizeKey != key || this.defaultItemSize == null) {
                        // -2 is WRAP_CONTENT for both width and height.
                        this.defaultItemSize = new Pair<>(-2, -2);
                        this.defaultSizeKey = key;
                    }
                    this.mView.layoutDefaultSize(this.defaultItemSize.first.intValue(), this.defaultItemSize.second.intValue());
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.v(PhoneSubscribeScrollBasePresenter.class.getSimpleName(), "default");
                        return;
                    }
                    return;
            }
            if (this.defaultSizeKey != key || this.defaultItemSize == null) {
                this.defaultItemSize = new Pair<>(-2, -2);
                this.defaultSizeKey = key;
            }
            this.mView.layoutDefaultSize(this.defaultItemSize.first.intValue(), this.defaultItemSize.second.intValue());
            if (DebugConfig.isDebugEnabled()) {
                Logger2.v(PhoneSubscribeScrollBasePresenter.class.getSimpleName(), "default");
            }
        }
    }

    /**
     * True when MiscUtils.countItems reports more than one item for the current data; removeItem
     * uses this to choose its removal path.
     */
    public boolean hasMultipleItems() {
        return MiscUtils.countItems(this.mData) > 1;
    }

    /**
     * Passes this presenter as the SelectionCallback, so a menu choice reaches callback.
     */
    public void openMoreAction() {
        AdStatsReporter.showMoreMenu(this.mView.getRenderView(), this.moreView, this.mData, this, null);
    }

    /**
     * Sends the "more" click event before the menu opens.
     */
    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PhoneSubscribeScrollBasePresenter.this.reportClick(PhoneSubscribeScrollBasePresenter.this.itemValue, "more", 2101);
            PhoneSubscribeScrollBasePresenter.this.openMoreAction();
        }
    };

    /**
     * Runs reportCancel first, then cancels the favourite. The local chaseId holds extraExtend's
     * "chaseItemType" and chaseType holds "chaseItemId". BingeWatching items call FavoriteProxy
     * with chaseType. joinToWatch items call FavoriteManager only when chaseId is "show" or
     * "video", putting chaseType in the show slot or video slot respectively and an empty string
     * in the other. Both listeners only log.
     */
    @Override
    public void callback() {
        reportCancel();
        String chaseType = null;
        String chaseId = (this.itemValue == null || this.itemValue.extraExtend == null || this.itemValue.extraExtend.get("chaseItemType") == null) ? null : this.itemValue.extraExtend.get("chaseItemType").toString();
        if (!(this.itemValue == null || this.itemValue.extraExtend == null || this.itemValue.extraExtend.get("chaseItemId") == null)) {
            chaseType = this.itemValue.extraExtend.get("chaseItemId").toString();
        }
        if ("BingeWatching".equalsIgnoreCase(getChaseType(this.itemValue))) {
            if (chaseType != null && this.mView != null && this.mView.getRenderView() != null && this.mView.getRenderView().getContext() != null) {
                FavoriteProxy.getInstance(this.mView.getRenderView().getContext()).addOrCancelFavorite(false, chaseType, "TRACK_SHOW", null, new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
                    @Override // com.youku.phone.favorite.manager.FavoriteProxy.IOnInsertOrRemoveFavoriteListener
                    public void onInsertOrRemoveFavoriteFail(String s, String s1, String s2, String s3, FavoriteProxy.RequestError requestError) {
                        TLog.logd("PhoneSubscribeScrollBasePresenter", "FavoriteProxy onInsertOrRemoveFavoriteFail  s s1 s2 s3 requestError");
                    }

                    @Override // com.youku.phone.favorite.manager.FavoriteProxy.IOnInsertOrRemoveFavoriteListener
                    public void onInsertOrRemoveFavoriteSuccess(String s, String s1, String s2) {
                        TLog.logd("PhoneSubscribeScrollBasePresenter", "FavoriteProxy onInsertOrRemoveFavoriteSuccess  s s1 s2");
                    }
                });
            }
        } else if ("joinToWatch".equalsIgnoreCase(getChaseType(this.itemValue)) && chaseId != null && chaseType != null && ("show".equalsIgnoreCase(chaseId) || "video".equalsIgnoreCase(chaseId))) {
            FavoriteManager.getInstance(this.context).addOrCancelFavorite(false, "show".equalsIgnoreCase(chaseId) ? chaseType : "", "video".equalsIgnoreCase(chaseId) ? chaseType : "", "DISCOV", new FavoriteManager.IOnAddOrRemoveFavoriteListener() {
                @Override // com.youku.phone.favorite.manager.FavoriteManager.IOnAddOrRemoveFavoriteListener
                public void onAddOrRemoveFavoriteFail(String s, String s1, String s2, String s3, String s4, FavoriteManager.RequestError requestError) {
                    TLog.logd("PhoneSubscribeScrollBasePresenter", "FavoriteManager onAddOrRemoveFavoriteFail  s s1 s2 s3 s4 requestError");
                }

                @Override // com.youku.phone.favorite.manager.FavoriteManager.IOnAddOrRemoveFavoriteListener
                public void onAddOrRemoveFavoriteSuccess(String s, String s1, String s2, String s3) {
                    TLog.logd("PhoneSubscribeScrollBasePresenter", "FavoriteManager onAddOrRemoveFavoriteSuccess  s s1 s2 s3");
                }
            });
        }
    }

    @Override
    public void init(final ComponentItem itemDTO) {
        // The base init runs first so that mModel and mData hold the new item before anything
        // below reads them.
        super.init(itemDTO);
        this.itemData = itemDTO;
        this.itemValue = this.mModel.getItem();
        this.negativeFeedbackInfo = ((BasicItemValue) this.itemData.getProperty()).negativeFeedbackInfo;
        TextView summaryView = (TextView) this.mView.getRenderView().findViewById(R.id.home_video_land_item_title_second);
        // Sizing runs before getMoreView on this line's successor, so the more-view constraint
        // step inside the layout methods sees whatever moreView held before this call.
        applyItemSize(itemDTO);
        this.moreView = getMoreView();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.moreView.getLayoutParams();
        // A two-line title lifts the more icon by resource_size_6; a single line resets the margin
        // to 0, which matters because views are reused.
        if (this.mView.titlesWidget.getTitleLines() == 2) {
            lp.bottomMargin = DimenUtils.getDimenPx(R.dimen.resource_size_6);
        } else {
            lp.bottomMargin = 0;
        }
        this.moreView.setLayoutParams(lp);
        updateMoreView();
        this.mView.setSummary(this.mModel.getSummary(), this.mModel.getSummaryType());
        if (this.mView.titlesWidget != null) {
            BasicItemValue itemValue2 = this.mModel.getItem();
            // Missing or empty subTitleColor uses the ykn_tertiaryInfo theme colour; a colour that
            // fails to parse falls back to the same theme colour.
            if (itemValue2 == null || TextUtils.isEmpty(itemValue2.subTitleColor)) {
                int themeColor = ThemeManager2.getThemeColor("ykn_tertiaryInfo");
                if (this.mView.titlesWidget != null) {
                    this.mView.titlesWidget.setSubtitleTextColor(themeColor);
                }
            } else {
                int themeColor2 = ColorParser.parseColor(itemValue2.subTitleColor, ThemeManager2.getThemeColor("ykn_tertiaryInfo"));
                if (this.mView.titlesWidget != null) {
                    this.mView.titlesWidget.setSubtitleTextColor(themeColor2);
                }
            }
        }
        if (DebugModule.hasMarkColor(this.mModel.getMark())) {
            PhoneSubscribeScrollBaseView phoneSubscribeScrollBaseView = this.mView;
            Mark markValue = this.mModel.getMark();
            YKImageView yKImageView = phoneSubscribeScrollBaseView.imageView;
            if (yKImageView != null) {
                yKImageView.setTopRight(DebugModule.getMarkText(markValue), DebugModule.getMarkTypeCode(markValue));
            }
        }
        String hint = null;
        // The hint comes from the item's extend map under "hint" and stays null when either is
        // absent.
        if (!(this.itemValue == null || this.itemValue.extend == null)) {
            hint = this.itemValue.extend.get("hint");
        }
        PhoneSubscribeScrollBaseView subscribeView = this.mView;
        if (subscribeView.hintTextView != null) {
            if (!TextUtils.isEmpty(hint)) {
                subscribeView.hintTextView.setText(hint);
                // The rounded background is created once per hint view and kept across rebinds;
                // only text and visibility change afterwards.
                if (subscribeView.hintTextView.getBackground() == null) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(subscribeView.renderView.getResources().getColor(R.color.co_1));
                    gd.setCornerRadius((float) DimenUtils.getDimenPx(R.dimen.resource_size_100));
                    subscribeView.hintTextView.setBackground(gd);
                }
                subscribeView.hintTextView.setVisibility(View.VISIBLE);
            } else {
                subscribeView.hintTextView.setVisibility(View.GONE);
            }
        }
        updateLongClick();
        // Replaces the item's event handler with one that returns false for every message.
        itemDTO.setEventHandler(new EventHandler() {
            @Override
            public boolean onMessage(String event, Map<String, Object> map) {
                return false;
            }
        });
        if (DeviceModeUtils.isAccessibilityEnabled()) {
            try {
                // Summary, title and subtitle are joined with the ideographic full stop U+3002. A
                // null part is taken as an empty string. Any exception leaves the previous
                // description in place.
                String builder = (this.mModel.getSummary() != null ? this.mModel.getSummary() : "") + "\u3002" + (this.mModel.getTitle() != null ? this.mModel.getTitle() : "") + "\u3002" + (this.mModel.getSubtitle() != null ? this.mModel.getSubtitle() : "");
                this.mView.getRenderView().setContentDescription(builder);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        super.onMessage(type, map);
        if ("kubus://fragment/notification/on_fragment_recyclerview_scroll".equals(type)) {
            hideTipView();
        }
        return false;
    }
}
