/*
 * Exposes a JavaScript bridge object named "Native" whose nativeMethod entry point lets web pages
 * run BaseJsMethod handlers. The caller either names the handler class, or the class is found by
 * scanning the ServiceLoader-discovered classes for a public method with the operation's name that
 * takes one JSONObject. Each call builds a fresh handler, gives it this host, the callback name
 * and the request id, and invokes that method reflectively. A call that lacks a permission its
 * method requires is parked in the pending fields and replayed by setup. Activity and permission
 * results reach only the handler invoked most recently, and each outcome is reported as a success
 * or failure event.
 */
package com.hihonor.hm.h5.container.js;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.h5.container.core.internal.utils.AppInfoHelper;
import app.common.helpers.MiscUtils;
import app.h5.container.internal.H5Logger;
import app.platform.core.base.utils.ContextHolder;
import support.core.permission.PermissionRequester;
import webview.jsbridge.BaseJsHost;
import webview.jsbridge.BaseJsMethod;
import webview.jsbridge.CallbackParams;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultJsObject extends BaseJsHost {
    private static final String TAG = "DefaultJsObject";
    public static final List<Class<? extends BaseJsMethod>> methodClasses;

    static {
        // Built once at class initialisation. ServiceLoader creates each registered BaseJsMethod
        // only so its class can be recorded; those instances are dropped, and nativeMethod creates
        // its own for each call. The list follows loader order, which decides which class wins
        // when two classes declare the same operation name.
        List<Class<? extends BaseJsMethod>> methods = new ArrayList<>();
        for (BaseJsMethod method : ServiceLoader.load(BaseJsMethod.class)) {
            methods.add(method.getClass());
        }
        methodClasses = methods;
    }
    /**
     * Holds the handlers whose reflective call returned normally. They are added under a lock on
     * this list and stay here until onDestroy, which takes its copy under the same lock.
     */
    public List<BaseJsMethod> activeMethods = new ArrayList<>();
    /**
     * Set just before each invocation, so activity and permission results go to the handler
     * invoked last, which is not necessarily the one that started the request.
     */
    public BaseJsMethod currentMethod;
    /**
     * Created lazily. Maps an operation name to the class found for it when no class name is
     * given.
     */
    public Map<String, Class<? extends BaseJsMethod>> classCache;
    /**
     * These fields hold the arguments of the one call waiting for permissions; a second parked
     * call overwrites the first.
     */
    public String pendingClazz;
    public String pendingOperation;
    public String pendingParams;
    public String pendingRequestId;
    public String pendingCallbackApi;

    @Override
    public String getName() {
        return "Native";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setup() {
        // Replays the parked call with its saved arguments, then clears them so that a later setup
        // does not run the call again.
        nativeMethod(pendingClazz, pendingOperation, pendingParams, pendingRequestId, pendingCallbackApi);
        pendingClazz = null;
        pendingOperation = null;
        pendingParams = null;
        pendingRequestId = null;
        pendingCallbackApi = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentMethod != null) {
            currentMethod.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        List<BaseJsMethod> methods;
        // Copies and clears the list under the lock, then calls each handler's onDestroy outside
        // it, so no handler's teardown runs while the list is locked.
        synchronized (activeMethods) {
            methods = new ArrayList<>(activeMethods);
            activeMethods.clear();
        }
        for (BaseJsMethod method : methods) {
            method.onDestroy();
        }
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (currentMethod != null) {
            currentMethod.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void callbackError(String callback, String requestId, String msg, int errorCode) {
        // Does nothing when the page gave no callback name or no web view is attached. Otherwise
        // it sends the message, error code and request id to that callback.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        if (getIWebView() == null) {
            return;
        }
        new CallbackParams(msg, errorCode, requestId, null).invokeJs(getIWebView(), callback, null);
    }

    public final void reportCallResult(boolean success, String operationName, String msg) {
        HashMap extParams = MiscUtils.newMap("js_name", operationName);
        if (!TextUtils.isEmpty(msg)) {
            extParams.put("exception_msg", msg);
        }
        // Reports one of two fixed event ids, chosen by success. The operation name goes under
        // js_name and, only when a message exists, the message goes under exception_msg.
        ContextHolder.reportEvent(success ? "885601011010" : "885601011011", extParams);
    }

    @JavascriptInterface
    public void nativeMethod(final String clazz, final String operationName, String params, String requestId,
        String callbackApi) {
        StringBuilder builder = MiscUtils.buildFields("nativeMethod: clazz:", clazz, ",operationName:",
            operationName, ",params:");
        MiscUtils.appendFields(builder, params, ",:requestId:", requestId, ",callback:");
        H5Logger.logInfo(TAG, builder.append(callbackApi).toString());
        Class clz = null;
        // Without a class name, the handler is found by operation name: first from the cache, then
        // by asking each discovered class for a public operationName(JSONObject) method, stopping
        // at the first class that has one. For example, "getApiVersion" resolves to AppMethods if
        // that class is registered.
        if (TextUtils.isEmpty(clazz)) {
            if (classCache == null) {
                classCache = new HashMap<>();
            }
            clz = classCache.get(operationName);
            if (clz == null) {
                for (Class<? extends BaseJsMethod> cls : methodClasses) {
                    try {
                        cls.getMethod(operationName, JSONObject.class);
                        clz = cls;
                        break;
                    } catch (Exception e) {
                        H5Logger.logInfo(TAG, MiscUtils.newBuilderWith("not find method ", operationName, " in ").append(cls.getName()).toString());
                    }
                }
                // The scan result is stored even when it is null.
                classCache.put(operationName, clz);
            }
            if (clz == null) {
                // Lookup failures use error code -5; JSON and invocation failures further down use
                // -1.
                callbackError(callbackApi, requestId, MiscUtils.joinMessage("find method ",
                    operationName, " fail."), -5);
                reportCallResult(false, operationName, "find class or method error.");
                return;
            }
        }
        try {
            if (clz == null && !(TextUtils.isEmpty(clazz))) {
                // Loads the named class without running its static initialisers. An unknown name
                // throws ClassNotFoundException, which the general catch turns into error -1.
                clz = Class.forName(clazz, false, DefaultJsObject.class.getClassLoader());
            }
            if (clz == null) {
                callbackError(callbackApi, requestId, "find class or method error.", -5);
                reportCallResult(false, operationName, "find class or method error.");
                return;
            }
            // A class that is not a BaseJsMethod is rejected by throwing InstantiationException,
            // which also ends in error -1.
            if (!BaseJsMethod.class.isAssignableFrom(clz)) {
                throw new InstantiationException("AbsJsMethod.class is not assignableFrom " + clazz);
            }
            Method method = clz.getMethod(operationName, JSONObject.class);
            RequestPermission annotation = method.getAnnotation(RequestPermission.class);
            // Only a non-empty annotation value is checked, against the context held in
            // contextRef. If any listed permission is missing, the call is saved and a request
            // with code 1 starts, and no success or failure event is reported for this call yet.
            if (annotation != null) {
                String[] permissions = annotation.value();
                if (permissions.length > 0) {
                    Context context = contextRef.get();
                    if (!AppInfoHelper.hasPermissions(context, permissions)) {
                        pendingClazz = clazz;
                        pendingOperation = operationName;
                        pendingParams = params;
                        pendingRequestId = requestId;
                        pendingCallbackApi = callbackApi;
                        PermissionRequester.requestPermissions(getActivity2(), permissions, 1);
                        return;
                    }
                }
            }
            BaseJsMethod absJsMethod;
            try {
                // Prefers a constructor taking a Context, passing the activity or, if there is
                // none, the context from contextRef. If that constructor is missing or throws, the
                // no-argument constructor is used instead.
                Constructor<?> constructor = clz.getConstructor(Context.class);
                Context context = getActivity2();
                if (context == null) {
                    context = contextRef.get();
                }
                absJsMethod = (BaseJsMethod) constructor.newInstance(context);
            } catch (Exception e) {
                absJsMethod = (BaseJsMethod) clz.newInstance();
            }
            absJsMethod.setJsObject(this);
            absJsMethod.setCallbackApi(callbackApi);
            absJsMethod.setRequestId(requestId);
            // Empty or absent params give an empty JSONObject, so a handler always receives a
            // non-null argument. Malformed JSON ends the call with error -1 before the handler
            // runs.
            JSONObject jsonParams = new JSONObject();
            if (!TextUtils.isEmpty(params)) {
                try {
                    jsonParams = new JSONObject(params);
                } catch (JSONException e) {
                    H5Logger.logError(TAG, "ContainerBridgeParams parse Error, " + "the JSON is -> " + params);
                    callbackError(callbackApi, requestId, e.getMessage(), -1);
                    reportCallResult(false, operationName, e.getMessage());
                    return;
                }
            }
            // Assigned before invoke so that results arriving while the handler runs are routed to
            // it. If invoke throws, the handler stays current but is not added to activeMethods.
            currentMethod = absJsMethod;
            method.invoke(absJsMethod, jsonParams);
            synchronized (activeMethods) {
                activeMethods.add(absJsMethod);
            }
        } catch (NoSuchMethodException | SecurityException e) {
            // Reached when a named class has no public method for the operation; answered with
            // error -5.
            callbackError(callbackApi, requestId, e.getMessage(), -5);
            reportCallResult(false, operationName, e.getMessage());
            return;
        } catch (Exception e) {
            H5Logger.logWarnWithCause(TAG, MiscUtils.newBuilder("callNative: ")
                .append(e.getMessage()).toString(), e);
            // Any other failure, including an exception thrown inside the handler and wrapped by
            // reflection, is logged and answered with error -1.
            callbackError(callbackApi, requestId, e.getMessage(), -1);
            reportCallResult(false, operationName, e.getMessage());
            return;
        }
        // Reached only after the handler's method returned normally. A result the handler sends
        // later is not reflected in this event.
        reportCallResult(true, operationName, null);
    }
}
