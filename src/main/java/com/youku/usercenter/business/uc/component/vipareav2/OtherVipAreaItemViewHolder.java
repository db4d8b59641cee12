/*
 * Renders a single card bound from one JSON node. bindData sets the title and subtitle, chooses
 * text colours, icon and background from the extraStyle keys for the current dark or light mode,
 * then attaches tracking params to the whole card. The node is kept so a tap anywhere on the card
 * opens its action through the base class.
 */
package com.youku.usercenter.business.uc.component.vipareav2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import app.log3.ViewUtils;
import app.core.ucenter.track.ExposureReporter;
import app.style.helper.IconFontHelper;
import app.core.util.common.JsonHelper;
import app.core.platform.api.config.RemoteConfig;
import app.log3.ColorParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;

import java.util.Map;

public class OtherVipAreaItemViewHolder extends VipAreaBaseViewHolder implements View.OnClickListener {
    public YKTextView title;
    public YKTextView subtitle;
    public TUrlImageView icon;
    public JSONObject data;
    public OtherVipAreaItemViewHolder(View view) {
        super(view);
        title = (YKTextView) itemView.findViewById(R.id.title);
        subtitle = (YKTextView) itemView.findViewById(R.id.subtitle);
        icon = (TUrlImageView) itemView.findViewById(R.id.uc_user_header_item_icon);
        // The whole card is the click target, unlike the first card, which listens on each half.
        itemView.setOnClickListener(this);
        Typeface typeface = IconFontHelper.getTypeface();
        title.setTypeface(typeface);
        subtitle.setTypeface(typeface);
        ViewUtils.setShadow(itemView, cornerRadius, 10, 0.4f);
    }

    @Override
    public void bindData(JSONObject data, JSONObject unsedData, int index, int layoutMode) {
        this.data = data;
        String titleText = JsonHelper.getString(data, "data.title");
        String subtitleText = JsonHelper.getString(data, "data.subtitle");
        if (title != null) {
            title.setText(titleText);
        }
        if (subtitle != null) {
            subtitle.setText(subtitleText);
        }
        Drawable bg;
        if (RemoteConfig.isDarkMode()) {
            //暗夜模式
            title.setTextColor(getDarkTitleColor(data));
            subtitle.setTextColor(getDarkSubtitleColor(data));
            icon.setImageUrl(JsonHelper.getString(data, "data.extraStyle.darkIcon"));
            int bgColor = getDarkBgColor(data);
            String boardColorStr = JsonHelper.getString(data, "data.extraStyle.darkBoardColor");
            // A missing or empty border colour falls back to this card type's own default, which
            // differs from the first card's.
            int boardColor = !TextUtils.isEmpty(boardColorStr) ? ColorParser.parseColor(boardColorStr) : Color.parseColor("#808ba8ff");
            bg = createBackground(bgColor, boardColor);
        } else {
            // 亮色模式 
            title.setTextColor(getTitleColor(data));
            subtitle.setTextColor(getSubtitleColor(data));
            icon.setImageUrl(JsonHelper.getString(data, "data.extraStyle.icon"));
            int bgColor = getBgColor(data);
            String boardColorStr = JsonHelper.getString(data, "data.extraStyle.boardColor");
            int boardColor = !TextUtils.isEmpty(boardColorStr) ? ColorParser.parseColor(boardColorStr) : Color.parseColor("#808ba8ff");
            bg = createBackground(bgColor, boardColor);
        }
        itemView.setBackground(bg);
        // Tracking params are built after styling and attached to itemView, so the whole card
        // reports as one unit.
        Map<String, String> params = getReportParams(JsonHelper.getJSONObject(data, "data.action"), index);
        JSON.toJSONString(params);
        ExposureReporter.bindTrackParams(itemView, params);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        openAction(data);
    }
}
