/*
 * Holds a single shared PayManager that tracks Weex pages, which page is current, and a Builder
 * that wires a navigation module and a result observer into PayModuleRegistry and PayActionManager
 * under one PayRegiestConstant key. Callers obtain the manager with getInstance, add pages with
 * registerInstance, and pick the current one by Activity with bindActivity. unbindActivity undoes
 * this: it drops the page, destroys the current page if it belongs to that Activity, and removes
 * the Builder's observer and module entries from both registries. Failures are reported through
 * PayException rather than thrown.
 */
package pay.router;

import android.app.Activity;

import app.pay.trade.PayActionManager;
import app.pay.trade.PayActionObserver;
import app.weex.core.WeexInstance;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.util.PayException;
import pay.module.NavCallback;
import pay.weex.bridge.PayModuleRegistry;
import pay.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PayManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * constructed manager to another thread.
     */
    public static volatile PayManager instance;
    /**
     * Pages added by registerInstance without duplicates; bindActivity and unbindActivity find
     * entries by comparing each page's context with the Activity by identity.
     */
    public ArrayList<WeexInstance> instances = new ArrayList<>();

    /**
     * unbindActivity reads this Builder's registerType and module to remove their registry
     * entries, then sets it to null.
     */
    public Builder builder;
    public WeexInstance currentInstance;

    /**
     * Setters register as a side effect, so call order matters: a module set before the type gets
     * the type copied in later by setRegisterType, and a type set first is copied into the module
     * by setModule.
     */
    public static class Builder {
        public PayRegiestConstant registerType;
        public PayActionObserver callback;
        public NavCallback module;



        /**
         * Copies any registerType already set into the module before registering it, so the
         * registry can key the module by that type.
         */
        public Builder setModule(NavCallback module) {
            this.module = module;
            try {
                if (registerType != null) module.registerType = registerType;
                PayModuleRegistry.getInstance().registerModule(module);
            }catch (Exception e){
                e.printStackTrace();
                PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.SDK_INIT_ERROR);
            }
            return this;
        }

        /**
         * Registers under whatever registerType holds now, which is null if setRegisterType has
         * not run yet; setRegisterType then registers the stored callback again under the new key.
         */
        public Builder setCallback(PayActionObserver callback) {
            try {
                this.callback = callback;
                PayActionManager.Holder.instance.putObserver(registerType, callback);
            }catch (Exception e){
                e.printStackTrace();
                PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.SDK_INIT_ERROR);
            }
            return this;
        }

        public Builder setRegisterType(PayRegiestConstant registerType) {
            try {
                this.registerType = registerType;


                if (module != null) {
                    module.registerType = registerType;
                    PayModuleRegistry.getInstance().registerModule(module);

                }
                // Runs even when no callback was set, so the observer stored for this type may be
                // null.
                PayActionManager.Holder.instance.putObserver(registerType, callback);
            }catch (Exception e){
                PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.SDK_INIT_ERROR);
            }
            return this;
        }


        /**
         * Copies module and registerType but not callback, so the copy has no observer until
         * setCallback is called on it; null is returned only if construction throws.
         */
        public Builder copy() {
            Builder builder=null;
            try {
                builder = new Builder();
                builder.module = this.module;
                builder.registerType = this.registerType;
            }catch (Exception e){
                e.printStackTrace();
            }
            return builder;
        }
    }

    public static  PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves currentInstance unchanged when the Activity is null or no registered page has it as
     * its context.
     */
    public  void bindActivity(Activity activity) {
        try {
            if (activity == null || instances == null) return;
            for (WeexInstance instance : instances) {
                if (instance.context != null && instance.context == activity) {
                    currentInstance = instance;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.SDK_INIT_ERROR);

        }
    }

    public  void unbindActivity(Activity activity) {
        if (activity != null) {
            for (WeexInstance instance : instances) {
                if (instance.context != null && instance.context == activity) {
                    instances.remove(instance);
                    // Stopping after the first removal is required, because continuing a for-each
                    // loop over an ArrayList after removing from it throws
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        // Runs whether or not a page was removed above, so a current page for this Activity is
        // destroyed even if it was never in the list.
        if (currentInstance != null && currentInstance.context == activity) {
            currentInstance.destroy();
        }
        if (builder != null) {
            // 移除当前注册类型的回调，未设置类型时移除默认类型的回调
            PayActionManager actionManager = PayActionManager.Holder.instance;
            PayRegiestConstant registerType = builder.registerType;
            HashMap<PayRegiestConstant, PayActionObserver> observers = actionManager.observers;
            if (observers != null) {
                // With no type set, the observer stored under the action manager's default type is
                // removed instead.
                if (registerType != null) {
                    observers.remove(registerType);
                } else {
                    observers.remove(actionManager.defaultRegisterType);
                }
            }
            PayModuleRegistry moduleFactory = PayModuleRegistry.getInstance();
            NavCallback module = builder.module;
            if (module != null) {
                try {
                    PayUtils.logInfoSdk("", "=====当前remove module为  " + module);
                    HashMap<PayRegiestConstant, NavCallback> modules = moduleFactory.modules;
                    // The module entry is removed by the module's own registerType, which matches
                    // the Builder's only when the setters copied it in.
                    if (modules != null && modules.size() > 0 && moduleFactory.modules.containsKey(module.registerType)) {
                        moduleFactory.modules.remove(module.registerType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared on every call, even when the Activity matched nothing, so the Builder must be
        // set up again before its registrations can be undone.
        builder = null;
        currentInstance = null;
    }

    public  void registerInstance(WeexInstance instance) {
        try {
            if (instance != null && !instances.contains(instance)) {
                instances.add(instance);
            }

            if (instance==null||instance.context == null) {
                PayException.getInstance().setExceptionMsg("pay sdk  init wxsdkinstance  is null",PayException.PayExceptionCode.WEEX_ERROR);
            }
            // Assigned even when the argument is null or has no context; the error above is only
            // recorded, not used to stop.
            currentInstance = instance;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
