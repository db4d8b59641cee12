/*
 * Shows a free reaction preview: initView connects the video view to the host player, player
 * context and event bus, and bindReactionData plays the reaction's free video and labels the
 * purchase button from the product guide. Clicking that button reports the click and posts a
 * purchase event that carries the purchase URL. A shared reaction-config LiveData, observed from
 * onViewCreated, decides whether a draw guide hint appears next to the purchase button. Pause,
 * resume and destroy are forwarded to the video view, so it stops and releases along with the
 * fragment.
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
import com.youku.uikit.utils.ActionListener;
import app.core.common.event.EventMessage;
import app.core.debug.api.config.DebugConfig;
import app.core.debug.DebugFlags;
import reaction.config.ReactionConfigHolder;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;
import com.youku.player2.plugin.multiscreenreaction.fragments.base.BaseReactionContentFragment;
import com.youku.uikit.utils.ActionEvent;

import androidx.lifecycle.Observer;

public class FreeSeeReactionFragment extends BaseReactionContentFragment implements ActionListener {

    /**
     * Set only in initView; bindReactionData and the lifecycle callbacks skip their work while it
     * is null.
     */
    public ReactionVideoView reactionVideoView;
    public TextView purchaseButton;
    /**
     * Runs on every config change, and also on observe when the LiveData already holds a value. A
     * NullPointerException from a null config, reaction or draw info is handled like empty guide
     * text: the hint is hidden. ReactionFragment sets the value to null before each request, and
     * that null arrives here in the same way.
     */
    public final Observer<ReactionConfig> reactionObserver = new Observer<ReactionConfig>() {
        @Override
        public void onChanged(ReactionConfig config) {
            if (DebugConfig.isDebug())
                Log.e(getClass().getSimpleName(), MiscUtils.createStringBuilder("onChanged: ReactionConfig: ")
                        .append(JSON.toJSONString(config))
                        .toString());
            try {
                ReactionBean reaction = config.getReaction();
                if (TextUtils.isEmpty(reaction.drawInfo.drawGuideText)) {
                    if (hintView != null)
                        hintView.setVisibility(View.GONE);
                } else
                    showDrawGuide(reaction.drawInfo.drawGuideText, purchaseButton, (ConstraintLayout) purchaseButton.getParent());
            } catch (NullPointerException e) {
                if (hintView != null)
                    hintView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reaction_product_see;
    }

    @Override
    public void bindReactionData() {
        super.bindReactionData();
        if (reactionVideoView == null)
            return;
        // Without a free video there is nothing to preview, so the button text and listener also
        // stay unset.
        if (reactionBean == null || CollectionUtils.isEmpty(reactionBean.freeVideoList))
            return;
        ReactionBean.ProductGuideDTO productGuide = reactionBean.productGuide;
        if (productGuide == null)
            return;
        purchaseButton.setText(productGuide.purchaseText);
        purchaseButton.setOnClickListener(this);
        reactionVideoView.setRequestBean(requestBean);
        reactionVideoView.setReactionBean(reactionBean);
        // The request and reaction beans are handed over before playback starts.
        reactionVideoView.playReactionVideo(reactionBean.getFreeVideo());
    }

    @Override
    public void initView() {
        reactionVideoView = (ReactionVideoView) findViewById(R.id.videoView);
        purchaseButton = (TextView) findViewById(R.id.buttonPurchase);
        // The view shares the fragment's player, context and bus, so these must be assigned before
        // initView runs; ReactionFragment assigns them right after it constructs the fragment.
        reactionVideoView.setActivity(getActivity());
        reactionVideoView.setMainPlayer(player);
        reactionVideoView.setMainPlayerContext(playerContext);
        reactionVideoView.setMainEventBus(eventBus);
        reactionVideoView.setOnActionListener(this);
        reactionVideoView.setVideoType(1);
        CollectionUtils.setClickListeners(this, purchaseButton);
        CollectionUtils.applyIconFont(purchaseButton);
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        // Rapid repeated taps are dropped before any reporting is done.
        if (CollectionUtils.isFastClick(v))
            return;
        if (id == R.id.buttonPurchase) {
            // Without a purchase URL, nothing is reported or sent.
            if (reactionBean == null || reactionBean.productGuide == null || TextUtils.isEmpty(reactionBean.productGuide.purchaseUrl))
                return;
            if (reactionBean.reportParams != null) {
                // The value "1" here, against "0" in ProductPurchaseFragment, tells the two
                // purchase screens apart in the report.
                reactionBean.reportParams.append("reactprostyle", "1")
                        .withPageNameArg1("_fullplayer_reactproPay")
                        .withSpmCD("fullplayer.reactproPay")
                        .report(0);
            }
            EventMessage data = CollectionUtils.
                    createEvent(eventBus, "MultiReactionPlugin://event/on_click_purchase");
            String purchaseUrl = reactionBean.productGuide.purchaseUrl;
            // The URL is attached only when the event has a params map; the event is sent either
            // way.
            if (data.params != null)
                data.params.put("purchaseUrl", purchaseUrl);
            data.send();
        }
    }

    @Override
    public void onDestroy() {
        if (reactionVideoView != null)
            reactionVideoView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The video view leaves its event bus and its player is paused, so it stops handling bus
        // events while the fragment is paused; onResume delegates back to the view's own onResume.
        if (reactionVideoView != null) {
            if (reactionVideoView.eventBus != null)
                reactionVideoView.eventBus.unregister(reactionVideoView);
            if (reactionVideoView.player != null)
                reactionVideoView.player.pause();
            boolean debugEnabled = DebugFlags.enabled;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactionVideoView != null)
            reactionVideoView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is a field that outlives the view, so it is removed before observing again;
        // a recreated view therefore keeps a single registration.
        ReactionConfigHolder.getInstance().configLiveData.removeObserver(reactionObserver);
        ReactionConfigHolder.getInstance().configLiveData.observe(this, reactionObserver);
    }

    @Override
    public void onAction(ActionEvent event) {

    }
}
