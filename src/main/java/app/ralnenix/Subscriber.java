/*
 * Binds a reflected method to the object it is invoked on and to an event type.
 */
package app.ralnenix;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class Subscriber {
    // 方法类
    public final Method method;

    // 订阅的事件类型
    public final String eventType;
    // 接收者类，也就是调用方法的对象
    public final Object target;

    public Subscriber(Object target, Method method, String eventType) {
        this.target = target;
        this.method = method;
        this.eventType = eventType;
    }

    @SuppressWarnings("all")
    @Override
    public int hashCode() {
        // Adds the method hash to 31 times the event type hash; an empty type is skipped. target
        // is ignored and equals is inherited, so equality stays by identity.
        int hash = 0;

        Method method = this.method;
        if (null != method) {
            hash += method.hashCode();
        }

        if (!TextUtils.isEmpty(this.eventType)) {
            hash += this.eventType.hashCode() * 31;
        }

        return hash;
    }
}
