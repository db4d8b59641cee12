/*
 * Binds a brand intro card made of a header image and an optional purchase area. The image width
 * is clamped to the shorter screen side. The purchase label and subtitle depend on whether the
 * user already holds rights. bindData stores the BrandIntroInfo in itemView's tag only when a
 * package is present, and trackExposure and onClick both read that tag, so neither does anything
 * until such info has been bound. A click opens the package's buy link through the WebLauncher
 * service and then reports a click event carrying the same brand and control-name fields as the
 * exposure event.
 */
package com.youku.detailchild.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.core.service.ServiceLocator;
import app.core.service.web.WebLauncher;
import app.discover.util.DiscoverUtil;
import detail.child.image.ChildImageLoader;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.detailchild.dto.BenefitPkgStatusVo;
import com.youku.detailchild.dto.BenefitPkgVo;
import com.youku.detailchild.dto.BrandDetailVo;
import com.youku.detailchild.dto.BrandIntroInfo;

import java.util.HashMap;
import java.util.Map;

/**
 *  品牌页介绍模块
 */
public class BrandIntroHolder extends ChildBaseHolder implements View.OnClickListener{

    public TUrlImageView bgImage;
    public View buyLayout;
    public TextView buyButton;
    public TextView priceView;

    public BrandIntroHolder(View itemView) {
        super(itemView);
        bgImage = (TUrlImageView) findView(R.id.brand_intro_bg);
        buyLayout = findView(R.id.brand_intro_buy_layout);
        buyButton = (TextView) findView(R.id.brand_intro_buy_button);
        priceView = (TextView) findView(R.id.brand_intro_price);

        ViewGroup.LayoutParams params = bgImage.getLayoutParams();
        if (params != null) {
            // Taking the smaller screen dimension keeps the width equal to the portrait width in
            // either orientation; for example, a 1080x2340 screen gives 1080 both ways.
            params.width = Math.min(DisplayUtils.getScreenWidth(itemView.getContext()),
                    DisplayUtils.getScreenHeight(itemView.getContext()));
            bgImage.setLayoutParams(params);
        }
    }

    @Override
    public void bindData(Object item) {
        // A non-BrandIntroInfo item makes this cast throw. A null item hides the card with
        // INVISIBLE, which keeps its space, and clears the tag so that later exposure and clicks
        // are ignored.
        BrandIntroInfo info = (BrandIntroInfo) item;
        if (info == null){
            itemView.setTag("");
            buyLayout.setOnClickListener(null);
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // The header image is loaded only when a URL is present, with dchild_brand_intro_bg passed
        // as the drawable resource.
        if (info.brandVo != null && !TextUtils.isEmpty(info.brandVo.picHeader)) {
            ChildImageLoader.loadImage(info.brandVo.picHeader, bgImage,
                    R.drawable.dchild_brand_intro_bg);
        }
        // Without a package there is nothing to buy, so the tag is cleared, which makes
        // trackExposure and onClick skip, and the buy area is removed from layout.
        if (info.pkgInfo == null) {
            itemView.setTag("");
            buyLayout.setVisibility(View.GONE);
        } else {
            buyLayout.setVisibility(View.VISIBLE);
            itemView.setTag(info);
            // Existing rights switch the button to the renewal text and show the formatted
            // remaining date. Otherwise the button shows the buy text and the subtitle shows the
            // package tips.
            if(info.pkgStatus != null && info.pkgStatus.hasRight){ // 已购买
                buyButton.setText(contextRef.get().getResources().getString(R.string.dchild_brand_intro_renewal));
                String date = info.pkgStatus.formatDate();
                // An empty formatDate result hides the subtitle instead of showing a format string
                // with a blank date.
                if (!TextUtils.isEmpty(date)) {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(String.format(contextRef.get().getResources().getString(R.string.dchild_brand_intro_buy_remain), date));
                } else {
                    priceView.setVisibility(View.GONE);
                    priceView.setText("");
                }
            }else{
                buyButton.setText(contextRef.get().getResources().getString(R.string.dchild_brand_intro_buy));
                if (!TextUtils.isEmpty(info.pkgInfo.tips)) {
                    priceView.setText(info.pkgInfo.tips);
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    priceView.setVisibility(View.GONE);
                }
            }

            // Both the layout and the button route taps to onClick, so a tap anywhere in the buy
            // area starts the purchase.
            buyLayout.setOnClickListener(this);
            buyButton.setOnClickListener(this);
        }
    }

    @Override
    public void trackExposure() {
        // Exposure is reported only when the tag holds info that has both a brand and a package.
        if(itemView != null && itemView.getTag() instanceof BrandIntroInfo) {
            BrandIntroInfo info = (BrandIntroInfo) itemView.getTag();
            if (info.brandVo != null && info.pkgInfo != null) {
                Map<String, String> properties = new HashMap<>();
                if (info.brandVo != null) {
                    properties.put("brand_id", info.brandVo.brandId + "");
                    properties.put("brand_name", info.brandVo.name);
                }
                properties.put("spm", "a2h05.25053674");
                // The control name follows the same hasRight test as the button label.
                if (info.pkgStatus != null && info.pkgStatus.hasRight) {
                    properties.put("controlname", "xuding");
                } else {
                    properties.put("controlname", "dinggou");
                }
                DiscoverUtil.reportEvent2201("Page_kid_pinpai", "kid_pinpai_exp_buy", properties);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The guard returns early on a missing tag, a null context reference, a missing brand or
        // package, or an empty buy link, so a card without brand data leaves the button inert.
        if(itemView == null || !(itemView.getTag() instanceof BrandIntroInfo)
                || contextRef == null || ((BrandIntroInfo) itemView.getTag()).brandVo == null
                || ((BrandIntroInfo) itemView.getTag()).pkgInfo == null
                || TextUtils.isEmpty(((BrandIntroInfo) itemView.getTag()).pkgInfo.buyLink)){
            return;
        }
        Context context = contextRef.get();
        String url = ((BrandIntroInfo) itemView.getTag()).pkgInfo.buyLink;
        if (url != null) {
            // Any exception from the service lookup or the launch is caught and printed, so the
            // click report below still runs.
            try {
                ServiceLocator.getService(WebLauncher.class).goWebView(context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The click is reported after the launch attempt whether or not that attempt threw.
        Map<String, String> properties = new HashMap<>();
        BrandIntroInfo info = (BrandIntroInfo) itemView.getTag();
        if(info.brandVo != null) {
            properties.put("brand_id", info.brandVo.brandId + "");
            properties.put("brand_name", info.brandVo.name);
        }
        properties.put("spm", "a2h05.25053674.click_buy.1");
        if (info.pkgStatus != null && info.pkgStatus.hasRight) {
            properties.put("controlname", "xuding");
        } else {
            properties.put("controlname", "dinggou");
        }
        DiscoverUtil.reportCustomEvent("Page_kid_pinpai", "click_buy", properties);
    }
}
