/*
 * For membership-center and half-screen payment URLs, loads VipNavManager by name, builds it with
 * its no-argument constructor and returns what its navTo(Intent) returns. If loading, building or
 * calling fails, the exception is ignored and the method returns true, as it does for every other
 * URL.
 */
package app.nav.interceptors;

import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;

import java.lang.reflect.Method;

public class VipNavInterceptor implements Nav.e_2 {


    @Override
    public boolean beforeNavTo(Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            Uri uri = intent.getData();
            if (uri == null) {
                return true;
            }
            String url = uri.toString();
            if (url.startsWith("youku://vipcenter")
                    || url.startsWith("youku://payment/halfscreen")) {
                // resolved by reflection so the VIP module need not be a compile-time dependency
                String className = "com.youku.vip.utils.VipNavManager";
                Class<?> clazz = Class.forName(className);
                Method method = clazz.getMethod("navTo", Intent.class);
                Object instance = clazz.getConstructor().newInstance();
                return (boolean) method.invoke(instance, intent);
            }
        } catch (Exception ignore) {
        }
        return true;
    }
}
