/*
 * Tracks the device's fold state in one lazily created instance and sends FoldDeviceInfo updates
 * to registered FoldStateListener objects on the main thread. The constructor takes one of two
 * paths. On vivo, oppo, honor and xiaomi it uses a brand FoldingFeature. On other makers running
 * Android S or newer, a background task builds a reflective proxy for the platform
 * DeviceStateCallback. addListener must wait for that setup: until initialized is set, it stores
 * itself in pendingInitTask, and the setup task posts that call back to the main handler. Both
 * paths end in notifyListeners, either through defaultCallback from the strategy or through
 * applyFoldState from the proxy.
 */
package app.fold.manager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.fold.callback.EmptyFoldCallback;
import app.fold.callback.FoldStateListener;
import app.fold.core.FoldGlobals;
import c.a.foldscreen.feature.DefaultFoldingFeature;
import c.a.foldscreen.feature.FoldingFeature;
import c.a.foldscreen.feature.HonorFoldingFeature;
import c.a.foldscreen.feature.OppoFoldingFeature;
import c.a.foldscreen.feature.VivoFoldingFeature;
import c.a.foldscreen.feature.XiaomiFoldStrategy;
import app.login.base.api.config.FoldConstants;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.ui.helper.AppHelper;

import com.alibaba.responsive.fold.FoldDeviceInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class FoldStateManager {
    /**
     * Holds the deferred addListener call while setup is still running; the setup task's finally
     * block posts it once initialized is true. Only the latest deferred call is kept.
     */
    public Runnable pendingInitTask;
    /**
     * volatile so that other threads see a fully built instance after the unlocked null check in
     * getInstance.
     */
    public volatile static FoldStateManager instance;
    /**
     * Copy-on-write so the main-thread loop in notifyListeners can iterate while addListener adds
     * from another thread.
     */
    public CopyOnWriteArrayList<FoldStateListener> listeners = new CopyOnWriteArrayList<FoldStateListener>();
    /**
     * Handed to every strategy by createStrategy; brand strategies report through it, and it only
     * forwards to notifyListeners.
     */
    public EmptyFoldCallback defaultCallback = new EmptyFoldCallback() {
        @Override
        public void onFoldChanged(FoldDeviceInfo deviceInfo) {
            notifyListeners(deviceInfo);
        }
    };
    public FoldingFeature foldStrategy;
    /**
     * Gate for addListener. It is set at once for brand strategies. On the proxy path it is set
     * only after the background setup finishes, even when that setup threw.
     */
    public boolean initialized;
    /**
     * These four are filled by the background setup through reflection: the
     * DeviceStateManagerGlobal instance, the proxy callback, and the register and unregister
     * methods. They stay null if a lookup before them throws.
     */
    public Object deviceStateManager;
    public Object deviceStateCallback;
    public Method registerMethod;
    public Method unregisterMethod;
    /**
     * Last state sent by applyFoldState; each platform callback is compared against it so an
     * unchanged state is not sent again.
     */
    public FoldDeviceInfo foldInfo;
    public boolean supported;
    public boolean brandSupported;
    /**
     * Values of the framework config_foldedDeviceStates array. It is null when the lookup failed
     * or never ran, and then the proxy ignores state changes.
     */
    public int[] foldedDeviceStates;
    public boolean observerEnabled;
    /**
     * Refreshed by updateScreenInfo; maxScreenWidth only grows, keeping the widest real width seen
     * so far.
     */
    public int screenWidth;
    public int screenHeight;
    public int physicalWidth;
    public int physicalHeight;
    public int maxScreenWidth;

    public static FoldStateManager getInstance() {
        // Double-checked locking: once the instance exists, callers skip the lock entirely.
        if (instance == null) {
            synchronized (FoldStateManager.class) {
                if (instance == null) {
                    instance = new FoldStateManager();
                }
            }
        }
        return instance;
    }

    public FoldStateManager() {
        // The brand flag is worked out before the early returns, so it is set even when the
        // feature switch is off.
        supported = app.base.api.config.LoginHelper.isFoldFeatureOn();
        String manufacturer = Build.MANUFACTURER;
        // The maker name is lowercased before comparing; a null maker becomes "default", which
        // matches no brand, so brandSupported ends false.
        if (TextUtils.equals("vivo", manufacturer != null ? manufacturer.toLowerCase() : "default")) {
            brandSupported = true;
        } else {
            String manufacturer1 = Build.MANUFACTURER;
            if (TextUtils.equals("oppo", manufacturer1 != null ? manufacturer1.toLowerCase() : "default")) {
                brandSupported = true;
            } else {
                String manufacturer2 = Build.MANUFACTURER;
                if (TextUtils.equals("honor", manufacturer2 != null ? manufacturer2.toLowerCase() : "default")) {
                    brandSupported = true;
                } else {
                    String manufacturer3 = Build.MANUFACTURER;
                    if (TextUtils.equals("xiaomi", manufacturer3 != null ? manufacturer3.toLowerCase() : "default")) {
                        brandSupported = true;
                    } else {
                        brandSupported = false;
                    }
                }
            }
        }

        if (!supported) {
            return;
        }

        // Below Android S neither path is set up, and initialized stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        try {
            Resources systemRes = Resources.getSystem();
            // If the framework lacks this array, the identifier is 0 and getIntArray throws; the
            // catch logs it and foldedDeviceStates stays null.
            int identifier = systemRes.getIdentifier("config_foldedDeviceStates", "array", "android");
            foldedDeviceStates = systemRes.getIntArray(identifier);
            if (FoldGlobals.foldEnabled && foldedDeviceStates != null) {
                int i = 0;
                while (i < foldedDeviceStates.length) {
                    if (i == 0) {
                        int foreverId = foldedDeviceStates[i];
                    } else if (i == foldedDeviceStates.length - 1) {
                        int closedId = foldedDeviceStates[i];
                    } else {
                        int halfFoldId = foldedDeviceStates[i];
                    }
                    i++;
                }
            }
        } catch (Throwable throwable) {
            AppHelper.logError("initSupportStates", throwable);
        }

        // A strategy is built here only to ask isSupported and is not stored in foldStrategy. This
        // local flag shadows the field of the same name.
        boolean supported = false;
        if (this.supported) {
            FoldingFeature strategy = createStrategy();
            supported = strategy.isSupported();
        }
        if (!supported) {
            return;
        }

        if (brandSupported) {
            // 厂商定制方案，不注册系统 DeviceStateCallback
            initialized = true;
        } else {
            // On other makers the manager starts not ready, so addListener defers itself until the
            // task below has resolved the platform classes.
            initialized = false;
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The hidden-API exemption is requested for both class descriptors before
                        // any reflective lookup on them.
                        AppHelper.exemptHiddenApi("Landroid/hardware/devicestate/DeviceStateManager$DeviceStateCallback", "Landroid/hardware/devicestate/DeviceStateManagerGlobal");
                        Class clazz = AppHelper.loadClassByName("android.hardware.devicestate.DeviceStateManagerGlobal");
                        Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
                        getInstanceMethod.setAccessible(true);
                        deviceStateManager = getInstanceMethod.invoke(null);
                        Class callbackClass = AppHelper.loadClassByName("android.hardware.devicestate.DeviceStateManager$DeviceStateCallback");
                        // The proxy implements the platform callback interface at run time, so the
                        // platform can call it without this code linking against that type.
                        deviceStateCallback = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{callbackClass}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // State changes are dropped while no listener is registered or the
                                // folded-states array is unknown.
                                if (listeners.size() > 0 && foldedDeviceStates != null) {
                                    String methodName = method.getName();
                                    if (TextUtils.equals(methodName, "onStateChanged") && args != null && args.length >= 1) {
                                        if (args[0] instanceof Integer) {
                                            // Only state value 2 sets the hover flag; any other
                                            // value clears it. applyFoldState still checks the
                                            // screen size before reporting.
                                            int newSate = (int) args[0];
                                            boolean hoverMode = newSate == 2;
                                            applyFoldState(FoldStateManager.this, hoverMode);
                                        }

                                    }
                                }
                                // equals answers by identity against the stored proxy, so the
                                // unregister call can match the callback registered earlier.
                                if (TextUtils.equals("equals", method.getName())) {
                                    return args != null && args[0] == deviceStateCallback;
                                }
                                // Other Object methods such as hashCode and toString run on this
                                // handler object, not on the proxy.
                                if (method.getDeclaringClass() == Object.class) {
                                    return method.invoke(this, args);
                                }
                                // The remaining callback methods return nothing, so null is an
                                // acceptable result for them.
                                return null;
                            }
                        });
                        // Register and unregister are only looked up here; the actual registration
                        // happens in addListener.
                        registerMethod = clazz.getDeclaredMethod("registerDeviceStateCallback", callbackClass, Executor.class);
                        registerMethod.setAccessible(true);

                        unregisterMethod = clazz.getDeclaredMethod("unregisterDeviceStateCallback", callbackClass);
                        unregisterMethod.setAccessible(true);

                    } catch (Throwable throwable) {
                        AppHelper.logError("init", throwable);
                    } finally {
                        // Runs whether setup succeeded or threw, so a deferred addListener is
                        // still replayed. On failure the reflective fields stay null when later
                        // passed to invokeMethodSafely.
                        synchronized (FoldStateManager.this) {
                            initialized = true;
                            if (pendingInitTask != null) {
                                Runnable task = pendingInitTask;
                                // The deferred addListener runs on the main thread, where
                                // initialized is now true, so it gets past the wait.
                                FoldGlobals.mainHandler.post(task);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Called from the proxy on the executor given at registration. Hover needs both state 2 and a
     * screen height equal to the physical width. For example, with physicalWidth 1812, state 2 and
     * a real height of 1812 give hover, while state 2 with height 2480 does not.
     */
    public static void applyFoldState(FoldStateManager manager, boolean hoverMode) {
        manager.updateScreenInfo();
        boolean newFoldedMode = hoverMode && manager.screenHeight == manager.physicalWidth;
        // Listeners hear only the first state and later flips of the hover result; foldStatus
        // becomes 2 for hover and 1 otherwise.
        if (manager.foldInfo == null || manager.foldInfo.isHovered() != newFoldedMode) {
            if (manager.foldInfo == null) {
                manager.foldInfo = new FoldDeviceInfo();
            }
            manager.foldInfo.foldStatus = newFoldedMode ? 2 : 1;
            manager.notifyListeners(manager.foldInfo);
        }
    }

    /**
     * Posts to the main handler, so listeners run on the main thread whatever thread reported the
     * change.
     */
    public void notifyListeners(FoldDeviceInfo deviceInfo) {
        FoldGlobals.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listeners.size() > 0 && deviceInfo != null) {
                        // A zero product means the sizes were never measured, so they are read now
                        // before being copied in.
                        if (physicalWidth * physicalHeight == 0) {
                            updateScreenInfo();
                        }
                        deviceInfo.physicalWidth = physicalWidth;
                        deviceInfo.physicalHeight = physicalHeight;
                        deviceInfo.maximumPhysicalWidth = maxScreenWidth;
                        // The fold zone is half the physical width by integer division (1812 gives
                        // 906) and spans the physical height.
                        deviceInfo.foldZoneHeight = physicalWidth / 2;
                        deviceInfo.foldZoneWidth = physicalHeight;
                        // Each listener gets deviceInfo.clone() rather than the shared object. An
                        // exception from one listener ends the loop, so later listeners miss that
                        // update.
                        for (FoldStateListener listener : listeners) {
                            listener.onFoldStateChanged(deviceInfo.clone());
                        }
                    }
                } catch (Exception e) {
                    AppHelper.logError("callbackFoldStateChange", e);
                }
            }
        });
    }

    /**
     * A null maker becomes "uknow", which, like any unlisted maker, falls through to
     * DefaultFoldingFeature; every strategy reports through defaultCallback.
     */
    public final FoldingFeature createStrategy() {
        FoldingFeature foldStrategy = null;
        String manufacturer = Build.MANUFACTURER;
        manufacturer = manufacturer != null ? manufacturer.toLowerCase() : "uknow";
        switch (manufacturer) {
            case "vivo":
                foldStrategy = (new VivoFoldingFeature(defaultCallback));
                break;
            case "oppo":
                foldStrategy = (new OppoFoldingFeature(defaultCallback));
                break;
            case "xiaomi":
                foldStrategy = (new XiaomiFoldStrategy(defaultCallback));
                break;
            case "honor":
                foldStrategy = (new HonorFoldingFeature(defaultCallback));
                break;
            default:
                break;
        }
        if (foldStrategy == null) {
            foldStrategy = new DefaultFoldingFeature(defaultCallback);
        }
        return foldStrategy;
    }

    /**
     * Takes the current size from getRealMetrics, which includes system decorations, and the panel
     * size from the display mode. Without a WindowManager or display the fields keep their old
     * values. An exception partway through is logged and can leave only some fields updated.
     */
    public final void updateScreenInfo() {
        try {
            WindowManager wm = (WindowManager) DebugConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm == null ? null : wm.getDefaultDisplay();
            if (display == null) {
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            maxScreenWidth = Math.max(maxScreenWidth, screenWidth);
            Display.Mode mode = display.getMode();
            physicalWidth = mode.getPhysicalWidth();
            physicalHeight = mode.getPhysicalHeight();
        } catch (Exception e) {
            AppHelper.logError("initScreenInfo", e);
        }
    }

    /**
     * Re-reads the feature switch on every call, so once it is off, new listeners are ignored.
     */
    public void addListener(FoldStateListener listener) {
        supported = app.base.api.config.LoginHelper.isFoldFeatureOn();
        observerEnabled = app.core.device.api.util.DeviceUtils.isSmallScreen();
        if (!supported) {
            return;
        }

        // On oppo the wait is skipped. Elsewhere an uninitialized manager stores this call and
        // returns. The lock with its re-check pairs with the setup task's finally block: either
        // this call is stored before that block posts it, or it sees initialized as true.
        if (!initialized) {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.equals("oppo", manufacturer != null ? manufacturer.toLowerCase() : "default")) {
                synchronized (this) {
                    if (!initialized) {
                        pendingInitTask = (new Runnable() {
                            @Override
                            public void run() {
                                addListener(listener);
                            }
                        });
                        return;
                    }
                }
            }
        }

        // Adding the same listener twice keeps one entry, but the refresh below still runs again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        // On the brand path, a fresh strategy replaces foldStrategy and refreshFoldState pushes
        // the current state through defaultCallback. On the proxy path, a background task
        // unregisters the callback before registering it, so a repeat call does not register it
        // again without removing it first.
        if (brandSupported) {
            foldStrategy = createStrategy();
            foldStrategy.refreshFoldState();
        } else {
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    AppHelper.invokeMethodSafely(unregisterMethod, deviceStateManager, deviceStateCallback);
                    AppHelper.invokeMethodSafely(registerMethod, deviceStateManager, deviceStateCallback, FoldConstants.executor);
                }
            });
        }
    }
}
