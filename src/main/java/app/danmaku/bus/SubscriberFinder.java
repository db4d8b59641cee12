/*
 * Finds the event subscriber methods of classes and caches the result per class in a concurrent
 * map. FindState carries the working data of one search: the methods found and a map of method
 * keys already seen. Its key builder is shared inside the instance, so one FindState must not be
 * used by two threads at once.
 */
package app.danmaku.bus;

import com.youku.danmaku.core.bus.SubscriberMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 从对象中查找出事件订阅方法
 */
public class SubscriberFinder {

    public static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();
    public static final FindState[] FINDER_POOL = new FindState[4];

    //查找状态
    public static class FindState {

        public final List<SubscriberMethod> methods = new ArrayList<>();//所有订阅方法
        public final Map<String, Object> params = new HashMap<>();
        public final Map<String, Class> seen = new HashMap<>();
        public final StringBuilder keyBuilder = new StringBuilder(128);//key构造器
        public Class<?> declaringType;
        public boolean checked;

        /**
         * The key is name + '>' + key. If B extends A and both declare it, the first seen is kept
         * unless the newcomer is a subclass: A then B accepts B, while B then A restores B and
         * rejects A. The same class twice is accepted.
         */
        public final boolean checkAndAdd(Method method, String key) {
            //注解方法，参数相同时，要检查该方法是否已经存在了
            keyBuilder.setLength(0);
            keyBuilder.append(method.getName());
            keyBuilder.append('>').append(key);
            final String keyStr = keyBuilder.toString();
            Class methodClass = method.getDeclaringClass();

            //方法+参数的key相同时，选择子类的
            Class<?> superClass = seen.put(keyStr, methodClass);
            if(superClass == null || superClass.isAssignableFrom(methodClass)) {
                return true;
            } else {
                // 否则不采纳
                seen.put(keyStr, superClass);
                return false;
            }
        }

    }
}
