// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open): the entry to
// its components. The security guard's native image and the keys inside it are not on this
// device, so no component can do its work: device tokens and encryption fail with a SecException
// (an asynchronous token request hears the failure code instead), and no other component exists.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;

public class SecurityGuardManager {
    /** The error code of a component that is not available here. */
    public static final int ERROR_NO_SECURITY_IMAGE = 123;
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public IUMIDComponent getUMIDComp() throws SecException {
        return new IUMIDComponent() {
            @Override
            public void initUMID(int env, final IUMIDInitListenerEx listener) {
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUMIDInitFinishedEx("", ERROR_NO_SECURITY_IMAGE);
                        }
                    });
                }
            }

            @Override
            public void initUMIDSync(int env) {
                throw unavailable("UMID");
            }

            @Override
            public String getSecurityToken(int env) {
                throw unavailable("UMID");
            }
        };
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() throws SecException {
        return new IStaticDataEncryptComponent() {
            @Override
            public String staticSafeEncrypt(int mode, String keyName, String data, String authCode) {
                throw unavailable("static data encryption");
            }
        };
    }

    public com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent getDynamicDataStoreComp() throws SecException {
        throw unavailable("dynamic data store");
    }

    /** Resolving partner open ids needs the security guard image too, which this stand-in lacks. */
    public com.alibaba.wireless.security.open.opensdk.IOpenSDKComponent getOpenSDKComp() throws SecException {
        throw unavailable("open SDK");
    }

    public <T> T getInterface(Class<T> component) throws SecException {
        throw unavailable(component.getSimpleName());
    }

    private static SecException unavailable(String what) {
        return new SecException(what + " needs the security guard image, which is not on this device",
                ERROR_NO_SECURITY_IMAGE);
    }
}
