/*
 * Shows a full-screen loading, empty or no-network overlay on the detail page and hides it again,
 * inflating its views from a ViewStub the first time they are needed. showLoading2 sets the state
 * to LOADING, runs initViews, refreshes the background and lets the subclass show its own content
 * through createContentView, onShowContent and onHideContent. hideViews resets the state to NONE
 * and hides the overlay and a skeleton view. The loadState field is shared with onClick, which
 * sends taps to the presenter's no-network or no-result retry. A separate external-site or cover
 * panel is inflated on demand from another stub.
 */
package com.youku.newdetail.ui.scenes.loadstate;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtils;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import app.core.detail.scenes.parts.loadstate.ExternalPlayClickListener;
import detail.scenes.loadstate.LoadStatePresenterApi;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import app.log3.Logger2;
import app.discover.util.DiscoverUtil;
import app.main.base.common.switches.TaskScheduler;
import app.player.helpers.PlayerUtHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.widget.YoukuImageView;

/**
 * Description: 加载状态View
 */
public abstract class LoadStateView implements View.OnClickListener {
    public Activity activity;
    /**
     * Not set by the constructor; applyTopMargin and showExternalVideoSite cast it to
     * LoadStatePresenter and dereference it, so it has to be assigned before initViews or those
     * methods run.
     */
    public LoadStatePresenterApi presenter;
    public FrameLayout loadingFrameLayout;
    public FrameLayout flLayout;
    public View loadingContainer;
    /**
     * Null until initViews finds or inflates the overlay; initViews returns early once it is set,
     * and showLoading2 and hideViews touch the child views only when it is non-null.
     */
    public View loadingRootView;
    public TextView tipsView;
    public View noNetContainer;
    public YKPageErrorView emptyView;
    public YKPageErrorView noNetIcon;
    public View noButton;
    public View jumpToCacheView;
    public ImmersiveBackgroundView backgroundView;
    public View rootView;

    /**
     * Inflated by whichever of showExternalVideoSite or showExternalVideoCover runs first; after
     * that, both methods mostly toggle its visibility.
     */
    public View externalVideoView;//显示来源站点

    public enum LoadState {
        NONE,
        LOADING,
        NO_NET,
        NO_RESULT,
    }
    /**
     * Read by onClick; in this class only showLoading2 and hideViews write it, to LOADING and
     * NONE, so NO_NET and NO_RESULT must be set from outside through this public field.
     */
    public LoadState loadState = LoadState.NONE;

    /**
     * Takes the activity and root view from the page's property provider; every overlay view stays
     * null until initViews runs.
     */
    public LoadStateView(ActivityData2 activityData) {
        activity = activityData.getPropertyProvider().getActivity();
        rootView = activityData.getPropertyProvider().getRootView();
    }

    /**
     * Passing false is the same as hideViews. With true the state becomes LOADING even when no
     * overlay can be found, but visibility changes happen only once initViews has a root.
     */
    public void showLoading2(boolean show) {
        DetailUtils.reportErrorLog("[LoadingView]#showLoading()，show=" + show);
        if (!show) {
            hideViews();
            return;
        }

        loadState = LoadState.LOADING;
        initViews();
        updateLoadingBackground();
        if (loadingRootView != null) {
            loadingRootView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noNetContainer.setVisibility(View.GONE);
            flLayout.setVisibility(View.VISIBLE);

            // Runs after flLayout is made visible, so subclass content added to it in initViews
            // appears on screen.
            onShowContent();

            tipsView.setText("");
        }
    }

    public final void hideViews() {
        DetailUtils.reportErrorLog("[LoadingView]#hideViews");
        loadState = LoadState.NONE;
        if (loadingRootView != null) {
            loadingRootView.setVisibility(View.GONE);
            onHideContent();
            flLayout.setVisibility(View.GONE);

            tipsView.setText("");
        }

        // The full-page skeleton view is hidden on every call, even when the overlay was never
        // inflated.
        if (rootView != null) {
            View detail_base_bone_full = rootView.findViewById(R.id.detail_base_bone_full);
            setViewVisibility(detail_base_bone_full, false);
        }
    }

    /**
     * Returns at once after the first success. It looks for the stub first in the activity, then
     * in rootView, and if no stub is found it falls back to finding the loading layout by id in
     * rootView.
     */
    public final void initViews() {
        if (loadingRootView != null) {
            return;
        }
        ViewStub viewStub = null;
        // Any exception from the activity lookup is swallowed, leaving viewStub null so the
        // rootView search below still runs.
        try {
            if (activity != null) {
                viewStub = (ViewStub) activity.findViewById(R.id.detail_loading_view_viewstub);
            }
        } catch (Exception e) {
        }
        if (viewStub == null && rootView != null) {
            viewStub = (ViewStub) rootView.findViewById(R.id.detail_loading_view_viewstub);
        }
        if (viewStub != null) {
            loadingRootView = viewStub.inflate();
        }

        if (loadingRootView == null && rootView != null) {
            loadingRootView = rootView.findViewById(R.id.detail_loading_frame_layout);
        }

        if (loadingRootView != null) {
            loadingContainer = loadingRootView.findViewById(R.id.detail_loading_view);
            loadingFrameLayout = (FrameLayout) loadingRootView.findViewById(R.id.detail_loading_frame_layout);

            flLayout = (FrameLayout) loadingRootView.findViewById(R.id.detail_fl_layout);
            try {
                // Subclass content is added once here; if createContentView throws, the stack
                // trace is printed and the overlay works without that content.
                flLayout.addView(createContentView());
            } catch (Exception e) {
                e.printStackTrace();
            }
            emptyView = (YKPageErrorView) loadingRootView.findViewById(R.id.detail_empty_view);
            backgroundView = (ImmersiveBackgroundView) loadingRootView.findViewById(R.id.loading_page_bg);
            emptyView.setClickable(true);
            tipsView = (TextView) loadingRootView.findViewById(R.id.detail_tv_tips);
            noNetContainer = loadingRootView.findViewById(R.id.no_net_container_view);
            noNetIcon = (YKPageErrorView) loadingRootView.findViewById(R.id.detail_iv_no_net_icon);
            noButton = loadingRootView.findViewById(R.id.iv_no_button);
            jumpToCacheView = loadingRootView.findViewById(R.id.tv_jump_to_cache);

            // Consuming every touch keeps taps from reaching the page underneath the overlay.
            loadingRootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        //若不支持离线则 隐藏"查看本地离线缓存"按钮
        if (!TaskScheduler.isFeatureEnabled("DOWNLOAD_SDK") || DiscoverUtil.isSpecialNetworkType(activity)) {
            // When the download feature is off or the network type is special, the jump-to-cache
            // link is hidden and the no-net text switches to an alternate string.
            if (jumpToCacheView != null && loadingRootView != null) {
                jumpToCacheView.setVisibility(View.GONE);
                TextView tv = loadingRootView.findViewById(R.id.tv_no_text);
                if (tv != null) {
                    tv.setText(tv.getResources().getString(R.string.detail_base_no_net_tip_prev2));
                }
            }
        }

        // These three views share this class's onClick, so what a tap does depends on loadState at
        // the moment of the tap.
        if (flLayout != null) {
            flLayout.setOnClickListener(this);
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(this);
        }
        if (noButton != null) {
            noButton.setOnClickListener(this);
        }

        if (jumpToCacheView != null) {
            jumpToCacheView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the downloaded-videos page through Nav with a bundle built from "go"
                    // and "downloaded", then records a click event.
                    if (activity == null) return;

                    Bundle bundle = MiscUtils.createBundle("go", "downloaded");
                    Nav nav = new Nav(activity);
                    nav.l(bundle);
                    nav.k("example://download");

                    PlayerUtHelper.trackClick("nonet_download", null, "nonet.download");
                }
            });
        }

        // Runs on every call that gets past the early return, including calls where no overlay was
        // found.
        applyTopMargin();
    }

    public abstract View createContentView();

    public abstract void onShowContent();

    public abstract void onHideContent();

    /**
     * 更新loading动画背景
     */
    public final void updateLoadingBackground() {
        // Does nothing until initViews has found both views. With the config flag on, the
        // container is made transparent so the animated background shows through; otherwise the
        // container gets the primary background colour and the animation stops.
        if (loadingContainer == null || backgroundView == null) {
            return;
        }
        if (ConfigManager2.getInstance().isEnabled()) {
            loadingContainer.setBackground(null);
            backgroundView.setVisibility(View.VISIBLE);
            backgroundView.startAnimation();
        } else {
            loadingContainer.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            backgroundView.setVisibility(View.GONE);
            backgroundView.stopAnimation();
        }
    }

    /**
     * Only switches between VISIBLE and GONE; an INVISIBLE view is left as it is in both
     * directions, and null is ignored.
     */
    public final void setViewVisibility(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On the first show this inflates the external stub, wires the play button to
     * ExternalPlayClickListener, loads the external image and builds the "来源: " label.
     */
    public void showExternalVideoSite(boolean show) {
        if (!show) {
            if (externalVideoView != null) {
                externalVideoView.setVisibility(View.GONE);
            }
            return;
        }

        if (externalVideoView == null) {
            ViewStub viewStub = activity.findViewById(R.id.external_video_view);
            externalVideoView = viewStub.inflate();
            externalVideoView.setVisibility(View.VISIBLE);
            externalVideoView.findViewById(R.id.external_video_play).setOnClickListener(new ExternalPlayClickListener(this));
            YoukuImageView imageView = (YoukuImageView) externalVideoView.findViewById(R.id.imm);
            PlayerIntentData playerIntentData = ((LoadStatePresenter) presenter).playerDataSource.getPlayerIntentData();
            imageView.setImageUrl(playerIntentData != null ? playerIntentData.externalImgUrl : null);
            TextView siteName = (TextView) externalVideoView.findViewById(R.id.external_video_site_name);
            StringBuilder siteNameBuilder = MiscUtils.createStringBuilder("来源: ");
            PlayerIntentData playerIntentData1 = ((LoadStatePresenter) presenter).playerDataSource.getPlayerIntentData();
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("detail.LoadStateP", "playerIntentData： " + playerIntentData1);
            }
            // The label defaults to "全网" and changes only when the site id parses as an integer
            // key of LoadStatePresenter.siteNames; a null or non-numeric id makes parseInt throw,
            // and the catch keeps the default, so an id of "abc" gives "来源: 全网".
            String siteID = "全网";
            if (playerIntentData1 != null) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("detail.LoadStateP", MiscUtils.createStringBuilder("playerIntentData.externalOutStationSiteId: ").append(playerIntentData1.externalOutStationSiteId).toString());
                }
                try {
                    if (LoadStatePresenter.siteNames.containsKey(Integer.parseInt(playerIntentData1.externalOutStationSiteId))) {
                        siteID = LoadStatePresenter.siteNames.get(Integer.parseInt(playerIntentData1.externalOutStationSiteId));
                    }

                } catch (Exception e) {
                    siteID = "全网";
                }
            }
            siteName.setText(siteNameBuilder.append(siteID));
        }


        // Later calls reach only this line, which shows the view again without rebuilding the
        // image or label.
        if (externalVideoView != null) {
            externalVideoView.setVisibility(View.VISIBLE);
        }
    }

    public void showExternalVideoCover(boolean show, String coverUrl) {
        if (!show) {
            if (externalVideoView != null) {
                externalVideoView.setVisibility(View.GONE);
            }
            return;
        }

        // Inflating here gives a cover-only panel with the play button, mask and site name hidden.
        // If showExternalVideoSite inflated it first, those stay as that method left them.
        if (externalVideoView == null) {
            ViewStub viewStub = activity.findViewById(R.id.external_video_view);
            if (viewStub != null) {
                externalVideoView = viewStub.inflate();
                externalVideoView.setVisibility(View.VISIBLE);
                externalVideoView.findViewById(R.id.external_video_play).setVisibility(View.GONE);
                View mask = externalVideoView.findViewById(R.id.mack_cover);
                if (mask != null) {
                    mask.setVisibility(View.GONE);
                }
                YoukuImageView imageView = (YoukuImageView) externalVideoView.findViewById(R.id.imm);
                imageView.setImageUrl(coverUrl);
                TextView siteName = (TextView) externalVideoView.findViewById(R.id.external_video_site_name);
                siteName.setVisibility(View.GONE);
            }
        }

        // The image is set on every call, so a later coverUrl replaces an earlier one; on the
        // first inflation it is set twice.
        if (externalVideoView != null) {
            YoukuImageView imageView = (YoukuImageView) externalVideoView.findViewById(R.id.imm);
            imageView.setImageUrl(coverUrl);
            externalVideoView.setVisibility(View.VISIBLE);
        }
    }

    public void applyTopMargin() {
        // Moves the overlay frame and the skeleton view down to the bottom of the tab layout. That
        // value is read from the main presenter only when its view holder and root view exist, and
        // a result of -1 or 0 leaves the margins unchanged.
        LoadStatePresenter loadPresenter = (LoadStatePresenter)this.presenter;
        int tabLayoutMarginTop = -1;
        if (((DetailMainPresenter) ((DetailPageComponents) loadPresenter.pageComponents).getDetailStateHolder()).viewHolder != null
                && ((DetailMainPresenter) ((DetailPageComponents) loadPresenter.pageComponents).getDetailStateHolder()).viewHolder.rootView != null ) {
            tabLayoutMarginTop = ((DetailMainPresenter) ((DetailPageComponents) loadPresenter.pageComponents).getDetailStateHolder()).getTabLayoutBottom();
        }
        if (tabLayoutMarginTop > 0) {
            setTopMargin(loadingFrameLayout, tabLayoutMarginTop);
            View bone = rootView.findViewById(R.id.detail_base_bone_full);
            setTopMargin(bone, tabLayoutMarginTop);
        }
    }

    public final void setTopMargin(View view, int topMargin) {
        if (view == null) {
            return;
        }
        // The cast requires MarginLayoutParams. When the margin already matches, setLayoutParams
        // is skipped, which avoids a needless relayout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams.topMargin == topMargin) {
            return;
        }
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // In LOADING or NONE a tap does nothing, so taps retry only from one of the two error
        // states.
        if (loadState == LoadState.NO_NET) {
            presenter.onNoNetRetry();
        } else if (loadState == LoadState.NO_RESULT) {
            presenter.onNoResultRetry();
        }
    }
}
