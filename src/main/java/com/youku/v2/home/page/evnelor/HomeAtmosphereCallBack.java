/*
 * Turns the evnelor's lifecycle callbacks into game actions on the HomeAtmosphereEvneLor it wraps,
 * reading and changing that object's package-level state: mAtmosphereDelegate, mHandler,
 * mOutOfTimeRunnable, mGameContainer and mGameName. onReady chooses show, prepare, preload or
 * close from several inputs: fragment selection and visibility, whether a delegate already exists,
 * the bundle URL and game id strings, CoolAtmosphere's static flags and the active date window.
 * onWaiting hides a live game or tears down a started one, and onRemove always tears down.
 */
package com.youku.v2.home.page.evnelor;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.home.atmosphere.CoolAtmosphere;
import app.home.util.HomeUtils;
import app.log3.Logger2;
import app.core.stats.StatsReporter;
import app.core.common.api.account.LoginHelper;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.poplayer.AbsPoplayer;

/**
 * Drives the atmosphere game from evnelor lifecycle events. It shows, preloads, hides or closes
 * depending on fragment visibility and date window.
 */
public class HomeAtmosphereCallBack extends AbsPoplayer.BaseCallBack {

    /**
     * The evnelor whose delegate, handler and container this callback drives; the constructor also
     * uses it as the enclosing instance for the superclass.
     */
    public final HomeAtmosphereEvneLor evneLor;

    public HomeAtmosphereCallBack(HomeAtmosphereEvneLor evneLor) {
        // Inner-class super call; BaseCallBack needs the enclosing evnelor instance.
        evneLor.super();
        this.evneLor = evneLor;
    }

    @Override
    public void onReady() {

        // Any exception while deciding is logged, passed to HomeUtils.increaseCrashTimes with
        // home_atmos, the store whose crash_times isOkToShow compares with crashLimit, and then
        // closes the evnelor.
        try {
            Logger2.logVerbose("HomeAtmosphereEvneLor", "HomeAtmosphereEvneLor onReady");

            super.onReady();

            String bundleUrl = OrangeConfigImpl.a.a("interactive_android_orange", "homePageFeaturedGameBundleUrl", null);
            String gameId = OrangeConfigImpl.a.a("interactive_android_orange", "gameId", null);

            // An unselected or hidden fragment wins over every other case: an existing delegate is
            // left alone, not shown, and otherwise the evnelor closes. A null genericFragment
            // skips this branch and falls through to the checks below.
            if (evneLor.genericFragment != null && (!evneLor.genericFragment.isSelected()
                    || !evneLor.genericFragment.isFragmentVisible())) {
                if (evneLor.mAtmosphereDelegate != null) {
                    Logger2.logVerbose("HomeAtmosphereEvneLor", "onReady game is running, current fragment is not selected, do nothing");
                } else {
                    Logger2.logVerbose("HomeAtmosphereEvneLor", "onReady game is not running, current fragment is not selected, close");
                    evneLor.close();
                }
                StatsReporter.report("page_homeselect", 19999, "gamebiz_onready", "frag_not_vis", "", null);
            } else if (evneLor.mAtmosphereDelegate != null) {
                Logger2.logVerbose("HomeAtmosphereEvneLor", "onReady game is running, current fragment is selected, show");
                evneLor.show();
                StatsReporter.report("page_homeselect", 19999, "gamebiz_onready", "game_running", "", null);
            } else if ((!TextUtils.isEmpty(bundleUrl) || !TextUtils.isEmpty(gameId)) && !CoolAtmosphere.gameStarted) {
                Logger2.logVerbose("HomeAtmosphereEvneLor", "onReady game is not running, current fragment is selected, prepare game");
                // Inside the active window the start is counted. Outside it, the game is still
                // prepared as an uncounted preload, unless CoolAtmosphere.inactiveDateStopped is
                // set, in which case the evnelor closes.
                if (evneLor.inActiveDate()) {

                    Logger2.logVerbose("HomeAtmosphereEvneLor", "onReady inActiveDate prepare for show");

                    // Only a start inside the active date window counts as an occurrence. These
                    // keys must match SP_NAME and SP_KEY_OCCURS in the evnelor.
                    int currentOccurs = LoginHelper.getInt("home_atmos", evneLor.mGameName + "_occurs_number", 0);
                    // Example: a stored count of 1 becomes 2; with occurrencesNumber 2, the next
                    // isOkToShow sees 2 >= 2 and reports occur_limit.
                    LoginHelper.putInt("home_atmos", evneLor.mGameName + "_occurs_number", currentOccurs + 1);
                    evneLor.doPrepareGame(bundleUrl, gameId);
                    StatsReporter.report("page_homeselect", 19999, "gamebiz_onready", "to_do_prepare", "", null);
                } else if (!CoolAtmosphere.inactiveDateStopped) {
                    Logger2.logVerbose("HomeAtmosphereEvneLor", "onReady not inActiveDate, prepare for preload");
                    evneLor.doPrepareGame(bundleUrl, gameId);
                    StatsReporter.report("page_homeselect", 19999, "gamebiz_onready", "to_do_prepare", "for_preload", null);
                } else {
                    Logger2.logVerbose("HomeAtmosphereEvneLor", "onReady not inActiveDate, already preloaded, close");
                    evneLor.close();
                    StatsReporter.report("page_homeselect", 19999, "gamebiz_onready", "already_prepared", "", null);
                }
            } else {
                Logger2.logVerbose("HomeAtmosphereEvneLor", "onReady other cases close evnelor");
                evneLor.close();
                StatsReporter.report("page_homeselect", 19999, "gamebiz_onready", "other_case", "", null);
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("HomeAtmosphereEvneLor", e);
            HomeUtils.increaseCrashTimes("home_atmos");
            evneLor.close();
        }
    }

    @Override
    public void onRemove(boolean withAnim) {

        Logger2.logVerbose("HomeAtmosphereEvneLor", "HomeAtmosphereEvneLor onRemove");

        // closeMe destroys the delegate and closes, and the pending timeout is then cancelled so
        // it cannot run closeMe again after removal.
        super.onRemove(withAnim);
        evneLor.closeMe();
        evneLor.mHandler.removeCallbacks(evneLor.mOutOfTimeRunnable);
    }

    @Override
    public void onWaiting() {
        super.onWaiting();

        // A live delegate is only paused and made invisible, so a later onReady can show it again.
        // With no delegate but gameStarted set, the evnelor is torn down instead.
        if (evneLor.mAtmosphereDelegate != null) {
            Logger2.logVerbose("HomeAtmosphereEvneLor", "HomeAtmosphereEvneLor onWaiting hide");
            evneLor.hide();
        } else if(CoolAtmosphere.gameStarted){
            Logger2.logVerbose("HomeAtmosphereEvneLor", "HomeAtmosphereEvneLor onWaiting close");
            evneLor.closeMe();
            evneLor.mHandler.removeCallbacks(evneLor.mOutOfTimeRunnable);
        } else {
            Logger2.logVerbose("HomeAtmosphereEvneLor", "HomeAtmosphereEvneLor onWaiting do nothing");
        }
    }

    @Override
    public ViewGroup getContainer() {
        // Null until the evnelor's onGameContainerCreated has run.
        return evneLor.mGameContainer;
    }
}
