/*
 * Attaches a CoolAtmosphere overlay to the root view of a home fragment's activity and drives its
 * play, pause and visibility from fragment lifecycle events on the page event bus.
 * setDelegatedContainer registers for events and then builds the atmosphere once: prepare, play,
 * then an optional preload controller that a remote config flag gates. Detach and pause events
 * pause the overlay. Resume plays it only when the fragment is visible and selected, and page
 * selection toggles both playback and visibility. Every handler except the destroy one catches its
 * own exceptions, logs them and bumps the "home_atmos" crash counter.
 */
package com.youku.v2.home.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.home.atmosphere.CoolAtmosphere;
import app.home.atmosphere.MpPreloadController;
import app.home.util.HomeUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.util.Map;

public class HomeAtmosphereDelegate implements IDelegate<GenericFragment> {

    public GenericFragment fragment;

    public CoolAtmosphere atmosphere;
    public String bundleUrl;
    public String encryptKey;
    public String token;
    public CoolAtmosphere.GameListener listener;

    /**
     * Stays null when the config flag is off or setup fails, so destroy checks it before
     * unsubscribing.
     */
    public MpPreloadController preloadController;

    public HomeAtmosphereDelegate(CoolAtmosphere.GameListener listener, String bundleUrl, String encryptKey, String token) {
        this.listener = listener;
        this.bundleUrl = bundleUrl;
        this.encryptKey = encryptKey;
        this.token = token;
    }

    /**
     * Either field can be null here: the atmosphere is never built when the root view is not a
     * ViewGroup or creation threw.
     */
    public void destroy() {
        try {
            if (atmosphere != null) {
                atmosphere.destroy();
            }
            if (preloadController != null) {
                preloadController.unsubscribe(null);
            }
        } catch (Exception e){
            Logger2.logException(e, "HomeAtmosphereDelegate.destroy: " + e.getMessage());
            HomeUtils.increaseCrashTimes("home_atmos");
        }

    }

    /**
     * Precondition: atmosphere is non-null; the only shown caller invokes this right after
     * creating and starting it. The lookup defaults to "1", so preloading runs unless the config
     * returns another value.
     */
    public final void setupPreload(GenericFragment fragment) {
        if (!"1".equals(OrangeConfigImpl.a.a("interactive_android_orange", "enable_fetch_home_data", "1"))) {
            return;
        }
        preloadController = new MpPreloadController(fragment);

        // The host is installed before the game instance is read and handed to the controller as
        // its pipeline config.
        atmosphere.setHost(new HomeAtmosphereDelegate$GameHostImpl(this));

        preloadController.pipelineConfig = atmosphere.getGameInstance();
    }

    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        this.fragment = fragment;
        // Registration comes before creation, so lifecycle events (including destroy) still arrive
        // when building the atmosphere fails.
        fragment.getPageContext().getEventBus().register(this);
        try {
            // The null guard keeps a repeated call from stacking a second overlay on the root
            // view.
            if (atmosphere == null) {
                Activity activity = fragment.getPageContext().getBaseContext().getActivity();
                // A host activity that is not a GenericActivity throws ClassCastException here,
                // which the catch below logs and counts.
                View parentView = ((GenericActivity)activity).getRootView();
                if (parentView instanceof ViewGroup) {
                    atmosphere = new CoolAtmosphere(fragment.getActivity(), (ViewGroup) parentView,
                            bundleUrl, listener, 0, encryptKey, token);
                    atmosphere.prepare();
                    atmosphere.play();
                    setupPreload(fragment);
                }
            }
        } catch (Exception e){
            Logger2.logException(e, "HomeAtmosphereDelegate.setDelegatedContainer: " + e.getMessage());
            HomeUtils.increaseCrashTimes("home_atmos");
        }

    }

    /**
     * Tears down the overlay, leaves the page bus and drops the fragment reference; only destroy
     * guards its own exceptions.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void finalize(Event event) {
        destroy();
        fragment.getPageContext().getEventBus().unregister(this);
        fragment = null;
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_detach")
    public void setFragmentDetach(Event event) {
        if (DebugConfig.isDebug()){
            Logger2.logVerbose("HomeAtmosphereDelegate", "setFragmentDetach...");
        }

        try {
            if (atmosphere != null){
                atmosphere.pause();
            }
        } catch (Exception e){
            Logger2.logException(e, "HomeAtmosphereDelegate.setFragmentDetach: " + e.getMessage());
            HomeUtils.increaseCrashTimes("home_atmos");
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_page_selected")
    public void setFragmentPageSelected(Event event) {
        if (DebugConfig.isDebug()){
            Logger2.logVerbose("HomeAtmosphereDelegate", "setFragmentHiddenChanged...");
        }

        try {
            // Events whose data is not a Map holding a Boolean under "isSelected" are ignored
            // without touching the overlay.
            if (event != null && event.data != null && event.data instanceof Map) {
                Object selected = ((Map)event.data).get("isSelected");
                if (!(selected instanceof Boolean)) return;
                boolean isSelected = (Boolean) selected;
                if (atmosphere != null){
                    if (isSelected){
                        atmosphere.play();
                        atmosphere.setGameVisible(true);
                    } else {
                        atmosphere.pause();
                        atmosphere.setGameVisible(false);
                    }
                }
            }
        } catch (Exception e){
            Logger2.logException(e, "HomeAtmosphereDelegate.setFragmentPageSelected: " + e.getMessage());
            HomeUtils.increaseCrashTimes("home_atmos");
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause")
    public void setFragmentPause(Event event) {
        if (DebugConfig.isDebug()){
            Logger2.logVerbose("HomeAtmosphereDelegate", "setFragmentPause...");
        }

        try{
            if (atmosphere != null){
                atmosphere.pause();
            }
        } catch (Exception e){
            Logger2.logException(e, "HomeAtmosphereDelegate.setFragmentPause: " + e.getMessage());
            HomeUtils.increaseCrashTimes("home_atmos");
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void setFragmentResume(Event event) {
        if (DebugConfig.isDebug()){
            Logger2.logVerbose("HomeAtmosphereDelegate", "setFragmentResume...");
        }

        try{
            // Example: resumed while visible but unselected, the first branch matches and nothing
            // plays. With a null fragment the else branch runs and the overlay plays.
            if (fragment != null && (!fragment.isFragmentVisible() || !fragment.isSelected()) ){
                // fragment 不可见或未被选中
            } else {
                if (atmosphere != null){
                    atmosphere.play();
                }
            }
        } catch (Exception e){
            Logger2.logException(e, "HomeAtmosphereDelegate.setFragmentResume: " + e.getMessage());
            HomeUtils.increaseCrashTimes("home_atmos");
        }
    }

}
