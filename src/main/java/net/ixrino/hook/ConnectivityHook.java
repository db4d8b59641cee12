/*
 * Serves ConnectivityManager network queries from a cache through a dynamic proxy handler. For
 * getActiveNetworkInfo, getAllNetworkInfo and getActiveNetwork, CacheInvocationHandler returns the
 * cached value and calls the real object only while that cache is null. Each such call also queues
 * a refresh on a single background thread, which overwrites the cache with a fresh result. Every
 * other method passes straight through to the wrapped object, and NetworkReceiver reloads all
 * three caches on network broadcasts.
 */
package net.ixrino.hook;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * connectivityManager 监听系统网络变化类
 */
public class ConnectivityHook {

    public static Class networkInfoClass;
    public static ConnectivityManager connectivityManager;
    public static Field reflectField;

    /**
     * These fields are volatile because the background refresh and NetworkReceiver write them
     * without taking the matching lock.
     */
    public static volatile NetworkInfo cachedActiveNetworkInfo; //缓存getActiveNetworkInfo 结果的对象
    public static volatile NetworkInfo[] cachedAllNetworkInfo; //缓存getAllNetworkInfo 结果的对象
    public static volatile Network cachedActiveNetwork; //缓存getActiveNetwork 结果的对象

    /**
     * A single thread applies refreshes one at a time, in the order they were queued.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();//线程池 用来更新cacheNetWork
    public static Object activeNetworkInfoLock = new Object();
    public static Object allNetworkInfoLock = new Object();
    public static Object activeNetworkLock = new Object();


    /**
     * Re-invokes the intercepted method on the wrapped object off the calling thread and stores
     * the result in the matching cache. A failure is printed and leaves the cache as it was.
     */
    public static void updateCacheInfo(final Method method, final Object mirror, final Object[] args) {
        Log.e("ConnectivityManagerHook", "updateCacheInfo ");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if ("getActiveNetworkInfo".equalsIgnoreCase(method.getName())) {
                        Log.e("ConnectivityManagerHook", "updateCacheInfo getActiveNetworkInfo ");
                        cachedActiveNetworkInfo = (NetworkInfo) method.invoke(mirror, args);
                    } else if ("getAllNetworkInfo".equalsIgnoreCase(method.getName())) {
                        Log.e("ConnectivityManagerHook", "updateCacheInfo getAllNetworkInfo ");
                        cachedAllNetworkInfo = (NetworkInfo[]) method.invoke(mirror, args);
                    } else if ("getActiveNetwork".equalsIgnoreCase(method.getName())) {
                        Log.e("ConnectivityManagerHook", "updateCacheInfo getActiveNetwork ");
                        cachedActiveNetwork = (Network) method.invoke(mirror, args);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 代理类
     */
    public static class CacheInvocationHandler implements InvocationHandler {
        /**
         * The real object that every call is forwarded to.
         */
        public Object mirror;

        public CacheInvocationHandler(Object object) {
            mirror = object;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method == null) {
                return null;
            }
            method.getName();
            // 我们接管了 NetworkInfo 相关的方法调用
            if ("getActiveNetworkInfo".equalsIgnoreCase(method.getName())) {
                // Each kind has its own lock, so first-time loading of one does not wait on
                // another.
                synchronized (activeNetworkInfoLock) {
                    if (cachedActiveNetworkInfo == null) { //第一次 触发 系统调用 读取状态时，可能在子线程 请求调用，cahce 没有值，而且返回null，此时更新缓存，并且给缓存赋值
                        cachedActiveNetworkInfo = (NetworkInfo) method.invoke(mirror, args);
                    }
                    // 更新我们的缓存
                    updateCacheInfo(method, mirror, args);
                    // The caller gets the value cached before this call's refresh, so a change
                    // shows up only on a later call. If the real method returns null, the cache
                    // stays null and the next call queries synchronously again.
                    return cachedActiveNetworkInfo;
                }
            } else if ("getAllNetworkInfo".equalsIgnoreCase(method.getName())) {
                synchronized (allNetworkInfoLock) {
                    if (cachedAllNetworkInfo == null) {
                        cachedAllNetworkInfo = (NetworkInfo[]) method.invoke(mirror, args);
                    }
                    // 更新我们的缓存
                    updateCacheInfo(method, mirror, args);
                    return cachedAllNetworkInfo;
                }
            } else if ("getActiveNetwork".equalsIgnoreCase(method.getName())) {
                synchronized (activeNetworkLock) {
                    if (cachedActiveNetwork == null) {
                        cachedActiveNetwork = (Network) method.invoke(mirror, args);
                    }
                    // 更新我们的缓存
                    updateCacheInfo(method, mirror, args);
                    return cachedActiveNetwork;
                }
            }
            // Methods not matched above, by case-insensitive name, go straight to the wrapped
            // object.
            return method.invoke(mirror, args);
        }
    }
}
