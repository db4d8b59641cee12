/*
 * Binds a header-character model to its view and handles clicks on the description and on the
 * graph entrance. init pushes the model's data into the view and registers this presenter as both
 * click listener and callback; the view later calls bindDescTracker whenever it decides whether
 * the description is clickable. A description click lazily builds a CharacterDetailPanel inside
 * the window's content frame, refreshes its texts and plays its show animation, while a
 * graph-entrance click runs the model's activity action. The panel, the activity context and the
 * recorded status-bar state live on this presenter and persist across clicks.
 */
package com.alibaba.vase.v2.petals.headercharacter.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import vase.headercharacter.action.HeaderCharacterToggle;
import vase.headercharacter.detail.CharacterDetailPanel;
import vase.headercharacter.detail.DetailTranslationUpdater;
import app.child.alvenia.ActionUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.backpress.BackPressDispatcher;
import android.util.Log;

import com.alibaba.vase.v2.petals.headercharacter.contract.HeaderCharacterContract$Model;
import com.alibaba.vase.v2.petals.headercharacter.contract.HeaderCharacterContract$Presenter;
import com.alibaba.vase.v2.petals.headercharacter.contract.HeaderCharacterContract$View;
import com.alibaba.vase.v2.petals.headercharacter.view.HeaderCharacterView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import java.util.Map;

public class HeaderCharacterPresenter extends AbsPresenter<HeaderCharacterContract$Model, HeaderCharacterContract$View, ComponentItem> implements HeaderCharacterContract$Presenter<HeaderCharacterContract$Model, ComponentItem>, View.OnClickListener, HeaderCharacterView.Callback {

    /**
     * Created on the first description click and reused afterwards; later clicks only refresh its
     * texts and replay the show animation.
     */
    public CharacterDetailPanel characterPanel = null;
    /**
     * Set only when the view's context is an Activity; otherwise it stays null, and onClick then
     * never opens the panel.
     */
    public Context activityContext;
    /**
     * Recomputed from the decor view's system UI flags on each description click, before the panel
     * is created or shown.
     */
    public boolean lightStatusBar;

    public HeaderCharacterPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        if (view.getContext() instanceof Activity) {
            this.activityContext = view.getContext();
        }
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        HeaderCharacterContract$Model headerCharacterContract$Model = this.mModel;
        HeaderCharacterContract$View headerCharacterContract$View = this.mView;
        // The avatar URL also serves as the background fallback, passed as the second argument
        // below.
        headerCharacterContract$View.setAvatar(headerCharacterContract$Model.getIcon());
        headerCharacterContract$View.setBackgroundImage(headerCharacterContract$Model.getImageUrl(), headerCharacterContract$Model.getIcon());
        headerCharacterContract$View.setTitle(headerCharacterContract$Model.getTitle());
        headerCharacterContract$View.setDesc(headerCharacterContract$Model.getDesc(), headerCharacterContract$Model.hasActivity());
        headerCharacterContract$View.setLayoutSize(headerCharacterContract$Model.isBottomRoundCorner(), headerCharacterContract$Model.getUiType());
        headerCharacterContract$View.setRoundBottomVisible(headerCharacterContract$Model.isBottomRoundCorner());
        // The click listener is set before the callback; setOnClickListener triggers the view's
        // updateDescClick, which calls bindDescTracker only if a callback is already stored.
        headerCharacterContract$View.setOnClickListener(this);
        headerCharacterContract$View.setCallback(this);
        headerCharacterContract$View.setGraphEntrance(headerCharacterContract$Model.hasActivity(), headerCharacterContract$Model.getActivityText());
        // The entrance tracker is bound only when there is an activity and a non-null entrance
        // view; HeaderCharacterHalfScreenView returns null, so it never gets one.
        if (headerCharacterContract$Model.hasActivity() && headerCharacterContract$View.getGraphEntranceView() != null) {
            try {
                bindAutoTracker(headerCharacterContract$View.getGraphEntranceView(), DebugModule.toTrackerArgs(headerCharacterContract$Model.getActivityAction().getReportExtend(), (Map) null), "all_tracker");
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Description clicks open the detail panel, graph-entrance clicks run the activity action,
        // and clicks on any other view do nothing.
        if (view == this.mView.getDescView()) {
            Context context = this.activityContext;
            // If the context is not an androidx.fragment.app.FragmentActivity, the panel is not opened. The mismatch is logged
            // only in debug builds.
            if (!(context instanceof androidx.fragment.app.FragmentActivity)) {
                if (DebugConfig.isDebug()) {
                    Log.e("ZalnoRix.AbsPresenter.v2", "showCharacterFragment: the context is not a FragmentActivity.");
                }
            } else {
                // The panel attaches to the window's android.R.id.content frame, looked up from
                // the render view's root.
                ViewGroup container = (ViewGroup) this.mView.getRenderView().getRootView().findViewById(android.R.id.content);
                if (container == null) {
                    if (DebugConfig.isDebug()) {
                        Log.e("ZalnoRix.AbsPresenter.v2", "showCharacterFragment: can not find a container for fragment.");
                    }
                } else {
                    // 8192 is the light status bar flag
                    this.lightStatusBar = (((androidx.fragment.app.FragmentActivity) this.activityContext).getWindow().getDecorView().getSystemUiVisibility() & 8192) == 8192;
                    if (this.characterPanel == null) {
                        this.characterPanel = new CharacterDetailPanel(this.activityContext, container);
                        this.characterPanel.callback = new HeaderCharacterToggle(this);
                    }
                    // Texts are refreshed on every click, so a reused panel shows the current
                    // model.
                    this.characterPanel.titleView.setText(this.mModel.getTitle());
                    this.characterPanel.subtitleView.setText(this.mModel.getSubtitle());
                    this.characterPanel.descView.setText(this.mModel.getDesc());
                    CharacterDetailPanel panel = this.characterPanel;
                    if (panel.container != null) {
                        // The detail view is first removed from any earlier parent, because
                        // addView throws for a child that already has a parent.
                        if (panel.detailView.getParent() != null) {
                            ((ViewGroup) panel.detailView.getParent()).removeView(panel.detailView);
                        }
                        panel.container.addView(panel.detailView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ValueAnimator valueAnimator = panel.hideAnimator;
                        // A hide animation still in progress is cancelled so it does not keep
                        // updating the panel while the show animation runs.
                        if (valueAnimator != null && (valueAnimator.isStarted() || panel.hideAnimator.isRunning())) {
                            panel.hideAnimator.cancel();
                        }
                        if (panel.showAnimator == null) {
                            // Built once: it animates a value from 1.0 to 0.0 over 300 ms with a
                            // decelerating interpolator, and each frame is handled by
                            // DetailTranslationUpdater.
                            panel.showAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                            panel.showAnimator.setDuration(300);
                            panel.showAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                            panel.showAnimator.addUpdateListener(new DetailTranslationUpdater(panel));
                        }
                        panel.showAnimator.start();
                        // After starting, the panel is marked shown, the toggle callback is told
                        // it became visible, and the panel registers for back presses when its
                        // context dispatches them.
                        panel.isShown = true;
                        CharacterDetailPanel.DetailCallback listener = panel.callback;
                        if (listener != null) {
                            ((HeaderCharacterToggle) listener).applyVisibility(true);
                        }
                        if (panel.detailView.getContext() instanceof BackPressDispatcher) {
                            ((BackPressDispatcher) panel.detailView.getContext()).register(panel);
                        }
                    }
                }
            }
        } else if (view == this.mView.getGraphEntranceView()) {
            // ActionUtils runs the model's activity action through the presenter's service.
            ActionUtils.doAction(this.mService, this.mModel.getActivityAction());
        }
    }

    /**
     * Called by the view whenever description clickability is re-evaluated. A tracker is bound
     * only when descClickable is true and both the desc view and the model action exist. With false this does
     * nothing. Errors are swallowed.
     */
    public void bindDescTracker(boolean descClickable) {
        try {
            if (descClickable && this.mView.getDescView() != null && this.mModel.getAction() != null) {
                bindAutoTracker(this.mView.getDescView(), DebugModule.buildItemParams(this.mModel.getAction().getReportExtend(), this.mModel.getItemValue()), (String) null);
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }
}
