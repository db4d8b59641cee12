/*
 * Shows a reaction's product purchase page: a poster, a description and a purchase button filled
 * from the product guide, plus a share button. bindReactionData sizes the content panel to the
 * container, loads the poster with a listener that resizes it once the image arrives, and sends
 * exposure reports. Clicks post either a purchase event carrying the URL or a share-dialog event
 * carrying the share map, each after a report. A shared reaction-config LiveData, observed from
 * onViewCreated, decides whether a draw guide appears beside the purchase button.
 */
package com.youku.player2.plugin.multiscreenreaction.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.unic.util.CollectionUtils;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;
import app.core.display.util.CornerUtils;
import app.core.common.event.EventMessage;
import app.core.debug.api.config.DebugConfig;
import reaction.config.ReactionConfigHolder;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;
import com.youku.player2.plugin.multiscreenreaction.fragments.base.BaseReactionContentFragment;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.resource.widget.YKIconFontTextView;

import androidx.lifecycle.Observer;

public class ProductPurchaseFragment extends BaseReactionContentFragment {

    public TUrlImageView posterImage;
    public TextView purchaseButton;
    public YKIconFontTextView descText;
    public View descPanel;
    public ConstraintLayout contentPanel;
    public PlayerIconTextView shareButton;

    /**
     * A null config, reaction or draw info throws a NullPointerException, which is swallowed. This
     * observer never hides a hint that is already shown; it only adds a guide when the text is
     * non-empty.
     */
    public Observer<ReactionConfig> reactionObserver = new Observer<ReactionConfig>() {
        @Override
        public void onChanged(ReactionConfig config) {
            if (DebugConfig.isDebug())
                Log.e(getClass().getSimpleName(), MiscUtils.createStringBuilder("onChanged: ReactionConfig: ")
                        .append(JSON.toJSONString(config))
                        .toString());
            try {
                ReactionBean reaction = config.getReaction();
                if (!TextUtils.isEmpty(reaction.drawInfo.drawGuideText))
                    showDrawGuide(reaction.drawInfo.drawGuideText, purchaseButton, contentPanel);
            } catch (NullPointerException e) {
                // no reaction or draw info: no guide to show
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reaction_product_info;
    }

    @Override
    public void bindReactionData() {
        super.bindReactionData();
        // posterImage is set only by initView, so binding before the views exist does nothing.
        if (posterImage == null)
            return;
        if (reactionBean == null || reactionBean.productGuide == null)
            return;
        if (contentPanel != null) {
            // Only a positive container width is applied; otherwise the panel keeps its layout
            // size.
            if (containerWidth > 0)
                CollectionUtils.setSize(contentPanel, containerWidth, -1);
        }
        // The listener is registered before setImageUrl so that the first successful load reaches
        // it; it returns false in every case.
        posterImage.succListener(new b_2() {

            @Override
            public boolean onHappen(e_2 event) {
                g_2 imageEvent = (g_2) event;
                // Only a loaded drawable with positive intrinsic width and height is handled,
                // which keeps the ratio below finite and non-zero; any other event leaves the
                // poster untouched.
                if (imageEvent != null && imageEvent.c != null && !imageEvent.d) {
                    if (imageEvent.c.getIntrinsicWidth() > 0 && imageEvent.c.getIntrinsicHeight() > 0) {
                        if (posterImage != null) {
                            int vPadding = 0;
                            int hPadding = 0;
                            int viewHeight;
                            int width = posterImage.getMeasuredWidth();
                            int screenWidth = CornerUtils.getScreenWidth();
                            // Example: the view is 1080 px wide, the screen is 1080 px and the
                            // image is 1000x500. The ratio is 2.0 and imageHeight is 540, which is
                            // below 1080. Taking 82 dp as 246 px, vPadding is max(246, 270) = 270.
                            // A 500x1000 image instead gives imageHeight 2160, which takes the
                            // tall branch.
                            float ratio = (float) imageEvent.c.getIntrinsicWidth() / (1.0f * imageEvent.c.getIntrinsicHeight());
                            int imageHeight = (int) (width / ratio);
                            // a short image is centred with padding inside a screen-width high view,
                            // a tall one keeps its own height and gets the panel background
                            if (imageHeight < screenWidth) {
                                vPadding = Math.max(CornerUtils.dpToPx(82), (screenWidth - imageHeight) / 2);
                                // The image is scaled to the height left between the vertical
                                // paddings and keeps its ratio. In the example, min(1080-540,
                                // 540)*2 = 1080, so hPadding is 0. When the 82 dp minimum wins,
                                // the height left is below imageHeight, so the drawn image gets
                                // narrower and the side padding grows.
                                hPadding = (int) ((width - (int) (Math.min(screenWidth - vPadding * 2, imageHeight) * ratio)) / 2.0f);
                                descPanel.setBackground(null);
                                viewHeight = screenWidth;
                            } else {
                                descPanel.setBackground(CollectionUtils
                                        .createRoundedDrawable(CornerUtils.dpToPx(10), CollectionUtils.getColor(R.color.black70unalpha)));
                                viewHeight = imageHeight;
                            }
                            // In the tall branch both paddings are still 0, so this only clears
                            // any earlier padding.
                            posterImage.setPadding(hPadding, vPadding, hPadding, vPadding);
                            CollectionUtils.setSize(posterImage, width, viewHeight);
                        }
                    }
                }
                return false;
            }
        });
        posterImage.setImageUrl(reactionBean.productGuide.productGuideImg);
        descText.setText(reactionBean.productGuide.productDesc);
        purchaseButton.setText(reactionBean.productGuide.purchaseText);
        // Reports are sent only when report params exist. isDraw and popguidestyle are appended
        // after send() and before report(1).
        if (reactionBean.reportParams != null) {
            reactionBean.reportParams.send();
            ReactionConfig config = ReactionConfigHolder.getInstance().configLiveData.getValue();
            if (config != null && config.getReaction() != null)
                reactionBean.reportParams.append("isDraw", config.getReaction().drawInfo != null ? "0" : "1");
            if (requestBean.getExtraParams() != null && requestBean.getExtraParams().containsKey("popguidestyle"))
                reactionBean.reportParams.append("popguidestyle", requestBean.getExtraParams().get("popguidestyle"));
            reactionBean.reportParams.withPageNameArg1("_fullplayer_reactproProduct")
                    .withSpmCD("fullplayer.reactproProduct")
                    .report(1);
        }
    }


    /**
     * Returns null when there is no player or no subtitle track; both the share report and the
     * share map take this vid.
     */
    public final String getCurrentVideoId() {
        return player != null ? (player.getSubtitleTrack() != null ? player
                .getSubtitleTrack().vid : null) : null;
    }

    @Override
    public void initView() {
        posterImage = (TUrlImageView) findViewById(R.id.purchasePoster);
        purchaseButton = (TextView) findViewById(R.id.buttonPurchase);
        descText = (YKIconFontTextView) findViewById(R.id.purchaseDesc);
        contentPanel = (ConstraintLayout) findViewById(R.id.contentPanel);
        descPanel = findViewById(R.id.purchaseDescPanel);
        shareButton = (PlayerIconTextView) findViewById(R.id.videoListShare);
        // Both buttons route their clicks to onClick.
        CollectionUtils.setClickListeners(this, purchaseButton, shareButton);
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (CollectionUtils.isFastClick(v))
            return;
        if (id == R.id.buttonPurchase) {
            if (reactionBean == null || reactionBean.productGuide == null || TextUtils.isEmpty(reactionBean.productGuide.purchaseUrl))
                return;
            if (reactionBean.reportParams != null) {
                // The value "0" here, against "1" in FreeSeeReactionFragment, marks a click from
                // the purchase page.
                reactionBean.reportParams.append("reactprostyle", "0")
                        .withPageNameArg1("_fullplayer_reactproPay")
                        .withSpmCD("fullplayer.reactproPay")
                        .report(0);
            }
            EventMessage data = CollectionUtils.
                    createEvent(eventBus, "MultiReactionPlugin://event/on_click_purchase");
            String purchaseUrl = reactionBean.productGuide.purchaseUrl;
            if (data.params != null)
                data.params.put("purchaseUrl", purchaseUrl);
            data.send();
        } else if (id == R.id.videoListShare) {
            if (reactionBean == null)
                return;
            // The show id comes from the player's video info, or is null when there is no player
            // or info; the vid comes from getCurrentVideoId.
            reactionBean.createReport(player != null && player.getVideoInfo() != null ? player.getVideoInfo().getShowId() : null, getCurrentVideoId(), "0")
                    .withPageNameArg1("_fullplayer_reactproShare")
                    .withSpmCD("fullplayer.reactproShare")
                    .append("sourceId", "71")
                    .send();
            EventMessage msg = CollectionUtils.createEvent(eventBus, "kubus://player/notification/share_reaction_dialog");
            msg.params.putAll(reactionBean.getShareMap(player != null && player.getVideoInfo() != null ? player.getVideoInfo().showId : null, getCurrentVideoId(), null, true));
            msg.send();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is removed before observing again, so a recreated view keeps a single
        // registration.
        ReactionConfigHolder.getInstance().configLiveData.removeObserver(reactionObserver);
        ReactionConfigHolder.getInstance().configLiveData.observe(this, reactionObserver);
    }
}
