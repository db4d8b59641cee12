/*
 * Builds and drives a person-channel page inside a drawer. create makes a PersonChannelFragment
 * from a URL built out of the given uid and turns off its auto-finishing back button. It installs
 * a back listener and a first-response listener that reach the DrawerDelegate by casting the
 * page's backListener and closeListener, so those must be the delegate's handler types. It then
 * posts a preload task. onPageShow and onPageHide switch the visible hint of the pager's current
 * child fragment and report page enter and leave.
 */
package app.smallvideo.personchannel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.layer.view.BasePagerAdapter;
import app.core.person.cache.TaskQueue;
import app.core.person.listener.BackIconStatListener;
import app.core.channel.task.PersonChannelPreloadTask;
import app.player.pip.PlayerManager;

import com.ut.mini.exposure.TrackerFrameLayout;
import com.youku.android.smallvideo.support.DrawerDelegate;
import com.youku.arch.io.IResponse;
import com.youku.oneplayer.ModeManager;
import com.youku.personchannel.PersonChannelFragment;

import java.util.HashMap;

public class PersonChannelPage implements PersonChannelHost {
    public View view;
    public CloseListener closeListener;
    public DrawerBackListener backListener;
    public PersonChannelFragment fragment;
    public String pageUrl;

    public static PersonChannelPage create(String pageUrl) {
        final PersonChannelPage page = new PersonChannelPage();

        // The fragment receives the full built URL, while pageUrl keeps the raw argument.
        Bundle bundle = MiscUtils.newBundle("url", buildUrl(pageUrl));
        PersonChannelFragment personChannelFragment = new PersonChannelFragment();
        personChannelFragment.setArguments(bundle);
        personChannelFragment.backAutoFinish = false;
        if (personChannelFragment.toolbar != null) {
            personChannelFragment.toolbar.setBackAutoFinish(false);
        }
        // The listener is stored on the fragment and, when the toolbar already exists, on the
        // toolbar too. On a click with a back listener set, it dismisses the delegate's loading
        // state unless the delegate is released or has none.
        BackIconStatListener listener = personChannelFragment.backListener = new BackIconStatListener() {
            @Override
            public void onBackClick() {
                if (page.backListener != null) {
                    DrawerDelegate delegate = ((DrawerDelegate.DrawerBackHandler) page.backListener).outer;

                    if (!delegate.released && delegate.loadingState != null) {
                        delegate.loadingState.dismiss(true);
                    }
                }
            }
        };
        if (personChannelFragment.toolbar != null) {
            personChannelFragment.toolbar.setOnBackIconStatListener(listener);
        }
        // Responses that arrive while closeListener is null leave this listener installed. The
        // response that clears it is the first one after a close listener is attached.
        personChannelFragment.responseListener = new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (page.closeListener != null) {
                    DrawerDelegate.DrawerCloseHandler handler = ((DrawerDelegate.DrawerCloseHandler) page.closeListener);
                    DrawerDelegate delegate = handler.outer;
                    if (!delegate.released && delegate.loadingState != null) {

                        // The drawer is marked shown only while the delegate is live and still has
                        // a loading state.
                        delegate.drawerShown = true;

                        if (!ModeManager.isFullScreen(PlayerManager.instance.getPlayerContext())) {
                            // Outside full screen, this clears the close listener of the page the
                            // handler points to.
                            handler.page.closeListener = null;
                        }
                    }

                    // the listener only handles the first response
                    personChannelFragment.responseListener = null;
                }
            }
        };
        page.fragment = personChannelFragment;
        page.pageUrl = pageUrl;

        page.pageUrl = pageUrl;

        buildUrl(pageUrl);

        // The task is posted rather than run, so it runs later on that handler's thread, not
        // inside create.
        personChannelFragment.pageContext.getUIHandler().post(new PersonChannelPreloadTask(personChannelFragment));

        return page;
    }


    public static String buildUrl(final String uid) {
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("videoapp://personalchannel/openpersonalchannel");
        stringBuffer.append("?");
        stringBuffer.append("feedtype=YW_ZPD_VIDEO").
                append("&uid=").append(uid)
                .append("&openType=swipe");

        stringBuffer.append("&source_from=").append("micro_uploader");

        return stringBuffer.toString();
    }

    @Override
    public ViewPager getViewPager() {
        // Null when no fragment has been set, or while the fragment has no pager yet.
        ViewPager viewPager = null;
        if (fragment != null) {
            viewPager = fragment.viewPager;
        }

        return viewPager;
    }


    @Override
    public Fragment getPage() {
        return fragment;
    }

    @Override
    public String getId() {
        return pageUrl;
    }

    @Override
    public void onPageShow(HashMap<String, Object> args) {
        if (this.fragment != null) {
            // The child page currently selected in the pager is told it is visible before the
            // page-enter event is reported.
            Fragment current = this.getCurrentFragment(fragment);

            if (current != null) {
                current.setUserVisibleHint(true);
            }

            this.fragment.onUtPageEnter();

            // Queued card tasks run only when swipe is disabled. They are not removed from the
            // queue here, so each show runs them again.
            if (!this.fragment.swipeEnabled) {
                // a failing task must not stop the remaining ones
                TaskQueue taskQueue = this.fragment.cardCache;
                for (int i = 0; i < taskQueue.tasks.size(); i++) {
                    try {
                        taskQueue.tasks.get(i).run();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    @Override
    public void onPageHide(HashMap<String, Object> args) {

        // The exposure tracker is notified before the fragment checks, even when there is no
        // fragment.
        if (this.view instanceof TrackerFrameLayout) {

            ((TrackerFrameLayout) this.view).onPageDisAppear();
        }

        if (this.fragment != null) {
            Fragment current = this.getCurrentFragment(fragment);
            if (current != null) {
                current.setUserVisibleHint(false);
            }

            this.fragment.onUtPageLeave();
        }
    }

    /**
     * Returns null when the fragment has no pager or the pager's adapter is not a
     * BasePagerAdapter.
     */
    public final Fragment getCurrentFragment(PersonChannelFragment fragment) {
        Fragment current = null;

        ViewPager viewPager = fragment.viewPager;
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter instanceof BasePagerAdapter) {
                current = ((BasePagerAdapter) adapter).getFragment(viewPager.getCurrentItem());
            }

        }
        return current;
    }

    public interface DrawerBackListener {
    }

}
