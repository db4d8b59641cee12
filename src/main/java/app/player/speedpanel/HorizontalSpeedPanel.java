/*
 * Full-screen landscape speed panel. The first show inflates its layout from a ViewStub under the
 * anchor view, wires the list adapter and click handlers, then asks the presenter to prepare data;
 * later shows reuse those views. Each show decides whether to request a banner ad, slides the
 * anchor in from the right once per visible period, and sets top padding in local-player mode. The
 * presenter fills the list through updateItems and setSelection, and the adapter reports taps back
 * through onItemClick. Listeners and callbacks reach back through the public presenter,
 * adContainer and adapter fields.
 */
package app.player.speedpanel;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.UrlEncoder;
import app.log4.ViewUtils;
import app.middleware.api.ad.BannerAdService;
import app.middleware.api.common.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.core.middleware.api.util.ToastUtil2;
import app.player.util3.PlayerUtils;
import app.core.exit.ExitHelper;

import com.hihonor.youku.video.R;
import com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl;
import com.youku.oneplayer.ModeManager;

import java.util.List;

import playback.session.VideoInfoAccessor;

public class HorizontalSpeedPanel implements SpeedPanelView, SpeedPanelAdapter.ItemClickListener {

    public View anchorView;
    public View contentView;
    public PanelPresenter presenter;
    public RecyclerView recyclerView;
    public SpeedPanelAdapter adapter;
    public Context context;
    /**
     * True from the slide-in until the next hide, so show and hide animate only when this state
     * actually changes.
     */
    public boolean visible = false;
    public LinearLayout adContainer;
    /**
     * Obtained once in the constructor; show casts it to a concrete loader type to request the ad.
     */
    public BannerAdService.Loader adLoader;
    public RelativeLayout speedContainer;

    public HorizontalSpeedPanel(View view, Context context) {
        this.anchorView = view;
        this.context = context;
        this.adLoader = LoginHelper.getAdLoader(context);
    }

    @Override
    public void bindPresenter(PanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        // Lazy init
        if (contentView == null && anchorView != null) {
            if (contentView == null) {
                // ViewStub.inflate works only once; on failure the error is printed and
                // contentView stays null, so all setup below is skipped and the next show tries
                // again.
                try {
                    ViewStub viewStub = anchorView.findViewById(R.id.plugin_horizontal_full);
                    contentView = viewStub.inflate();
                    contentView.setOnClickListener(new HorizontalPanelClickListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (contentView != null) {
                ViewUtils.adjustLayout(contentView);
                View itemContainer = anchorView.findViewById(R.id.root_id);
                // A tap on the root or on the content view both end in presenter.onHide.
                itemContainer.setOnClickListener(new HorizontalRootClickListener(this));
                speedContainer = contentView.findViewById(R.id.rl_speed_container);
                adContainer = contentView.findViewById(R.id.speed_ad_container);
                // The ad container gets a listener that does nothing, so taps on the ad area are
                // consumed there and never reach the content view's hide listener.
                adContainer.setOnClickListener(new SpeedAdClickListener(this));
                recyclerView = contentView.findViewById(R.id.recyclerview);
                // The adapter gets the player context only if a presenter was bound before this
                // first show; a later bindPresenter does not update it.
                adapter = new SpeedPanelAdapter(context,
                        null == presenter ? null : presenter.getPlayerContext());
                // On tablets and foldables the list is centered vertically; the cast assumes the
                // list's parent is a FrameLayout.
                if (DeviceUtils.isTablet() || DeviceUtils.isFoldable()) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    recyclerView.setLayoutParams(lp);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(false);
                adapter.listener = this;
                // prepareData comes after the adapter and its listener are in place, because
                // updateItems and setSelection write straight into the adapter.
                presenter.prepareData();
                PlayerUtils.restoreTouchArea(contentView);
                if (DeviceUtils.isAccessibilityEnabled()) {
                    // With accessibility on, a half-screen talk view is set up whose action hides
                    // through the presenter.
                    PlayerUtils.setupHalfScreenTalkView(anchorView, new PresenterHideCallback(this));
                }
            }
        }

        if (contentView != null) {
            // An ad is wanted only if context, presenter, player context, config and extras all
            // exist, ads are not blocked, the player is not in local mode, and extras hold
            // playerSource "1"; a missing link yields false without throwing.
            boolean isGetAd = context != null && presenter != null && presenter.getPlayerContext() != null &&
                    presenter.getPlayerContext().getPlayerConfig() != null && presenter.getPlayerContext().getPlayerConfig().extras != null
                    && !(ToastUtil2.isAdBlocked(context.getApplicationContext()))
                    && !ModeManager.isInLocalPlayerMode(presenter.getPlayerContext())
                    && "1".equals(presenter.getPlayerContext().getPlayerConfig().extras.getString("playerSource"));
            // The request's outcome is applied later by SpeedAdCallback; otherwise the ad area is
            // hidden now and the adapter reserves no height for it.
            if (isGetAd && getPlayer2() != null) {
                ((NovelBannerAdImpl.AdLoader) adLoader).requestAd(getPlayer2().getVid(), getPlayer2().getFileId(),
                        LoginHelper.getAdType("PLAYER_SPEED_AD"), new SpeedAdCallback(this));
            } else {
                adContainer.setVisibility(View.GONE);
                adapter.adHeight = 0;
                adapter.showAd = false;
            }
            contentView.setVisibility(View.VISIBLE);
        }

        // The slide-in runs only on the hidden-to-shown transition; repeated shows while visible
        // skip it.
        if (!visible) {
            visible = true;
            PlayerUtils.slideInFromRight(anchorView, null);
        }

        // In local-player mode the speed list is pushed down 40dp when a navigation bar is
        // supported and showing, otherwise its top padding is reset to 0, so padding from an
        // earlier show does not linger.
        if (presenter != null && speedContainer != null && ModeManager.isInLocalPlayerMode(presenter.getPlayerContext())) {
            Boolean showSysNavigation = false;
            if (ModeManager.isInLocalPlayerMode(presenter.getPlayerContext())) {
                Activity activity = presenter.getPlayerContext().getActivity();
                showSysNavigation = LoginHelper.isNavigationBarSupported(activity)
                        && LoginHelper.isNavigationBarShowing(activity);
            }
            int topMargin = 0;
            if (showSysNavigation) {
                ExitHelper.Companion companion = ExitHelper.Companion;
                topMargin = UrlEncoder.dp2px(40.0F);
            }
            speedContainer.setPadding(0, topMargin, 0, 0);
        }

        // Moves accessibility focus to the panel with a fixed announcement string.
        if (DeviceUtils.isAccessibilityEnabled() && presenter != null) {
            PlayerUtils.updateTalkbackFocus(presenter.getPlayerContext(), contentView,
                    "\u5df2\u6253\u5f00\u500d\u901f\u9762\u677f");
        }
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void hide() {
        // Slides out only when marked visible, but the anchor is set GONE on every call, even if
        // the panel was never shown.
        if (visible) {
            visible = false;
            PlayerUtils.slideOutToRight(anchorView, null);
        }
        if (anchorView != null) {
            anchorView.setVisibility(View.GONE);
        }
        // With accessibility on, talkback focus is handed back to the player.
        if (DeviceUtils.isAccessibilityEnabled() && presenter != null) {
            PlayerUtils.setTalkbackFocus(presenter.getPlayerContext());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Horizontal taps are reported with mode 1 before the selection is applied and the panel
        // hidden; the vertical panel hides first and reports mode 2.
        presenter.reportItemClick(position, 1);
        presenter.onItemSelected(position);
        this.hide();
    }

    @Override
    public void onDismiss() {
        this.hide();
    }

    @Override
    public void setSelection(int index) {
        // Before the first successful inflate there is no adapter, so selections and item updates
        // are dropped rather than stored.
        if (contentView != null) {
            adapter.selectedIndex = index;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateItems(List<String> items) {
        if (contentView != null) {
            adapter.items = items;
            // Marks the adapter for horizontal layout and as holding items before the refresh.
            adapter.horizontal = true;
            adapter.hasItems = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new accessor around the current player's video info on each call; returns null if
     * the player context, player or video info is absent.
     */
    public final VideoInfoAccessor getPlayer2() {
        if (presenter.getPlayerContext() != null &&
                presenter.getPlayerContext().getPlayer() != null) {
            return presenter.getPlayerContext().getPlayer().getVideoInfo() != null ? new VideoInfoAccessor(presenter.getPlayerContext().getPlayer().getVideoInfo()) : null;
        }
        return null;
    }
}
