/*
 * Process-wide registry that maps each register type to the NavCallback module serving it and
 * resolves the module for the pay runtime's current register type. Modules are added through
 * registerModule. getCurrentModule looks them up by PayActionManager's register type. When that
 * type is unset, nothing is registered, or the type has no module, it records a
 * PAY_USER_REGIEST_ERROR and returns null.
 */
package pay.weex.bridge;

import app.pay.trade.PayActionManager;

import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.util.PayException;

import java.util.ArrayList;
import java.util.HashMap;

import pay.module.NavCallback;
import pay.util.PayUtils;

/**
 * *注册、缓存用户实现的接口的class
 */
public class PayModuleRegistry {

    /**
     * Keyed by each module's registerType and filled only through registerModule.
     */
    public HashMap<PayRegiestConstant, NavCallback> modules;

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully
     * constructed registry.
     */
    public static volatile PayModuleRegistry instance = null;

    public PayModuleRegistry() {
        new ArrayList();
        modules = new HashMap<PayRegiestConstant, NavCallback>();
    }

    public static PayModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (PayModuleRegistry.class) {
                if (instance == null) {
                    instance = new PayModuleRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 注册PayJsBridge
     */
    public void registerModule(NavCallback module) {

        // Null modules and modules with a null registerType are ignored. A second module for a
        // type already present is dropped, so the first registration wins.
        if (module == null) {
            return;
        }
        try {
            PayUtils.logInfoSdk("", "=====当前module为  " + module);
            if (modules != null) {
                if (modules.size() > 0) {
                    if (modules.containsKey(module.registerType))
                        return;
                }
                if (module.registerType != null)
                    modules.put(module.registerType, module);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * get当前正在支付的用户实现的PayJsBridge接口的class
     */
    public PayJsBridge getCurrentModule() {

        try {
            // No register type means the runtime was never set up, for example by ComicPayView's
            // constructor, so no module can be chosen.
            if (PayActionManager.PayControllerHolder.PayRuntimeInstance.getRegisterType() == null) {
                PayException.getInstance().setExceptionMsg("注册失败,不能使用会员支付相关操作，请申请会员注册服务", PayException.PayExceptionCode.PAY_USER_REGIEST_ERROR);
                return null;
            }
            if (modules == null || modules.size() <= 0) {
                PayException.getInstance().setExceptionMsg("注册失败,需要配置setPayWeexModule", PayException.PayExceptionCode.PAY_USER_REGIEST_ERROR);
                return null;
            }
            // The module is returned only when one exists for the exact current type. Otherwise
            // the missing type is recorded and null is returned after the try.
            if (PayActionManager.PayControllerHolder.PayRuntimeInstance.getRegisterType() != null && modules.get(PayActionManager.PayControllerHolder.PayRuntimeInstance.getRegisterType()) != null) {
                return modules.get(PayActionManager.PayControllerHolder.PayRuntimeInstance.getRegisterType());
            } else {
                PayException.getInstance().setExceptionMsg("当前user：" + PayActionManager.PayControllerHolder.PayRuntimeInstance.getRegisterType() + " 需要配置setRegiestType", PayException.PayExceptionCode.PAY_USER_REGIEST_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
