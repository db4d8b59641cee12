/*
 * Picks and inflates an ad layout whose resource name is assembled from the ad's subtype, its
 * style, its promotion purpose and its template type. If that name cannot be resolved or inflated,
 * the layout from the subclass's getDefaultLayout is used instead. Subclasses also create and bind
 * the view holder and decide whether style affects the name. A list of observers, kept free of
 * duplicates, is notified by notifyAdChanged. The nested ViewHolder keeps the inflated view, a
 * click listener and a close view, with empty lifecycle hooks.
 */
package com.hihonor.adsdk.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.feed.picturetext.AdObserver;
import app.feed.picturetext.AdObserverList;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;

/**
 * Ad view adapter, which loads the corresponding ad layouts based on ad data and displays ads.
 */
public abstract class AdViewAdapter<VH extends AdViewAdapter.ViewHolder> {
    private static final String PREFIX = "honor_ads_";
    private static final String SEARCH_SUFFIX = "_search";
    private static final String DOWNLOAD_SUFFIX = "_download";
    private static final String PICTURE_BIG = "picture_big";
    private static final String PICTURE_SMALL = "picture_small";
    private static final String PICTURE_THREE = "picture_three";
    private static final String PICTURE_APP = "picture_app";
    private static final String VIDEO_HORIZONTAL = "video_horizontal";
    private static final String VIDEO_VERTICAL = "video_vertical";
    private static final String TOP_PICTURE_BOTTOM_TEXT_SUFFIX = "_top_picture_bottom_text";
    private static final String TOP_TEXT_BOTTOM_PICTURE_SUFFIX = "_top_text_bottom_picture";
    private static final String RIGHT_TEXT_LEFT_PICTURE_SUFFIX = "_right_text_left_picture";
    private static final String LEFT_TEXT_RIGHT_PICTURE_SUFFIX = "_left_text_right_picture";
    private final String tag = "BaseAdViewAdapter";
    /**
     * Public and mutable; buildLayoutName reads it at each call, so reassigning it changes the
     * next inflated layout.
     */
    public BaseAd ad;
    public AdObserverList observable;

    /**
     * AdViewAdapter constructor.
     *
     * @param ad Ad object.
     */
    public AdViewAdapter(BaseAd ad) {
        this.ad = ad;
        observable =  new AdObserverList();
    }

    public abstract VH createViewHolder(Context ctx);

    public abstract void bindViewHolder(VH viewHolder);

    public abstract boolean isConsiderStyle();

    public abstract int getDefaultLayout();

    /**
     * Method for constructing a layout file name for each ad.
     *
     * @return Layout file name.
     */
    private String buildLayoutName() {
        // With no ad the name is null, and inflateView then relies on the exception fallback.
        if (ad == null) {
            return null;
        }
        // Worked example: subType 4, style layout 1 with isConsiderStyle true, promotionPurpose 0
        // and template type 2 give honor_ads_picture_big_top_picture_bottom_text_download_search.
        // An unmapped subtype or style contributes an empty piece, so the name can be just
        // honor_ads_ plus suffixes.
        String adLayout = MiscUtils.newBuilder(PREFIX).append(getSubTypePrefix(ad.getSubType())).toString();
        if (ad.getStyle() != null && isConsiderStyle()) {
            adLayout = MiscUtils.newBuilder(adLayout).append(getStyleSuffix(ad.getStyle().getLayout())).toString();
        }
        // The order of appends fixes the name, so the download suffix always comes before the
        // search suffix.
        if (ad.getPromotionPurpose() == 0) {
            adLayout = MiscUtils.concat(adLayout, DOWNLOAD_SUFFIX);
        }
        if (ad.getAdSpecTemplateType() == 2) {
            adLayout = MiscUtils.concat(adLayout, SEARCH_SUFFIX);
        }
        return adLayout;
    }

    /**
     * Method for loading the corresponding ad layout.
     *
     * @param ctx Context.
     * @return Ad layout object.
     */
    public View inflateView(Context ctx) {
        View itemView;
        String layoutRes = buildLayoutName();
        HiAdsLog.i(tag, MiscUtils.concat("layoutRes:", layoutRes));
        try {
            // getIdentifier returns 0 for a name with no matching layout, and inflating id 0
            // throws, so any unknown name ends in the catch below.
            int resIdentifier = ctx.getResources().getIdentifier(layoutRes, "layout", ctx.getPackageName());
            // A null root means the layout is inflated without being attached to a parent.
            itemView = LayoutInflater.from(ctx).inflate(resIdentifier, null);
        } catch (Exception e) {
            HiAdsLog.i(tag, MiscUtils.appendError(e, MiscUtils.newBuilder("出现异常使用默认的布局:")));
            // This fallback runs outside the try, so a failure while inflating the default layout
            // reaches the caller.
            itemView = LayoutInflater.from(ctx).inflate(getDefaultLayout(), null);
        }
        return itemView;
    }

    /**
     * Notify the registered observers of data changes.
     */
    public void notifyAdChanged() {
        observable.notifyObservers();
    }

    /**
     * Unregister an ad listener.
     *
     * @param observer Ad listener for ad changes.
     */
    public void unregisterObserver(AdObserver observer) {
        // Unregistering an observer that is not registered is silently ignored.
        if (!observable.hasObserver(observer)) {
            return;
        }
        observable.unregisterObserver(observer);
    }

    /**
     * Register an ad listener.
     *
     * @param observer Ad listener for ad changes.
     */
    public void registerObserver(AdObserver observer) {
        // Registering the same observer twice is ignored, so each observer is notified at most
        // once per change.
        if (observable.hasObserver(observer)) {
            return;
        }
        observable.registerObserver(observer);
    }

    /**
     * Maps layout styles 1 to 4 to their suffixes; any other value yields an empty suffix.
     */
    private String getStyleSuffix(int style) {
        String suffix;
        switch (style) {
            case 1:
                suffix = TOP_PICTURE_BOTTOM_TEXT_SUFFIX;
                break;
            case 2:
                suffix = TOP_TEXT_BOTTOM_PICTURE_SUFFIX;
                break;
            case 3:
                suffix = RIGHT_TEXT_LEFT_PICTURE_SUFFIX;
                break;
            case 4:
                suffix = LEFT_TEXT_RIGHT_PICTURE_SUFFIX;
                break;
            default:
                suffix = "";
        }
        return suffix;
    }

    /**
     * Maps subtypes 4, 5, 6, 10, 11 and 12 to name pieces; any other value yields an empty piece.
     */
    private String getSubTypePrefix(int subType) {
        String prefix;
        switch (subType) {
            case 4:
                prefix = PICTURE_BIG;
                break;
            case 5:
                prefix = PICTURE_SMALL;
                break;
            case 6:
                prefix = PICTURE_THREE;
                break;
            case 10:
                prefix = PICTURE_APP;
                break;
            case 11:
                prefix = VIDEO_HORIZONTAL;
                break;
            case 12:
                prefix = VIDEO_VERTICAL;
                break;
            default:
                prefix = "";
        }
        return prefix;
    }

    /**
     * ViewHolder of the ad view.
     */
    public abstract static class ViewHolder {
        public View itemView;
        public View.OnClickListener listener;
        public AdFlagCloseView closeView;

        public ViewHolder(View view) {
            this.itemView = view;
        }

        public AdFlagCloseView getCloseView() {
            return closeView;
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * Returns null when no item view was given, rather than throwing.
         */
        public <T extends View> T findViewById(int resId) {
            if (itemView == null) {
                return null;
            }
            return itemView.findViewById(resId);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Forwards the click only if a listener was set through setOnClickListener.
         */
        public void dispatchClick(View v) {
            if (listener != null) {
                listener.onClick(v);
            }
        }

        /**
         * Empty hooks that subclasses may override; nothing in this class calls them.
         */
        public void onBind() {
        }

        public void onUnbind() {
        }

        public void onRecycle() {
        }
    }
}
