/*
 * Shows the flash-sale items in a horizontal RecyclerView backed by a FlashsaleAdapter. The
 * constructor computes the item width, builds the adapter with it, and in responsive mode
 * registers application-wide callbacks. Those callbacks post a RefreshRunnable 300 ms after a
 * configuration change or an activity resume. The attach-state listener ties registration to the
 * window, so the callbacks are added on attach and dropped on detach. The presenter fills the
 * adapter through showDataList and setBgImage, and bindCss writes a theme colour into it.
 */
package com.youku.vip.ui.component.flashsale;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.util.HomeUtils;
import app.pip.state.ResponsiveIntelligence;
import app.vip.flashsale.adapter.FlashsaleAdapter;
import app.fold.util.DisplayUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.vip.ui.component.flashsale.RefreshRunnable;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsView;
import com.youku.vip.ui.component.flashsale.adapter.FlashsaleViewHolder;

import java.util.List;

public class FlashsaleCpView extends AbsView<FlashsaleCpContract$Presenter> implements FlashsaleCpContract$View<FlashsaleCpContract$Presenter> {
    public FlashsaleAdapter adapter;
    public List<Node> nodes;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Screen width minus one side margin and one column gap, capped at 612 dp in responsive mode;
     * it is copied into the adapter in initView.
     */
    public int itemWidth;
    public ComponentCallbacks configChangeListener = new ComponentCallbacks() {
        @Override // android.content.ComponentCallbacks
        public void onLowMemory() {
        }

        @Override // android.content.ComponentCallbacks
        public void onConfigurationChanged(Configuration configuration) {
            // The refresh is delayed by 300 ms and posted on a Handler for the thread that runs
            // this callback.
            new Handler().postDelayed(new RefreshRunnable(FlashsaleCpView.this), 300L);
        }
    };
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            // A resume triggers the same delayed refresh as a configuration change.
            new Handler().postDelayed(new RefreshRunnable(FlashsaleCpView.this), 300L);
        }
    };

    public FlashsaleCpView(View view) {
        super(view);
        int dimensionPixelSize = getRenderView().getResources().getDimensionPixelSize(R.dimen.youku_column_spacing);
        int dimensionPixelSize2 = getRenderView().getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
        // Example: screen 1080 px, margin 48 px and spacing 24 px give 1080 - 48 - 24 = 1008 px.
        this.itemWidth = DisplayUtils.getScreenWidth(view.getContext()) - dimensionPixelSize2;
        this.itemWidth -= dimensionPixelSize;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // In responsive mode the width is the smaller of that value and 612 dp.
            this.itemWidth = Math.min(this.itemWidth, HomeUtils.dpToPx(getRenderView().getContext(), 612.0f));
        }
        this.recyclerView = (RecyclerView) view.findViewById(R.id.viewPager);
        this.layoutManager = new LinearLayoutManager(view.getContext(), 0, false);
        // initView must come after itemWidth, recyclerView and layoutManager are set, since it
        // reads all three.
        initView();
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // Unregistering before registering keeps a listener from being registered twice when
            // the view is built again.
            DebugConfig.getApplication().unregisterComponentCallbacks(this.configChangeListener);
            DebugConfig.getApplication().registerComponentCallbacks(this.configChangeListener);
            DebugConfig.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            DebugConfig.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            // The listeners stay registered only while this view is attached to a window.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The same unregister-then-register pairing keeps repeated attaches from
                    // stacking registrations.
                    DebugConfig.getApplication().unregisterComponentCallbacks(FlashsaleCpView.this.configChangeListener);
                    DebugConfig.getApplication().registerComponentCallbacks(FlashsaleCpView.this.configChangeListener);
                    DebugConfig.getApplication().unregisterActivityLifecycleCallbacks(FlashsaleCpView.this.lifecycleCallbacks);
                    DebugConfig.getApplication().registerActivityLifecycleCallbacks(FlashsaleCpView.this.lifecycleCallbacks);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // On detach the application no longer holds the callbacks, so they stop
                    // refreshing a view that is off screen.
                    DebugConfig.getApplication().unregisterComponentCallbacks(FlashsaleCpView.this.configChangeListener);
                    DebugConfig.getApplication().unregisterActivityLifecycleCallbacks(FlashsaleCpView.this.lifecycleCallbacks);
                }
            });
        }
    }

    @Override
    public void showDataList(List<Node> list) {
        // The field is replaced even for a null or empty list, but then the adapter keeps its
        // earlier items and is not refreshed.
        this.nodes = list;
        List<Node> list2 = this.nodes;
        if (list2 != null && list2.size() > 0) {
            this.adapter.items = this.nodes;
            // Clearing the adapter and layout manager and then setting them again makes the
            // RecyclerView drop its current children and lay out from scratch.
            this.recyclerView.setAdapter(null);
            this.recyclerView.setLayoutManager(null);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void releaseVisibleHolders() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            // When nothing is visible both positions are -1; the loop runs once and finds no
            // holder, so nothing is released.
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
            while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                // A position whose holder is not currently bound returns null and is skipped.
                FlashsaleViewHolder flashsaleViewHolder = (FlashsaleViewHolder) this.recyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                if (flashsaleViewHolder != null) {
                    this.adapter.releaseHolder(flashsaleViewHolder);
                }
                findFirstVisibleItemPosition++;
            }
        }
    }

    @Override
    public void bindCss() {
        super.bindCss();
        // The dark theme stores the colour parsed from "#2E3039", and any other theme stores
        // white.
        if (ThemeManager4.accountInfo.isDarkTheme()) {
            this.adapter.selectedPosition = Color.parseColor("#2E3039");
        } else {
            this.adapter.selectedPosition = Color.parseColor("#FFFFFF");
        }
    }

    @Override
    public void setBgImage(String str) {
        // Before initView has created the adapter, the URL is dropped.
        FlashsaleAdapter flashsaleAdapter = this.adapter;
        if (flashsaleAdapter != null) {
            flashsaleAdapter.backgroundUrl = str;
            // A full data-set refresh rebinds every item so each one picks up the new background.
            flashsaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The layout manager is horizontal and not reversed. The adapter gets itemWidth before it is
     * attached.
     */
    public final void initView() {
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new FlashsaleAdapter();
        this.adapter.itemWidth = this.itemWidth;
        this.recyclerView.setAdapter(this.adapter);
    }
}
