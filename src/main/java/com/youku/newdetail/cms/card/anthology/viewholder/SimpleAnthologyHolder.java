/*
 * Binds one cell of a compact episode grid, reading the item's AnthologyInfoData and drawing it in
 * one of two states: the episode now playing or any other episode. The constructor and
 * updateItemSize fix a square cell size. bindItem then sets the text, the background image, the
 * border, the playing icon, the corner mark and the downloaded marker. Atmosphere data fetched
 * through ChatMsgController can override the background, text color, icon, border color and mark
 * style. The mark view is found or inflated lazily by setMarkVisibility and kept in markView, and
 * refreshLocalIcon may run on a worker task, in which case it posts the UI change back to the
 * view.
 */
package com.youku.newdetail.cms.card.anthology.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.anthology.tab.AnthologyAdapter;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import app.core.detail.common.util.ChatMsgController;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import app.core.detail.common.util.LiveBackgroundHost;
import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.anthology.AnthologyMarkSource;
import app.core.dto.detail.anthology.AnthologyInfoData;
import app.player.util3.PlayerUtils;
import app.core.device.api.util.DeviceUtils;
import app.log4.ViewUtils;
import app.log3.ColorParser;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.data.AnthologyAtmosphereData;
import com.youku.newdetail.data.BaseAtmosphereData;

/**
 * 简版剧集的ViewHolder
 */
public class SimpleAnthologyHolder extends AbstractAnthologyHolder {

    public static final int        DEFAULT_VALUE            = 0;
    /**
     * Zero means the child views have not been sized yet; the constructor and updateItemSize only
     * resize them while it is zero, and bindItem uses a positive value to cap the mark width.
     */
    public              int        itemSize                 = DEFAULT_VALUE;
    public              TextView   numView;
    /**
     * Stays null until setMarkVisibility finds an already inflated mark or inflates it from the
     * stub.
     */
    public              TextView   markView;
    public              TextView   localIconView;
    public              ImageView  playingIconView;
    public              TUrlImageView itemBackground;

    public SimpleAnthologyHolder(AnthologyAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.numView = itemView.findViewById(R.id.num);
        this.localIconView = itemView.findViewById(R.id.local_icon_view);
        this.playingIconView = itemView.findViewById(R.id.playing_animal);
        this.itemBackground = itemView.findViewById(R.id.item_bg);

        // On pads the size depends on the screen width through updateItemSize; on other devices a
        // fixed 52dp square is applied, with a 20dp playing icon.
        if (DeviceUtils.isPad()) {
            updateItemSize();
        } else {
            if (null != itemView && (null != numView) && (null != itemBackground) && itemSize == 0) {
                itemSize = (int) DetailUtil.dpToPx(itemView.getContext(), 52.0F);
                ViewUtils.setViewSize(numView, itemSize, itemSize);
                ViewUtils.setViewSize(itemBackground, itemSize, itemSize);
                int iconWidth = (int) DetailUtil.dpToPx(itemView.getContext(), 20.0F);
                ViewUtils.setViewSize(playingIconView, iconWidth, iconWidth);
            }
        }

    }

    @Override
    public void bindItem(ComponentItem taskData, View.OnClickListener clickListener) {
        // Pads resize on every bind so the number view follows the current cached screen size; the
        // other child views keep the size set on the first call.
        if (DeviceUtils.isPad()) {
            updateItemSize();
        }
        // The tag and the listener are set before the type check, so a cell without usable data is
        // still clickable and still carries its ComponentItem.
        itemView.setTag(taskData);
        itemView.setOnClickListener(clickListener);
        if (!(taskData.getProperty() instanceof AnthologyItemValue)) return;

        AnthologyItemValue value = (AnthologyItemValue)taskData.getProperty();
        AnthologyInfoData infoData = value == null ? null : value.getAnthologyInfoData();
        if (infoData == null) {
            return;
        }

        String title = infoData.title;
        numView.setText(title);
        // A title that is not only digits, such as "SP", gets the button text token, while a
        // digit-only title such as "12" gets the score token; an empty title also gets the score
        // token.
        DetailViewUtils.setTextSizeByToken(numView, !TextUtils.isEmpty(title) && !TextUtils.isDigitsOnly(title)
                ? "button_text_mx"
            : "posteritem_score_text");

        String videoId = cardHelper.curPlayingVideoId;
        // When the card has no playing id and is not in paid mode, the vid read from this item's
        // own component is used for the match instead.
        if (TextUtils.isEmpty(videoId) && !cardHelper.paidMode) {
            videoId = DetailUtil.getVidFromComponent(taskData);
        }
        String audioVideoId = value.getVideoId();
        boolean isSelected = DetailUtil.matchesAudioVid(taskData, audioVideoId, videoId);

        String itemBgUrl = null;
        String itemTextColor = null;
        String selectIcon = null;
        String selectThemeColor = null;
        int markType = 0;
        // 是否展示边框
        int isShowBorder = 1;
        int episodePlayingType = 0;
        // The cast requires the item view's context to be an Activity.
        BaseAtmosphereData atmosphereData = ChatMsgController.getAtmosphereData((Activity) itemView.getContext(), "10013");
        if (atmosphereData instanceof AnthologyAtmosphereData) {
            AnthologyAtmosphereData anthologyAtmosphereData = (AnthologyAtmosphereData) atmosphereData;
            // Background and title color depend on the selected state, while the icon, border
            // color and the three type flags are the same for both states.
            itemBgUrl       = anthologyAtmosphereData.getBgUrl(isSelected);
            itemTextColor   =
                    anthologyAtmosphereData.getTitleColor(isSelected);
            selectIcon      = anthologyAtmosphereData.getPlaySelectImg();
            selectThemeColor= anthologyAtmosphereData.getBorderColor();
            markType        = anthologyAtmosphereData.markType;
            isShowBorder      = anthologyAtmosphereData.isShowBorder;
            episodePlayingType = anthologyAtmosphereData.episodePlayingType;
        }

        if (isSelected) {
            // A selected cell whose item has its own text color uses the "cb_1" token with a fixed
            // fallback instead of that color; otherwise it uses the standard item color resource.
            if (!TextUtils.isEmpty(infoData.textColor)) {
                DetailViewUtils.setTextColorByToken(numView,
                        "cb_1", -14375425);
            } else {
                DetailViewUtils.setPrimaryInfoStatus(numView, R.color.simple_anthology_item_text_color);
            }
            numView.setSelected(true);
            // 播放样式为1时使用大图标
            boolean isSmallSize = episodePlayingType != 1;
            if (null != playingIconView) {
                int iconWidth       = (int) DetailUtil.dpToPx(itemView.getContext(), isSmallSize ? 20.0F : 30.0F);
                ViewUtils.setViewSize(playingIconView, iconWidth, iconWidth);
            }
            if (!TextUtils.isEmpty(itemBgUrl)) {
                loadBackground(true, itemBgUrl);
            } else {
                hideBackground();
            }
            // A custom select icon replaces the episode number with an image loaded from its URL;
            // clearing the background resource first removes an animation left from an earlier
            // bind of this recycled cell.
            if (!TextUtils.isEmpty(selectIcon)) {
                numView.setText("");
                if (null != playingIconView) {
                    playingIconView.setBackgroundResource(0);
                    playingIconView.setVisibility(View.VISIBLE);
                    PlayerUtils.loadImageUrl(playingIconView, selectIcon);
                }
            } else if (!DetailFeatureSwitches.isSimpleDetailMode()) {
                numView.setText("");
                // The animated icon is only set while the page context still has an activity.
                if (null != playingIconView && null != taskData.getPageContext().getActivity()) {
                    playingIconView.setImageDrawable(null);
                    playingIconView.setVisibility(View.VISIBLE);
                    playingIconView.setBackgroundResource(R.drawable.detailbase_simple_anthology_animal);
                    DetailUtil.applyBrandTint(playingIconView);
                    Object drawable = playingIconView.getBackground();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable)drawable).start();
                    }
                }
            }

            // Order of choice for a selected cell outside simple mode: border over the image,
            // image without border, border over the default fill, then the device's default
            // selected background. For example, flag 1, no image and border color set gives
            // setBorder(true, color, false), which keeps the fill and adds a stroke.
            boolean hasItemBg2 = !TextUtils.isEmpty(itemBgUrl);
            if (DetailFeatureSwitches.isSimpleDetailMode()) {
                DetailViewUtils.setBackgroundResByToken(numView,
                        "ykn_secondaryBackground",
                        R.drawable.simple_anthology_item_bg,
                        R.drawable.simple_anthology_item_bg);
            } else {
                if (1 == isShowBorder && hasItemBg2) {
                    setBorder(true, selectThemeColor,true);
                } else if (hasItemBg2) {
                    setBorder(false,null, true);
                } else if (1 == isShowBorder && !TextUtils.isEmpty(selectThemeColor)) {
                    setBorder(true, selectThemeColor,false);
                } else {
                    if (DeviceUtils.isPad()) {
                        numView.setBackgroundResource(R.drawable.detail_base_simple_anthology_item_select_pad_bg);
                    } else {
                        DetailViewUtils.setBackgroundResByToken(numView,
                                "ykn_secondaryBackground",
                                R.drawable.detail_base_simple_anthology_item_select_bg,
                                R.drawable.detail_base_simple_anthology_item_select_bg);
                    }
                }
            }
        } else {
            // Unselected text color order: atmosphere title color through parseColorSafe, then the
            // item's own color, then the default resource; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(itemTextColor)){
                numView.setTextColor(ChatMsgController.parseColorSafe(itemTextColor));
            } else if (!TextUtils.isEmpty(infoData.textColor)) {
                numView.setTextColor(Color.parseColor(infoData.textColor));
            } else {
                DetailViewUtils.setPrimaryInfoStatus(numView, R.color.simple_anthology_item_text_color);
            }
            numView.setSelected(false);
            boolean hasItemBg3 = !TextUtils.isEmpty(itemBgUrl);
            // Unselected cells never show the border, and with an image background the number view
            // turns transparent so the image shows through.
            setBorder(false,null, hasItemBg3);
            if (hasItemBg3) {
                loadBackground(false, itemBgUrl);
            } else {
                hideBackground();
                DetailViewUtils.setBackgroundResByToken(numView, "ykn_secondaryBackground", R.drawable.simple_anthology_item_bg, R.drawable.simple_anthology_item_bg);
                // On pads the pad background is applied after the phone one and replaces it.
                if (DeviceUtils.isPad()) {
                    DetailViewUtils.setBackgroundResByToken(numView, "ykn_secondaryBackground", R.drawable.simple_anthology_item_pad_bg, R.drawable.simple_anthology_item_pad_bg);
                }
            }
            if (null != playingIconView) {
                playingIconView.setVisibility(View.GONE);
            }
        }

        AnthologyMarkSource.Mark2 mark = infoData.getMark();
        // The mark is shown only when it has text and a range and hasBenefitTag accepts that
        // range's text and style; hiding it also binds an already inflated mark view.
        if (mark == null || mark.data == null || TextUtils.isEmpty(mark.data.text) || mark.range == null) {
            setMarkVisibility(View.GONE);
        } else if (!DetailUtil.hasBenefitTag(mark.range.text, mark.range.style)) {
            setMarkVisibility(View.GONE);
        } else {
            setMarkVisibility(View.VISIBLE);
            // Capping the width at the cell size keeps a long mark inside the cell.
            if (markView != null && itemSize > 0) {
                markView.setMaxWidth(itemSize);
            }
            MarkRenderer.renderMark(mark, markView);
            // 角标样式为1时设置圆角
            if (null != markView && 1 == markType) {
                Drawable bg = markView.getBackground();
                if (bg instanceof GradientDrawable) {
                    // mutate() gives this mark its own drawable state, so the corner radius does
                    // not spread to other views sharing the same background.
                    GradientDrawable gradient = (GradientDrawable) bg.mutate();
                    gradient.setCornerRadius(markView.getContext().getResources().getDimension(R.dimen.radius_secondary_medium));
                    markView.setBackground(gradient);
                }
            }
        }

        // 展示是否下载过
        if (localIconView != null) {
            // With the async switch on, the icon is hidden at once and computed on a CPU task;
            // markType is copied into a final local so the anonymous Runnable can read it.
            if (DetailFeatureSwitches.getAsyncGetDownloadInfoEnabled()) {
                localIconView.setVisibility(View.GONE);

                final int markTypeValue = markType;
                DetailTaskExecutor.submitTask("anthology_async_get_download_info", TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                    @Override
                    public void run() {
                        refreshLocalIcon(value, markTypeValue);
                    }
                }
                );
            } else {
                refreshLocalIcon(value, markType);
            }
        }

        // Runs after numView.setSelected, so the episode description gets the selection state
        // chosen above.
        reportExposure(value);
        ChatMsgController.setEpisodeDescription(itemView, infoData.getMark(), title, numView.isSelected());
    }

    /**
     * Takes the cached screen size, or 60% of it when a guide line is shown, and picks 59dp above
     * 1100 and 52dp otherwise. For example, 1600 with a guide line gives 960, so 52dp. The local
     * itemSize shadows the field: the number view's layout params are updated on every call, the
     * other views only while the field is still zero.
     */
    public final void updateItemSize() {
        if (null == itemView || (null == numView) ) return;
        int itemSize;
        int screenWidth = LiveBackgroundHost.hasGuideLine() ? (int)(DetailUtil.cacheScreenSize(itemView.getContext()) * 0.60f): DetailUtil.cacheScreenSize(itemView.getContext());
        // 宽屏下剧集尺寸更大
        if (screenWidth > 1100) {
            itemSize = (int) DetailUtil.dpToPx(itemView.getContext(), 59.0F);
        } else {
            itemSize = (int) DetailUtil.dpToPx(itemView.getContext(), 52.0F);
        }
        // Requires numView's layout params to be MarginLayoutParams, or the cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)numView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        numView.setLayoutParams(params);
        if (this.itemSize == 0) {
            this.itemSize = itemSize;
            ViewUtils.setViewSize(numView, itemSize, itemSize);
            ViewUtils.setViewSize(itemBackground, this.itemSize, this.itemSize);
            int iconWidth = (int) DetailUtil.dpToPx(itemView.getContext(), 20.0F);
            ViewUtils.setViewSize(playingIconView, iconWidth, iconWidth);
        }
    }

    public final void hideBackground() {
        if (null == itemBackground) return;
        if (itemBackground.getVisibility() != View.GONE) {
            itemBackground.setVisibility(View.GONE);
        }
        // Clearing the URL keeps a recycled cell from showing the previous item's image.
        itemBackground.setImageUrl(null);
    }
    public final void loadBackground(boolean isSelected, String imageUrl) {
        if (null == itemBackground) return;
        if (itemBackground.getVisibility() == View.GONE)
            itemBackground.setVisibility(View.VISIBLE);
        // A selected cell always sets its URL; an unselected cell only does so when the URL
        // differs from the one already loaded, so rebinding the same item does not reload it.
        if (isSelected || (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(itemBackground.getImageUrl()))) {
            itemBackground.setImageUrl(imageUrl);
        }

        itemBackground.setFadeIn(false);
    }

    /**
     * When shown, the selected background is mutated before changing it, so its fill and stroke
     * changes do not affect other users of the same resource. With an image the fill is made
     * transparent, and a given color adds a 1dp stroke with its alpha replaced through
     * ColorParser.withAlpha. When not shown, a transparent color replaces any drawable.
     */
    public final void setBorder(boolean show,String color, boolean hasItemBg) {
        if (show && numView.getContext() != null){
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.detail_base_simple_anthology_item_select_bg);
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
                if(hasItemBg){gradientDrawable.setColor(Color.TRANSPARENT);}
                if(!TextUtils.isEmpty(color)){
                    int strokeColor = ColorParser.withAlpha(ChatMsgController.parseColorSafe(color), 179);
                    gradientDrawable.setStroke(CommonUtil.dipToPx(numView.getContext(), 1f), strokeColor);
                }
                numView.setBackground(gradientDrawable);
            } else {
                numView.setBackground(drawable);
            }
        } else {
            numView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * If the mark is not bound yet, hiding only looks up an already inflated mark and never
     * inflates the stub. Showing inflates the stub once. If the id lookup fails, the inflated view
     * is used and given the mark id so later lookups find it.
     */
    public final void setMarkVisibility(int visible) {
        if (null != markView) {
            markView.setVisibility(visible);
        } else {
            if (visible == View.GONE) {
                TextView mark = itemView.findViewById(R.id.text_mark_id);
                if (null != mark) {
                    mark.setVisibility(View.GONE);
                    markView = mark;
                }
            } else {
                ViewStub markStub = itemView.findViewById(R.id.mark_view_stub_id);
                View markViewStub = null;
                if (null != markStub) {
                    markViewStub = markStub.inflate();
                }
                markView = itemView.findViewById(R.id.text_mark_id);
                if (null == markView && null != markViewStub && markViewStub instanceof TextView) {
                    markView = (TextView)markViewStub;
                    markViewStub.setId(R.id.text_mark_id);
                }
                if (null != markView)
                    markView.setVisibility(visible);
            }
        }
    }

    /**
     * Mark type 1 draws a text-less dim_8 square with its own background; other types show wrapped
     * text in the tertiary color. The caller must ensure localIconView is not null, as bindItem
     * does.
     */
    public final void showLocalIcon(boolean local, int markType) {
        if (local) {
            localIconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = localIconView.getLayoutParams();
            if(1 == markType) {
                localIconView.setText("");
                int size = (int) localIconView.getResources().getDimension(R.dimen.dim_8);
                params.width = size;
                params.height = size;
                localIconView.setBackgroundResource(R.drawable.detail_base_anthlogy_local_bg);
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                localIconView.setText(R.string.local_icon_text);
                DetailViewUtils.setTertiaryInfoColor(localIconView);
            }
        } else {
            localIconView.setVisibility(View.GONE);
        }
    }

    /**
     * The downloaded state comes from cardHelper.checkDataChangeFor and is false without a helper.
     * The method can run on a worker thread, so off the main thread the view change is posted to
     * localIconView.
     */
    public final void refreshLocalIcon(final AnthologyItemValue value, final int markType) {
        String videoId = value.getVideoId();
        final boolean local = cardHelper != null && cardHelper.checkDataChangeFor(videoId, null);
        if (DetailUtil.isMainThread()) {
            showLocalIcon(local, markType);
        } else {
            localIconView.post(new Runnable() {
                @Override
                public void run() {
                    showLocalIcon(local, markType);
                }
            });
        }

    }
}
