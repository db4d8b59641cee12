/*
 * Hosts the reaction panel: it fetches the reaction config for the current video and show, and
 * stores it in a shared LiveData that the child fragments observe. It then swaps in a child for
 * free preview, product purchase or the reaction video list, depending on purchase state. The
 * request callback posts message 101 to the handler built in onCreate; handleMessage either shows
 * the error view or picks a state for showState, which builds the child with the shared request
 * bean, player, context and bus. A purchase event from the bus jumps straight to the purchase
 * screen, and the refresh button repeats the request.
 */
package com.youku.player2.plugin.multiscreenreaction.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.unic.util.CollectionUtils;
import app.core.kit.handler.MaterialResult;
import com.youku.uikit.utils.ActionListener;
import app.core.common.event.EventMessage;
import app.core.report.util.ReportUtils;
import reaction.callback.ReactionDrawCallback;
import reaction.config.ReactionConfigHolder;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;
import com.youku.player2.plugin.multiscreenreaction.fragments.base.BaseReactionFragment;
import com.youku.uikit.utils.ActionEvent;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ReactionFragment extends BaseReactionFragment implements MaterialResult.MessageHandler {

    public static final int STATE_IDLE = 0;

    /**
     * The last state passed to showState; it stays STATE_IDLE until the first call, the only call
     * that prepares config params.
     */
    public int currentState = STATE_IDLE;
    public View errorView;
    public ImageView refreshButton;
    public ConstraintLayout contentView;
    /**
     * The child most recently built by showState; getRequestBean, onPause and onResume delegate to
     * it.
     */
    public BaseReactionFragment childFragment;
    public String reactionFrom;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reaction_ultra_root;
    }

    @Override
    public MultiScreenExpRequestBean getRequestBean() {
        // Once a child exists, its request bean is returned instead of this fragment's own.
        return childFragment != null ? childFragment.getRequestBean() : requestBean;
    }

    @Override
    public void bindReactionData() {
        super.bindReactionData();
        if (requestBean == null)
            return;
        // Stored now so handleMessage can compare it with "2" when the response arrives.
        reactionFrom = requestBean.getStringByKey("reactionFrom");
        if (errorView != null) {
            if (containerWidth > 0)
                CollectionUtils.setSize(errorView, containerWidth, -1);
        }
        // A refreshReaction value of "false" keeps the current screen and skips the request; any
        // other value, including a missing one, triggers the request.
        if (Boolean.FALSE.toString().equals(requestBean.getStringByKey("refreshReaction")))
            return;
        requestReactionData();
    }

    /**
     * Delivered on the main thread; it opens the purchase screen whatever the purchase state,
     * using the config already held.
     */
    @Subscribe(eventType = "kubus://multiscreen/request/multi_screen_go_purchase", threadMode = ThreadMode.MAIN)
    public void goProductPage(Event event) {
        showState(2, null);
    }

    @Override
    public void handleMessage(Message msg) {
        // 101 is the only code handled; requestReactionData posts it after every response.
        if (msg.what == 101) {
            ReactionConfig config = ReactionConfigHolder.getInstance().configLiveData.getValue();
            boolean validData = config != null && config.isDataValid();
            if (validData) {
                int targetState = -1;
                config.getReaction().initTrackInfo(requestBean.getVideoId(), requestBean.getShowId(), reactionFrom);
                showErrorView(false);
                // A trial counts only when reactionFrom is "2", ReportUtils is enabled and a
                // reactionVid is given. The flag then takes the tryLook of the first entry whose
                // encodeVid matches, or false when no entry matches. Example: vid X, with entries
                // A(tryLook true) and X(tryLook false), gives false.
                boolean hasValidTryVideo = "2".equals(reactionFrom) && ReportUtils.getInstance().isEnabled();
                if (requestBean.getExtraParams() == null || requestBean.getExtraParams().get("reactionVid") == null)
                    hasValidTryVideo = false;
                if (hasValidTryVideo) {
                    hasValidTryVideo = false;
                    for (ReactionBean.ReactionVideoDTO reactionVideoDTO : config.getReaction().reactionVideoList)
                        if (reactionVideoDTO.encodeVid.equals(requestBean.getExtraParams().get("reactionVid"))) {
                            hasValidTryVideo = reactionVideoDTO.tryLook;
                            break;
                        }
                }
                // Unpurchased with no trial: state 1 when a free video exists, else state 2, and
                // the mask event carries true only for state 1. Purchased or trial: state 3, with
                // no mask event posted.
                if (!config.getReaction().purchased && !hasValidTryVideo) {
                    if (config.getReaction().hasFreeVideoToSee())
                        targetState = 1;
                    else
                        targetState = 2;
                    Event event = new Event("MultiReactionPlugin://event/on_update_mask_config");
                    event.data = targetState == 1;
                    if (eventBus != null)
                        eventBus.post(event);
                } else
                    targetState = 3;
                showState(targetState, null);
            } else
                showErrorView(true);
        }
    }

    // states: 1 free preview, 2 product purchase, 3 reaction video list
    public final void showState(int targetState, ReactionBean.ReactionVideoDTO reactionVideoDTO) {
        // currentState changes even when the config is missing and nothing is shown.
        int sourceState = currentState;
        currentState = targetState;
        ReactionConfig config = ReactionConfigHolder.getInstance().configLiveData.getValue();
        if (config == null)
            return;
        // Only the first transition out of idle builds the config-params event.
        if (sourceState == STATE_IDLE) {
            Map configParams = config.getReaction().getConfig();
            if (configParams != null) {
                EventMessage e = CollectionUtils.createEvent(eventBus, "MultiReactionPlugin://event/on_update_config");
                e.params.putAll(configParams);
                e.setDelay(1000L);
            }
        }
        Bundle bundle = new Bundle();
        // Every child receives the same request bean, extended with the current reaction and with
        // reactionVideo given null.
        bundle.putSerializable("intent.key.request.params", requestBean);
        if (requestBean != null) {
            requestBean.appendExtend("reactionData", config.getReaction());
            requestBean.appendExtend("reactionVideo", null);
        }
        BaseReactionFragment fragment = null;
        try {
            // Any state other than 1, 2 or 3 builds no child and leaves the container as it is.
            if (currentState == 2)
                fragment = new ProductPurchaseFragment();
            else if (currentState == 3)
                fragment = new VideoListFragment();
            else if (currentState == 1)
                fragment = new FreeSeeReactionFragment();
            if (fragment != null) {
                fragment.setArguments(bundle);
                // Player, context and bus are assigned before the transaction attaches the child,
                // so its view setup can use them.
                fragment.player = player;
                fragment.playerContext = playerContext;
                if (playerContext != null)
                    fragment.eventBus = playerContext.getEventBus();
                this.childFragment = fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment == null)
            return;
        // childFragment is already updated, even when the transaction is skipped here.
        if (!isAdded())
            return;
        if (getChildFragmentManager() == null)
            return;
        FragmentTransaction transition = getChildFragmentManager().beginTransaction();
        transition.setCustomAnimations(R.anim.view_fade_in_300, R.anim.view_fade_out_300);
        transition.replace(R.id.reaction_root_container, fragment, null);
        // commitAllowingStateLoss lets the swap go through after state is saved, for example when
        // a response arrives late; the fade animations apply to both the entering and the leaving
        // child.
        transition.commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        contentView = rootView.findViewById(R.id.contentView);
        errorView = rootView.findViewById(R.id.errorView);
        refreshButton = (ImageView) rootView.findViewById(R.id.refreshButton);
        TextView errorText = rootView.findViewById(R.id.error_text);
        refreshButton.setOnClickListener(this);
    }

    /**
     * Without a request bean, nothing is requested and no message is posted, so the screen stays
     * as it is.
     */
    public final void requestReactionData() {
        if (requestBean == null)
            return;
        HashMap<String, String> params = new HashMap<>(2);
        params.put("videoId", requestBean.getVideoId());
        params.put("showId", requestBean.getShowId());
        CollectionUtils.requestMtop("mtop.youku.pisp.biz.reaction.pay.get", params, "1.0", false, new ActionListener() {

            @Override
            public void onAction(ActionEvent event) {
                boolean success = event != null && event.data instanceof MtopResponse && ((MtopResponse) event.data).isApiSuccess() && ((MtopResponse) event.data).getDataJsonObject() != null;
                // The LiveData is cleared before parsing, so a failed or invalid response leaves
                // it null and handleMessage shows the error view; observers also receive that
                // null.
                ReactionConfigHolder.getInstance().configLiveData.setValue(null);
                if (success) {
                    ReactionConfig config = JSON.parseObject(((MtopResponse) event.data).getDataJsonObject().toString(), ReactionConfig.class);
                    if (config != null && config.isDataValid()) {
                        ReactionConfigHolder.getInstance().configLiveData.setValue(config);
                        // For a purchased reaction with draw info, a second request asks for the
                        // draw opportunity, using drawId as code; its result goes to
                        // ReactionDrawCallback, separate from message 101.
                        if (config.getReaction().purchased) {
                            // purchased: ask for the draw opportunity of the current config
                            ReactionConfig current = ReactionConfigHolder.getInstance().configLiveData.getValue();
                            if (current != null && current.getReaction() != null && current.getReaction().drawInfo != null) {
                                ReactionBean.DrawDTO drawInfo = current.getReaction().drawInfo;
                                HashMap<String, String> drawParams = new HashMap<>(2);
                                drawParams.put("code", drawInfo.drawId);
                                CollectionUtils.requestMtop("mtop.youku.xbx.draw.opportunity.get", drawParams, "1.0", true,
                                        new ReactionDrawCallback(ReactionFragment.this));
                            }
                        }
                    }
                }
                // Posted whether the request succeeded or failed, so handleMessage always decides
                // between error view and state.
                handler.sendEmptyMessage(101);
            }
        });
    }

    /**
     * The content and the error view are always shown one at a time, never both.
     */
    public final void showErrorView(boolean show) {
        CollectionUtils.setVisible(!show, contentView);
        CollectionUtils.setVisible(show, errorView);
    }

    @Override
    public void onClick(View v) {
        if (CollectionUtils.isFastClick(v))
            return;
        final int id = v.getId();
        if (id == R.id.refreshButton) {
            requestReactionData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any request, because the request callback posts to it.
        handler = new MaterialResult(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The child pauses before this fragment runs its own onPause.
        if (childFragment != null)
            childFragment.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (childFragment != null)
            childFragment.onResume();
        super.onResume();
    }

}
