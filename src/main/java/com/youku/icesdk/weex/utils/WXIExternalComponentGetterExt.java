package com.youku.icesdk.weex.utils;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import c.i0.o0.j_2;

import com.taobao.weex.ui.IExternalComponentGetter;
import com.taobao.weex.ui.component.WXComponent;

import java.util.List;

public class WXIExternalComponentGetterExt implements IExternalComponentGetter {
    /**
     * action is used as an intent action and type as the component type. The first service in this
     * app's own package that handles the action is loaded and asked for the component. The result
     * is null when there is no context, the action is empty, no service matches, or loading fails.
     */
    public static Class<? extends WXComponent> getExternalComponentClass(String action, String type, j_2 weexInstance) {
        List<ResolveInfo> queryIntentServices;
        if (DebugConfig.getAppContext() == null) {
            return null;
        }
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        // Limiting resolution to this package keeps services from other apps out of the lookup.
        intent.setPackage(DebugConfig.getAppContext().getPackageName());
        queryIntentServices = DebugConfig.getAppContext().getPackageManager().queryIntentServices(intent, 4);
        if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
            ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
            if (serviceInfo != null && serviceInfo.name != null) {
                try {
                    // The service class needs an accessible no-arg constructor and must implement
                    // IExternalComponentGetter. Any load, cast or instantiation error is caught
                    // and yields null.
                    return ((IExternalComponentGetter) DebugConfig.getAppContext().getClassLoader().loadClass(serviceInfo.name).newInstance()).getExternalComponentClass(type, weexInstance);
                } catch (Throwable th) {
                    th.printStackTrace();
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    @Override // com.taobao.weex.ui.IExternalComponentGetter
    public Class<? extends WXComponent> getExternalComponentClass(String type, j_2 weexInstance) {
        // The type name doubles as the intent action, so the service must declare an action equal
        // to the component type.
        return getExternalComponentClass(type, type, weexInstance);
    }
}
