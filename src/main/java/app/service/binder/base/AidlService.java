package app.service.binder.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A service that serves one binder: the subclass names the interface I and its implementation S
 * (which must have a no-argument constructor); S is made on the first bind and kept.
 */
public abstract class AidlService<I extends IInterface, S extends Binder> extends Service {

    private S binder;

    @Override
    public IBinder onBind(Intent intent) {
        synchronized (this) {
            if (binder == null) {
                binder = createBinder();
            }
            return binder;
        }
    }

    /** Makes the implementation named by the subclass's second type argument. */
    @SuppressWarnings("unchecked")
    protected S createBinder() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != AidlService.class) {
            cls = cls.getSuperclass();
        }
        if (cls == null) {
            throw new IllegalStateException("no AidlService subclass in " + getClass());
        }
        Type type = cls.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException(getClass() + " does not name its binder class");
        }
        Type implType = ((ParameterizedType) type).getActualTypeArguments()[1];
        try {
            return ((Class<S>) implType).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + implType, e);
        }
    }
}
