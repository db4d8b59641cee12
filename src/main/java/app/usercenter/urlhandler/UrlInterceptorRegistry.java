/*
 * Keeps a global, mutable list of URL interceptors, each of which takes a context and a string and
 * returns a boolean.
 */
package app.usercenter.urlhandler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UrlInterceptorRegistry {
    public static List<Interceptor> interceptors = new ArrayList();

    public interface Interceptor {
        boolean intercept(Context context, String str);
    }
}
