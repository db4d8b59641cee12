/*
 * Builds a casting banner: requestAd inflates the layout, hands it to the callback, fills it from
 * the ad item and reports an exposure. It may also embed web fragments: one into the web view
 * container for trade interaction type 400, and, for template 510 with a nav URL, a rising panel
 * toggled by a check box. Helper classes in this package read the public fields shared here:
 * container, checkBox, panelView, adImage and uiHandler. requestAd must run before setAdvItem can
 * redraw, because views are bound only there.
 */
package ad.casting.banner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.interaction.view.AdWebViewFragment;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.detail.TradeInfo;
import com.youku.resource.widget.YKTextView;

import app.common.helpers.MiscUtils;
import ad.callback.AdLoadListener;
import ad.util.AdUtil;
import app.detail.switches.DetailIntentParser;

public class CastingBannerAdView extends BaseNovelBannerAdView {
    /**
     * Root inflated by requestAd; RisingCheckListener may resize it and re-parent panelView into
     * it.
     */
    public ViewGroup container = null;
    public YKTextView titleView, textView;
    public TUrlImageView adImage;
    public View closeView;
    public CheckBox checkBox; // 展开内容的勾选框
    public AdWebViewFragment webFragment;
    /**
     * Main-looper handler used for AutoRisingTask and for CastingWebCallback's delayed image
     * hiding.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public AdWebViewFragment panelWebFragment;
    public View panelView; // ad_casting_rising_panel

    public CastingBannerAdView(Context context, AdLoadListener onCallback, AdvInfo adv, AdvItem adItem) {
        super(context, onCallback, adv, adItem);
    }

    @Override
    public void requestAd(String id, String title, int channelCode, boolean hasDrama) {
        // Without a callback there is nowhere to deliver a view, so nothing is created.
        if (callback == null) return;
        if (advItem == null) {
            callback.onAdGetFailed();
            return;
        }
        container = (ViewGroup) createView(R.layout.novel_casting_banner_layout);

        // The special-template path reports success without binding child views, so adImage stays
        // null and later setAdvItem calls only store the item.
        if (AdUtils.isSpecialTemplate(advInfo, advItem)) {
            callback.onAdGetSucceed(container, 1.7777778F);
            return;
        }
        adImage = container.findViewById(R.id.velrora_iv_image);
        adImage.setFadeIn(false);
        titleView = container.findViewById(R.id.novel_banner_ad_title);
        textView = container.findViewById(R.id.velrora_banner_ad_text);
        closeView = container.findViewById(R.id.novel_banner_ad_close);

        checkBox = container.findViewById(R.id.novel_ad_casting_rising_check); // 勾选框
        panelView = container.findViewById(R.id.novel_ad_casting_rising_panel); // 漂起的面板

        // Success is reported before refreshViews, so the callback receives the container before
        // it is filled.
        callback.onAdGetSucceed(container, 1.7777778F);
        refreshViews();

        if (advItem != null && context != null) {
            TradeInfo tradeInfo = advItem.getTradeInteraction();
            // The context is cast to FragmentActivity. Any other context type throws
            // ClassCastException here, and the same holds in the template 510 branch.
            if (tradeInfo != null && tradeInfo.getType() == 400) {
                this.webFragment = new AdWebViewFragment();
                webFragment.webViewListener = new CastingWebCallback(this);
                Bundle bundle = new Bundle();
                bundle.putString("url", advItem.getTradeInteraction().getUrl());
                this.webFragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction ft = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                ft.add(R.id.novel_banner_webview_container, webFragment);
                ft.commit();
            }
        }

        // The rising panel is set up only for template 510 with a non-empty nav URL; otherwise the
        // check box stays hidden.
        if (advItem != null && context != null && advItem.getTemplateId() == 510) {
            String navUrl = advItem.getNavUrl();
            if (!TextUtils.isEmpty(navUrl)) {
                checkBox.setOnCheckedChangeListener(new RisingCheckListener(this));
                checkBox.setOnClickListener(new RisingClickListener(this));

                this.panelWebFragment = new AdWebViewFragment();
                panelWebFragment.webViewListener = new PanelWebCallback(this);
                Bundle bundle = MiscUtils.bundleOf("url", navUrl);
                this.panelWebFragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction ft = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                ft.add(R.id.novel_ad_casting_rising_panel, panelWebFragment);
                ft.commit();
                // 自动弹出
                uiHandler.postDelayed(new AutoRisingTask(this), 2000);
                // Must follow refreshViews, which hides the check box; this branch is the only
                // place it becomes visible.
                checkBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setAdvItem(AdvItem adv) {
        advItem = adv;
        // Before requestAd binds views, adImage is null, so the new item is stored and drawn by a
        // later refresh.
        if (adImage == null) return;
        refreshViews();
    }

    /**
     * Requires views bound by requestAd. Each call rebinds the click listeners, hides the check
     * box and reports a fresh exposure, so a setAdvItem call after setup hides the rising check
     * box again.
     */
    public final void refreshViews() {
        if (advItem == null) return;
        String imageUrl = advItem.getThumbnailResUrl();
        adImage.setSkipAutoSize(imageUrl.endsWith("gif"));
        adImage.setImageUrl(imageUrl);

        String title = advItem.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        String desc = advItem.getDspName();
        if (!TextUtils.isEmpty(desc)) {
            textView.setText(desc);
        } else {
            textView.setText("广告");
        }

        // A tap on the empty area is reported with click_type "0", unlike the check box values
        // "1"–"3".
        FrameLayout emptyClick = container.findViewById(R.id.novel_banner_empty_container);
        emptyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advItem != null) {
                    advItem.putExtend("click_type", "0");
                    DetailIntentParser.processAdClick(context, advItem, null);
                    ExposeWrapper.getInstance().reportImpression(advItem, null, false);
                }
                if (callback != null) callback.onAdClick();
            }
        });

        final ViewGroup root = container;
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeAllViews();
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });

        container.setTag(advItem);

        // Hidden by default. requestAd reveals it afterwards only in the template 510 branch.
        checkBox.setVisibility(View.GONE);

        // 曝光
        advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(context));
        ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
    }
}
