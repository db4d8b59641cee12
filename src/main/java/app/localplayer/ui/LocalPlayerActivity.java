/*
 * Base activity for the local player that forwards Android lifecycle and input callbacks to a
 * player controller supplied by the subclass. onCreate inflates the subclass layout, finds its
 * containers, calls initPlayer, posts a create notification on the player bus and hands the intent
 * to handleIntent. Live instances are tracked in LocalPlayerActivityRegistry by hashCode from
 * onCreate until onDestroy. The subclass must return a non-null controller from
 * getPlayerController, since the back, key, configuration and focus handlers call it without a
 * null check.
 */
package app.localplayer.ui;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.common.helpers.MiscUtils;
import app.localplayer.util.PlayerHelper;
import app.player.listener.LocalPlayerHost;
import app.core.plugin.runtime.PlaybackLifecycleTarget;
import app.core.debug.api.config.DebugConfig;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.lang.ref.WeakReference;

public abstract class LocalPlayerActivity extends AppCompatActivity implements LocalPlayerHost {
    public ViewGroup playerContainer;
    public ViewGroup overlayContainer;

    public ViewGroup getOverlayContainer() {
        return overlayContainer;
    }

    @Override
    public boolean enterPictureInPictureMode(PictureInPictureParams params){
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[enterPictureInPictureMode]----");
        return super.enterPictureInPictureMode(params);
    }

    @Override
    public void onBackPressed() {
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onBackPressed]----");
        // The controller gets the back press first; only if it returns false does the default back
        // handling run.
        if(getPlayerController().onBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onConfigurationChanged]----");
        getPlayerController().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In debug builds, StrictMode logs leaked activities, registrations and closables; the
        // policy is set before super.onCreate so it covers the whole creation.
        if(DebugConfig.isDebug()){
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectActivityLeaks()
                    .detectLeakedRegistrationObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build());
        }
        super.onCreate(savedInstanceState);
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onCreate]----");
        // Only a non-finishing instance is registered, keyed by its hashCode and held weakly, so
        // the registry does not keep a destroyed activity alive.
        if (!isFinishing()) {
            LocalPlayerActivityRegistry.activityRefs.put(hashCode(), new WeakReference<>(this));
            Log.e("yk_local_player_ref", "onActivityCreate hash: " + hashCode());
        }
        // Order matters: the layout must be set before the container lookups, and the containers
        // exist before initPlayer runs.
        setContentView(getLayoutResId());
        playerContainer = findViewById(getPlayerContainerId());
        overlayContainer = findViewById(getOverlayContainerId());
        initPlayer();
        // The create notification is posted only if initPlayer left a bus to post on.
        if(getPlayerEventBus() != null){
            MiscUtils.postEvent("kubus://activity/notification/on_activity_create", getPlayerEventBus());
        }
        // onNewIntent also routes here, so a first launch and a relaunch with new data take the
        // same path.
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same hashCode key as onCreate; if the instance was never registered, this
        // removes nothing.
        LocalPlayerActivityRegistry.activityRefs.remove(hashCode());
        Log.e("yk_local_player_ref", "onActivityDestroy: hash=" + hashCode());
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onDestroy]----");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onKeyDown]----keyCode="+keyCode);
        // Unconsumed keys go to super, so Activity's own onKeyDown handling still runs.
        if(getPlayerController().onKeyDown(keyCode, event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onMultiWindowModeChanged]----");
        // Unlike the other forwarding handlers, this one tolerates a null controller.
        if(getPlayerController()!=null) {
            getPlayerController().setMultiWindowMode(isInMultiWindowMode);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onNewIntent]----data:"+ intent.getData());
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onPause]----");
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onPictureInPictureModeChanged]---- "+isInPictureInPictureMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onResume]----");
    }

    @Override
    public void onStop() {
        super.onStop();
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onStop]----");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // super is not called, so only the controller reacts to focus changes.
        getPlayerController().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
       super.onMultiWindowModeChanged(isInMultiWindowMode,newConfig);
        PlayerHelper.logLocalPlayerError("--[lifeCle]--","----[onMultiWindowModeChanged]---- "+isInMultiWindowMode);

        EventBus eventBus = getPlayerEventBus();
        if (eventBus != null) {
            // The new multi-window state travels as the event's data, so listeners on the player
            // bus get the boolean directly.
            Event event = new Event("kubus://player/notification/on_multi_window_mode_changed");
            event.data = isInMultiWindowMode;
            eventBus.post(event);
        }
    }

    public abstract int getPlayerContainerId();
    public abstract int getOverlayContainerId();
    public abstract int getLayoutResId();
    public abstract void handleIntent(Intent intent);
    public abstract void initPlayer();
    public abstract PlaybackLifecycleTarget getPlayerController();
    public abstract EventBus getPlayerEventBus();
    public abstract ViewGroup getPlayerRootView();
}
