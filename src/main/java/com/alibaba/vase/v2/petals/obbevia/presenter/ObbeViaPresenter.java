/*
 * Binds a component item's model to its card view (cover image, title or mark, subtitle or styled
 * reason, watermark, tracking) and also acts as the card's play configuration and player listener.
 * init fills the shared playParams map and tags the render view with this presenter, and
 * getPlayerContainer later resizes the player container to the cover and rewrites the size
 * entries. When the model has dynamic reasons, a BarrageView overlay is attached whose attach and
 * detach runnables schedule or cancel hiding the image bottom and scrolling the bottom view on the
 * page UI handler. Playback callbacks hide the cover and watermark shortly after start and show
 * them again on completion. Visibility and recycle messages restart or stop the bottom view's
 * runnables.
 */
package com.alibaba.vase.v2.petals.obbevia.presenter;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.action.ActionRouter2;
import app.feedback.EaseInOutCubicInterpolator;
import obbevia.listeners.ObbeViaAlphaListener;
import obbevia.view.BarrageView;
import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.feed.common.util.FeedUtils;
import app.pip.state.ResponsiveLayout;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import feed.playback.controller.PlayerEventListener;
import app.core.resource.util.DimenUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.cell.widget.PhoneBaseWidget;
import com.alibaba.vase.v2.petals.cellfold.contract.ObbeViaContract$Model;
import com.alibaba.vase.v2.petals.cellfold.contract.ObbeViaContract$Presenter;
import com.alibaba.vase.v2.petals.cellfold.contract.ObbeViaContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObbeViaPresenter extends AbsPresenter<ObbeViaContract$Model, ObbeViaContract$View, ComponentItem> implements ObbeViaContract$Presenter<ObbeViaContract$Model, ComponentItem>, View.OnLongClickListener, PlayConfig, PlayerEventListener {
    /**
     * Set only when a style visitor exists, so a later bind without one keeps the colors from the
     * previous styled bind; 0 when the style entry is missing.
     */
    public int titleColor = 0;
    public int subtitleColor = 0;

    /**
     * Created lazily on the first bind with dynamic reasons and reused on later binds.
     */
    public BarrageView textOverlay;

    public ObbeViaPresenter(String hashKey, String key, View view, IService iService, String key2) {
        super(hashKey, key, view, iService, key2);
        // The long click listener is set only when a model exists and enables video preview;
        // otherwise it is cleared.
        mView.setOnLongClickListener(mModel == null ? null : (mModel.enableVideoPreview() ? this : null));
    }

    @Override
    public ViewGroup getPlayerContainer() {
        try {
            // A render view that is not a PhoneBaseWidget throws here, and the catch below then
            // returns whatever container was cached before, possibly null.
            playerContainer = ((PhoneBaseWidget) mView.getRenderView()).getmPlayerContainerLayout();
            if (playerContainer != null) {
                playerContainer.setTag("feed_play_view");
                ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
                if (layoutParams != null) {
                    // Measured sizes are 0 until the image has gone through a layout pass, so the
                    // container matches the cover only after layout.
                    layoutParams.width = mView.getRenderView().findViewById(R.id.yk_item_img).getMeasuredWidth();
                    layoutParams.height = mView.getRenderView().findViewById(R.id.yk_item_img).getMeasuredHeight();
                    playParams.put("playerWidth", layoutParams.width);
                    playParams.put("playerHeight", layoutParams.height);

                    playerContainer.setLayoutParams(layoutParams);
                }

                int r_medium = DimenUtils.getPixelSize(mView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
                ViewUtils.setCornerRadius(this.playerContainer, r_medium);
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }

        }
        return (ViewGroup) playerContainer;
    }

    @Override
    public int getPosition() {
        // Returns the component's span scaled by ResponsiveLayout; any missing link in this chain
        // returns the cached value, which is -1 until one computation succeeds.
        if (mData != null && mData.getPageContext() != null && mData.getComponent() != null && mView != null && mView.getRootView() != null && mView.getRootView().getContext() != null) {
            playMode = ResponsiveLayout.scaleInt(mView.getRootView().getContext(), DebugModule.getComponentSpan(mData.getPageContext(), mData.getComponent().getType()));
        }
        return playMode;
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        ObbeViaContract$Model model = mModel;

        ObbeViaContract$View view = mView;

        // Clears state left from the previous item before any new binding.
        view.reuse();

        view.setImageUrl(model.getImageUrl());

        // An empty title shows only the mark; title, subtitle and reason are not bound in that
        // case.
        if (TextUtils.isEmpty(model.getTitle())) {
            view.showMark();
        } else {
            view.resetViews();

            StyleVisitor styleVisitor = view.getStyleVisitor();
            Css css = null;
            if (styleVisitor != null) {
                Css titleStyle = styleVisitor.findStyle("sceneTitleColor");
                titleColor = titleStyle == null ? 0 : ColorParser.parseColor(titleStyle.color);
                Css subTitleStyle = styleVisitor.findStyle("sceneSubTitleColor");
                subtitleColor = subTitleStyle == null ? 0 : ColorParser.parseColor(subTitleStyle.color);
                css = styleVisitor.findStyle("Reason");
            }

            view.setTagText(model.getTitle(), titleColor);
            // When the reason is not bound (false), the subtitle is shown in its place.
            if (!view.bindReasonStyle(model.getReason(), css)) {
                // These item types never wrap the subtitle
                if (data.getType() == 13998 || data.getType() == 13997 || data.getType() == 13999) {
                    view.setTagInfo(false, model.getSubtitle(), subtitleColor);
                } else {
                    view.setTagInfo(model.isNewline(), model.getSubtitle(), subtitleColor);
                }
            }

        }

        com.youku.arch.v2.pom.property.Mark markKey = model.getMark();
        // The mark view is updated only for marks that have a color; otherwise the view keeps
        // whatever reuse left.
        if (DebugModule.hasMarkColor(markKey)) {
            view.setMarkView(markKey);
        }

        view.setWatermark(model.getWatermark());

        Map<String, String> params = DebugModule.buildEntityParams(mData);
        bindAutoTracker(view.getRenderView(), params, "all_tracker");

        // Stores this presenter under the play_config tag so it can be retrieved from the render
        // view as a PlayConfig.
        mView.getRenderView().setTag(R.id.play_config, this);
        playParams.put("iItem", mData);
        playParams.put("playerType", PlayConfigHelper.getPlayerType(mData));
        // These sizes may still be 0 here; getPlayerContainer overwrites both keys with the
        // container's final size.
        playParams.put("playerWidth", mView.getRenderView().findViewById(R.id.yk_item_img).getMeasuredWidth());
        playParams.put("playerHeight", mView.getRenderView().findViewById(R.id.yk_item_img).getMeasuredHeight());
        playParams.put("playerViewIndex", 0);
        playParams.put("playerListener", this);
        view.setSummary(this.mModel.getSummary(), model.getSummaryType(), model.getExtraExtend());
        // Cleared before showTexts, which sets the reason action again only when dynamic reasons
        // exist.
        mView.setReasonAction(null);
        showTexts();
        if (mView.getRenderView() != null && mData != null && mData.getProperty() != null && mData.getProperty().getData() != null) {
            JSONObject jsonObject = mData.getProperty().getData();
            // The replace flag is one-shot: removing it from the JSON stops a later rebind of the
            // same data from fading again.
            if (jsonObject.getIntValue("replace") == 1) {
                jsonObject.remove("replace");
                // A running fade is cancelled first so two animators never drive alpha at the same
                // time.
                if (fadeAnimator != null && fadeAnimator.isRunning()) {
                    fadeAnimator.cancel();
                }
                // Fades the whole card from alpha 0 to 1 over 500 ms with an ease-in-out curve.
                fadeAnimator = ObjectAnimator.ofFloat(mView.getRenderView(), "alpha", new float[]{0f, 1f}).setDuration(500L);
                fadeAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                fadeAnimator.addListener(new ObbeViaAlphaListener(this));
                fadeAnimator.start();
            }
        } else if (mView.getRenderView() != null) {
            mView.getRenderView().setAlpha(1.f);
        }

    }

    public final void showTexts() {
        // Nothing happens for a null or empty list, leaving any previous overlay untouched.
        List texts = mModel.getDynamicReasons();

        if (texts != null && texts.size() != 0) {
            if (textOverlay == null) {
                textOverlay = new BarrageView(mView.getRootView().getContext());
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mView.getRootView().addView(textOverlay, params);
            mView.setReasonAction(textOverlay);
            textOverlay.setTexts(texts);
            textOverlay.setRelativeImgView(mView.getRootView().getImageView());
            textOverlay.setAttachRunable(showRunnable);
            textOverlay.setDetachRunable(recoverRunnable);
            // Detach first runs the recover runnable, cancelling any pending hide and restoring
            // the bottom; attach then schedules a fresh hide 2000 ms later.
            textOverlay.runDetachRunnable();
            textOverlay.runAttachRunnable();
        }
    }

    /**
     * Hides the image's bottom area and, when a bottom view exists, starts its scroll on the page
     * UI handler.
     */
    public final Runnable hideRunnable = new Runnable() {
        public void run() {
            mView.getRootView().getImageView().hideBottom();
            mView.getRootView().getImageView().invalidate();
            if (mView.getBottomView() != null) {
                mView.getBottomView().startScroll(mData.getPageContext().getUIHandler());
            }
        }
    };

    public final Runnable showRunnable = new Runnable() {
        public void run() {
            // Removing before posting keeps at most one hide pending; each attach pushes the hide
            // to 2000 ms after the latest call.
            mData.getPageContext().getUIHandler().removeCallbacks(hideRunnable);
            mData.getPageContext().getUIHandler().postDelayed(hideRunnable, 2000);
        }
    };

    public final Runnable recoverRunnable = new Runnable() {
        public void run() {
            // A pending hide is always cancelled, but the restore steps run only when a bottom
            // view exists.
            mData.getPageContext().getUIHandler().removeCallbacks(hideRunnable);
            if (mView.getBottomView() != null) {
                // Animation reset and hiding children happen only once the bottom view has a
                // container.
                if (mView.getBottomView().getContainer() != null) {
                    mView.getBottomView().resetAnimation();
                    mView.getBottomView().hideChildren();
                }
                mView.getRootView().getImageView().recoverBottom();
                mView.getRootView().getImageView().invalidate();
                // This removes pending posts of this runnable. A queued hideRunnable is removed at
                // the start of run.
                mData.getPageContext().getUIHandler().removeCallbacks(this);
            }
        }
    };

    @Override
    public String getPlayPriority() {
        // A fixed priority string, the same for every item.
        return "6";
    }

    @Override
    public boolean canPlay() {
        // Autoplay follows the helper's decision except for type 14091, which never plays.
        return PlayConfigHelper.canAutoPlay(mData) && mData.getType() != 14091;
    }

    @Override
    public void updateConfig(Map map) {

    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public void onPlayStart() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CellPresenterV2", "preview onPlayStart " + ((BasicItemValue) mData.getProperty()).title);
        }

        // The cover and watermark are hidden 200 ms after playback starts, so they stay visible
        // during that interval.
        if (mData != null && mData.getPageContext() != null && mData.getPageContext().getUIHandler() != null) {
            mData.getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View cover = mView.getRenderView().findViewById(R.id.yk_item_img);
                    View water_mark = mView.getRenderView().findViewById(R.id.yk_item_water_mark);
                    DebugModule.hideView(cover);
                    DebugModule.hideView(water_mark);
                }
            }, 200L);
        }
    }

    @Override
    public void onComplete() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CellPresenterV2", "preview onComplete " + ((BasicItemValue) mData.getProperty()).title);
        }
        // Restores the cover and watermark immediately, without the delay used on start.
        View cover = mView.getRenderView().findViewById(R.id.yk_item_img);
        View water_mark = mView.getRenderView().findViewById(R.id.yk_item_water_mark);
        DebugModule.showView(cover);
        DebugModule.showView(water_mark);
    }

    @Override
    public void doAction() {
        if (mModel != null && mModel.getAction() != null) {
            try {
                Bundle bundle = ((GenericActivity) mData.getPageContext().getActivity()).getActivityContext().getBundle().getBundle("scheme");
                // Only when the scheme bundle has isChecked set to "1" and the item type is 14169
                // is the action type changed; this mutates the model's action, so the change
                // persists for later clicks.
                if (bundle != null && "1".equals(bundle.getString("isChecked")) && (mData != null && mData.getType() == 14169)) {
                    mModel.getAction().type = "CUSTOM_CLICK";
                }
            } catch (Throwable throwable) {
                // A failure while reading the activity bundle is swallowed, and the action is
                // still routed unchanged below.
                if (DebugConfig.isDebug()) {
                    throwable.printStackTrace();
                }

            }
            ActionRouter2.route(mService, mModel.getAction());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mData != null && mData.getProperty() != null) {
            FeedUtils.handleLongTouchPreview(mData, mData.getPageContext().getBaseContext().getActivity());
            // Returning true consumes the long press so no regular click follows it.
            return true;
        }
        return false;
    }

    @Override
    public void updateView(String action, View renderView) {
        super.updateView(action, renderView);

        if (mView != null) {
            // Re-evaluated after the update because the model may now allow or forbid video
            // preview differently.
            mView.setOnLongClickListener(mModel == null ? null : (mModel.enableVideoPreview() ? this : null));
        }
    }

    public ObbeViaPresenter(String hashKey, String key, View view, IService iService, Map map) {
        super(hashKey, key, view, iService, map);
        // Presenters created in advance skip binding the long click listener
        if (map == null || !Boolean.TRUE.equals(map.get("IPresenterCreator.inAdvance"))) {
            mView.setOnLongClickListener(mModel == null ? null : (mModel.enableVideoPreview() ? this : null));
        }
    }

    @Override
    public void reset() {
        // Routes the model's reason action when one exists; no presenter state is cleared.
        if (mModel != null && mModel.getReasonAction() != null) {
            ActionRouter2.route(mService, mModel.getReasonAction());
        }
    }

    @Override
    public void onPositionChanged(int old, int newPos) {

    }

    /**
     * Kept so a new fade on rebind can cancel the previous one.
     */
    public ObjectAnimator fadeAnimator;
    public View playerContainer = null;
    /**
     * -1 marks that getPosition has not computed a span yet.
     */
    public int playMode = -1;
    /**
     * Shared by init and getPlayerContainer and returned as is by getPlayPriority's sibling
     * getPlayParams; keys are overwritten on each bind.
     */
    public HashMap<String, Object> playParams = new HashMap<String, Object>();

    @Override
    public void onVoiceStatusChange(boolean needVoice) {
    }

    @Override
    public boolean onMessage(String action, Map message) {
        switch (action) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                boolean isVisibleToUser = (Boolean) message.get("isVisibleToUser");
                if (mView.getBottomView() != null) {
                    // Becoming visible restarts the bottom view by detaching then attaching;
                    // becoming hidden only detaches.
                    if (isVisibleToUser) {
                        mView.getBottomView().runDetachRunnable();
                        mView.getBottomView().runAttachRunnable();
                    } else {
                        mView.getBottomView().runDetachRunnable();
                    }
                }
                break;
            case "onRecycled":
                if (mView.getBottomView() != null) {
                    // A recycled card stops its bottom view runnables.
                    mView.getBottomView().runDetachRunnable();
                }
                break;
        }

        // Every message, handled or not, is also passed to the superclass, whose result is
        // returned.
        return super.onMessage(action, message);
    }
}
