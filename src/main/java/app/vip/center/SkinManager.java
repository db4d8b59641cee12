/*
 * Caches the current skin name for VIP pages and tells registered listeners when it changes. The
 * first listener added registers a broadcast receiver for the change-skin action; removing the
 * last one unregisters it and resets to the default skin. On each broadcast, checkSkinChange
 * compares the provider's current skin with the cached name. It then either runs the change
 * dispatcher or resets the state and runs the recover task. Adding and removing listeners are
 * synchronized on the manager.
 */
package app.vip.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import app.evnelor.util.EvneLorUtils;
import c.q0.u2.api.app.SkinProvider;
import app.core.skin.impl.DefaultSkinProvider;
import app.core.vip.http.broadcast.BroadcastHelper;

import java.io.File;
import java.util.ArrayList;

public class SkinManager {

    public SkinProvider skinProvider;
    /**
     * defaultSkin true with currentSkin null means no custom skin is active; resetSkin restores
     * this pair.
     */
    public boolean defaultSkin = true;
    public String currentSkin;

    private SkinManager(SkinProvider provider) {
        skinProvider = provider;
    }

    public static class SingletonHolder {
        public static SkinManager instance = new SkinManager(DefaultSkinProvider.getInstance());
    }

    /** The same single manager, under the name most VIP pages read it by. */
    public static class Holder {
        public static final SkinManager INSTANCE = SingletonHolder.instance;
    }

    public final ArrayList<SkinChangeListener> listeners = new ArrayList<>();

    public BroadcastReceiver skinChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent == null) || (intent.getAction() == null)) {
                return;
            }
            if (("com.youku.skinmanager.action.changeskin".equals(intent.getAction()))) {
                checkSkinChange(new SkinChangedDispatcher(SkinManager.this)
                        , new RecoverDispatchTask(SkinManager.this));
            }
        }
    };

    public synchronized void addListener2(SkinChangeListener listener) {
        // The receiver is registered only when the list goes from empty to non-empty, so it is
        // registered at most once per listener cycle.
        if (listeners.size() == 0) {
            BroadcastHelper.Holder.instance.register(skinChangeReceiver, "com.youku.skinmanager.action.changeskin");
        }
        if (AppContextHolder.debug) {
            String message = "addListener() called with: listener = [" + listener + "]";
        }
        // A listener that is already present is not added again, so each listener gets one call
        // per dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void checkSkinChange(Runnable invokeListener, Runnable recoverDispatchTask) {
        // The skinProvider must be a DefaultSkinProvider or these casts throw. A new, non-empty
        // provider skin is adopted and listeners are notified; for example, cached null and
        // provider "red" set currentSkin to "red" and run the dispatcher.
        if (((DefaultSkinProvider) skinProvider).getCurrentSkin() != null && !((DefaultSkinProvider) skinProvider).getCurrentSkin().isEmpty() &&
                !android.text.TextUtils.equals(currentSkin, ((DefaultSkinProvider) skinProvider).getCurrentSkin())) {
            defaultSkin = false;
            currentSkin = ((DefaultSkinProvider) skinProvider).getCurrentSkin();
            invokeListener.run();
        } else {
            // The provider skin is empty or equals the cache; if no custom skin was ever adopted,
            // the state is reset and the recover task runs.
            if (defaultSkin) {
                resetSkin();
                recoverDispatchTask.run();
            } else {
                // A custom skin was active: if the provider still reports it, listeners are
                // notified again; if the provider now reports empty, for example cached "red" and
                // provider "", the state is reset and the task recovers.
                if (currentSkin != null && ((DefaultSkinProvider) skinProvider).getCurrentSkin() != null && !((DefaultSkinProvider) skinProvider).getCurrentSkin().isEmpty()) {
                    invokeListener.run();
                } else {
                    resetSkin();
                    recoverDispatchTask.run();
                }
            }
        }
    }

    /**
     * 首页顶部区域背景图的绝对地址,文件不存在时返回null
     */
    public String getHomeNavBgPath() {
        File file = new File(EvneLorUtils.buildHomeConfigPath("/home/", "home_nav_bg_l.png"));
        // Returns null when the image file is missing; callers must handle that case.
        if (!file.exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public synchronized void removeListener(SkinChangeListener listener) {
        listeners.remove(listener);
        // After the last listener leaves, the receiver is unregistered and the skin state cleared,
        // so the next first listener starts from the default skin.
        if (listeners.size() == 0) {
            BroadcastHelper.Holder.instance.unregister(skinChangeReceiver);
            resetSkin();
        }
    }

    public final void resetSkin() {
        defaultSkin = true;
        currentSkin = null;
    }

    public interface SkinChangeListener {
        void onSkinUnchanged();

        void onSkinChanged();

        /** The bottom navigation bar changed its look; listeners that style after it restyle. */
        default void onNavBarChanged() {
        }
    }
}
