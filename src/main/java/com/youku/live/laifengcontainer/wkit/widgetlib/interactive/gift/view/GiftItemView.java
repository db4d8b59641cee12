/*
 * A gift-panel cell that inflates its layout once and, in setData, fills in its icon, price, name,
 * corner tag, label and heart score from a GiftInfoBean. A selected gift gets a highlighted
 * background and shows its preview image in place of the icon. Prices are shortened into 万 or 亿
 * units, and the price line uses one of two string templates, chosen by GiftPanelConfig's
 * laifengStyle flag. Each view is either set or hidden on every call, so a recycled cell can be
 * rebound safely.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.live.room.player.util.LiveUtils;
import app.live.common.container.widget.interactive.gift.send.config.GiftPanelConfig;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftInfoBean;

import java.util.Locale;

public class GiftItemView extends LinearLayout {
    public TUrlImageView iconImage;
    public TextView priceView;
    public TextView nameView;
    public TextView labelView;
    public ImageView tagIconView;
    public String giftId;
    public LinearLayout scoreLayout;
    public TextView scoreView;

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lfcontainer_pgc_ykl_send_gift_item_layout, this, true);
        setOrientation(VERTICAL);
        iconImage = (TUrlImageView) findViewById(R.id.id_image_icon);
        priceView = (TextView) findViewById(R.id.id_tv_price);
        nameView = (TextView) findViewById(R.id.id_tv_name);
        labelView = (TextView) findViewById(R.id.id_tv_label);
        TextView flagView = (TextView) findViewById(R.id.id_tv_flag);
        tagIconView = (ImageView) findViewById(R.id.id_iv_tag_icon);
        scoreLayout = (LinearLayout) findViewById(R.id.id_ll_heart_score_layout);
        scoreView = (TextView) findViewById(R.id.id_tv_heart_score);

    }

    public String getGiftId() {
        return giftId;
    }

    /**
     * giftBean must not be null; its id is kept for getGiftId.
     */
    public void setData(GiftInfoBean giftBean) {
        giftId = giftBean.id;

        // 显示礼物预览小图，选中时显示大图，没有大图则显示小图
        if (giftBean.isChecked) {
            setBackgroundResource(R.drawable.lfcontainer_pgc_ykl_gift_item_select_bg);
            // Falls back from the preview image to the icon, then to no image.
            if (!TextUtils.isEmpty(giftBean.prevUrl)) {
                iconImage.setImageUrl(giftBean.prevUrl);
            } else if (!TextUtils.isEmpty(giftBean.icon)) {
                iconImage.setImageUrl(giftBean.icon);
            } else {
                iconImage.setImageUrl(null);
            }
        } else {
            setBackground(null);
            if (!TextUtils.isEmpty(giftBean.icon)) {
                iconImage.setImageUrl(giftBean.icon);
            } else {
                iconImage.setImageUrl(null);
            }
        }
        // When coins is empty, priceText stays empty and the template is still filled with it.
        String priceText = "";
        if (!TextUtils.isEmpty(giftBean.coins)) {
            long price = LiveUtils.parseLongSafe(giftBean.coins);

            // Example: 250000000 gives "2.5 亿" and 300000000 gives "3 亿", but exactly 100000000 is
            // not greater than the limit, so it falls through to the 万 branch and becomes "10000
            // 万".
            if (price > 100000000) {
                if (price % 100000000 != 0) {
                    priceText = String.format(Locale.ENGLISH, "%.1f 亿", price / 100000000.0);
                } else {
                    priceText = String.format(Locale.ENGLISH, "%d 亿", price / 100000000);
                }

            } else if (price >= 10000) {
                // Example: 15000 gives "1.5 万" and 20000 gives "2 万"; 12345 is rounded by %.1f to
                // "1.2 万".
                if (price % 10000 != 0) {
                    priceText = String.format(Locale.ENGLISH, "%.1f 万", price / 10000.0);
                } else {
                    priceText = String.format(Locale.ENGLISH, "%d 万", price / 10000);
                }
            } else if (price >= 0) {
                priceText = String.valueOf(price);
            } else {
                priceText = "0";
            }
        }
        String remainText;
        if (GiftPanelConfig.getInstance().laifengStyle) {
            remainText = getContext().getResources().getString(R.string.lfcontainer_pgc_laifeng_send_gift_1, priceText);
            priceView.setText(remainText);
        } else {
            // Only a price of 0 or below reaches "0", so 免费 replaces the template only in the
            // non-laifeng style.
            if ("0".equals(priceText)) {
                remainText = "免费";
            } else {
                remainText = getContext().getResources().getString(R.string.lfcontainer_pgc_send_gift_1, priceText);
            }
            priceView.setText(remainText);
        }

        nameView.setText(TextUtils.isEmpty(giftBean.name) ? "" : giftBean.name);

        if (TextUtils.isEmpty(giftBean.tagTRIcon)) {
            tagIconView.setVisibility(GONE);
        } else {
            DagoImageLoader.getInstance().showDefault(getContext(), giftBean.tagTRIcon, tagIconView);
            tagIconView.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(giftBean.label)) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setText(giftBean.label);
            labelView.setVisibility(VISIBLE);
        }
        //处理心动值的显示;
        if (TextUtils.isEmpty(giftBean.score) || (!giftBean.score.contains("-") && !giftBean.score.contains("+"))) {
            scoreLayout.setVisibility(GONE);
        } else {
            int heartXDBackGroundId = R.drawable.lfcontainer_gift_item_heart_score_border_positive;
            int heartXDTextColor = Color.parseColor("#FFFFFF");
            // A score containing both signs counts as negative, because this check wins over the
            // default.
            if (giftBean.score.contains("-")) {
                heartXDBackGroundId = R.drawable.lfcontainer_gift_item_heart_score_border_negative;
                heartXDTextColor = Color.parseColor("#6DB2F6");
            }
            scoreView.setText(giftBean.score);
            scoreView.setTextColor(heartXDTextColor);
            scoreLayout.setBackgroundResource(heartXDBackGroundId);
            scoreLayout.setVisibility(VISIBLE);
        }

    }
}
