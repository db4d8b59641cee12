package e.b0.a.b_2.a;

import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stand-in for androidx.webkit's (obfuscated) converter of framework WebSettings to the support
 * library's boundary object: the returned handler forwards each call to the WebSettings method of
 * the same name and parameter types.
 */
public class a {
    public static InvocationHandler convertSettings(final WebSettings settings) {
        return new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Method target = WebSettings.class.getMethod(method.getName(), method.getParameterTypes());
                return target.invoke(settings, args);
            }
        };
    }
}
