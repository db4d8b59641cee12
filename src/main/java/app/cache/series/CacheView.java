/*
 * Shows and hides a half-page panel in the player that hosts a newly created series cache
 * fragment. The presenter supplies the activity and the video info. show() copies that info into
 * the activity intent, puts the fragment into the panel's container and slides the panel in;
 * hide() slides it out and removes the fragment. The contentMissing flag carries a failed
 * content-view lookup from inflation to the next show().
 */
package app.cache.series;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.detail.data.DetailVideoInfo;
import app.core.device.api.util.DeviceUtils;
import core.app.feature.language.data.PlayInfo2;
import app.layer.ViewProvider;
import app.log3.Logger2;
import app.player.detail.DetailService;
import app.player.detail.PlayerStateService;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.phone.detail.DetailSeriesCacheFragment;

public class CacheView extends LazyInflatedView implements BaseView<BasePresenter> {

    /**
     * Set either by setPresenter or directly by the owning plugin; show() does nothing while it is
     * null.
     */
    public CacheViewPresenter presenter;
    public FragmentActivity activity;
    /**
     * Fragment created by the latest show(); hide() removes this instance.
     */
    public DetailSeriesCacheFragment seriesFragment;
    public PlayerContext playerContext;
    /**
     * True when inflation could not find the content view; the next show() retries the lookup and
     * then clears it.
     */
    public boolean contentMissing;

    public CacheView(PlayerContext playerContext, ViewProvider<ViewGroup> viewProvider, String key, int layoutId, ViewPlaceholder placeholderView, PluginConfig pluginConfig) {

        super(playerContext.getContext(), viewProvider, key, layoutId, placeholderView, pluginConfig);

        this.contentMissing = false;

        this.playerContext = playerContext;
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {

        this.presenter = (CacheViewPresenter) basePresenter;
        this.activity = this.presenter.getActivity();

    }

    @Override
    public void onInflate(View view) {
        View content_view = view.findViewById(R.id.content_view);
        // On unfolded devices the panel is made twice as wide, e.g. a 300px width becomes 600px.
        if (DeviceUtils.isUnfolded()) {
            ViewGroup.LayoutParams params = content_view.getLayoutParams();
            if (params != null) {
                params.width = params.width * 2;
            }
        }
        // Touches on the root view close the panel and are consumed by returning true.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return true;
            }
        });
        this.contentMissing = false;
        if (content_view == null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CacheView", "content view is null, so rebuild half page failed");
            }
            this.contentMissing = true;
        }
        // A click hides the panel and also tells the presenter, which can react, for example by
        // restoring the half-screen controls.
        this.mInflatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (presenter != null) {
                    presenter.onHide();
                }
            }
        });
        PlayerUtils.restoreTouchArea(content_view);
    }

    @Override
    public void show() {

        // Without a presenter or video info there is nothing to load, so the panel stays as it is.
        if (this.presenter == null) {
            return;
        }

        DetailVideoInfo videoInfo = this.presenter.getDetailVideoInfo();
        if (videoInfo == null) {
            return;
        }

        // The video identifiers overwrite earlier intent extras under the same keys, so each
        // show() publishes the current video.
        Bundle args = new Bundle();
        args.putString("videoid", videoInfo.getVideoId());
        args.putString("showid", videoInfo.getShowId());
        args.putString("playlistid", videoInfo.getPlayListId());
        args.putInt("videoType", videoInfo.getType());
        args.putString("source", "player");
        args.putString("cats", videoInfo.getCats());
        args.putBoolean("hideTitle", true);
        this.activity.getIntent().putExtras(args);

        // A new fragment is built on every show; detailData is only filled when the
        // download_manager service is a PlayerStateService.
        this.seriesFragment = new DetailSeriesCacheFragment();
        IPlayerService playerService = this.getService("download_manager");
        if (playerService!=null && playerService instanceof PlayerStateService) {
            PlayInfo2 playerInfo = ((PlayerStateService) playerService).getPlayerInfo();
            this.seriesFragment.detailData = playerInfo;
        }

        // The detail service's fragment manager is preferred over the activity's; hide() makes the
        // same choice so removal hits the same manager.
        IPlayerService buyService = this.getService("user_operation_manager");
        FragmentManager fragmentManager = null;
        if (buyService != null && buyService instanceof DetailService) {
            fragmentManager = ((DetailService)buyService).getFragmentManager();
        } else {
            fragmentManager = this.activity.getSupportFragmentManager();
        }

        // replace swaps out any fragment already in the container; commitAllowingStateLoss lets
        // the commit run even after the activity has saved its state.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int layoutId = R.id.cache_fragment_container;
        transaction.replace(layoutId, this.seriesFragment, null);
        transaction.addToBackStack("DetailSeriesCacheFragmentShow");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitAllowingStateLoss();

        // Visibility is read before super.show() so the slide-in only plays when the panel goes
        // from hidden to shown.
        boolean isShow = this.isShow();
        super.show();
        if (!isShow) {
            PlayerUtils.slideInFromRight(this.mInflatedView, null);
        }

        // Retries a failed inflation lookup, falling back to the fragment container's parent, then
        // clears the flag so the retry runs once per failed inflation.
        if (contentMissing) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("CacheView", "content view is null, so rebuild again");
            }
            View content_view = this.mInflatedView.findViewById(R.id.content_view);
            if (content_view == null) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("CacheView", "content view is null again, get the parent view");
                }
                View cacheFragmentContainer = this.mInflatedView.findViewById(layoutId);
                if (cacheFragmentContainer != null) {
                    content_view = (View)cacheFragmentContainer.getParent();
                }
            }
            if (content_view == null && Logger2.debugEnabled) {
                Logger2.logVerbose("CacheView", "content view is null again and again, so disappointed!");
            }
            this.contentMissing = false;
            PlayerUtils.restoreTouchArea(content_view);
        }
    }

    @Override
    public void hide() {
        try {
            if (this.isInflated) {
                boolean hideAnim = this.mInflatedView.getVisibility() == View.VISIBLE;
                super.hide();
                if (hideAnim) {
                    PlayerUtils.slideOutToRight(this.mInflatedView, null);
                }
            }
            // The fragment is removed from the manager chosen as in show(); the fragment reference
            // itself is kept.
            if (this.seriesFragment != null) {
                IPlayerService buyService = this.getService("user_operation_manager");
                FragmentManager mFragmentManager = null;
                if (buyService != null && buyService instanceof DetailService) {
                    mFragmentManager = ((DetailService)buyService).getFragmentManager();
                } else {
                    mFragmentManager = this.activity.getSupportFragmentManager();
                }
                if (mFragmentManager == null || this.seriesFragment == null) {
                    return;
                }
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.remove(this.seriesFragment);
                transaction.commitAllowingStateLoss();
            }
        } catch(Exception exp) {
            // Any exception while hiding is printed and swallowed, so callers never see it.
            exp.printStackTrace();
        }
    }

    /**
     * Looks up a player service by name; returns null when there is no player context or the name
     * is null or empty.
     */
    public final IPlayerService getService(String className) {
        if (this.playerContext != null && !TextUtils.isEmpty(className)) {
            return this.playerContext.getServices(className);
        }
        return null;
    }

}
