// Stand-in for the Honor ID SDK's helpers (support.util): argument checks and the scope string.
package support.util;

import com.hihonor.cloudservice.support.api.entity.auth.Scope;

import java.util.Collection;

public class SdkUtils {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** The scopes' uris separated by spaces ("" for none). */
    public static String scopesToString(Collection<Scope> scopes) {
        if (scopes == null || scopes.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Scope scope : scopes) {
            if (scope == null || scope.c == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(scope.c);
        }
        return sb.toString();
    }
}
