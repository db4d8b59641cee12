// Stand-in for Huawei Mobile Services' reflection helper (shipped obfuscated): makes a field
// accessible, or not, as a privileged action.
package c.r.c.q;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

public class h_2 implements PrivilegedAction<Object> {
    private final Field field;
    private final boolean accessible;

    public h_2(Field field, boolean accessible) {
        this.field = field;
        this.accessible = accessible;
    }

    @Override
    public Object run() {
        field.setAccessible(accessible);
        return null;
    }
}
