/*
 * Shows and hides a watch-timeout overlay inside the discover root view as child mode turns on and
 * off. tipListener drives it: on mode-on it records tracking parameters, inflates the overlay
 * once, fades it in, reports exposures and may jump to the child discovery page; on mode-off it
 * fades the overlay out and posts a resume-playback event. Clicks on the overlay come back to
 * onClick, which handles the set-time and exit actions. trackEvent reports both exposures and
 * clicks from the parameters captured at show time. Every host access casts to
 * DiscoverShell.ChildModeCallback, so the host passed in must be that type.
 */
package app.discover.child.timeout;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.fragment.BaseFragment2;
import app.childmode.ModeManager;
import app.childmode.PlaybackFlags;
import app.common.helpers.MiscUtils;
import app.discover.child.ChildModeHost;
import app.discovershell.DiscoverShell;
import pay.util.PayUtils;
import feed.playback.controller.PlayerHolder;
import app.shortvideo.player.fullscreen.event.FullImmersionEvent;
import app.shortvideo.track.AdTrackReporter;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.ShortVideoUtils;
import app.task.util.AppUtils2;
import app.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;
import com.youku.discover.presentation.sub.newdiscover.child.timeover.DiscoverChildWatchTimeoutView;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns the child mode watch-timeout tip: the overlay view, its set-time / exit
 * actions, and the mode-change listener that drives it.
 */
public class ChildModeTimeoutController implements View.OnClickListener {

    /**
     * May be null; each entry point returns early in that case instead of touching the shell.
     */
    public final ChildModeHost host;

    /**
     * Created on the first mode-on and reused afterwards; it stays null if the root view was not
     * available.
     */
    public DiscoverChildWatchTimeoutView timeoutView = null;
    /**
     * Set true when the tip is shown and false as soon as hiding starts, before the fade has
     * finished.
     */
    public boolean timeoutVisible = false;
    public boolean childModeEnabled = false;
    /**
     * Captured at show time. It is null before the first show, or when no current tab fragment
     * exists, and in that case trackEvent reports nothing.
     */
    public Map<String, String> spmParams;

    public ChildModeTimeoutController(ChildModeHost host) {
        this.host = host;
    }

    /**
     * Fades the tip to alpha 0 over 500 ms with HideAnimatorListener attached. If the tip is not
     * visible, only its flag is cleared.
     */
    public final void hideTimeoutView() {
        if (timeoutView == null) {
            return;
        }
        timeoutVisible = false;
        if (timeoutView.getVisibility() == View.VISIBLE) {
            final DiscoverChildWatchTimeoutView view = timeoutView;
            view.animate().alpha(0f).setDuration(500).setListener(new HideAnimatorListener(view)).start();
        }
    }

    /**
     * Posts an event with the given topic on the current tab fragment's page event bus. The event
     * is dropped without notice if there is no host, tab fragment, page context or bus.
     */
    public final void postKubusEvent(String topic) {
        if (host == null) return;
        GenericFragment fragment = ((DiscoverShell.ChildModeCallback) host).shell.getCurrentTabFragment();
        if (fragment == null) return;
        Event event = new Event(topic);
        EventBus eventBus = null;
        if (fragment.getPageContext() != null) {
            eventBus = fragment.getPageContext().getEventBus();
        }
        if (eventBus != null) {
            eventBus.post(event);
        }
    }

    /**
     * Shows the tip when the mode turns on and hides it when it turns off.
     */
    public PlaybackFlags.ModeChangeListener tipListener = new PlaybackFlags.ModeChangeListener() {

        // Mode-on runs the labelled tip block and then the player steps after it; mode-off only
        // hides the tip and resumes playback.
        @Override
        public void onModeChanged(boolean newMode) {
            if (host == null) {
                return;
            }
            if (newMode) {
                // update pop tip
                showTip:
                {
                    GenericFragment fragment = ((DiscoverShell.ChildModeCallback) host).shell.getCurrentTabFragment();
                    if (fragment != null){
                        // Built fresh on each mode-on, so tracking reflects the tab that is
                        // showing at that moment.
                        Map<String, String> spmParams = new HashMap<>();
                        String pvUrl = ShortVideoUtils.getPvSpmUrl(fragment);
                        spmParams.put("pv-spm-url", pvUrl);
                        spmParams.put("vvreason", AdTrackReporter.buildVvReason(pvUrl));
                        spmParams.put("instationType", PayUtils.getFragmentString(fragment,"instationType"));
                        ChildModeTimeoutController.this.spmParams = spmParams;
                    }else{
                        ChildModeTimeoutController.this.spmParams = null;
                    }
                    if (timeoutView == null) {
                        ViewGroup container = ((DiscoverShell.ChildModeCallback) host).shell.getDiscoverRootView();
                        if (container == null || container.getContext() == null) {
                            // Exits only the labelled tip block; the full-immersion,
                            // dialog-dismiss and restore steps after it still run.
                            break showTip;
                        }
                        LayoutInflater inflater = LayoutInflater.from(container.getContext());
                        timeoutView = (DiscoverChildWatchTimeoutView) inflater.inflate(R.layout.discover_child_watch_timeout_layout, container, false);
                        container.addView(timeoutView);
                        // Clicks on the overlay arrive in onClick, which acts only on the two
                        // button ids.
                        timeoutView.setOnClickListener(ChildModeTimeoutController.this);
                    }
                    // Raised on every mode-on so that views added to the container later do not
                    // cover it.
                    timeoutView.bringToFront();
                    timeoutVisible = true;
                    // Everything inside runs only when the tip goes from hidden to visible, so
                    // repeated mode-on callbacks do not re-report exposures or navigate again.
                    if (timeoutView.getVisibility() != View.VISIBLE) {
                        // Locks the activity to portrait only when the player holder asks for
                        // forced portrait.
                        if (host != null && ((DiscoverShell.ChildModeCallback) host).getActivity() != null && PlayerHolder.getInstance().forcePortrait) {
                            ((DiscoverShell.ChildModeCallback) host).getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        // fade the tip in
                        if (timeoutView.getVisibility() != View.VISIBLE) {
                            timeoutView.setAlpha(0.0f);
                            timeoutView.setVisibility(View.VISIBLE);
                            // setListener(null) removes the hide listener that an earlier fade-out
                            // left on this view's animator, so it does not fire when the fade-in
                            // ends.
                            timeoutView.animate().alpha(1.0f).setDuration(500).setListener(null).start();
                        }
                        // Exposure reports (isClick false) for both buttons; they are skipped when
                        // spmParams is null.
                        trackEvent("timealert","settime",false);
                        trackEvent("timealert","quit",false);

                        //to tab child mode page
                        if (((DiscoverShell.ChildModeCallback) host).getActivity() != null) {
                            BaseFragment2 baseFragment = ((DiscoverShell.ChildModeCallback) host).shell.mBaseFragment;
                            boolean isInSpecialTabChildPage = (baseFragment instanceof YKDiscoverMainFragment);
                            if (isInSpecialTabChildPage) {
                                YKDiscoverMainFragment discoverFragment = (YKDiscoverMainFragment) baseFragment;
                                YKDiscoverContentView contentView = discoverFragment.contentView;
                                // The page counts as already on the child page only when the main
                                // discover fragment shows its default channel tab. Any other
                                // fragment or tab leads to the navigation below.
                                isInSpecialTabChildPage = (contentView != null && contentView.getCurrentTabIndex() == discoverFragment.discoverWrapperModel.defaultChannel);
                            }
                            // 处理在DiscoverFragment的逻辑
                            if (!isInSpecialTabChildPage) {
                                Activity activity = ((DiscoverShell.ChildModeCallback) host).getActivity();
                                Nav nav = new Nav(activity);
                                nav.k("youku://root/tab/discovery?pageMode=child&nodeKey=PGCCHILD&toast=0");
                            }
                        }
                    }
                }

                // player full Immersion exit
                PlayerContext playerContext = PlayerHolder.getInstance().getCurrentContext();
                // Checked on every mode-on, whether or not the tip block ran; the player's event
                // bus is handed to LikeEventSender with an empty string.
                if (FullImmersionEvent.isFullImmersion(playerContext)) {
                    LikeEventSender.send(playerContext.getEventBus(), "");
                }

                // dismiss the more dialog of the current tab
                postKubusEvent("kubus://smallvideo/fragment/on_dismiss_more_dialog");
                // Runs last, after the immersion and dialog steps.
                PlayerHolder.getInstance().restore();

            } else {
                // On mode-off the tip fades out and the current tab is told to resume video
                // playback.
                hideTimeoutView();
                postKubusEvent("kubus://smallvideo/on_resume_video_play");
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only the reset-time and exit ids do anything; clicks with any other id are ignored.
        int id = view.getId();
        if (R.id.discover_child_reset_time_text == id) {
            if (host != null && ((DiscoverShell.ChildModeCallback) host).getActivity() != null) {
                // Posted on the app-wide bus in AppUtils2.BusHolder, not on the tab's page bus
                // that postKubusEvent uses.
                MiscUtils.postEvent("kubus://child_mode/on_setting_limit_time", AppUtils2.BusHolder.bus);
                trackEvent("timealert","settime",true);
            }
        } else if (R.id.discover_child_exit_text == id) {
            if (host == null) {
                return;
            }
            Activity activity = ((DiscoverShell.ChildModeCallback) host).getActivity();
            if (activity != null) {
                // Exit hides the tip, then unregisters tipListener so later mode changes no longer
                // show it. It reports the click while spmParams is still set, then opens discovery
                // in normal page mode.
                hideTimeoutView();

                //exit
                ModeManager.getInstance().removeListener(tipListener);

                trackEvent("timealert","quit",true);

                new Nav(activity)
                        .k("youku://root/tab/discovery?pageMode=normal");
            }
        }
    }

    /**
     * Copies spmParams so the stored map never gains the spm key. For example, spm "timealert"
     * with action "quit" gives "discover.childmode.timealert.quit". Clicks go through reportEvent;
     * exposures go through reportEventWithCode with code 2201 and empty extra arguments.
     */
    public final void trackEvent(String spm,String action,boolean isClick) {
        if (spmParams!=null) {
            HashMap<String, String> spmParamsCopy = new HashMap<>(spmParams);
            spmParamsCopy.put("spm", "discover.childmode" + "."+ spm + "." + action);
            if (isClick) {
                StatsReporter.reportEvent("page_discoverchildmode", action, spmParamsCopy);
            }else{
                StatsReporter.reportEventWithCode("page_discoverchildmode", 2201, action, "", "", spmParamsCopy);
            }
        }
    }
}
