package common.ext.login.mtop.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

/**
 * The login each gateway instance signs its calls with: a {@link LoginImpl} registered per Mtop
 * instance id (the Laifeng instance registers UccLaifengMtopImpl).
 */
public class MaterialResult {

    /** What the gateway asks of a login: is the session valid, sign in, the session's ids. */
    public interface LoginImpl {
        boolean isSessionValid();

        void login(boolean showLoginUI);

        String getSid();

        String getUserId();
    }

    private static final Map<String, LoginImpl> LOGINS = new ConcurrentHashMap<>();

    public static void register(Mtop mtop, LoginImpl login) {
        if (mtop != null && login != null) {
            LOGINS.put(mtop.instanceId, login);
        }
    }

    /** The login registered for the instance, or null. */
    public static LoginImpl getLogin(Mtop mtop) {
        return mtop == null ? null : LOGINS.get(mtop.instanceId);
    }
}
