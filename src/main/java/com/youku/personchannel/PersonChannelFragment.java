/*
 * Hosts a person's channel page on top of NodePageFragment. setArguments reads openType from the
 * url argument, and that value then decides whether swiping is allowed and whether onResume and
 * onPause report UT page enter and leave. onViewCreated marks the page context, hands extra params
 * to a PersonPageLoader and configures the toolbar. Each node response builds a header helper. The
 * follow bar is hidden by posting a message to hideBarHandler, which checks the fragment's state
 * before animating. cardCache is shared through getCardCache and emptied in onDestroy, where every
 * child fragment is also removed.
 */
package com.youku.personchannel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.feature.switches.FeatureSwitch;
import app.core.person.PersonPageLoader;
import app.core.person.QualityAdapter;
import app.core.person.cache.PersonPageHost;
import app.core.person.cache.TaskQueue;
import app.core.person.header.PersonHeaderHelper;
import app.core.person.listener.BackIconStatListener;
import app.core.person.recent.Engine;
import app.core.person.recent.FeedModule;
import c.q0.g4.util.PersonalPageUtil;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.ut.mini.UTAnalytics;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.Node;
import com.youku.personchannel.delegate.NodeTabPageActivityLoadingDelegate;
import com.youku.personchannel.delegate.NodeTabPageToolBarDelegate;
import com.youku.personchannel.fragment.NodePageFragment;
import com.youku.personchannel.scrollfollow.FollowBarShowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonChannelFragment extends NodePageFragment implements PersonPageHost, Engine {

    public boolean hasAppeared;
    /**
     * Read only in onViewCreated, so it must be set before the view is created to reach the
     * toolbar.
     */
    public boolean backAutoFinish = true;
    /**
     * Task queue handed to others through getCardCache; onDestroy clears its tasks.
     */
    public TaskQueue cardCache = new TaskQueue();
    public PersonHeaderHelper personHeaderHelper;
    public boolean swipeEnabled = true;
    /**
     * Set in setArguments from the url's openType query parameter. It becomes null when the url
     * has no such parameter.
     */
    public String openType = "";
    public FeedModule recentSeeHelper;
    public BackIconStatListener backListener;

    /**
     * Showing delegates to the helper. Hiding clears the helper's showing flag, and only when the
     * root view, the recent_see_main view and a context all exist does it put that view back to
     * zero translation and full opacity before applying the now-false visibility. Without a root
     * view only the flag changes.
     */
    @Override
    public void setRecentSeeVisible(boolean visible) {
        if (recentSeeHelper != null) {
            if (visible) {
                recentSeeHelper.show();
            } else {
                PersonalPageUtil.log(recentSeeHelper.tag, "hide");
                recentSeeHelper.showing = false;
                PersonalPageUtil.log(recentSeeHelper.tag, "update");
                Context context = recentSeeHelper.getContext();
                View rootView = recentSeeHelper.rootView;
                if (rootView != null && rootView.findViewById(R.id.recent_see_main) != null && context != null) {
                    PersonalPageUtil.logStep(recentSeeHelper.tag, "update", "real");
                    View recentSee = recentSeeHelper.rootView.findViewById(R.id.recent_see_main);
                    recentSee.setTranslationY(0.0F);
                    recentSee.setAlpha(1.0F);
                    if (recentSeeHelper.rootView != null) {
                        FeatureSwitch.setVisible(recentSeeHelper.rootView, recentSeeHelper.showing);
                    }
                }
            }
        }
    }

    public final boolean isFirstTab() {
        return getCurrentTabIndex() == 0;
    }

    public View followBar;
    public boolean barDisappearing;

    public FollowBarShowManager followBarShowManager;

    /**
     * Compares with the constant first because openType can be null after setArguments. Null or
     * any other value means the page was not opened by swipe.
     */
    public final boolean isSwipeOpen() {
        return "swipe".equals(openType);
    }

    @Override
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * Reports the page as appeared to the UT tracker, applies the page args, then renames the page
     * and sets its spm-cnt property. Each tracker step re-checks for a default tracker, so without
     * one only the page args are applied.
     */
    public void onUtPageEnter() {
        PersonalPageUtil.log("PersonContainerFragment", "utPageEnter");

        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
        }
        FeatureSwitch.applyPageArgs(getActivity(), getPageArgs());

        activity = getActivity();
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, "page_miniapp");
        }
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            // The spm value is kept in FeatureSwitch as well as sent to the tracker as a page
            // property.
            FeatureSwitch.spmCnt = "miniapp.homepage";
            if (UTAnalytics.getInstance().getDefaultTracker() != null) {

                String param1 = "spm-cnt";
                String param2 = "miniapp.homepage";
                HashMap pageProperties = MiscUtils.mapOf(param1, param2);

                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, pageProperties);
            }
        }
    }

    /**
     * Counterpart of onUtPageEnter, called from onPause only when the page was not opened by
     * swipe.
     */
    public final void onUtPageLeave() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public List<IDelegate<BaseContainerFragment>> getDelegates() {
        // Builds a new list on each call, with the loading delegate ahead of the toolbar delegate.
        ArrayList<IDelegate<BaseContainerFragment>> list = new ArrayList<>();
        list.add(new NodeTabPageActivityLoadingDelegate());
        list.add(new NodeTabPageToolBarDelegate());
        return list;
    }

    /**
     * Drops the back listener and pending card tasks, then removes every child fragment in one
     * transaction and pops the child back stack. Any exception there is logged and swallowed, so
     * super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        backListener = null;

        cardCache.tasks.clear();

        if (recentSeeHelper != null) {
            ViewPager.OnPageChangeListener pageChangeListener = recentSeeHelper.pageChangeListener;
        }

        if (getChildFragmentManager() != null) {
            try {
                androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                List<Fragment> fragments = getChildFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }

                transaction.commit();
                getChildFragmentManager().popBackStack();
            } catch (Exception e) {
                Logger2.logErrorWithTag("PersonContainerFragment", e);
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // AndroidX's Fragment replaces its child FragmentManager itself after onDetach and reads it
        // there, so it is no longer cleared by reflection (a null one threw when the page closed).
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Swipe-opened pages skip the UT page leave, matching onResume, which skips the page
        // enter.
        if (!isSwipeOpen()) {
            onUtPageLeave();
        }
        //ensure bar have been vanished when onPause
        if (followBar != null && followBar.getVisibility() == View.VISIBLE) {
            // Only the message is posted here. The handler decides whether to animate and ignores
            // it when the page is hidden or the fragment is detached.
            if (hideBarHandler != null) {
                hideBarHandler.sendEmptyMessage(barMessageWhat);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isSwipeOpen()) {
            onUtPageEnter();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The try covers a missing page context or bundle; on failure the flag is simply not
            // set.
            pageContext.getBundle().putBoolean("disableRoutePGC", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Extra params reach the loader only when it is a PersonPageLoader and the page params
        // carry them.
        if (pageLoader instanceof PersonPageLoader) {
            if (getPageParams().getExtraParams() != null) {
                PersonPageLoader loader = pageLoader;
                loader.extraParams = getPageParams().getExtraParams();
            }
        }
        if (toolbar != null) {
            toolbar.setBackAutoFinish(backAutoFinish);
        }
        // The custom back listener is applied only when both a toolbar and a listener exist at
        // this point.
        if (toolbar != null && backListener != null) {
            toolbar.setCustBackListener(backListener);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            try {
                // Uri.parse throws on a missing url, and getQueryParameter throws on an opaque
                // uri; both are caught, and openType keeps its old value. For a url ending in
                // ?openType=swipe, openType becomes "swipe" and swiping is disabled. A url without
                // the parameter sets openType to null and leaves swipeEnabled unchanged.
                Uri uri = Uri.parse(args.getString("url"));
                openType = uri.getQueryParameter("openType");
                if (isSwipeOpen()) {
                    swipeEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public TaskQueue getCardCache() {
        return this.cardCache;
    }

    /**
     * The only message code hideBarHandler acts on; any other code is ignored.
     */
    public int barMessageWhat = 0x1;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. It slides the follow bar to zero translation over 500 ms. This happens
     * only when the fragment is attached, the page is not hidden, the bar and its container exist
     * and no hide is already running. barDisappearing is set after the animation starts, so
     * repeated messages don't restart it.
     */
    public Handler hideBarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDetached()) {
                return;
            }

            if (pageHidden) {
                return;
            }

            if (msg.what != barMessageWhat) {
                return;
            }

            PersonalPageUtil.log("PersonContainerFragment", "hideFollowBar isBarDisappearIng=" + barDisappearing);
            if (followBar != null && barContainer != null && !barDisappearing) {
                PersonalPageUtil.log("PersonContainerFragment", "hideFollowBar1");
                followBar.animate()
                        .setDuration(500)
                        .translationY(ViewUtils.dp2px(getContext(), 0))
                        .setListener(new QualityAdapter(PersonChannelFragment.this))
                        .start();
                barDisappearing = true;
            }
        }
    };

    @Override
    public void onNodeResponse(Node rootNode, IResponse response) {
        super.onNodeResponse(rootNode, response);
        // Unless skipHeaderSetup is set, every response replaces the helper with a fresh one.
        if (!skipHeaderSetup) {
            personHeaderHelper = new PersonHeaderHelper();
        }
    }

    @Override
    public String getPageName() {
        return "person_channel_activity";
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }
}
