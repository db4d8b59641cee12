/*
 * Renders one header card split into two tappable halves, each bound from its own JSON node.
 * bindData records the layout mode and both nodes, resizes the card through updateLayoutWidth,
 * fills each half through bindTexts, then paints the card background from the first node's style
 * alone. The pixel widths it uses are computed in updateWidths, which the constructor runs before
 * any bind; calling updateWidths(true) later reapplies the layout after a screen-width change. A
 * tap on either half opens the action of the node stored for that half.
 */
package com.youku.usercenter.business.uc.component.vipareav2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.fold.util.DisplayUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.login.home.header.vip.area.listener.ResponsiveListener;
import app.core.ucenter.track.ExposureReporter;
import app.core.resource.util.DimenUtils;
import app.style.helper.IconFontHelper;
import app.core.util.common.JsonHelper;
import app.core.platform.api.config.RemoteConfig;
import app.log3.ColorParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.responsive.widget.ResponsiveConstraintLayout;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.vip.info.VipUserService;

import java.util.Map;

/**
 * layoutMode picks the width rule in updateLayoutWidth, the int width fields are pixel sizes
 * cached by updateWidths, and firstData and secondData are kept so onClick can open the matching
 * action.
 */
public class FirstVipAreaItemViewHolder extends VipAreaBaseViewHolder implements View.OnClickListener {
    /**
     * Mode for which updateWidths skips re-layout; updateLayoutWidth treats it, like any value
     * other than 1, 2 or 3, as defaultWidth.
     */
    public static final int defaultType = 0;
    public int layoutMode;
    public int defaultWidth;
    public int borderWidth;
    public int edgeSpacing;
    public View secondLayout;
    public View firstLayout;
    public YKTextView firstTitle;
    public YKTextView firstSubtitle;
    public YKTextView secondTitle;
    public YKTextView secondSubtitle;
    public TUrlImageView icon;
    public JSONObject firstData;
    public JSONObject secondData;
    
    /**
     * Screen width at the last re-layout done by updateWidths; starts at 0 and changes only when
     * that re-layout actually runs.
     */
    public int lastScreenWidth;
    public int pairWidth;
    public int tripleWidth; 
    public FirstVipAreaItemViewHolder(View view) {
        super(view);
        ResponsiveConstraintLayout rootLayout = (ResponsiveConstraintLayout) itemView;
        // The responsive listener is attached only on devices the display helper reports as
        // responsive; elsewhere the widths computed below stay as they are.
        if (DisplayUtils.isResponsiveDevice(rootLayout.getContext())) {
            rootLayout.setOnResponsiveListener(new ResponsiveListener(this));
        }
        firstTitle = (YKTextView) this.itemView.findViewById(R.id.first_title);
        firstSubtitle = (YKTextView) this.itemView.findViewById(R.id.first_subtitle);
        secondTitle = (YKTextView) this.itemView.findViewById(R.id.second_title);
        secondSubtitle = (YKTextView) this.itemView.findViewById(R.id.second_subtitle);
        firstLayout = this.itemView.findViewById(R.id.ucenter_header_vip_first_layout);
        secondLayout = this.itemView.findViewById(R.id.ucenter_header_vip_second_layout);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        // Fills the width fields before bindData can call updateLayoutWidth, which would otherwise
        // size everything to 0; false skips re-layout because nothing is bound yet.
        updateWidths(false);
        icon = (TUrlImageView) this.itemView.findViewById(R.id.uc_user_header_item_icon);

        Typeface typeface = IconFontHelper.getTypeface();
        firstTitle.setTypeface(typeface);
        firstSubtitle.setTypeface(typeface);
        secondTitle.setTypeface(typeface);
        secondSubtitle.setTypeface(typeface);
        // Uses the shared cornerRadius, which the base constructor has already loaded by the time
        // this line runs.
        ViewUtils.setShadow(this.itemView, cornerRadius, 10, 0.4f);
    }

    @Override
    public void bindData(JSONObject first, JSONObject second, int size, int layoutMode) {
        this.layoutMode = layoutMode;
        this.firstData = first;
        this.secondData = second;
        // Uses the widths last set by updateWidths, so the card takes the size for the mode passed
        // here without recomputing screen metrics.
        updateLayoutWidth(layoutMode);
        bindTexts(first, 0);
        bindTexts(second, 1);
        
        Drawable bg;
        // Full (non-light) VIP users get the vipExtraStyle keys with their own fallbacks; everyone
        // else goes through the extraStyle helpers of the base class. Only the first node decides
        // the background of the whole card.
        if (VipUserService.InstanceHolder.instance.isVip() && !VipUserService.InstanceHolder.instance.isLightVip()) {
            if (RemoteConfig.isDarkMode()) {//暗夜模式
                String bgColorStr = JsonHelper.getString(first, "data.vipExtraStyle.darkBgColor");
                // An empty or missing colour string falls back to the fixed default, so a node
                // without style data still gets a complete background.
                int bgColor = !TextUtils.isEmpty(bgColorStr) ? ColorParser.parseColor(bgColorStr) : Color.parseColor("#1e1c1a");
                String boardColorStr = JsonHelper.getString(first, "data.vipExtraStyle.darkBoardColor");
                int boardColor = !TextUtils.isEmpty(boardColorStr) ? ColorParser.parseColor(boardColorStr) : Color.parseColor("#80d0992e");
                bg = createBackground(bgColor, boardColor);
            } else {
                // 亮色模式 
                String bgColorStr = JsonHelper.getString(first, "data.vipExtraStyle.bgColor");
                int bgColor = !TextUtils.isEmpty(bgColorStr) ? ColorParser.parseColor(bgColorStr) : Color.parseColor("#fffcf7");
                String boardColorStr = JsonHelper.getString(first, "data.vipExtraStyle.boardColor");
                int boardColor = !TextUtils.isEmpty(boardColorStr) ? ColorParser.parseColor(boardColorStr) : Color.parseColor("#80d0992e");
                bg = createBackground(bgColor, boardColor);
            }
        } else if (RemoteConfig.isDarkMode()) {//暗夜模式
            // Non-VIP path: the fill comes from the base helper, the border from the extraStyle
            // key or its fallback.
            int bgColor = getDarkBgColor(first);
            String boardColorStr = JsonHelper.getString(first, "data.extraStyle.darkBoardColor");
            int boardColor = !TextUtils.isEmpty(boardColorStr) ? ColorParser.parseColor(boardColorStr) : Color.parseColor("#80b1b8cf");
            bg = createBackground(bgColor, boardColor);
        } else {
            // 亮色模式 
            int bgColor = getBgColor(first);
            String boardColorStr = JsonHelper.getString(first, "data.extraStyle.boardColor");
            int boardColor = !TextUtils.isEmpty(boardColorStr) ? ColorParser.parseColor(boardColorStr) : Color.parseColor("#80b1b8cf");
            bg = createBackground(bgColor, boardColor);
        }
        itemView.setBackground(bg);
    }

    /**
     * Recomputes all pixel widths from the current screen width and resources. The layout is
     * reapplied only when the caller passes true, a non-default mode is active and the screen
     * width differs from lastScreenWidth; otherwise the new values wait for the next bindData.
     */
    public final void updateWidths(boolean layoutModeChanged) {
        int screenWidth = DisplayUtils.getScreenWidth(itemView.getContext());
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FirstVipAreaItemViewHolder", MiscUtils.concatInt("responsiveScreenWidth：", screenWidth));
        }
        pairWidth = MiscUtils.columnWidth(R.dimen.dim_7, 2, screenWidth);
        // The triple width is the pair width minus one column spacing and one size_90 dimension.
        tripleWidth = MiscUtils.columnWidth(R.dimen.dim_7, 2, screenWidth) - DimenUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.youku_column_spacing) - DimenUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.resource_size_90);
        // 227 dp converted to pixels through the display density, e.g. 681 px at density 3.0.
        defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 227, itemView.getContext().getResources().getDisplayMetrics());

        // borderWidth is subtracted before splitting the card, and edgeSpacing shifts width from
        // the second half to the first.
        borderWidth = DimenUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.resource_size_1);
        edgeSpacing = DimenUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.resource_size_3);

        if (lastScreenWidth != screenWidth && layoutMode != defaultType && layoutModeChanged) {
            updateLayoutWidth(layoutMode);
            lastScreenWidth = screenWidth;
        }
    }

    /**
     * Binds title, subtitle and tracking params for one half; cardIndex 0 selects the first half
     * and any other value the second. Only the first half sets the icon and the VIP-specific text
     * colours; the second half always uses the extraStyle helpers.
     */
    public final void bindTexts(JSONObject data, int cardIndex) {
        String title = JsonHelper.getString(data, "data.title");
        String subtitle = JsonHelper.getString(data, "data.subtitle");
        Map<String, String> params = getReportParams(JsonHelper.getJSONObject(data, "data.action"), cardIndex);
        if (cardIndex == 0) {
            bindFirst(title, subtitle, params);
            // Same VIP test as in bindData, so the first half's text colours and the card
            // background switch together.
            if (VipUserService.InstanceHolder.instance.isVip() && !VipUserService.InstanceHolder.instance.isLightVip()) {
                if (RemoteConfig.isDarkMode()) {
                    //暗夜模式
                    String titleColorStr = JsonHelper.getString(data, "data.vipExtraStyle.darkTitleColor");
                    firstTitle.setTextColor(!TextUtils.isEmpty(titleColorStr) ? ColorParser.parseColor(titleColorStr) : Color.parseColor("#ffdd9a"));
                    String subtitleColorStr = JsonHelper.getString(data, "data.vipExtraStyle.darkSubtitleColor");
                    firstSubtitle.setTextColor(!TextUtils.isEmpty(subtitleColorStr) ? ColorParser.parseColor(subtitleColorStr) : Color.parseColor("#99ffdd9a"));
                    icon.setImageUrl(JsonHelper.getString(data, "data.vipExtraStyle.darkIcon"));
                } else {
                    // 亮色模式
                    String titleColorStr = JsonHelper.getString(data, "data.vipExtraStyle.titleColor");
                    firstTitle.setTextColor(!TextUtils.isEmpty(titleColorStr) ? ColorParser.parseColor(titleColorStr) : Color.parseColor("#733306"));
                    String subtitleColorStr = JsonHelper.getString(data, "data.vipExtraStyle.subtitleColor");
                    firstSubtitle.setTextColor(!TextUtils.isEmpty(subtitleColorStr) ? ColorParser.parseColor(subtitleColorStr) : Color.parseColor("#99733306"));
                    icon.setImageUrl(JsonHelper.getString(data, "data.vipExtraStyle.icon"));
                }
            } else if (RemoteConfig.isDarkMode()) {
                //暗夜模式
                firstTitle.setTextColor(getDarkTitleColor(data));
                firstSubtitle.setTextColor(getDarkSubtitleColor(data));
                icon.setImageUrl(JsonHelper.getString(data, "data.extraStyle.darkIcon"));
            } else {
                // 亮色模式
                firstTitle.setTextColor(getTitleColor(data));
                firstSubtitle.setTextColor(getSubtitleColor(data));
                icon.setImageUrl(JsonHelper.getString(data, "data.extraStyle.icon"));
            }
        } else {
            // The second half has no icon of its own and keeps the same colours whether or not the
            // user is VIP.
            bindSecond(title, subtitle, params);
            if (RemoteConfig.isDarkMode()) {
                //暗夜模式
                secondTitle.setTextColor(getDarkTitleColor(data));
                secondSubtitle.setTextColor(getDarkSubtitleColor(data));
            } else {
                // 亮色模式 
                secondTitle.setTextColor(getTitleColor(data));
                secondSubtitle.setTextColor(getSubtitleColor(data));
            }
        }
    }

    
    /**
     * Sets the card width by mode (1 or 2 pair, 3 triple, anything else default) and splits it
     * between the halves. After removing borderWidth, the first half gets half plus edgeSpacing
     * and the second half minus it, e.g. width 454, border 2 and spacing 6 give half 226, first
     * 232, second 220. Integer division drops an odd pixel.
     */
    public final void updateLayoutWidth(int layoutMode) {
        ViewGroup.LayoutParams layoutParams;
        layoutParams = itemView.getLayoutParams();
        if (layoutMode == 1 || layoutMode == 2) {
            layoutParams.width = pairWidth;
        } else if (layoutMode == 3) {
            layoutParams.width = tripleWidth;
        } else {
            layoutParams.width = defaultWidth;
        }
        // The card's own params are applied before the halves are measured from
        // layoutParams.width, which by then holds the new value.
        itemView.setLayoutParams(layoutParams);
        int halfWidth = (layoutParams.width - borderWidth) / 2;

        layoutParams = firstLayout.getLayoutParams();
        layoutParams.width = halfWidth + edgeSpacing;
        firstLayout.setLayoutParams(layoutParams);

        layoutParams = secondLayout.getLayoutParams();
        layoutParams.width = halfWidth - edgeSpacing;
        secondLayout.setLayoutParams(layoutParams);
    }

    /**
     * The null checks guard only the text views; the tracking params are attached to firstLayout,
     * so exposure is tracked for the tappable half rather than the whole card.
     */
    public void bindFirst(String title, String subtitle, Map params) {
        if (firstTitle != null) {
            firstTitle.setText(title);
        }
        if (firstSubtitle != null) {
            firstSubtitle.setText(subtitle);
        }
        JSON.toJSONString(params);
        ExposureReporter.bindTrackParams(firstLayout, params);
    }

    /**
     * Mirror of bindFirst for the second half's views, attaching its params to secondLayout.
     */
    public void bindSecond(String title, String subtitle, Map params) {
        if (secondTitle != null) {
            secondTitle.setText(title);
        }
        if (secondSubtitle != null) {
            secondSubtitle.setText(subtitle);
        }
        JSON.toJSONString(params);
        ExposureReporter.bindTrackParams(secondLayout, params);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == firstLayout) {
            openAction(firstData);
        } else if (v == secondLayout) {
            openAction(secondData);
        }
    }
}
