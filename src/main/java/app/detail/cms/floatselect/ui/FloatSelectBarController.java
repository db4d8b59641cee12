/*
 * Drives the floating tab bar on the detail page. It finds the panel container in the page root
 * view, decides whether the bar may show, and fills a DetailFloatSelectView with tab data.
 * updateTabs is the entry point: it stores the list, sets panel visibility from full-screen mode
 * and the CMS fragment's canShowSelectBar answer, sizes the panel, attaches the view once, and
 * pushes the list into the view's adapter and the presenter's cache. canShowFloatSelectBar reads
 * the same stored list, so it returns false until updateTabs has run with a non-null list. The
 * main-thread handler is used by FloatSelectClickListener to post delayed tab switches.
 */
package app.detail.cms.floatselect.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.platform.api.config.RemoteConfig;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.floatselect.DetailFloatSelectAdapter;
import com.youku.newdetail.cms.card.floatselect.DetailFloatSelectView;
import com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitlePresenter;
import com.youku.newdetail.data.dto.DetailSelectTabData;
import com.youku.newdetail.ui.view.layout.DetailFrameLayout;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import app.core.device.api.util.DeviceUtils;

import java.util.List;

public class FloatSelectBarController {
    public final ActivityData2 pageContext;

    /**
     * Holds the last list passed to updateTabs. It is null before the first call or after a null
     * call, and canShowFloatSelectBar treats null as "do not show".
     */
    public List<DetailSelectTabData> tabList;

    /**
     * Must be a NewListTitlePresenter, because updateTabs and FloatSelectScrollTask cast it to
     * that type. When it is null, updateTabs skips the cache update and the delayed tab switch
     * does nothing.
     */
    public FloatSelectPresenter presenter;

    public PresenterProvider presenterProvider;

    /**
     * Bound to the main looper, so tasks posted by click handlers run on the UI thread.
     */
    public Handler handler;

    /**
     * Null when the root view was missing at construction. updateTabs then only stores the list
     * and touches no view.
     */
    public DetailFrameLayout panelLayout;

    public DetailFloatSelectView floatSelectView;
    public PlayerContext playerContext;

    public FloatSelectBarController(ActivityData2 activityData) {
        pageContext = activityData;
        presenterProvider = activityData.getPresenterProvider();
        View rootView = activityData.getPropertyProvider().getRootView();
        if (rootView != null) {
            panelLayout = (DetailFrameLayout) rootView.findViewById(R.id.float_select_panel_id);
        }
        playerContext = activityData.getPropertyProvider().getPlayerContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean canShowFloatSelectBar() {
        // The remote switch defaults to "1", so the bar is enabled when no config value is
        // delivered. Any other value disables it.
        boolean equals = "1".equals(RemoteConfig.getConfig("detail_page_float_selsect_bar_config", "enabl_float_select_bar", "1"));
        if (equals) {
            // A null list means updateTabs has not run or was given null. Full-screen playback
            // also rules the bar out.
            if (tabList == null || ModeManager.isFullScreen(playerContext)) {
                return false;
            }
            // Every link from provider to playback controller to CMS fragment must exist, and the
            // fragment must allow the bar. Unlike updateTabs, a missing link here counts as "do
            // not show".
            if (presenterProvider == null
                    || ((DetailPageComponents) presenterProvider).getPlaybackController() == null
                    || ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment == null
                    || !((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment.canShowSelectBar()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void updateTabs(List<DetailSelectTabData> list) {
        this.tabList = list;
        FrameLayout frameLayout = this.panelLayout;
        if (frameLayout != null && pageContext != null) {
            // A null list hides the panel and returns before any view is created or adapter
            // touched. tabList is already null at this point, so canShowFloatSelectBar will also
            // answer false.
            if (list == null) {
                frameLayout.setVisibility(View.GONE);
                return;
            }
            // Outside full screen, the panel shows when the controller or fragment is missing, or
            // when the fragment allows the bar. In full screen it is always hidden.
            if (!ModeManager.isFullScreen(playerContext)
                    && (((DetailPageComponents) presenterProvider).getPlaybackController() == null
                    || ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment == null
                    || ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment.canShowSelectBar())) {
                this.panelLayout.setVisibility(View.VISIBLE);
            } else {
                this.panelLayout.setVisibility(View.GONE);
            }
            if (((DetailPageComponents) presenterProvider).getPlaybackController() != null
                    && ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment != null
                    && !((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment.canShowSelectBar()) {
                this.panelLayout.setVisibility(View.GONE);
            }
            // The width limit is the player width (screen width in full screen) minus twice the
            // dimension. Example: a 1080 px player with the dimension resolving to 72 px gives
            // 1080 - 144 = 936.
            int maxWidth = (ModeManager.isFullScreen(playerContext)
                    ? DeviceUtils.getScreenWidth() : DetailUtil.getPlayerWidth(this.panelLayout.getContext()))
                    - this.panelLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.public_base_72px) * 2;
            this.panelLayout.setMaxWidth(maxWidth, 0);
            // The view is created once with the activity as its context and reused on later calls.
            if (this.floatSelectView == null) {
                this.floatSelectView = new DetailFloatSelectView(pageContext.getPropertyProvider().getActivity(), null);
            }
            this.floatSelectView.setPresenter(this);
            // The view is added only when it has no parent, after the panel is cleared, so
            // repeated calls never add it twice.
            if (this.floatSelectView.getParent() == null) {
                this.panelLayout.removeAllViews();
                this.panelLayout.addView(this.floatSelectView);
            }
            DetailFloatSelectView detailFloatSelectView = this.floatSelectView;
            // The adapter's item list is replaced in place and fully redrawn. If the view has no
            // adapter yet, the tabs are not pushed into it.
            DetailFloatSelectAdapter detailFloatSelectAdapter = detailFloatSelectView.adapter;
            if (detailFloatSelectAdapter != null) {
                detailFloatSelectAdapter.items.clear();
                detailFloatSelectAdapter.items.addAll(list);
                detailFloatSelectAdapter.notifyDataSetChanged();
            }
            ViewGroup viewGroup = detailFloatSelectView.container;
            if (viewGroup != null) {
                viewGroup.setBackground(detailFloatSelectView.context.getResources().getDrawable(R.drawable.detail_float_select_bg));
            }
            // The presenter keeps the same list object in cachedTabs, so both share one list
            // instance.
            FloatSelectPresenter floatSelectPresenter = this.presenter;
            if (floatSelectPresenter != null) {
                NewListTitlePresenter newListTitlePresenter = (NewListTitlePresenter) floatSelectPresenter;
                newListTitlePresenter.cachedTabs = list;
            }
        }
    }
}
