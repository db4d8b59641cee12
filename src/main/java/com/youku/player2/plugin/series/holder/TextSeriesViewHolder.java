/*
 * Binds an ISeriesInfo episode to a text-only series cell. It first decides whether the cell is
 * the playing one and colours the title and background to match. It then shows and styles an
 * optional corner mark from the item's mark map. Selection needs the video id to equal
 * childPointId and, when the item carries a language code, the two language codes to agree. The
 * mark is either drawn as an SVIP corner mark on a DetailCornerMaskTextView or styled through
 * StyleHelper.applyMarkStyle using the map's values.
 */
package com.youku.player2.plugin.series.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.player.fold.FoldScreenUtils;
import app.lib.detail.mark.style.StyleHelper;
import app.util3.ColorConstants;
import app.util3.PlayerUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.style.DimenUtils;
import detail.util.DetailUtil;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.mark.DetailCornerMaskTextView;
import com.youku.player2.plugin.series.api.ISeriesInfo;
import com.youku.service.download.IDownload;

import java.util.Map;

public class TextSeriesViewHolder extends NewSeriesViewHolder {
    public TextView tvTitle;
    public ViewGroup holderContainer;
    public TextView textMarkView;

    public TextSeriesViewHolder(View itemView) {
        super(itemView);
        this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        this.holderContainer = (ViewGroup) itemView.findViewById(R.id.holder_container);
        this.textMarkView = (TextView) itemView.findViewById(R.id.text_mark_id);
    }

    @Override
    public void bindData(Object data, String langCode, String childPointId, int index, IDownload downloader) {
        // Any data that is not an ISeriesInfo, null included, leaves the cell exactly as it was.
        ISeriesInfo iSeriesInfo = data instanceof ISeriesInfo ? (ISeriesInfo) data : null;
        if (iSeriesInfo == null) {
            return;
        }
        boolean isSelect = childPointId != null && childPointId.equals(iSeriesInfo.getVideoId());
        // Codes for which PlayerUtils.isDefaultOrEmpty is true become null before comparing. This
        // lets two such codes count as equal even when their strings differ.
        boolean sameLangCode = TextUtils.equals(PlayerUtils.isDefaultOrEmpty(langCode) ? null : langCode, PlayerUtils.isDefaultOrEmpty(iSeriesInfo.getLangCode()) ? null : iSeriesInfo.getLangCode());
        // The language check only narrows selection when the item has a non-null code. An item
        // with a null code is selected on the video id alone, whatever langCode is.
        if (iSeriesInfo.getLangCode() != null) {
            isSelect = isSelect && sameLangCode;
        }
        if (this.tvTitle != null) {
            if (DeviceUtils.isPadDevice()) {
                // On pad devices, accessibility for the whole item view follows the selection
                // state.
                MultiScreenUtils.setAccessibilityEnabled(itemView, isSelect);
            }
            // The selected and unselected branches each set both the title colour and the
            // container background, so a recycled cell never keeps the other state's look.
            if (isSelect) {
                Integer highlightColor = ColorConstants.DEFAULT_COLOR;
                Integer statusColor = null;
                try {
                    statusColor = Color.parseColor("#F84637");
                } catch (Exception e) {
                }
                this.tvTitle.setTextColor(statusColor);
                holderContainer.setBackgroundResource(R.drawable.text_series_bg_select);
            } else {
                Integer normalColor = null;
                try {
                    normalColor = Color.parseColor("#eaeaea");
                } catch (Exception e) {
                }
                this.tvTitle.setTextColor(normalColor);
                holderContainer.setBackgroundResource(R.drawable.text_series_bg_unselect);
            }
        }
        this.tvTitle.setText(iSeriesInfo.getTitle());
        // When a mark map exists and DetailUtil.hasBenefitTag rejects the mark text and colour,
        // the mark is hidden and all styling is skipped. A null map skips this check, so the mark
        // is made visible.
        if (iSeriesInfo.getMarkData() != null) {
            String colorStyle = (String) iSeriesInfo.getMarkData().get("color");
            if (!DetailUtil.hasBenefitTag(iSeriesInfo.getMarkText(), colorStyle)) {
                setMarkVisibility(View.GONE);
                return;
            }
        }
        setMarkVisibility(View.VISIBLE);
        if (textMarkView != null) {
            // Horizontal padding is reset on every bind because the SVIP branch below replaces all
            // four paddings.
            textMarkView.setPadding(textMarkView.getResources().getDimensionPixelOffset(R.dimen.public_base_6px), 0, textMarkView.getResources().getDimensionPixelOffset(R.dimen.public_base_6px), 0);
            // The size is chosen in order: 10 for "VIP", otherwise 9, and a fold screen overrides
            // either with 20. The next step then rescales the result.
            if ("VIP".equals(iSeriesInfo.getMarkText())) {
                textMarkView.setTextSize(10);
            } else {
                textMarkView.setTextSize(9);
            }
            if (FoldScreenUtils.isFoldScreen()) {
                textMarkView.setTextSize(20);
            }
            // getTextSize returns pixels, which are scaled by the font scale and capped at 40 px.
            // Example: 30 px at scale 1.5 gives 45, which is set to 40.
            textMarkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(40, textMarkView.getTextSize() * ServiceFacade.getFontScale()));
            Map<String, Object> markData = iSeriesInfo.getMarkData();
            if (markData != null) {
                // The map values are passed by position to applyMarkStyle, so the local names do
                // not need to match the keys they were read from.
                String textWithUrl = (String) markData.get("type");
                String textColor = (String) markData.get("color");
                String startColor = (String) markData.get("startColor");
                String endColor = (String) markData.get("endColor");
                String url = (String) markData.get("img");
                String textUnderLine = (String) markData.get("textColor");
                String iconfont = (String) markData.get("iconfont");
                // The SVIP style needs three things at once: colour "SVIP_COLORFUL", a non-null
                // iconfont, and a DetailCornerMaskTextView. An empty iconfont passes an empty
                // corner string.
                if ("SVIP_COLORFUL".equals(textColor) && iconfont != null && textMarkView instanceof DetailCornerMaskTextView) {
                    textMarkView.setText(textMarkView.getResources().getString(R.string.youkuplayer_svip_text));
                    textMarkView.setBackgroundResource(StyleHelper.getMarkBackground("SVIP_COLORFUL"));
                    textMarkView.setPadding(DimenUtils.dpToPx(textMarkView.getContext(), 30), 0, DimenUtils.dpToPx(textMarkView.getContext(), 8), DimenUtils.dpToPx(textMarkView.getContext(), 8));
                    ((DetailCornerMaskTextView) textMarkView).setCornerMark(true, iconfont.equals("") ? "" : textMarkView.getResources().getString(R.string.youkuplayer_svip), iSeriesInfo.getMarkText());
                    // Forces a redraw so the corner mark set just above is painted.
                    textMarkView.invalidate();
                } else {
                    textMarkView.setText(iSeriesInfo.getMarkText());
                    // Turns the corner mark off, so a recycled view that last showed the SVIP
                    // style draws plain text.
                    if ( textMarkView instanceof DetailCornerMaskTextView ) {
                        ((DetailCornerMaskTextView)textMarkView).setCornerMark(false, "", "");
                    }
                    StyleHelper.applyMarkStyle(textMarkView, textUnderLine, textWithUrl, textColor, startColor, endColor, url);
                }
            }
        }
    }

    /**
     * Null-guarded, because the layout may not contain the mark view.
     */
    public final void setMarkVisibility(int status) {
        if (textMarkView != null) {
            textMarkView.setVisibility(status);
        }
    }
}
