/*
 * Drives the VIP channel page header: a background image view that fades with scrolling, plus tab,
 * icon and status bar styling forwarded to the enclosing ArchFragment. create builds this view
 * together with its controller and ChannelStylePresenter and adds them to the page's view and
 * lifecycle lists. bindView subscribes to the host's event bus and RecyclerView scrolls, then
 * measures the header. From then on, scroll offsets and header-moving events become alpha values
 * of offset over headerHeight, clamped to 0..1. onReady removes those subscriptions and release
 * drops host and controller, so onReady must run first, while host is still set.
 */
package app.vip.channel.style;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.resource.widget.YKAtmosphereImageView;
import com.youku.vip.wrapper.VipHomeActivity;

import java.util.List;
import java.util.Map;

import core.modules.statusbar.ActivityStateChecker;
import app.core.vip.ui.home.main.page.PageHost;
import lib.app.vip.home.page.ArchFragment;
import app.vip.mvp.contract.BundleViewCallback;
import app.vip.mvp.contract.ComponentLifecycle;
import vip.action.VipActionHelper;
import vip.ui.base.mvp.BaseModel2;

public class VipHeaderPresenter extends BaseModel2<ChannelStylePresenter> implements ChannelStyleView {
    /**
     * Taken from the bound view, and used to reach VipHomeActivity and the status bar.
     */
    public Context context;

    /**
     * Header background: its alpha follows scrolling, and its image or color comes from
     * applyNavBackground.
     */
    public YKAtmosphereImageView backgroundView;

    public PageHost host;
    public ChannelStyleSourceImpl controller;

    /**
     * 默认背景颜色
     */
    public int themeColor;

    /**
     * Distance in pixels over which the background fades in: the title indicator height, plus the
     * status bar height when the bar is translucent. It stays 0 until bindView runs.
     */
    public int headerHeight;

    public YKSmartRefreshLayout refreshLayout;

    /**
     * Fades the background in as the list scrolls, but only while the controller reports the
     * selection state. With headerHeight 200, an offset of 100 gives alpha 0.5, and 300 is capped
     * at 1.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int mCurrentPositionY = recyclerView.computeVerticalScrollOffset();
            if (controller != null && host != null && controller.isSelection()) {
                // 频道页面滑动时背景透明度变化逻辑
                float alpha = Math.max(0f, Math.min(1f, mCurrentPositionY * 1.0f / headerHeight));
                if (backgroundView != null) {
                    backgroundView.setAlpha(alpha);
                }
            }
        }
    };

    public VipHeaderPresenter(PageHost host, ChannelStyleSourceImpl controller) {
        this.host = host;
        this.controller = controller;
    }

    /**
     * Builds the header view and its presenter around one shared ChannelStyleSourceImpl and links
     * the view back to its presenter. It then appends both to the caller's lists so the page
     * drives their binding and lifecycle.
     */
    public static ChannelStylePresenter create(
            PageHost host,
            List<BundleViewCallback> views,
            List<ComponentLifecycle<BundleViewCallback>> lifecyclePresenter
    ) {
        ChannelStyleSourceImpl controller = new ChannelStyleSourceImpl(host);
        VipHeaderPresenter presenter = new VipHeaderPresenter(host, controller);
        ChannelStylePresenter channelStylePresenter = new ChannelStylePresenter(presenter, controller);
        presenter.presenter = channelStylePresenter;
        views.add(presenter);
        lifecyclePresenter.add(channelStylePresenter);
        return channelStylePresenter;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        context = view.getContext();
        // Both registrations made here are undone in onReady. Until then, the bus and the
        // RecyclerView keep references to this object.
        if (host != null && host.getEventBus() != null) {
            host.getEventBus().register(this);
        }
        if (host != null && host.getRecyclerView() != null) {
            host.getRecyclerView().addOnScrollListener(scrollListener);
        }

        themeColor = view.getResources().getColor(R.color.vip_theme_default_color);
        backgroundView = (YKAtmosphereImageView) view.findViewById(R.id.vip_bg_view);
        refreshLayout = (YKSmartRefreshLayout) view.findViewById(R.id.one_arch_refresh_layout);

        // Local value written to the field below; it stays 0 when the view has no resources.
        int headerHeight = 0;
        if (view.getResources() != null) {
            headerHeight = view.getResources().getDimensionPixelOffset(R.dimen.yk_title_indicator_height);
            if (ActivityStateChecker.isTranslucentStatusBar()) {
                int realStatusBarHeight = VipActionHelper.getStatusBarHeight();
                headerHeight += realStatusBarHeight;
            }
        }
        this.headerHeight = headerHeight;
        // The background gets the 44 size resource as its height, plus the status bar height when
        // the bar is translucent.
        if (this.backgroundView != null && this.backgroundView.getResources() != null) {
            ViewGroup.LayoutParams layoutParams = this.backgroundView.getLayoutParams();
            int height = this.backgroundView.getResources().getDimensionPixelOffset(R.dimen.resource_size_44);
            if (ActivityStateChecker.isTranslucentStatusBar()) {
                int statusBarHeight = VipActionHelper.getStatusBarHeight();
                layoutParams.height = height + statusBarHeight;
            } else {
                layoutParams.height = height;
            }
            this.backgroundView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void applyNavTextColors(boolean isColored, int normalColor, int selectColor, int unSelectColor) {
        // Colors are applied while the page is visible, or while it is hidden if isColored is
        // true; otherwise the call is ignored. The target is the parent of the host fragment, and
        // nothing happens unless that parent is an ArchFragment.
        if (host == null) return;
        if (!isColored && !host.isVisibleToUser()) return;
        Fragment fragment = host.getFragment();
        if (fragment != null) fragment = fragment.getParentFragment();
        if (fragment instanceof ArchFragment) {
            ((ArchFragment) fragment).setTabIndicatorColors(normalColor, selectColor, unSelectColor);
        }
    }

    @Override
    public void applyIconColors(boolean isColored, int normalColor, int selectColor, int unSelectColor) {
        // Same visibility rule and parent-fragment lookup as applyNavTextColors, but the colors go
        // to the toolbar.
        if (host == null) return;
        if (!isColored && !host.isVisibleToUser()) return;
        Fragment fragment = host.getFragment();
        if (fragment != null) fragment = fragment.getParentFragment();
        if (fragment instanceof ArchFragment) {
            ((ArchFragment) fragment).onToolbarStyleChanged(normalColor, selectColor, unSelectColor);
        }
    }

    /**
     * 应用导航条背景色
     */
    @Override
    public void applyNavBackground(boolean isColored, int navBackgroundColor, String navBackgroundImgLocalFile, String navBackgroundImgUrl) {
        // Precedence is local file, then URL, then the given color. Integer.MAX_VALUE stands for
        // "no color" and falls back to themeColor. isColored is not consulted here.
        if (backgroundView != null) {
            if(navBackgroundImgLocalFile != null && !navBackgroundImgLocalFile.isEmpty()){
                backgroundView.setAtmosphereLocalFile(navBackgroundImgLocalFile);
            }else if(navBackgroundImgUrl != null && !navBackgroundImgUrl.isEmpty()){
                backgroundView.setAtmosphereUrl(navBackgroundImgUrl);
            }else if (navBackgroundColor != Integer.MAX_VALUE) {
                backgroundView.setAtmosphereColor(navBackgroundColor);
            } else {
                backgroundView.setAtmosphereColor(themeColor);
            }
        }
    }

    @Override
    public void applyStyleMap(boolean isColored, Map map) {
        // Same visibility rule and parent lookup as applyNavTextColors; the map is passed on
        // unchanged.
        if (host == null) return;
        if (!isColored && !host.isVisibleToUser()) return;
        Fragment fragment = host.getFragment();
        if (fragment != null) fragment = fragment.getParentFragment();
        if (fragment instanceof ArchFragment) {
            ((ArchFragment) fragment).onStyleChanged(map);
        }
    }

    @Override
    public void showFullNav() {
        // Hides the background by alpha only, so the next scroll can make it visible again.
        if (backgroundView != null)
            backgroundView.setAlpha(0);
    }

    @Override
    public void hideFullNav() {
        if (refreshLayout != null) {
            // Places the refresh layout below the background view by adding a rule to its existing
            // parameters. The cast throws unless those parameters are RelativeLayout ones.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.vip_bg_view);
        }
    }

    @Override
    public boolean isBottomNavVisible() {
        // Only a VipHomeActivity context can answer this, through its resumed flag; any other
        // context, or none, gives false.
        if (context instanceof VipHomeActivity) {
            return ((VipHomeActivity) context).resumed;
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        // Returns null when the context is any other activity, or before bindView has set it.
        if (context instanceof VipHomeActivity) {
            return (VipHomeActivity) context;
        }
        return null;
    }

    @Override
    public void applyStatusBarStyle(String statusBarStyle) {
        if (context != null) {
            // "black" or "1", in any letter case, request dark status bar text; any other value,
            // including null, requests light text.
            boolean dark = "black".equalsIgnoreCase(statusBarStyle) || "1".equalsIgnoreCase(statusBarStyle);
            ActivityStateChecker.setStatusBarDarkText(VipActionHelper.findActivity(context), dark);
        }
    }


    /**
     * Reads an integer offset from the event's map. Non-map data, a missing key or an unparsable
     * number throws, is caught below, and leaves the view unchanged.
     */
    @Subscribe(eventType = "kubus://refresh/notification/on_header_moving")
    public void onHeaderMoving(Event event){
        try {
            Map map = (Map)event.data;
            String value = map.get("offset").toString();
            int offset = Integer.parseInt(value);
            if(controller != null && host != null){
                if(controller.isSelection()){
                    // With headerHeight 200, an offset of 50 gives a tab alpha of 0.25. Any
                    // positive offset also hides the background, and the clamp keeps the tab alpha
                    // within 0..1.
                    float fraction = offset * 1.0f / this.headerHeight;
                    if(fraction > 0f){
                        if (backgroundView != null)
                            backgroundView.setAlpha(0);
                    }
                    Fragment fragment = host != null ? host.getFragment() : null;
                    fraction = Math.max(0f, Math.min(1f, fraction));

                    if(fragment != null){
                        fragment = fragment.getParentFragment();
                    }
                    if (fragment instanceof ArchFragment) {
                        ((ArchFragment) fragment).updateTabAlpha(fraction);
                    }
                }else{
                    // Outside the selection state the tab alpha is set to 0.
                    Fragment fragment = host != null ? host.getFragment() : null;
                    if(fragment != null){
                        fragment = fragment.getParentFragment();
                    }
                    if (fragment instanceof ArchFragment) {
                        ((ArchFragment) fragment).updateTabAlpha(0f);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // After this, every method that checks host or controller returns early, including
        // onReady, which then cannot unregister.
        host = null;
        controller = null;
    }

    @Override
    public void onReady() {
        // Undoes both registrations made in bindView.
        if (host != null && host.getRecyclerView() != null) {
            host.getRecyclerView().removeOnScrollListener(scrollListener);
        }
        if (host != null && host.getEventBus() != null) {
            host.getEventBus().unregister(this);
        }
    }

}
