/*
 * Binds one row of the download series list by filling its title, badge and download-state icon
 * and bolding the row that is now playing. bind first works out isCurrent and isDownloadLimited,
 * then runs the new-mode or legacy-mode hook chosen at construction. It then runs the binder for
 * the row's type and that type's two follow-up hooks. Taps go to the SeriesItemCallback given at
 * construction, and subclasses supply the title and the reaction to selection.
 */
package com.youku.series.holder.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;
import app.download.panel.DownloadListState;
import common.video.download.holder.callback.CacheItemCallback;
import app.download.list.SeriesItemCallback;
import c.q0.j4.language.LanguageUtils;
import app.media.offline.language.model.DownloadTask2;
import app.detail.series.model.HeaderItem;
import core.app.feature.language.data.PlayInfo2;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.phone.detail.data.SeriesVideo;

/**
 * 合并设置 UI 数据绑定的代码
 */
public abstract class MixCacheSeriesBaseVH extends MixCacheBaseVH implements SeriesItemCallback, CacheItemCallback {

    public Context context;

    // 标记是否是被选中状态
    public boolean selected = false;
    // 标记是否是充错会员等级
    public boolean isDownloadLimited = false;
    // 标记当前选项是否是当前的选集
    public boolean isCurrent = false;
    // 标记是否是新模式
    public boolean isNewMode = false;
    /**
     * Receives the forwarded clicks; when null, taps are dropped.
     */
    public SeriesItemCallback downloadHelper;
    public TextView titleText;
    public LottieAnimationView stateAnimation;
    public TextView markText; // PAY，VIP 这种
    public ImageView markBg; // 显示 NEW VIP 这种角标
    /**
     * Source of the now-playing video id; when null, no row is marked current.
     */
    public PlayInfo2 playInfo;

    public MixCacheSeriesBaseVH(PlayInfo2 playInfo, View itemView, SeriesItemCallback downloadHelper) {
        super(itemView);
        this.context = itemView.getContext();
        this.downloadHelper = downloadHelper;
        titleText = (TextView) itemView.findViewById(R.id.primaryText);
        stateAnimation = (LottieAnimationView) itemView.findViewById(R.id.series_item_down_states_img);
        markText = (TextView) itemView.findViewById(R.id.video_mark);
        markBg = (ImageView) itemView.findViewById(R.id.video_mark_bg);

        // Read once from the singleton, so a holder keeps the mode it was built with even if the
        // list state changes later.
        isNewMode = DownloadListState.getInstance().isFromPlayer();
        this.playInfo = playInfo;
    }

    /**
     * Does nothing for a null view.
     */
    public static void tintAnimation(LottieAnimationView imageView, final Integer color) {
        if (imageView == null) return;
        try {
            // The "**" key path matches every layer, and the callback returns the same SRC_ATOP
            // filter for every frame, so the whole animation takes one color.
            imageView.addValueCallback(
                    new KeyPath("**"), // 这里 ** 代表所有内容
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<ColorFilter>() {
                        @Override
                        public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                            return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP); // 返回 filter
                        }
                    }
            );
        } catch (Exception e) {
            // Any failure while adding the callback is only printed, and the view stays untinted.
            e.printStackTrace();
        }
    }

    @Override
    public void bind(DownloadTask2 itemData, final int position) {

        // Reset on every bind because holders are recycled; without it, a reused holder could keep
        // the previous row's current flag.
        isCurrent = false;
        // 设置当前选集的选中状态
        if (itemData instanceof SeriesVideo) {
            SeriesVideo data = (SeriesVideo) itemData;
            // An empty id never matches, so a row without an id is never current.
            if (!TextUtils.isEmpty(data.getVideoid()) && playInfo != null && data.getVideoid().equals(playInfo.getNowPlayingVideoId())) {
                isCurrent = true;
            }
        }

        // 设置用户看的是否是超过当前等级的
        isDownloadLimited = itemData != null && itemData instanceof SeriesVideo && ((SeriesVideo) itemData).isNewLimitDownload() && "0".equals(((SeriesVideo) itemData).vipDownloadFlag);

        // The mode hook sees the isDownloadLimited value computed just above; for episode rows,
        // bindSeriesVideo later recomputes it with the extra condition that the play is not a new
        // subscribed play.
        if (isNewMode) {
            bindInNewMode(itemData);
        } else {
            bindInLegacyMode(itemData);
        }

        // Type 101 takes the episode path and 102 the header path; any other type gets only the
        // mode hook.
        if (itemData.getBitType() == 101) {
            bindSeriesVideo(itemData);// 选集
            onBindSeriesItem();
            updateSeriesItem(itemData, position);
        } else if (itemData.getBitType() == 102) {
            bindPlainVideo(itemData);// 普通
            onBindPlainItem();
            updatePlainItem(itemData, position);
        }
    }


    /**
     * Both badge views are handed to LanguageUtils.showBadge together with the type and text.
     */
    public void setMark(String markType, String markText) {
        LanguageUtils.showBadge(this.markText, this.markBg, markType, markText);
    }

    /**
     * Both branches end with the paint's fake-bold flag equal to isBold.
     */
    public void setTitleBold(boolean isBold) {
        if (isBold) {
            titleText.getPaint().setFakeBoldText(isBold);
        } else {
            titleText.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Default title is empty; the result is used both as visible text and as the content
     * description.
     */
    public String getTitle(DownloadTask2 itemData) {
        return "";
    }

    // 已下载，下载中，下载角标，
    // 安装会员逻辑
    // 当前选集角标
    public final void bindSeriesVideo(DownloadTask2 itemData) {
        // instanceof is already false for null, so null items leave the row untouched.
        if(itemData != null && itemData instanceof SeriesVideo) {
            SeriesVideo seriesItem = (SeriesVideo) itemData;
            titleText.setText(getTitle(seriesItem));
            itemView.setContentDescription(getTitle(seriesItem));
            String title = "";
            String type = "";
            this.isDownloadLimited = false;
            // Badge priority is trailer, then VIP, then new, then advance on-demand; when none
            // applies, empty type and text are passed to setMark.
            if (seriesItem.is_trailer) {
                // 预告片
                type = "NORMAL";
                title = "预";
            } else if (seriesItem.isShowVipMark()) {
                // 会员角标
                type = "PAY";
                title = "VIP";
            } else if (seriesItem.is_new) {
                // 新角标
                type = "ATTRIBUTE";
                title = "新";
            } else if(seriesItem.isMonVOD){
                // 超前点播角标
                type = "PAY";
                title = "超前点播";
            }

            setMark(type, title);
            seriesItem.getShow_videostage();

            // State 0 shows the looping download animation, 1 the downloaded icon, and -1 or any
            // value of 2 and up the downloading icon; anything below -1 clears the icon.
            if (seriesItem.cache_state >= -1) {
                if (seriesItem.cache_state == 0) {
                    stateAnimation.setImageResource(0);
                    // The animation and its image assets are loaded from the "cache" assets
                    // folder.
                    stateAnimation.setAnimation("cache/download.json");
                    stateAnimation.setImageAssetsFolder("cache");
                    stateAnimation.loop(true);
                    if(stateAnimation.getContext() != null && stateAnimation.getContext().getResources() != null) {
                        // The same red is used for the background tint and for the animation's
                        // color filter.
                        stateAnimation.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F84637")));
                    }
                    tintAnimation(stateAnimation, Color.parseColor("#F84637"));
                    stateAnimation.playAnimation();
                } else if (seriesItem.cache_state == 1) { // 已经下载
                    stateAnimation.cancelAnimation();
                    stateAnimation.setImageResource(R.drawable.downloadbase_panel_series_item_downloaded_img);
                } else { // 点击下载状态
                    stateAnimation.cancelAnimation();
                    stateAnimation.setImageResource(R.drawable.downloadbase_panel_series_item_downloading_img);
                }
            } else { // 不能下载 或者 充错会员
                stateAnimation.setImageResource(0);
                stateAnimation.cancelAnimation();
            }

            // Overrides the state icon chosen above. For example, cache_state 1 with limit on,
            // flag "0" and no subscribed play shows the banned icon and sets isDownloadLimited to
            // true.
            if (seriesItem.isNewLimitDownload() && "0".equals(seriesItem.vipDownloadFlag) && !seriesItem.isNewSubscribedPlay() ) {
                stateAnimation.cancelAnimation();
                stateAnimation.setImageResource(R.drawable.downloadbase_panel_series_item_download_banned_img);
                this.isDownloadLimited = true;
            }

            // 设置当前选集的选中状态
            setTitleBold(isCurrent);

            // Passes the selection flag, which nothing in this class sets.
            onSelectChanged(selected);
        }
    }

    public final void bindPlainVideo(DownloadTask2 itemData) {
        // Only HeaderItem rows are bound here; other types leave the row as it was.
        if(itemData != null && itemData instanceof HeaderItem) {
            HeaderItem plainVideo = (HeaderItem) itemData;

            titleText.setText(getTitle(itemData));

            // Only payType "2" gets the VIP badge; any other value clears the badge.
            if ("2".equals(plainVideo.payType)) {
                // 会员角标
                setMark("PAY", "VIP");
            } else {
                setMark("", "");
            }

            // Downloadable header rows reuse the episode downloading icon; no animation is
            // started.
            if(plainVideo.canDownload) {
                stateAnimation.setImageResource(R.drawable.downloadbase_panel_series_item_downloading_img);
            } else {
                stateAnimation.setImageResource(0);
            }

            // 设置当前选集的选中状态
            setTitleBold(false);
            // Header rows are never bold and never shown as selected.
            onSelectChanged(false);
        }
    }

    /** Styles the row for the panel opened from the player. */
    public void bindInNewMode(DownloadTask2 itemData) {
        // Forwards the item to the onTaskRemoved callback; subclasses can override this to
        // restyle.
        onTaskRemoved(itemData);
    }

    /** Styles the row for the panel of the detail page. */
    public void bindInLegacyMode(DownloadTask2 itemData) {
        // Forwards the item to the onTaskAdded callback.
        onTaskAdded(itemData);
    }

    /** Called after an episode row is bound. */
    public void onBindSeriesItem() {
        // Runs after bindSeriesVideo and forwards to onRefresh.
        onRefresh();
    }

    /** Called after an upcoming-episode row is bound. */
    public void onBindPlainItem() {
        // Runs after bindPlainVideo and forwards to onCacheCleared.
        onCacheCleared();
    }

    /** Wires an episode row's tap. */
    public void updateSeriesItem(DownloadTask2 itemData, int position) {
        // Forwards item and position to onItemStateChanged.
        onItemStateChanged(itemData, position);
    }

    /** Wires an upcoming-episode row's tap. */
    public void updatePlainItem(DownloadTask2 itemData, int position) {
        // Forwards item and position to onItemProgress.
        onItemProgress(itemData, position);
    }

    /** Marks the row as the one playing; holders with an animation view show it there. */
    public void setDownloading(boolean downloading) {
        // Here only the title weight changes.
        setTitleBold(downloading);
    }

    @Override
    public void onItemClick(View view, int pos, int mode) {
        // Delegates to the helper so that the adapter's listener handles the tap.
        if (downloadHelper != null) {
            downloadHelper.onItemClick(view, pos, mode);
        }
    }

    @Override
    public void onHeaderItemClick(View view, int pos, int mode) {
        if (downloadHelper != null) {
            downloadHelper.onHeaderItemClick(view, pos, mode);
        }
    }

    /**
     * Default does nothing; episode rows call it with selected and header rows with false.
     */
    public void onSelectChanged(boolean isSelect) {

    }
}
