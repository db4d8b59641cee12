/*
 * Swaps the static service reference that Toast reads from its sService field for a dynamic proxy,
 * so toast-related calls are logged with their text and the current call stack to both Log and
 * TLog before being forwarded unchanged. getInstance lazily creates the shared ToastHooker, and
 * hookToastService must run on it before anything is logged. Inside the proxy, logToast pulls the
 * message out of a Toast$TN object's view. When debugLogging is set, it also overwrites the
 * visible toast text with a marker.
 */
package app.debug.ui;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.ui.helper.AppHelper;

import com.taobao.tao.log.TLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * Hook Toast 服务，记录 Toast 内容及调用堆栈
 */
public class ToastHooker {
    /**
     * Created on the first call to getInstance and reused after that.
     */
    public static ToastHooker instance;
    /**
     * When true, logToast replaces the visible toast text with a fixed marker; the original text
     * is still read first and logged.
     */
    public static boolean debugLogging;

    /**
     * Expects a Toast$TN object whose mNextView holds a LinearLayout with the message TextView as
     * its first child. Any other layout makes a cast fail. That Exception is caught and logged
     * here, so the declared checked exceptions never leave this body.
     */
    public static void logToast(Object tn) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        try {
            Class<?> tn_class = Class.forName(Toast.class.getName() + "$TN");
            Field view_field = tn_class.getDeclaredField("mNextView");
            view_field.setAccessible(true);
            final LinearLayout fl = (LinearLayout) view_field.get(tn);
            final TextView tv = (TextView) (fl.getChildAt(0));
            // The text is read before the optional setText below, so the log records the real
            // message.
            final CharSequence filter_text = tv.getText();
            if (debugLogging) {
                tv.setText("hook成功! 过滤TAG 查看堆栈");
            }
            // The RuntimeException is created only to capture the current stack and is never
            // thrown.
            String log = "Toast内容: " + filter_text + "  调用堆栈:" + Log.getStackTraceString(new RuntimeException());
            Log.e("tag_HookToast", log);
            TLog.loge("DetailPage", "tag_HookToast", log);
        } catch (Exception e) {
            Log.e("tag_HookToast", MiscUtils.messageBuilder("getContext失败 ").append(Log.getStackTraceString(e)).toString());
        }
    }

    public static ToastHooker getInstance() {
        if (instance == null) {
            instance = new ToastHooker();
        }
        return instance;
    }

    /**
     * The steps run in order: exempt the hidden APIs so reflection is allowed, optionally dump
     * Toast's members, fetch the real service, wrap it in a proxy, then write the proxy into
     * sService. A failure at any step is caught and logged, and Toast is left unchanged unless the
     * final set succeeded.
     */
    public void hookToastService() {
        try {
            AppHelper.exemptHiddenApi("Landroid/widget/Toast", "Landroid/app/INotificationManager", "Landroid/widget/Toast$TN");

            /*
             * 通过动态代理替换 Toast 的 INotificationManager，
             * 拦截 enqueue 调用并记录 Toast 内容及调用堆栈，之后交给原始 service 处理
             */
            Class<?> clazz = Toast.class;

            final Method[] methods = clazz.getDeclaredMethods();

            Method getServiceMethod = null;

            // Only with the debug switch on, this logs each declared Toast method as its name,
            // modifiers, return type and comma-separated parameter type names. This output does
            // not affect the hook.
            if (DiscoverUtil.isDebugEnabled()) {

                for (Method method : methods) {

                    Class returnType = method.getReturnType();

                    String methodName = method.getName();

                    StringBuilder methodString = new StringBuilder();

                    methodString.append("方法名字: " + methodName);

                    String modifiers = Modifier.toString(method.getModifiers());

                    if (modifiers.length() > 0) {

                        methodString.append(",modifies =" + modifiers);

                    }

                    methodString.append(",returnType =" + returnType.getName());

                    Class<?>[] parameterTypes = method.getParameterTypes();

                    for (int j = 0; j < parameterTypes.length; j++) {

                        if (j > 0) {

                            methodString.append(",");

                        }

                        methodString.append(parameterTypes[j].getName());

                    }

                    Log.e("tag_HookToast", methodString.toString());

                }
            }

            // Under the same switch, this logs each declared field's name and type.
            if (DiscoverUtil.isDebugEnabled()) {

                final Field[] fields = Toast.class.getDeclaredFields();

                for (Field field : fields) {

                    final Class<?> type = field.getType();

                    final String name = field.getName();

                    final StringBuilder sb = new StringBuilder();

                    sb.append(" ");

                    String modifiers = Modifier.toString(field.getModifiers());

                    if (modifiers.length() > 0) {
                        sb.append(" modifies=" + modifiers);
                    }

                    Log.e("tag_HookToast", "变量: name" + name + "  类型: " + type.getName() + ";");

                }
            }
            //反射调用getService 获得真正的INotificationManager
            getServiceMethod = Toast.class.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            // getService is static, so the receiver is null. The instance is captured once here
            // and receives every call the proxy forwards.
            final Object originalService = getServiceMethod.invoke(null);//获得原始的service实例
            /*
             * 反射android.app.INotificationManager，动态代理（拦截enqueue调用）
             */
            Object newService = Proxy.newProxyInstance(ClassLoader.getSystemClassLoader(), new Class[]{Class.forName("android.app.INotificationManager")}, new InvocationHandler() {
                // This runs for every method called on the proxy. Logging sits in its own try, so
                // a logging failure never stops the call from reaching the original service.
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        Log.e("tag_HookToast", method.getName());
                        // Only methods whose names contain enqueue or Toast are searched for toast
                        // content.
                        if (method.getName().contains("enqueue") || method.getName().contains("Toast")) {
                            Object tnParam = null;
                            if (args != null) {
                                //遍历参数列表获取TN参数
                                for (Object arg : args) {
                                    // The first argument whose class simple name contains TN wins
                                    // and ends the loop. A CharSequence is kept, but the loop
                                    // continues, so a later TN replaces it, and among several
                                    // strings the last one wins. Example: args ("a", tn) yield tn;
                                    // args ("a", "hi") yield "hi".
                                    if (arg != null && arg.getClass().getSimpleName().contains("TN")) {
                                        tnParam = arg;
                                        break;
                                    }
                                    if (arg instanceof CharSequence) {//参数也可能直接是Toast文本
                                        tnParam = arg;
                                    }
                                }
                                // This is logged to TLog once per matching call that has
                                // arguments, whether or not a toast argument was found.
                                String log = "方法名字 " + method.getName() + " 调用堆栈:" + Log.getStackTraceString(new RuntimeException());
                                TLog.loge("DetailPage", "tag_HookToast", log);
                            }
                            // A text argument is logged directly; a TN-like object goes through
                            // logToast, which reads the text from its view.
                            if (tnParam instanceof CharSequence) {
                                String log = "Toast内容: " + tnParam + "  调用堆栈:" + Log.getStackTraceString(new RuntimeException());
                                Log.e("tag_HookToast", log);
                                TLog.loge("DetailPage", "tag_HookToast", log);
                            } else {
                                if (tnParam != null) {
                                    logToast(tnParam);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        MiscUtils.logError(e, MiscUtils.messageBuilder("getContext1 error : "), "tag_HookToast");
                    }
                    // Calls are always forwarded with the original arguments, so the proxy
                    // observes calls without changing them.
                    try {
                        return method.invoke(originalService, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper, so callers see the same exception the
                        // real service threw.
                        throw e.getCause();
                    }
                }
            });
            //     进行hook,偷梁换柱
            Field sServiceField = Toast.class.getDeclaredField("sService");
            sServiceField.setAccessible(true);
            // The field is static, hence the null target; from here on, code reading sService
            // receives the proxy.
            sServiceField.set(null, newService);
            Log.e("tag_HookToast", "service = " + originalService);
        } catch (Throwable e) {
            MiscUtils.logError(e, MiscUtils.messageBuilder("hook Fail "), "tag_HookToast");
        }
    }
}
