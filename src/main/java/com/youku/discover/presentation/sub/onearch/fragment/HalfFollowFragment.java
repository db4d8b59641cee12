/*
 * Shows a half-screen cold-start panel of recommended uploaders and follows the selected ones in
 * one batch. The request targets the LANDPAGE_QUICKFOLLOW node with pull-to-refresh and load-more
 * turned off. A follow-button click reads the selected uploader ids from the fragment's LikeModule
 * ViewModel and shows a tip when there are none. If the user is logged out, it waits for login
 * through a Passport listener; otherwise it calls followAll right away. followAll reports the
 * joined ids, batch-subscribes, and once finished sets followFinished and posts
 * HalfFollowScrollRunnable when the view sits inside an UpgcCardContainer. Opening, following and
 * closing each send a page_discoverdynamic statistics event.
 */
package com.youku.discover.presentation.sub.onearch.fragment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.discover.subscribe.FollowSubscribeRequester;
import discover.zalnorix.fragment.tasks.HalfFollowScrollRunnable;
import com.app.feeds.base.track.FeedTrackUtil;
import com.app.feeds.click.ClickGuard;
import com.app.passport.login.listener.LoginListener;
import com.app.request.RequestBuilder;
import app.core.stats.StatsReporter;
import upgc.UpgcBaseConfig;
import com.app.upgc.request.builder.UpgcRequestBuilder;
import com.app.upgc.ui.common.model.LikeModule;
import com.app.upgc.ui.common.view.UpgcCardContainer;
import app.unic.util.CollectionUtils;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youku.upgc.onearch.base.fragment.UPGCBaseFragment;
import com.youku.upgc.onearch.fragment.UPGCCommonFragment;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HalfFollowFragment extends UPGCCommonFragment implements View.OnClickListener {

    /**
     * Looked up in onViewCreated and matched by identity in onClick.
     */
    public View followButton;

    /**
     * Set by the batch-subscribe callback whether or not it succeeded; once set, later clicks with
     * selections return early, and nothing here resets it.
     */
    public boolean followFinished;

    /**
     * At most one listener is kept registered: it is replaced on each logged-out click and
     * unregistered in onDestroy.
     */
    private LoginListener loginListener;


    /**
     * The open event fires whenever an instance is built, which includes the framework re-creating
     * the fragment through this no-arg constructor.
     */
    public HalfFollowFragment() {
        setPageInfo(new HalfFollowPageInfo());

        HashMap<String, String> args = new HashMap<>();
        args.put("spm", "discover.dynamic.coldstart.sec");
        FeedTrackUtil.reportPageEvent("page_discoverdynamic", "", args);
    }


    public final void followAll(List<String> uids) {
        // A null or empty list sends neither the statistics event nor the subscribe request.
        if (uids == null || uids.isEmpty()) {
            return;
        }

        HashMap<String, String> pageProps = MiscUtils.createParamMap("spm",
                "discover.dynamic.coldstart.followall");

        if (Passport.getUserInfo() != null) {
            pageProps.put("uid", Passport.getUserInfo().mUid);
        }

        int size = uids.size();
        // Ids are joined with ';' and no trailing separator, e.g. ["a","b","c"] becomes "a;b;c".
        StringBuilder followList = new StringBuilder();
        for (int i = 0; i < size; i++) {
            followList.append(uids.get(i));
            if (i + 1 < size) {
                followList.append(";");
            }
        }

        pageProps.put("uids", followList.toString());
        StatsReporter.report("page_discoverdynamic",
                "default", pageProps);

        FollowSubscribeRequester requester = new FollowSubscribeRequester();
        requester.batchSubscribe(uids, new FollowSubscribeRequester.SubscribeCallback() {
            @Override
            public void onFinished(boolean success) {
                // Marked finished even on failure, so a failed batch is not retried by clicking
                // again.
                followFinished = true;
                View rootView = getView();
                // The scroll runnable is posted only while the root view is attached and its
                // grandparent is an UpgcCardContainer; post queues it on the view's message queue.
                if (rootView != null && rootView.getParent() != null
                        && rootView.getParent().getParent() instanceof UpgcCardContainer) {
                    rootView.post(new HalfFollowScrollRunnable(
                            HalfFollowFragment.this, success, rootView));
                }
            }
        });
    }

    @Override
    public RequestBuilder generateRequestBuilder() {

        // The request properties are built from the bizKey/nodeKey pairs, and the request params
        // carry the scene value.
        Map<String, String> requestProperties = MiscUtils.createParamMapFour(
                "bizKey", "PGC",
                "nodeKey", "LANDPAGE_QUICKFOLLOW");

        Map<String, String> requestParams = MiscUtils.createParamMapTwo("scene", "microvideo_dynamic_hot_rec");

        return new UpgcRequestBuilder(getPageContext(), requestProperties, requestParams);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yk_new_discover_half_follow_fragment_layout;
    }

    @Override
    public void initLoadingViewManager(RefreshLayout refreshLayout) {
        // Refresh and load-more are switched off before super sets up the loading manager with
        // this layout.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        super.initLoadingViewManager(refreshLayout);
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps a login that completes after destruction from running followAll
        // on a dead fragment.
        if (loginListener != null) {
            Passport.unregisterListener(loginListener);
            loginListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        HashMap<String, String> args = new HashMap<>();
        args.put("spm", "discover.dynamic.coldstart.close");

        StatsReporter.report("page_discoverdynamic",
                "default", args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain button_follow; a missing view would fail at setOnClickListener.
        followButton = view.findViewById(R.id.button_follow);
        followButton.setOnClickListener(this);
    }

    @Override
    public int getTopPadding() {
        return getResources().getDimensionPixelOffset(R.dimen.discover_half_follow_top_padding);
    }

    @Override
    public void onClick(View v) {
        if (v == followButton) {
            // ClickGuard swallows clicks that are too close together.
            if (ClickGuard.isBlocked()) {
                return;
            }

            List<String> followedUploaderIds = null;
            try {
                Activity activity = getActivity();
                if (activity == null) {
                    throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
                }
                Application application = activity.getApplication();
                if (application == null) {
                    throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
                }
                // Looks up the same default-key entry ViewModelProvider uses for LikeModule: an
                // existing LikeModule there is reused, otherwise a new one is created, stored, and
                // any old occupant is cleared.
                ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
                ViewModelStore viewModelStore = getViewModelStore();
                String canonicalName = LikeModule.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                ViewModel viewModel = viewModelStore.mMap.get(key);
                if (!LikeModule.class.isInstance(viewModel)) {
                    viewModel = factory.create(LikeModule.class);
                    ViewModel oldViewModel = viewModelStore.mMap.put(key, viewModel);
                    if (oldViewModel != null) {
                        oldViewModel.onCleared();
                    }
                }
                LikeModule followModel = (LikeModule) viewModel;

                // The ids of the selected uploaders are the keys of this map and its Boolean
                // values are unused; the ConcurrentHashMap does not define the order of those
                // keys.
                ConcurrentHashMap<String, Boolean> followedUploaders = followModel.followStore.getValue("yksc.batch.follow.biz.uploaders.id");
                if (followedUploaders != null) {
                    followedUploaderIds = new ArrayList<>(followedUploaders.keySet());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (followedUploaderIds != null && !followedUploaderIds.isEmpty()) {
                if (followFinished) {
                    return;
                }
                if (!Passport.isLogin()) {

                    // The list is captured so the listener can follow exactly these ids after
                    // login.
                    List<String> pending = followedUploaderIds;
                    // Dropping the previous listener keeps repeated logged-out clicks from
                    // triggering several follows after one login.
                    if (loginListener != null) {
                        Passport.unregisterListener(loginListener);
                    }
                    loginListener = new LoginListener() {
                        @Override
                        public void onCookieRefreshed(String str) {
                            if (Logger2.enabled) {
                            }
                        }

                        @Override
                        public void onExpireLogout() {
                            if (Logger2.enabled) {
                            }
                            // An expired session removes the listener without following.
                            Passport.unregisterListener(this);
                        }

                        @Override
                        public void onTokenRefreshed(String str) {
                            if (Logger2.enabled) {
                            }
                        }

                        @Override
                        public void onUserLogin() {
                            if (Logger2.enabled) {
                            }
                            // The listener unregisters itself before following; the field still
                            // holds it, so onDestroy unregisters it a second time.
                            Passport.unregisterListener(this);
                            followAll(pending);
                        }

                        @Override
                        public void onUserLogout() {
                            if (Logger2.enabled) {
                            }
                        }
                    };
                    Passport.registerListener(loginListener);
                    Passport.startLoginActivity(getContext());
                } else {
                    followAll(followedUploaderIds);
                }

            } else {
                CollectionUtils.showToast(getString(R.string.yk_new_discover_half_follow_tips), Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * After super.configure, pageType, pageTitle and pageKey are all set to the same string,
     * replacing whatever the base config assigned.
     */
    public static class HalfFollowPageInfo extends UpgcBaseConfig {

        @Override
        public void configure(UPGCBaseFragment fragment) {
            super.configure(fragment);
            pageType = "yk_discover_half_follow_page";
            pageTitle = "yk_discover_half_follow_page";
            pageKey = "yk_discover_half_follow_page";
        }
    }
}
